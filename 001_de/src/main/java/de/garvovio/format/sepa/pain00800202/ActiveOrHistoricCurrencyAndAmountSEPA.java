/*
 * Extends the range-checked amount with a Ccy attribute holding a currency code object. Attributes
 * are written and read through the superclass hooks, with Ccy handled after the superclass's own
 * attributes.
 */
package de.garvovio.format.sepa.pain00800202;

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
	public ActiveOrHistoricCurrencyAndAmountSEPA(BigDecimal value,
			ActiveOrHistoricCurrencyCodeEUR ccy) {
		super(value);
		this.ccy = ccy;
	}
	public ActiveOrHistoricCurrencyAndAmountSEPA() {}

	@Override
	protected void addAttributes(final XmlWriter out) {
		super.addAttributes(out);
		out.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes atts) throws SAXException {
		super.setAttributes(atts);
		// A fresh code object is created for each parse and assigned before it is filled,
		// replacing any ccy given to the constructor.
		atts.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCodeEUR());
	}
}
