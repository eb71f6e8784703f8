/*
 * Holds one optional total amount and a list of records, filled during parsing by createChild and
 * written back by printValue in the same order, total first.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionInterest4 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt;	
	
	
	/** Get Total interest and tax amount.
	 * 
	 * @return parameter for ttlIntrstAndTaxAmt
	 */
	public ActiveOrHistoricCurrencyAndAmount getTtlIntrstAndTaxAmt()
	{
		return ttlIntrstAndTaxAmt;
	}
		
	/** Set Total interest and tax amount.
	 *
	 * @param ttlIntrstAndTaxAmt parameter for ttlIntrstAndTaxAmt
	 */
	public void setTtlIntrstAndTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt)
	{
		this.ttlIntrstAndTaxAmt = ttlIntrstAndTaxAmt;
	}
	
	/**
	 * Starts empty and is never replaced, so getRcrds returns the live list; adding to it changes
	 * what printValue writes, and there is no setter.
	 */
	private List<InterestRecord2> rcrds = new ArrayList<InterestRecord2>(0);
	
	/** Get Record.
	 * 
	 * @return parameter for rcrds
	 */
	public List<InterestRecord2> getRcrds()
	{
		return rcrds;
	}
	
			
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix)
	throws SAXException
	{
		// Children in a namespace other than the parent's are not claimed here and yield null.
		if (!parser.isParentUri(uri))
			return null;
		if ("TtlIntrstAndTaxAmt".equals(name) && parser.allowChild(0)) return ttlIntrstAndTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
		// Each matching Rcrd appends a new record and returns it for the parser to fill, so the
		// records keep their document order.
		if ("Rcrd".equals(name) && parser.allowOrIsChild(-1,1))
		{
			InterestRecord2 value = new InterestRecord2();
			rcrds.add(value);
			return value;
		}
		return null;
	}
	
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TtlIntrstAndTaxAmt", ttlIntrstAndTaxAmt);
		writer.writeElements(null, "Rcrd", rcrds);
	}
	
	
}
