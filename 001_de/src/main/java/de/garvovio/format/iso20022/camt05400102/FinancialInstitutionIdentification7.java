/*
 * Collects the optional parts that identify a financial institution: BIC, clearing system member
 * id, name, postal address and another generic identification. Each part is a field with a getter
 * and setter; parsing fills them through createChild, which matches element names under the parent
 * namespace and asks parser.allowChild with a distinct index for each. printValue writes them back
 * in the same fixed order as those indexes. The class does not override endElement, so it makes no
 * checkLastMandatory call.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id: FinancialInstitutionIdentification7
 * Usage: Information that locates and identifies a specific financial institution.
 */
public class FinancialInstitutionIdentification7 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private BICIdentifier bIC;

	public BICIdentifier getBIC() {
		return bIC;
	}

	public void setBIC(BICIdentifier bIC) {
		this.bIC = bIC;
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

	/* (non-Javadoc)
	 * @see BaseElement#createChild(ElementParser, String, String, String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The indexes grow from 0 for BIC to 4 for Othr, following the order in which printValue
		// writes the elements; BIC passes a single index while the rest pass -1 with their
		// position.
		if (parser.isParentUri(uri)) {
			if ("BIC".equals(localName) && parser.allowChild(0)) {
				bIC = new BICIdentifier();
				return bIC;
			}
			if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
				clrSysMmbId = new ClearingSystemMemberIdentification2();
				return clrSysMmbId;
			}
			if ("Nm".equals(localName) && parser.allowChild(-1, 2)) {
				nm = new Max140Text();
				return nm;
			}
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
				pstlAdr = new PostalAddress6();
				return pstlAdr;
			}
			if ("Othr".equals(localName) && parser.allowChild(-1, 4)) {
				othr = new GenericFinancialIdentification1();
				return othr;
			}
		}
		// Returns null for an unknown name or a foreign namespace, leaving all fields untouched.
		return null;
	}

	/* (non-Javadoc)
	 * @see BaseElement#printValue(XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		// The write order BIC, ClrSysMmbId, Nm, PstlAdr, Othr matches the child indexes 0 to 4
		// used during parsing, so output keeps the same sequence that parsing accepts.
		xw.writeNamespacedElement(null, "BIC", bIC);
		xw.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		xw.writeNamespacedElement(null, "Nm", nm);
		xw.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		xw.writeNamespacedElement(null, "Othr", othr);
	}
}
