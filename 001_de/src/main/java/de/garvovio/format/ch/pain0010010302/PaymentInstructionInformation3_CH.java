/*
 * Represents one payment instruction block: its identification and method, batch booking,
 * transaction count and control sum, payment type, requested execution date, debtor with account
 * and agent, ultimate debtor, charge details, and a list of credit transfer transactions. The six
 * values the constructor takes have getters but no setters, so they come only from construction or
 * parsing; the other fields have setters. During parsing, createChild creates the object for each
 * recognised child and either stores it in its field or, for CdtTrfTxInf, appends it to the list,
 * then returns it to the parser. endElement runs checkLastMandatory(13), and printValue writes
 * everything back in index order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentInstructionInformation3_CH extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * pmtInfId, pmtMtd, reqdExctnDt, dbtr, dbtrAcct and dbtrAgt have no setter; only the
	 * six-argument constructor or createChild sets them.
	 */
	private Max35Text_Swift pmtInfId;
	public Max35Text_Swift getPmtInfId() {
		return pmtInfId;
	}

	private PaymentMethod3Code pmtMtd;
	public PaymentMethod3Code getPmtMtd() {
		return pmtMtd;
	}

	private BatchBookingIndicator btchBookg;
	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}
	public void setBtchBookg(BatchBookingIndicator btchBookg) {
		this.btchBookg = btchBookg;
	}

	private Max15NumericText nbOfTxs;
	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}
	public void setNbOfTxs(Max15NumericText nbOfTxs) {
		this.nbOfTxs = nbOfTxs;
	}

	private DecimalNumber ctrlSum;
	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}
	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	private PaymentTypeInformation19_CH pmtTpInf;
	public PaymentTypeInformation19_CH getPmtTpInf() {
		return pmtTpInf;
	}
	public void setPmtTpInf(PaymentTypeInformation19_CH pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	private ISODate reqdExctnDt;
	public ISODate getReqdExctnDt() {
		return reqdExctnDt;
	}

	/**
	 * The debtor and the ultimate debtor share the type PartyIdentification32_CH and differ only
	 * in element name and index, 7 versus 10.
	 */
	private PartyIdentification32_CH dbtr;
	public PartyIdentification32_CH getDbtr() {
		return dbtr;
	}

	private CashAccount16_CH_IdTpCcy dbtrAcct;
	public CashAccount16_CH_IdTpCcy getDbtrAcct() {
		return dbtrAcct;
	}

	private BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId dbtrAgt;
	public BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId getDbtrAgt() {
		return dbtrAgt;
	}

	private PartyIdentification32_CH ultmtDbtr;
	public PartyIdentification32_CH getUltmtDbtr() {
		return ultmtDbtr;
	}
	public void setUltmtDbtr(PartyIdentification32_CH ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	private ChargeBearerType1Code chrgBr;
	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}
	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	private CashAccount16_CH_IdAndCurrency chrgsAcct;
	public CashAccount16_CH_IdAndCurrency getChrgsAcct() {
		return chrgsAcct;
	}
	public void setChrgsAcct(CashAccount16_CH_IdAndCurrency chrgsAcct) {
		this.chrgsAcct = chrgsAcct;
	}

	/**
	 * Starts empty with capacity 1; createChild appends one entry per CdtTrfTxInf element, so a
	 * parsed instruction keeps its transactions in document order.
	 */
	private java.util.List<CreditTransferTransactionInformation10_CH> cdtTrfTxInfs = new java.util.ArrayList<CreditTransferTransactionInformation10_CH>(1);
	public java.util.List<CreditTransferTransactionInformation10_CH> getCdtTrfTxInfs() {
		return cdtTrfTxInfs;
	}
	/**
	 * Stores the given list itself, so later parsing appends into the caller's list; passing null
	 * would make the next CdtTrfTxInf add throw a NullPointerException.
	 */
	public void setCdtTrfTxInfs(java.util.List<CreditTransferTransactionInformation10_CH> cdtTrfTxInfs) {
		this.cdtTrfTxInfs = cdtTrfTxInfs;
	}

	/**
	 * Takes exactly the six values that have no setter; all other fields start null and the
	 * transaction list starts empty.
	 */
	public PaymentInstructionInformation3_CH(Max35Text_Swift pmtInfId, PaymentMethod3Code pmtMtd, ISODate reqdExctnDt, PartyIdentification32_CH dbtr, CashAccount16_CH_IdTpCcy dbtrAcct, BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId dbtrAgt) {
		super();
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
	}

	public PaymentInstructionInformation3_CH() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The last allowChild argument climbs from 0 for PmtInfId to 13 for CdtTrfTxInf, in the
		// same order printValue writes; an unknown name or another namespace returns null.
		if(parser.isParentUri(uri)) {
			if("PmtInfId".equals(localName) && parser.allowChild(0)) {
				return pmtInfId = new Max35Text_Swift();
			} else if("PmtMtd".equals(localName) && parser.allowChild(1)) {
				return pmtMtd = new PaymentMethod3Code();
			} else if("BtchBookg".equals(localName) && parser.allowChild(2)) {
				return btchBookg = new BatchBookingIndicator();
			} else if("NbOfTxs".equals(localName) && parser.allowChild(1, 3)) {
				return nbOfTxs = new Max15NumericText();
			} else if("CtrlSum".equals(localName) && parser.allowChild(1, 4)) {
				return ctrlSum = new DecimalNumber();
			} else if("PmtTpInf".equals(localName) && parser.allowChild(1, 5)) {
				return pmtTpInf = new PaymentTypeInformation19_CH();
			} else if("ReqdExctnDt".equals(localName) && parser.allowChild(1, 6)) {
				return reqdExctnDt = new ISODate();
			} else if("Dbtr".equals(localName) && parser.allowChild(7)) {
				return dbtr = new PartyIdentification32_CH();
			} else if("DbtrAcct".equals(localName) && parser.allowChild(8)) {
				return dbtrAcct = new CashAccount16_CH_IdTpCcy();
			} else if("DbtrAgt".equals(localName) && parser.allowChild(9)) {
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId();
			} else if("UltmtDbtr".equals(localName) && parser.allowChild(10)) {
				return ultmtDbtr = new PartyIdentification32_CH();
			} else if("ChrgBr".equals(localName) && parser.allowChild(9, 11)) {
				return chrgBr = new ChargeBearerType1Code();
			} else if("ChrgsAcct".equals(localName) && parser.allowChild(9, 12)) {
				return chrgsAcct = new CashAccount16_CH_IdAndCurrency();
			} else if("CdtTrfTxInf".equals(localName) && parser.allowOrIsChild(9, 13)) {
				CreditTransferTransactionInformation10_CH result = new CreditTransferTransactionInformation10_CH();
				cdtTrfTxInfs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 13 is the index of CdtTrfTxInf, the last entry in the sequence.
		parser.checkLastMandatory(13);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		writer.writeNamespacedElement(null, "BtchBookg", btchBookg);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "ChrgsAcct", chrgsAcct);
		// The list goes through writeElements, which receives the whole collection under the
		// single name CdtTrfTxInf.
		writer.writeElements(null, "CdtTrfTxInf", cdtTrfTxInfs);
	}
}
