package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
* Set of elements describing an organisation.
*/
public class Organisation42 extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Full name of the organisation.
     */
    private Max350Text fullLglNm;

	/**
     * Specifies the trading name of the organisation if different from its full name.
     */
    private Max350Text tradgNm;

	/**
     * Specifies the country in which the organisation operates.
     */
    private CountryCode ctryOfOpr;

	/**
     * Specifies the date on which the organisation was registered.
     */
    private ISODate regnDt;

	/**
     * Specifies the operational address of the organisation.
     */
    private PostalAddress27 oprlAdr;

	/**
     * Specifies the business address of the organisation.
     */
    private PostalAddress27 bizAdr;

	/**
     * Specifies the legal address of the organisation.
     */
    private PostalAddress27 lglAdr;

	/**
     * Specifies the billing address of the organisatin.
     */
    private PostalAddress27 bllgAdr;

	/**
     * Identification of an organisation.
     */
    private OrganisationIdentification39 orgId;

	/**
     * Reporting officer of the organisation.
     */
    private List<PartyIdentification274> rprtvOffcrs = new ArrayList<PartyIdentification274>(0);

	/**
     * Person responsible for the management of the liquidity of the client.
     */
    private PartyIdentification274 trsrMgr;

	/**
     * Main mandate holder of the organisation.
     */
    private List<PartyIdentification274> mainMndtHldrs = new ArrayList<PartyIdentification274>(0);

	/**
     * Sender of the request for service.
     */
    private List<PartyIdentification274> sndrs = new ArrayList<PartyIdentification274>(0);

	/**
     * Legal representative of the organisation.
     */
    private List<PartyIdentification274> lglRprtvs = new ArrayList<PartyIdentification274>(0);

	/**
     * Full name of the organisation.
     * <br/>Mandatory element
     */
    public Max350Text getFullLglNm() {
    	return fullLglNm;
    }
	
	/**
     * Specifies the trading name of the organisation if different from its full name.
     */
    public Max350Text getTradgNm() {
    	return tradgNm;
    }
	
	/**
     * Specifies the trading name of the organisation if different from its full name.
     * @param val new value
     */
    public void setTradgNm(Max350Text val) {
    	tradgNm = val;
    }
	
	/**
     * Specifies the country in which the organisation operates.
     * <br/>Mandatory element
     */
    public CountryCode getCtryOfOpr() {
    	return ctryOfOpr;
    }
	
	/**
     * Specifies the date on which the organisation was registered.
     */
    public ISODate getRegnDt() {
    	return regnDt;
    }
	
	/**
     * Specifies the date on which the organisation was registered.
     * @param val new value
     */
    public void setRegnDt(ISODate val) {
    	regnDt = val;
    }
	
	/**
     * Specifies the operational address of the organisation.
     */
    public PostalAddress27 getOprlAdr() {
    	return oprlAdr;
    }
	
	/**
     * Specifies the operational address of the organisation.
     * @param val new value
     */
    public void setOprlAdr(PostalAddress27 val) {
    	oprlAdr = val;
    }
	
	/**
     * Specifies the business address of the organisation.
     */
    public PostalAddress27 getBizAdr() {
    	return bizAdr;
    }
	
	/**
     * Specifies the business address of the organisation.
     * @param val new value
     */
    public void setBizAdr(PostalAddress27 val) {
    	bizAdr = val;
    }
	
	/**
     * Specifies the legal address of the organisation.
     * <br/>Mandatory element
     */
    public PostalAddress27 getLglAdr() {
    	return lglAdr;
    }
	
	/**
     * Specifies the billing address of the organisatin.
     */
    public PostalAddress27 getBllgAdr() {
    	return bllgAdr;
    }
	
	/**
     * Specifies the billing address of the organisatin.
     * @param val new value
     */
    public void setBllgAdr(PostalAddress27 val) {
    	bllgAdr = val;
    }
	
	/**
     * Identification of an organisation.
     * <br/>Mandatory element
     */
    public OrganisationIdentification39 getOrgId() {
    	return orgId;
    }
	
	/**
     * Reporting officer of the organisation.
     */
    public List<PartyIdentification274> getRprtvOffcrs() {
    	// Returns the list itself rather than a copy. With no setter, callers add reporting
    	// officers through this list.
    	return rprtvOffcrs;
    }
	
	/**
     * Person responsible for the management of the liquidity of the client.
     */
    public PartyIdentification274 getTrsrMgr() {
    	return trsrMgr;
    }
	
	/**
     * Person responsible for the management of the liquidity of the client.
     * @param val new value
     */
    public void setTrsrMgr(PartyIdentification274 val) {
    	trsrMgr = val;
    }
	
	/**
     * Main mandate holder of the organisation.
     */
    public List<PartyIdentification274> getMainMndtHldrs() {
    	return mainMndtHldrs;
    }
	
	/**
     * Sender of the request for service.
     */
    public List<PartyIdentification274> getSndrs() {
    	return sndrs;
    }
	
	/**
     * Legal representative of the organisation.
     */
    public List<PartyIdentification274> getLglRprtvs() {
    	return lglRprtvs;
    }
	
		
	
	/**
	 * Takes exactly the four elements treated as mandatory. They have no setters, so this
	 * constructor or parsing is the only way to set them. The optional fields start as null and
	 * the lists start empty.
	 */
	public Organisation42(Max350Text fullLglNm, CountryCode ctryOfOpr, PostalAddress27 lglAdr, OrganisationIdentification39 orgId) {
		this.fullLglNm = fullLglNm;
		this.ctryOfOpr = ctryOfOpr;
		this.lglAdr = lglAdr;
		this.orgId = orgId;
	}
    
    /**
     * Used when parsing. The mandatory fields stay null until their child elements have been read.
     */
    public Organisation42(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	// An element from another namespace, or with a name not listed here, gets null.
    	if(p.isParentUri(nsUri)) {
    		// Positions 0 to 13 follow the order in printValue. In the two-argument calls the
    		// first number is the nearest earlier mandatory position. For example, CtryOfOpr (2)
    		// passes 0 for FullLglNm, so TradgNm (1) may be skipped. One argument is used where
    		// the position just before is itself mandatory. Adding an element means renumbering
    		// both numbers.
    		if("FullLglNm".equals(eName)
    		&& p.allowChild(0)) {
    			// The new object is stored before it is returned, so the parser fills in the same
    			// instance this class keeps.
    			fullLglNm = new Max350Text();
    			return fullLglNm;
    		}
    		else if("TradgNm".equals(eName)
    		&& p.allowChild(1)) {
    			tradgNm = new Max350Text();
    			return tradgNm;
    		}
    		else if("CtryOfOpr".equals(eName)
    		&& p.allowChild(0, 2)) {
    			ctryOfOpr = new CountryCode();
    			return ctryOfOpr;
    		}
    		else if("RegnDt".equals(eName)
    		&& p.allowChild(3)) {
    			regnDt = new ISODate();
    			return regnDt;
    		}
    		else if("OprlAdr".equals(eName)
    		&& p.allowChild(2, 4)) {
    			oprlAdr = new PostalAddress27();
    			return oprlAdr;
    		}
    		else if("BizAdr".equals(eName)
    		&& p.allowChild(2, 5)) {
    			bizAdr = new PostalAddress27();
    			return bizAdr;
    		}
    		else if("LglAdr".equals(eName)
    		&& p.allowChild(2, 6)) {
    			lglAdr = new PostalAddress27();
    			return lglAdr;
    		}
    		else if("BllgAdr".equals(eName)
    		&& p.allowChild(7)) {
    			bllgAdr = new PostalAddress27();
    			return bllgAdr;
    		}
    		else if("OrgId".equals(eName)
    		&& p.allowChild(6, 8)) {
    			orgId = new OrganisationIdentification39();
    			return orgId;
    		}
    		else if("RprtvOffcr".equals(eName)
    		&& p.allowOrIsChild(9)) {
    			PartyIdentification274 nv = new PartyIdentification274();
    			rprtvOffcrs.add(nv);
    			return nv;
    		}
    		else if("TrsrMgr".equals(eName)
    		&& p.allowChild(8, 10)) {
    			trsrMgr = new PartyIdentification274();
    			return trsrMgr;
    		}
    		else if("MainMndtHldr".equals(eName)
    		&& p.allowOrIsChild(8, 11)) {
    			PartyIdentification274 nv = new PartyIdentification274();
    			mainMndtHldrs.add(nv);
    			return nv;
    		}
    		else if("Sndr".equals(eName)
    		&& p.allowOrIsChild(8, 12)) {
    			PartyIdentification274 nv = new PartyIdentification274();
    			sndrs.add(nv);
    			return nv;
    		}
    		else if("LglRprtv".equals(eName)
    		&& p.allowOrIsChild(8, 13)) {
    			PartyIdentification274 nv = new PartyIdentification274();
    			lglRprtvs.add(nv);
    			return nv;
    		}

    	}
    	return null;
	}
    
    
    @Override
    protected void endElement(ElementParser p)  throws SAXException {
    	// 8 is the position of OrgId, the last mandatory element.
    	p.checkLastMandatory(8);
    }
    
    @Override
    protected void printValue(XmlWriter w) {
		
	    // Written in the same order as the positions checked in createChild. Reordering these
	    // calls changes the element order of the output.
	    w.writeNamespacedElement(null, "FullLglNm", fullLglNm);
	    w.writeNamespacedElement(null, "TradgNm", tradgNm);
	    w.writeNamespacedElement(null, "CtryOfOpr", ctryOfOpr);
	    w.writeNamespacedElement(null, "RegnDt", regnDt);
	    w.writeNamespacedElement(null, "OprlAdr", oprlAdr);
	    w.writeNamespacedElement(null, "BizAdr", bizAdr);
	    w.writeNamespacedElement(null, "LglAdr", lglAdr);
	    w.writeNamespacedElement(null, "BllgAdr", bllgAdr);
	    w.writeNamespacedElement(null, "OrgId", orgId);
	    w.writeElements(null, "RprtvOffcr", rprtvOffcrs);
	    w.writeNamespacedElement(null, "TrsrMgr", trsrMgr);
	    w.writeElements(null, "MainMndtHldr", mainMndtHldrs);
	    w.writeElements(null, "Sndr", sndrs);
	    w.writeElements(null, "LglRprtv", lglRprtvs);
	}
}
