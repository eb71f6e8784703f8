/*
 * Holds a party's name and an identification of type PartySEPA2, both settable, parsed from Nm and
 * Id and written in that order. No constructor argument or endElement check marks either of them
 * as required.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends BaseElement {
    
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
	 * DE: PartySEPA2 in XML
	 * @see PartySEPA2
	 */
	
    private PartySEPA2								id;
    
    public PartySEPA2 getId() {
		return id;
	}
    
    public void setId(PartySEPA2 value) {
    	this.id = value;
    }
        
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
    		if ("Nm".equals(localName) && p.allowChild(0))
    			return nm = new Max70Text();
    		// The -1 reflects that no constructor-set slot comes before Id, which sits at slot 1.
    		if ("Id".equals(localName) && p.allowChild(-1, 1))
    			return id = new PartySEPA2();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Nm", nm);
		w.writeNamespacedElement(null, "Id", id);		
	}

	
}
