/*
 * Holds one payment-information block of a SEPA direct-debit message, whether it is built in code
 * or read from XML. Parsing starts from the empty constructor. createChild is called for each
 * child element. It matches the child by local name and a position index, creates the empty child,
 * stores it in its field and returns it for filling. endElement then checks the mandatory
 * children. printValue writes the children back in the same order as those indexes, with the
 * transaction list last.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Payment Instruction Information
 *
 * Set of elements used to provide information on the payment instruction.
 */
public class PaymentInstructionInformationSDD extends BaseElement {
	private static final long serialVersionUID = 1L;

	private RestrictedIdentificationSEPA1 pmtInfId;

	/**
	 * Mandatory<br/>
	 * Unique identification, as assigned by a sending party, to unambiguously identify the payment information group within the message.<br/>
	 * Occurs 1 time(s)
	 */
	public RestrictedIdentificationSEPA1 getPmtInfId() {
		return pmtInfId;
	}

	private PaymentMethod2Code pmtMtd;
	
	/**
	 * Mandatory<br/>
	 * Specifies the means of payment that will be used to move the amount of money.<br/>
	 * Allowed values: DD<br/>
	 * Occurs 1 time(s)
	 */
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

	private DecimalNumber ctrlSum;

	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}

	private PaymentTypeInformationSDD pmtTpInf;

	public PaymentTypeInformationSDD getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformationSDD pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	private ISODate reqdColltnDt;
	
	public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}

	private PartyIdentificationSEPA5 cdtr;
	
	public PartyIdentificationSEPA5 getCdtr() {
		return cdtr;
	}

	private CashAccountSEPA1 cdtrAcct;
	
	public CashAccountSEPA1 getCdtrAcct() {
		return cdtrAcct;
	}

	private BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt;
	
	public BranchAndFinancialInstitutionIdentificationSEPA3 getCdtrAgt() {
		return cdtrAgt;
	}

	private PartyIdentificationSEPA1 ultmtCdtr;
	
	public PartyIdentificationSEPA1 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	private ChargeBearerTypeSEPACode chrgBr;
	
	public ChargeBearerTypeSEPACode getChrgBr() {
		return chrgBr;
	}
	
	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) {
	  this.chrgBr = chrgBr;	
	}

	private PartyIdentificationSEPA3 cdtrSchmeId;
	
	/**
	 * Creditor Scheme Identification<br/>
	 * Occurs 0 - 1
	 */	
	public PartyIdentificationSEPA3 getCdtrSchmeId() {
		return cdtrSchmeId;
	}
	
	public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId) {
	  this.cdtrSchmeId = cdtrSchmeId;
	}

	/**
	 * Filled by createChild with one entry per DrctDbtTxInf element, in document order; the list
	 * starts empty with capacity 1.
	 */
	private List<DirectDebitTransactionInformationSDD> drctDbtTxInfs = new ArrayList<DirectDebitTransactionInformationSDD>(1);
	
	/**
	 * Returns the field's own list, not a copy, and there is no setter, so callers add
	 * transactions by adding to this list.
	 */
	public List<DirectDebitTransactionInformationSDD> getDrctDbtTxInfs() {
		return drctDbtTxInfs;
	}

	/**
	 * Parameterized constructor.
	 */
	public PaymentInstructionInformationSDD(
			RestrictedIdentificationSEPA1 pmtInfId,
			PaymentMethod2Code pmtMtd,
			Max15NumericText nbOfTxs,
			DecimalNumber ctrlSum,
			ISODate reqdColltnDt,
			PartyIdentificationSEPA5 cdtr,
			CashAccountSEPA1 cdtrAcct,
			BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt) {
		// Sets the eight values passed in without checking any of them for null. BtchBookg,
		// PmtTpInf, UltmtCdtr, ChrgBr and CdtrSchmeId can only be set through their setters, and
		// transactions through getDrctDbtTxInfs.
		super();
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.nbOfTxs = nbOfTxs;
		this.ctrlSum = ctrlSum;
		this.reqdColltnDt = reqdColltnDt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
		this.cdtrAgt = cdtrAgt;
	}
	

	/**
	 * Empty constructor; only for use for parsing.
	 */
	public PaymentInstructionInformationSDD() {
		// All fields stay null and the transaction list stays empty until createChild fills them
		// while parsing.
		super();
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// A child from another namespace gets null, as does any name not listed here or refused at
		// its position.
		if (parser.isParentUri(uri)) {

			if ("PmtInfId".equals(localName) && parser.allowChild(0)) {
				// Each branch assigns the new empty child to its field and returns that same
				// object, so whatever fills the returned element fills this field. The number
				// given to allowChild is the child's position in printValue's order, from 0 for
				// PmtInfId to 13 for DrctDbtTxInf.
				return pmtInfId = new RestrictedIdentificationSEPA1();

			} else if ("PmtMtd".equals(localName) && parser.allowChild(1)) {
				return pmtMtd = new PaymentMethod2Code();
			
			} else if ("BtchBookg".equals(localName) && parser.allowChild(2)) {
				return btchBookg = new BatchBookingIndicator();
				
			} else if ("NbOfTxs".equals(localName) && parser.allowChild(1, 3)) {
				// NbOfTxs passes two indexes, 1 and 3, as do ReqdColltnDt (4, 6), ChrgBr (9, 11)
				// and CdtrSchmeId (9, 12); in each pair the second number is the element's own
				// position.
				return nbOfTxs = new Max15NumericText();
				
			} else if ("CtrlSum".equals(localName) && parser.allowChild(4)) {
				return ctrlSum = new DecimalNumber();
			
			} else if ("PmtTpInf".equals(localName) && parser.allowChild(5)) {
				return pmtTpInf = new PaymentTypeInformationSDD();
				
			} else if ("ReqdColltnDt".equals(localName) && parser.allowChild(4, 6)) {
				return reqdColltnDt = new ISODate();
				
			} else if ("Cdtr".equals(localName) && parser.allowChild(7)) {
				return cdtr = new PartyIdentificationSEPA5();
				
			} else if ("CdtrAcct".equals(localName) && parser.allowChild(8)) {
				return cdtrAcct = new CashAccountSEPA1();
				
			} else if ("CdtrAgt".equals(localName) && parser.allowChild(9)) {
				return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();

			} else if ("UltmtCdtr".equals(localName) && parser.allowChild(10)) {
				return ultmtCdtr = new PartyIdentificationSEPA1();
				
			} else if ("ChrgBr".equals(localName) && parser.allowChild(9, 11)) {
				return chrgBr = new ChargeBearerTypeSEPACode();
				
			} else if ("CdtrSchmeId".equals(localName) && parser.allowChild(9, 12)) {
				return cdtrSchmeId = new PartyIdentificationSEPA3();				
			
			} else if ("DrctDbtTxInf".equals(localName) && parser.allowOrIsChild(9, 13)) {
				// Unlike the single-valued children, each DrctDbtTxInf appends a new entry to the
				// list, and allowOrIsChild is used in place of allowChild, with 9 and 13.
				DirectDebitTransactionInformationSDD e = new DirectDebitTransactionInformationSDD();
				drctDbtTxInfs.add(e);
				return e;
				
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 13 is the index createChild gives DrctDbtTxInf, the last child position.
		parser.checkLastMandatory(13);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the index order that createChild checks; change both together
		// when adding or moving a child.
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
		writer.writeElements(null, "DrctDbtTxInf", drctDbtTxInfs);
	}
}
