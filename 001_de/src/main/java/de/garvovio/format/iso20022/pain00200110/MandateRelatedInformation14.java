/*
 * Holds the mandate details of a payment as ten optional-looking child elements, each stored in
 * its own field with a getter and setter. createChild maps each child element name in the parent
 * namespace to one field and creates an empty typed value for the parser to fill. printValue
 * writes the same ten fields back in one fixed order, so parsed and built objects print alike.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateRelatedInformation14 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text mndtId;
	private ISODate dtOfSgntr;
	private TrueFalseIndicator amdmntInd;
	private AmendmentInformationDetails13 amdmntInfDtls;
	private Max1025Text elctrncSgntr;
	private ISODate frstColltnDt;
	private ISODate fnlColltnDt;
	private Frequency36Choice frqcy;
	private MandateSetupReason1Choice rsn;
	private Exact2NumericText trckgDays;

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

	public AmendmentInformationDetails13 getAmdmntInfDtls() {
		return amdmntInfDtls;
	}

	public void setAmdmntInfDtls(AmendmentInformationDetails13 amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}

	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}

	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}

	public ISODate getFrstColltnDt() {
		return frstColltnDt;
	}

	public void setFrstColltnDt(ISODate frstColltnDt) {
		this.frstColltnDt = frstColltnDt;
	}

	public ISODate getFnlColltnDt() {
		return fnlColltnDt;
	}

	public void setFnlColltnDt(ISODate fnlColltnDt) {
		this.fnlColltnDt = fnlColltnDt;
	}

	public Frequency36Choice getFrqcy() {
		return frqcy;
	}

	public void setFrqcy(Frequency36Choice frqcy) {
		this.frqcy = frqcy;
	}

	public MandateSetupReason1Choice getRsn() {
		return rsn;
	}

	public void setRsn(MandateSetupReason1Choice rsn) {
		this.rsn = rsn;
	}

	public Exact2NumericText getTrckgDays() {
		return trckgDays;
	}

	public void setTrckgDays(Exact2NumericText trckgDays) {
		this.trckgDays = trckgDays;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
			throws SAXException {
		// Children from any other namespace, or with unknown names, fall through and return null.
		if (parser.isParentUri(uri)) {
			// MndtId is gated with allowChild(0), while every later child passes -1 and its own
			// position. That split marks MndtId as the leading slot.
			if ("MndtId".equals(local) && parser.allowChild(0)) {
				mndtId = new Max35Text();
				return mndtId;
			} else if ("DtOfSgntr".equals(local) && parser.allowChild(-1, 1)) {
				dtOfSgntr = new ISODate();
				return dtOfSgntr;
			} else if ("AmdmntInd".equals(local) && parser.allowChild(-1, 2)) {
				amdmntInd = new TrueFalseIndicator();
				return amdmntInd;
			} else if ("AmdmntInfDtls".equals(local) && parser.allowChild(-1, 3)) {
				amdmntInfDtls = new AmendmentInformationDetails13();
				return amdmntInfDtls;
			} else if ("ElctrncSgntr".equals(local) && parser.allowChild(-1, 4)) {
				elctrncSgntr = new Max1025Text();
				return elctrncSgntr;
			} else if ("FrstColltnDt".equals(local) && parser.allowChild(-1, 5)) {
				frstColltnDt = new ISODate();
				return frstColltnDt;
			} else if ("FnlColltnDt".equals(local) && parser.allowChild(-1, 6)) {
				fnlColltnDt = new ISODate();
				return fnlColltnDt;
			} else if ("Frqcy".equals(local) && parser.allowChild(-1, 7)) {
				frqcy = new Frequency36Choice();
				return frqcy;
			} else if ("Rsn".equals(local) && parser.allowChild(-1, 8)) {
				rsn = new MandateSetupReason1Choice();
				return rsn;
			} else if ("TrckgDays".equals(local) && parser.allowChild(-1, 9)) {
				trckgDays = new Exact2NumericText();
				return trckgDays;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// Each call passes a null namespace and the field, which may be unset. The write order
		// here must stay matched with the position numbers used in createChild.
		xw.writeNamespacedElement(null, "MndtId", mndtId);
		xw.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		xw.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		xw.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		xw.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
		xw.writeNamespacedElement(null, "FrstColltnDt", frstColltnDt);
		xw.writeNamespacedElement(null, "FnlColltnDt", fnlColltnDt);
		xw.writeNamespacedElement(null, "Frqcy", frqcy);
		xw.writeNamespacedElement(null, "Rsn", rsn);
		xw.writeNamespacedElement(null, "TrckgDays", trckgDays);
	}
}
