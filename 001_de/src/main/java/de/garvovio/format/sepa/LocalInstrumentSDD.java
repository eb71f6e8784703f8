/*
 * Wraps a single local instrument code and writes it as a Cd child. The nested Parser starts from
 * an empty instance and accepts only a Cd element in the namespace it was given. It stores the
 * parsed code in endChild and returns the instance once Cd is confirmed as the mandatory child.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrumentSDD extends BaseElement {
    private static final long serialVersionUID = 1L;
	private LocalInstrumentCodeSDD cd;

    public LocalInstrumentSDD(LocalInstrumentCodeSDD cd) {
        this.cd = cd;
    }

    public LocalInstrumentCodeSDD getCd() {
        return cd;
    }

    @Override
    public void printValue(XmlWriter writer) {
        cd.printOut("Cd", writer);
    }

    public static class Parser extends ElementParser {
        private final String URI;
        /**
         * Starts with a null code that endChild replaces when the Cd element ends.
         */
        private final LocalInstrumentSDD toReturn = new LocalInstrumentSDD(null);

        public Parser(String URI) {
            super(0);
            this.URI = URI;
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            if(URI.equals(uri) && "Cd".equals(localName) && allowChild(0)) {
                return LocalInstrumentCodeSDD.getParser();
            }
            return null;
        }

        @Override
        protected void endChild(BaseElement child) {
            if(currentChild == 0) {
                toReturn.cd = (LocalInstrumentCodeSDD)child;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // Slot 0, the Cd element, is the last mandatory child.
            checkLastMandatory(0);
            return toReturn;
        }
    }
}
