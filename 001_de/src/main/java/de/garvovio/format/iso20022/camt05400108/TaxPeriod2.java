package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax period given by year, period code and date range.
 *
 */
public class TaxPeriod2
	extends BaseElement
{

	private static final long serialVersionUID = 1L;


	/**
	 * The year is held as an ISODate, the same type as the other dates in this package.
	 */
	private ISODate yr;

	/** Corresponds to the element Yr of the XML Schema. */
	public ISODate getYr()
	{
		return yr;
	}

	/** Sets the element Yr of the XML Schema. */
	public void setYr(ISODate yr)
	{
		this.yr = yr;
	}


	/**
	 * TaxRecordPeriod1Code throws a SAXParseException when its element ends with a code outside
	 * its list.
	 */
	private TaxRecordPeriod1Code tp;

	/** Corresponds to the element Tp of the XML Schema. */
	public TaxRecordPeriod1Code getTp()
	{
		return tp;
	}

	/** Sets the element Tp of the XML Schema. */
	public void setTp(TaxRecordPeriod1Code tp)
	{
		this.tp = tp;
	}


	private DatePeriod2 frToDt;

	/** Corresponds to the element FrToDt of the XML Schema. */
	public DatePeriod2 getFrToDt()
	{
		return frToDt;
	}

	/** Sets the element FrToDt of the XML Schema. */
	public void setFrToDt(DatePeriod2 frToDt)
	{
		this.frToDt = frToDt;
	}


	/**
	 * The indices run Yr 0, Tp 1, FrToDt 2, matching the write order in printValue. Other names or
	 * namespaces return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
	        throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Yr".equals(localName) && parser.allowChild(0))
			{
				yr = new ISODate();
				return yr;
			}
			if ("Tp".equals(localName) && parser.allowChild(-1, 1))
			{
				tp = new TaxRecordPeriod1Code();
				return tp;
			}
			if ("FrToDt".equals(localName) && parser.allowChild(-1, 2))
			{
				frToDt = new DatePeriod2();
				return frToDt;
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
