/*
 * Represents a financial institution identification made of five fields: a BICFI identifier, a
 * clearing system member identification, a name, a postal address and an other identification.
 * Callers can fill the fields through setters, or parsing fills them as createChild matches
 * element names in the parent's namespace. printValue writes the fields back in a fixed order with
 * a null namespace. Unlike the other element types in this package, the class does not override
 * endElement, so it adds no mandatory-child check of its own.
 */
package de.garvovio.format.dk31.camt02900106;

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

	public void setBICFI(BICFIIdentifier bICFI) {
		this.bICFI = bICFI;
	}

	public ClearingSystemMemberIdentification2 getClrSysMmbId() {
		return clrSysMmbId;
	}

	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
		this.clrSysMmbId = clrSysMmbId;
	}

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	public PostalAddress6 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress6 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public GenericFinancialIdentification1 getOthr() {
		return othr;
	}

	public void setOthr(GenericFinancialIdentification1 othr) {
		this.othr = othr;
	}

	/**
	 * BICFI is admitted with allowChild(0). The other four fields use allowChild(-1, n) with n
	 * from 1 to 4, which matches the order printValue writes them in.
	 */
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceUri)) {
			if ("BICFI".equals(localName)) {
				if (parser.allowChild(0))
					return bICFI = new BICFIIdentifier();
			} else if ("ClrSysMmbId".equals(localName)) {
				if (parser.allowChild(-1, 1))
					return clrSysMmbId = new ClearingSystemMemberIdentification2();
			} else if ("Nm".equals(localName)) {
				if (parser.allowChild(-1, 2))
					return nm = new Max140Text();
			} else if ("PstlAdr".equals(localName)) {
				if (parser.allowChild(-1, 3))
					return pstlAdr = new PostalAddress6();
			} else if ("Othr".equals(localName)) {
				if (parser.allowChild(-1, 4))
					return othr = new GenericFinancialIdentification1();
			}
		}

		// Names not listed above, or names from another namespace, return null.
		return null;
	}

	/**
	 * Every field is passed to the writer even when it is unset, always in the order BICFI,
	 * ClrSysMmbId, Nm, PstlAdr, Othr.
	 */
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BICFI", bICFI);
		writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}

}
