/*
 * Maps a period given by a from and a to date-time. Both are required, have no setters, and come
 * from the constructor or from parsing. printValue writes FrDtTm then ToDtTm, the same order the
 * position arguments in createChild follow.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateTimePeriodDetails extends BaseElement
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
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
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
	protected void endElement(ElementParser state) throws SAXException 
	{
		// 1 is the position of ToDtTm, so both children count as required.
		state.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		printer.writeNamespacedElement(null, "FrDtTm", frDtTm);
		printer.writeNamespacedElement(null, "ToDtTm", toDtTm);
	}
}
