/*
 * Models a group of original message data: a message id and name id, an optional transaction
 * count, control sum and group status, and any number of status reason entries. Parsing builds
 * each field in createChild as its tag arrives, and endElement closes with the mandatory check;
 * printValue writes the fields back in the same order as the parse checks. The reason list starts
 * empty and nothing here reassigns it, so callers and the parser both add to that one list.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalGroupInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	// OrgnlMsgId
	private Max35Text orgnlMsgId;

	public Max35Text getOrgnlMsgId() {
		return this.orgnlMsgId;
	}

	// OrgnlMsgNmId
	private Max35Text orgnlMsgNmId;

	public Max35Text getOrgnlMsgNmId() {
		return this.orgnlMsgNmId;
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

	// GrpSts
	private TransactionGroupStatusCodeSEPA grpSts;

	public TransactionGroupStatusCodeSEPA getGrpSts() {
		return this.grpSts;
	}

	public void setGrpSts(final TransactionGroupStatusCodeSEPA grpSts) {
		this.grpSts = grpSts;
	}

	// StsRsnInf
	private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);

	/**
	 * Returns the stored list itself, not a copy, so entries added through it are the ones
	 * printValue writes.
	 */
	public List<StatusReasonInformationSEPA> getStsRsnInfs() {
		return this.stsRsnInfs;
	}

	// --------
	// CONSTRUCTORS
	// --------
	public OriginalGroupInformationSEPA(final Max35Text orgnlMsgId, final Max35Text orgnlMsgNmId) {
		// Takes only the two fields at positions 0 and 1, the ones up to the bound given to
		// checkLastMandatory; the others stay null until set or parsed.
		this.orgnlMsgId = orgnlMsgId;
		this.orgnlMsgNmId = orgnlMsgNmId;
	}

	public OriginalGroupInformationSEPA() {
		// do nothing
	}

	// --------
	// XML HANDLING
	// --------
	@Override
	protected BaseElement createChild(final ElementParser ep, final String uri, final String lName, final String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("OrgnlMsgId".equals(lName) && ep.allowChild(0)) {
				this.orgnlMsgId = new Max35Text();
				return this.orgnlMsgId;
			}
			if ("OrgnlMsgNmId".equals(lName) && ep.allowChild(1)) {
				this.orgnlMsgNmId = new Max35Text();
				return this.orgnlMsgNmId;
			}
			if ("OrgnlNbOfTxs".equals(lName) && ep.allowChild(2)) {
				this.orgnlNbOfTxs = new Max15NumericText();
				return this.orgnlNbOfTxs;
			}
			// From here on the first argument is 1, the same value endElement passes to
			// checkLastMandatory, while the second keeps rising in the order printValue uses.
			if ("OrgnlCtrlSum".equals(lName) && ep.allowChild(1, 3)) {
				this.orgnlCtrlSum = new DecimalNumber();
				return this.orgnlCtrlSum;
			}
			if ("GrpSts".equals(lName) && ep.allowChild(1, 4)) {
				this.grpSts = new TransactionGroupStatusCodeSEPA();
				return this.grpSts;
			}
			// The repeating element uses allowOrIsChild rather than allowChild, and each StsRsnInf
			// start tag adds a new entry to the list instead of replacing one.
			if ("StsRsnInf".equals(lName) && ep.allowOrIsChild(1, 5)) {
				final StatusReasonInformationSEPA child = new StatusReasonInformationSEPA();
				this.stsRsnInfs.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser ep) throws SAXException {
		ep.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter xw) {
		xw.writeNamespacedElement(null, "OrgnlMsgId", this.orgnlMsgId);
		xw.writeNamespacedElement(null, "OrgnlMsgNmId", this.orgnlMsgNmId);
		xw.writeNamespacedElement(null, "OrgnlNbOfTxs", this.orgnlNbOfTxs);
		xw.writeNamespacedElement(null, "OrgnlCtrlSum", this.orgnlCtrlSum);
		xw.writeNamespacedElement(null, "GrpSts", this.grpSts);
		// The list field is never null in this class, so writeElements always receives a list,
		// possibly an empty one.
		xw.writeElements(null, "StsRsnInf", this.stsRsnInfs);
	}
}
