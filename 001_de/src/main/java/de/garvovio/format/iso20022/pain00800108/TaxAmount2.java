/*
 * Maps a tax amount's Rate, TaxblBaseAmt and TtlAmt to fields, and repeated Dtls children to a
 * list. createChild matches each tag in the parent namespace, creates the value object, assigns it
 * or appends it, and returns it so the parser can fill it. printValue writes them back in the same
 * order. There is no endElement override.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	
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
	 * Starts empty and the getter returns the list itself. Parsing appends one TaxRecordDetails2
	 * per Dtls tag, and printValue writes them in list order.
	 */
	private List<TaxRecordDetails2> dtlss = new ArrayList<TaxRecordDetails2>(0);
	
	public List<TaxRecordDetails2> getDtlss() {
		return dtlss;
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
		// Tags outside the parent's namespace, or tags the parser refuses at this point, return
		// null.
		if (parser.isParentUri(namespaceURI)) {
			if ("Rate".equals(tagName)) {
				// Rate passes 0. The later tags pass -1 plus their position: TaxblBaseAmt 1,
				// TtlAmt 2, Dtls 3.
				if (parser.allowChild(0)) {
					rate = new PercentageRate();
					return rate;
				}
			}
			if ("TaxblBaseAmt".equals(tagName)) {
				if (parser.allowChild(-1, 1)) {
					// TaxblBaseAmt and TtlAmt share a type. Only the tag name decides which field
					// is filled.
					taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
					return taxblBaseAmt;
				}
			}
			if ("TtlAmt".equals(tagName)) {
				if (parser.allowChild(-1, 2)) {
					ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
					return ttlAmt;
				}
			}
			if ("Dtls".equals(tagName)) {
				// Dtls is the repeating element, so it uses allowOrIsChild and appends instead of
				// overwriting.
				if (parser.allowOrIsChild(-1, 3)) {
					TaxRecordDetails2 child = new TaxRecordDetails2();
					dtlss.add(child);
					return child;
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		// Same order as the positions in createChild.
		out.writeNamespacedElement(null, "Rate", rate);
		out.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
		out.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		out.writeElements(null, "Dtls", dtlss);
	}
	
}
