package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Holds up to seven single dates or date-times plus any number of proprietary dates, kept in
 * sequence order.
 */
public class TransactionDates3 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private ISODateTime accptncDtTm;	
	private ISODate tradActvtyCtrctlSttlmDt;	
	private ISODate tradDt;	
	private ISODate intrBkSttlmDt;	
	private ISODate startDt;	
	private ISODate endDt;	
	private ISODateTime txDtTm;	
	
	
	/** Get Acceptance date time.
	 * 
	 * @return parameter for accptncDtTm
	 */
	public ISODateTime getAccptncDtTm()
	{
		return accptncDtTm;
	}
		
	/** Set Acceptance date time.
	 *
	 * @param accptncDtTm parameter for accptncDtTm
	 */
	public void setAccptncDtTm(ISODateTime accptncDtTm)
	{
		this.accptncDtTm = accptncDtTm;
	}
	
	/** Get Trade activity contractual settlement date.
	 * 
	 * @return parameter for tradActvtyCtrctlSttlmDt
	 */
	public ISODate getTradActvtyCtrctlSttlmDt()
	{
		return tradActvtyCtrctlSttlmDt;
	}
		
	/** Set Trade activity contractual settlement date.
	 *
	 * @param tradActvtyCtrctlSttlmDt parameter for tradActvtyCtrctlSttlmDt
	 */
	public void setTradActvtyCtrctlSttlmDt(ISODate tradActvtyCtrctlSttlmDt)
	{
		this.tradActvtyCtrctlSttlmDt = tradActvtyCtrctlSttlmDt;
	}
	
	/** Get Trade date.
	 * 
	 * @return parameter for tradDt
	 */
	public ISODate getTradDt()
	{
		return tradDt;
	}
		
	/** Set Trade date.
	 *
	 * @param tradDt parameter for tradDt
	 */
	public void setTradDt(ISODate tradDt)
	{
		this.tradDt = tradDt;
	}
	
	/** Get Interbank settlement date.
	 * 
	 * @return parameter for intrBkSttlmDt
	 */
	public ISODate getIntrBkSttlmDt()
	{
		return intrBkSttlmDt;
	}
		
	/** Set Interbank settlement date.
	 *
	 * @param intrBkSttlmDt parameter for intrBkSttlmDt
	 */
	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt)
	{
		this.intrBkSttlmDt = intrBkSttlmDt;
	}
	
	/** Get Start date.
	 * 
	 * @return parameter for startDt
	 */
	public ISODate getStartDt()
	{
		return startDt;
	}
		
	/** Set Start date.
	 *
	 * @param startDt parameter for startDt
	 */
	public void setStartDt(ISODate startDt)
	{
		this.startDt = startDt;
	}
	
	/** Get End date.
	 * 
	 * @return parameter for endDt
	 */
	public ISODate getEndDt()
	{
		return endDt;
	}
		
	/** Set End date.
	 *
	 * @param endDt parameter for endDt
	 */
	public void setEndDt(ISODate endDt)
	{
		this.endDt = endDt;
	}
	
	/** Get Transaction date time.
	 * 
	 * @return parameter for txDtTm
	 */
	public ISODateTime getTxDtTm()
	{
		return txDtTm;
	}
		
	/** Set Transaction date time.
	 *
	 * @param txDtTm parameter for txDtTm
	 */
	public void setTxDtTm(ISODateTime txDtTm)
	{
		this.txDtTm = txDtTm;
	}
	
	/**
	 * Starts empty and is never set to null here. There is no setter, so callers add to the live
	 * list returned by getPrtrys.
	 */
	private List<ProprietaryDate3> prtrys = new ArrayList<ProprietaryDate3>(0);
	
	/** Get Proprietary date.
	 * 
	 * @return parameter for prtrys
	 */
	public List<ProprietaryDate3> getPrtrys()
	{
		return prtrys;
	}
	
			
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix)
	throws SAXException
	{
		// Elements outside the parent's namespace are not claimed here.
		if (!parser.isParentUri(uri))
			return null;
		// The new instance is stored before being returned, so the parser fills this object's
		// field. A repeated name, if allowed, replaces the earlier value.
		if ("AccptncDtTm".equals(name) && parser.allowChild(0)) return accptncDtTm = new ISODateTime();
		// Position indices run from AccptncDtTm 0 to Prtry 7 and must match the order in
		// printValue. Inserting an element shifts every later index.
		if ("TradActvtyCtrctlSttlmDt".equals(name) && parser.allowChild(-1,1)) return tradActvtyCtrctlSttlmDt = new ISODate();
		if ("TradDt".equals(name) && parser.allowChild(-1,2)) return tradDt = new ISODate();
		if ("IntrBkSttlmDt".equals(name) && parser.allowChild(-1,3)) return intrBkSttlmDt = new ISODate();
		if ("StartDt".equals(name) && parser.allowChild(-1,4)) return startDt = new ISODate();
		if ("EndDt".equals(name) && parser.allowChild(-1,5)) return endDt = new ISODate();
		if ("TxDtTm".equals(name) && parser.allowChild(-1,6)) return txDtTm = new ISODateTime();
		// Prtry is repeatable, so each occurrence is appended rather than assigned.
		if ("Prtry".equals(name) && parser.allowOrIsChild(-1,7))
		{
			ProprietaryDate3 value = new ProprietaryDate3();
			prtrys.add(value);
			return value;
		}
		return null;
	}
	
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Keep this order the same as the indices in createChild.
		writer.writeNamespacedElement(null, "AccptncDtTm", accptncDtTm);
		writer.writeNamespacedElement(null, "TradActvtyCtrctlSttlmDt", tradActvtyCtrctlSttlmDt);
		writer.writeNamespacedElement(null, "TradDt", tradDt);
		writer.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
		writer.writeNamespacedElement(null, "StartDt", startDt);
		writer.writeNamespacedElement(null, "EndDt", endDt);
		writer.writeNamespacedElement(null, "TxDtTm", txDtTm);
		writer.writeElements(null, "Prtry", prtrys);
	}
	
	
}
