/*
 * Holds a contact channel as a channel type (ChanlTp) plus an identifier (Id). It is filled either
 * through the constructor and setId or by the parser calling createChild for each child element,
 * and printValue writes it back in ChanlTp, Id order.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OtherContact1 extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

    private Max4Text chanlTp;

    private Max128Text id;

    public Max4Text getChanlTp() {
    	return chanlTp;
    }
	
    public Max128Text getId() {
    	return id;
    }
	
    public void setId(Max128Text val) {
    	id = val;
    }
	
		
	
	public OtherContact1(Max4Text chanlTp) {
		this.chanlTp = chanlTp;
	}
    
    public OtherContact1(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	if(p.isParentUri(nsUri)) {
    		// Slot indexes follow the element order, with ChanlTp at 0 and Id at 1, which is also
    		// the order printValue writes them in.
    		if("ChanlTp".equals(eName)
    		&& p.allowChild(0)) {
    			chanlTp = new Max4Text();
    			return chanlTp;
    		}
    		else if("Id".equals(eName)
    		&& p.allowChild(1)) {
    			id = new Max128Text();
    			return id;
    		}

    	}
    	return null;
	}
    
    
    @Override
    protected void endElement(ElementParser p)  throws SAXException {
    	p.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter w) {
		
	    w.writeNamespacedElement(null, "ChanlTp", chanlTp);
	    w.writeNamespacedElement(null, "Id", id);
	}
}
