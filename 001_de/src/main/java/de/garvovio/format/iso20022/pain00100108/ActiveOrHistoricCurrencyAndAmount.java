/*
 * Adds a mandatory Ccy attribute, an ActiveOrHistoricCurrencyCode, to the non-negative decimal
 * amount of its superclass, which parses, checks and prints the value itself.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType
{
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyCode ccy;

	public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }

	public ActiveOrHistoricCurrencyAndAmount(final BigDecimal pValue, final ActiveOrHistoricCurrencyCode pCcy)
	{
		super(pValue);
		ccy = pCcy;
	}

	public ActiveOrHistoricCurrencyAndAmount()
	{
	}

	@Override
	protected void addAttributes(XmlWriter writer)
	{
		super.addAttributes(writer);
		// Ccy is written after whatever attributes the superclass adds.
		writer.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException
	{
		super.setAttributes(attributes);
		// A new code object is created on each parse and kept in ccy; parseMandatoryAttribute is
		// the call that demands Ccy be present.
		attributes.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
	}
}
