/*
 * Represents one block of original payment information: a mandatory identifier, an optional count,
 * control sum and status, then repeating status reasons and per-transaction entries. createChild
 * builds each field or appends a list entry as its tag is met, endElement runs the mandatory
 * check, and printValue writes the fields in the same order as the parse checks. Only the
 * identifier is bound up front: the constructor, allowChild(0) and checkLastMandatory(0) all refer
 * to it.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalPaymentInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	// OrgnlPmtInfId
	private RestrictedIdentificationSEPA1 orgnlPmtInfId;

	public RestrictedIdentificationSEPA1 getOrgnlPmtInfId() {
		return this.orgnlPmtInfId;
	}

	// OrgnlNbOfTxs
	private Max15NumericText orgnlNbOfTxs;

	public Max15NumericText getOrgnlNbOfTxs() {
		return this.orgnlNbOfTxs;
	}

	public void setOrgnlNbOfTxs(final Max15NumericText orgnlNbOfTxs) {
		this.orgnlNbOfTxs = orgnlNbOfTxs;
	}

	// OrgnlCtrlSum
	private DecimalNumber orgnlCtrlSum;

	public DecimalNumber getOrgnlCtrlSum() {
		return this.orgnlCtrlSum;
	}

	public void setOrgnlCtrlSum(final DecimalNumber orgnlCtrlSum) {
		this.orgnlCtrlSum = orgnlCtrlSum;
	}

	// PmtInfSts
	private TransactionGroupStatusCodeSEPA pmtInfSts;

	public TransactionGroupStatusCodeSEPA getPmtInfSts() {
		return this.pmtInfSts;
	}

	public void setPmtInfSts(final TransactionGroupStatusCodeSEPA pmtInfSts) {
		this.pmtInfSts = pmtInfSts;
	}

	// StsRsnInf
	private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);

	public List<StatusReasonInformationSEPA> getStsRsnInfs() {
		return this.stsRsnInfs;
	}

	// TxInfAndSts
	private List<PaymentTransactionInformationSEPA> txInfAndStss = new ArrayList<PaymentTransactionInformationSEPA>(0);

	/**
	 * Like getStsRsnInfs, this returns the stored list itself, so transactions added through it
	 * are written by printValue.
	 */
	public List<PaymentTransactionInformationSEPA> getTxInfAndStss() {
		return this.txInfAndStss;
	}

	// --------
	// CONSTRUCTORS
	// --------
	public OriginalPaymentInformationSEPA(final RestrictedIdentificationSEPA1 orgnlPmtInfId) {
		// Sets the one field at position 0; the scalar fields start null and both lists start
		// empty.
		this.orgnlPmtInfId = orgnlPmtInfId;
	}

	public OriginalPaymentInformationSEPA() {
		// do nothing
	}

	// --------
	// XML HANDLING
	// --------
	@Override
	protected BaseElement createChild(final ElementParser ep, final String uri, final String lName, final String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("OrgnlPmtInfId".equals(lName) && ep.allowChild(0)) {
				this.orgnlPmtInfId = new RestrictedIdentificationSEPA1();
				return this.orgnlPmtInfId;
			}
			if ("OrgnlNbOfTxs".equals(lName) && ep.allowChild(1)) {
				this.orgnlNbOfTxs = new Max15NumericText();
				return this.orgnlNbOfTxs;
			}
			// The first argument 0 matches the bound in endElement, and the second argument goes
			// 2, 3, 4, 5 down the optional children in the order printValue writes them.
			if ("OrgnlCtrlSum".equals(lName) && ep.allowChild(0, 2)) {
				this.orgnlCtrlSum = new DecimalNumber();
				return this.orgnlCtrlSum;
			}
			if ("PmtInfSts".equals(lName) && ep.allowChild(0, 3)) {
				this.pmtInfSts = new TransactionGroupStatusCodeSEPA();
				return this.pmtInfSts;
			}
			if ("StsRsnInf".equals(lName) && ep.allowOrIsChild(0, 4)) {
				final StatusReasonInformationSEPA child = new StatusReasonInformationSEPA();
				this.stsRsnInfs.add(child);
				return child;
			}
			// Each TxInfAndSts start tag appends a new empty entry and returns it to be filled, so
			// the list keeps document order; two such tags give two entries.
			if ("TxInfAndSts".equals(lName) && ep.allowOrIsChild(0, 5)) {
				final PaymentTransactionInformationSEPA child = new PaymentTransactionInformationSEPA();
				this.txInfAndStss.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter xw) {
		xw.writeNamespacedElement(null, "OrgnlPmtInfId", this.orgnlPmtInfId);
		xw.writeNamespacedElement(null, "OrgnlNbOfTxs", this.orgnlNbOfTxs);
		xw.writeNamespacedElement(null, "OrgnlCtrlSum", this.orgnlCtrlSum);
		xw.writeNamespacedElement(null, "PmtInfSts", this.pmtInfSts);
		xw.writeElements(null, "StsRsnInf", this.stsRsnInfs);
		// Status reasons are written before the transaction entries, matching positions 4 and 5 in
		// createChild.
		xw.writeElements(null, "TxInfAndSts", this.txInfAndStss);
	}
}
