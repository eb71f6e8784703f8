/*
 * Maps a period given by a from date and a to date. Both are required, both are set by the
 * constructor or by parsing, and neither has a setter. printValue writes FrDt then ToDt.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DatePeriodDetails extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private ISODate frDt;
	private ISODate toDt;

	public ISODate getFrDt() 
	{
		return frDt;
	}

	public ISODate getToDt() 
	{
		return toDt;
	}

	public DatePeriodDetails(ISODate frDt, ISODate toDt) 
	{
		this.frDt = frDt;
		this.toDt = toDt;
	}

	public DatePeriodDetails() 
	{
	}

	@Override
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
	{
		if (state.isParentUri(uri)) 
		{
			if ("FrDt".equals(localName) && state.allowChild(0)) 
			{
				frDt = new ISODate();
				return frDt;
			}
			if ("ToDt".equals(localName) && state.allowChild(1)) 
			{
				toDt = new ISODate();
				return toDt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser state) throws SAXException 
	{
		// 1 is the position of ToDt, the second and last required child.
		state.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		printer.writeNamespacedElement(null, "FrDt", frDt);
		printer.writeNamespacedElement(null, "ToDt", toDt);
	}
}
