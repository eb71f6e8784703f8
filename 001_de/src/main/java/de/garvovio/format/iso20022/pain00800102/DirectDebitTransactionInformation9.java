/*
 * Models one direct debit transaction. Five children (payment id, instructed amount, debtor agent,
 * debtor, debtor account) are set only through the full constructor or by parsing; the rest are
 * optional and have setters. The parser calls createChild for each child element, endElement then
 * checks up to the last of those five, and printValue writes all seventeen children in the order
 * their positions are numbered in createChild. Two children may repeat and are kept in lists that
 * grow during parsing.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements providing information specific to the individual direct debit transaction(s) included in the message.
 */
public class DirectDebitTransactionInformation9 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private PaymentIdentification1 pmtId;
	private PaymentTypeInformation20 pmtTpInf;
	private ActiveOrHistoricCurrencyAndAmount instdAmt;
	private ChargeBearerType1Code chrgBr;
	private DirectDebitTransaction6 drctDbtTx;
	private PartyIdentification32 ultmtCdtr;
	private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
	private CashAccount16 dbtrAgtAcct;
	private PartyIdentification32 dbtr;
	private CashAccount16 dbtrAcct;
	private PartyIdentification32 ultmtDbtr;
	private Max140Text instrForCdtrAgt;
	private Purpose2Choice purp;
	/**
	 * Starts empty with capacity 0. There is no setter, so callers add entries through the live
	 * list that getRgltryRptgs returns.
	 */
	private List<RegulatoryReporting3> rgltryRptgs = new ArrayList<RegulatoryReporting3>(0);
	private TaxInformation3 tax;
	/**
	 * Same pattern as rgltryRptgs: it gains one entry per RltdRmtInf element, and callers add to
	 * it through getRltdRmtInfs.
	 */
	private List<RemittanceLocation2> rltdRmtInfs = new ArrayList<RemittanceLocation2>(0);
	private RemittanceInformation5 rmtInf;
	
	
	public PaymentIdentification1 getPmtId() {
		return pmtId;
	}

	public PaymentTypeInformation20 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformation20 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	
	public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
		return instdAmt;
	}

	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	public DirectDebitTransaction6 getDrctDbtTx() {
		return drctDbtTx;
	}

	public void setDrctDbtTx(DirectDebitTransaction6 drctDbtTx) {
		this.drctDbtTx = drctDbtTx;
	}

	public PartyIdentification32 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentification32 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	public BranchAndFinancialInstitutionIdentification4 getDbtrAgt() {
		return dbtrAgt;
	}

	public CashAccount16 getDbtrAgtAcct() {
		return dbtrAgtAcct;
	}

	public void setDbtrAgtAcct(CashAccount16 dbtrAgtAcct) {
		this.dbtrAgtAcct = dbtrAgtAcct;
	}

	public PartyIdentification32 getDbtr() {
		return dbtr;
	}

	public CashAccount16 getDbtrAcct() {
		return dbtrAcct;
	}

	public PartyIdentification32 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentification32 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	public Max140Text getInstrForCdtrAgt() {
		return instrForCdtrAgt;
	}

	public void setInstrForCdtrAgt(Max140Text instrForCdtrAgt) {
		this.instrForCdtrAgt = instrForCdtrAgt;
	}

	public Purpose2Choice getPurp() {
		return purp;
	}

	public void setPurp(Purpose2Choice purp) {
		this.purp = purp;
	}

	public List<RegulatoryReporting3> getRgltryRptgs() {
		return rgltryRptgs;
	}

	public TaxInformation3 getTax() {
		return tax;
	}

	public void setTax(TaxInformation3 tax) {
		this.tax = tax;
	}

	public List<RemittanceLocation2> getRltdRmtInfs() {
		return rltdRmtInfs;
	}

	public RemittanceInformation5 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation5 rmtInf) {
		this.rmtInf = rmtInf;
	}

	/**
	 * Takes the five children at positions 0, 2, 6, 8 and 9, which later children name as the
	 * first allowChild argument. None of them has a setter, so this constructor or parsing is the
	 * only way to set them.
	 */
	public DirectDebitTransactionInformation9(PaymentIdentification1 pmtId, ActiveOrHistoricCurrencyAndAmount instdAmt, BranchAndFinancialInstitutionIdentification4 dbtrAgt, PartyIdentification32 dbtr, CashAccount16 dbtrAcct)
	{
		super();
		this.pmtId = pmtId;
		this.instdAmt = instdAmt;
		this.dbtrAgt = dbtrAgt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
	}

	/**
	 * Leaves every single-valued child null and both lists empty, ready for the parser to fill.
	 */
	public DirectDebitTransactionInformation9()
	{
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lname, String qname) throws SAXException
	{
		// Each branch matches the local name, then asks the parser whether the child may appear at
		// its position. The last number is the child's position, 0 to 16, in printValue order. The
		// first number, where given, is the position of the nearest earlier child the full
		// constructor takes. For example, Dbtr passes (6, 8) because DbtrAgt at 6 is the last such
		// child before it. Unmatched names or foreign namespaces return null.
		if (parser.isParentUri(uri))
		{
			if ("PmtId".equals(lname) && parser.allowChild( 0 ) )
			{
				// The new object is stored and returned, so the parser fills the instance kept
				// here. If the same name is accepted twice, the later object replaces the earlier
				// one.
				return this.pmtId = new PaymentIdentification1();
			}
			else if ("PmtTpInf".equals(lname) &&  parser.allowChild( 1 ) )
			{
				return this.pmtTpInf = new PaymentTypeInformation20();
			}
			else if ("InstdAmt".equals(lname) &&  parser.allowChild( 0, 2 ) )
			{
				return this.instdAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			else if ("ChrgBr".equals(lname) &&  parser.allowChild( 3 ) )
			{
				return this.chrgBr = new ChargeBearerType1Code();
			}
			else if ("DrctDbtTx".equals(lname) &&  parser.allowChild( 2, 4 ) )
			{
				return this.drctDbtTx = new DirectDebitTransaction6();
			}
			else if ("UltmtCdtr".equals(lname) &&  parser.allowChild( 2, 5 ) )
			{
				return this.ultmtCdtr = new PartyIdentification32();
			}
			else if ("DbtrAgt".equals(lname) &&  parser.allowChild( 2, 6 ) )
			{
				return this.dbtrAgt = new BranchAndFinancialInstitutionIdentification4();
			}
			else if ("DbtrAgtAcct".equals(lname) &&  parser.allowChild( 7 ) )
			{
				return this.dbtrAgtAcct = new CashAccount16();
			}
			else if ("Dbtr".equals(lname) &&  parser.allowChild( 6, 8 ) )
			{
				return this.dbtr = new PartyIdentification32();
			}
			else if ("DbtrAcct".equals(lname) &&  parser.allowChild( 9 ) )
			{
				return this.dbtrAcct = new CashAccount16();
			}
			else if ("UltmtDbtr".equals(lname) &&  parser.allowChild( 10 ) )
			{
				return this.ultmtDbtr = new PartyIdentification32();
			}
			else if ("InstrForCdtrAgt".equals(lname) &&  parser.allowChild( 9, 11 ) )
			{
				return this.instrForCdtrAgt = new Max140Text();
			}
			else if ("Purp".equals(lname) &&  parser.allowChild( 9, 12 ) )
			{
				return this.purp = new Purpose2Choice();
			}
			else if ("RgltryRptg".equals(lname) &&  parser.allowOrIsChild( 9,13 ) )
			{
				// This child repeats, so allowOrIsChild is used instead of allowChild. Each
				// accepted occurrence appends a new entry rather than replacing a field, so three
				// RgltryRptg elements give a list of three.
				RegulatoryReporting3 child = new RegulatoryReporting3();
				this.rgltryRptgs.add(child);
				return child;
			}
			else if ("Tax".equals(lname) &&  parser.allowChild( 9, 14 ) )
			{
				return this.tax = new TaxInformation3();
			}
			else if ("RltdRmtInf".equals(lname) &&  parser.allowOrIsChild( 9, 15 ) )
			{
				RemittanceLocation2 child = new RemittanceLocation2();
				this.rltdRmtInfs.add(child);
				return child;
			}
			else if ("RmtInf".equals(lname) &&  parser.allowChild( 9, 16 ) )
			{
				return this.rmtInf = new RemittanceInformation5();
			}
		}
			
		return null;
	}
	
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// 9 is the position of DbtrAcct, the last of the five children the full constructor takes.
		parser.checkLastMandatory(9);
	}


	@Override
	protected void printValue(XmlWriter writer) 
	{
		// Children are written in position order 0 to 16, matching the numbers in createChild;
		// reordering these lines changes the output order.
		writer.writeNamespacedElement(null, "PmtId", this.pmtId);
		writer.writeNamespacedElement(null, "PmtTpInf", this.pmtTpInf);
		writer.writeNamespacedElement(null, "InstdAmt", this.instdAmt);
		writer.writeNamespacedElement(null, "ChrgBr", this.chrgBr);
		writer.writeNamespacedElement(null, "DrctDbtTx", this.drctDbtTx);
		writer.writeNamespacedElement(null, "UltmtCdtr", this.ultmtCdtr);
		writer.writeNamespacedElement(null, "DbtrAgt", this.dbtrAgt);
		writer.writeNamespacedElement(null, "DbtrAgtAcct", this.dbtrAgtAcct);
		writer.writeNamespacedElement(null, "Dbtr", this.dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", this.dbtrAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", this.ultmtDbtr);
		writer.writeNamespacedElement(null, "InstrForCdtrAgt", this.instrForCdtrAgt);
		writer.writeNamespacedElement(null, "Purp", this.purp);
		// Lists go through writeElements, one RgltryRptg element per entry, in list order.
		writer.writeElements(null, "RgltryRptg", this.rgltryRptgs);
		writer.writeNamespacedElement(null, "Tax", this.tax);
		writer.writeElements(null, "RltdRmtInf", this.rltdRmtInfs);
		writer.writeNamespacedElement(null, "RmtInf", this.rmtInf);
	}
}
