/*
 * Decimal amount that carries a Ccy attribute. The value checks come from the simple-type parent,
 * and this class adds reading and writing of the currency code attribute.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
	
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyCode ccy;
	
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}


	public ActiveOrHistoricCurrencyAndAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAndAmount() {
	}

	@Override
	protected void addAttributes(XmlWriter w) {
		super.addAttributes(w);
		// The parent's attributes are written first and Ccy after them. When parsing,
		// setAttributes follows the same order.
		w.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes at) throws SAXException {
		super.setAttributes(at);
		// Ccy is parsed as a mandatory attribute into a fresh currency code object, which replaces
		// any earlier one.
		at.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
	}
}
