/*
 * Carries a payment's identifiers: an instruction id and an end-to-end id, both of the restricted
 * identification type. They are parsed from InstrId and EndToEndId and written in that order. Only
 * the end-to-end id is set by the constructor, and it has no setter.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentificationSEPA extends BaseElement {
    
	private static final long serialVersionUID = 1;

	/**
	 * DE: RestrictedIdentificationSEPA1 in XML
	 * @see RestrictedIdentificationSEPA1
	 */
	
    private RestrictedIdentificationSEPA1			instrId;
    
    public RestrictedIdentificationSEPA1 getInstrId() {
		return instrId;
	}
    
    public void setInstrId(RestrictedIdentificationSEPA1 value) {
    	this.instrId = value;
    }
    
	/**
	 * DE: RestrictedIdentificationSEPA1 in XML
	 * @see RestrictedIdentificationSEPA1
	 */
	
    private RestrictedIdentificationSEPA1			endToEndId;
    
    public RestrictedIdentificationSEPA1 getEndToEndId() {
		return endToEndId;
	}
        
    public PaymentIdentificationSEPA(RestrictedIdentificationSEPA1 endToEndId) {
    	this.endToEndId = endToEndId;
    }
        
    public PaymentIdentificationSEPA() {
    }
    
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
    		if ("InstrId".equals(localName) && p.allowChild(0))
    			return instrId = new RestrictedIdentificationSEPA1();
    		// EndToEndId is slot 1. The -1 shows that no constructor-set slot comes before it,
    		// since InstrId at slot 0 is set only by setter.
    		if ("EndToEndId".equals(localName) && p.allowChild(-1, 1))
    			return endToEndId = new RestrictedIdentificationSEPA1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Passes 1 rather than 0, because the last constructor-set slot here is EndToEndId.
		p.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "InstrId", instrId);
		w.writeNamespacedElement(null, "EndToEndId", endToEndId);		
	}

	
}
