/*
 * Holds a creditor reference type with a CdOrPrtry child, which the constructor requires, and an
 * Issr child, which has a setter instead. Parsing creates each child by name in slot order and
 * assigns it to its field, and printValue writes the two back in that same order.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private CreditorReferenceTypeCodeSEPA cdOrPrtry;
	public CreditorReferenceTypeCodeSEPA getCdOrPrtry()
	{
		return cdOrPrtry;
	}

	private Max35Text issr;
	public Max35Text getIssr()
	{
		return issr;
	}
	public void setIssr(Max35Text issr)
	{
		this.issr = issr;
	}

	public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry)
	{
		this.cdOrPrtry = cdOrPrtry;
	}
	public CreditorReferenceTypeSEPA()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException
	{
		if (!parser.isParentUri(uri))
		{
			return null;
		}
		if ("CdOrPrtry".equals(localName) && parser.allowChild(0))
		{
			return cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
		}
		else if ("Issr".equals(localName) && parser.allowChild(1))
		{
			return issr = new Max35Text();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Only slot 0, CdOrPrtry, is named as the last mandatory slot; Issr in slot 1 lies after
		// it.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
