/*
 * Describes a tax amount: a rate, the taxable base amount, the total amount and a list of tax
 * record details. createChild turns each recognised child of the parent namespace into a new
 * object, putting single values into fields and appending each Dtls to dtlss. printValue writes
 * Rate, TaxblBaseAmt and TtlAmt, then the details, in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private PercentageRate rate;
	public PercentageRate getRate()
	{
		return rate;
	}
	public void setRate(PercentageRate value)
	{
		this.rate = value;
	}

	private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
	public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt()
	{
		return taxblBaseAmt;
	}
	public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value)
	{
		this.taxblBaseAmt = value;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt()
	{
		return ttlAmt;
	}
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount value)
	{
		this.ttlAmt = value;
	}

	/**
	 * Starts empty. The getter returns this list itself, so entries added through it are written
	 * by printValue as one Dtls element each, in list order.
	 */
	private List<TaxRecordDetails1> dtlss = new ArrayList<TaxRecordDetails1>(0);
	public List<TaxRecordDetails1> getDtlss()
	{
		return this.dtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(parser.isParentUri(namespaceURI))
		{
			if("Rate".equals(localName) && parser.allowChild(0))
			{
				rate = new PercentageRate();
				return rate;
			}
			if("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 1))
			{
				taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
				return taxblBaseAmt;
			}
			if("TtlAmt".equals(localName) && parser.allowChild(-1, 2))
			{
				ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
				return ttlAmt;
			}
			if("Dtls".equals(localName) && parser.allowOrIsChild(-1, 3))
			{
				TaxRecordDetails1 instance = new TaxRecordDetails1();
				dtlss.add(instance);
				return instance;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Rate", rate);
		writer.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
		writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		writer.writeElements(null, "Dtls", this.dtlss);
	}
}
