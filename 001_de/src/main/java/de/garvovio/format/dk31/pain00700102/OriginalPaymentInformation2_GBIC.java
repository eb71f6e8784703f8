/*
 * Mirrors OriginalPaymentInformation2 with single fields at positions 0 to 6 and a repeatable
 * TxInf list at 7. It differs in its types: RvslRsnInf is a ReversalReasonInformation6_GBIC_2 and
 * each TxInf entry is a PaymentTransactionInformation28_GBIC. Parsing creates these types in
 * createChild, and printValue writes all fields in position order before the list. OrgnlPmtInfId
 * is reachable only through the constructor or parsing, since it has no setter.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalPaymentInformation2_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text rvslPmtInfId;

	public Max35Text getRvslPmtInfId() {
		return rvslPmtInfId;
	}
	
	public void setRvslPmtInfId(Max35Text rvslPmtInfId) {
		this.rvslPmtInfId = rvslPmtInfId;
	}

	private Max35Text orgnlPmtInfId;

	public Max35Text getOrgnlPmtInfId() {
		return orgnlPmtInfId;
	}

	private Max15NumericText orgnlNbOfTxs;

	public Max15NumericText getOrgnlNbOfTxs() {
		return orgnlNbOfTxs;
	}
	
	public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
		this.orgnlNbOfTxs = orgnlNbOfTxs;
	}

	private DecimalNumber orgnlCtrlSum;

	public DecimalNumber getOrgnlCtrlSum() {
		return orgnlCtrlSum;
	}
	
	public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
		this.orgnlCtrlSum = orgnlCtrlSum;
	}

	private BatchBookingIndicator btchBookg;

	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}
	
	public void setBtchBookg(BatchBookingIndicator btchBookg) {
		this.btchBookg = btchBookg;
	}

	private TrueFalseIndicator pmtInfRvsl;

	public TrueFalseIndicator getPmtInfRvsl() {
		return pmtInfRvsl;
	}
	
	public void setPmtInfRvsl(TrueFalseIndicator pmtInfRvsl) {
		this.pmtInfRvsl = pmtInfRvsl;
	}

	private ReversalReasonInformation6_GBIC_2 rvslRsnInf;

	public ReversalReasonInformation6_GBIC_2 getRvslRsnInf() {
		return rvslRsnInf;
	}
	
	public void setRvslRsnInf(ReversalReasonInformation6_GBIC_2 rvslRsnInf) {
		this.rvslRsnInf = rvslRsnInf;
	}

	private List<PaymentTransactionInformation28_GBIC> txInfs;

	/**
	 * The live list is returned, so adding to it is how callers supply transactions. Both
	 * constructors create it, so it is not null.
	 */
	public List<PaymentTransactionInformation28_GBIC> getTxInfs() {
		return txInfs;
	}

	/**
	 * Starts with an empty list of capacity 0 and sets OrgnlPmtInfId, which has no setter.
	 */
	public OriginalPaymentInformation2_GBIC(Max35Text orgnlPmtInfId) {
		txInfs = new ArrayList<PaymentTransactionInformation28_GBIC>(0);
		this.orgnlPmtInfId = orgnlPmtInfId;
	}

	public OriginalPaymentInformation2_GBIC() {
		txInfs = new ArrayList<PaymentTransactionInformation28_GBIC>(0);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("RvslPmtInfId".equals(localName) && parser.allowChild(0)) {
				return rvslPmtInfId = new Max35Text();
			}
			// This branch passes -1 and 1 to the parser, while the branches from OrgnlCtrlSum
			// through TxInf pass 1 as their first argument.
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
				// The type created here must match the field and its setter,
				// ReversalReasonInformation6_GBIC_2, or the assignment will not compile.
				return rvslRsnInf = new ReversalReasonInformation6_GBIC_2();
			}
			// Each TxInf tag that passes allowOrIsChild appends a fresh entry. For example, two
			// tags produce two list entries in the order they were read.
			if("TxInf".equals(localName) && parser.allowOrIsChild(1, 7)) {
				PaymentTransactionInformation28_GBIC element = new PaymentTransactionInformation28_GBIC();
				txInfs.add(element);
				return element;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the position of OrgnlPmtInfId, as the last mandatory position.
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
		// All list entries are written under TxInf in list order, after the seven single-valued
		// fields.
		printer.writeElements(null, "TxInf", txInfs);
	}
}
