/*
 * Holds a party's name, postal address, identification, country of residence and contact details,
 * each with its own getter and setter and filled during parsing by createChild. Nm is checked with
 * slot 0 alone, while the other four pass -1 together with their slots 1 to 4. The slot numbers
 * follow the order in which printValue writes the fields. No endElement is overridden here, so
 * this class makes no checkLastMandatory call when the element closes.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification43 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max140Text nm;
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	private PostalAddress6 pstlAdr;
	public PostalAddress6 getPstlAdr() {
		return pstlAdr;
	}
	public void setPstlAdr(PostalAddress6 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	private Party11Choice id;
	public Party11Choice getId() {
		return id;
	}
	public void setId(Party11Choice id) {
		this.id = id;
	}

	private CountryCode ctryOfRes;
	public CountryCode getCtryOfRes() {
		return ctryOfRes;
	}
	public void setCtryOfRes(CountryCode ctryOfRes) {
		this.ctryOfRes = ctryOfRes;
	}

	private ContactDetails2 ctctDtls;
	public ContactDetails2 getCtctDtls() {
		return ctctDtls;
	}
	public void setCtctDtls(ContactDetails2 ctctDtls) {
		this.ctctDtls = ctctDtls;
	}

	public PartyIdentification43() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max140Text();
			} else if("PstlAdr".equals(localName) && parser.allowChild(-1, 1)) {
				return pstlAdr = new PostalAddress6();
			} else if("Id".equals(localName) && parser.allowChild(-1, 2)) {
				// Id becomes a Party11Choice, whose own parsing then picks OrgId or PrvtId.
				return id = new Party11Choice();
			} else if("CtryOfRes".equals(localName) && parser.allowChild(-1, 3)) {
				return ctryOfRes = new CountryCode();
			} else if("CtctDtls".equals(localName) && parser.allowChild(-1, 4)) {
				return ctctDtls = new ContactDetails2();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Keep this order (Nm, PstlAdr, Id, CtryOfRes, CtctDtls) in step with slots 0 to 4 in
		// createChild.
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
		writer.writeNamespacedElement(null, "CtctDtls", ctctDtls);
	}
}
