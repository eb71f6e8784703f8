/*
 * Records a tax charge as an identifier, a rate and an amount. None of them is passed to a
 * mandatory check, as the class does not override endElement. createChild creates each recognised
 * child of the parent namespace, assigns it to its field and returns it to be filled. printValue
 * writes Id, Rate and Amt in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxCharges2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId()
	{
		return id;
	}
	public void setId(Max35Text value)
	{
		this.id = value;
	}

	private PercentageRate rate;
	public PercentageRate getRate()
	{
		return rate;
	}
	public void setRate(PercentageRate value)
	{
		this.rate = value;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt()
	{
		return amt;
	}
	public void setAmt(ActiveOrHistoricCurrencyAndAmount value)
	{
		this.amt = value;
	}

	/**
	 * The index arguments rise 0, 1, 2 in the order of Id, Rate and Amt, and a repeated child that
	 * is accepted replaces the previous object.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(parser.isParentUri(namespaceURI))
		{
			if("Id".equals(localName) && parser.allowChild(0))
			{
				id = new Max35Text();
				return id;
			}
			if("Rate".equals(localName) && parser.allowChild(-1, 1))
			{
				rate = new PercentageRate();
				return rate;
			}
			if("Amt".equals(localName) && parser.allowChild(-1, 2))
			{
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Rate", rate);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
