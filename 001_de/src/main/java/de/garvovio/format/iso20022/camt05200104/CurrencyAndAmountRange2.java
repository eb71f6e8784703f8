/*
 * Describes an amount range with a currency and an optional credit or debit flag. Amt and Ccy are
 * required, as the two-argument constructor and the end-of-element check show, and have no
 * setters; CdtDbtInd may be set or parsed. Children are parsed and printed in the order Amt,
 * CdtDbtInd, Ccy.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CurrencyAndAmountRange2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private ImpliedCurrencyAmountRangeChoice amt;
	private CreditDebitCode cdtDbtInd;
	private ActiveOrHistoricCurrencyCode ccy;

	public ImpliedCurrencyAmountRangeChoice getAmt() 
	{
		return amt;
	}

	public CreditDebitCode getCdtDbtInd() 
	{
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode value) 
	{
		this.cdtDbtInd = value;
	}

	public ActiveOrHistoricCurrencyCode getCcy() 
	{
		return ccy;
	}

	public CurrencyAndAmountRange2(ImpliedCurrencyAmountRangeChoice amt, ActiveOrHistoricCurrencyCode ccy) 
	{
		this.amt = amt;
		this.ccy = ccy;
	}

	public CurrencyAndAmountRange2() 
	{
	}

	@Override
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
	{
		if (state.isParentUri(uri)) 
		{
			if ("Amt".equals(localName) && state.allowChild(0)) 
			{
				amt = new ImpliedCurrencyAmountRangeChoice();
				return amt;
			}
			if ("CdtDbtInd".equals(localName) && state.allowChild(1)) 
			{
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			}
			// Ccy is position 2 and also passes 0, the index of Amt, the nearest earlier required
			// child, since CdtDbtInd at 1 is optional.
			if ("Ccy".equals(localName) && state.allowChild(0, 2)) 
			{
				ccy = new ActiveOrHistoricCurrencyCode();
				return ccy;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser state) throws SAXException 
	{
		// Index 2 is Ccy, the last required child.
		state.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		printer.writeNamespacedElement(null, "Amt", amt);
		printer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		printer.writeNamespacedElement(null, "Ccy", ccy);
	}
}
