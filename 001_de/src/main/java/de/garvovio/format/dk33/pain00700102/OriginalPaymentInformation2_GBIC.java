/*
 * Models one original payment block: single-valued reference and control fields plus a growing
 * list of TxInf transaction entries. During parsing, createChild builds each child by position,
 * storing single values in their fields and appending each TxInf to the list. To build one by
 * hand, the constructor sets the one identifier without a setter, and callers add transactions
 * through getTxInfs. printValue writes the fields in position order and then every list entry.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalPaymentInformation2_GBIC extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private Max35Text rvslPmtInfId;
	private Max35Text orgnlPmtInfId;
	private Max15NumericText orgnlNbOfTxs;
	private DecimalNumber orgnlCtrlSum;
	private BatchBookingIndicator btchBookg;
	private TrueFalseIndicator pmtInfRvsl;
	private ReversalReasonInformation6_GBIC_2 rvslRsnInf;

	public Max35Text getRvslPmtInfId() {
		return rvslPmtInfId;
	}
	public void setRvslPmtInfId(Max35Text rvslPmtInfId) {
		this.rvslPmtInfId = rvslPmtInfId;
	}
	
	public Max35Text getOrgnlPmtInfId() {
		return orgnlPmtInfId;
	}
	
	public Max15NumericText getOrgnlNbOfTxs() {
		return orgnlNbOfTxs;
	}
	public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
		this.orgnlNbOfTxs = orgnlNbOfTxs;
	}
	
	public DecimalNumber getOrgnlCtrlSum() {
		return orgnlCtrlSum;
	}
	public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
		this.orgnlCtrlSum = orgnlCtrlSum;
	}
	
	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}
	public void setBtchBookg(BatchBookingIndicator btchBookg) {
		this.btchBookg = btchBookg;
	}
	
	public TrueFalseIndicator getPmtInfRvsl() {
		return pmtInfRvsl;
	}
	public void setPmtInfRvsl(TrueFalseIndicator pmtInfRvsl) {
		this.pmtInfRvsl = pmtInfRvsl;
	}
	
	public ReversalReasonInformation6_GBIC_2 getRvslRsnInf() {
		return rvslRsnInf;
	}
	public void setRvslRsnInf(ReversalReasonInformation6_GBIC_2 rvslRsnInf) {
		this.rvslRsnInf = rvslRsnInf;
	}

	/**
	 * The list starts empty and is never reassigned, so getTxInfs returns the live list, and
	 * adding to it is how callers attach transactions outside parsing.
	 */
	private List<PaymentTransactionInformation28_GBIC> txInfs = new ArrayList<PaymentTransactionInformation28_GBIC>(0);
	public List<PaymentTransactionInformation28_GBIC> getTxInfs() {
		return txInfs;
	}

	/**
	 * OrgnlPmtInfId has no setter, so it can only come from this constructor or from parsing.
	 */
	public OriginalPaymentInformation2_GBIC(Max35Text orgnlPmtInfId) {
		super();
		this.orgnlPmtInfId = orgnlPmtInfId;
	}
	
	public OriginalPaymentInformation2_GBIC() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("RvslPmtInfId".equals(localName) && parser.allowChild(0)) {
				return this.rvslPmtInfId = new Max35Text();
			}
			if ("OrgnlPmtInfId".equals(localName) && parser.allowChild(-1, 1)) {
				return this.orgnlPmtInfId = new Max35Text();
			}
			if ("OrgnlNbOfTxs".equals(localName) && parser.allowChild(2)) {
				return this.orgnlNbOfTxs = new Max15NumericText();
			}
			// From OrgnlCtrlSum on, the first argument is 1, which is the position of
			// OrgnlPmtInfId. The second argument keeps counting up through 7 in the order
			// printValue writes.
			if ("OrgnlCtrlSum".equals(localName) && parser.allowChild(1,3)) {
				return this.orgnlCtrlSum = new DecimalNumber();
			}
			if ("BtchBookg".equals(localName) && parser.allowChild(1,4)) {
				return this.btchBookg = new BatchBookingIndicator();
			}
			if ("PmtInfRvsl".equals(localName) && parser.allowChild(1,5)) {
				return this.pmtInfRvsl = new TrueFalseIndicator();
			}
			if ("RvslRsnInf".equals(localName) && parser.allowChild(1,6)) {
				return this.rvslRsnInf = new ReversalReasonInformation6_GBIC_2();
			}
			// Each accepted TxInf creates a fresh object and appends it instead of replacing a
			// field, so the list keeps document order. This is the only branch that uses
			// allowOrIsChild.
			if ("TxInf".equals(localName) && parser.allowOrIsChild(1,7)) {
				PaymentTransactionInformation28_GBIC gbic = new PaymentTransactionInformation28_GBIC();
				txInfs.add(gbic);
				return gbic;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of OrgnlPmtInfId, the identifier the constructor takes.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "RvslPmtInfId", this.rvslPmtInfId);
		
		writer.writeNamespacedElement(null, "OrgnlPmtInfId", this.orgnlPmtInfId);

		writer.writeNamespacedElement(null, "OrgnlNbOfTxs", this.orgnlNbOfTxs);

		writer.writeNamespacedElement(null, "OrgnlCtrlSum", this.orgnlCtrlSum);

		writer.writeNamespacedElement(null, "BtchBookg", this.btchBookg);
		
		writer.writeNamespacedElement(null, "PmtInfRvsl", this.pmtInfRvsl);
		
		writer.writeNamespacedElement(null, "RvslRsnInf", this.rvslRsnInf);
		
		// writeElements emits the whole list under the TxInf name after all single fields,
		// matching its last position, 7.
		writer.writeElements(null, "TxInf", this.txInfs);
	}
}
