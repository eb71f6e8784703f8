/*
 * Pairs an amount with an optional tax amount type choice. createChild builds Tp or Amt when the
 * parser meets them, and endElement checks with index 1, which is the index Amt gets. printValue
 * writes Tp before Amt.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private TaxAmountType1Choice tp;
	public TaxAmountType1Choice getTp()
	{
		return tp;
	}
	public void setTp(TaxAmountType1Choice value)
	{
		this.tp = value;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt()
	{
		return amt;
	}

	/**
	 * Sets the amount that the check in endElement refers to; Tp remains null unless setTp is
	 * called.
	 */
	public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt)
	{
		this.amt = amt;
	}

	public TaxAmountAndType1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(parser.isParentUri(namespaceURI))
		{
			if("Tp".equals(localName) && parser.allowChild(0))
			{
				tp = new TaxAmountType1Choice();
				return tp;
			}
			if("Amt".equals(localName) && parser.allowChild(-1, 1))
			{
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
