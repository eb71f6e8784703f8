package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * TaxRecordDetails1.<br />
 * <p>
 * <center>
 * <table>
 * <tr>
 * <td align="center" height="20" bgcolor="#dddddd">Message Item</td>
 * <td align="center" height="20" bgcolor="#dddddd">Mult.</td>
 * <td align="center" height="20" bgcolor="#dddddd">XML Tag</td>
 * </tr>
 * <tr>
 * <td height="20">Period</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;Prd&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Amount</td>
 * <td height="20">[1..1]</td>
 * <td height="20">&lt;Amt&gt</td>
 * </tr>
 * </table>
 * </center>
 */
public class TaxRecordDetails1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Period <Prd>
	 */
	private TaxPeriod1 prd;

	public TaxPeriod1 getPrd() {
		return prd;
	}

	public void setPrd(TaxPeriod1 prd) {
		this.prd = prd;
	}

	/**
	 * Amount <Amt>
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * There is no setter for amt. This constructor and parsing are the only ways to set it.
	 */
	public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	/**
	 * Leaves amt null until an Amt child is parsed.
	 */
	public TaxRecordDetails1() {
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri,	String localName, String name) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("Prd".equals(localName) && ep.allowChild(0)) {
				return prd = new TaxPeriod1();
			}
			if ("Amt".equals(localName) && ep.allowChild(-1, 1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// Runs when the element closes. Index 1 is Amt, the only [1..1] child, and matches the
		// index given to allowChild for it.
		ep.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeElement(null, "Prd", prd);
		xw.writeElement(null, "Amt", amt);
	}
}
