/*
 * Holds up to eight mandate child elements, each kept in its own field with a getter and setter.
 * During parsing, createChild matches a child's local name in the parent namespace and asks the
 * parser whether that slot is allowed. It then creates an empty value object, stores it in the
 * field and returns it so the parser can fill it. printValue writes the fields back in the same
 * order as the slot numbers. There is no endElement override, so no mandatory-child check runs
 * here when the element closes.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class MandateRelatedInformation6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text mndtId;
	public Max35Text getMndtId() {
		return mndtId;
	}
	public void setMndtId(Max35Text mndtId) {
		this.mndtId = mndtId;
	}

	private ISODate dtOfSgntr;
	public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}
	public void setDtOfSgntr(ISODate dtOfSgntr) {
		this.dtOfSgntr = dtOfSgntr;
	}

	private TrueFalseIndicator amdmntInd;
	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}
	public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
		this.amdmntInd = amdmntInd;
	}

	private AmendmentInformationDetails6 amdmntInfDtls;
	public AmendmentInformationDetails6 getAmdmntInfDtls() {
		return amdmntInfDtls;
	}
	public void setAmdmntInfDtls(AmendmentInformationDetails6 amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}

	private Max1025Text elctrncSgntr;
	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}
	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}

	private ISODate frstColltnDt;
	public ISODate getFrstColltnDt() {
		return frstColltnDt;
	}
	public void setFrstColltnDt(ISODate frstColltnDt) {
		this.frstColltnDt = frstColltnDt;
	}

	private ISODate fnlColltnDt;
	public ISODate getFnlColltnDt() {
		return fnlColltnDt;
	}
	public void setFnlColltnDt(ISODate fnlColltnDt) {
		this.fnlColltnDt = fnlColltnDt;
	}

	private Frequency1Code frqcy;
	public Frequency1Code getFrqcy() {
		return frqcy;
	}
	public void setFrqcy(Frequency1Code frqcy) {
		this.frqcy = frqcy;
	}

	public MandateRelatedInformation6() {
		super();
	}

	/**
	 * MndtId uses allowChild(0), while the seven others pass -1 with slots 1 to 7, keeping the
	 * order MndtId, DtOfSgntr, AmdmntInd, AmdmntInfDtls, ElctrncSgntr, FrstColltnDt, FnlColltnDt,
	 * Frqcy.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("MndtId".equals(localName) && parser.allowChild(0)) {
				// The assignment both records the new child and returns it; if the parser admits a
				// second element of the same name, the later object replaces the earlier one in
				// the field.
				return mndtId = new Max35Text();
			} else if("DtOfSgntr".equals(localName) && parser.allowChild(-1, 1)) {
				return dtOfSgntr = new ISODate();
			} else if("AmdmntInd".equals(localName) && parser.allowChild(-1, 2)) {
				return amdmntInd = new TrueFalseIndicator();
			} else if("AmdmntInfDtls".equals(localName) && parser.allowChild(-1, 3)) {
				return amdmntInfDtls = new AmendmentInformationDetails6();
			} else if("ElctrncSgntr".equals(localName) && parser.allowChild(-1, 4)) {
				return elctrncSgntr = new Max1025Text();
			} else if("FrstColltnDt".equals(localName) && parser.allowChild(-1, 5)) {
				return frstColltnDt = new ISODate();
			} else if("FnlColltnDt".equals(localName) && parser.allowChild(-1, 6)) {
				return fnlColltnDt = new ISODate();
			} else if("Frqcy".equals(localName) && parser.allowChild(-1, 7)) {
				return frqcy = new Frequency1Code();
			}
		}
		// Returned for a tag outside the parent namespace, an unknown name or a slot the parser
		// refuses.
		return null;
	}

	/**
	 * Fields are written in slot order 0 to 7, and a field that was never parsed or set is still
	 * passed to writeNamespacedElement as null.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MndtId", mndtId);
		writer.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		writer.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		writer.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		writer.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
		writer.writeNamespacedElement(null, "FrstColltnDt", frstColltnDt);
		writer.writeNamespacedElement(null, "FnlColltnDt", fnlColltnDt);
		writer.writeNamespacedElement(null, "Frqcy", frqcy);
	}
}
