/*
 * Holds a charges record: an amount that the constructor requires, plus a total, an indicator, a
 * type, a rate, a bearer code, a party and tax details, each of which has a setter. createChild
 * assigns each child tag to its field after an index check. endElement checks the required part,
 * and printValue writes the eight fields back in the order of those indices. A Br value is checked
 * against its four codes when its own element ends.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ChargesInformation6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount ttlChrgsAndTaxAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlChrgsAndTaxAmt() {
		return ttlChrgsAndTaxAmt;
	}
	public void setTtlChrgsAndTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlChrgsAndTaxAmt) {
		this.ttlChrgsAndTaxAmt = ttlChrgsAndTaxAmt;
	}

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

	private ChargeType2Choice tp;
	public ChargeType2Choice getTp() {
		return tp;
	}
	public void setTp(ChargeType2Choice tp) {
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

	private BranchAndFinancialInstitutionIdentification4 pty;
	public BranchAndFinancialInstitutionIdentification4 getPty() {
		return pty;
	}
	public void setPty(BranchAndFinancialInstitutionIdentification4 pty) {
		this.pty = pty;
	}

	private TaxCharges2 tax;
	public TaxCharges2 getTax() {
		return tax;
	}
	public void setTax(TaxCharges2 tax) {
		this.tax = tax;
	}

	/**
	 * amt alone has no setter, so outside parsing this constructor is the only way to set it.
	 */
	public ChargesInformation6(ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.amt = amt;
	}

	public ChargesInformation6() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Indices follow the print order, from TtlChrgsAndTaxAmt at 0 through Tax at 7. Amt
			// passes -1 before its own index 1, because no constructor field comes before it. Tp,
			// Rate, Br, Pty and Tax pass 1, the index of Amt, before their own index. CdtDbtInd
			// directly follows Amt and passes only its own 2.
			if("TtlChrgsAndTaxAmt".equals(localName) && parser.allowChild(0)) {
				return ttlChrgsAndTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("Amt".equals(localName) && parser.allowChild(-1, 1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("CdtDbtInd".equals(localName) && parser.allowChild(2)) {
				return cdtDbtInd = new CreditDebitCode();
			} else if("Tp".equals(localName) && parser.allowChild(1, 3)) {
				return tp = new ChargeType2Choice();
			} else if("Rate".equals(localName) && parser.allowChild(1, 4)) {
				return rate = new PercentageRate();
			} else if("Br".equals(localName) && parser.allowChild(1, 5)) {
				return br = new ChargeBearerType1Code();
			} else if("Pty".equals(localName) && parser.allowChild(1, 6)) {
				return pty = new BranchAndFinancialInstitutionIdentification4();
			} else if("Tax".equals(localName) && parser.allowChild(1, 7)) {
				return tax = new TaxCharges2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of Amt, the one field the constructor takes; the other seven have
		// setters.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "TtlChrgsAndTaxAmt", ttlChrgsAndTaxAmt);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Rate", rate);
		writer.writeNamespacedElement(null, "Br", br);
		writer.writeNamespacedElement(null, "Pty", pty);
		writer.writeNamespacedElement(null, "Tax", tax);
	}
}
