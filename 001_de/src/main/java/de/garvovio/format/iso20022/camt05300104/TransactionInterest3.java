/*
 * Binds an element with one amount child, TtlIntrstAndTaxAmt at index 0, and a list of Rcrd
 * entries at index 1. createChild reads them and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionInterest3 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlIntrstAndTaxAmt()
	{
		return ttlIntrstAndTaxAmt;
	}
	public void setTtlIntrstAndTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt)
	{
		this.ttlIntrstAndTaxAmt = ttlIntrstAndTaxAmt;
	}
	/**
	 * Has no setter; getRcrds returns this list itself. Each parsed Rcrd appends one
	 * InterestRecord1, so two Rcrd elements yield a list of size 2 that printValue writes back in
	 * that order.
	 */
	private List<InterestRecord1> rcrds = new ArrayList<>(0);
	public List<InterestRecord1> getRcrds()
	{
		return rcrds;
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			if("TtlIntrstAndTaxAmt".equals(localName) && parser.allowChild(0))
				return this.ttlIntrstAndTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			if("Rcrd".equals(localName) && parser.allowOrIsChild(-1,1))
			{
				InterestRecord1 child;
				rcrds.add(child = new InterestRecord1());
				return child;
			}
		}
		return null;
	}
	@Override
	protected void printValue(final XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TtlIntrstAndTaxAmt", this.ttlIntrstAndTaxAmt);
		writer.writeElements(null, "Rcrd",rcrds);
	}
}
