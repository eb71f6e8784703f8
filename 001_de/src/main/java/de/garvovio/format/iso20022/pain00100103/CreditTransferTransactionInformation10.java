package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements providing further details of the individual transaction(s)
 * included in the payment batch.
 */
public class CreditTransferTransactionInformation10 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Set of elements used to provide a set of identification information to
	 * identify the transaction.
	 */
	private PaymentIdentification1 pmtId;

	/**
	 * There is no setter. PmtId is set only through the constructor or while parsing.
	 */
	public PaymentIdentification1 getPmtId() {
		return pmtId;
	}

	/**
	 * Set of elements used to further specify the type of transaction.
	 */
	private PaymentTypeInformation19 pmtTpInf;

	public PaymentTypeInformation19 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(final PaymentTypeInformation19 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	/**
	 * Amount of money to be moved between the debtor and creditor, before
	 * deduction of charges, expressed in the currency as ordered by the
	 * initiating party.
	 */
	private AmountType3Choice amt;

	/**
	 * There is no setter. Amt is set only through the constructor or while parsing.
	 */
	public AmountType3Choice getAmt() {
		return amt;
	}

	/**
	 * Provides details on the currency exchange rate and the resulting
	 * currency(ies) of the transfer.
	 */
	private ExchangeRateInformation1 xchgRateInf;

	public ExchangeRateInformation1 getXchgRateInf() {
		return xchgRateInf;
	}

	public void setXchgRateInf(final ExchangeRateInformation1 xchgRateInf) {
		this.xchgRateInf = xchgRateInf;
	}

	/**
	 * Specifies which party/parties will bear the charges associated with the
	 * processing of the payment transaction.
	 */
	private ChargeBearerType1Code chrgBr;

	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(final ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	/**
	 * Set of elements used to provide information on the cheque to be sent.
	 */
	private Cheque6 chqInstr;

	public Cheque6 getChqInstr() {
		return chqInstr;
	}

	public void setChqInstr(final Cheque6 chqInstr) {
		this.chqInstr = chqInstr;
	}

	/**
	 * Ultimate party that owes an amount of money to the (ultimate) creditor.
	 */
	private PartyIdentification32 ultmtDbtr;

	public PartyIdentification32 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(final PartyIdentification32 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	/**
	 * Agent between the debtor's agent and the creditor's agent. The
	 * intermediary agent is, for example, used when the debtor agent and
	 * creditor agent do not have a relationship allowing them to settle directly.
	 */
	private BranchAndFinancialInstitutionIdentification4 intrmyAgt1;

	public BranchAndFinancialInstitutionIdentification4 getIntrmyAgt1() {
		return intrmyAgt1;
	}

	public void setIntrmyAgt1(
			final BranchAndFinancialInstitutionIdentification4 intrmyAgt1) {
		this.intrmyAgt1 = intrmyAgt1;
	}

	/**
	 * Account of the intermediary agent 1.
	 */
	private CashAccount16 intrmyAgt1Acct;

	public CashAccount16 getIntrmyAgt1Acct() {
		return intrmyAgt1Acct;
	}

	public void setIntrmyAgt1Acct(final CashAccount16 intrmyAgt1Acct) {
		this.intrmyAgt1Acct = intrmyAgt1Acct;
	}

	/**
	 * Agent between the debtor's agent and the creditor's agent. The
	 * intermediary agent is, for example, used when the debtor agent and
	 * creditor agent do not have a relationship allowing them to settle directly.
	 */
	private BranchAndFinancialInstitutionIdentification4 intrmyAgt2;

	public BranchAndFinancialInstitutionIdentification4 getIntrmyAgt2() {
		return intrmyAgt2;
	}

	public void setIntrmyAgt2(
			final BranchAndFinancialInstitutionIdentification4 intrmyAgt2) {
		this.intrmyAgt2 = intrmyAgt2;
	}

	/**
	 * Account of intermediary agent 2.
	 */
	private CashAccount16 intrmyAgt2Acct;

	public CashAccount16 getIntrmyAgt2Acct() {
		return intrmyAgt2Acct;
	}

	public void setIntrmyAgt2Acct(final CashAccount16 intrmyAgt2Acct) {
		this.intrmyAgt2Acct = intrmyAgt2Acct;
	}

	/**
	 * Agent between the debtor's agent and the creditor's agent. The
	 * intermediary agent is, for example, used when the debtor agent and
	 * creditor agent do not have a relationship allowing them to settle directly.
	 */
	private BranchAndFinancialInstitutionIdentification4 intrmyAgt3;

	public BranchAndFinancialInstitutionIdentification4 getIntrmyAgt3() {
		return intrmyAgt3;
	}

	public void setIntrmyAgt3(
			final BranchAndFinancialInstitutionIdentification4 intrmyAgt3) {
		this.intrmyAgt3 = intrmyAgt3;
	}

	/**
	 * Account of the intermediary agent 3.
	 */
	private CashAccount16 intrmyAgt3Acct;

	public CashAccount16 getIntrmyAgt3Acct() {
		return intrmyAgt3Acct;
	}

	public void setIntrmyAgt3Acct(final CashAccount16 intrmyAgt3Acct) {
		this.intrmyAgt3Acct = intrmyAgt3Acct;
	}

	/**
	 * Financial institution servicing an account for the creditor.
	 */
	private BranchAndFinancialInstitutionIdentification4 cdtrAgt;

	public BranchAndFinancialInstitutionIdentification4 getCdtrAgt() {
		return cdtrAgt;
	}

	public void setCdtrAgt(
			final BranchAndFinancialInstitutionIdentification4 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	/**
	 * Account of the creditor agent.
	 */
	private CashAccount16 cdtrAgtAcct;

	public CashAccount16 getCdtrAgtAcct() {
		return cdtrAgtAcct;
	}

	public void setCdtrAgtAcct(final CashAccount16 cdtrAgtAcct) {
		this.cdtrAgtAcct = cdtrAgtAcct;
	}

	/**
	 * Party to which an amount of money is due.
	 */
	private PartyIdentification32 cdtr;

	public PartyIdentification32 getCdtr() {
		return cdtr;
	}

	public void setCdtr(final PartyIdentification32 cdtr) {
		this.cdtr = cdtr;
	}

	/**
	 * Unambiguous identification of the account of the creditor to which a
	 * credit amount will be booked in the creditor's account.
	 */
	private CashAccount16 cdtrAcct;

	public CashAccount16 getCdtrAcct() {
		return cdtrAcct;
	}

	public void setCdtrAcct(final CashAccount16 cdtrAcct) {
		this.cdtrAcct = cdtrAcct;
	}

	/**
	 * Ultimate party to which an amount of money is due.
	 */
	private PartyIdentification32 ultmtCdtr;

	public PartyIdentification32 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(final PartyIdentification32 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	/**
	 * Further information related to the processing of the payment instruction,
	 * provided by the initiating party, and which may need manual processing.
	 */
	private List<InstructionForCreditorAgent1> instrForCdtrAgts = new ArrayList<InstructionForCreditorAgent1>(
			0);

	/**
	 * Returns the list field itself, not a copy. Callers add entries here because there is no
	 * setter.
	 */
	public List<InstructionForCreditorAgent1> getInstrForCdtrAgts() {
		return instrForCdtrAgts;
	}

	/**
	 * Further information related to the processing of the payment instruction,
	 * provided by the initiating party, and which may need manual processing.
	 */
	private Max140Text instrForDbtrAgt;

	public Max140Text getInstrForDbtrAgt() {
		return instrForDbtrAgt;
	}

	public void setInstrForDbtrAgt(final Max140Text instrForDbtrAgt) {
		this.instrForDbtrAgt = instrForDbtrAgt;
	}

	/**
	 * Underlying reason for the payment transaction.
	 */
	private Purpose2Choice purp;

	public Purpose2Choice getPurp() {
		return purp;
	}

	public void setPurp(final Purpose2Choice purp) {
		this.purp = purp;
	}

	/**
	 * Regulatory reporting information.
	 */
	private List<RegulatoryReporting3> rgltryRptgs = new ArrayList<RegulatoryReporting3>(
			0);

	/**
	 * Returns the list field itself. Entries are added to it directly.
	 */
	public List<RegulatoryReporting3> getRgltryRptgs() {
		return rgltryRptgs;
	}

	/**
	 * Set of elements used to provide information on duties, taxes, levies, etc.,
	 * due to the government .
	 */
	private TaxInformation3 tax;

	public TaxInformation3 getTax() {
		return tax;
	}

	public void setTax(final TaxInformation3 tax) {
		this.tax = tax;
	}

	/**
	 * Set of elements used to provide information on the location of the
	 * associated remittance.
	 */
	private List<RemittanceLocation2> rltdRmtInfs = new ArrayList<RemittanceLocation2>(
			0);

	/**
	 * Returns the list field itself. Entries are added to it directly.
	 */
	public List<RemittanceLocation2> getRltdRmtInfs() {
		return rltdRmtInfs;
	}

	/**
	 * Information supplied to enable the matching/reconciliation of an entry with
	 * the items that the payment is intended to settle, such as commercial
	 * invoices in an accounts' receivable system.
	 */
	private RemittanceInformation5 rmtInf;

	public RemittanceInformation5 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(final RemittanceInformation5 rmtInf) {
		this.rmtInf = rmtInf;
	}

	/**
	 * Sets PmtId and Amt, the children at positions 0 and 2 that later children name as their
	 * preceding mandatory element. Every other field stays null and every list stays empty.
	 */
	public CreditTransferTransactionInformation10(
			final PaymentIdentification1 pmtId, final AmountType3Choice amt) {
		super();
		this.pmtId = pmtId;
		this.amt = amt;
	}

	/**
	 * Used when parsing, where the children are filled by createChild.
	 */
	public CreditTransferTransactionInformation10() {
		super();
	}

	/**
	 * Positions 0 to 24 follow the order printValue writes. From ChrgBr on, the first argument is
	 * 2, the position of Amt. Amt itself passes 0, the position of PmtId. PmtTpInf and XchgRateInf
	 * may sit between those two. Other namespaces and unknown names return null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("PmtId".equals(localName) && parser.allowChild(0)) {
				return pmtId = new PaymentIdentification1();
			}
			if ("PmtTpInf".equals(localName) && parser.allowChild(1)) {
				return pmtTpInf = new PaymentTypeInformation19();
			}
			// The first argument 0 refers to PmtId. PmtTpInf at position 1 may be skipped before
			// Amt.
			if ("Amt".equals(localName) && parser.allowChild(0, 2)) {
				return amt = new AmountType3Choice();
			}
			if ("XchgRateInf".equals(localName) && parser.allowChild(3)) {
				return xchgRateInf = new ExchangeRateInformation1();
			}
			if ("ChrgBr".equals(localName) && parser.allowChild(2, 4)) {
				return chrgBr = new ChargeBearerType1Code();
			}
			if ("ChqInstr".equals(localName) && parser.allowChild(2, 5)) {
				return chqInstr = new Cheque6();
			}
			if ("UltmtDbtr".equals(localName) && parser.allowChild(2, 6)) {
				return ultmtDbtr = new PartyIdentification32();
			}
			if ("IntrmyAgt1".equals(localName) && parser.allowChild(2, 7)) {
				return intrmyAgt1 = new BranchAndFinancialInstitutionIdentification4();
			}
			if ("IntrmyAgt1Acct".equals(localName) && parser.allowChild(2, 8)) {
				return intrmyAgt1Acct = new CashAccount16();
			}
			if ("IntrmyAgt2".equals(localName) && parser.allowChild(2, 9)) {
				return intrmyAgt2 = new BranchAndFinancialInstitutionIdentification4();
			}
			if ("IntrmyAgt2Acct".equals(localName) && parser.allowChild(2, 10)) {
				return intrmyAgt2Acct = new CashAccount16();
			}
			if ("IntrmyAgt3".equals(localName) && parser.allowChild(2, 11)) {
				return intrmyAgt3 = new BranchAndFinancialInstitutionIdentification4();
			}
			if ("IntrmyAgt3Acct".equals(localName) && parser.allowChild(2, 12)) {
				return intrmyAgt3Acct = new CashAccount16();
			}
			if ("CdtrAgt".equals(localName) && parser.allowChild(2, 13)) {
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification4();
			}
			if ("CdtrAgtAcct".equals(localName) && parser.allowChild(2, 14)) {
				return cdtrAgtAcct = new CashAccount16();
			}
			if ("Cdtr".equals(localName) && parser.allowChild(2, 15)) {
				return cdtr = new PartyIdentification32();
			}
			if ("CdtrAcct".equals(localName) && parser.allowChild(2, 16)) {
				return cdtrAcct = new CashAccount16();
			}
			if ("UltmtCdtr".equals(localName) && parser.allowChild(2, 17)) {
				return ultmtCdtr = new PartyIdentification32();
			}
			// A repeating child uses allowOrIsChild, so position 18 can be entered again. Each
			// occurrence is appended in document order instead of replacing a field.
			if ("InstrForCdtrAgt".equals(localName)
					&& parser.allowOrIsChild(2, 18)) {
				InstructionForCreditorAgent1 instrForCdtrAgt = new InstructionForCreditorAgent1();
				instrForCdtrAgts.add(instrForCdtrAgt);
				return instrForCdtrAgt;
			}
			if ("InstrForDbtrAgt".equals(localName) && parser.allowChild(2, 19)) {
				return instrForDbtrAgt = new Max140Text();
			}
			if ("Purp".equals(localName) && parser.allowChild(2, 20)) {
				return purp = new Purpose2Choice();
			}
			// Repeats at position 21. Each occurrence is added to rgltryRptgs in document order.
			if ("RgltryRptg".equals(localName) && parser.allowOrIsChild(2, 21)) {
				RegulatoryReporting3 rgltryRptg = new RegulatoryReporting3();
				rgltryRptgs.add(rgltryRptg);
				return rgltryRptg;
			}
			if ("Tax".equals(localName) && parser.allowChild(2, 22)) {
				return tax = new TaxInformation3();
			}
			// Repeats at position 23. Each occurrence is added to rltdRmtInfs in document order.
			if ("RltdRmtInf".equals(localName) && parser.allowOrIsChild(2, 23)) {
				RemittanceLocation2 rltdRmtInf = new RemittanceLocation2();
				rltdRmtInfs.add(rltdRmtInf);
				return rltdRmtInf;
			}
			if ("RmtInf".equals(localName) && parser.allowChild(2, 24)) {
				return rmtInf = new RemittanceInformation5();
			}
		}
		return null;
	}

	/**
	 * Checks position 2, Amt, the last mandatory child. Missing optional children after it do not
	 * matter here.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(2);
	}

	/**
	 * The write order is the element order in the output, and it must match the positions in
	 * createChild. Repeating children are written from their lists, one element per entry, in list
	 * order.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "PmtId", pmtId);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "XchgRateInf", xchgRateInf);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "ChqInstr", chqInstr);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "IntrmyAgt1", intrmyAgt1);
		writer.writeNamespacedElement(null, "IntrmyAgt1Acct", intrmyAgt1Acct);
		writer.writeNamespacedElement(null, "IntrmyAgt2", intrmyAgt2);
		writer.writeNamespacedElement(null, "IntrmyAgt2Acct", intrmyAgt2Acct);
		writer.writeNamespacedElement(null, "IntrmyAgt3", intrmyAgt3);
		writer.writeNamespacedElement(null, "IntrmyAgt3Acct", intrmyAgt3Acct);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgtAcct", cdtrAgtAcct);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeElements(null, "InstrForCdtrAgt", instrForCdtrAgts);
		writer.writeNamespacedElement(null, "InstrForDbtrAgt", instrForDbtrAgt);
		writer.writeNamespacedElement(null, "Purp", purp);
		writer.writeElements(null, "RgltryRptg", rgltryRptgs);
		writer.writeNamespacedElement(null, "Tax", tax);
		writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
	}
}
