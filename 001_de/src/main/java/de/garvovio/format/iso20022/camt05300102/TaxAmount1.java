/*
 * Holds one tax amount element: a Rate, a TaxblBaseAmt, a TtlAmt and any number of Dtls entries,
 * each a TaxRecordDetails1. During parsing, createChild creates the child object for each
 * recognised element name, stores it in its field or appends it to dtlss, and returns it.
 * printValue writes the same children back in a fixed order that matches the position indices
 * createChild passes to the parser.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PercentageRate rate;
	private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount ttlAmt;

	public PercentageRate getRate() {
		return rate;
	}
	public void setRate(PercentageRate rate) {
		this.rate = rate;
	}

	public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
		return taxblBaseAmt;
	}
	public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt) {
		this.taxblBaseAmt = taxblBaseAmt;
	}

	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return ttlAmt;
	}
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
		this.ttlAmt = ttlAmt;
	}

	/**
	 * Starts empty and is never null. getDtlss returns this list itself, and there is no setter,
	 * so code outside parsing adds entries through the returned list.
	 */
	private List<TaxRecordDetails1> dtlss = new ArrayList<TaxRecordDetails1>(0);

	public List<TaxRecordDetails1> getDtlss() {
		return dtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// The number given to each parser check is the child's position in the printValue
			// order: 0 Rate, 1 TaxblBaseAmt, 2 TtlAmt, 3 Dtls. Keep the two methods in step when a
			// child is added or moved.
			if ("Rate".equals(localName) && parser.allowChild(0)) {
				return rate = new PercentageRate();
			}
			if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 1)) {
				return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("TtlAmt".equals(localName) && parser.allowChild(-1, 2)) {
				return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			// Dtls can repeat. Each accepted occurrence appends a fresh TaxRecordDetails1, so
			// dtlss keeps document order.
			if ("Dtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				TaxRecordDetails1 item = new TaxRecordDetails1();
				dtlss.add(item);
				return item;
			}
		}
		// Reached for another namespace, an unknown name, or a child the parser's check rejects.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Rate", rate);
		xw.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
		xw.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		xw.writeElements(null, "Dtls", dtlss);
	}
}
