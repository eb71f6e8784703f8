/*
 * Holds a payment's identifiers, an optional InstrId and a required EndToEndId, each as a
 * restricted-identification element, and converts them to and from XML. printValue writes them in
 * that order. The Parser accepts InstrId as slot 0 and EndToEndId as slot 1 and stores each child
 * element as it finishes.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentIdentification1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private RestrictedIdentification1 instrId; //opt
    private RestrictedIdentification2 endToEndId;
    
    /**
     * For the Parser only; both fields stay null until their children arrive.
     */
    private PaymentIdentification1() {
        super();
    }

    public PaymentIdentification1(RestrictedIdentification2 endToEndId) {
    	this.endToEndId = endToEndId;
    }
    
    public RestrictedIdentification1 getInstrId() {
        return instrId;
    }

    public void setInstrId(RestrictedIdentification1 instrId) {
        this.instrId = instrId;
    }
    
	public RestrictedIdentification2 getEndToEndId() {
		return endToEndId;
	}

    @Override
    public void printValue(XmlWriter writer) {
    	// InstrId is omitted when unset, while EndToEndId is always written after it and so must
    	// be set.
    	if (instrId != null) instrId.printOut("InstrId", writer);
    	endToEndId.printOut("EndToEndId", writer);
    }
    
    public static class Parser extends ElementParser {
        
        private final PaymentIdentification1 toReturn = new PaymentIdentification1();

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
                	return new RestrictedIdentification1.Parser();
                } else if ("EndToEndId".equals(localName) && allowChild(-1, 1)) {
                    return new RestrictedIdentification2.Parser();
                }
            }
            return null;
        }

        @Override
        protected void endChild(BaseElement child) {
            switch (currentChild) {
            case 0:
                toReturn.instrId = (RestrictedIdentification1) child;
                break;
                case 1:
                    toReturn.endToEndId = (RestrictedIdentification2) child;
                    break;
            default:
                break;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // Passes slot 1, EndToEndId's slot, the one child not marked //opt.
            checkLastMandatory(1);
            return toReturn;
        }
        
    }

}
