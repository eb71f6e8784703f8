/*
 * Adds a mandatory Ccy attribute, typed to the EUR-only currency code, to the bounded decimal
 * amount of the parent class, both when reading and when writing XML.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmountSEPA extends ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyCodeEUR ccy;

	/**
	 * @see #ccy
	 */
	public ActiveOrHistoricCurrencyCodeEUR getCcy() {
		return ccy;
	}
	
	public ActiveOrHistoricCurrencyAndAmountSEPA(BigDecimal value, ActiveOrHistoricCurrencyCodeEUR ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAndAmountSEPA() {
		super();
	}

	@Override
	protected void addAttributes(XmlWriter out) {
		// The parent's attributes are written first, then Ccy.
		super.addAttributes(out);
		out.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributeReader) throws SAXException {
		super.setAttributes(attributeReader);
		// A fresh currency object is created and stored before it is parsed, so each parse
		// replaces any earlier ccy. The super call runs first so the parent's attribute handling
		// still applies.
		attributeReader.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCodeEUR());
	}
}
