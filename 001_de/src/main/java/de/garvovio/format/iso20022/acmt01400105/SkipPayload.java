/*
 * Accepts any child content without keeping it. createChild returns the shared SkipElementType
 * instance for elements reported under the "##any" namespace, and printValue writes nothing, so
 * parsed content is not reproduced on output.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SkipPayload
extends BaseElement
{
	private static final long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser elementParser, String namespaceUri, String localName, String qName)
	throws SAXException
	{
		// Every accepted child gets the same shared instance, and nothing is stored on this
		// object.
		if ("##any".equals(namespaceUri) && elementParser.allowChild(0)) return SkipElementType.instance;
		return null;
	}

	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		elementParser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
	}
}
