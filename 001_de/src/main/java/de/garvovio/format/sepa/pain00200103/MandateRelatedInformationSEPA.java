/*
 * Holds mandate details: mandate id, signature date, amendment indicator, amendment details and
 * electronic signature, each stored in its own field with a getter and setter. While parsing,
 * createChild matches each child name, creates the value object, stores it and returns it. MndtId
 * uses allowChild(0), and the others pass -1 together with their positions 1 to 4, the same order
 * in which printValue writes them. There is no endElement override here, so no checkLastMandatory
 * call is made when the element closes.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**<p>Provides further details of the direct debit mandate signed between the debtor and the creditor.</p>
 */
public class MandateRelatedInformationSEPA extends BaseElement {

	public Max35Text getMndtId() {
		return mndtId;
	}

	public void setMndtId(Max35Text mndtId) {
		this.mndtId = mndtId;
	}

	public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}

	public void setDtOfSgntr(ISODate dtOfSgntr) {
		this.dtOfSgntr = dtOfSgntr;
	}

	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}

	public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
		this.amdmntInd = amdmntInd;
	}

	public AmendmentInformationDetailsSEPA getAmdmntInfDtls() {
		return amdmntInfDtls;
	}

	public void setAmdmntInfDtls(AmendmentInformationDetailsSEPA amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}

	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}

	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}

	private static final long serialVersionUID = 1L;

	private Max35Text mndtId;

	private ISODate dtOfSgntr;

	private TrueFalseIndicator amdmntInd;

	private AmendmentInformationDetailsSEPA amdmntInfDtls;

	private Max1025Text elctrncSgntr;

	/**<p>Provides further details of the direct debit mandate signed between the debtor and the creditor.</p>
	 */
	public MandateRelatedInformationSEPA() {
	}

	/**
	 * Names are tested in the else-if chain only after isParentUri succeeds; a foreign namespace
	 * or an unknown name returns null and leaves every field unchanged.
	 */
	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("MndtId".equals(localName) && p.allowChild(0)) {
				return this.mndtId = new Max35Text();
			} else
			if ("DtOfSgntr".equals(localName) && p.allowChild(-1, 1)) {
				return this.dtOfSgntr = new ISODate();
			} else
			if ("AmdmntInd".equals(localName) && p.allowChild(-1, 2)) {
				return this.amdmntInd = new TrueFalseIndicator();
			} else
			if ("AmdmntInfDtls".equals(localName) && p.allowChild(-1, 3)) {
				return this.amdmntInfDtls = new AmendmentInformationDetailsSEPA();
			} else
			if ("ElctrncSgntr".equals(localName) && p.allowChild(-1, 4)) {
				return this.elctrncSgntr = new Max1025Text();
			}
		}
		return null;
	}

	/**
	 * All five fields are passed to the writer in schema order, including any that were never set
	 * and are still null.
	 */
	@Override protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "MndtId", mndtId);
		out.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		out.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		out.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		out.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
	}

}
