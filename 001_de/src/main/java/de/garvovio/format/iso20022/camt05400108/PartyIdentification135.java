/*
 * Holds a party's identification as five child elements: name, postal address, an identification
 * choice, country of residence and contact details. Each is kept in its own field with a getter
 * and setter. While parsing, createChild turns each recognised child name in the parent namespace
 * into a new empty field value and returns it for the parser to fill. printValue writes the fields
 * back in the same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification135 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max140Text nm;
	private PostalAddress24 pstlAdr;
	private Party38Choice id;
	private CountryCode ctryOfRes;
	private Contact4 ctctDtls;
	
	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	public PostalAddress24 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress24 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public Party38Choice getId() {
		return id;
	}

	public void setId(Party38Choice id) {
		this.id = id;
	}

	public CountryCode getCtryOfRes() {
		return ctryOfRes;
	}

	public void setCtryOfRes(CountryCode ctryOfRes) {
		this.ctryOfRes = ctryOfRes;
	}

	public Contact4 getCtctDtls() {
		return ctctDtls;
	}

	public void setCtctDtls(Contact4 ctctDtls) {
		this.ctctDtls = ctctDtls;
	}

	public PartyIdentification135() {
		super();
	}

	/**
	 * The last allowChild argument is the child's position in printValue's order, Nm 0 up to
	 * CtctDtls 4, so adding or moving a child means changing these numbers and printValue
	 * together.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(qName)) {
				if (parser.allowChild(0))
					return this.nm = new Max140Text();
			} else if ("PstlAdr".equals(qName)) {
				if (parser.allowChild(-1, 1))
					return this.pstlAdr = new PostalAddress24();
			} else if ("Id".equals(qName)) {
				if (parser.allowChild(-1, 2))
					return this.id = new Party38Choice();
			} else if ("CtryOfRes".equals(qName)) {
				if (parser.allowChild(-1, 3))
					return this.ctryOfRes = new CountryCode();
			} else if ("CtctDtls".equals(qName)) {
				if (parser.allowChild(-1, 4))
					return this.ctctDtls = new Contact4();
			}
		}
		return null;
	}

	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
		writer.writeNamespacedElement(null, "CtctDtls", ctctDtls);
	}
}
