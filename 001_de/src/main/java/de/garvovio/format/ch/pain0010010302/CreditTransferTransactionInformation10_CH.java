package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides further details of the individual credit transfer transaction
 * included in the bulk.
 */
public class CreditTransferTransactionInformation10_CH extends BaseElement {
	private static final long serialVersionUID = 1L;

//
// Interface
//

	/**
	 * Set of elements used to provide information on the identification of a
	 * payment instruction.
	 */
	private PaymentIdentification1 pmtId;

	/**
	 * PmtId and Amt have no setters. They are set only through the two-argument constructor or
	 * while parsing.
	 */
	public PaymentIdentification1 getPmtId() {
		return pmtId;
	}

	/**
	 * Set of elements used to further specify the type of instruction contained
	 * in the payment information block.
	 */
	private PaymentTypeInformation19_CH pmtTpInf;

	public PaymentTypeInformation19_CH getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformation19_CH value) {
		pmtTpInf = value;
	}

	/**
	 * Amount of money to be moved between the debtor and creditor, before any
	 * deduction, unless another amount is specifically allocated for specific
	 * purposes as stated in the Remittance Information section.
	 */
	private AmountType3Choice amt;

	public AmountType3Choice getAmt() {
		return amt;
	}

	/**
	 * Provides details on the currency exchange rate and contract.
	 */
	private ExchangeRateInformation1 xchgRateInf;

	public ExchangeRateInformation1 getXchgRateInf() {
		return xchgRateInf;
	}

	public void setXchgRateInf(ExchangeRateInformation1 value) {
		xchgRateInf = value;
	}

	/**
	 * Specifies which party(ies) will bear the charges associated with the
	 * processing of the payment transaction.
	 */
	private ChargeBearerType1Code chrgBr;

	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerType1Code value) {
		chrgBr = value;
	}

	/**
	 * Additional details on the cheque payment instruction.
	 */
	private Cheque6_CH chqInstr;

	public Cheque6_CH getChqInstr() {
		return chqInstr;
	}

	public void setChqInstr(Cheque6_CH value) {
		chqInstr = value;
	}

	/**
	 * Ultimate party that owes an amount of money to the (ultimate) creditor.
	 */
	private PartyIdentification32_CH ultmtDbtr;

	public PartyIdentification32_CH getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentification32_CH value) {
		ultmtDbtr = value;
	}

	/**
	 * Agent between the debtor's agent and the creditor's agent.
	 */
	private BranchAndFinancialInstitutionIdentification4_CH intrmyAgt1;

	public BranchAndFinancialInstitutionIdentification4_CH getIntrmyAgt1() {
		return intrmyAgt1;
	}

	public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification4_CH value) {
		intrmyAgt1 = value;
	}

	/**
	 * Financial institution servicing an account for the creditor.
	 */
	private BranchAndFinancialInstitutionIdentification4_CH cdtrAgt;

	public BranchAndFinancialInstitutionIdentification4_CH getCdtrAgt() {
		return cdtrAgt;
	}

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification4_CH value) {
		cdtrAgt = value;
	}

	/**
	 * Party to which an amount of money is due.
	 */
	private PartyIdentification32_CH_Name cdtr;

	public PartyIdentification32_CH_Name getCdtr() {
		return cdtr;
	}

	public void setCdtr(PartyIdentification32_CH_Name value) {
		cdtr = value;
	}

	/**
	 * Unambiguous identification of the account of the creditor to which a
	 * credit entry will be posted as a result of the payment transaction.
	 */
	private CashAccount16_CH_Id cdtrAcct;

	public CashAccount16_CH_Id getCdtrAcct() {
		return cdtrAcct;
	}

	public void setCdtrAcct(CashAccount16_CH_Id value) {
		cdtrAcct = value;
	}

	/**
	 * Ultimate party to which an amount of money is due.
	 */
	private PartyIdentification32_CH_Name ultmtCdtr;

	public PartyIdentification32_CH_Name getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentification32_CH_Name value) {
		ultmtCdtr = value;
	}

	/**
	 * Further information complementing the instruction type provided by the
	 * instruction code element, and/or further information on the handling
	 * expected by the instructed agent.
	 */
	private List<InstructionForCreditorAgent1> instrForCdtrAgts = new ArrayList<InstructionForCreditorAgent1>(0);

	/**
	 * Returns the field's own list, so callers add InstrForCdtrAgt entries by changing it. It
	 * starts empty.
	 */
	public List<InstructionForCreditorAgent1> getInstrForCdtrAgts() {
		return instrForCdtrAgts;
	}

	/**
	 * Further information related to the processing of the payment instruction,
	 * intended for the debtor's agent.
	 */
	private Max140Text instrForDbtrAgt;

	public Max140Text getInstrForDbtrAgt() {
		return instrForDbtrAgt;
	}

	public void setInstrForDbtrAgt(Max140Text value) {
		instrForDbtrAgt = value;
	}

	/**
	 * Higher level of detail regarding the underlying economic reason for the
	 * payment transaction.
	 */
	private Purpose2_CH_Code purp;

	public Purpose2_CH_Code getPurp() {
		return purp;
	}

	public void setPurp(Purpose2_CH_Code value) {
		purp = value;
	}

	/**
	 * Information needed due to regulatory and statutory requirements.
	 */
	private List<RegulatoryReporting3> rgltryRptgs = new ArrayList<RegulatoryReporting3>(0);

	/**
	 * Returns the field's own list, so callers add RgltryRptg entries by changing it. It starts
	 * empty.
	 */
	public List<RegulatoryReporting3> getRgltryRptgs() {
		return rgltryRptgs;
	}

	/**
	 * Information supplied to enable the matching of an entry with the
	 * items that the payment is intended to settle, such as commercial
	 * invoices in an accounts' receivable system.
	 */
	private RemittanceInformation5_CH rmtInf;

	public RemittanceInformation5_CH getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation5_CH value) {
		rmtInf = value;
	}

