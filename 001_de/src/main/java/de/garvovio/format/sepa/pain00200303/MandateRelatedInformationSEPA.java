/*
 * Holds mandate details: an id, a date of signature, an amendment flag, amendment details and an
 * electronic signature. Each is a mutable field with a getter and a setter. Objects come from the
 * implicit no-argument constructor and are filled either by setters or by parsing. Parsing builds
 * each child from its tag name with allowChild positions 0 to 4, in the same order printValue
 * writes them back.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateRelatedInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text mndtId;
	private ISODate dtOfSgntr;
	private TrueFalseIndicator amdmntInd;
	private AmendmentInformationDetailsSEPA amdmntInfDtls;
	private Max1025Text elctrncSgntr;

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

	/* *** serialization support *** */

	protected BaseElement createChild(ElementParser parser,
			String uri, String localName, String qName) throws SAXException {

		// MndtId uses the one-argument allowChild(0), while the other four pass -1 first, followed
		// by their positions 1 to 4. A tag outside these five, or in another namespace, yields
		// null.
		if (parser.isParentUri(uri)) {
			if ("MndtId".equals(localName) && parser.allowChild(0)) {
				this.mndtId = new Max35Text();
				return mndtId;
			}
			// Example: DtOfSgntr following MndtId reaches this line with position 1; it stores a
			// fresh ISODate and returns it, so the field and the returned child are the same
			// object.
			if ("DtOfSgntr".equals(localName) && parser.allowChild(-1, 1)) {
				this.dtOfSgntr = new ISODate();
				return dtOfSgntr;
			}
			if ("AmdmntInd".equals(localName) && parser.allowChild(-1, 2)) {
				this.amdmntInd = new TrueFalseIndicator();
				return amdmntInd;
			}
			if ("AmdmntInfDtls".equals(localName) && parser.allowChild(-1, 3)) {
				this.amdmntInfDtls = new AmendmentInformationDetailsSEPA();
				return amdmntInfDtls;
			}
			if ("ElctrncSgntr".equals(localName) && parser.allowChild(-1, 4)) {
				this.elctrncSgntr = new Max1025Text();
				return elctrncSgntr;
			}
		}
		return null;
	}

	/**
	 * Writes all five fields in a fixed order. Fields that are still null are passed to
	 * writeNamespacedElement as null, and that method decides how to render them.
	 */
	@Override
	protected void printValue(XmlWriter mapper) {
		mapper.writeNamespacedElement(null, "MndtId", mndtId);
		mapper.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		mapper.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		mapper.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		mapper.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
	}
}
