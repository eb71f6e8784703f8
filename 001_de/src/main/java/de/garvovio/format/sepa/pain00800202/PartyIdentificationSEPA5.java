/*
 * Holds a party name and a postal address, read from Nm and PstlAdr children and written back in
 * that order. The name has no setter, so it comes from the one-argument constructor or from
 * parsing. endElement names its slot, 0, as the last required one.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA5 extends BaseElement {
    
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
    
    public PartyIdentificationSEPA5(Max70Text nm) {
    	this.nm = nm;
    }
    
    public PartyIdentificationSEPA5() {
    }
        
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
    		if ("Nm".equals(localName) && p.allowChild(0))
    			return nm = new Max70Text();
    		// PstlAdr directly follows the constructor-set Nm slot, so a single index, 1, is
    		// passed. The two-index form appears in this package only where settable slots lie
    		// between.
    		if ("PstlAdr".equals(localName) && p.allowChild(1))
    			return pstlAdr = new PostalAddressSEPA();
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
	}

	
}
