/*
 * Parses three fields, Id, Nm and PstlAdr, from child elements and writes them back in that order.
 * endElement is not overridden, so unlike CashAccount16 and
 * BranchAndFinancialInstitutionIdentification4 no checkLastMandatory call runs on close.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchData2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text id;
	private Max140Text nm;
	private PostalAddress6 pstlAdr;

	public Max35Text getId() {return id;}
	public void setId(Max35Text id) {this.id = id;}

	public Max140Text getNm() {return nm;}
	public void setNm(Max140Text nm) {this.nm = nm;}

	public PostalAddress6 getPstlAdr() {return pstlAdr;}
	public void setPstlAdr(PostalAddress6 pstlAdr) {this.pstlAdr = pstlAdr;}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id is checked with allowChild(0), while Nm and PstlAdr pass -1 with positions 1 and
			// 2. This is the same pattern AmendmentInformationDetails6 uses after its first child.
			if ("Id".equals(localName) && parser.allowChild(0)) return this.id = new Max35Text();
			if ("Nm".equals(localName) && parser.allowChild(-1, 1)) return this.nm = new Max140Text();
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 2)) return this.pstlAdr = new PostalAddress6();
		}
		return null;
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
