/*
 * Carries the same identifier pair as PaymentIdentification1, but as plain strings. printValue
 * writes an optional InstrId and then the EndToEndId as text elements. The Parser reads both
 * through Max35Text parsers and copies their text into a new instance.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentIdentification1_Ebics23 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private String instrId; //opt
    private String endToEndId;
    
    /**
     * For the Parser only, which sets the strings as the children finish.
     */
    private PaymentIdentification1_Ebics23() {
        super();
    }

    public PaymentIdentification1_Ebics23(String endToEndId) {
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
    	// Element order is fixed: InstrId comes first when not null, and EndToEndId is written in
    	// every case.
    	if (instrId != null) writer.writeTextElement("InstrId", instrId);
    	writer.writeTextElement("EndToEndId", endToEndId);
    }
    
    public static class Parser extends ElementParser {
        
        private final PaymentIdentification1_Ebics23 toReturn = new PaymentIdentification1_Ebics23();

		private final String URI;
        
        public Parser(String uri){
        	super(0);
            URI = uri;
        }

        @Override
        protected ElementParser createChild(String namespaceUri, String localName, String qName)
                throws SAXException {
            if (URI.equals(namespaceUri)){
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
                    toReturn.endToEndId = ((Max35Text) child).getValue();
                    break;
            default:
                break;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // Slot 1 is EndToEndId, the only identifier not marked //opt.
            checkLastMandatory(1);
            return toReturn;
        }
        
    }

}
