/*
 * Holds mandate details for a direct debit: the mandate reference, signature date, amendment
 * indicator and details, electronic signature, first and final collection dates, frequency, setup
 * reason and tracking days. Every field has a getter and a setter and only the implicit default
 * constructor exists, so objects are built empty and filled by setters or by parsing. createChild
 * maps each of the ten child tags to a new value object at positions 0 to 9, and printValue writes
 * them back in the same order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateRelatedInformation14 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Unique identification, as a reference, for the
	 *            mandate.
	 */
	private Max35Text mndtId;
	/** Date on which the mandate was signed. */
	private ISODate dtOfSgntr;
	/** Indicates whether the underlying mandate is amended or not. */
	private TrueFalseIndicator amdmntInd;
	/**
	 * Provides further details regarding the amended
	 *            mandate.
	 */
	private AmendmentInformationDetails13 amdmntInfDtls;
	/** Electronic signature of the mandate. */
	private Max1025Text elctrncSgntr;
	/** Date of the first direct debit instruction that is presented by the creditor for collection. */
	private ISODate frstColltnDt;
	/** Date of the final direct debit instruction that is presented by the creditor for collection. */
	private ISODate fnlColltnDt;
	/** Frequency of the direct debits. */
	private Frequency36Choice frqcy;
	/** Reason for the creation of the mandate. */
	private MandateSetupReason1Choice rsn;
	/** Number of tracking days. */
	private Exact2NumericText trckgDays;

	/**
	 * Each field is optional, so any of these getters can return null for an element built in code
	 * or parsed from XML that leaves the child out.
	 */
	public Max35Text getMndtId() { return mndtId; }
	public void setMndtId(Max35Text value) { this.mndtId = value; }
	public ISODate getDtOfSgntr() { return dtOfSgntr; }
	public void setDtOfSgntr(ISODate value) { this.dtOfSgntr = value; }
	public TrueFalseIndicator getAmdmntInd() { return amdmntInd; }
	public void setAmdmntInd(TrueFalseIndicator value) { this.amdmntInd = value; }
	public AmendmentInformationDetails13 getAmdmntInfDtls() { return amdmntInfDtls; }
	public void setAmdmntInfDtls(AmendmentInformationDetails13 value) { this.amdmntInfDtls = value; }
	public Max1025Text getElctrncSgntr() { return elctrncSgntr; }
	public void setElctrncSgntr(Max1025Text value) { this.elctrncSgntr = value; }
	public ISODate getFrstColltnDt() { return frstColltnDt; }
	public void setFrstColltnDt(ISODate value) { this.frstColltnDt = value; }
	public ISODate getFnlColltnDt() { return fnlColltnDt; }
	public void setFnlColltnDt(ISODate value) { this.fnlColltnDt = value; }
	public Frequency36Choice getFrqcy() { return frqcy; }
	public void setFrqcy(Frequency36Choice value) { this.frqcy = value; }
	public MandateSetupReason1Choice getRsn() { return rsn; }
	public void setRsn(MandateSetupReason1Choice value) { this.rsn = value; }
	public Exact2NumericText getTrckgDays() { return trckgDays; }
	public void setTrckgDays(Exact2NumericText value) { this.trckgDays = value; }

	/**
	 * No endElement override exists here, unlike the generic identification types, because none of
	 * the ten children is required.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentTag, String tag, String namespaceUri)
	    throws SAXException
	{
		if (parser.isParentUri(parentTag)) {
			// MndtId is the first child at position 0 and has no predecessor, so a single position
			// is passed.
			if ("MndtId".equals(tag) && parser.allowChild(0))
				return (mndtId = new Max35Text());
			// From DtOfSgntr on, every child pairs its own position with -1: no required child
			// comes before it, since all earlier children are optional and may be missing.
			if ("DtOfSgntr".equals(tag) && parser.allowChild(-1, 1))
				return (dtOfSgntr = new ISODate());
			if ("AmdmntInd".equals(tag) && parser.allowChild(-1, 2))
				return (amdmntInd = new TrueFalseIndicator());
			if ("AmdmntInfDtls".equals(tag) && parser.allowChild(-1,
			                                                        3))
				return (amdmntInfDtls = new AmendmentInformationDetails13());
			if ("ElctrncSgntr".equals(tag) && parser.allowChild(-1, 4))
				return (elctrncSgntr = new Max1025Text());
			if ("FrstColltnDt".equals(tag) && parser.allowChild(-1, 5))
				return (frstColltnDt = new ISODate());
			if ("FnlColltnDt".equals(tag) && parser.allowChild(-1, 6))
				return (fnlColltnDt = new ISODate());
			if ("Frqcy".equals(tag) && parser.allowChild(-1, 7))
				return (frqcy = new Frequency36Choice());
			if ("Rsn".equals(tag) && parser.allowChild(-1, 8))
				return (rsn = new MandateSetupReason1Choice());
			// TrckgDays is the last child at position 9 and is held as Exact2NumericText.
			if ("TrckgDays".equals(tag) && parser.allowChild(-1, 9))
				return (trckgDays = new Exact2NumericText());
		}
		return null;
	}

	/**
	 * The ten writes follow the parse positions 0 to 9; reordering them would change the order of
	 * child elements in the output.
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
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeNamespacedElement(null, "TrckgDays", trckgDays);
	}
}
