/*
 * Holds one original payment instruction: several single-valued children, filled either by the
 * two-argument constructor, by setters for the optional ones, or by parsing, plus a list of TxInf
 * transactions. During parsing, createChild maps each element name to a new child, stores it in
 * its field or appends it to txInfs, and returns it for the parser to fill. endElement checks the
 * end against the last index, and printValue writes every child back in a fixed order, with the
 * TxInf list last.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalPaymentInstruction7BG extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35TextSWIFT rvslPmtInfId;

	public Max35TextSWIFT getRvslPmtInfId() {
		return rvslPmtInfId;
	}

	/**
	 * Element is optional. If you don't need it, don't call the setter.
	 */
	public void setRvslPmtInfId(Max35TextSWIFT value) {
		rvslPmtInfId = value;
	}


	private Max35TextSWIFT orgnlPmtInfId;

	public Max35TextSWIFT getOrgnlPmtInfId() {
		return orgnlPmtInfId;
	}


	private Max15NumericText orgnlNbOfTxs;

	public Max15NumericText getOrgnlNbOfTxs() {
		return orgnlNbOfTxs;
	}

	/**
	 * Element is optional. If you don't need it, don't call the setter.
	 */
	public void setOrgnlNbOfTxs(Max15NumericText value) {
		orgnlNbOfTxs = value;
	}


	private DecimalNumber orgnlCtrlSum;

	public DecimalNumber getOrgnlCtrlSum() {
		return orgnlCtrlSum;
	}

	/**
	 * Element is optional. If you don't need it, don't call the setter.
	 */
	public void setOrgnlCtrlSum(DecimalNumber value) {
		orgnlCtrlSum = value;
	}


	private BatchBookingIndicator btchBookg;

	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}

	/**
	 * Element is optional. If you don't need it, don't call the setter.
	 */
	public void setBtchBookg(BatchBookingIndicator value) {
		btchBookg = value;
	}


	private TrueFalseIndicator pmtInfRvsl;

	public TrueFalseIndicator getPmtInfRvsl() {
		return pmtInfRvsl;
	}


	private PaymentReversalReason7BG rvslRsnInf;

	public PaymentReversalReason7BG getRvslRsnInf() {
		return rvslRsnInf;
	}

	/**
	 * Element is optional. If you don't need it, don't call the setter.
	 */
	public void setRvslRsnInf(PaymentReversalReason7BG value) {
		rvslRsnInf = value;
	}


	/**
	 * Starts empty and is never replaced, so callers add transactions through the returned list;
	 * it grows once for each TxInf accepted during parsing.
	 */
	private List<PaymentTransaction42BG> txInfs = new ArrayList<PaymentTransaction42BG>(1);

	/**
	 * @return the list of PaymentTransaction42BG
	 */
	public List<PaymentTransaction42BG> getTxInfs() {
		return txInfs;
	}


	/**
	 * Only OrgnlPmtInfId and PmtInfRvsl are taken here; the fields that have setters are left null
	 * until those setters are called.
	 */
	public OriginalPaymentInstruction7BG(Max35TextSWIFT orgnlPmtInfId, TrueFalseIndicator pmtInfRvsl) {
		this.orgnlPmtInfId = orgnlPmtInfId;
		this.pmtInfRvsl = pmtInfRvsl;
	}

	public OriginalPaymentInstruction7BG() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Each name maps to an index that matches its place in printValue's order (0 to 7). Some
		// calls also pass a second, earlier index: -1 for OrgnlPmtInfId, 1 for OrgnlCtrlSum,
		// BtchBookg and PmtInfRvsl, and 5 for TxInf.
		if (parser.isParentUri(uri)) {
			if ("RvslPmtInfId".equals(localName)) {
				if (parser.allowChild(0))
					return rvslPmtInfId = new Max35TextSWIFT();
			}
			if ("OrgnlPmtInfId".equals(localName)) {
				if (parser.allowChild(-1, 1))
					return orgnlPmtInfId = new Max35TextSWIFT();
			}
			if ("OrgnlNbOfTxs".equals(localName)) {
				if (parser.allowChild(2))
					return orgnlNbOfTxs = new Max15NumericText();
			}
			if ("OrgnlCtrlSum".equals(localName)) {
				if (parser.allowChild(1, 3))
					return orgnlCtrlSum = new DecimalNumber();
			}
			if ("BtchBookg".equals(localName)) {
				if (parser.allowChild(1, 4))
					return btchBookg = new BatchBookingIndicator();
			}
			if ("PmtInfRvsl".equals(localName)) {
				if (parser.allowChild(1, 5))
					return pmtInfRvsl = new TrueFalseIndicator();
			}
			if ("RvslRsnInf".equals(localName)) {
				if (parser.allowChild(6))
					return rvslRsnInf = new PaymentReversalReason7BG();
			}
			if ("TxInf".equals(localName)) {
				// Unlike the single fields, a repeated TxInf is appended rather than overwriting,
				// so three TxInf elements give a list of three.
				if (parser.allowOrIsChild(5, 7)) {
					PaymentTransaction42BG child = new PaymentTransaction42BG();
					txInfs.add(child);
					return child;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 7 is the TxInf position, the highest one used in createChild.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "RvslPmtInfId", rvslPmtInfId);
		writer.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
		writer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
		writer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
		writer.writeNamespacedElement(null, "BtchBookg", btchBookg);
		writer.writeNamespacedElement(null, "PmtInfRvsl", pmtInfRvsl);
		writer.writeNamespacedElement(null, "RvslRsnInf", rvslRsnInf);
		// The list is written through writeElements, one TxInf element for each entry in list
		// order.
		writer.writeElements(null, "TxInf", txInfs);
	}
}
