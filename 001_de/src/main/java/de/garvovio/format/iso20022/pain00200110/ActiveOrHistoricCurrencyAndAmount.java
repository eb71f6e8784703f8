package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * An amount of money together with its currency code.
 */
public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {

	private static final long serialVersionUID = 1L;


	/**
	 * Null after the no-argument constructor until setAttributes parses the Ccy attribute.
	 */
	private ActiveOrHistoricCurrencyCode ccy;

	/**
	 * Identification of the currency of an amount.
	 * 
	 * <p>@Ccy 1..1 ActiveOrHistoricCurrencyCode
	 */
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

	/**
	 * Constructs a ActiveOrHistoricCurrencyAndAmount with the given content.
	 */
	public ActiveOrHistoricCurrencyAndAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}


 	public ActiveOrHistoricCurrencyAndAmount() {
 	}

	@Override
	protected void addAttributes(XmlWriter out) {
		super.addAttributes(out);
		// Ccy is written after any attributes the superclass adds.
		out.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes)
			throws SAXException {
		super.setAttributes(attributes);
		// A fresh code object on every parse, so a reused element never keeps the previous
		// currency.
		ccy = new ActiveOrHistoricCurrencyCode();
		attributes.parseMandatoryAttribute("Ccy", ccy);
	}

}
