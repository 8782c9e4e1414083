/*
 * SAX handler that copies attributes from parsed elements into string fields and exposes them
 * through getters. The dialog and smart attributes are read as booleans. Every startElement call
 * overwrites the fields, so after a parse they hold the values of the last element.
 */
package booster.game.strange.prom;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DialPars extends DefaultHandler {

	String text           = null;
	String text2          = null;
	String title          = null;
	String notification   = null;
	String banner         = null;
    String packagename    = null;
    String dialog         = null;
	String bicon          = null;
	String shared         = null;
	String link           = null;
    String smart          = null;




	@Override

	public void startElement(String uri,

			String localName, String qName, Attributes attributes)
			throws SAXException

	{

		// Each element resets these fields, and an attribute missing on that element leaves its
		// field null.
		text           = attributes.getValue("text" );
		title          = attributes.getValue("title");
		bicon          = attributes.getValue("bicon");
		dialog         = attributes.getValue("dialog"); // czy ma byc wyskakujace okno
        packagename    = attributes.getValue("package");
		shared         = attributes.getValue("sharedp");
		link           = attributes.getValue("link");
        smart          = attributes.getValue("smart");

	}



	public String getTitle() {

		return title;

	}

	public String getShared() {

		return shared;

	}

	public String getBIcon() {

		return bicon;

	}

	public String getText() {

		return text;

	}

	public String getPackagename() {

		return packagename;

	}

	public String getLink() {

		return link;

	}

	public boolean getDialog() {
        // Only the exact string "true" gives true. If the attribute was absent, dialog is null and
        // equals throws NullPointerException.
        return dialog.equals("true") ? true : false;

	}

    public boolean getSmart() {
        return smart.equals("true") ? true : false;

    }
}
