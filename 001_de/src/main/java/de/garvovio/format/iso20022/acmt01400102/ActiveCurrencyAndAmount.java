/*
 * Adds a mandatory Ccy attribute, a three-letter currency code, to the non-negative decimal amount
 * of its parent type. Parsing reads the attribute, and printing writes it after the parent's
 * attributes.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount
		extends ActiveCurrencyAndAmount_SimpleType
{
	private static final long serialVersionUID = 1L;

	private ActiveCurrencyCode ccy;

	public ActiveCurrencyCode getCcy()
	{
		return ccy;
	}

	/* getCcy */

	public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy)
	{
		super(value);
		this.ccy = ccy;
	}

	public ActiveCurrencyAndAmount()
	{
	}

	@Override
	protected void addAttributes(XmlWriter writer)
	{
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes domAttributes) throws SAXException
	{
		super.setAttributes(domAttributes);

		// A fresh code object is made on each parse, so parsing into a reused instance replaces
		// any earlier currency.
		ccy = new ActiveCurrencyCode();
		domAttributes.parseMandatoryAttribute("Ccy", ccy);
	}
}
