package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.XmlElement;
import de.garvovio.ebics.XmlPrinter;
import de.garvovio.ebics.ContentParser;

import org.xml.sax.SAXException;

/**
 * Both date-times are required. The constructor takes both, and there are no setters.
 */
public class DateTimePeriodDetails extends XmlElement
{
	private static final long serialVersionUID = 1L;
	private ISODateTime frDtTm;
	private ISODateTime toDtTm;

	public ISODateTime getFrDtTm() 
	{
		return frDtTm;
	}

	public ISODateTime getToDtTm() 
	{
		return toDtTm;
	}

	public DateTimePeriodDetails(ISODateTime frDtTm, ISODateTime toDtTm) 
	{
		this.frDtTm = frDtTm;
		this.toDtTm = toDtTm;
	}

	public DateTimePeriodDetails() 
	{
	}

	@Override
	protected XmlElement createChild(ContentParser state, String uri, String localName, String name) throws SAXException
	{
		if (state.isParentUri(uri)) 
		{
			if ("FrDtTm".equals(localName) && state.allowChild(0)) 
			{
				frDtTm = new ISODateTime();
				return frDtTm;
			}
			if ("ToDtTm".equals(localName) && state.allowChild(1)) 
			{
				toDtTm = new ISODateTime();
				return toDtTm;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ContentParser state) throws SAXException 
	{
		// 1 is ToDtTm, the later of the two required children.
		state.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlPrinter printer) 
	{
		// The write order must match index 0 for FrDtTm and index 1 for ToDtTm.
		printer.writeNamespacedElement(null, "FrDtTm", frDtTm);
		printer.writeNamespacedElement(null, "ToDtTm", toDtTm);
	}
}
