/*
 * Amount element that adds a required Ccy attribute, whose type limits it to EUR, on top of the
 * ranged decimal value of its parent class. Writing and reading each run the parent's attribute
 * handling before touching Ccy.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmountSEPA extends
		ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {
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

	public ActiveOrHistoricCurrencyAndAmountSEPA() {
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		// Ccy is written after the parent's attributes.
		writer.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes)
			throws SAXException {
		super.setAttributes(attributes);
		// The fresh currency object is stored in ccy as it is passed in, so getCcy returns the
		// value that was read.
		attributes.parseMandatoryAttribute("Ccy",
				ccy = new ActiveOrHistoricCurrencyCodeEUR());
	}
}
