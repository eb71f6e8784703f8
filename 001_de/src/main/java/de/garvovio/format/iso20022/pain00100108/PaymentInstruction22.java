/*
 * Holds one payment-information block: its identification and method, booking and control data,
 * debtor and agent details, charge details and a list of credit-transfer transactions. createChild
 * builds each child as its tag arrives and stores it in the matching field, endElement passes
 * position 17 to the mandatory check, and printValue writes the fields back in the same order
 * createChild numbers them. Fields without setters (pmtInfId, pmtMtd, reqdExctnDt, dbtr, dbtrAcct,
 * dbtrAgt) are set only through the full constructor or by parsing.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentInstruction22 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text pmtInfId;
	public Max35Text getPmtInfId() {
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

	private PaymentTypeInformation19 pmtTpInf;
	public PaymentTypeInformation19 getPmtTpInf() {
		return pmtTpInf;
	}
	public void setPmtTpInf(PaymentTypeInformation19 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	private DateAndDateTimeChoice reqdExctnDt;
	public DateAndDateTimeChoice getReqdExctnDt() {
		return reqdExctnDt;
	}

	private ISODate poolgAdjstmntDt;
	public ISODate getPoolgAdjstmntDt() {
		return poolgAdjstmntDt;
	}
	public void setPoolgAdjstmntDt(ISODate poolgAdjstmntDt) {
		this.poolgAdjstmntDt = poolgAdjstmntDt;
	}

	private PartyIdentification43 dbtr;
	public PartyIdentification43 getDbtr() {
		return dbtr;
	}

	private CashAccount24 dbtrAcct;
	public CashAccount24 getDbtrAcct() {
		return dbtrAcct;
	}

	private BranchAndFinancialInstitutionIdentification5 dbtrAgt;
	public BranchAndFinancialInstitutionIdentification5 getDbtrAgt() {
		return dbtrAgt;
	}

	private CashAccount24 dbtrAgtAcct;
	public CashAccount24 getDbtrAgtAcct() {
		return dbtrAgtAcct;
	}
	public void setDbtrAgtAcct(CashAccount24 dbtrAgtAcct) {
		this.dbtrAgtAcct = dbtrAgtAcct;
	}

	private Max140Text instrForDbtrAgt;
	public Max140Text getInstrForDbtrAgt() {
		return instrForDbtrAgt;
	}
	public void setInstrForDbtrAgt(Max140Text instrForDbtrAgt) {
		this.instrForDbtrAgt = instrForDbtrAgt;
	}

	private PartyIdentification43 ultmtDbtr;
	public PartyIdentification43 getUltmtDbtr() {
		return ultmtDbtr;
	}
	public void setUltmtDbtr(PartyIdentification43 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	private ChargeBearerType1Code chrgBr;
	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}
	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	private CashAccount24 chrgsAcct;
	public CashAccount24 getChrgsAcct() {
		return chrgsAcct;
	}
	public void setChrgsAcct(CashAccount24 chrgsAcct) {
		this.chrgsAcct = chrgsAcct;
	}

	private BranchAndFinancialInstitutionIdentification5 chrgsAcctAgt;
	public BranchAndFinancialInstitutionIdentification5 getChrgsAcctAgt() {
		return chrgsAcctAgt;
	}
	public void setChrgsAcctAgt(BranchAndFinancialInstitutionIdentification5 chrgsAcctAgt) {
		this.chrgsAcctAgt = chrgsAcctAgt;
	}

	/**
	 * Starts empty with capacity 1, and getCdtTrfTxInfs returns this same list, so callers and
	 * parsing both add to it.
	 */
	private java.util.List<CreditTransferTransaction26> cdtTrfTxInfs = new java.util.ArrayList<CreditTransferTransaction26>(1);
	public java.util.List<CreditTransferTransaction26> getCdtTrfTxInfs() {
		return cdtTrfTxInfs;
	}

	/**
	 * Takes the fields that have no setters plus the transactions. The transactions are copied
	 * into the existing list with addAll, so later additions to or removals from the passed list
	 * do not reach this object, and a null list throws NullPointerException.
	 */
	public PaymentInstruction22(Max35Text pmtInfId, PaymentMethod3Code pmtMtd, DateAndDateTimeChoice reqdExctnDt, PartyIdentification43 dbtr, CashAccount24 dbtrAcct, BranchAndFinancialInstitutionIdentification5 dbtrAgt, java.util.List<CreditTransferTransaction26> cdtTrfTxInfs) {
		super();
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
		this.cdtTrfTxInfs.addAll(cdtTrfTxInfs);
	}

	/**
	 * Leaves every single-valued field null and the transaction list empty, ready for createChild
	 * to fill while parsing.
	 */
	public PaymentInstruction22() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Positions run from 0 for PmtInfId to 17 for CdtTrfTxInf, matching the order
			// printValue writes. Some checks pass a second, lower number first: 1 for NbOfTxs
			// through ReqdExctnDt, 6 for Dbtr, and 10 for InstrForDbtrAgt through CdtTrfTxInf.
			if("PmtInfId".equals(localName) && parser.allowChild(0)) {
				return pmtInfId = new Max35Text();
			} else if("PmtMtd".equals(localName) && parser.allowChild(1)) {
				return pmtMtd = new PaymentMethod3Code();
			} else if("BtchBookg".equals(localName) && parser.allowChild(2)) {
				return btchBookg = new BatchBookingIndicator();
			} else if("NbOfTxs".equals(localName) && parser.allowChild(1, 3)) {
				return nbOfTxs = new Max15NumericText();
			} else if("CtrlSum".equals(localName) && parser.allowChild(1, 4)) {
				return ctrlSum = new DecimalNumber();
			} else if("PmtTpInf".equals(localName) && parser.allowChild(1, 5)) {
				return pmtTpInf = new PaymentTypeInformation19();
			} else if("ReqdExctnDt".equals(localName) && parser.allowChild(1, 6)) {
				return reqdExctnDt = new DateAndDateTimeChoice();
			} else if("PoolgAdjstmntDt".equals(localName) && parser.allowChild(7)) {
				return poolgAdjstmntDt = new ISODate();
			} else if("Dbtr".equals(localName) && parser.allowChild(6, 8)) {
				return dbtr = new PartyIdentification43();
			} else if("DbtrAcct".equals(localName) && parser.allowChild(9)) {
				return dbtrAcct = new CashAccount24();
			} else if("DbtrAgt".equals(localName) && parser.allowChild(10)) {
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification5();
			} else if("DbtrAgtAcct".equals(localName) && parser.allowChild(11)) {
				return dbtrAgtAcct = new CashAccount24();
			} else if("InstrForDbtrAgt".equals(localName) && parser.allowChild(10, 12)) {
				return instrForDbtrAgt = new Max140Text();
			} else if("UltmtDbtr".equals(localName) && parser.allowChild(10, 13)) {
				return ultmtDbtr = new PartyIdentification43();
			} else if("ChrgBr".equals(localName) && parser.allowChild(10, 14)) {
				return chrgBr = new ChargeBearerType1Code();
			} else if("ChrgsAcct".equals(localName) && parser.allowChild(10, 15)) {
				return chrgsAcct = new CashAccount24();
			} else if("ChrgsAcctAgt".equals(localName) && parser.allowChild(10, 16)) {
				return chrgsAcctAgt = new BranchAndFinancialInstitutionIdentification5();
			} else if("CdtTrfTxInf".equals(localName) && parser.allowOrIsChild(10, 17)) {
				CreditTransferTransaction26 result = new CreditTransferTransaction26();
				cdtTrfTxInfs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 17, the CdtTrfTxInf position and the highest one createChild uses.
		parser.checkLastMandatory(17);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes in createChild's position order, 0 through 17, so a parsed instance prints its
		// children in the order they were accepted.
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		writer.writeNamespacedElement(null, "BtchBookg", btchBookg);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
		writer.writeNamespacedElement(null, "PoolgAdjstmntDt", poolgAdjstmntDt);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "DbtrAgtAcct", dbtrAgtAcct);
		writer.writeNamespacedElement(null, "InstrForDbtrAgt", instrForDbtrAgt);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "ChrgsAcct", chrgsAcct);
		writer.writeNamespacedElement(null, "ChrgsAcctAgt", chrgsAcctAgt);
		// The transaction list goes through writeElements under the name CdtTrfTxInf rather than
		// writeNamespacedElement.
		writer.writeElements(null, "CdtTrfTxInf", cdtTrfTxInfs);
	}
}
