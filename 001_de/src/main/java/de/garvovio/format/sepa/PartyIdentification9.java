/*
 * Models a party identified only by its name and moves it between objects and XML. printValue
 * writes the name as an Nm text element. The nested Parser rebuilds an instance from SAX events by
 * handing the Nm child to a Max70Text parser and copying that element's text into a fresh object.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification9 extends BaseElement {

    private static final long serialVersionUID = 1L;

    String nm; //Max70Text

    /**
     * Used by the Parser, which fills nm after construction as the Nm child finishes.
     */
    private PartyIdentification9() {
        super();
    }

    public PartyIdentification9(String nm) {
        this.nm = nm;
    }

    @Override
    public void printValue(XmlWriter writer) {
        writer.writeTextElement("Nm", nm);
    }

    public String getNm() {
        return nm;
    }

    static class Parser extends ElementParser {
        PartyIdentification9 toReturn = new PartyIdentification9();
        final String parentURI;

        public Parser(String uri) {
            super(0);
            parentURI = uri;
        }

        @Override
        protected ElementParser createChild(String namespaceUri, String localName, String qName) throws SAXException {
            // Only an Nm element in the parent's namespace is accepted, as slot 0; any other child
            // gets null instead of a parser.
            if (parentURI.equals(namespaceUri) && "Nm".equals(localName) && allowChild(0)) return new Max70Text.Parser();
            else return null;
        }

        @Override
        protected void endChild(BaseElement child) {
            switch (currentChild) {
                case 0:
                    // Keeps just the string from the Max70Text element, not the element object.
                    toReturn.nm = ((Max70Text) child).getValue();
                    break;
                default:
                    break; //do nothing
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            checkLastMandatory(0);
            return toReturn;
        }

    }

}
