/*
 * Models the BrnchId tag, four optional branch details that can each be set directly or filled by
 * createChild while parsing. The allowChild indices 0 to 3 follow the order Id, LEI, Nm, PstlAdr,
 * and printValue writes the fields in that same order. With every child optional there is no
 * endElement, so this class adds no check against an empty BrnchId.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * XML tag: &lt;BrnchId&gt;
 */
public class BranchData5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Tag is optional. */
	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	public void setId(Max35Text id) {
		this.id = id;
	}

	/** Tag is optional. */
	private LEIIdentifier lEI;

	public LEIIdentifier getLEI() {
		return lEI;
	}

	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

	/** Tag is optional. */
	private Max140Text nm;

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	/** Tag is optional. */
	private PostalAddress27 pstlAdr;

	public PostalAddress27 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress27 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(elementName) && parser.allowChild(0)) {
				return id = new Max35Text();
			}
			// Each child after Id uses the two-argument allowChild form, as every child before it
			// is optional.
			if ("LEI".equals(elementName) && parser.allowChild(-1, 1)) {
				return lEI = new LEIIdentifier();
			}
			if ("Nm".equals(elementName) && parser.allowChild(-1, 2)) {
				return nm = new Max140Text();
			}
			if ("PstlAdr".equals(elementName) && parser.allowChild(-1, 3)) {
				return pstlAdr = new PostalAddress27();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the allowChild indices 0 to 3 in createChild; a change to one
		// should be made in the other.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "LEI", lEI);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
