/*
 * Holds a creditor reference made of a Tp child and a Ref child, filling them while XML is parsed
 * and writing them back out in the same order. createChild builds each child when its name and
 * slot fit, endElement names the last mandatory slot when the element closes, and printValue emits
 * Tp then Ref.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private CreditorReferenceTypeSEPA tp;
	public CreditorReferenceTypeSEPA getTp()
	{
		return tp;
	}

	private Max35Text ref;
	public Max35Text getRef()
	{
		return ref;
	}

	public CreditorReferenceInformationSEPA1(CreditorReferenceTypeSEPA tp, Max35Text ref)
	{
		this.tp = tp;
		this.ref = ref;
	}
	public CreditorReferenceInformationSEPA1()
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
		// Slot 0 is Tp and slot 1 is Ref, the same order printValue writes them in; both are taken
		// by the constructor.
		if ("Tp".equals(localName) && parser.allowChild(0))
		{
			return tp = new CreditorReferenceTypeSEPA();
		}
		else if ("Ref".equals(localName) && parser.allowChild(1))
		{
			return ref = new Max35Text();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}
}
