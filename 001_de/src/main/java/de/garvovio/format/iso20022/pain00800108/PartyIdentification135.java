/*
 * Models a party through five optional children, each with a setter: name, postal address,
 * identifier, country of residence and contact details. createChild fills the field that matches
 * the incoming tag and returns the new object for the parser to fill. printValue writes the five
 * children back in the same order. This class does not override endElement, so it adds no
 * end-of-element check of its own.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification135 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max140Text nm;

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	private PostalAddress24 pstlAdr;

	public PostalAddress24 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress24 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	private Party38Choice id;

	public Party38Choice getId() {
		return id;
	}

	public void setId(Party38Choice id) {
		this.id = id;
	}

	private CountryCode ctryOfRes;

	public CountryCode getCtryOfRes() {
		return ctryOfRes;
	}

	public void setCtryOfRes(CountryCode ctryOfRes) {
		this.ctryOfRes = ctryOfRes;
	}

	private Contact4 ctctDtls;

	public Contact4 getCtctDtls() {
		return ctctDtls;
	}

	public void setCtctDtls(Contact4 ctctDtls) {
		this.ctctDtls = ctctDtls;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The last number passed to allowChild is the child's position in the write order below,
		// from 0 for Nm to 4 for CtctDtls. A tag from another namespace, or one with an unknown
		// name, yields null.
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				nm = new Max140Text();
				return nm;
			}
			if ("PstlAdr".equals(localName) && parser.allowChild(-1,1)) {
				pstlAdr = new PostalAddress24();
				return pstlAdr;
			}
			if ("Id".equals(localName) && parser.allowChild(-1,2)) {
				id = new Party38Choice();
				return id;
			}
			if ("CtryOfRes".equals(localName) && parser.allowChild(-1,3)) {
				ctryOfRes = new CountryCode();
				return ctryOfRes;
			}
			if ("CtctDtls".equals(localName) && parser.allowChild(-1,4)) {
				ctctDtls = new Contact4();
				return ctctDtls;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The children go to the writer as they are, set or null, in the same order as their
		// positions in createChild.
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
		writer.writeNamespacedElement(null, "CtctDtls", ctctDtls);
	}

}
