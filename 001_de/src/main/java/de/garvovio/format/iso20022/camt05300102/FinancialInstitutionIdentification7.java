/*
 * Holds a financial institution identification with five child elements, each settable through
 * plain setters and created during parsing when createChild sees its name. Output writes the
 * children in a fixed order, BIC, ClrSysMmbId, Nm, PstlAdr, Othr, passing null as the namespace
 * for each.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification7 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private BICIdentifier BIC;
	public BICIdentifier getBIC() {
		return BIC;
	}

	public void setBIC(BICIdentifier bic) {
		BIC = bic;
	}

	private ClearingSystemMemberIdentification2 clrSysMmbId;
	public ClearingSystemMemberIdentification2 getClrSysMmbId() {
		return clrSysMmbId;
	}

	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
		this.clrSysMmbId = clrSysMmbId;
	}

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

	private GenericFinancialIdentification1 othr;
	public GenericFinancialIdentification1 getOthr() {
		return othr;
	}

	public void setOthr(GenericFinancialIdentification1 othr) {
		this.othr = othr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			// BIC is gated with the single index 0, while the later children pass -1 plus their
			// position 1 to 4 to allowChild; a child is created only when allowChild returns true.
			if ("BIC".equals(qname) && parser.allowChild(0)) return BIC = new BICIdentifier();
			if ("ClrSysMmbId".equals(qname) && parser.allowChild(-1, 1)) return clrSysMmbId = new ClearingSystemMemberIdentification2();
			if ("Nm".equals(qname) && parser.allowChild(-1, 2)) return nm = new Max140Text();
			if ("PstlAdr".equals(qname) && parser.allowChild(-1, 3)) return pstlAdr = new PostalAddress6();
			if ("Othr".equals(qname) && parser.allowChild(-1, 4)) return othr = new GenericFinancialIdentification1();
		}
		// Names that are not listed, or that sit outside the expected namespace, fall through to
		// null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// The write order here mirrors the position indexes used in createChild.
		out.writeNamespacedElement(null, "BIC", BIC);
		out.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		out.writeNamespacedElement(null, "Nm", nm);
		out.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		out.writeNamespacedElement(null, "Othr", othr);
	}
}
