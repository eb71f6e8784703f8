/*
 * Maps an element holding Rate, TaxblBaseAmt, TtlAmt and any number of Dtls entries onto Java
 * objects, for both reading and writing XML. During parsing, createChild turns each recognised
 * child element into a new typed object, stores it in the matching field or appends it to the
 * list, and hands it back to the parser. printValue writes the same fields back out in the same
 * order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private PercentageRate rate;
	private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount ttlAmt;
	public PercentageRate getRate() {
		return rate;
	}
	public void setRate(PercentageRate value) {
		this.rate = value;
	}
	public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
		return taxblBaseAmt;
	}
	public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.taxblBaseAmt = value;
	}
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return ttlAmt;
	}
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.ttlAmt = value;
	}
	
	/**
	 * There is no setter for this list. Callers and the parser share this one list instance, and
	 * the parser appends one entry for each accepted Dtls element, in document order.
	 */
	private List<TaxRecordDetails2> dtlss =  new ArrayList<TaxRecordDetails2>(0);
	public List<TaxRecordDetails2> getDtlss() {
		return dtlss;
	}
	
	/**
	 * Each candidate child has a fixed position index c: Rate 0, TaxblBaseAmt 1, TtlAmt 2, Dtls 3.
	 * The parser decides from that index whether the element may appear now. A foreign namespace,
	 * an unknown name or a refused position all end in the null return.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			{
				int c = 0;
				// Only the first position uses the one-argument allowChild. The later ones pass -1
				// along with their index.
				if ("Rate".equals(local) && parser.allowChild(c)) {
					PercentageRate e = new PercentageRate();
					this.rate = e;
					return e;
				}
			}
			{
				int c = 1;
				if ("TaxblBaseAmt".equals(local) && parser.allowChild(-1, c)) {
					ActiveOrHistoricCurrencyAndAmount e = new ActiveOrHistoricCurrencyAndAmount();
					this.taxblBaseAmt = e;
					return e;
				}
			}
			{
				int c = 2;
				if ("TtlAmt".equals(local) && parser.allowChild(-1, c)) {
					ActiveOrHistoricCurrencyAndAmount e = new ActiveOrHistoricCurrencyAndAmount();
					this.ttlAmt = e;
					return e;
				}
			}
			{
				int c = 3;
				// This adds to a list instead of replacing a field, so every accepted Dtls element
				// is kept.
				if ("Dtls".equals(local) && parser.allowOrIsChild(-1, c)) {
					TaxRecordDetails2 e = new TaxRecordDetails2();
					dtlss.add(e);
					return e;
				}
			}
		}

		return null;
	}

	/**
	 * Writes the children in the same order as their indices in createChild, so a parsed object
	 * prints back in that order. The list is handed to writeElements under the name Dtls.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Rate", this.rate);
		out.writeElement(null, "TaxblBaseAmt", this.taxblBaseAmt);
		out.writeElement(null, "TtlAmt", this.ttlAmt);
		out.writeElements(null, "Dtls", this.dtlss);
	}
}
