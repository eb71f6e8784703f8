/*
 * Carries a currency conversion in which the source currency and the exchange rate are required
 * and set by the constructor. The target currency, unit currency, contract id and quotation
 * date-time are optional and have setters. createChild assigns each field as its name arrives,
 * giving positions 0 to 5 in the order SrcCcy, TrgtCcy, UnitCcy, XchgRate, CtrctId, QtnDt.
 * endElement then checks position 3, and printValue writes the six children in that same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CurrencyExchange5 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ActiveOrHistoricCurrencyCode srcCcy;
	private ActiveOrHistoricCurrencyCode trgtCcy;
	private ActiveOrHistoricCurrencyCode unitCcy;
	private BaseOneRate xchgRate;
	private Max35Text ctrctId;
	private ISODateTime qtnDt;
		
	public ActiveOrHistoricCurrencyCode getSrcCcy() {
		return srcCcy;
	}
	
	public ActiveOrHistoricCurrencyCode getTrgtCcy() {
		return trgtCcy;
	}
	
	public void setTrgtCcy(ActiveOrHistoricCurrencyCode trgtCcy)
	{
		this.trgtCcy = trgtCcy;		
	}
	
	public ActiveOrHistoricCurrencyCode getUnitCcy() {
		return unitCcy;
	}
	
	public void setUnitCcy(ActiveOrHistoricCurrencyCode unitCcy)
	{
		this.unitCcy = unitCcy;		
	}
	
	public BaseOneRate getXchgRate() {
		return xchgRate;
	}
	
	public Max35Text getCtrctId() {
		return ctrctId;
	}
	
	public void setCtrctId(Max35Text ctrctId)
	{
		this.ctrctId = ctrctId;		
	}
	
	public ISODateTime getQtnDt() {
		return qtnDt;
	}
	
	public void setQtnDt(ISODateTime qtnDt)
	{
		this.qtnDt = qtnDt;		
	}
	
	public CurrencyExchange5(ActiveOrHistoricCurrencyCode srcCcy, BaseOneRate xchgRate)
	{
		this.srcCcy = srcCcy;				
		this.xchgRate = xchgRate;				
	}
		
	public CurrencyExchange5()
	{
		
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			// The name test comes before allowChild, so the parser is asked only about the branch
			// whose name matched.
			if("SrcCcy".equals(localName) && parser.allowChild(0)){
				srcCcy = new ActiveOrHistoricCurrencyCode();
				return srcCcy;
			}
			if("TrgtCcy".equals(localName) && parser.allowChild(1)){
				trgtCcy = new ActiveOrHistoricCurrencyCode();
				return trgtCcy;
			}
			// UnitCcy at 2, and XchgRate at 3 below, also carry index 0, which is SrcCcy's
			// position. The optional TrgtCcy, and for XchgRate also UnitCcy, may lie between them
			// and that required child.
			if("UnitCcy".equals(localName) && parser.allowChild(0, 2)){
				unitCcy = new ActiveOrHistoricCurrencyCode();
				return unitCcy;
			}			
			if("XchgRate".equals(localName) && parser.allowChild(0, 3)){
				xchgRate = new BaseOneRate();
				return xchgRate;
			}			
			// One index is enough here because the child right before, XchgRate at 3, is required.
			if("CtrctId".equals(localName) && parser.allowChild(4)){
				ctrctId = new Max35Text();
				return ctrctId;
			}			
			// QtnDt pairs its own position 5 with 3, XchgRate's position, since the optional
			// CtrctId at 4 may stand between them.
			if("QtnDt".equals(localName) && parser.allowChild(3, 5)){
				qtnDt = new ISODateTime();
				return qtnDt;
			}			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is xchgRate, the later of the two constructor-set fields, so a missing rate is caught
		// here.
		parser.checkLastMandatory(3);
	}

	protected void printValue(XmlWriter xml)
	{
		// Output order follows the position indices 0 to 5 used in createChild.
		xml.writeNamespacedElement(null,"SrcCcy", srcCcy);
		xml.writeNamespacedElement(null,"TrgtCcy", trgtCcy);
		xml.writeNamespacedElement(null,"UnitCcy", unitCcy);
		xml.writeNamespacedElement(null,"XchgRate", xchgRate);
		xml.writeNamespacedElement(null,"CtrctId", ctrctId);
		xml.writeNamespacedElement(null,"QtnDt", qtnDt);
	}

}
