/*
 * Adds a mandatory Ccy attribute to the bounded decimal amount of the parent class, and its type
 * limits that attribute to EUR. The attribute is written and read alongside whatever attributes
 * the parent handles.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmountSEPA extends ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyCodeEUR ccy;

	public ActiveOrHistoricCurrencyCodeEUR getCcy() {
		return ccy;
	}

	public ActiveOrHistoricCurrencyAndAmountSEPA(final BigDecimal value, final ActiveOrHistoricCurrencyCodeEUR ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAndAmountSEPA() {
		super();
	}

	@Override
	protected void addAttributes(final XmlWriter writer) {
		// The parent's attributes are written first, then Ccy.
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", this.ccy);
	}

	@Override
	protected void setAttributes(final ElementAttributes attributes) throws SAXException {
		super.setAttributes(attributes);
		// A fresh code object is stored in ccy before the attribute is parsed, so reading an
		// element replaces any earlier currency object.
		attributes.parseMandatoryAttribute("Ccy", this.ccy = new ActiveOrHistoricCurrencyCodeEUR());
	}

}
