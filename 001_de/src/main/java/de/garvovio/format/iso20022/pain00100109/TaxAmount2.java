/*
 * Describes one tax amount: a rate, a taxable base, a total and a list of detail records.
 * createChild assigns each child by name to a field in slot order 0 to 3, appending Dtls entries
 * to a list. printValue writes the four names back in the same order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount2 extends BaseElement {

	private static final long	serialVersionUID	= 1L;
	
	private PercentageRate rate;
	public PercentageRate getRate() {
		return rate;
	}

	public void setRate(PercentageRate rate) {
		this.rate = rate;
	}

	private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
	public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
		return taxblBaseAmt;
	}

	public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt) {
		this.taxblBaseAmt = taxblBaseAmt;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return ttlAmt;
	}

	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
		this.ttlAmt = ttlAmt;
	}

	/**
	 * Dtls entries are added during parsing in arrival order. There is no setter, so getDtlss
	 * returns this list itself and callers add records through it.
	 */
	private List<TaxRecordDetails2> dtlss        = new ArrayList<TaxRecordDetails2>(0);
	public List<TaxRecordDetails2> getDtlss() {
		return dtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Rate".equals(localName) && parser.allowChild(0)) return rate = new PercentageRate();
			// TaxblBaseAmt and TtlAmt share the amount type but have their own slots (1 and 2) and
			// their own fields.
			if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 1)) return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			if ("TtlAmt".equals(localName) && parser.allowChild(-1, 2)) return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			if ("Dtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				TaxRecordDetails2 x = new TaxRecordDetails2();
				dtlss.add(x);
				return x;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Rate", rate);
		writer.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
		writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		writer.writeElements(null, "Dtls", dtlss);
	}
	
}
