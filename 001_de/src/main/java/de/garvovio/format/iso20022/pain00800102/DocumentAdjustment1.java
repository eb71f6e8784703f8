/*
 * Describes an adjustment with an amount taken by the constructor, plus optional credit/debit
 * indicator, reason and additional text that have setters. createChild numbers the children 0 to 3
 * in printValue order, and endElement checks the child at position 0.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Describes the details relating to a document adjustment.
 */
public class DocumentAdjustment1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private Max4Text rsn;
	private Max140Text addtlInf;
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	public Max4Text getRsn() {
		return rsn;
	}

	public void setRsn(Max4Text rsn) {
		this.rsn = rsn;
	}

	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	/**
	 * Besides parsing, this is the only way to set amt, since it has no setter.
	 */
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt)
	{
		super();
		this.amt = amt;
	}
	
	public DocumentAdjustment1()
	{
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lname, String qname) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Amt".equals(lname) &&  parser.allowChild( 0 ) )
			{
				return this.amt = new ActiveOrHistoricCurrencyAndAmount();
			}
			else if ("CdtDbtInd".equals(lname) &&  parser.allowChild( 1 ) )
			{
				return this.cdtDbtInd = new CreditDebitCode();
			}
			else if ("Rsn".equals(lname) &&  parser.allowChild( 0, 2 ) )
			{
				// Rsn and AddtlInf pass 0 first because Amt at position 0 is the nearest earlier
				// required child. CdtDbtInd directly follows it, so it passes only its own
				// position 1.
				return this.rsn = new Max4Text();
			}
			else if ("AddtlInf".equals(lname) &&  parser.allowChild( 0, 3 ) )
			{
				return this.addtlInf = new Max140Text();
			}
		}
			
		return null;
	}
	
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// 0 is the position of Amt, the only child this element requires.
		parser.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter writer) 
	{
		// Output order must stay Amt, CdtDbtInd, Rsn, AddtlInf to match the createChild positions.
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
		writer.writeNamespacedElement(null, "Rsn", this.rsn);
		writer.writeNamespacedElement(null, "AddtlInf", this.addtlInf);
	}
}
