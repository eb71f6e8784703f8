package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Amount information specifically related to taxation.
 * <rm:TaxAmt>....</rm:TaxAmt>
 */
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
	 * Returned as a live list with no setter. Callers and the parser append tax record details to
	 * it.
	 */
	private List<TaxRecordDetails1> dtlss = new ArrayList<>(0);

	public List<TaxRecordDetails1> getDtlss() {
		return dtlss;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Rate, TaxblBaseAmt and TtlAmt are single children at positions 0 to 2, in the same
			// order printValue writes them.
			if ("Rate".equals(elementName) && parser.allowChild(0)) {
				return rate = new PercentageRate();
			}
			if ("TaxblBaseAmt".equals(elementName) && parser.allowChild(-1, 1)) {
				return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("TtlAmt".equals(elementName) && parser.allowChild(-1, 2)) {
				return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			// Dtls comes last, at position 3, and may repeat. Each occurrence appends a new
			// TaxRecordDetails1.
			if ("Dtls".equals(elementName) && parser.allowOrIsChild(-1, 3)) {
				TaxRecordDetails1 result = new TaxRecordDetails1(); dtlss.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xml) {
		// Keep this order in step with the positions in createChild.
		xml.writeNamespacedElement(null, "Rate", rate);
		xml.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
		xml.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		xml.writeElements(null, "Dtls", dtlss);
	}

}
