/*
 * Groups up to four named amount details and a list of proprietary amounts. During parsing, each
 * recognized child name creates a fresh detail object, stores it in its field or appends it to
 * prtryAmts, and returns it so the parser can fill it. printValue writes the children back in the
 * same order as the indexes used while parsing, with the PrtryAmt entries last.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchange3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AmountAndCurrencyExchangeDetails3 instdAmt;
	private AmountAndCurrencyExchangeDetails3 txAmt;
	private AmountAndCurrencyExchangeDetails3 cntrValAmt;
	private AmountAndCurrencyExchangeDetails3 anncdPstngAmt;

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
	 * Starts empty with zero capacity; the getter returns this list itself, so callers add entries
	 * through it, as parsing does.
	 */
	private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>(0);

	public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts() {
		return prtryAmts;
	}

	/**
	 * Any other name, or a child outside the parent's namespace, yields null. This class has no
	 * endElement override, so it adds no mandatory-child check.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstdAmt".equals(localName) && parser.allowChild(0)) {
				return instdAmt = new AmountAndCurrencyExchangeDetails3();
			}
			if ("TxAmt".equals(localName) && parser.allowChild(-1, 1)) {
				return txAmt = new AmountAndCurrencyExchangeDetails3();
			}
			if ("CntrValAmt".equals(localName) && parser.allowChild(-1, 2)) {
				return cntrValAmt = new AmountAndCurrencyExchangeDetails3();
			}
			if ("AnncdPstngAmt".equals(localName) && parser.allowChild(-1, 3)) {
				return anncdPstngAmt = new AmountAndCurrencyExchangeDetails3();
			}
			// allowOrIsChild, used here instead of allowChild, lets index 4 be entered again, so
			// each repeated PrtryAmt element adds one more list entry; three PrtryAmt tags give
			// three entries.
			if ("PrtryAmt".equals(localName) && parser.allowOrIsChild(-1, 4)) {
				AmountAndCurrencyExchangeDetails4 newElement = new AmountAndCurrencyExchangeDetails4();
				prtryAmts.add(newElement);
				return newElement;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
		writer.writeNamespacedElement(null, "TxAmt", txAmt);
		writer.writeNamespacedElement(null, "CntrValAmt", cntrValAmt);
		writer.writeNamespacedElement(null, "AnncdPstngAmt", anncdPstngAmt);
		writer.writeElements(null, "PrtryAmt", prtryAmts);
	}

}
