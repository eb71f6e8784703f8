/*
 * Binds an element holding seven date or date-time children and a repeatable Prtry list.
 * createChild creates the ISODate or ISODateTime that belongs to each local name, keeps it in its
 * field and returns it for the parser to fill. printValue writes the fields back in the same order
 * as their parse indices 0 to 6, followed by the Prtry list at index 7.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionDates2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	/**
	 * Two children, AccptncDtTm and TxDtTm, are ISODateTime and the other five are ISODate;
	 * createChild creates whichever type belongs to the matched name.
	 */
	private ISODateTime accptncDtTm;
	private ISODate tradActvtyCtrctlSttlmDt;
	private ISODate tradDt;
	private ISODate intrBkSttlmDt;
	private ISODate startDt;
	private ISODate endDt;
	private ISODateTime txDtTm;
	public ISODateTime getAccptncDtTm()
	{
		return accptncDtTm;
	}
	public void setAccptncDtTm(ISODateTime accptncDtTm)
	{
		this.accptncDtTm = accptncDtTm;
	}
	public ISODate getTradActvtyCtrctlSttlmDt()
	{
		return tradActvtyCtrctlSttlmDt;
	}
	public void setTradActvtyCtrctlSttlmDt(ISODate tradActvtyCtrctlSttlmDt)
	{
		this.tradActvtyCtrctlSttlmDt = tradActvtyCtrctlSttlmDt;
	}
	public ISODate getTradDt()
	{
		return tradDt;
	}
	public void setTradDt(ISODate tradDt)
	{
		this.tradDt = tradDt;
	}
	public ISODate getIntrBkSttlmDt()
	{
		return intrBkSttlmDt;
	}
	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt)
	{
		this.intrBkSttlmDt = intrBkSttlmDt;
	}
	public ISODate getStartDt()
	{
		return startDt;
	}
	public void setStartDt(ISODate startDt)
	{
		this.startDt = startDt;
	}
	public ISODate getEndDt()
	{
		return endDt;
	}
	public void setEndDt(ISODate endDt)
	{
		this.endDt = endDt;
	}
	public ISODateTime getTxDtTm()
	{
		return txDtTm;
	}
	public void setTxDtTm(ISODateTime txDtTm)
	{
		this.txDtTm = txDtTm;
	}
	/**
	 * Starts empty with no setter; getPrtrys returns the list itself, so entries a caller adds are
	 * printed next to parsed ones.
	 */
	private List<ProprietaryDate2> prtrys = new ArrayList<>(0);
	public List<ProprietaryDate2> getPrtrys()
	{
		return prtrys;
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			// AccptncDtTm takes index 0 alone and the later dates pass -1 with 1 to 6, the same
			// order in which printValue writes them.
			if("AccptncDtTm".equals(localName) && parser.allowChild(0))
				return this.accptncDtTm = new ISODateTime();
			if("TradActvtyCtrctlSttlmDt".equals(localName) && parser.allowChild(-1,1))
				return this.tradActvtyCtrctlSttlmDt = new ISODate();
			if("TradDt".equals(localName) && parser.allowChild(-1,2))
				return this.tradDt = new ISODate();
			if("IntrBkSttlmDt".equals(localName) && parser.allowChild(-1,3))
				return this.intrBkSttlmDt = new ISODate();
			if("StartDt".equals(localName) && parser.allowChild(-1,4))
				return this.startDt = new ISODate();
			if("EndDt".equals(localName) && parser.allowChild(-1,5))
				return this.endDt = new ISODate();
			if("TxDtTm".equals(localName) && parser.allowChild(-1,6))
				return this.txDtTm = new ISODateTime();
			// Each matching Prtry adds a new ProprietaryDate2, so a date block with two Prtry
			// elements ends with prtrys holding two entries, the first one read first.
			if("Prtry".equals(localName) && parser.allowOrIsChild(-1,7))
			{
				ProprietaryDate2 child;
				prtrys.add(child = new ProprietaryDate2());
				return child;
			}
		}
		return null;
	}
	@Override
	protected void printValue(final XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "AccptncDtTm", this.accptncDtTm);
		writer.writeNamespacedElement(null, "TradActvtyCtrctlSttlmDt", this.tradActvtyCtrctlSttlmDt);
		writer.writeNamespacedElement(null, "TradDt", this.tradDt);
		writer.writeNamespacedElement(null, "IntrBkSttlmDt", this.intrBkSttlmDt);
		writer.writeNamespacedElement(null, "StartDt", this.startDt);
		writer.writeNamespacedElement(null, "EndDt", this.endDt);
		writer.writeNamespacedElement(null, "TxDtTm", this.txDtTm);
		writer.writeElements(null, "Prtry",prtrys);
	}
}
