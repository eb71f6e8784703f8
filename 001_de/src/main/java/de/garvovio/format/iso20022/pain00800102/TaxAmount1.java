/*
 * Carries one tax amount: a rate, a taxable base amount, a total amount and a repeatable list of
 * detail records, in that order. createChild makes and stores a new object for the tag matching
 * one of positions 0 to 3 and returns it for filling. printValue writes the same children in the
 * same order.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PercentageRate rate;

	public PercentageRate getRate() {
		return this.rate;
	}

	public void setRate(PercentageRate rate) {
		this.rate = rate;
	}

	private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;

	public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
		return this.taxblBaseAmt;
	}

	public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt) {
		this.taxblBaseAmt = taxblBaseAmt;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return this.ttlAmt;
	}

	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
		this.ttlAmt = ttlAmt;
	}

	/**
	 * Starts empty, and getDtlss returns this live list, so entries a caller adds are written by
	 * printValue.
	 */
	private List<TaxRecordDetails1> dtlss = new ArrayList<TaxRecordDetails1>(0);

	public List<TaxRecordDetails1> getDtlss() {
		return this.dtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Rate".equals(localName) && parser.allowChild(0)) {
				this.rate = new PercentageRate();
				return this.rate;
			} else if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 1)) {
				this.taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
				return this.taxblBaseAmt;
			} else if ("TtlAmt".equals(localName) && parser.allowChild(-1, 2)) {
				this.ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
				return this.ttlAmt;
			} else if ("Dtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				TaxRecordDetails1 dtls = new TaxRecordDetails1();
				this.dtlss.add(dtls);
				return dtls;
			}
		}
		// Returned for a tag outside this element's namespace or names, or one the parser check
		// turns away.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Rate", this.rate);
		writer.writeNamespacedElement(null, "TaxblBaseAmt", this.taxblBaseAmt);
		writer.writeNamespacedElement(null, "TtlAmt", this.ttlAmt);
		writer.writeElements(null, "Dtls", this.dtlss);
	}
}
