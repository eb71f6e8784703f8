/*
 * Pairs an optional TaxPeriod1 with an amount for one tax record detail. Parsing fills prd and amt
 * through createChild, and endElement then asks the parser to confirm that the last mandatory
 * position, 1 (Amt), was reached. printValue writes Prd then Amt.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxRecordDetails1 extends BaseElement
{
	private static final long               serialVersionUID = 1L;

	private TaxPeriod1                      prd;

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
	 * amt has no setter and is set only by the one-argument constructor or while parsing.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt()
	{
		return amt;
	}

    public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt)
    {
        this.amt = amt;
    }

	public TaxRecordDetails1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Prd sits at position 0 and Amt at position 1, matching the output order in
			// printValue.
			if ("Prd".equals(localName) && parser.allowChild(0))
				return this.prd = new TaxPeriod1();

			if ("Amt".equals(localName) && parser.allowChild(-1, 1))
				return this.amt = new ActiveOrHistoricCurrencyAndAmount();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The index 1 passed here is Amt's position in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Prd", this.prd);
		writer.writeNamespacedElement(null, "Amt", this.amt);
	}

}
