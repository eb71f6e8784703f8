/*
 * Holds a tax rate, a taxable base amount, a total amount and a repeatable list of tax record
 * details. createChild maps each element name to a new object, stored in its field or appended to
 * dtlss, at positions 0 to 3. These positions follow the order printValue writes. No endElement is
 * overridden, and the only constructor takes no arguments.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount2 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	private PercentageRate rate;
	private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount ttlAmt;
	/**
	 * Starts as an empty list with no setter. getDtlss returns this same list, so callers append
	 * details to it directly.
	 */
	private List<TaxRecordDetails2> dtlss = new ArrayList<TaxRecordDetails2>(0);
	
	public PercentageRate getRate() { return rate; }
	public void setRate(PercentageRate value) { rate = value; }
	public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() { return taxblBaseAmt; }
	public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) { taxblBaseAmt = value; }
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() { return ttlAmt; }
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount value) { ttlAmt = value; }
	public List<TaxRecordDetails2> getDtlss() { return dtlss; }
	
	public TaxAmount2() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Rate".equals(localName)) {
				if(parser.allowChild(0))
					return rate = new PercentageRate();
			} else if("TaxblBaseAmt".equals(localName)) {
				// Rate at position 0 is checked by position alone; each later child passes -1
				// before its position.
				if(parser.allowChild(-1,1))
					return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("TtlAmt".equals(localName)) {
				if(parser.allowChild(-1,2))
					return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("Dtls".equals(localName)) {
				// Dtls is the last child and may repeat, so it uses allowOrIsChild and adds each
				// occurrence to dtlss instead of overwriting.
				if(parser.allowOrIsChild(-1,3)) {
					TaxRecordDetails2 ret = new TaxRecordDetails2();
					dtlss.add(ret);
					return ret;
				}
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
