/*
 * Mutable element for a financial institution identification with five child elements: a BICFI
 * identifier, a clearing system member id, a name, a postal address and an Other identification.
 * Each child can be set and read through its own accessor pair. While parsing, createChild maps
 * each child element name to a new field object, passing its position to parser.allowChild.
 * printValue writes the fields back out in the same order.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification8 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private BICFIIdentifier bICFI;
	private ClearingSystemMemberIdentification2 clrSysMmbId;
	private Max140Text nm;
	private PostalAddress6 pstlAdr;
	private GenericFinancialIdentification1 othr;

	public BICFIIdentifier getBICFI() {
		return bICFI;
	}

	public void setBICFI(BICFIIdentifier value) {
		bICFI = value;
	}

	public ClearingSystemMemberIdentification2 getClrSysMmbId() {
		return clrSysMmbId;
	}

	public void setClrSysMmbId(ClearingSystemMemberIdentification2 value) {
		clrSysMmbId = value;
	}

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text value) {
		nm = value;
	}

	public PostalAddress6 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress6 value) {
		pstlAdr = value;
	}

	public GenericFinancialIdentification1 getOthr() {
		return othr;
	}

	public void setOthr(GenericFinancialIdentification1 value) {
		othr = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// BICFI is the only child checked with allowChild(0); the rest pass -1 and their
			// position.
			if ("BICFI".equals(localName) && parser.allowChild(0))
				return FinancialInstitutionIdentification8.this.bICFI = new BICFIIdentifier();
			// The positions 1 to 4 follow the order of the fields and of printValue: ClrSysMmbId,
			// Nm, PstlAdr, Othr.
			if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1))
				return FinancialInstitutionIdentification8.this.clrSysMmbId = new ClearingSystemMemberIdentification2();
			if ("Nm".equals(localName) && parser.allowChild(-1, 2))
				return FinancialInstitutionIdentification8.this.nm = new Max140Text();
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 3))
				return FinancialInstitutionIdentification8.this.pstlAdr = new PostalAddress6();
			if ("Othr".equals(localName) && parser.allowChild(-1, 4))
				return FinancialInstitutionIdentification8.this.othr = new GenericFinancialIdentification1();
		}
		// Any other name or namespace yields null, so the element is not treated as a known child.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the positions given in createChild, so output keeps the order
		// the parser accepts.
		writer.writeNamespacedElement(null, "BICFI", bICFI);
		writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
