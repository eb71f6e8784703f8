/*
 * Holds a tax amount record with a rate, a taxable base, a total and repeatable details.
 * createChild stores each parsed child in its field, or in the dtlss list for Dtls, at positions 0
 * to 3. printValue writes them back in that same order. This class adds no endElement check.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PercentageRate rate;
	public PercentageRate getRate() { return rate; }
	public void setRate(PercentageRate rate) { this.rate = rate; }

	/**
	 * taxblBaseAmt and ttlAmt share one amount type, so only the tag name decides which field
	 * receives an element.
	 */
	private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
	public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() { return taxblBaseAmt; }
	public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt) { this.taxblBaseAmt = taxblBaseAmt; }

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() { return ttlAmt; }
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) { this.ttlAmt = ttlAmt; }

	/**
	 * Gets one TaxRecordDetails1 per Dtls element, in arrival order. There is no setter, so
	 * callers add to the returned list.
	 */
	private List<TaxRecordDetails1> dtlss = new ArrayList<TaxRecordDetails1>(0);
	public List<TaxRecordDetails1> getDtlss() { return dtlss; }

	public TaxAmount1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri(uri) ) {
			if( "Rate".equals(localName) && parser.allowChild(0) ) {
				return rate = new PercentageRate();
			}
			if( "TaxblBaseAmt".equals(localName) && parser.allowChild(-1,1) ) {
				return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if( "TtlAmt".equals(localName) && parser.allowChild(-1,2) ) {
				return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			// Dtls, at position 3, is the one child appended to a list rather than assigned, and
			// the only one checked with allowOrIsChild.
			if( "Dtls".equals(localName) && parser.allowOrIsChild(-1,3) ) {
				TaxRecordDetails1 el = new TaxRecordDetails1();
				dtlss.add(el);
				return el;
			}
		}
		return null;
	}

	/**
	 * The output order Rate, TaxblBaseAmt, TtlAmt, Dtls matches positions 0 to 3 in createChild.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Rate", rate);
		xmlWriter.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
		xmlWriter.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		xmlWriter.writeElements(null, "Dtls", dtlss);
	}
}
