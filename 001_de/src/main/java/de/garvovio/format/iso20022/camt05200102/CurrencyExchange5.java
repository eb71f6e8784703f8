/*
 * Maps a currency exchange element with six children in a fixed order: source currency, target
 * currency, unit currency, exchange rate, contract id and quotation date-time. Only srcCcy and
 * xchgRate are set by the constructor; the other four have setters. Parsing creates one field for
 * each recognised tag, and printValue writes all six back in the order listed.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CurrencyExchange5 extends BaseElement 
{
	private static final long serialVersionUID = 1L;
	private ActiveOrHistoricCurrencyCode srcCcy;
	private ActiveOrHistoricCurrencyCode trgtCcy;
	private ActiveOrHistoricCurrencyCode unitCcy;
	private BaseOneRate xchgRate;
	private Max35Text ctrctId;
	private ISODateTime qtnDt;

	public ActiveOrHistoricCurrencyCode getSrcCcy() 
	{
		return srcCcy;
	}

	public ActiveOrHistoricCurrencyCode getTrgtCcy() 
	{
		return trgtCcy;
	}

	public void setTrgtCcy(ActiveOrHistoricCurrencyCode value) 
	{
		this.trgtCcy = value;
	}

	public ActiveOrHistoricCurrencyCode getUnitCcy() 
	{
		return unitCcy;
	}

	public void setUnitCcy(ActiveOrHistoricCurrencyCode value) 
	{
		this.unitCcy = value;
	}

	public BaseOneRate getXchgRate() 
	{
		return xchgRate;
	}

	
	public Max35Text getCtrctId() 
	{
		return ctrctId;
	}

	public void setCtrctId(Max35Text value) 
	{
		this.ctrctId = value;
	}

	public ISODateTime getQtnDt() 
	{
		return qtnDt;
	}

	public void setQtnDt(ISODateTime value) 
	{
		this.qtnDt = value;
	}

	/**
	 * Takes only the two children that have no setter.
	 */
	public CurrencyExchange5(ActiveOrHistoricCurrencyCode srcCcy, BaseOneRate xchgRate) 
	{
		this.srcCcy = srcCcy;
		this.xchgRate = xchgRate;
	}

	public CurrencyExchange5() 
	{
	}

	@Override
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
	{
		if (state.isParentUri(uri)) 
		{
			if ("SrcCcy".equals(localName) && state.allowChild(0)) 
			{
				srcCcy = new ActiveOrHistoricCurrencyCode();
				return srcCcy;
			}
			if ("TrgtCcy".equals(localName) && state.allowChild(1)) 
			{
				trgtCcy = new ActiveOrHistoricCurrencyCode();
				return trgtCcy;
			}
			// Two arguments appear where the child just before has a setter. 0 is SrcCcy, the
			// nearest earlier child the constructor takes, and 2 is UnitCcy's own place in the
			// printed order.
			if ("UnitCcy".equals(localName) && state.allowChild(0, 2)) 
			{
				unitCcy = new ActiveOrHistoricCurrencyCode();
				return unitCcy;
			}
			// XchgRate also follows a setter-only child, UnitCcy, so it pairs 0 again with its own
			// position 3.
			if ("XchgRate".equals(localName) && state.allowChild(0, 3)) 
			{
				xchgRate = new BaseOneRate();
				return xchgRate;
			}
			// A single argument is used here because the child just before, XchgRate, comes from
			// the constructor.
			if ("CtrctId".equals(localName) && state.allowChild(4)) 
			{
				ctrctId = new Max35Text();
				return ctrctId;
			}
			// Worked case: QtnDt sits at position 5 after the setter-only CtrctId. It therefore
			// pairs 5 with 3, the position of XchgRate.
			if ("QtnDt".equals(localName) && state.allowChild(3, 5)) 
			{
				qtnDt = new ISODateTime();
				return qtnDt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser state) throws SAXException 
	{
		// 3 is the position of XchgRate, the later of the two children the constructor requires.
		state.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		printer.writeNamespacedElement(null, "SrcCcy", srcCcy);
		printer.writeNamespacedElement(null, "TrgtCcy", trgtCcy);
		printer.writeNamespacedElement(null, "UnitCcy", unitCcy);
		printer.writeNamespacedElement(null, "XchgRate", xchgRate);
		printer.writeNamespacedElement(null, "CtrctId", ctrctId);
		printer.writeNamespacedElement(null, "QtnDt", qtnDt);
	}
}
