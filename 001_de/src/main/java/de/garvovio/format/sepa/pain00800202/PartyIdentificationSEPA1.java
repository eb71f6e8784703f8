/*
 * Holds a party's name (Nm) and an identification choice (Id), reads them from XML children and
 * writes them back in that order. No constructor sets either field and no end-of-element check is
 * made, so both are filled only through setters or parsing.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement {
    
	private static final long serialVersionUID = 1;

	/**
	 * DE: Max70Text in XML
	 * @see Max70Text
	 */
	
    private Max70Text								nm;
    
    public Max70Text getNm() {
		return nm;
	}
    
    public void setNm(Max70Text value) {
    	this.nm = value;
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
        
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
    		if ("Nm".equals(localName) && p.allowChild(0))
    			return nm = new Max70Text();
    		// Id is slot 1. The -1 paired with it appears where no earlier slot is set by a
    		// constructor; here Nm is set only through setNm.
    		if ("Id".equals(localName) && p.allowChild(-1, 1))
    			return id = new PartySEPAChoice();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Nm", nm);
		w.writeNamespacedElement(null, "Id", id);		
	}
	
}
