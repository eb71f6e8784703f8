/*
 * Describes a tax period in up to three forms: a year as ISODate, a TaxRecordPeriod1Code, or a
 * from-to DatePeriodDetails. createChild fills the fields from matching children while parsing,
 * and printValue writes them in the order Yr, Tp, FrToDt.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxPeriod1 extends BaseElement
{
	private static final long     serialVersionUID = 1L;

	private ISODate               yr;

	private TaxRecordPeriod1Code  tp;

	private DatePeriodDetails     frToDt;

	public ISODate getYr()
	{
		return yr;
	}

	public void setYr(ISODate yr)
	{
		this.yr = yr;
	}

	public TaxRecordPeriod1Code getTp()
	{
		return tp;
	}

	public void setTp(TaxRecordPeriod1Code tp)
	{
		this.tp = tp;
	}

	public DatePeriodDetails getFrToDt()
	{
		return frToDt;
	}

	public void setFrToDt(DatePeriodDetails frToDt)
	{
		this.frToDt = frToDt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException
	{
		// Children from another namespace, or with any other name, are not matched and yield null.
		if (parser.isParentUri(uri))
		{
			if ("Yr".equals(localName) && parser.allowChild(0))
				return this.yr = new ISODate();

			// The Tp object rejects any text outside its fixed code list when its element ends.
			if ("Tp".equals(localName) && parser.allowChild(-1, 1))
				return this.tp = new TaxRecordPeriod1Code();

			if ("FrToDt".equals(localName) && parser.allowChild(-1, 2))
				return this.frToDt = new DatePeriodDetails();
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Output order follows positions 0, 1, 2 checked in createChild.
		writer.writeNamespacedElement(null, "Yr", this.yr);
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "FrToDt", this.frToDt);
	}
}
