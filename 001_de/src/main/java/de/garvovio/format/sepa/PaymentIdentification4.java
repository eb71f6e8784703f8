/*
 * Carries an optional instruction id and a required end-to-end id as strings and serializes and
 * parses them under the InstrId and EndToEndId tags. Its code matches
 * PaymentIdentification1_Ebics23 line for line, Max35Text children included.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentIdentification4 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private String instrId; //opt
    private String endToEndId;
    
    /**
     * Parser-only constructor; the fields stay null until endChild copies the parsed text in.
     */
    private PaymentIdentification4() {
        super();
    }

    public PaymentIdentification4(String endToEndId) {
    	this.endToEndId = endToEndId;
    }
    
    public String getInstrId() {
        return instrId;
    }

    public void setInstrId(String instrId) {
        this.instrId = instrId;
    }
    
	public String getEndToEndId() {
		return endToEndId;
	}

    @Override
    public void printValue(XmlWriter writer) {
    	// A null instrId leaves the InstrId element out entirely rather than writing it empty.
    	if (instrId != null) writer.writeTextElement("InstrId", instrId);
    	writer.writeTextElement("EndToEndId", endToEndId);
    }
    
    public static class Parser extends ElementParser {
        
        private final PaymentIdentification4 toReturn = new PaymentIdentification4();

		private final String URI;
        
        public Parser(String uri){
        	super(0);
            URI = uri;
        }

        @Override
        protected ElementParser createChild(String namespaceUri, String localName, String qName)
                throws SAXException {
            if (URI.equals(namespaceUri)){
                // Children from another namespace, or with any other local name, get null from
                // this method.
                if ("InstrId".equals(localName) && allowChild(0)) {
                	return new Max35Text.Parser();
                } else if ("EndToEndId".equals(localName) && allowChild(-1, 1)) {
                    return new Max35Text.Parser();
                }
            }
            return null;
        }

        @Override
        protected void endChild(BaseElement child) {
            switch (currentChild) {
            case 0:
                toReturn.instrId = ((Max35Text) child).getValue();
                break;
                case 1:
                    // Only the text is kept; the Max35Text child object is dropped after this
                    // copy.
                    toReturn.endToEndId = ((Max35Text) child).getValue();
                    break;
            default:
                break;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // EndToEndId's slot 1 is named as the required last child.
            checkLastMandatory(1);
            return toReturn;
        }
        
    }

}
