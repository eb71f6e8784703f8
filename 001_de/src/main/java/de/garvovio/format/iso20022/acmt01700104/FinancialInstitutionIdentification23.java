/*
 * Holds six optional parts of a financial institution's identification, each readable and
 * replaceable through a getter and setter. During parsing, a child in the parent namespace is
 * created and stored in its field when the parser allows its slot, numbered 0 to 5 in field order.
 * Writing emits the parts in that same order through writeNamespacedElement. There is no
 * endElement override, so closing the element runs only the inherited handling.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification23 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private BICFIDec2014Identifier bICFI; // Ordered list 0
	private ClearingSystemMemberIdentification2 clrSysMmbId; // Ordered list 1
	private LEIIdentifier lEI; // Ordered list 2
	private Max140Text nm; // Ordered list 3
	private PostalAddress27 pstlAdr; // Ordered list 4
	private GenericFinancialIdentification1 othr; // Ordered list 5

	public BICFIDec2014Identifier getBICFI() {
		return bICFI;
	}

	public void setBICFI(BICFIDec2014Identifier bICFI) {
		this.bICFI = bICFI;
	}

	public ClearingSystemMemberIdentification2 getClrSysMmbId() {
		return clrSysMmbId;
	}

	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
		this.clrSysMmbId = clrSysMmbId;
	}

	public LEIIdentifier getLEI() {
		return lEI;
	}

	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	public PostalAddress27 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress27 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public GenericFinancialIdentification1 getOthr() {
		return othr;
	}

	public void setOthr(GenericFinancialIdentification1 othr) {
		this.othr = othr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// BICFI calls allowChild with 0 alone; each later child passes -1 together with its
			// own slot number.
			if ("BICFI".equals(localName) && parser.allowChild(0)) {
				// The assignment expression both stores the new child in its field and returns it
				// to the parser.
				return bICFI = new BICFIDec2014Identifier();
			}
			if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
				return clrSysMmbId = new ClearingSystemMemberIdentification2();
			}
			if ("LEI".equals(localName) && parser.allowChild(-1, 2)) {
				return lEI = new LEIIdentifier();
			}
			if ("Nm".equals(localName) && parser.allowChild(-1, 3)) {
				return nm = new Max140Text();
			}
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 4)) {
				return pstlAdr = new PostalAddress27();
			}
			if ("Othr".equals(localName) && parser.allowChild(-1, 5)) {
				return othr = new GenericFinancialIdentification1();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Written in slot order 0 to 5, matching the order accepted in createChild.
		writer.writeNamespacedElement(null, "BICFI", bICFI);
		writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		writer.writeNamespacedElement(null, "LEI", lEI);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}

}
