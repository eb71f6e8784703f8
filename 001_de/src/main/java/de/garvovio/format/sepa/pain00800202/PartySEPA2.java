/*
 * Wraps a single private identification, a PersonIdentificationSEPA2, read from the PrvtId child
 * at slot 0 and written back under that name. It has no setter, so the value comes from the
 * constructor or from parsing. endElement passes 0 as the last required slot, and the no-argument
 * constructor leaves it null until parsing fills it.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPA2 extends BaseElement {
    
	private static final long serialVersionUID = 1;

	/**
	 * DE: PersonIdentificationSEPA2 in XML
	 * @see PersonIdentificationSEPA2
	 */
	
    private PersonIdentificationSEPA2				prvtId;
    
    public PersonIdentificationSEPA2 getPrvtId() {
		return prvtId;
	}
    
    public PartySEPA2(PersonIdentificationSEPA2 prvtId) {
    	this.prvtId = prvtId;
    }
        
    public PartySEPA2() {
    }
    
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
    		if ("PrvtId".equals(localName) && p.allowChild(0))
    			return prvtId = new PersonIdentificationSEPA2();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "PrvtId", prvtId);		
	}

	
}
