/*
 * Maps an organisation element with twelve child positions, 0 to 11, between XML and objects.
 * createChild matches each child name to its index, stores single children in fields and appends
 * repeated ones to three lists. endElement checks the required positions up to OrgId at 7, and
 * printValue writes every field and list in index order. The constructor takes the children at 0,
 * 2, 6 and 7; the other five single children have setters, and the lists are filled through their
 * getters.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Organisation12 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max350Text fullLglNm;
	public Max350Text getFullLglNm() {
		return fullLglNm;
	}

	private Max350Text tradgNm;
	public Max350Text getTradgNm() {
		return tradgNm;
	}
	public void setTradgNm(Max350Text tradgNm) {
		this.tradgNm = tradgNm;
	}

	private CountryCode ctryOfOpr;
	public CountryCode getCtryOfOpr() {
		return ctryOfOpr;
	}

	private ISODate regnDt;
	public ISODate getRegnDt() {
		return regnDt;
	}
	public void setRegnDt(ISODate regnDt) {
		this.regnDt = regnDt;
	}

	private PostalAddress6 oprlAdr;
	public PostalAddress6 getOprlAdr() {
		return oprlAdr;
	}
	public void setOprlAdr(PostalAddress6 oprlAdr) {
		this.oprlAdr = oprlAdr;
	}

	private PostalAddress6 bizAdr;
	public PostalAddress6 getBizAdr() {
		return bizAdr;
	}
	public void setBizAdr(PostalAddress6 bizAdr) {
		this.bizAdr = bizAdr;
	}

	private PostalAddress6 lglAdr;
	public PostalAddress6 getLglAdr() {
		return lglAdr;
	}

	private OrganisationIdentification8 orgId;
	public OrganisationIdentification8 getOrgId() {
		return orgId;
	}

	/**
	 * Three lists share the element type PartyIdentification43 but are filled from different child
	 * names: RprtvOffcr, MainMndtHldr and Sndr. Each getter returns the live list.
	 */
	private java.util.List<PartyIdentification43> rprtvOffcrs = new java.util.ArrayList<PartyIdentification43>(0);
	public java.util.List<PartyIdentification43> getRprtvOffcrs() {
		return rprtvOffcrs;
	}

	private PartyIdentification43 trsrMgr;
	public PartyIdentification43 getTrsrMgr() {
		return trsrMgr;
	}
	public void setTrsrMgr(PartyIdentification43 trsrMgr) {
		this.trsrMgr = trsrMgr;
	}

	private java.util.List<PartyIdentification43> mainMndtHldrs = new java.util.ArrayList<PartyIdentification43>(0);
	public java.util.List<PartyIdentification43> getMainMndtHldrs() {
		return mainMndtHldrs;
	}

	private java.util.List<PartyIdentification43> sndrs = new java.util.ArrayList<PartyIdentification43>(0);
	public java.util.List<PartyIdentification43> getSndrs() {
		return sndrs;
	}

	public Organisation12(Max350Text fullLglNm, CountryCode ctryOfOpr, PostalAddress6 lglAdr, OrganisationIdentification8 orgId) {
		super();
		this.fullLglNm = fullLglNm;
		this.ctryOfOpr = ctryOfOpr;
		this.lglAdr = lglAdr;
		this.orgId = orgId;
	}

	public Organisation12() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("FullLglNm".equals(localName) && parser.allowChild(0)) {
				return fullLglNm = new Max350Text();
			} else if("TradgNm".equals(localName) && parser.allowChild(1)) {
				return tradgNm = new Max350Text();
			} else if("CtryOfOpr".equals(localName) && parser.allowChild(0, 2)) {
				return ctryOfOpr = new CountryCode();
			} else if("RegnDt".equals(localName) && parser.allowChild(3)) {
				return regnDt = new ISODate();
			} else if("OprlAdr".equals(localName) && parser.allowChild(2, 4)) {
				return oprlAdr = new PostalAddress6();
			} else if("BizAdr".equals(localName) && parser.allowChild(2, 5)) {
				return bizAdr = new PostalAddress6();
			} else if("LglAdr".equals(localName) && parser.allowChild(2, 6)) {
				return lglAdr = new PostalAddress6();
			} else if("OrgId".equals(localName) && parser.allowChild(7)) {
				return orgId = new OrganisationIdentification8();
			} else if("RprtvOffcr".equals(localName) && parser.allowOrIsChild(8)) {
				PartyIdentification43 result = new PartyIdentification43();
				rprtvOffcrs.add(result);
				return result;
			} else if("TrsrMgr".equals(localName) && parser.allowChild(7, 9)) {
				return trsrMgr = new PartyIdentification43();
			} else if("MainMndtHldr".equals(localName) && parser.allowOrIsChild(7, 10)) {
				PartyIdentification43 result = new PartyIdentification43();
				mainMndtHldrs.add(result);
				return result;
			} else if("Sndr".equals(localName) && parser.allowOrIsChild(7, 11)) {
				PartyIdentification43 result = new PartyIdentification43();
				sndrs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 7 is OrgId's index, the last required position; children 8 to 11 after it are optional.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order runs from FullLglNm to Sndr and must stay matched to indices 0 to 11 as
		// createChild assigns them.
		writer.writeNamespacedElement(null, "FullLglNm", fullLglNm);
		writer.writeNamespacedElement(null, "TradgNm", tradgNm);
		writer.writeNamespacedElement(null, "CtryOfOpr", ctryOfOpr);
		writer.writeNamespacedElement(null, "RegnDt", regnDt);
		writer.writeNamespacedElement(null, "OprlAdr", oprlAdr);
		writer.writeNamespacedElement(null, "BizAdr", bizAdr);
		writer.writeNamespacedElement(null, "LglAdr", lglAdr);
		writer.writeNamespacedElement(null, "OrgId", orgId);
		writer.writeElements(null, "RprtvOffcr", rprtvOffcrs);
		writer.writeNamespacedElement(null, "TrsrMgr", trsrMgr);
		writer.writeElements(null, "MainMndtHldr", mainMndtHldrs);
		writer.writeElements(null, "Sndr", sndrs);
	}
}
