/*
 * Adds a Ccy attribute, holding an ActiveCurrencyCode, to the decimal amount type. The attribute
 * is written after the base attributes and read back through the mandatory-attribute call.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount extends ActiveCurrencyAndAmount_SimpleType {

	private static final long serialVersionUID = 1L;

	private ActiveCurrencyCode ccy;
	public ActiveCurrencyCode getCcy() {
		return ccy;
	}

	public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveCurrencyAndAmount() {
		super();
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes atts) throws SAXException {
		super.setAttributes(atts);
		// Each parse assigns a new, empty ActiveCurrencyCode to ccy before the attribute is read
		// into it, so any earlier ccy is replaced.
		atts.parseMandatoryAttribute("Ccy", ccy = new ActiveCurrencyCode());
	}
}
