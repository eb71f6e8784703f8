/*
 * Adds a mandatory Ccy attribute holding an ActiveOrHistoricCurrencyCode to the non-negative
 * decimal amount, so that an amount such as 12.50 is paired with a code such as EUR.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
	private static final long serialVersionUID = 1L;
	
	private ActiveOrHistoricCurrencyCode ccy;
	public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }
	
	public ActiveOrHistoricCurrencyAndAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}
	public ActiveOrHistoricCurrencyAndAmount() { }

	@Override
	protected void addAttributes(XmlWriter xw) {
		super.addAttributes(xw);
		xw.writeAttributeValue("Ccy", ccy);
	}
	
	@Override
	protected void setAttributes(ElementAttributes ea) throws SAXException {
		super.setAttributes(ea);
		// Assigns a new code object to ccy and lets the parser fill it, replacing the null left by
		// the no-argument constructor.
		ea.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
	}

}
