/*
 * Describes a party by a name, a postal address and an identification choice, read from the child
 * elements Nm, PstlAdr and Id and written back in that order. The one-argument constructor sets
 * only nm, which is the field without a setter. endElement names nm's slot, 0, as the last
 * required one.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement {
    
	private static final long serialVersionUID = 1;

	/**
	 * DE: Max70Text in XML
	 * @see Max70Text
	 */
	
    private Max70Text								nm;
    
    public Max70Text getNm() {
		return nm;
	}
    
	/**
	 * DE: PostalAddressSEPA in XML
	 * @see PostalAddressSEPA
	 */
	
    private PostalAddressSEPA						pstlAdr;
    
    public PostalAddressSEPA getPstlAdr() {
		return pstlAdr;
	}
    
    public void setPstlAdr(PostalAddressSEPA value) {
    	this.pstlAdr = value;
    }
    
	/**
	 * DE: PartySEPAChoice in XML
	 * @see PartySEPAChoice
	 */
	
    private PartySEPAChoice							id;
    
    public PartySEPAChoice getId() {
		return id;
	}
    
    public void setId(PartySEPAChoice value) {
    	this.id = value;
    }
        
    public PartyIdentificationSEPA2(Max70Text nm) {
    	this.nm = nm;
    }
    
    public PartyIdentificationSEPA2() {
    }
    
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
    		if ("Nm".equals(localName) && p.allowChild(0))
    			return nm = new Max70Text();
    		if ("PstlAdr".equals(localName) && p.allowChild(1))
    			return pstlAdr = new PostalAddressSEPA();
    		// Id is slot 2 but is paired with 0, the Nm slot, because PstlAdr at slot 1 lies
    		// between them and is set only by setter. For example, Nm followed directly by Id
    		// jumps from slot 0 to slot 2.
    		if ("Id".equals(localName) && p.allowChild(0, 2))
    			return id = new PartySEPAChoice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Nm", nm);
		w.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		w.writeNamespacedElement(null, "Id", id);		
	}

	
}
