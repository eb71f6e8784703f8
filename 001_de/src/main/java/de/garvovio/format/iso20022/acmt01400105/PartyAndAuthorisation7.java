package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
* Set of elements describing a party and the authorisations associated to this party.
*/
public class PartyAndAuthorisation7 extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Party as part of an authorisation.The party is either an organisation, a group of persons, a person, a team.
     */
    private PartyOrGroup3Choice ptyOrGrp;

	/**
     * Ordered position that a signature occurs in.
     */
    private Max15PlusSignedNumericText sgntrOrdr;

	/**
     * Set of elements that specify the authority of the identified party.
     */
    private Authorisation2 authstn;

	/**
     * Party as part of an authorisation.The party is either an organisation, a group of persons, a person, a team.
     * <br/>Mandatory element
     */
    public PartyOrGroup3Choice getPtyOrGrp() {
    	return ptyOrGrp;
    }
	
	/**
     * Ordered position that a signature occurs in.
     */
    public Max15PlusSignedNumericText getSgntrOrdr() {
    	return sgntrOrdr;
    }
	
	/**
     * Ordered position that a signature occurs in.
     * @param val new value
     */
    public void setSgntrOrdr(Max15PlusSignedNumericText val) {
    	sgntrOrdr = val;
    }
	
	/**
     * Set of elements that specify the authority of the identified party.
     * <br/>Mandatory element
     */
    public Authorisation2 getAuthstn() {
    	return authstn;
    }
	
		
	
	/**
	 * Takes the two mandatory elements. SgntrOrdr is optional and is set through its setter.
	 */
	public PartyAndAuthorisation7(PartyOrGroup3Choice ptyOrGrp, Authorisation2 authstn) {
		this.ptyOrGrp = ptyOrGrp;
		this.authstn = authstn;
	}
    
    public PartyAndAuthorisation7(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	if(p.isParentUri(nsUri)) {
    		// PtyOrGrp (0) and Authstn (2) are mandatory. Authstn passes 0 as its earlier
    		// mandatory position, so SgntrOrdr (1) may be skipped.
    		if("PtyOrGrp".equals(eName)
    		&& p.allowChild(0)) {
    			ptyOrGrp = new PartyOrGroup3Choice();
    			return ptyOrGrp;
    		}
    		else if("SgntrOrdr".equals(eName)
    		&& p.allowChild(1)) {
    			sgntrOrdr = new Max15PlusSignedNumericText();
    			return sgntrOrdr;
    		}
    		else if("Authstn".equals(eName)
    		&& p.allowChild(0, 2)) {
    			authstn = new Authorisation2();
    			return authstn;
    		}

    	}
    	return null;
	}
    
    
    @Override
    protected void endElement(ElementParser p)  throws SAXException {
    	// 2 is Authstn, the last mandatory position.
    	p.checkLastMandatory(2);
    }
    
    @Override
    protected void printValue(XmlWriter w) {
		
	    // The order must match positions 0 to 2 in createChild.
	    w.writeNamespacedElement(null, "PtyOrGrp", ptyOrGrp);
	    w.writeNamespacedElement(null, "SgntrOrdr", sgntrOrdr);
	    w.writeNamespacedElement(null, "Authstn", authstn);
	}
}
