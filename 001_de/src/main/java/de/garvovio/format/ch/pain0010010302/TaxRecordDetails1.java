package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

public class TaxRecordDetails1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private TaxPeriod1 prd;
	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public TaxPeriod1 getPrd()
	{
		return prd;
	}

	public void setPrd(TaxPeriod1 prd)
	{
		this.prd = prd;
	}
	
	/**
	 * Amt has no setter, so it is set only through the constructor or by parsing.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt()
	{
		return amt;
	}
	
	public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt)
	{
		super();
		this.amt = amt;
	}
	
	public TaxRecordDetails1()
	{
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws org.xml.sax.SAXException
	{	
		if (parser.isParentUri(uri))
		{
			if ("Prd".equals(name) && parser.allowChild(0))
			{
				return prd = new TaxPeriod1();
			}
			if ("Amt".equals(name) && parser.allowChild(-1, 1))
			{
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	/**
	 * Passes index 1, Amt's position and the last child here, to the parser once this element
	 * closes.
	 */
	@Override
	protected void endElement(ElementParser parser) throws org.xml.sax.SAXException
	{
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Prd", prd);
		writer.writeNamespacedElement(null, "Amt", amt);
	}

}
