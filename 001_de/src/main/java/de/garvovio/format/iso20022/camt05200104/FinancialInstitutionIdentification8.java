/*
 * Holds the BICFI, ClrSysMmbId, Nm, PstlAdr and Othr children of an element, each readable and
 * settable through its own accessor. During parsing, createChild maps each child name to a new
 * value object and stores it in the matching field; printValue writes the five fields back in the
 * same fixed order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * "BICFI","ClrSysMmbId","Nm","PstlAdr","Othr"
 */
public class FinancialInstitutionIdentification8 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private BICFIIdentifier bICFI;
	private ClearingSystemMemberIdentification2 clrSysMmbId;
	private Max140Text nm;
	private PostalAddress6 pstlAdr;
	private GenericFinancialIdentification1 othr;

	public BICFIIdentifier getBICFI() {
		return this.bICFI;
	}

	public void setBICFI(BICFIIdentifier bICFI) {
		this.bICFI = bICFI;
	}

	public ClearingSystemMemberIdentification2 getClrSysMmbId() {
		return this.clrSysMmbId;
	}

	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
		this.clrSysMmbId = clrSysMmbId;
	}

	public Max140Text getNm() {
		return this.nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	public PostalAddress6 getPstlAdr() {
		return this.pstlAdr;
	}

	public void setPstlAdr(PostalAddress6 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public GenericFinancialIdentification1 getOthr() {
		return this.othr;
	}

	public void setOthr(GenericFinancialIdentification1 othr) {
		this.othr = othr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (!parser.isParentUri(uri)) {
			return null;
		} else {
			// Each branch stores the new object in its field before returning it, so the object
			// the parser receives is the same instance the getter later returns; an accepted
			// repeat of a tag replaces the earlier object.
			if ("BICFI".equals(localName) && parser.allowChild(0)) {
				this.bICFI = new BICFIIdentifier();
				return this.bICFI;
			} else if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
				this.clrSysMmbId = new ClearingSystemMemberIdentification2();
				return this.clrSysMmbId;
			} else if ("Nm".equals(localName) && parser.allowChild(-1, 2)) {
				this.nm = new Max140Text();
				return this.nm;
			} else if ("PstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
				this.pstlAdr = new PostalAddress6();
				return this.pstlAdr;
			} else if ("Othr".equals(localName) && parser.allowChild(-1, 4)) {
				this.othr = new GenericFinancialIdentification1();
				return this.othr;
			} else {
				return null;
			}
		}
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This write order follows the order of the branches in createChild; changing one without
		// the other makes the written sequence differ from the one the parser checks.
		writer.writeNamespacedElement(null, "BICFI", this.bICFI);
		writer.writeNamespacedElement(null, "ClrSysMmbId", this.clrSysMmbId);
		writer.writeNamespacedElement(null, "Nm", this.nm);
		writer.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
		writer.writeNamespacedElement(null, "Othr", this.othr);
	}
}
