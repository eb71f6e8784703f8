package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Amount with a currency attribute.
 *
 * <pre>
 * Value: decimal from 0.01 to 999999999.99,
 * at most 2 fraction digits and 11 total digits.
 *
 * XML attributes:
 * Ccy - Currency Attribute, shall be EUR
 * </pre>
 */
public class ActiveOrHistoricCurrencyAndAmountSEPA extends ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {
	private static final long serialVersionUID = 1L;

	/**
	 * Currency Attribute, shall be EUR
	 */
	private ActiveOrHistoricCurrencyCodeEUR ccy;

	/**
	 * Currency Attribute, shall be EUR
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
	protected void addAttributes(XmlWriter writer) {
		// The superclass attributes are written first, then Ccy.
		super.addAttributes(writer);
		writer.printAttribute("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		super.setAttributes(attributes);
		// Each parse creates a new currency object and fills it from the Ccy attribute, replacing
		// any earlier one. The EUR-only check belongs to ActiveOrHistoricCurrencyCodeEUR.
		attributes.readAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCodeEUR());
	}
}
