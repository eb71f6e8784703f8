/*
 * Wraps one identification, a PartySEPA2, under the child name Id. Parsing fills it from an Id
 * child at slot 0, endElement names slot 0 as the last required one, and printValue writes it back
 * under the same name. The no-argument constructor leaves id null until parsing sets it.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement {
    
	private static final long serialVersionUID = 1;

	/**
	 * DE: PartySEPA2 in XML
	 * @see PartySEPA2
	 */
	
    private PartySEPA2								id;
    
    public PartySEPA2 getId() {
		return id;
	}
    
    public PartyIdentificationSEPA3(PartySEPA2 id) {
    	this.id = id;
    }
        
    public PartyIdentificationSEPA3() {
    }
    
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
    		if ("Id".equals(localName) && p.allowChild(0))
    			return id = new PartySEPA2();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Id", id);		
	}

	
}
