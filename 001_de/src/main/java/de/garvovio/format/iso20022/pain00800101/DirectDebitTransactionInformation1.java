/*
 * Models one direct debit transaction as an XML element with fifteen single children and two
 * repeating ones. The constructor with arguments fills the five fields that have no setter: pmtId,
 * instdAmt, dbtrAgt, dbtr and dbtrAcct. Parsing fills every field through createChild, which
 * matches a child tag in this element's namespace, creates its value object, stores it in a field
 * or appends it to a list, and returns it. endElement passes the index of DbtrAcct to the parser's
 * closing check. printValue writes all children in the order the allowChild indexes follow, from
 * PmtId (0) to RmtInf (16).
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentIdentification1 pmtId;
	private PaymentTypeInformation2 pmtTpInf;
	private CurrencyAndAmount instdAmt;
	private ChargeBearerType1Code chrgBr;
	private DirectDebitTransaction1 drctDbtTx;
	private PartyIdentification8 ultmtCdtr;
	private BranchAndFinancialInstitutionIdentification3 dbtrAgt;
	private CashAccount7 dbtrAgtAcct;
	private PartyIdentification8 dbtr;
	private CashAccount7 dbtrAcct;
	private PartyIdentification8 ultmtDbtr;
	private Max140Text instrForCdtrAgt;
	private Purpose1Choice purp;

	public PaymentIdentification1 getPmtId() {
		return pmtId;
	}

	public PaymentTypeInformation2 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformation2 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	public CurrencyAndAmount getInstdAmt() {
		return instdAmt;
	}

	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	public DirectDebitTransaction1 getDrctDbtTx() {
		return drctDbtTx;
	}

	public void setDrctDbtTx(DirectDebitTransaction1 drctDbtTx) {
		this.drctDbtTx = drctDbtTx;
	}

	public PartyIdentification8 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentification8 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	public BranchAndFinancialInstitutionIdentification3 getDbtrAgt() {
		return dbtrAgt;
	}

	public CashAccount7 getDbtrAgtAcct() {
		return dbtrAgtAcct;
	}

	public void setDbtrAgtAcct(CashAccount7 dbtrAgtAcct) {
		this.dbtrAgtAcct = dbtrAgtAcct;
	}

	public PartyIdentification8 getDbtr() {
		return dbtr;
	}

	public CashAccount7 getDbtrAcct() {
		return dbtrAcct;
	}

	public PartyIdentification8 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentification8 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	public Max140Text getInstrForCdtrAgt() {
		return instrForCdtrAgt;
	}

	public void setInstrForCdtrAgt(Max140Text instrForCdtrAgt) {
		this.instrForCdtrAgt = instrForCdtrAgt;
	}

	public Purpose1Choice getPurp() {
		return purp;
	}

	public void setPurp(Purpose1Choice purp) {
		this.purp = purp;
	}

	/**
	 * The list starts empty with capacity 0 and the getter returns it directly, so callers add
	 * entries to this same list. During parsing, each accepted RgltryRptg tag appends one new
	 * element.
	 */
	private List<RegulatoryReporting2> rgltryRptgs = new ArrayList<RegulatoryReporting2>(0);
	private TaxInformation2 tax;
	
	public List<RegulatoryReporting2> getRgltryRptgs() {
		return rgltryRptgs;
	}

	public TaxInformation2 getTax() {
		return tax;
	}

	public void setTax(TaxInformation2 tax) {
		this.tax = tax;
	}

	/**
	 * Works like rgltryRptgs: there is one entry per accepted RltdRmtInf tag, and the list is
	 * shared with callers through the getter.
	 */
	private List<RemittanceLocation1> rltdRmtInfs = new ArrayList<RemittanceLocation1>(0);
	private RemittanceInformation1 rmtInf;
	
	public List<RemittanceLocation1> getRltdRmtInfs() {
		return rltdRmtInfs;
	}

	public RemittanceInformation1 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation1 rmtInf) {
		this.rmtInf = rmtInf;
	}

	/**
	 * Fills the five children that have no setter. Every other single field stays null, and both
	 * lists stay empty, until they are set, added to or parsed.
	 */
	public DirectDebitTransactionInformation1(PaymentIdentification1 pmtId,
			CurrencyAndAmount instdAmt,
			BranchAndFinancialInstitutionIdentification3 dbtrAgt,
			PartyIdentification8 dbtr, CashAccount7 dbtrAcct) {
		super();
		this.pmtId = pmtId;
		this.instdAmt = instdAmt;
		this.dbtrAgt = dbtrAgt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
	}


	public DirectDebitTransactionInformation1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		
		// The last argument of each allowChild call is the child's index in print order. Where a
		// first argument is given, it is an earlier index (0, 2, 6 or 9) that differs from child
		// to child.
		if (parser.isParentUri(uri)) {
			if ("PmtId".equals(localName) && parser.allowChild(0)) return pmtId = new PaymentIdentification1(); 
			if ("PmtTpInf".equals(localName) && parser.allowChild(1)) return pmtTpInf = new PaymentTypeInformation2(); 
			if ("InstdAmt".equals(localName) && parser.allowChild(0, 2)) return instdAmt = new CurrencyAndAmount(); 
			if ("ChrgBr".equals(localName) && parser.allowChild(3)) return chrgBr = new ChargeBearerType1Code(); 
			
			if ("DrctDbtTx".equals(localName) && parser.allowChild(2, 4)) return drctDbtTx = new DirectDebitTransaction1(); 
			if ("UltmtCdtr".equals(localName) && parser.allowChild(2, 5)) return ultmtCdtr = new PartyIdentification8(); 
			if ("DbtrAgt".equals(localName) && parser.allowChild(2, 6)) return dbtrAgt = new BranchAndFinancialInstitutionIdentification3(); 
			if ("DbtrAgtAcct".equals(localName) && parser.allowChild(7)) return dbtrAgtAcct = new CashAccount7(); 
			
			if ("Dbtr".equals(localName) && parser.allowChild(6,8)) return dbtr = new PartyIdentification8(); 
			if ("DbtrAcct".equals(localName) && parser.allowChild(9)) return dbtrAcct = new CashAccount7(); 
			if ("UltmtDbtr".equals(localName) && parser.allowChild(10)) return ultmtDbtr = new PartyIdentification8(); 
			if ("InstrForCdtrAgt".equals(localName) && parser.allowChild(9, 11)) return instrForCdtrAgt = new Max140Text(); 
			
			if ("Purp".equals(localName) && parser.allowChild(9, 12)) return purp = new Purpose1Choice(); 
			// The two repeating children use allowOrIsChild instead of allowChild. Each accepted
			// tag appends a new object to the list rather than replacing a field, so three
			// RgltryRptg tags give three list entries.
			if ("RgltryRptg".equals(localName) && parser.allowOrIsChild(9, 13)
					) {
				RegulatoryReporting2 obj = new RegulatoryReporting2();
				rgltryRptgs.add(obj);
				return obj;
			}
			if ("Tax".equals(localName) && parser.allowChild(9, 14)) return tax = new TaxInformation2(); 

			if ("RltdRmtInf".equals(localName) && parser.allowOrIsChild(9, 15)
					) {
				RemittanceLocation1 obj = new RemittanceLocation1();
				rltdRmtInfs.add(obj);
				return obj;
			}
			if ("RmtInf".equals(localName) && parser.allowChild(9, 16)) return rmtInf = new RemittanceInformation1(); 
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 9 is DbtrAcct, the last child in print order that has no setter and is filled by
		// the full constructor.
		parser.checkLastMandatory(9);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PmtId", pmtId);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);

		writer.writeNamespacedElement(null, "DrctDbtTx", drctDbtTx);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "DbtrAgtAcct", dbtrAgtAcct);
		
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "InstrForCdtrAgt", instrForCdtrAgt);
		
		writer.writeNamespacedElement(null, "Purp", purp);
		// List children go through writeElements, which receives the whole list under one tag
		// name. Their positions, between Purp and Tax and between Tax and RmtInf, match indexes 13
		// and 15 in createChild.
		writer.writeElements(null, "RgltryRptg", rgltryRptgs);
		writer.writeNamespacedElement(null, "Tax", tax);
		writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
	}


}
