/*
 * Holds four single amount-with-exchange blocks and a list of proprietary amounts. During parsing,
 * createChild matches each child's local name in the parent's namespace, stores a fresh object in
 * the matching field or appends it to the list, and returns it for the parser to fill. printValue
 * writes the same children back in the same order. This class has no endElement override, so it
 * checks none of these children as mandatory.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchange3 extends BaseElement {
	private AmountAndCurrencyExchangeDetails3 instdAmt;

	public AmountAndCurrencyExchangeDetails3 getInstdAmt() {
		return instdAmt;
	}

	public void setInstdAmt(AmountAndCurrencyExchangeDetails3 value) {
		this.instdAmt = value;
	}

	private AmountAndCurrencyExchangeDetails3 txAmt;

	public AmountAndCurrencyExchangeDetails3 getTxAmt() {
		return txAmt;
	}

	public void setTxAmt(AmountAndCurrencyExchangeDetails3 value) {
		this.txAmt = value;
	}

	private AmountAndCurrencyExchangeDetails3 cntrValAmt;

	public AmountAndCurrencyExchangeDetails3 getCntrValAmt() {
		return cntrValAmt;
	}

	public void setCntrValAmt(AmountAndCurrencyExchangeDetails3 value) {
		this.cntrValAmt = value;
	}

	private AmountAndCurrencyExchangeDetails3 anncdPstngAmt;

	public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt() {
		return anncdPstngAmt;
	}

	public void setAnncdPstngAmt(AmountAndCurrencyExchangeDetails3 value) {
		this.anncdPstngAmt = value;
	}

	/**
	 * The getter returns this live list. Callers add entries to it directly, since there is no
	 * setter, and parsing appends to it as well.
	 */
	private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<>(0);

	public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts() {
		return prtryAmts;
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Elements from another namespace fall through to the null return.
		if (parser.isParentUri(uri)) {
			if ("InstdAmt".equals(localName) && parser.allowChild(0))
				return instdAmt = new AmountAndCurrencyExchangeDetails3();
			// InstdAmt uses allowChild(0), while the next three pass -1 with their own position 1
			// to 3. The positions follow the order in which printValue writes the children.
			if ("TxAmt".equals(localName) && parser.allowChild(-1, 1))
				return txAmt = new AmountAndCurrencyExchangeDetails3();
			if ("CntrValAmt".equals(localName) && parser.allowChild(-1, 2))
				return cntrValAmt = new AmountAndCurrencyExchangeDetails3();
			if ("AnncdPstngAmt".equals(localName) && parser.allowChild(-1, 3))
				return anncdPstngAmt = new AmountAndCurrencyExchangeDetails3();
			// PrtryAmt calls allowOrIsChild, as the other list children in these classes do, so
			// each occurrence appends a new object instead of replacing a field.
			if ("PrtryAmt".equals(localName) && parser.allowOrIsChild(-1, 4)) {
				AmountAndCurrencyExchangeDetails4 child = new AmountAndCurrencyExchangeDetails4();
				this.prtryAmts.add(child);
				return child;
			}
		}
		// Returned for any name or namespace not matched above.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The writing order InstdAmt, TxAmt, CntrValAmt, AnncdPstngAmt, PrtryAmt matches the
		// positions 0 to 4 used in createChild.
		writer.writeNamespacedElement(null, "InstdAmt", this.instdAmt);
		writer.writeNamespacedElement(null, "TxAmt", this.txAmt);
		writer.writeNamespacedElement(null, "CntrValAmt", this.cntrValAmt);
		writer.writeNamespacedElement(null, "AnncdPstngAmt", this.anncdPstngAmt);
		writer.writeElements(null, "PrtryAmt", this.prtryAmts);
	}
}
