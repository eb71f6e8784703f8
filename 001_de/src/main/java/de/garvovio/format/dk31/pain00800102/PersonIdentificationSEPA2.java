/*
 * Wraps one Othr identification, which the constructor takes. createChild fills it at slot 0
 * during parsing, endElement checks that slot, and printValue writes it back under the name Othr.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA2 extends BaseElement
{
	private static final long serialVersionUID=1L;

	private RestrictedPersonIdentificationSEPA othr;

	public RestrictedPersonIdentificationSEPA getOthr() { return othr; }

	public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr)
	{
		super();
		this.othr=othr;
	}

	public PersonIdentificationSEPA2() {}

	@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		// Returns null for another namespace, for any other name, or when the parser refuses slot
		// 0.
		if (parser.isParentUri(uri))
		{
		if ("Othr".equals(localName) && parser.allowChild(0))
		{
			othr=new RestrictedPersonIdentificationSEPA();
			return othr;
		}
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null,"Othr",othr);
	}
}
