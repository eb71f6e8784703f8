/*
 * Adds a mandatory Ccy currency attribute to a non-negative decimal amount, and both parses and
 * writes that attribute after the base class's attributes.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class CurrencyAndAmount extends CurrencyAndAmount_SimpleType {
	private static final long serialVersionUID = 1L;

	private CurrencyCode ccy;
	public CurrencyCode getCcy() {
		return ccy;
	}

	public CurrencyAndAmount(BigDecimal value , CurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}

	public CurrencyAndAmount() {
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", ccy);
	}	

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		super.setAttributes(attributes);
		// The assignment runs before parseMandatoryAttribute is called, so ccy already points to
		// the new, still empty CurrencyCode even if parsing the attribute throws.
		attributes.parseMandatoryAttribute("Ccy", ccy = new CurrencyCode());
	}
}
