/*
 * Holds one tax category entry, made of a description, a rate, a taxable base amount and a tax
 * amount, and reads it from and writes it to XML. createChild fills the four fields as the parser
 * meets their tags, and printValue writes them back in the same order, index 0 to 3.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxType extends BaseElement  {
	
	private static final long serialVersionUID = 1L;

	// Name: CtgyDesc, index: 0
	private Max35Text ctgyDesc;
	
	public Max35Text getCtgyDesc() {
		return ctgyDesc;
	}
	
	public void setCtgyDesc(Max35Text ctgyDesc) {
		this.ctgyDesc = ctgyDesc;
	}

	// Name: Rate, index: 1
	private PercentageRate rate;
	
	public PercentageRate getRate() {
		return rate;
	}
	
	public void setRate(PercentageRate rate) {
		this.rate = rate;
	}

	// Name: TaxblBaseAmt, index: 2
	private CurrencyAndAmount taxblBaseAmt;
	
	public CurrencyAndAmount getTaxblBaseAmt() {
		return taxblBaseAmt;
	}
	
	public void setTaxblBaseAmt(CurrencyAndAmount taxblBaseAmt) {
		this.taxblBaseAmt = taxblBaseAmt;
	}

	// Name: Amt, index: 3
	private CurrencyAndAmount amt;
	
	public CurrencyAndAmount getAmt() {
		return amt;
	}
	
	public void setAmt(CurrencyAndAmount amt) {
		this.amt = amt;
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String type) throws SAXException {
		// Names are tested in index order 0 to 3, which matches the order printValue writes. Each
		// accepted tag puts a new empty object in the field for the parser to fill. A tag from
		// another namespace, or with another name, yields null.
		if (parser.isParentUri(uri)) {
			if ("CtgyDesc".equals(localName) && parser.allowChild(0))
				return ctgyDesc = new Max35Text();
			if ("Rate".equals(localName) && parser.allowChild(-1, 1))
				return rate = new PercentageRate();
			if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 2))
				return taxblBaseAmt = new CurrencyAndAmount();
			if ("Amt".equals(localName) && parser.allowChild(-1, 3))
				return amt = new CurrencyAndAmount();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeElement(null, "CtgyDesc", ctgyDesc);
		w.writeElement(null, "Rate", rate);
		w.writeElement(null, "TaxblBaseAmt", taxblBaseAmt);
		w.writeElement(null, "Amt", amt);
	}

}
