/*
 * Maps one direct-debit payment-instruction block between XML and Java fields. During parsing,
 * createChild receives each child element, creates an empty object for it, and stores that object
 * in the matching field or appends it to the transaction list. It then returns the object so the
 * parser can fill it, and endElement runs a closing check. When writing, printValue emits the
 * children in the same fixed order as the position numbers used in createChild. The seven-argument
 * constructor supplies the parts that have no setter; the others come from setters or from adding
 * to the list that getDrctDbtTxInfs returns.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformationSDD extends BaseElement {
	private static final long serialVersionUID = 1L;

	private RestrictedIdentificationSEPA1 pmtInfId;
	private PaymentMethod2Code pmtMtd;

	private BatchBookingIndicator btchBookg;

	private Max15NumericText nbOfTxs;

	private DecimalNumber ctrlSum;

	private PaymentTypeInformationSDD pmtTpInf;
	private ISODate reqdColltnDt;

	// Creditor
	private PartyIdentificationSEPA5 cdtr;
	private CashAccountSEPA1 cdtrAcct;
	private BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt;
	private PartyIdentificationSEPA1 ultmtCdtr;
	private ChargeBearerTypeSEPACode chrgBr;
	private PartyIdentificationSEPA3 cdtrSchmeId;

	public RestrictedIdentificationSEPA1 getPmtInfId() {
		return pmtInfId;
	}

	public PaymentMethod2Code getPmtMtd() {
		return pmtMtd;
	}

	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}

	public void setBtchBookg(BatchBookingIndicator btchBookg) {
		this.btchBookg = btchBookg;
	}

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public void setNbOfTxs(Max15NumericText nbOfTxs) {
		this.nbOfTxs = nbOfTxs;
	}

	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}

	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	public PaymentTypeInformationSDD getPmtTpInf() {
		return pmtTpInf;
	}

	public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}

	public PartyIdentificationSEPA5 getCdtr() {
		return cdtr;
	}

	public CashAccountSEPA1 getCdtrAcct() {
		return cdtrAcct;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3 getCdtrAgt() {
		return cdtrAgt;
	}

	public PartyIdentificationSEPA1 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	public ChargeBearerTypeSEPACode getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) {
		this.chrgBr = chrgBr;
	}

	public PartyIdentificationSEPA3 getCdtrSchmeId() {
		return cdtrSchmeId;
	}

	public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}

	/**
	 * Starts empty with capacity 1. The getter returns this list itself, not a copy, so callers
	 * building a message add their transactions to it directly.
	 */
	private List<DirectDebitTransactionInformationSDD> drctDbtTxInfs = new ArrayList<DirectDebitTransactionInformationSDD>(1);

	public List<DirectDebitTransactionInformationSDD> getDrctDbtTxInfs() {
		return drctDbtTxInfs;
	}

	/**
	 * Takes the seven parts that have no setter; the optional ones stay null until their setters
	 * are called.
	 */
	public PaymentInstructionInformationSDD(RestrictedIdentificationSEPA1 pmtInfId, PaymentMethod2Code pmtMtd,
			PaymentTypeInformationSDD pmtTpInf, ISODate reqdColltnDt, PartyIdentificationSEPA5 cdtr,
			CashAccountSEPA1 cdtrAcct, BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt) {
		super();
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.pmtTpInf = pmtTpInf;
		this.reqdColltnDt = reqdColltnDt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
		this.cdtrAgt = cdtrAgt;
	}

	/**
	 * Leaves every field null and the transaction list empty, so the object is complete only once
	 * createChild or the setters have filled it.
	 */
	public PaymentInstructionInformationSDD() {
		super();
	}

	/**
	 * Each branch pairs a child name with a position number, rising from 0 to 13 in the same order
	 * printValue writes the children. Some branches pass an extra lower number first: 1 for
	 * NbOfTxs, CtrlSum and PmtTpInf, and 9 for ChrgBr, CdtrSchmeId and DrctDbtTxInf. An element
	 * from another namespace, with an unlisted name, or refused by the parser falls through to
	 * null. Assigning and returning in one expression makes the new object both the stored field
	 * and the one the parser fills.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("PmtInfId".equals(name) && parser.allowChild(0)) {
				return pmtInfId = new RestrictedIdentificationSEPA1();
			}
			if ("PmtMtd".equals(name) && parser.allowChild(1)) {
				return pmtMtd = new PaymentMethod2Code();
			}
			if ("BtchBookg".equals(name) && parser.allowChild(2)) {
				return btchBookg = new BatchBookingIndicator();
			}
			if ("NbOfTxs".equals(name) && parser.allowChild(1, 3)) {
				return nbOfTxs = new Max15NumericText();
			}
			if ("CtrlSum".equals(name) && parser.allowChild(1, 4)) {
				return ctrlSum = new DecimalNumber();
			}
			if ("PmtTpInf".equals(name) && parser.allowChild(1, 5)) {
				return pmtTpInf = new PaymentTypeInformationSDD();
			}
			if ("ReqdColltnDt".equals(name) && parser.allowChild(6)) {
				return reqdColltnDt = new ISODate();
			}
			if ("Cdtr".equals(name) && parser.allowChild(7)) {
				return cdtr = new PartyIdentificationSEPA5();
			}
			if ("CdtrAcct".equals(name) && parser.allowChild(8)) {
				return cdtrAcct = new CashAccountSEPA1();
			}
			if ("CdtrAgt".equals(name) && parser.allowChild(9)) {
				return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
			}
			if ("UltmtCdtr".equals(name) && parser.allowChild(10)) {
				return ultmtCdtr = new PartyIdentificationSEPA1();
			}
			if ("ChrgBr".equals(name) && parser.allowChild(9, 11)) {
				return chrgBr = new ChargeBearerTypeSEPACode();
			}
			if ("CdtrSchmeId".equals(name) && parser.allowChild(9, 12)) {
				return cdtrSchmeId = new PartyIdentificationSEPA3();
			}
			// Unlike the single-valued branches, every match creates a new object and appends it,
			// so the list keeps each DrctDbtTxInf in document order. This is the only branch here
			// that calls allowOrIsChild.
			if ("DrctDbtTxInf".equals(name) && parser.allowOrIsChild(9, 13)) {
				DirectDebitTransactionInformationSDD sdd = new DirectDebitTransactionInformationSDD();
				drctDbtTxInfs.add(sdd);
				return sdd;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 13, the position of DrctDbtTxInf, which is the highest position in createChild.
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
		writer.writeNamespacedElement(null, "ReqdColltnDt", reqdColltnDt);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		// Hands over the whole transaction list under the single name DrctDbtTxInf, mirroring how
		// createChild collects every such element into that list.
		writer.writeElements(null, "DrctDbtTxInf", drctDbtTxInfs);
	}
}
