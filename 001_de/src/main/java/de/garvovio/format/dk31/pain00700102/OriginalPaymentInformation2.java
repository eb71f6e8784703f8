/*
 * Holds one payment block: a set of single-valued fields at positions 0 to 6 and a repeatable
 * TxInf list at position 7. createChild maps each start tag to a new field object, or appends to
 * the list in the case of TxInf. endElement hands the parser the last mandatory position, and
 * printValue writes the fields in position order followed by every list entry. OrgnlPmtInfId has
 * no setter, so it comes only from the constructor or from parsing.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalPaymentInformation2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Order/Sequence 0 RvslPmtInfId (Max35Text)
	private Max35Text rvslPmtInfId;

	public Max35Text getRvslPmtInfId() {
		return rvslPmtInfId;
	}
	
	public void setRvslPmtInfId(Max35Text rvslPmtInfId) {
		this.rvslPmtInfId = rvslPmtInfId;
	}

	// Order/Sequence 1 OrgnlPmtInfId (Max35Text)
	private Max35Text orgnlPmtInfId;

	public Max35Text getOrgnlPmtInfId() {
		return orgnlPmtInfId;
	}

	// Order/Sequence 2 OrgnlNbOfTxs (Max15NumericText)
	private Max15NumericText orgnlNbOfTxs;

	public Max15NumericText getOrgnlNbOfTxs() {
		return orgnlNbOfTxs;
	}
	
	public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
		this.orgnlNbOfTxs = orgnlNbOfTxs;
	}

	// Order/Sequence 3 OrgnlCtrlSum (DecimalNumber)
	private DecimalNumber orgnlCtrlSum;

	public DecimalNumber getOrgnlCtrlSum() {
		return orgnlCtrlSum;
	}
	
	public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
		this.orgnlCtrlSum = orgnlCtrlSum;
	}

	// Order/Sequence 4 BtchBookg (BatchBookingIndicator)
	private BatchBookingIndicator btchBookg;

	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}
	
	public void setBtchBookg(BatchBookingIndicator btchBookg) {
		this.btchBookg = btchBookg;
	}

	// Order/Sequence 5 PmtInfRvsl (TrueFalseIndicator)
	private TrueFalseIndicator pmtInfRvsl;

	public TrueFalseIndicator getPmtInfRvsl() {
		return pmtInfRvsl;
	}
	
	public void setPmtInfRvsl(TrueFalseIndicator pmtInfRvsl) {
		this.pmtInfRvsl = pmtInfRvsl;
	}

	// Order/Sequence 6 RvslRsnInf (ReversalReasonInformation6)
	private ReversalReasonInformation6 rvslRsnInf;

	public ReversalReasonInformation6 getRvslRsnInf() {
		return rvslRsnInf;
	}
	
	public void setRvslRsnInf(ReversalReasonInformation6 rvslRsnInf) {
		this.rvslRsnInf = rvslRsnInf;
	}

	// Order/Sequence 7 TxInf (PaymentTransactionInformation28)
	private List<PaymentTransactionInformation28> txInfs;

	/**
	 * This returns the field itself, so callers add transactions by adding to this list. Neither
	 * constructor leaves it null, and no setter replaces it.
	 */
	public List<PaymentTransactionInformation28> getTxInfs() {
		return txInfs;
	}

	/**
	 * OrgnlPmtInfId can only be set here outside parsing. The list starts empty with capacity 0
	 * and grows on the first add.
	 */
	public OriginalPaymentInformation2(Max35Text orgnlPmtInfId) {
		txInfs = new ArrayList<PaymentTransactionInformation28>(0);
		this.orgnlPmtInfId = orgnlPmtInfId;
	}

	public OriginalPaymentInformation2() {
		txInfs = new ArrayList<PaymentTransactionInformation28>(0);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("RvslPmtInfId".equals(localName) && parser.allowChild(0)) {
				return rvslPmtInfId = new Max35Text();
			}
			// Unlike RvslPmtInfId at 0 and OrgnlNbOfTxs at 2, which pass one argument, this check
			// passes -1 and 1. From OrgnlCtrlSum on, the first argument is 1, the same value given
			// to checkLastMandatory.
			if("OrgnlPmtInfId".equals(localName) && parser.allowChild(-1, 1)) {
				return orgnlPmtInfId = new Max35Text();
			}
			if("OrgnlNbOfTxs".equals(localName) && parser.allowChild(2)) {
				return orgnlNbOfTxs = new Max15NumericText();
			}
			if("OrgnlCtrlSum".equals(localName) && parser.allowChild(1, 3)) {
				return orgnlCtrlSum = new DecimalNumber();
			}
			if("BtchBookg".equals(localName) && parser.allowChild(1, 4)) {
				return btchBookg = new BatchBookingIndicator();
			}
			if("PmtInfRvsl".equals(localName) && parser.allowChild(1, 5)) {
				return pmtInfRvsl = new TrueFalseIndicator();
			}
			if("RvslRsnInf".equals(localName) && parser.allowChild(1, 6)) {
				return rvslRsnInf = new ReversalReasonInformation6();
			}
			// TxInf may repeat. The check uses allowOrIsChild rather than allowChild, and each
			// occurrence appends a new object to txInfs. For example, three TxInf tags in a row
			// give a list of size 3 in document order.
			if("TxInf".equals(localName) && parser.allowOrIsChild(1, 7)) {
				PaymentTransactionInformation28 element = new PaymentTransactionInformation28();
				txInfs.add(element);
				return element;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is passed as the last mandatory position, the slot of OrgnlPmtInfId.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter printer) {
		printer.writeNamespacedElement(null, "RvslPmtInfId", rvslPmtInfId);
		printer.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
		printer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
		printer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
		printer.writeNamespacedElement(null, "BtchBookg", btchBookg);
		printer.writeNamespacedElement(null, "PmtInfRvsl", pmtInfRvsl);
		printer.writeNamespacedElement(null, "RvslRsnInf", rvslRsnInf);
		// writeElements receives the whole list under the tag TxInf and is called even when the
		// list is empty.
		printer.writeElements(null, "TxInf", txInfs);
	}
}
