/*
 * Holds the reference data of an original transaction as twenty-one child elements: amounts,
 * dates, parties, accounts, agents and payment details. During parsing, createChild turns each
 * recognised tag into a fresh element, stores it in its field and returns it to be filled.
 * printValue later writes the fields back in the same sequence. The getters and setters only read
 * and replace fields, so a caller can also build an instance by hand and print it without parsing.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalTransactionReference13 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The first child, and the only one that createChild requests through allowChild(0) rather
	 * than allowChild(-1, n).
	 */
	private ActiveOrHistoricCurrencyAndAmount intrBkSttlmAmt;
	public ActiveOrHistoricCurrencyAndAmount getIntrBkSttlmAmt() {
		return intrBkSttlmAmt;
	}
	public void setIntrBkSttlmAmt(ActiveOrHistoricCurrencyAndAmount intrBkSttlmAmt) {
		this.intrBkSttlmAmt = intrBkSttlmAmt;
	}

	private AmountType3Choice amt;
	public AmountType3Choice getAmt() {
		return amt;
	}
	public void setAmt(AmountType3Choice amt) {
		this.amt = amt;
	}

	/**
	 * Three fields share ISODate. Only the tag name tells the settlement, requested collection and
	 * requested execution dates apart.
	 */
	private ISODate intrBkSttlmDt;
	public ISODate getIntrBkSttlmDt() {
		return intrBkSttlmDt;
	}
	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt) {
		this.intrBkSttlmDt = intrBkSttlmDt;
	}

	private ISODate reqdColltnDt;
	public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}
	public void setReqdColltnDt(ISODate reqdColltnDt) {
		this.reqdColltnDt = reqdColltnDt;
	}

	private ISODate reqdExctnDt;
	public ISODate getReqdExctnDt() {
		return reqdExctnDt;
	}
	public void setReqdExctnDt(ISODate reqdExctnDt) {
		this.reqdExctnDt = reqdExctnDt;
	}

	/**
	 * PartyIdentification32 types five fields here: scheme id, ultimate debtor, debtor, creditor
	 * and ultimate creditor. Swapping two of them compiles without error, so check the tag a field
	 * belongs to.
	 */
	private PartyIdentification32 cdtrSchmeId;
	public PartyIdentification32 getCdtrSchmeId() {
		return cdtrSchmeId;
	}
	public void setCdtrSchmeId(PartyIdentification32 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}

	private SettlementInformation13 sttlmInf;
	public SettlementInformation13 getSttlmInf() {
		return sttlmInf;
	}
	public void setSttlmInf(SettlementInformation13 sttlmInf) {
		this.sttlmInf = sttlmInf;
	}

	private PaymentTypeInformation22 pmtTpInf;
	public PaymentTypeInformation22 getPmtTpInf() {
		return pmtTpInf;
	}
	public void setPmtTpInf(PaymentTypeInformation22 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	private PaymentMethod4Code pmtMtd;
	public PaymentMethod4Code getPmtMtd() {
		return pmtMtd;
	}
	public void setPmtMtd(PaymentMethod4Code pmtMtd) {
		this.pmtMtd = pmtMtd;
	}

	private MandateRelatedInformation6 mndtRltdInf;
	public MandateRelatedInformation6 getMndtRltdInf() {
		return mndtRltdInf;
	}
	public void setMndtRltdInf(MandateRelatedInformation6 mndtRltdInf) {
		this.mndtRltdInf = mndtRltdInf;
	}

	private RemittanceInformation5 rmtInf;
	public RemittanceInformation5 getRmtInf() {
		return rmtInf;
	}
	public void setRmtInf(RemittanceInformation5 rmtInf) {
		this.rmtInf = rmtInf;
	}

	private PartyIdentification32 ultmtDbtr;
	public PartyIdentification32 getUltmtDbtr() {
		return ultmtDbtr;
	}
	public void setUltmtDbtr(PartyIdentification32 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	private PartyIdentification32 dbtr;
	public PartyIdentification32 getDbtr() {
		return dbtr;
	}
	public void setDbtr(PartyIdentification32 dbtr) {
		this.dbtr = dbtr;
	}

	/**
	 * CashAccount16 types four account fields, for the debtor, the debtor agent, the creditor
	 * agent and the creditor.
	 */
	private CashAccount16 dbtrAcct;
	public CashAccount16 getDbtrAcct() {
		return dbtrAcct;
	}
	public void setDbtrAcct(CashAccount16 dbtrAcct) {
		this.dbtrAcct = dbtrAcct;
	}

	/**
	 * Debtor agent and creditor agent share BranchAndFinancialInstitutionIdentification4; only the
	 * tag name separates them.
	 */
	private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
	public BranchAndFinancialInstitutionIdentification4 getDbtrAgt() {
		return dbtrAgt;
	}
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification4 dbtrAgt) {
		this.dbtrAgt = dbtrAgt;
	}

	private CashAccount16 dbtrAgtAcct;
	public CashAccount16 getDbtrAgtAcct() {
		return dbtrAgtAcct;
	}
	public void setDbtrAgtAcct(CashAccount16 dbtrAgtAcct) {
		this.dbtrAgtAcct = dbtrAgtAcct;
	}

	private BranchAndFinancialInstitutionIdentification4 cdtrAgt;
	public BranchAndFinancialInstitutionIdentification4 getCdtrAgt() {
		return cdtrAgt;
	}
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification4 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	private CashAccount16 cdtrAgtAcct;
	public CashAccount16 getCdtrAgtAcct() {
		return cdtrAgtAcct;
	}
	public void setCdtrAgtAcct(CashAccount16 cdtrAgtAcct) {
		this.cdtrAgtAcct = cdtrAgtAcct;
	}

	private PartyIdentification32 cdtr;
	public PartyIdentification32 getCdtr() {
		return cdtr;
	}
	public void setCdtr(PartyIdentification32 cdtr) {
		this.cdtr = cdtr;
	}

	private CashAccount16 cdtrAcct;
	public CashAccount16 getCdtrAcct() {
		return cdtrAcct;
	}
	public void setCdtrAcct(CashAccount16 cdtrAcct) {
		this.cdtrAcct = cdtrAcct;
	}

	private PartyIdentification32 ultmtCdtr;
	public PartyIdentification32 getUltmtCdtr() {
		return ultmtCdtr;
	}
	public void setUltmtCdtr(PartyIdentification32 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	/**
	 * Leaves every field null; parsing or the setters fill them.
	 */
	public OriginalTransactionReference13() {
		super();
	}

	/**
	 * Each branch both creates the element and assigns it to its field in one expression, so the
	 * field and the returned object are the same instance the parser then fills.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Tags in another namespace skip every name test and fall through to null.
		if(parser.isParentUri(uri)) {
			if("IntrBkSttlmAmt".equals(localName) && parser.allowChild(0)) {
				return intrBkSttlmAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("Amt".equals(localName) && parser.allowChild(-1, 1)) {
				return amt = new AmountType3Choice();
			} else if("IntrBkSttlmDt".equals(localName) && parser.allowChild(-1, 2)) {
				return intrBkSttlmDt = new ISODate();
			} else if("ReqdColltnDt".equals(localName) && parser.allowChild(-1, 3)) {
				return reqdColltnDt = new ISODate();
			} else if("ReqdExctnDt".equals(localName) && parser.allowChild(-1, 4)) {
				return reqdExctnDt = new ISODate();
			} else if("CdtrSchmeId".equals(localName) && parser.allowChild(-1, 5)) {
				return cdtrSchmeId = new PartyIdentification32();
			} else if("SttlmInf".equals(localName) && parser.allowChild(-1, 6)) {
				return sttlmInf = new SettlementInformation13();
			} else if("PmtTpInf".equals(localName) && parser.allowChild(-1, 7)) {
				return pmtTpInf = new PaymentTypeInformation22();
			} else if("PmtMtd".equals(localName) && parser.allowChild(-1, 8)) {
				return pmtMtd = new PaymentMethod4Code();
			} else if("MndtRltdInf".equals(localName) && parser.allowChild(-1, 9)) {
				return mndtRltdInf = new MandateRelatedInformation6();
			} else if("RmtInf".equals(localName) && parser.allowChild(-1, 10)) {
				return rmtInf = new RemittanceInformation5();
			} else if("UltmtDbtr".equals(localName) && parser.allowChild(-1, 11)) {
				return ultmtDbtr = new PartyIdentification32();
			} else if("Dbtr".equals(localName) && parser.allowChild(-1, 12)) {
				// For example, a Dbtr tag asks allowChild(-1, 12). When that returns true, dbtr is
				// replaced by a new empty PartyIdentification32, and any earlier dbtr is dropped.
				return dbtr = new PartyIdentification32();
			} else if("DbtrAcct".equals(localName) && parser.allowChild(-1, 13)) {
				return dbtrAcct = new CashAccount16();
			} else if("DbtrAgt".equals(localName) && parser.allowChild(-1, 14)) {
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("DbtrAgtAcct".equals(localName) && parser.allowChild(-1, 15)) {
				return dbtrAgtAcct = new CashAccount16();
			} else if("CdtrAgt".equals(localName) && parser.allowChild(-1, 16)) {
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("CdtrAgtAcct".equals(localName) && parser.allowChild(-1, 17)) {
				return cdtrAgtAcct = new CashAccount16();
			} else if("Cdtr".equals(localName) && parser.allowChild(-1, 18)) {
				return cdtr = new PartyIdentification32();
			} else if("CdtrAcct".equals(localName) && parser.allowChild(-1, 19)) {
				return cdtrAcct = new CashAccount16();
			} else if("UltmtCdtr".equals(localName) && parser.allowChild(-1, 20)) {
				return ultmtCdtr = new PartyIdentification32();
			}
		}
		// An unknown name or a refused position returns null and leaves all fields as they were.
		return null;
	}

	/**
	 * Writes positions 0 to 20 of createChild in order. When adding or moving a child, change its
	 * position number and its place here together.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		// Null fields are passed on too; writeNamespacedElement decides what an absent child
		// produces.
		writer.writeNamespacedElement(null, "IntrBkSttlmAmt", intrBkSttlmAmt);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
		writer.writeNamespacedElement(null, "ReqdColltnDt", reqdColltnDt);
		writer.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
		writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		writer.writeNamespacedElement(null, "SttlmInf", sttlmInf);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "DbtrAgtAcct", dbtrAgtAcct);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgtAcct", cdtrAgtAcct);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
	}
}
