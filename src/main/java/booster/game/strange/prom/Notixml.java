/*
 * SAX handler for a notification description: startElement copies text, title, icon, flag, package
 * and link attributes into fields, which getters expose, two of them as booleans. Every element
 * overwrites the fields, so after a parse the values come from the last element.
 */
package booster.game.strange.prom;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Notixml extends DefaultHandler {

    String text           = null;
    String text2          = null;
    String title          = null;
    String notyfikacja    = null;
    String banner         = null;
    String nazwa_pakietu  = null;
    String nicon          = null;
    String bicon          = null;
    String shared         = null;
    String link           = null;
    String smart          = null;




    @Override

    public void startElement(String uri,

                             String localName, String qName, Attributes attributes)
            throws SAXException

    {

        // An attribute absent on the current element sets its field to null, replacing any earlier
        // value.
        text           = attributes.getValue("text" );
        text2          = attributes.getValue("text2");
        title          = attributes.getValue("title");
        nicon          = attributes.getValue("nicon");
        notyfikacja    = attributes.getValue("notification"); // czy jest wyskakujaca notyfikacja
        nazwa_pakietu  = attributes.getValue("package");
        link           = attributes.getValue("link");
        smart          = attributes.getValue("smart");

    }

    public String getText2() {

        return text2;

    }

    public String getPackagename() {

        return nazwa_pakietu;

    }

    public String getLink() {

        return link;

    }

    public String getTitle() {

        return title;

    }

    public String getNicon() {

        return nicon;

    }

    public String getText() {

        return text;

    }

    public boolean getNotification() {
        // The comparison is case-sensitive, so "True" yields false, and a missing notification
        // attribute makes this throw NullPointerException.
        return notyfikacja.equals("true") ? true : false;

    }

    public boolean getSmart() {
        // Same rule as getNotification, applied to the smart attribute.
        return smart.equals("true") ? true : false;

    }
}
