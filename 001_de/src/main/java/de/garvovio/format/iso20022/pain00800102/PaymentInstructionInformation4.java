/*
 * Maps one XML element with seventeen child elements, from PmtInfId to a repeated DrctDbtTxInf,
 * onto typed fields. Each child has a fixed position from 0 to 16. While parsing, createChild
 * matches a child element's name to its field and creates the object for it, checking that
 * position with the parser. endElement then runs the parser's mandatory check when the element
 * closes. printValue writes the fields back in the same order. The positions in createChild and
 * the write order must stay aligned. An instance is filled either by parsing or by the constructor
 * that takes the getter-only values.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentInstructionInformation4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * PmtInfId, PmtMtd, ReqdColltnDt, Cdtr, CdtrAcct and CdtrAgt have getters but no setters. They
	 * are filled only by the seven-argument constructor or by parsing.
	 */
	private Max35Text pmtInfId;
	public Max35Text getPmtInfId() {
		return pmtInfId;
	}

	private PaymentMethod2Code pmtMtd;
	public PaymentMethod2Code getPmtMtd() {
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

	private PaymentTypeInformation20 pmtTpInf;
	public PaymentTypeInformation20 getPmtTpInf() {
		return pmtTpInf;
	}
	public void setPmtTpInf(PaymentTypeInformation20 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	private ISODate reqdColltnDt;
	public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}

	private PartyIdentification32 cdtr;
	public PartyIdentification32 getCdtr() {
		return cdtr;
	}

	private CashAccount16 cdtrAcct;
	public CashAccount16 getCdtrAcct() {
		return cdtrAcct;
	}

	private BranchAndFinancialInstitutionIdentification4 cdtrAgt;
	public BranchAndFinancialInstitutionIdentification4 getCdtrAgt() {
		return cdtrAgt;
	}

	private CashAccount16 cdtrAgtAcct;
	public CashAccount16 getCdtrAgtAcct() {
		return cdtrAgtAcct;
	}
	public void setCdtrAgtAcct(CashAccount16 cdtrAgtAcct) {
		this.cdtrAgtAcct = cdtrAgtAcct;
	}

	private PartyIdentification32 ultmtCdtr;
	public PartyIdentification32 getUltmtCdtr() {
		return ultmtCdtr;
	}
	public void setUltmtCdtr(PartyIdentification32 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	private ChargeBearerType1Code chrgBr;
	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}
	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	private CashAccount16 chrgsAcct;
	public CashAccount16 getChrgsAcct() {
		return chrgsAcct;
	}
	public void setChrgsAcct(CashAccount16 chrgsAcct) {
		this.chrgsAcct = chrgsAcct;
	}

	private BranchAndFinancialInstitutionIdentification4 chrgsAcctAgt;
	public BranchAndFinancialInstitutionIdentification4 getChrgsAcctAgt() {
		return chrgsAcctAgt;
	}
	public void setChrgsAcctAgt(BranchAndFinancialInstitutionIdentification4 chrgsAcctAgt) {
		this.chrgsAcctAgt = chrgsAcctAgt;
	}

	private PartyIdentification32 cdtrSchmeId;
	public PartyIdentification32 getCdtrSchmeId() {
		return cdtrSchmeId;
	}
	public void setCdtrSchmeId(PartyIdentification32 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}

	/**
	 * Created once with room for one entry and never replaced. The constructor, parsing and
	 * callers using the getter all add to this same list.
	 */
	private java.util.List<DirectDebitTransactionInformation9> drctDbtTxInfs = new java.util.ArrayList<DirectDebitTransactionInformation9>(1);
	/**
	 * Returns the live list rather than a copy, so adding to the result changes what printValue
	 * writes.
	 */
	public java.util.List<DirectDebitTransactionInformation9> getDrctDbtTxInfs() {
		return drctDbtTxInfs;
	}

	/**
	 * addAll copies the entries of drctDbtTxInfs, not the list itself, so later changes to the
	 * caller's list are not seen here. Passing a null list throws NullPointerException.
	 */
	public PaymentInstructionInformation4(Max35Text pmtInfId, PaymentMethod2Code pmtMtd, ISODate reqdColltnDt, PartyIdentification32 cdtr, CashAccount16 cdtrAcct, BranchAndFinancialInstitutionIdentification4 cdtrAgt, java.util.List<DirectDebitTransactionInformation9> drctDbtTxInfs) {
		super();
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.reqdColltnDt = reqdColltnDt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
		this.cdtrAgt = cdtrAgt;
		this.drctDbtTxInfs.addAll(drctDbtTxInfs);
	}

	/**
	 * Leaves every field null and the transaction list empty until parsing fills them.
	 */
	public PaymentInstructionInformation4() {
		super();
	}

	/**
	 * Returns the new child object after storing it in its field, or null when the name is unknown
	 * or the namespace differs from the parent's.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// The numbers passed to allowChild are the children's positions: 0 for PmtInfId up to
			// 16 for DrctDbtTxInf, in the same order as printValue. Some children also pass an
			// earlier position as a first argument, for example 1 for NbOfTxs at position 3.
			if("PmtInfId".equals(localName) && parser.allowChild(0)) {
				return pmtInfId = new Max35Text();
			} else if("PmtMtd".equals(localName) && parser.allowChild(1)) {
				return pmtMtd = new PaymentMethod2Code();
			} else if("BtchBookg".equals(localName) && parser.allowChild(2)) {
				return btchBookg = new BatchBookingIndicator();
			} else if("NbOfTxs".equals(localName) && parser.allowChild(1, 3)) {
				return nbOfTxs = new Max15NumericText();
			} else if("CtrlSum".equals(localName) && parser.allowChild(1, 4)) {
				return ctrlSum = new DecimalNumber();
			} else if("PmtTpInf".equals(localName) && parser.allowChild(1, 5)) {
				return pmtTpInf = new PaymentTypeInformation20();
			} else if("ReqdColltnDt".equals(localName) && parser.allowChild(1, 6)) {
				return reqdColltnDt = new ISODate();
			} else if("Cdtr".equals(localName) && parser.allowChild(7)) {
				return cdtr = new PartyIdentification32();
			} else if("CdtrAcct".equals(localName) && parser.allowChild(8)) {
				return cdtrAcct = new CashAccount16();
			} else if("CdtrAgt".equals(localName) && parser.allowChild(9)) {
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("CdtrAgtAcct".equals(localName) && parser.allowChild(10)) {
				return cdtrAgtAcct = new CashAccount16();
			} else if("UltmtCdtr".equals(localName) && parser.allowChild(9, 11)) {
				return ultmtCdtr = new PartyIdentification32();
			} else if("ChrgBr".equals(localName) && parser.allowChild(9, 12)) {
				return chrgBr = new ChargeBearerType1Code();
			} else if("ChrgsAcct".equals(localName) && parser.allowChild(9, 13)) {
				return chrgsAcct = new CashAccount16();
			} else if("ChrgsAcctAgt".equals(localName) && parser.allowChild(9, 14)) {
				return chrgsAcctAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("CdtrSchmeId".equals(localName) && parser.allowChild(9, 15)) {
				return cdtrSchmeId = new PartyIdentification32();
			} else if("DrctDbtTxInf".equals(localName) && parser.allowOrIsChild(9, 16)) {
				DirectDebitTransactionInformation9 result = new DirectDebitTransactionInformation9();
				drctDbtTxInfs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 16, the position of DrctDbtTxInf, the last child.
		parser.checkLastMandatory(16);
	}

	/**
	 * Children are written in position order 0 to 16. A new child must get a position and a write
	 * here that both fit into this sequence.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		writer.writeNamespacedElement(null, "BtchBookg", btchBookg);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "ReqdColltnDt", reqdColltnDt);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgtAcct", cdtrAgtAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "ChrgsAcct", chrgsAcct);
		writer.writeNamespacedElement(null, "ChrgsAcctAgt", chrgsAcctAgt);
		writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		// Uses writeElements because DrctDbtTxInf is the only repeated child. Each list entry
		// becomes one element, in list order.
		writer.writeElements(null, "DrctDbtTxInf", drctDbtTxInfs);
	}
}
