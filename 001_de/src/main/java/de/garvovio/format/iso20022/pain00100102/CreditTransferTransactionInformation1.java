/*
 * Models one credit-transfer transaction of the pain.001.001.02 format as a tree of typed child
 * elements that is built from parsed XML and written back out. During parsing, createChild maps
 * each child element name in the parent's namespace to a field, passing the element's position to
 * the parser so it can apply its sequence rules. endElement then asks the parser to verify the
 * required part of that sequence. printValue writes the fields back in the same fixed order. The
 * three repeating elements are gathered into lists, and every other element is held in a single
 * field.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CreditTransferTransactionInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * No setter exists for this field, so it can be set only through the two-argument constructor
	 * or by parsing a PmtId element.
	 */
	private PaymentIdentification1 pmtId;
	public PaymentIdentification1 getPmtId() {
		return pmtId;
	}

	private PaymentTypeInformation1 pmtTpInf;
	public PaymentTypeInformation1 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformation1 value) {
		pmtTpInf = value;
	}

	/**
	 * Like pmtId, the amount has no setter and is filled only by the constructor or by
	 * createChild.
	 */
	private AmountType2Choice amt;
	public AmountType2Choice getAmt() {
		return amt;
	}

	private ExchangeRateInformation1 xchgRateInf;
	public ExchangeRateInformation1 getXchgRateInf() {
		return xchgRateInf;
	}

	public void setXchgRateInf(ExchangeRateInformation1 value) {
		xchgRateInf = value;
	}

	private ChargeBearerType1Code chrgBr;
	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerType1Code value) {
		chrgBr = value;
	}

	private Cheque5 chqInstr;
	public Cheque5 getChqInstr() {
		return chqInstr;
	}

	public void setChqInstr(Cheque5 value) {
		chqInstr = value;
	}

	private PartyIdentification8 ultmtDbtr;
	public PartyIdentification8 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentification8 value) {
		ultmtDbtr = value;
	}

	private BranchAndFinancialInstitutionIdentification3 intrmyAgt1;
	public BranchAndFinancialInstitutionIdentification3 getIntrmyAgt1() {
		return intrmyAgt1;
	}

	public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification3 value) {
		intrmyAgt1 = value;
	}

	private CashAccount7 intrmyAgt1Acct;
	public CashAccount7 getIntrmyAgt1Acct() {
		return intrmyAgt1Acct;
	}

	public void setIntrmyAgt1Acct(CashAccount7 value) {
		intrmyAgt1Acct = value;
	}

	private BranchAndFinancialInstitutionIdentification3 intrmyAgt2;
	public BranchAndFinancialInstitutionIdentification3 getIntrmyAgt2() {
		return intrmyAgt2;
	}

	public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification3 value) {
		intrmyAgt2 = value;
	}

	private CashAccount7 intrmyAgt2Acct;
	public CashAccount7 getIntrmyAgt2Acct() {
		return intrmyAgt2Acct;
	}

	public void setIntrmyAgt2Acct(CashAccount7 value) {
		intrmyAgt2Acct = value;
	}

	private BranchAndFinancialInstitutionIdentification3 intrmyAgt3;
	public BranchAndFinancialInstitutionIdentification3 getIntrmyAgt3() {
		return intrmyAgt3;
	}

	public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification3 value) {
		intrmyAgt3 = value;
	}

	private CashAccount7 intrmyAgt3Acct;
	public CashAccount7 getIntrmyAgt3Acct() {
		return intrmyAgt3Acct;
	}

	public void setIntrmyAgt3Acct(CashAccount7 value) {
		intrmyAgt3Acct = value;
	}

	private BranchAndFinancialInstitutionIdentification3 cdtrAgt;
	public BranchAndFinancialInstitutionIdentification3 getCdtrAgt() {
		return cdtrAgt;
	}

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification3 value) {
		cdtrAgt = value;
	}

	private CashAccount7 cdtrAgtAcct;
	public CashAccount7 getCdtrAgtAcct() {
		return cdtrAgtAcct;
	}

	public void setCdtrAgtAcct(CashAccount7 value) {
		cdtrAgtAcct = value;
	}

	private PartyIdentification8 cdtr;
	public PartyIdentification8 getCdtr() {
		return cdtr;
	}

	public void setCdtr(PartyIdentification8 value) {
		cdtr = value;
	}

	private CashAccount7 cdtrAcct;
	public CashAccount7 getCdtrAcct() {
		return cdtrAcct;
	}

	public void setCdtrAcct(CashAccount7 value) {
		cdtrAcct = value;
	}

	private PartyIdentification8 ultmtCdtr;
	public PartyIdentification8 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentification8 value) {
		ultmtCdtr = value;
	}

	/**
	 * There is no setter for this list. The getter returns this field itself, so callers add
	 * instructions through getInstrForCdtrAgts(), and those additions are what printValue writes.
	 * The list starts empty, with an initial capacity of 0.
	 */
	private List<InstructionForCreditorAgent1> instrForCdtrAgts = new ArrayList<InstructionForCreditorAgent1>(0);
	public List<InstructionForCreditorAgent1> getInstrForCdtrAgts() {
		return instrForCdtrAgts;
	}

	private Max140Text instrForDbtrAgt;
	public Max140Text getInstrForDbtrAgt() {
		return instrForDbtrAgt;
	}

	public void setInstrForDbtrAgt(Max140Text value) {
		instrForDbtrAgt = value;
	}

	private Purpose1Choice purp;
	public Purpose1Choice getPurp() {
		return purp;
	}

	public void setPurp(Purpose1Choice value) {
		purp = value;
	}

	/**
	 * Filled the same way as instrForCdtrAgts: one entry is appended per parsed RgltryRptg
	 * element, and callers can also append through the getter.
	 */
	private List<RegulatoryReporting2> rgltryRptgs = new ArrayList<RegulatoryReporting2>(0);
	public List<RegulatoryReporting2> getRgltryRptgs() {
		return rgltryRptgs;
	}

	private TaxInformation2 tax;
	public TaxInformation2 getTax() {
		return tax;
	}

	public void setTax(TaxInformation2 value) {
		tax = value;
	}

	/**
	 * Collects one RemittanceLocation1 per RltdRmtInf element, in the order the elements were
	 * parsed.
	 */
	private List<RemittanceLocation1> rltdRmtInfs = new ArrayList<RemittanceLocation1>(0);
	public List<RemittanceLocation1> getRltdRmtInfs() {
		return rltdRmtInfs;
	}

	private RemittanceInformation1 rmtInf;
	public RemittanceInformation1 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation1 value) {
		rmtInf = value;
	}

	/**
	 * Takes exactly the two values that have no setter, PmtId and Amt. All optional fields start
	 * as null and all lists start empty.
	 */
	public CreditTransferTransactionInformation1(PaymentIdentification1 pmtId, AmountType2Choice amt) {
		this.pmtId = pmtId;
		this.amt = amt;
	}

	/**
	 * Leaves every field null and every list empty, so the content can be supplied by createChild
	 * while parsing.
	 */
	public CreditTransferTransactionInformation1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
		String qName) throws SAXException {
		// Only child elements in the parent's namespace are matched. Anything else, including a
		// known name under a different URI, falls through and returns null.
		if(parser.isParentUri(uri)) {
			// The last argument of each allowChild call is the element's position in the sequence,
			// counting from PmtId at 0 to RmtInf at 24. Each newly created child is also assigned
			// to its field before it is returned, so the parser fills the object this class keeps.
			if("PmtId".equals(localName) && (parser.allowChild(0)))
				return pmtId = new PaymentIdentification1();
			if("PmtTpInf".equals(localName) && (parser.allowChild(1)))
				return pmtTpInf = new PaymentTypeInformation1(); 
			// Amt passes 0, which is PmtId's position, ahead of its own position 2. Every element
			// after Amt passes 2 in the same place. For example, ChrgBr passes (2, 4) and RmtInf
			// passes (2, 24).
			if("Amt".equals(localName) && (parser.allowChild(0, 2)))
				return amt = new AmountType2Choice();
			if("XchgRateInf".equals(localName) && (parser.allowChild(3)))
				return xchgRateInf = new ExchangeRateInformation1(); 
			if("ChrgBr".equals(localName) && (parser.allowChild(2, 4)))
				return chrgBr = new ChargeBearerType1Code(); 
			if("ChqInstr".equals(localName) && (parser.allowChild(2, 5)))
				return chqInstr = new Cheque5(); 
			if("UltmtDbtr".equals(localName) && (parser.allowChild(2, 6)))
				return ultmtDbtr = new PartyIdentification8(); 
			if("IntrmyAgt1".equals(localName) && (parser.allowChild(2, 7)))
				return intrmyAgt1 = new BranchAndFinancialInstitutionIdentification3(); 
			if("IntrmyAgt1Acct".equals(localName) && (parser.allowChild(2, 8)))
				return intrmyAgt1Acct = new CashAccount7(); 
			if("IntrmyAgt2".equals(localName) && (parser.allowChild(2, 9)))
				return intrmyAgt2 = new BranchAndFinancialInstitutionIdentification3(); 
			if("IntrmyAgt2Acct".equals(localName) && (parser.allowChild(2, 10)))
				return intrmyAgt2Acct = new CashAccount7(); 
			if("IntrmyAgt3".equals(localName) && (parser.allowChild(2, 11)))
				return intrmyAgt3 = new BranchAndFinancialInstitutionIdentification3(); 
			if("IntrmyAgt3Acct".equals(localName) && (parser.allowChild(2, 12)))
				return intrmyAgt3Acct = new CashAccount7(); 
			if("CdtrAgt".equals(localName) && (parser.allowChild(2, 13)))
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification3(); 
			if("CdtrAgtAcct".equals(localName) && (parser.allowChild(2, 14)))
				return cdtrAgtAcct = new CashAccount7(); 
			if("Cdtr".equals(localName) && (parser.allowChild(2, 15)))
				return cdtr = new PartyIdentification8(); 
			if("CdtrAcct".equals(localName) && (parser.allowChild(2, 16)))
				return cdtrAcct = new CashAccount7(); 
			if("UltmtCdtr".equals(localName) && (parser.allowChild(2, 17)))
				return ultmtCdtr = new PartyIdentification8(); 
			// Repeating elements use allowOrIsChild instead of allowChild. Each occurrence creates
			// a new object and appends it to the list, so two InstrForCdtrAgt elements give a list
			// of size 2 in document order.
			if("InstrForCdtrAgt".equals(localName) && (parser.allowOrIsChild(2, 18))) {
				InstructionForCreditorAgent1 instrForCdtrAgt = new InstructionForCreditorAgent1();
				instrForCdtrAgts.add(instrForCdtrAgt);
				return instrForCdtrAgt;
			}
			if("InstrForDbtrAgt".equals(localName) && (parser.allowChild(2, 19)))
				return instrForDbtrAgt = new Max140Text(); 
			if("Purp".equals(localName) && (parser.allowChild(2, 20)))
				return purp = new Purpose1Choice(); 
			if("RgltryRptg".equals(localName) && (parser.allowOrIsChild(2, 21))) {
				RegulatoryReporting2 rgltryRptg = new RegulatoryReporting2();
				rgltryRptgs.add(rgltryRptg);
				return rgltryRptg;
			}
			if("Tax".equals(localName) && (parser.allowChild(2, 22)))
				return tax = new TaxInformation2(); 
			if("RltdRmtInf".equals(localName) && (parser.allowOrIsChild(2, 23))) {
				RemittanceLocation1 rltdRmtInf = new RemittanceLocation1();
				rltdRmtInfs.add(rltdRmtInf);
				return rltdRmtInf;
			}
			if("RmtInf".equals(localName) && (parser.allowChild(2, 24)))
				return rmtInf = new RemittanceInformation1(); 
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The 2 matches Amt's position in createChild. Amt is the later of the two elements that
		// the full constructor requires.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order follows the position numbers used in createChild, 0 through 24.
		// Reordering these calls would change the sequence of the output elements.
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
		// The three list fields are written with writeElements under one element name per entry,
		// and each one sits at the same spot in the order as its single-field neighbours.
		writer.writeElements(null, "InstrForCdtrAgt", instrForCdtrAgts);
		writer.writeNamespacedElement(null, "InstrForDbtrAgt", instrForDbtrAgt);
		writer.writeNamespacedElement(null, "Purp", purp);
		writer.writeElements(null, "RgltryRptg", rgltryRptgs);
		writer.writeNamespacedElement(null, "Tax", tax);
		writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
	}
}
