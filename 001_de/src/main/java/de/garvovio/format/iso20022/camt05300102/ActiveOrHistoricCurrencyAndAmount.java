/*
 * Represents a non-negative decimal amount that carries a Ccy attribute. The value checks come
 * from the parent simple type. This class adds only reading and writing of the currency attribute,
 * each after the parent's own attribute handling.
 */
package de.garvovio.format.iso20022.camt05300102;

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
		super();
	}

	@Override
	protected void addAttributes(XmlWriter p) {
		super.addAttributes(p);
		// Runs after the parent's attributes, so Ccy is added after any attribute the parent
		// writes.
		p.writeAttribute("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attrs) throws SAXException {
		super.setAttributes(attrs);
		// Creates a new code object for every parse, so a value read earlier is never reused.
		// readAttribute then fills it from Ccy.
		ccy = new ActiveOrHistoricCurrencyCode();
		attrs.readAttribute("Ccy", ccy);
	}

}