//
// Internal
//
	public CreditTransferTransactionInformation10_CH(
			PaymentIdentification1 pmtId,
			AmountType3Choice amt) {
		super();
		this.pmtId = pmtId;
		this.amt = amt;
	}

	/**
	 * Leaves pmtId and amt null until parsing fills them.
	 */
	public CreditTransferTransactionInformation10_CH() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace,
			String childName, String prefixedName)
			throws SAXException {
		// A child from another namespace, or with a name not listed here, returns null.
		if(parser.isParentUri(namespace)) {
			// The allowChild arguments follow the order of printValue. PmtId, PmtTpInf and
			// XchgRateInf pass one index, the rest pass two. Keep these and printValue in step
			// when a child is added or moved.
			if("PmtId".equals(childName) && parser.allowChild(0)) {
				BaseElement baseElement = new PaymentIdentification1();
				pmtId = (PaymentIdentification1)baseElement;
				return baseElement;
			} else if("PmtTpInf".equals(childName) && parser.allowChild(1)) {
				BaseElement baseElement = new PaymentTypeInformation19_CH();
				pmtTpInf = (PaymentTypeInformation19_CH)baseElement;
				return baseElement;
			} else if("Amt".equals(childName) && parser.allowChild(0,2)) {
				BaseElement baseElement = new AmountType3Choice();
				amt = (AmountType3Choice)baseElement;
				return baseElement;
			} else if("XchgRateInf".equals(childName) && parser.allowChild(3)) {
				BaseElement baseElement = new ExchangeRateInformation1();
				xchgRateInf = (ExchangeRateInformation1)baseElement;
				return baseElement;
			} else if("ChrgBr".equals(childName) && parser.allowChild(2,4)) {
				BaseElement baseElement = new ChargeBearerType1Code();
				chrgBr = (ChargeBearerType1Code)baseElement;
				return baseElement;
			} else if("ChqInstr".equals(childName) && parser.allowChild(2,5)) {
				BaseElement baseElement = new Cheque6_CH();
				chqInstr = (Cheque6_CH)baseElement;
				return baseElement;
			} else if("UltmtDbtr".equals(childName) && parser.allowChild(2,6)) {
				BaseElement baseElement = new PartyIdentification32_CH();
				ultmtDbtr = (PartyIdentification32_CH)baseElement;
				return baseElement;
			} else if("IntrmyAgt1".equals(childName) && parser.allowChild(2,7)) {
				// IntrmyAgt1 and CdtrAgt share one type, as do Cdtr and UltmtCdtr below, so only
				// the element name picks the field.
				BaseElement baseElement = new BranchAndFinancialInstitutionIdentification4_CH();
				intrmyAgt1 = (BranchAndFinancialInstitutionIdentification4_CH)baseElement;
				return baseElement;
			} else if("CdtrAgt".equals(childName) && parser.allowChild(2,8)) {
				BaseElement baseElement = new BranchAndFinancialInstitutionIdentification4_CH();
				cdtrAgt = (BranchAndFinancialInstitutionIdentification4_CH)baseElement;
				return baseElement;
			} else if("Cdtr".equals(childName) && parser.allowChild(2,9)) {
				BaseElement baseElement = new PartyIdentification32_CH_Name();
				cdtr = (PartyIdentification32_CH_Name)baseElement;
				return baseElement;
			} else if("CdtrAcct".equals(childName) && parser.allowChild(2,10)) {
				BaseElement baseElement = new CashAccount16_CH_Id();
				cdtrAcct = (CashAccount16_CH_Id)baseElement;
				return baseElement;
			} else if("UltmtCdtr".equals(childName) && parser.allowChild(2,11)) {
				BaseElement baseElement = new PartyIdentification32_CH_Name();
				ultmtCdtr = (PartyIdentification32_CH_Name)baseElement;
				return baseElement;
			} else if("InstrForCdtrAgt".equals(childName) && parser.allowOrIsChild(2,12)) {
				InstructionForCreditorAgent1 baseElement = new InstructionForCreditorAgent1();
				instrForCdtrAgts.add(baseElement);
				return baseElement;
			} else if("InstrForDbtrAgt".equals(childName) && parser.allowChild(2,13)) {
				BaseElement baseElement = new Max140Text();
				instrForDbtrAgt = (Max140Text)baseElement;
				return baseElement;
			} else if("Purp".equals(childName) && parser.allowChild(2,14)) {
				BaseElement baseElement = new Purpose2_CH_Code();
				purp = (Purpose2_CH_Code)baseElement;
				return baseElement;
			} else if("RgltryRptg".equals(childName) && parser.allowOrIsChild(2,15)) {
				RegulatoryReporting3 baseElement = new RegulatoryReporting3();
				rgltryRptgs.add(baseElement);
				return baseElement;
			} else if("RmtInf".equals(childName) && parser.allowChild(2,16)) {
				BaseElement baseElement = new RemittanceInformation5_CH();
				rmtInf = (RemittanceInformation5_CH)baseElement;
				return baseElement;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
			throws SAXException {
		// The mandatory check runs once all children have been read.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PmtId", pmtId);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "XchgRateInf", xchgRateInf);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "ChqInstr", chqInstr);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "IntrmyAgt1", intrmyAgt1);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeElements(null, "InstrForCdtrAgt", instrForCdtrAgts);
		writer.writeNamespacedElement(null, "InstrForDbtrAgt", instrForDbtrAgt);
		writer.writeNamespacedElement(null, "Purp", purp);
		writer.writeElements(null, "RgltryRptg", rgltryRptgs);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
	}

}
