package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Specifies a dedicated currency and amount.
 */
public class ActiveCurrencyAndAmount extends ActiveCurrencyAndAmount_SimpleType {

	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	// ---------- geter/seter Ccy ----------

	/**
	 * Returns the currency.
	 *
	 * @return ActiveCurrencyCode
	 */
	public ActiveCurrencyCode getCcy() {
		return ccy;
	}

	// ---------- constructors ----------

	private ActiveCurrencyCode ccy;

	/**
	 * Creates an instance of amount and currency in which the payment transaction is
	 * denominated.
	 *
	 * @param value amount to be transferred
	 * @param ccy currency in which the payment transaction is denominated.
	 */
	public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy) {
		// The amount goes to the decimal base class. The currency is held only in this class and
		// is written as the Ccy attribute.
		super(value);
		this.ccy = ccy;
	}

	// ----------- parser ----------

	/**
	 * Constructor
	 */
	public ActiveCurrencyAndAmount() {
	}

	// ---------- additional functions for parser  ----------

	/**
	 * Adds the currency attribute to an amount value.
	 */
	@Override
	protected void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		// Ccy is written after the attributes of the base class.
		writer.writeAttributeValue("Ccy", ccy);
	}

	/**
	 * Parses and sets the currency attribute from an amount value.
	 */
	@Override
	protected void setAttributes(ElementAttributes attrs) throws SAXException {
		super.setAttributes(attrs);
		// A new ActiveCurrencyCode replaces any earlier one before the mandatory Ccy attribute is
		// parsed into it.
		attrs.parseMandatoryAttribute("Ccy", ccy = new ActiveCurrencyCode());
	}
}
