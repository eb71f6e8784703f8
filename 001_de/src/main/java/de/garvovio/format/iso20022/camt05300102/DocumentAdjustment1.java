/*
 * Describes an adjustment amount with an optional credit or debit indicator, a reason and extra
 * information. Only amt comes from the constructor, and the other three fields come from setters.
 * createChild fills the four fields by name at positions 0 to 3, endElement checks position 0, and
 * printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {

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
	
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd)
	{
		this.cdtDbtInd = cdtDbtInd;		
	}
	
	public Max4Text getRsn() {
		return rsn;
	}
	
	public void setRsn(Max4Text rsn)
	{
		this.rsn = rsn;		
	}
	
	public Max140Text getAddtlInf() {
		return addtlInf;
	}
	
	public void setAddtlInf(Max140Text addtlInf)
	{
		this.addtlInf = addtlInf;		
	}
	
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt)
	{
		this.amt = amt;				
	}
		
	public DocumentAdjustment1()
	{
		
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			if("Amt".equals(localName) && parser.allowChild(0)){
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
			// CdtDbtInd at 1 directly follows the required Amt, so it takes a single index.
			if("CdtDbtInd".equals(localName) && parser.allowChild(1)){
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			}
			// Rsn at 2, and AddtlInf at 3 below, also carry 0, which is Amt's position. Optional
			// siblings may lie between them and the one required child.
			if("Rsn".equals(localName) && parser.allowChild(0, 2)){
				rsn = new Max4Text();
				return rsn;
			}			
			if("AddtlInf".equals(localName) && parser.allowChild(0, 3)){
				addtlInf = new Max140Text();
				return addtlInf;
			}			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is amt, the only required field; the three children after it are optional.
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter xml)
	{
		// Output order matches the position indices 0 through 3 used in createChild.
		xml.writeNamespacedElement(null,"Amt", amt);
		xml.writeNamespacedElement(null,"CdtDbtInd", cdtDbtInd);
		xml.writeNamespacedElement(null,"Rsn", rsn);
		xml.writeNamespacedElement(null,"AddtlInf", addtlInf);
	}

}
