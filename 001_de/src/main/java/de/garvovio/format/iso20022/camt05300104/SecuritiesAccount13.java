/*
 * Models a securities account element as a tree node that ElementParser fills while reading XML
 * and that XmlWriter turns back into XML. During parsing createChild builds one field object for
 * each recognised child, and printValue writes the three children back in the order Id, Tp, Nm.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SecuritiesAccount13 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId()
	{
		return id;
	}

	private GenericIdentification20 tp;
	public GenericIdentification20 getTp()
	{
		return tp;
	}
	public void setTp(GenericIdentification20 value)
	{
		this.tp = value;
	}

	private Max70Text nm;
	public Max70Text getNm()
	{
		return nm;
	}
	public void setNm(Max70Text value)
	{
		this.nm = value;
	}

	/**
	 * Sets the Id child, whose index 0 is the one later passed to checkLastMandatory; Tp and Nm
	 * stay null until they are set.
	 */
	public SecuritiesAccount13(Max35Text id)
	{
		this.id = id;
	}

	public SecuritiesAccount13()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(parser.isParentUri(namespaceURI))
		{
			if("Id".equals(localName) && parser.allowChild(0))
			{
				id = new Max35Text();
				return id;
			}
			if("Tp".equals(localName) && parser.allowChild(1))
			{
				tp = new GenericIdentification20();
				return tp;
			}
			if("Nm".equals(localName) && parser.allowChild(0, 2))
			{
				nm = new Max70Text();
				return nm;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nm", nm);
	}
}
