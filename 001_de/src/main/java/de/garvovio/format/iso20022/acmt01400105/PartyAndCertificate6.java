package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
* Set of elements used to identify a party authorised to sign a file in accordance with the certificate used by this party.
*/
public class PartyAndCertificate6 extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Set of elements providing information identifying a party.
     * <br/>Mandatory element
     */
    private PartyIdentification272 pty;

	/**
     * SMIME certificate  required for the encryption and signature verification of transactions.
     */
    private Max10KBinary cert;

	/**
     * Set of elements providing information identifying a party.
     * <br/>Mandatory element
     */
    public PartyIdentification272 getPty() {
    	return pty;
    }
	
	/**
     * SMIME certificate  required for the encryption and signature verification of transactions.
     */
    public Max10KBinary getCert() {
    	return cert;
    }
	
	/**
     * SMIME certificate  required for the encryption and signature verification of transactions.
     * @param val new value
     */
    public void setCert(Max10KBinary val) {
    	cert = val;
    }
	
		
	
	/**
	 * Takes Pty, the only mandatory element. Cert is optional and is set through setCert.
	 */
	public PartyAndCertificate6(PartyIdentification272 pty) {
		this.pty = pty;
	}
    
    public PartyAndCertificate6(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	if(p.isParentUri(nsUri)) {
    		// Pty is position 0 and Cert is position 1. Cert uses one argument because Pty just
    		// before it is mandatory.
    		if("Pty".equals(eName)
    		&& p.allowChild(0)) {
    			pty = new PartyIdentification272();
    			return pty;
    		}
    		else if("Cert".equals(eName)
    		&& p.allowChild(1)) {
    			cert = new Max10KBinary();
    			return cert;
    		}

    	}
    	return null;
	}
    
    
    @Override
    protected void endElement(ElementParser p)  throws SAXException {
    	// 0 is Pty, the last mandatory position. A missing Pty fails this check.
    	p.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter w) {
		
	    // Pty must be written before Cert to match their positions.
	    w.writeNamespacedElement(null, "Pty", pty);
	    w.writeNamespacedElement(null, "Cert", cert);
	}
}
