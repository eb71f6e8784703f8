package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 
 * Totals of the entries per bank transaction code.
 * 
 */
public class TotalsPerBankTransactionCode5 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * NbOfNtries and Sum are not cross-checked against CdtNtries or DbtNtries anywhere in this
	 * class.
	 */
	private Max15NumericText nbOfNtries;
	private DecimalNumber sum;
	private AmountAndDirection35 ttlNetNtry;
	private NumberAndSumOfTransactions1 cdtNtries;
	private NumberAndSumOfTransactions1 dbtNtries;
	private TrueFalseIndicator fcstInd;
	/**
	 * bkTxCd has no setter; it comes only from the one-argument constructor or from parsing.
	 */
	private BankTransactionCodeStructure4 bkTxCd;

	/**
	 * Number of transactions that have been processed during the reporting period.
	 */
	public Max15NumericText getNbOfNtries() {
		return nbOfNtries;
	}

	/**
	 * Number of transactions that have been processed during the reporting period.
	 */
	public void setNbOfNtries(Max15NumericText value) {
		this.nbOfNtries = value;
	}

	/**
	 * Summed amount of transactions that have been processed during the reporting period.
	 */
	public DecimalNumber getSum() {
		return sum;
	}

	/**
	 * Summed amount of transactions that have been processed during the reporting period.
	 */
	public void setSum(DecimalNumber value) {
		this.sum = value;
	}

	/**
	 * Amount and credit debit information of total net entries. This total amount is a positive amount value if it defines a net credit balance, or it is a negative amount value when it defines a net debit balance.
	 */
	public AmountAndDirection35 getTtlNetNtry() {
		return ttlNetNtry;
	}

	/**
	 * Amount and credit debit information of total net entries. This total amount is a positive amount value if it defines a net credit balance, or it is a negative amount value when it defines a net debit balance.
	 */
	public void setTtlNetNtry(AmountAndDirection35 value) {
		this.ttlNetNtry = value;
	}

	/**
	 * Amount and credit debit information of total credit entries.
	 */
	public NumberAndSumOfTransactions1 getCdtNtries() {
		return cdtNtries;
	}

	/**
	 * Amount and credit debit information of total credit entries.
	 */
	public void setCdtNtries(NumberAndSumOfTransactions1 value) {
		this.cdtNtries = value;
	}

	/**
	 * Amount and credit debit information of total debit entries.
	 */
	public NumberAndSumOfTransactions1 getDbtNtries() {
		return dbtNtries;
	}

	/**
	 * Amount and credit debit information of total debit entries.
	 */
	public void setDbtNtries(NumberAndSumOfTransactions1 value) {
		this.dbtNtries = value;
	}

	/**
	 * Total amount set for forecast and true flag. If the ForecastIndicator is set to TRUE than the total amount defines forecasted entries, if the ForecastInd is set to FALSE then total amount contains booked entries.
	 */
	public TrueFalseIndicator getFcstInd() {
		return fcstInd;
	}

	/**
	 * Total amount set for forecast and true flag. If the ForecastIndicator is set to TRUE than the total amount defines forecasted entries, if the ForecastInd is set to FALSE then total amount contains booked entries.
	 */
	public void setFcstInd(TrueFalseIndicator value) {
		this.fcstInd = value;
	}

	/**
	 * Bank transaction code to specify the underlying economic reason for the entry, proprietary and structured data.
	 */
	public BankTransactionCodeStructure4 getBkTxCd() {
		return bkTxCd;
	}

	/**
	 * The list starts empty and is never null; callers add availabilities through the returned
	 * list.
	 */
	private List<CashAvailability1> avlbtys = new ArrayList<CashAvailability1>(0);

	/**
	 * Amount available at a specified date.
	 */
	public List<CashAvailability1> getAvlbtys() {
		return avlbtys;
	}

	private DateAndDateTime2Choice dt;

	/**
	 * Date and time when the summary is calculated.
	 */
	public DateAndDateTime2Choice getDt() {
		return dt;
	}

	/**
	 * Date and time when the summary is calculated.
	 */
	public void setDt(DateAndDateTime2Choice value) {
		this.dt = value;
	}

	public TotalsPerBankTransactionCode5(BankTransactionCodeStructure4 bkTxCd) {
		this.bkTxCd = bkTxCd;
	}
	
	/**
	 * Leaves bkTxCd null until parsing sets it, so printing before that hands null to the writer
	 * for the mandatory code.
	 */
	public TotalsPerBankTransactionCode5() {
	}

	/**
	 * Positions 0 to 8 follow the field order NbOfNtries through Dt, which is also the write order
	 * in printValue. A new child needs renumbering in both places.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String tag, String qname)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("NbOfNtries".equals(tag)) {
				if (!parser.allowChild(0)) return null;
				nbOfNtries = new Max15NumericText();
				return nbOfNtries;
			}
			if ("Sum".equals(tag)) {
				if (!parser.allowChild(-1,1)) return null;
				sum = new DecimalNumber();
				return sum;
			}
			if ("TtlNetNtry".equals(tag)) {
				if (!parser.allowChild(-1,2)) return null;
				ttlNetNtry = new AmountAndDirection35();
				return ttlNetNtry;
			}
			if ("CdtNtries".equals(tag)) {
				if (!parser.allowChild(-1,3)) return null;
				cdtNtries = new NumberAndSumOfTransactions1();
				return cdtNtries;
			}
			if ("DbtNtries".equals(tag)) {
				if (!parser.allowChild(-1,4)) return null;
				dbtNtries = new NumberAndSumOfTransactions1();
				return dbtNtries;
			}
			if ("FcstInd".equals(tag)) {
				if (!parser.allowChild(-1,5)) return null;
				fcstInd = new TrueFalseIndicator();
				return fcstInd;
			}
			if ("BkTxCd".equals(tag)) {
				if (!parser.allowChild(-1,6)) return null;
				bkTxCd = new BankTransactionCodeStructure4();
				return bkTxCd;
			}
			if ("Avlbty".equals(tag)) {
				// Avlbty passes only index 7 to allowOrIsChild, unlike the -1 form used for the
				// other tags. Each accepted occurrence appends a new entry.
				if (!parser.allowOrIsChild(7)) return null;
				CashAvailability1 obj = new CashAvailability1();
				avlbtys.add(obj);
				return obj;
			}
			if ("Dt".equals(tag)) {
				// Dt passes 6, the BkTxCd position, where the other tags pass -1. Renumbering
				// BkTxCd means changing this call, endElement and the BkTxCd branch together.
				if (!parser.allowChild(6,8)) return null;
				dt = new DateAndDateTime2Choice();
				return dt;
			}
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// Index 6 is BkTxCd, the code the constructor takes, so it is the last mandatory child
		// checked; every other child is optional.
		parser.checkLastMandatory(6);
	}
	
	protected void printValue(XmlWriter printer) {
		printer.writeNamespacedElement(null,"NbOfNtries",nbOfNtries);
		printer.writeNamespacedElement(null,"Sum",sum);
		printer.writeNamespacedElement(null,"TtlNetNtry",ttlNetNtry);
		printer.writeNamespacedElement(null,"CdtNtries",cdtNtries);
		printer.writeNamespacedElement(null,"DbtNtries",dbtNtries);
		printer.writeNamespacedElement(null,"FcstInd",fcstInd);
		printer.writeNamespacedElement(null,"BkTxCd",bkTxCd);
		printer.writeElements(null,"Avlbty",avlbtys);
		printer.writeNamespacedElement(null,"Dt",dt);
	}	
}
