/*
 * Holds fourteen child elements of an organisation: single values in fields and four repeating
 * ones in lists. While parsing, createChild matches each child name in the parent namespace to a
 * fixed position from 0 to 13, creates the typed object, stores it or appends it, and returns it
 * for the parser to fill. The numbers passed to allowChild and allowOrIsChild mark positions 0, 2,
 * 6 and 8 as mandatory, and endElement checks them at the close. printValue writes the same
 * fourteen elements in position order, so the names, the numbers and the write order must change
 * together.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Organisation44 extends BaseElement {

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

	private PostalAddress27 oprlAdr;
	public PostalAddress27 getOprlAdr() {
		return oprlAdr;
	}
	public void setOprlAdr(PostalAddress27 oprlAdr) {
		this.oprlAdr = oprlAdr;
	}

	private PostalAddress27 bizAdr;
	public PostalAddress27 getBizAdr() {
		return bizAdr;
	}
	public void setBizAdr(PostalAddress27 bizAdr) {
		this.bizAdr = bizAdr;
	}

	private PostalAddress27 lglAdr;
	public PostalAddress27 getLglAdr() {
		return lglAdr;
	}

	private PostalAddress27 bllgAdr;
	public PostalAddress27 getBllgAdr() {
		return bllgAdr;
	}
	public void setBllgAdr(PostalAddress27 bllgAdr) {
		this.bllgAdr = bllgAdr;
	}

	private OrganisationIdentification39 orgId;
	public OrganisationIdentification39 getOrgId() {
		return orgId;
	}

	/**
	 * Each list getter returns the field itself. Entries added through it are written by
	 * printValue, and there are no list setters.
	 */
	private java.util.List<PartyIdentification272> rprtvOffcrs = new java.util.ArrayList<PartyIdentification272>(0);
	public java.util.List<PartyIdentification272> getRprtvOffcrs() {
		return rprtvOffcrs;
	}

	private PartyIdentification272 trsrMgr;
	public PartyIdentification272 getTrsrMgr() {
		return trsrMgr;
	}
	public void setTrsrMgr(PartyIdentification272 trsrMgr) {
		this.trsrMgr = trsrMgr;
	}

	private java.util.List<PartyIdentification272> mainMndtHldrs = new java.util.ArrayList<PartyIdentification272>(0);
	public java.util.List<PartyIdentification272> getMainMndtHldrs() {
		return mainMndtHldrs;
	}

	private java.util.List<PartyIdentification272> sndrs = new java.util.ArrayList<PartyIdentification272>(0);
	public java.util.List<PartyIdentification272> getSndrs() {
		return sndrs;
	}

	private java.util.List<PartyIdentification272> lglRprtvs = new java.util.ArrayList<PartyIdentification272>(0);
	public java.util.List<PartyIdentification272> getLglRprtvs() {
		return lglRprtvs;
	}

	/**
	 * Takes the values for the four mandatory positions 0, 2, 6 and 8. None of these four fields
	 * has a setter.
	 */
	public Organisation44(Max350Text fullLglNm, CountryCode ctryOfOpr, PostalAddress27 lglAdr, OrganisationIdentification39 orgId) {
		super();
		this.fullLglNm = fullLglNm;
		this.ctryOfOpr = ctryOfOpr;
		this.lglAdr = lglAdr;
		this.orgId = orgId;
	}

	public Organisation44() {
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
				return oprlAdr = new PostalAddress27();
			} else if("BizAdr".equals(localName) && parser.allowChild(2, 5)) {
				return bizAdr = new PostalAddress27();
			} else if("LglAdr".equals(localName) && parser.allowChild(2, 6)) {
				return lglAdr = new PostalAddress27();
			} else if("BllgAdr".equals(localName) && parser.allowChild(7)) {
				return bllgAdr = new PostalAddress27();
			} else if("OrgId".equals(localName) && parser.allowChild(6, 8)) {
				return orgId = new OrganisationIdentification39();
			} else if("RprtvOffcr".equals(localName) && parser.allowOrIsChild(9)) {
				PartyIdentification272 result = new PartyIdentification272();
				rprtvOffcrs.add(result);
				return result;
			} else if("TrsrMgr".equals(localName) && parser.allowChild(8, 10)) {
				return trsrMgr = new PartyIdentification272();
			} else if("MainMndtHldr".equals(localName) && parser.allowOrIsChild(8, 11)) {
				PartyIdentification272 result = new PartyIdentification272();
				mainMndtHldrs.add(result);
				return result;
			} else if("Sndr".equals(localName) && parser.allowOrIsChild(8, 12)) {
				PartyIdentification272 result = new PartyIdentification272();
				sndrs.add(result);
				return result;
			} else if("LglRprtv".equals(localName) && parser.allowOrIsChild(8, 13)) {
				PartyIdentification272 result = new PartyIdentification272();
				lglRprtvs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 8 is OrgId, the last mandatory position. Every element after it may be absent.
		parser.checkLastMandatory(8);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order follows positions 0 to 13 in createChild. Reordering one place needs the
		// same change in the other.
		writer.writeNamespacedElement(null, "FullLglNm", fullLglNm);
		writer.writeNamespacedElement(null, "TradgNm", tradgNm);
		writer.writeNamespacedElement(null, "CtryOfOpr", ctryOfOpr);
		writer.writeNamespacedElement(null, "RegnDt", regnDt);
		writer.writeNamespacedElement(null, "OprlAdr", oprlAdr);
		writer.writeNamespacedElement(null, "BizAdr", bizAdr);
		writer.writeNamespacedElement(null, "LglAdr", lglAdr);
		writer.writeNamespacedElement(null, "BllgAdr", bllgAdr);
		writer.writeNamespacedElement(null, "OrgId", orgId);
		writer.writeElements(null, "RprtvOffcr", rprtvOffcrs);
		writer.writeNamespacedElement(null, "TrsrMgr", trsrMgr);
		writer.writeElements(null, "MainMndtHldr", mainMndtHldrs);
		writer.writeElements(null, "Sndr", sndrs);
		writer.writeElements(null, "LglRprtv", lglRprtvs);
	}
}
