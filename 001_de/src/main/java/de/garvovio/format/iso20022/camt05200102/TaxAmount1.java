/*
 * Holds a tax amount made of a rate, a taxable base amount, a total amount and a list of detail
 * records, and maps it to and from XML. While parsing, createChild builds a new object for each
 * child name it recognises, stores it in the matching field and returns it so the parser can fill
 * it. printValue later writes the same element names back in the same order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class TaxAmount1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private PercentageRate	rate;
	private ActiveOrHistoricCurrencyAndAmount	taxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount	ttlAmt;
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
	 * getDtlss returns this list itself, not a copy, so anything a caller adds or removes changes
	 * what printValue writes. Each parsed Dtls element appends one entry, so entries keep the
	 * input order.
	 */
	private java.util.List<TaxRecordDetails1> dtlss = new ArrayList<TaxRecordDetails1>(0);
	public java.util.List<TaxRecordDetails1> getDtlss() {
		return dtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName)
	throws SAXException {
		if(p.isParentUri(parentUri)) {
			// The positions given to the parser (0 for Rate, then 1, 2 and 3) follow the order
			// printValue uses. Dtls, the only list here, goes through allowOrIsChild rather than
			// allowChild.
			if("Rate".equals(localName) && p.allowChild(0))
				return rate = new PercentageRate();
			else if("TaxblBaseAmt".equals(localName) && p.allowChild(-1, 1))
				return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			else if("TtlAmt".equals(localName) && p.allowChild(-1, 2))
				return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			else if("Dtls".equals(localName) && p.allowOrIsChild(-1, 3))
				{TaxRecordDetails1 entry=new TaxRecordDetails1(); dtlss.add(entry); return entry;}
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Rate", rate);
		w.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
		w.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		w.writeElements(null, "Dtls", dtlss);
	}

	
}
