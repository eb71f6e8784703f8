/*
 * Maps an adjustment element made of a required amount, followed by an optional credit/debit
 * indicator, reason and additional text. Only the amount comes through the constructor; the other
 * three have setters. Parsing fills one field for each tag, and printValue writes the four in the
 * order listed.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private Max4Text rsn;
	private Max140Text addtlInf;

	public ActiveOrHistoricCurrencyAndAmount getAmt() 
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

	public Max4Text getRsn() 
	{
		return rsn;
	}

	public void setRsn(Max4Text value) 
	{
		this.rsn = value;
	}

	public Max140Text getAddtlInf() 
	{
		return addtlInf;
	}

	public void setAddtlInf(Max140Text value) 
	{
		this.addtlInf = value;
	}

	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) 
	{
		this.amt = amt;
	}

	public DocumentAdjustment1() 
	{
	}

	@Override
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
	{
		if (state.isParentUri(uri)) 
		{
			if ("Amt".equals(localName) && state.allowChild(0)) 
			{
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
			if ("CdtDbtInd".equals(localName) && state.allowChild(1)) 
			{
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			}
			// Rsn follows the optional CdtDbtInd, so it pairs 0, the position of Amt, with its own
			// position 2.
			if ("Rsn".equals(localName) && state.allowChild(0, 2)) 
			{
				rsn = new Max4Text();
				return rsn;
			}
			// AddtlInf also pairs with 0, because CdtDbtInd and Rsn before it are both optional.
			// Amt therefore remains the nearest earlier required child.
			if ("AddtlInf".equals(localName) && state.allowChild(0, 3)) 
			{
				addtlInf = new Max140Text();
				return addtlInf;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser state) throws SAXException 
	{
		// 0 is the position of Amt, the only child the constructor requires.
		state.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		printer.writeNamespacedElement(null, "Amt", amt);
		printer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		printer.writeNamespacedElement(null, "Rsn", rsn);
		printer.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}
}
