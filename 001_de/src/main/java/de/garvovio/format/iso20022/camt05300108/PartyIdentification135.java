package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the identification of a person or an organisation.
 */
public class PartyIdentification135 extends BaseElement {
	private static final long serialVersionUID = 1L;

/**
 * Name by which a party is known and which is usually used to identify that party.
 */
	private Max140Text nm;
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

/**
 * Information that locates and identifies a specific address, as defined by postal services.
 */
	private PostalAddress24 pstlAdr;
	public PostalAddress24 getPstlAdr() {
		return pstlAdr;
	}
	public void setPstlAdr(PostalAddress24 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

/**
 * Unique and unambiguous identification of a party.
 */
	private Party38Choice id;
	public Party38Choice getId() {
		return id;
	}
	public void setId(Party38Choice id) {
		this.id = id;
	}

/**
 * Country in which a person  resides (the place of a person's home). In the case of a company, it is the country from which the affairs of that company are directed.
 */
	private CountryCode ctryOfRes;
	public CountryCode getCtryOfRes() {
		return ctryOfRes;
	}
	public void setCtryOfRes(CountryCode ctryOfRes) {
		this.ctryOfRes = ctryOfRes;
	}

/**
 * Set of elements used to indicate how to contact the party.
 */
	private Contact4 ctctDtls;
	public Contact4 getCtctDtls() {
		return ctctDtls;
	}
	public void setCtctDtls(Contact4 ctctDtls) {
		this.ctctDtls = ctctDtls;
	}

	/**
	 * Positions 0 to 4 follow the field order and the order in printValue; change all three
	 * together. There is no endElement override, so no mandatory child is checked when the element
	 * closes.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(parentUri)) {
			if("Nm".equals(localName) && parser.allowChild(0))
				return nm = new Max140Text();
			if("PstlAdr".equals(localName) && parser.allowChild(-1, 1))
				return pstlAdr = new PostalAddress24();
			// Id holds a Party38Choice, so its content is either OrgId or PrvtId with no extra
			// wrapper tag.
			if("Id".equals(localName) && parser.allowChild(-1, 2))
				return id = new Party38Choice();
			if("CtryOfRes".equals(localName) && parser.allowChild(-1, 3))
				return ctryOfRes = new CountryCode();
			if("CtctDtls".equals(localName) && parser.allowChild(-1, 4))
				return ctctDtls = new Contact4();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Output order must stay Nm, PstlAdr, Id, CtryOfRes, CtctDtls to match the positions used
		// when parsing.
		writer.printElement(null, "Nm", nm);
		writer.printElement(null, "PstlAdr", pstlAdr);
		writer.printElement(null, "Id", id);
		writer.printElement(null, "CtryOfRes", ctryOfRes);
		writer.printElement(null, "CtctDtls", ctctDtls);
	}
}
