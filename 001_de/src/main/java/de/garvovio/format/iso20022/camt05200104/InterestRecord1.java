package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * The constructor takes the two leading elements, Amt and CdtDbtInd. The other five only have
 * setters and may stay null.
 */
public class InterestRecord1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Interest amount.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	/**
	 * Interest amount.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * Credit/debit interest amount indicator.
	 */
	private CreditDebitCode cdtDbtInd;

	/**
	 * Credit/debit interest amount indicator.
	 */
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	/**
	 * Identifies the nature of the interest being applied.
	 */
	private InterestType1Choice tp;

	/**
	 * Identifies the nature of the interest being applied.
	 */
	public InterestType1Choice getTp() {
		return tp;
	}

	/**
	 * Identifies the nature of the interest being applied.
	 */
	public void setTp(InterestType1Choice tp) {
		this.tp = tp;
	}

	/**
	 * Detailed information about the interest rate.
 The interest rate can be applied by date duration.
	 */
	private Rate3 rate;

	/**
	 * Detailed information about the interest rate.
 The interest rate can be applied by date duration.
	 */
	public Rate3 getRate() {
		return rate;
	}

	/**
	 * Detailed information about the interest rate.
 The interest rate can be applied by date duration.
	 */
	public void setRate(Rate3 rate) {
		this.rate = rate;
	}

	/**
	 * Period for which the interest is calculated.
	 */
	private DateTimePeriodDetails frToDt;

	/**
	 * Period for which the interest is calculated.
	 */
	public DateTimePeriodDetails getFrToDt() {
		return frToDt;
	}

	/**
	 * Period for which the interest is calculated.
	 */
	public void setFrToDt(DateTimePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}

	/**
	 * Reason for the interest payment, in text form.
	 */
	private Max35Text rsn;

	/**
	 * Reason for the interest payment, in text form.
	 */
	public Max35Text getRsn() {
		return rsn;
	}

	/**
	 * Reason for the interest payment, in text form.
	 */
	public void setRsn(Max35Text rsn) {
		this.rsn = rsn;
	}

	/**
	 * Amount of taxes.
	 */
	private TaxCharges2 tax;

	/**
	 * Amount of taxes.
	 */
	public TaxCharges2 getTax() {
		return tax;
	}

	/**
	 * Amount of taxes.
	 */
	public void setTax(TaxCharges2 tax) {
		this.tax = tax;
	}

	/**
	 * Use this constructor to build a record for writing. The no-argument constructor is the one
	 * createChild-style parsing code calls.
	 */
	public InterestRecord1(                                          ActiveOrHistoricCurrencyAndAmount amt,
                          CreditDebitCode cdtDbtInd
                          ) {
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}

	public InterestRecord1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// The index passed to allowChild follows element order: Amt 0, CdtDbtInd 1 and Tp 2, then
		// Rate to Tax 3 to 6.
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName)) {
				if (parser.allowChild(0)) {
					return amt = new ActiveOrHistoricCurrencyAndAmount();
				}
			}
			if ("CdtDbtInd".equals(localName)) {
				if (parser.allowChild(1)) {
					return cdtDbtInd = new CreditDebitCode();
				}
			}
			if ("Tp".equals(localName)) {
				if (parser.allowChild(2)) {
					return tp = new InterestType1Choice();
				}
			}
			// From Rate on, index 1 is passed as well as the element's own index. Tp passes only
			// 2.
			if ("Rate".equals(localName)) {
				if (parser.allowChild(1, 3)) {
					return rate = new Rate3();
				}
			}
			if ("FrToDt".equals(localName)) {
				if (parser.allowChild(1, 4)) {
					return frToDt = new DateTimePeriodDetails();
				}
			}
			if ("Rsn".equals(localName)) {
				if (parser.allowChild(1, 5)) {
					return rsn = new Max35Text();
				}
			}
			if ("Tax".equals(localName)) {
				if (parser.allowChild(1, 6)) {
					return tax = new TaxCharges2();
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is CdtDbtInd, the last of the two elements the constructor sets.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// This order matches the indices in createChild, so a record written here is read back
		// into the same fields.
		xmlWriter.writeNamespacedElement(null, "Amt", amt);
		xmlWriter.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		xmlWriter.writeNamespacedElement(null, "Tp", tp);
		xmlWriter.writeNamespacedElement(null, "Rate", rate);
		xmlWriter.writeNamespacedElement(null, "FrToDt", frToDt);
		xmlWriter.writeNamespacedElement(null, "Rsn", rsn);
		xmlWriter.writeNamespacedElement(null, "Tax", tax);
	}

}
