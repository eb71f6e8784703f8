/*
 * Models one block of direct-debit collections. It holds shared header data, such as identifiers,
 * counts, the collection date, and the creditor with its account and agent, followed by a list of
 * DirectDebitTransactionInformation23 entries. The six children taken by the full constructor have
 * getters but no setters, so they are set only there or while parsing; the others have setters.
 * createChild maps each incoming tag to a field, creates the child and returns it for the parser
 * to fill. endElement runs a final check at position 16, and printValue writes the seventeen child
 * names back in the same numbered order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstruction29 extends BaseElement {
	private static final long serialVersionUID = 1L;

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

	private PaymentTypeInformation29 pmtTpInf;

	public PaymentTypeInformation29 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformation29 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	private ISODate reqdColltnDt;

	public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}

	private PartyIdentification135 cdtr;

	public PartyIdentification135 getCdtr() {
		return cdtr;
	}

	private CashAccount38 cdtrAcct;

	public CashAccount38 getCdtrAcct() {
		return cdtrAcct;
	}

	private BranchAndFinancialInstitutionIdentification6 cdtrAgt;

	public BranchAndFinancialInstitutionIdentification6 getCdtrAgt() {
		return cdtrAgt;
	}

	private CashAccount38 cdtrAgtAcct;

	public CashAccount38 getCdtrAgtAcct() {
		return cdtrAgtAcct;
	}

	public void setCdtrAgtAcct(CashAccount38 cdtrAgtAcct) {
		this.cdtrAgtAcct = cdtrAgtAcct;
	}

	private PartyIdentification135 ultmtCdtr;

	public PartyIdentification135 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentification135 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	private ChargeBearerType1Code chrgBr;

	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	private CashAccount38 chrgsAcct;

	public CashAccount38 getChrgsAcct() {
		return chrgsAcct;
	}

	public void setChrgsAcct(CashAccount38 chrgsAcct) {
		this.chrgsAcct = chrgsAcct;
	}

	private BranchAndFinancialInstitutionIdentification6 chrgsAcctAgt;

	public BranchAndFinancialInstitutionIdentification6 getChrgsAcctAgt() {
		return chrgsAcctAgt;
	}

	public void setChrgsAcctAgt(BranchAndFinancialInstitutionIdentification6 chrgsAcctAgt) {
		this.chrgsAcctAgt = chrgsAcctAgt;
	}

	private PartyIdentification135 cdtrSchmeId;

	public PartyIdentification135 getCdtrSchmeId() {
		return cdtrSchmeId;
	}

	public void setCdtrSchmeId(PartyIdentification135 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}

	/**
	 * Starts empty with room for one entry. getDrctDbtTxInfs returns this same list, so callers
	 * add transactions by changing it directly, and parsing appends one entry per DrctDbtTxInf tag
	 * in document order.
	 */
	private List<DirectDebitTransactionInformation23> drctDbtTxInfs = new ArrayList<>(1);

	public List<DirectDebitTransactionInformation23> getDrctDbtTxInfs() {
		return drctDbtTxInfs;
	}

	/**
	 * nbOfTxs and ctrlSum are not computed from the transaction list here; callers set them
	 * separately through their setters.
	 */
	public PaymentInstruction29(Max35Text pmtInfId, PaymentMethod2Code pmtMtd, ISODate reqdColltnDt, PartyIdentification135 cdtr, CashAccount38 cdtrAcct, BranchAndFinancialInstitutionIdentification6 cdtrAgt) {
		super();
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.reqdColltnDt = reqdColltnDt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
		this.cdtrAgt = cdtrAgt;
	}

	public PaymentInstruction29() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName ) throws SAXException {
		// The last number passed to allowChild is the child's position in printValue's order, from
		// 0 for PmtInfId to 16 for DrctDbtTxInf. In the two-argument calls, the first number is an
		// earlier position. It is 1, the position of PmtMtd, for NbOfTxs through ReqdColltnDt, and
		// 9, the position of CdtrAgt, for UltmtCdtr through DrctDbtTxInf. A tag from another
		// namespace, or one with an unknown name, yields null.
		if (parser.isParentUri(uri)) {
			if ("PmtInfId".equals(localName) && parser.allowChild(0)) {
				pmtInfId = new Max35Text();
				return pmtInfId;
			}
			if ("PmtMtd".equals(localName) && parser.allowChild(1)) {
				pmtMtd = new PaymentMethod2Code();
				return pmtMtd;
			}
			if ("BtchBookg".equals(localName) && parser.allowChild(2)) {
				btchBookg = new BatchBookingIndicator();
				return btchBookg;
			}
			if ("NbOfTxs".equals(localName) && parser.allowChild(1,3)) {
				nbOfTxs = new Max15NumericText();
				return nbOfTxs;
			}
			if ("CtrlSum".equals(localName) && parser.allowChild(1,4)) {
				ctrlSum = new DecimalNumber();
				return ctrlSum;
			}
			if ("PmtTpInf".equals(localName) && parser.allowChild(1,5)) {
				pmtTpInf = new PaymentTypeInformation29();
				return pmtTpInf;
			}
			if ("ReqdColltnDt".equals(localName) && parser.allowChild(1,6)) {
				reqdColltnDt = new ISODate();
				return reqdColltnDt;
			}
			if ("Cdtr".equals(localName) && parser.allowChild(7)) {
				cdtr = new PartyIdentification135();
				return cdtr;
			}
			if ("CdtrAcct".equals(localName) && parser.allowChild(8)) {
				cdtrAcct = new CashAccount38();
				return cdtrAcct;
			}
			if ("CdtrAgt".equals(localName) && parser.allowChild(9)) {
				cdtrAgt = new BranchAndFinancialInstitutionIdentification6();
				return cdtrAgt;
			}
			if ("CdtrAgtAcct".equals(localName) && parser.allowChild(10)) {
				cdtrAgtAcct = new CashAccount38();
				return cdtrAgtAcct;
			}
			if ("UltmtCdtr".equals(localName) && parser.allowChild(9,11)) {
				ultmtCdtr = new PartyIdentification135();
				return ultmtCdtr;
			}
			if ("ChrgBr".equals(localName) && parser.allowChild(9,12)) {
				chrgBr = new ChargeBearerType1Code();
				return chrgBr;
			}
			if ("ChrgsAcct".equals(localName) && parser.allowChild(9,13)) {
				chrgsAcct = new CashAccount38();
				return chrgsAcct;
			}
			if ("ChrgsAcctAgt".equals(localName) && parser.allowChild(9,14)) {
				chrgsAcctAgt = new BranchAndFinancialInstitutionIdentification6();
				return chrgsAcctAgt;
			}
			if ("CdtrSchmeId".equals(localName) && parser.allowChild(9,15)) {
				cdtrSchmeId = new PartyIdentification135();
				return cdtrSchmeId;
			}
			// The repeating tag uses allowOrIsChild instead of allowChild, and each occurrence
			// gets a new object appended to the list. The single children above instead overwrite
			// their field if their tag comes again and is allowed.
			if ("DrctDbtTxInf".equals(localName) && parser.allowOrIsChild(9,16)) {
				DirectDebitTransactionInformation23 x = new DirectDebitTransactionInformation23();
				drctDbtTxInfs.add(x);
				return x;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 16 is the DrctDbtTxInf list, the last child in the numbered order.
		parser.checkLastMandatory(16);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This order must stay in step with the positions in createChild. Changing one without the
		// other makes the written order differ from the one the parser accepts. Null children are
		// passed to the writer as they are.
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
		writer.writeElements(null, "DrctDbtTxInf", drctDbtTxInfs);
	}

}
