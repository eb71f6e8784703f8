package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * One payment information block with its debtor data and its credit transfer transactions.
 * PmtInfId, PmtMtd, ReqdExctnDt, Dbtr, DbtrAcct and DbtrAgt have no setters, so only the
 * constructors or parsing set them.
 */
public class PaymentInstructionInformation3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/** Reference assigned by the instructing party to unambiguously identify the payment information group within the
	 * message. */
	private Max35Text pmtInfId;
	/** Reference assigned by the instructing party to unambiguously identify the payment information group within the
	 * message. */
	public Max35Text getPmtInfId() {
		return pmtInfId;
	}
	
	/** Specifies the means of payment that is to be used to move the amount of money. */
	private PaymentMethod3Code pmtMtd;	
	/** Specifies the means of payment that is to be used to move the amount of money. */
	public PaymentMethod3Code getPmtMtd() {
		return pmtMtd;
	}

	/** Allows to request the specific handling of the amount.<br>
	 * true: batch booking requested. Single debit entry per bulk<br>
	 * false: single booking requested */
	private BatchBookingIndicator btchBookg;
	/** Allows to request the specific handling of the amount.<br>
	 * true: batch booking requested. Single debit entry per bulk<br>
	 * false: single booking requested */
	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}
	/** Allows to request the specific handling of the amount.<br>
	 * true: batch booking requested. Single debit entry per bulk<br>
	 * false: single booking requested */
	public void setBtchBookg(BatchBookingIndicator btchBookg) {
		this.btchBookg = btchBookg;
	}

	/** Number of individual transactions contained in the message. Should reflect the total number of individual transactions
	 * contained in the message. */
	private Max15NumericText nbOfTxs;
	/** Number of individual transactions contained in the message. Should reflect the total number of individual transactions
	 * contained in the message. */
	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}
	/** Number of individual transactions contained in the message. Should reflect the total number of individual transactions
	 * contained in the message. */
	public void setNbOfTxs(Max15NumericText nbOfTxs) {
		// Nothing in this class computes this value from cdtTrfTxInfs or compares the two, so the
		// caller must change it together with the list. The same holds for CtrlSum.
		this.nbOfTxs = nbOfTxs;
	}

	/** Total of all individual amounts included in the message, irrespective of currencies, for control purposes. The
	 * amount has to be expressed in the currency as defined in the related elements. */
	private DecimalNumber ctrlSum;
	/** Total of all individual amounts included in the message, irrespective of currencies, for control purposes. The
	 * amount has to be expressed in the currency as defined in the related elements. */
	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}
	/** Total of all individual amounts included in the message, irrespective of currencies, for control purposes. The
	 * amount has to be expressed in the currency as defined in the related elements. */
	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	/** Set of elements used to further specify the type of transaction. */
	private PaymentTypeInformation19 pmtTpInf;
	/** Set of elements used to further specify the type of transaction. */
	public PaymentTypeInformation19 getPmtTpInf() {
		return pmtTpInf;
	}
	/** Set of elements used to further specify the type of transaction. */
	public void setPmtTpInf(PaymentTypeInformation19 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	/** Date at which the initiating party requests the clearing agent to process the payment. */
	private ISODate reqdExctnDt;
	/** Date at which the initiating party requests the clearing agent to process the payment. */
	public ISODate getReqdExctnDt() {
		return reqdExctnDt;
	}

	/** Date at which the Debtor’s bank confirms to the Debtor the amount booked on the Debtor’s account. */
	private ISODate poolgAdjstmntDt;
	/** Date at which the Debtor’s bank confirms to the Debtor the amount booked on the Debtor’s account. */
	public ISODate getPoolgAdjstmntDt() {
		return poolgAdjstmntDt;
	}
	/** Date at which the Debtor’s bank confirms to the Debtor the amount booked on the Debtor’s account. */
	public void setPoolgAdjstmntDt(ISODate poolgAdjstmntDt) {
		this.poolgAdjstmntDt = poolgAdjstmntDt;
	}

	/** Party that owes an amount of money to the (ultimate) creditor. */
	private PartyIdentification32 dbtr;
	/** Party that owes an amount of money to the (ultimate) creditor. */
	public PartyIdentification32 getDbtr() {
		return dbtr;
	}

	/** Unambiguous identification of the account of the debtor to which a debit entry will be made as a result of the
	 * transaction. */
	private CashAccount16 dbtrAcct;
	/** Unambiguous identification of the account of the debtor to which a debit entry will be made as a result of the
	 * transaction. */
	public CashAccount16 getDbtrAcct() {
		return dbtrAcct;
	}

	/** Financial institution servicing an account for the debtor. */
	private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
	/** Financial institution servicing an account for the debtor. */
	public BranchAndFinancialInstitutionIdentification4 getDbtrAgt() {
		return dbtrAgt;
	}

	/*+ CashAccount16 */
	private CashAccount16 dbtrAgtAcct;
	public CashAccount16 getDbtrAgtAcct() {
		return dbtrAgtAcct;
	}
	public void setDbtrAgtAcct(CashAccount16 dbtrAgtAcct) {
		this.dbtrAgtAcct = dbtrAgtAcct;
	}

	/** Ultimate party that owes an amount of money to the (ultimate) creditor. */
	private PartyIdentification32 ultmtDbtr;
	/** Ultimate party that owes an amount of money to the (ultimate) creditor. */
	public PartyIdentification32 getUltmtDbtr() {
		return ultmtDbtr;
	}
	/** Ultimate party that owes an amount of money to the (ultimate) creditor. */
	public void setUltmtDbtr(PartyIdentification32 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	/** Specifies which party/parties will bear the charges associated with the processing of the payment transaction. */
	private ChargeBearerType1Code chrgBr;
	/** Specifies which party/parties will bear the charges associated with the processing of the payment transaction. */
	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}
	/** Specifies which party/parties will bear the charges associated with the processing of the payment transaction. */
	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	/** Account to be used when the Debtor Agent charges are apportioned or assigned to another account than the account of
	 * the Debtor Agent. */
	private CashAccount16 chrgsAcct;
	/** Account to be used when the Debtor Agent charges are apportioned or assigned to another account than the account of
	 * the Debtor Agent. */
	public CashAccount16 getChrgsAcct() {
		return chrgsAcct;
	}
	/** Account to be used when the Debtor Agent charges are apportioned or assigned to another account than the account of
	 * the Debtor Agent. */
	public void setChrgsAcct(CashAccount16 chrgsAcct) {
		this.chrgsAcct = chrgsAcct;
	}

	/** Financial institution whose cashaccount will be credited for the financial institution charges due. */
	private BranchAndFinancialInstitutionIdentification4 chrgsAcctAgt;
	/** Financial institution whose cashaccount will be credited for the financial institution charges due. */
	public BranchAndFinancialInstitutionIdentification4 getChrgsAcctAgt() {
		return chrgsAcctAgt;
	}
	/** Financial institution whose cashaccount will be credited for the financial institution charges due. */
	public void setChrgsAcctAgt(BranchAndFinancialInstitutionIdentification4 chrgsAcctAgt) {
		this.chrgsAcctAgt = chrgsAcctAgt;
	}

	/** Set of elements used to provide information on the individual transaction(s) included in the message. */
	private List<CreditTransferTransactionInformation10> cdtTrfTxInfs = new ArrayList<CreditTransferTransactionInformation10>(1);
	/** Set of elements used to provide information on the individual transaction(s) included in the message. */
	public List<CreditTransferTransactionInformation10> getCdtTrfTxInfs() {
		return cdtTrfTxInfs;
	}

	/**
	 * Leaves the transaction list empty; add transactions through getCdtTrfTxInfs.
	 */
	public PaymentInstructionInformation3(
			Max35Text pmtInfId,
			PaymentMethod3Code pmtMtd,
			ISODate reqdExctnDt,
			PartyIdentification32 dbtr,
			CashAccount16 dbtrAcct,
			BranchAndFinancialInstitutionIdentification4 dbtrAgt) {
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes on either side show up on the
	 * other. The list must not be null, because parsing appends to it.
	 */
	public PaymentInstructionInformation3(
			Max35Text pmtInfId,
			PaymentMethod3Code pmtMtd,
			ISODate reqdExctnDt,
			PartyIdentification32 dbtr,
			CashAccount16 dbtrAcct,
			BranchAndFinancialInstitutionIdentification4 dbtrAgt,
			List<CreditTransferTransactionInformation10> cdtTrfTxInfs) {
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
		this.cdtTrfTxInfs = cdtTrfTxInfs;
	}

	public PaymentInstructionInformation3() {
	}

	/**
	 * Each child has an index from 0 to 16, in the order printValue writes them. The one-argument
	 * form is used for the first child and where the directly preceding child is one the
	 * constructors take. Otherwise the first number is the index of the nearest earlier such
	 * child. For example, Dbtr passes 6 for ReqdExctnDt, because PoolgAdjstmntDt at 7 is optional.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String elementName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("PmtInfId".equals(name) && parser.allowChild(0))
				return pmtInfId = new Max35Text();
			if ("PmtMtd".equals(name) && parser.allowChild(1))
				return pmtMtd = new PaymentMethod3Code();
			if ("BtchBookg".equals(name) && parser.allowChild(2))
				return btchBookg = new BatchBookingIndicator();
			// NbOfTxs follows the optional BtchBookg, so it points back to PmtMtd at 1.
			if ("NbOfTxs".equals(name) && parser.allowChild(1, 3))
				return nbOfTxs = new Max15NumericText();
			if ("CtrlSum".equals(name) && parser.allowChild(1, 4))
				return ctrlSum = new DecimalNumber();
			if ("PmtTpInf".equals(name) && parser.allowChild(1, 5))
				return pmtTpInf = new PaymentTypeInformation19();
			if ("ReqdExctnDt".equals(name) && parser.allowChild(1, 6))
				return reqdExctnDt = new ISODate();
			if ("PoolgAdjstmntDt".equals(name) && parser.allowChild(7))
				return poolgAdjstmntDt = new ISODate();
			if ("Dbtr".equals(name) && parser.allowChild(6, 8))
				return dbtr = new PartyIdentification32();
			if ("DbtrAcct".equals(name) && parser.allowChild(9))
				return dbtrAcct = new CashAccount16();
			if ("DbtrAgt".equals(name) && parser.allowChild(10))
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification4();
			if ("DbtrAgtAcct".equals(name) && parser.allowChild(11))
				return dbtrAgtAcct = new CashAccount16();
			// From UltmtDbtr through CdtTrfTxInf the first number stays 10 (DbtrAgt), because
			// every child from 11 to 15 is optional.
			if ("UltmtDbtr".equals(name) && parser.allowChild(10, 12))
				return ultmtDbtr = new PartyIdentification32();
			if ("ChrgBr".equals(name) && parser.allowChild(10, 13))
				return chrgBr = new ChargeBearerType1Code();
			if ("ChrgsAcct".equals(name) && parser.allowChild(10, 14))
				return chrgsAcct = new CashAccount16();
			if ("ChrgsAcctAgt".equals(name) && parser.allowChild(10, 15))
				return chrgsAcctAgt = new BranchAndFinancialInstitutionIdentification4();
			// Repeating child: it uses allowOrIsChild, and each occurrence is appended to
			// cdtTrfTxInfs rather than replacing a field.
			if ("CdtTrfTxInf".equals(name) && parser.allowOrIsChild(10, 16)) {
				CreditTransferTransactionInformation10 $ = new CreditTransferTransactionInformation10();
				cdtTrfTxInfs.add($);
				return $;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 16 is the index of CdtTrfTxInf, the last child in the sequence.
		parser.checkLastMandatory(16);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// The write order matches the createChild indices 0 to 16; change both together when a
		// child is added or moved.
		out.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		out.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		out.writeNamespacedElement(null, "BtchBookg", btchBookg);
		out.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		out.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		out.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		out.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
		out.writeNamespacedElement(null, "PoolgAdjstmntDt", poolgAdjstmntDt);
		out.writeNamespacedElement(null, "Dbtr", dbtr);
		out.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		out.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		out.writeNamespacedElement(null, "DbtrAgtAcct", dbtrAgtAcct);
		out.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		out.writeNamespacedElement(null, "ChrgBr", chrgBr);
		out.writeNamespacedElement(null, "ChrgsAcct", chrgsAcct);
		out.writeNamespacedElement(null, "ChrgsAcctAgt", chrgsAcctAgt);
		out.writeElements(null, "CdtTrfTxInf", cdtTrfTxInfs);
	}
}
