/*
 * Adds a mandatory Ccy attribute to a decimal amount whose range and digit limits come from the
 * superclass. setAttributes reads the attribute while parsing, and addAttributes writes it after
 * any attributes the superclass writes.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount extends ActiveCurrencyAndAmount_SimpleType
{
	private static final long serialVersionUID = 1L;
	private ActiveCurrencyCode ccy;
	public ActiveCurrencyCode getCcy() { return ccy; }
	public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy)
	{
		super(value);
		this.ccy = ccy;
	}
	public ActiveCurrencyAndAmount() {}
	@Override
	protected void addAttributes(XmlWriter writer)
	{
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", ccy);
	}
	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException
	{
		super.setAttributes(attributes);
		// A new code object is created on every parse, so a value from the constructor or an
		// earlier parse is replaced.
		ccy = new ActiveCurrencyCode();
		attributes.parseMandatoryAttribute("Ccy", ccy);
	}
}
