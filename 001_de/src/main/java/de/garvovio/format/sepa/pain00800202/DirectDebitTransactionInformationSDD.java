/*
 * Holds one direct-debit transaction with eleven possible children. The full constructor requires
 * six of them (PmtId, InstdAmt, DrctDbtTx, DbtrAgt, Dbtr, DbtrAcct), and the other five only get
 * setters. createChild maps each element name to a position index from 0 to 10 and stores the new
 * child in its field. endElement reports index 7, DbtrAcct, as the last required child. printValue
 * writes all eleven fields in the same index order, so the parsing indices and the writing order
 * have to stay aligned.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformationSDD extends BaseElement {

	private static final long serialVersionUID = 1L;
	private PaymentIdentificationSEPA pmtId;
	private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;
	private ChargeBearerTypeSEPACode chrgBr;
	private DirectDebitTransactionSDD drctDbtTx;
	private PartyIdentificationSEPA1 ultmtCdtr;
	private BranchAndFinancialInstitutionIdentificationSEPA1 dbtrAgt;
	private PartyIdentificationSEPA2 dbtr;
	private CashAccountSEPA2 dbtrAcct;
	private PartyIdentificationSEPA1 ultmtDbtr;
	private PurposeSEPA purp;
	private RemittanceInformationSEPA1Choice rmtInf;

	public PaymentIdentificationSEPA getPmtId() {
		return pmtId;
	}

	public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
		return instdAmt;
	}

	public ChargeBearerTypeSEPACode getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) {
		this.chrgBr = chrgBr;
	}

	public DirectDebitTransactionSDD getDrctDbtTx() {
		return drctDbtTx;
	}

	public PartyIdentificationSEPA1 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt() {
		return dbtrAgt;
	}

	public PartyIdentificationSEPA2 getDbtr() {
		return dbtr;
	}

	public CashAccountSEPA2 getDbtrAcct() {
		return dbtrAcct;
	}

	public PartyIdentificationSEPA1 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	public PurposeSEPA getPurp() {
		return purp;
	}

	public void setPurp(PurposeSEPA purp) {
		this.purp = purp;
	}

	public RemittanceInformationSEPA1Choice getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformationSEPA1Choice rmtInf) {
		this.rmtInf = rmtInf;
	}

	/**
	 * Takes the six required children; the optional ones stay null until their setters are called.
	 */
	public DirectDebitTransactionInformationSDD(
			PaymentIdentificationSEPA pmtId,
			ActiveOrHistoricCurrencyAndAmountSEPA instdAmt,
			DirectDebitTransactionSDD drctDbtTx,
			BranchAndFinancialInstitutionIdentificationSEPA1 dbtrAgt,
			PartyIdentificationSEPA2 dbtr, CashAccountSEPA2 dbtrAcct) {
		super();
		this.pmtId = pmtId;
		this.instdAmt = instdAmt;
		this.drctDbtTx = drctDbtTx;
		this.dbtrAgt = dbtrAgt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
	}

	public DirectDebitTransactionInformationSDD() {
		super();
	}

	/**
	 * Indices follow the printValue order. When a child comes right after optional ones, the call
	 * also passes the index of the nearest earlier required child. For example, DrctDbtTx uses (1,
	 * 3) to pass over the optional ChrgBr at 2, and DbtrAgt uses (3, 5) to pass over UltmtCdtr at
	 * 4.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Each branch both stores and returns the new child, so the parsed content lands in
			// this object.
			if ("PmtId".equals(localName) && parser.allowChild(0))return this.pmtId = new PaymentIdentificationSEPA();
			if ("InstdAmt".equals(localName) && parser.allowChild(1)) return this.instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
			if ("ChrgBr".equals(localName) && parser.allowChild(2)) return this.chrgBr = new ChargeBearerTypeSEPACode();
			if ("DrctDbtTx".equals(localName) && parser.allowChild(1, 3)) return this.drctDbtTx = new DirectDebitTransactionSDD();
			if ("UltmtCdtr".equals(localName) && parser.allowChild(4)) return this.ultmtCdtr = new PartyIdentificationSEPA1();
			if ("DbtrAgt".equals(localName) && parser.allowChild(3, 5)) return this.dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
			if ("Dbtr".equals(localName) && parser.allowChild(6)) return this.dbtr = new PartyIdentificationSEPA2();
			if ("DbtrAcct".equals(localName) && parser.allowChild(7)) return this.dbtrAcct = new CashAccountSEPA2();
			if ("UltmtDbtr".equals(localName) && parser.allowChild(8)) return this.ultmtDbtr = new PartyIdentificationSEPA1();
			// Purp and RmtInf both name index 7, DbtrAcct, as the earlier required child. The
			// children between are the optional UltmtDbtr at 8 and, for RmtInf, also Purp at 9.
			if ("Purp".equals(localName) && parser.allowChild(7, 9)) return this.purp = new PurposeSEPA();
			if ("RmtInf".equals(localName) && parser.allowChild(7, 10)) return this.rmtInf = new RemittanceInformationSEPA1Choice();
		}
		// Returns null when the namespace check fails or the local name matches none of the eleven
		// children.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Every child after index 7 only has a setter, so DbtrAcct is the last one the constructor
		// requires.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PmtId", pmtId);
		writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "DrctDbtTx", drctDbtTx);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "Purp", purp);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
	}
	
	

}
