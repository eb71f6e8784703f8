/*
 * Holds the parts that identify a financial institution: BIC, ClrSysMmbId, Nm, PstlAdr and Othr,
 * none of which the constructor requires. The parser hands each child element to createChild,
 * which creates the matching value, stores it in its field and returns it to be filled. printValue
 * writes the fields back in that same order, which also matches the positions 0 to 4 given to
 * allowChild.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information used to identify a financial institution.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class FinancialInstitutionIdentification7 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private BICIdentifier bIC;
	public BICIdentifier getBIC() {
		return bIC;
	}
	public void setBIC(BICIdentifier bIC0) {
		this.bIC = bIC0;
	}
	private ClearingSystemMemberIdentification2 clrSysMmbId;
	public ClearingSystemMemberIdentification2 getClrSysMmbId() {
		return clrSysMmbId;
	}
	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId0) {
		this.clrSysMmbId = clrSysMmbId0;
	}
	private Max140Text nm;
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text nm0) {
		this.nm = nm0;
	}
	private PostalAddress6 pstlAdr;
	public PostalAddress6 getPstlAdr() {
		return pstlAdr;
	}
	public void setPstlAdr(PostalAddress6 pstlAdr0) {
		this.pstlAdr = pstlAdr0;
	}
	private GenericFinancialIdentification1 othr;
	public GenericFinancialIdentification1 getOthr() {
		return othr;
	}
	public void setOthr(GenericFinancialIdentification1 othr0) {
		this.othr = othr0;
	}
	/**
	 * No argument is required, and the class has no endElement override, so no child is checked as
	 * mandatory when the element closes.
	 */
	public FinancialInstitutionIdentification7() {
		super();
	}
	protected BaseElement createChild(ElementParser context, String uri, String localName, String qName) throws SAXException {
		if (context.isParentUri(uri)) {
			if ("BIC".equals(localName) ) {
			  if (context.allowChild(0)) return bIC = new BICIdentifier();
			} else
			if ("ClrSysMmbId".equals(localName) ) {
			  // From here on, the first argument of allowChild is -1 and the second is the child's
			  // own position; only BIC uses the one-argument form.
			  if (context.allowChild(-1, 1)) return clrSysMmbId = new ClearingSystemMemberIdentification2();
			} else
			if ("Nm".equals(localName) ) {
			  if (context.allowChild(-1, 2)) return nm = new Max140Text();
			} else
			if ("PstlAdr".equals(localName) ) {
			  if (context.allowChild(-1, 3)) return pstlAdr = new PostalAddress6();
			} else
			if ("Othr".equals(localName) ) {
			  if (context.allowChild(-1, 4)) return othr = new GenericFinancialIdentification1();
			}
		}
		// Reached for other names, for other namespaces, or when allowChild refuses; in that case
		// the field is left unchanged.
		return null;
	}
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BIC", bIC);
		writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
