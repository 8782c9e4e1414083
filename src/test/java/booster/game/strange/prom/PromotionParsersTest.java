/*
 * Runs the promotion XML handlers DialPars and Notixml over one-element documents and checks the
 * values their getters report from that element's attributes.
 */
package booster.game.strange.prom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

public class PromotionParsersTest {

    private static void parse(String xml, DefaultHandler handler) throws Exception {
        // The handlers take their values from SAX callbacks, so the string is parsed by a fresh
        // SAX parser with the given handler.
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
    }

    @Test
    public void dialParsReadsTheDialogElement() throws Exception {
        DialPars dialPars = new DialPars();
        parse("<d title='Chess' package='com.example.chess' dialog='true'/>", dialPars);
        assertEquals("Chess", dialPars.getTitle());
        assertEquals("com.example.chess", dialPars.getPackagename());
        assertTrue(dialPars.getDialog());

        // The same handler is parsed again: dialog='false' must turn the earlier true into false,
        // so the flag is read on each parse, not only set once.
        parse("<d dialog='false'/>", dialPars);
        assertFalse(dialPars.getDialog());
    }

    @Test
    public void notixmlReadsTheNotificationElement() throws Exception {
        Notixml notixml = new Notixml();
        parse("<n text2='Play' package='com.example.chess' notification='true'/>", notixml);
        assertEquals("Play", notixml.getText2());
        assertEquals("com.example.chess", notixml.getPackagename());
        assertTrue(notixml.getNotification());

        // Likewise for notification='false' on the reused Notixml.
        parse("<n notification='false'/>", notixml);
        assertFalse(notixml.getNotification());
    }
}
