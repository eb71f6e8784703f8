package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

/**
 * Tax period built from Yr, Tp and FrToDt children.
 */
public class TaxPeriod1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ISODate yr;
	private TaxRecordPeriod1Code tp;
	private DatePeriodDetails frToDt;
	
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
	
	public TaxPeriod1()
	{
		super();
	}

	/**
	 * Indexes 0 to 2 follow the printValue order. Any other name or namespace returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws org.xml.sax.SAXException
	{	
		if (parser.isParentUri(uri))
		{
			if ("Yr".equals(name) && parser.allowChild(0))
			{
				return yr = new ISODate();
			}
			if ("Tp".equals(name) && parser.allowChild(-1, 1))
			{
				// Tp is a TaxRecordPeriod1Code, so its closing tag fails unless the text is one of
				// the eighteen allowed codes.
				return tp = new TaxRecordPeriod1Code();
			}
			if ("FrToDt".equals(name) && parser.allowChild(-1, 2))
			{
				return frToDt = new DatePeriodDetails();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Yr", yr);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "FrToDt", frToDt);
	}

}
