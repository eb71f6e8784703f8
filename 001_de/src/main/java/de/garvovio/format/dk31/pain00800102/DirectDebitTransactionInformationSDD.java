/*
 * Models one direct debit transaction as twelve child elements. The full constructor fills six of
 * them, and the other six are optional and have setters. While parsing, createChild matches each
 * child's local name, creates the matching object, stores it in its field and returns it to the
 * parser. endElement then checks the last mandatory position. printValue writes the twelve
 * children in the same order that createChild numbers 0 to 11.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformationSDD extends BaseElement {

	private static final long serialVersionUID = 1;

	/** Tipo PaymentIdentificationSEPA */
	private PaymentIdentificationSEPA pmtId;

	/** Tipo PaymentTypeInformationSDD (opcional) */
	private PaymentTypeInformationSDD pmtTpInf;

	/** Tipo ActiveOrHistoricCurrencyAndAmountSEPA */
	private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;

	/** Tipo ChargeBearerTypeSEPACode (opcional) */
	private ChargeBearerTypeSEPACode chrgBr;

	/** Tipo DirectDebitTransactionSDD */
	private DirectDebitTransactionSDD drctDbtTx;

	/** Tipo PartyIdentificationSEPA1 (opcional) */
	private PartyIdentificationSEPA1 ultmtCdtr;

	/** Tipo BranchAndFinancialInstitutionIdentificationSEPA3 */
	private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt;

	/** Tipo PartyIdentificationSEPA2 */
	private PartyIdentificationSEPA2 dbtr;

	/** Tipo CashAccountSEPA2 */
	private CashAccountSEPA2 dbtrAcct;

	/** Tipo PartyIdentificationSEPA1 (opcional) */
	private PartyIdentificationSEPA1 ultmtDbtr;

	/** Tipo PurposeSEPA (opcional) */
	private PurposeSEPA purp;

	/** Tipo RemittanceInformationSEPA1Choice (opcional) */
	private RemittanceInformationSEPA1Choice rmtInf;

	/**
	 * Takes the six mandatory children, at positions 0, 2, 4, 6, 7 and 8. The optional ones (1, 3,
	 * 5, 9, 10, 11) stay null until their setters are called.
	 */
	public DirectDebitTransactionInformationSDD(  PaymentIdentificationSEPA pmtId,
												ActiveOrHistoricCurrencyAndAmountSEPA instdAmt,
												DirectDebitTransactionSDD drctDbtTx,
												BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt,
												PartyIdentificationSEPA2 dbtr,
												CashAccountSEPA2 dbtrAcct ){
		this.pmtId = pmtId;
		this.instdAmt = instdAmt;
		this.drctDbtTx = drctDbtTx;
		this.dbtrAgt =  dbtrAgt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
	}

	public DirectDebitTransactionInformationSDD(){}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String raw)   throws SAXException {
		// A child outside the parent namespace, an unknown local name, or a refused position all
		// fall through to the null return, and no field changes.
		if(parser.isParentUri(uri)) {
			if("PmtId".equals(local)) //seq 0
			{
				if(parser.allowChild(0))
				{
					pmtId = new PaymentIdentificationSEPA();
					return pmtId;
				}
			}
			else if("PmtTpInf".equals(local)) // seq 1
			{
				if(parser.allowChild(1))
				{
					pmtTpInf = new PaymentTypeInformationSDD();
					return pmtTpInf;
				}
			}
			else if("InstdAmt".equals(local)) //seq 2
			{
				// The two-argument form passes the nearest mandatory position before this child,
				// then the child's own position. For InstdAmt that is 0 (PmtId) and 2, because the
				// optional PmtTpInf at 1 lies between them.
				if(parser.allowChild(0, 2))
				{
					instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
					return instdAmt;
				}
			}
			else if("ChrgBr".equals(local)) //seq 3
			{
				if(parser.allowChild(3))
				{
					chrgBr = new ChargeBearerTypeSEPACode();
					return chrgBr;
				}
			}
			else if("DrctDbtTx".equals(local)) //seq 4
			{
				// The pair is 2 (InstdAmt, the last mandatory child before it) and 4, its own
				// slot. The optional ChrgBr at 3 lies in between.
				if(parser.allowChild(2, 4))
				{
					drctDbtTx = new DirectDebitTransactionSDD();
					return drctDbtTx;
				}
			}
			else if("UltmtCdtr".equals(local)) //seq 5
			{
				if(parser.allowChild(5))
				{
					ultmtCdtr = new PartyIdentificationSEPA1();
					return ultmtCdtr;
				}
			}
			else if("DbtrAgt".equals(local)) //seq 6
			{
				// The pair is 4 (DrctDbtTx) and 6, its own slot, with the optional UltmtCdtr at 5
				// between them.
				if(parser.allowChild(4, 6))
				{
					dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
					return dbtrAgt;
				}
			}
			else if("Dbtr".equals(local))//seq 7
			{
				// A single position is enough here because DbtrAgt at 6, directly before it, is
				// mandatory and no optional slot lies between them. The same holds for DbtrAcct at
				// 8.
				if(parser.allowChild(7))
				{
					dbtr = new PartyIdentificationSEPA2();
					return dbtr;
				}
			}
			else if("DbtrAcct".equals(local))//seq 8
			{
				if(parser.allowChild(8))
				{
					dbtrAcct = new CashAccountSEPA2();
					return dbtrAcct;
				}
			}
			else if("UltmtDbtr".equals(local)) //seq 9
			{
				if(parser.allowChild(9))
				{
					ultmtDbtr = new PartyIdentificationSEPA1();
					return ultmtDbtr;
				}
			}
			else if("Purp".equals(local))//seq 10
			{
				// The pair is 8 (DbtrAcct, the last mandatory child) and 10. The optional
				// UltmtDbtr at 9 may stand between them.
				if(parser.allowChild(8, 10))
				{
					purp = new PurposeSEPA();
					return purp;
				}
			}
			else if("RmtInf".equals(local))//seq 11
			{
				// Still anchored at 8 with its own slot 11, so both optional children at 9 and 10
				// may stand between DbtrAcct and RmtInf.
				if(parser.allowChild(8, 11))
				{
					rmtInf = new RemittanceInformationSEPA1Choice();
					return rmtInf;
				}
			}


		}


		return null;
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 8, the position of DbtrAcct. It is the last of the six mandatory children, and
		// everything after it is optional.
		parser.checkLastMandatory(8);
	}


	public PaymentIdentificationSEPA getPmtId() {
		return pmtId;
	}

	public PaymentTypeInformationSDD getPmtTpInf() {
		return pmtTpInf;
	}

	/**
	 * Define um objeto PaymentTypeInformationSDD (Opcional).
	 */
	public void setPmtTpInf(PaymentTypeInformationSDD pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
		return instdAmt;
	}

	public ChargeBearerTypeSEPACode getChrgBr() {
		return chrgBr;
	}

	/**
	 * Define um objeto ChargeBearerTypeSEPACode (Opcional).
	 */
	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) {
		this.chrgBr = chrgBr;
	}

	public DirectDebitTransactionSDD getDrctDbtTx() {
		return drctDbtTx;
	}

	public PartyIdentificationSEPA1 getUltmtCdtr() {
		return ultmtCdtr;
	}

	/**
	 * Define um objeto PartyIdentificationSEPA1 (Opcional).
	 */
	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt() {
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

	/**
	 * Define um objeto PartyIdentificationSEPA1 (Opcional).
	 */
	public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	public PurposeSEPA getPurp() {
		return purp;
	}

	/**
	 * Define um objeto PurposeSEPA(Opcional).
	 */
	public void setPurp(PurposeSEPA purp) {
		this.purp = purp;
	}

	public RemittanceInformationSEPA1Choice getRmtInf() {
		return rmtInf;
	}

	/**
	 * Define um objeto RemittanceInformationSEPA1Choice (Opcional).
	 */
	public void setRmtInf(RemittanceInformationSEPA1Choice rmtInf) {
		this.rmtInf = rmtInf;
	}



	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the positions used in createChild. Reordering these calls would
		// write children in a sequence that differs from the one the parser numbers.
		writer.writeNamespacedElement(null, "PmtId", pmtId);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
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
