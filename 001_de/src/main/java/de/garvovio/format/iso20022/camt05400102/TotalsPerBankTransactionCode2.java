/*
 * Reads and writes one group of totals. It holds a count text, two decimal amounts, a credit/debit
 * code, a true/false flag, a transaction code structure and a repeatable list of availability
 * items. createChild matches each child tag in the parent namespace, creates an object of the
 * right type, stores it and returns it for the parser to fill, using positions 0 to 6 in
 * printValue's order. endElement then names position 5, BkTxCd, as the last mandatory child. Code
 * building an instance by hand supplies BkTxCd through the constructor and the rest through
 * setters or the list getter.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TotalsPerBankTransactionCode2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max15NumericText nbOfNtries;
	/**
	 * Sum and ttlNetNtryAmt share the DecimalNumber type and differ only by tag name and position,
	 * 1 versus 2.
	 */
	private DecimalNumber sum;
	private DecimalNumber ttlNetNtryAmt;
	private CreditDebitCode cdtDbtInd;
	private TrueFalseIndicator fcstInd;
	private BankTransactionCodeStructure4 bkTxCd;
	private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);

	public Max15NumericText getNbOfNtries() {
		return nbOfNtries;
	}
	public void setNbOfNtries(Max15NumericText nbOfNtries) {
		this.nbOfNtries = nbOfNtries;
	}
	public DecimalNumber getSum() {
		return sum;
	}
	public void setSum(DecimalNumber sum) {
		this.sum = sum;
	}
	public DecimalNumber getTtlNetNtryAmt() {
		return ttlNetNtryAmt;
	}
	public void setTtlNetNtryAmt(DecimalNumber ttlNetNtryAmt) {
		this.ttlNetNtryAmt = ttlNetNtryAmt;
	}
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}
	public TrueFalseIndicator getFcstInd() {
		return fcstInd;
	}
	public void setFcstInd(TrueFalseIndicator fcstInd) {
		this.fcstInd = fcstInd;
	}
	/**
	 * BkTxCd has a getter but no setter, so outside parsing only the one-argument constructor sets
	 * it.
	 */
	public BankTransactionCodeStructure4 getBkTxCd() {
		return bkTxCd;
	}
	/**
	 * Returns the live list, so availability items added through it are the ones printValue
	 * writes.
	 */
	public List<CashBalanceAvailability2> getAvlbtys() {
		return avlbtys;
	}
	/**
	 * The only constructor argument is the child at position 5, the same position endElement
	 * checks as the last mandatory one. Every other field stays null until it is set.
	 */
	public TotalsPerBankTransactionCode2(BankTransactionCodeStructure4 bkTxCd) {
		super();
		this.bkTxCd = bkTxCd;
	}
	public TotalsPerBankTransactionCode2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("NbOfNtries".equals(localName)) {
				if (parser.allowChild(0)) {
					return this.nbOfNtries = new Max15NumericText();
				}
			}
			if ("Sum".equals(localName)) {
				if (parser.allowChild(-1, 1)) {
					return this.sum = new DecimalNumber();
				}
			}
			if ("TtlNetNtryAmt".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return this.ttlNetNtryAmt = new DecimalNumber();
				}
			}
			if ("CdtDbtInd".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					return this.cdtDbtInd = new CreditDebitCode();
				}
			}
			if ("FcstInd".equals(localName)) {
				if (parser.allowChild(-1, 4)) {
					return this.fcstInd = new TrueFalseIndicator();
				}
			}
			if ("BkTxCd".equals(localName)) {
				if (parser.allowChild(-1, 5)) {
					return this.bkTxCd = new BankTransactionCodeStructure4();
				}
			}
			if ("Avlbty".equals(localName)) {
				// Each Avlbty tag appends a new item to the list and returns it to be filled, so
				// repeats accumulate rather than overwrite.
				if (parser.allowOrIsChild(6)) {
					final CashBalanceAvailability2 cashBalanceAvailability2 = new CashBalanceAvailability2();
					this.avlbtys.add(cashBalanceAvailability2);
					return cashBalanceAvailability2;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 5 is BkTxCd's position in the order used by createChild and printValue. If children are
		// reordered, this number must move with BkTxCd.
		parser.checkLastMandatory(5);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The tags are written in position order 0 to 6, matching the numbers passed in
		// createChild.
		writer.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
		writer.writeNamespacedElement(null, "Sum", sum);
		writer.writeNamespacedElement(null, "TtlNetNtryAmt", ttlNetNtryAmt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "FcstInd", fcstInd);
		writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
		writer.writeElements(null, "Avlbty", avlbtys);
	}

}
