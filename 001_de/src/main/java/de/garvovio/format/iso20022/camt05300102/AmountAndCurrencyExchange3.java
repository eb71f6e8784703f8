/*
 * Represents an amount with up to four fixed amount slots and any number of PrtryAmt entries, for
 * XML parsing and writing. createChild creates each slot as its tag arrives and checks its
 * position, 0 to 4. printValue writes the slots back in that order. The class has no endElement
 * check.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchange3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The four slots share the type AmountAndCurrencyExchangeDetails3 and differ only by tag name.
	 * The PrtryAmt list uses AmountAndCurrencyExchangeDetails4.
	 */
	private AmountAndCurrencyExchangeDetails3 instdAmt;
	private AmountAndCurrencyExchangeDetails3 txAmt;
	private AmountAndCurrencyExchangeDetails3 cntrValAmt;
	private AmountAndCurrencyExchangeDetails3 anncdPstngAmt;
	private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<>(0);

	public AmountAndCurrencyExchangeDetails3 getInstdAmt() {
		return instdAmt;
	}

	public void setInstdAmt(AmountAndCurrencyExchangeDetails3 instdAmt) {
		this.instdAmt = instdAmt;
	}

	public AmountAndCurrencyExchangeDetails3 getTxAmt() {
		return txAmt;
	}

	public void setTxAmt(AmountAndCurrencyExchangeDetails3 txAmt) {
		this.txAmt = txAmt;
	}

	public AmountAndCurrencyExchangeDetails3 getCntrValAmt() {
		return cntrValAmt;
	}

	public void setCntrValAmt(AmountAndCurrencyExchangeDetails3 cntrValAmt) {
		this.cntrValAmt = cntrValAmt;
	}

	public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt() {
		return anncdPstngAmt;
	}

	public void setAnncdPstngAmt(AmountAndCurrencyExchangeDetails3 anncdPstngAmt) {
		this.anncdPstngAmt = anncdPstngAmt;
	}

	/**
	 * Returns the list itself, and there is no setter. Callers add entries to this list directly.
	 */
	public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts() {
		return prtryAmts;
	}

	/**
	 * InstdAmt uses allowChild(0). The other tags pass -1 followed by their own position, 1 to 4.
	 * Each fixed slot is replaced by a new object when its tag is accepted.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstdAmt".equals(name)) {
				if (parser.allowChild(0)) {
					return instdAmt = new AmountAndCurrencyExchangeDetails3();
				}
			}
			if ("TxAmt".equals(name)) {
				if (parser.allowChild(-1, 1)) {
					return txAmt = new AmountAndCurrencyExchangeDetails3();
				}
			}
			if ("CntrValAmt".equals(name)) {
				if (parser.allowChild(-1, 2)) {
					return cntrValAmt = new AmountAndCurrencyExchangeDetails3();
				}
			}
			if ("AnncdPstngAmt".equals(name)) {
				if (parser.allowChild(-1, 3)) {
					return anncdPstngAmt = new AmountAndCurrencyExchangeDetails3();
				}
			}
			if ("PrtryAmt".equals(name)) {
				// PrtryAmt can repeat, so every accepted tag appends a new entry to the list.
				if (parser.allowOrIsChild(-1, 4)) {
					AmountAndCurrencyExchangeDetails4 el = new AmountAndCurrencyExchangeDetails4();
					prtryAmts.add(el);
					return el;
				}
			}
		}
		return null;
	}

	/**
	 * Writes InstdAmt, TxAmt, CntrValAmt, AnncdPstngAmt and then the PrtryAmt list. This is the
	 * same order as the positions 0 to 4 checked in createChild.
	 */
	@Override
	protected void printValue(XmlWriter p) {
		p.writeElement(null, "InstdAmt", instdAmt);
		p.writeElement(null, "TxAmt", txAmt);
		p.writeElement(null, "CntrValAmt", cntrValAmt);
		p.writeElement(null, "AnncdPstngAmt", anncdPstngAmt);
		p.writeElements(null, "PrtryAmt", prtryAmts);
	}

}
