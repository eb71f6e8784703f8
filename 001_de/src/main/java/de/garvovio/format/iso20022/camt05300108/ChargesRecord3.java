/*
 * Models one charge record: a mandatory amount plus an optional credit/debit indicator, included
 * flag, type, rate, bearer code, agent and tax. Parsing creates each child at its fixed position,
 * 0 to 7, as its element appears. endElement checks the amount position, and printValue writes all
 * eight back in position order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ChargesRecord3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * amt has no setter and comes from the one-argument constructor or from parsing; every other
	 * field has a setter.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	private ChargeIncludedIndicator chrgInclInd;
	public ChargeIncludedIndicator getChrgInclInd() {
		return chrgInclInd;
	}
	public void setChrgInclInd(ChargeIncludedIndicator chrgInclInd) {
		this.chrgInclInd = chrgInclInd;
	}

	private ChargeType3Choice tp;
	public ChargeType3Choice getTp() {
		return tp;
	}
	public void setTp(ChargeType3Choice tp) {
		this.tp = tp;
	}

	private PercentageRate rate;
	public PercentageRate getRate() {
		return rate;
	}
	public void setRate(PercentageRate rate) {
		this.rate = rate;
	}

	private ChargeBearerType1Code br;
	public ChargeBearerType1Code getBr() {
		return br;
	}
	public void setBr(ChargeBearerType1Code br) {
		this.br = br;
	}

	private BranchAndFinancialInstitutionIdentification6 agt;
	public BranchAndFinancialInstitutionIdentification6 getAgt() {
		return agt;
	}
	public void setAgt(BranchAndFinancialInstitutionIdentification6 agt) {
		this.agt = agt;
	}

	private TaxCharges2 tax;
	public TaxCharges2 getTax() {
		return tax;
	}
	public void setTax(TaxCharges2 tax) {
		this.tax = tax;
	}

	/**
	 * Takes only amt because it is the one child checked as mandatory.
	 */
	public ChargesRecord3(ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.amt = amt;
	}

	public ChargesRecord3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Amt and CdtDbtInd pass only their position, while the children from ChrgInclInd on
			// also pass 0.
			if("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
				return cdtDbtInd = new CreditDebitCode();
			} else if("ChrgInclInd".equals(localName) && parser.allowChild(0, 2)) {
				return chrgInclInd = new ChargeIncludedIndicator();
			} else if("Tp".equals(localName) && parser.allowChild(0, 3)) {
				return tp = new ChargeType3Choice();
			} else if("Rate".equals(localName) && parser.allowChild(0, 4)) {
				return rate = new PercentageRate();
			} else if("Br".equals(localName) && parser.allowChild(0, 5)) {
				// Br becomes a ChargeBearerType1Code, whose endElement rejects values outside its
				// four codes.
				return br = new ChargeBearerType1Code();
			} else if("Agt".equals(localName) && parser.allowChild(0, 6)) {
				return agt = new BranchAndFinancialInstitutionIdentification6();
			} else if("Tax".equals(localName) && parser.allowChild(0, 7)) {
				return tax = new TaxCharges2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0, Amt, is the only mandatory child, so a record may end right after it.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This order must match positions 0 to 7 in createChild, so that written XML is read back
		// the same way.
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "ChrgInclInd", chrgInclInd);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Rate", rate);
		writer.writeNamespacedElement(null, "Br", br);
		writer.writeNamespacedElement(null, "Agt", agt);
		writer.writeNamespacedElement(null, "Tax", tax);
	}
}
