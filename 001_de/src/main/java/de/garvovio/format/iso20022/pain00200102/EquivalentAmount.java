/*
 * Pairs an amount, which carries its own Ccy attribute, with a separate transfer currency code.
 * createChild maps Amt to slot 0 and CcyOfTrf to slot 1, and endElement passes 1 to
 * checkLastMandatory. printValue writes Amt then CcyOfTrf, the same order.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Unit / Value specification for the amount to debit, reported in a currency
 * (target currency) different from the currency unit in which the financial
 * institution holding the debitor's account operates.
 * 
 */
public class EquivalentAmount extends NamespacedElement
{
	private static final long serialVersionUID = 1L;

	@Override
	public String name()
	{
		return "EquivalentAmount";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer)
	{
	}

	/**
	 * Parsed as a CurrencyAndAmount, whose setAttributes treats Ccy as a mandatory attribute.
	 */
	private CurrencyAndAmount amt;

	/**
	 * Has no setter; it is set only by the two-argument constructor or by parsing.
	 */
	private CurrencyCode ccyOfTrf;

	public CurrencyAndAmount getAmt()
	{
		return amt;
	}

	public CurrencyCode getCcyOfTrf()
	{
		return ccyOfTrf;
	}

	public EquivalentAmount(CurrencyAndAmount amt, CurrencyCode ccyOfTrf)
	{
		this.amt = amt;
		this.ccyOfTrf = ccyOfTrf;
	}

	public EquivalentAmount()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parentParser, String namespace, String localName, String qualifiedName) throws SAXException
	{
		if (parentParser.isParentUri(namespace))
		{
			if ("Amt".equals(localName) && (parentParser.allowChild(0)))
			{
				return (amt = new CurrencyAndAmount());
			}
			if ("CcyOfTrf".equals(localName) && (parentParser.allowChild(1)))
			{
				return (ccyOfTrf = new CurrencyCode());
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parentParser) throws SAXException
	{
		parentParser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CcyOfTrf", ccyOfTrf);
	}
}
