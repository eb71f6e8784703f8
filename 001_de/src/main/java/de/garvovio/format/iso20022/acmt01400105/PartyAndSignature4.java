package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
* Set of elements used to identify a party that signed a file.
*/
public class PartyAndSignature4 extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Financial institution or corporate customer signing the file.
     * <br/>Mandatory element
     */
    private PartyIdentification272 pty;

	/**
     * Specify the place where to insert the result of the signing.
     * <br/>Mandatory element
     */
    private SkipPayload sgntr;

	/**
     * Financial institution or corporate customer signing the file.
     * <br/>Mandatory element
     */
    public PartyIdentification272 getPty() {
    	return pty;
    }
	
	/**
     * Specify the place where to insert the result of the signing.
     * <br/>Mandatory element
     */
    public SkipPayload getSgntr() {
    	return sgntr;
    }
	
		
	
	/**
	 * Both elements are mandatory and neither has a setter, so they are set only here or by
	 * parsing.
	 */
	public PartyAndSignature4(PartyIdentification272 pty, SkipPayload sgntr) {
		this.pty = pty;
		this.sgntr = sgntr;
	}
    
    public PartyAndSignature4(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	if(p.isParentUri(nsUri)) {
    		// Pty is position 0 and Sgntr is position 1. Both are mandatory, so neither can be
    		// skipped.
    		if("Pty".equals(eName)
    		&& p.allowChild(0)) {
    			pty = new PartyIdentification272();
    			return pty;
    		}
    		else if("Sgntr".equals(eName)
    		&& p.allowChild(1)) {
    			sgntr = new SkipPayload();
    			return sgntr;
    		}

    	}
    	return null;
	}
    
    
    @Override
    protected void endElement(ElementParser p)  throws SAXException {
    	// 1 is Sgntr, the last mandatory position.
    	p.checkLastMandatory(1);
    }
    
    @Override
    protected void printValue(XmlWriter w) {
		
	    // Pty must be written before Sgntr to match their positions.
	    w.writeNamespacedElement(null, "Pty", pty);
	    w.writeNamespacedElement(null, "Sgntr", sgntr);
	}
}
