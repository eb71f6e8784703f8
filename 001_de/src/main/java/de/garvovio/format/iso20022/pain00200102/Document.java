/*
 * Root element wrapping a single pain.002.001.02 message. createChild accepts only that child
 * name, in slot 0, and endElement passes 0 to checkLastMandatory. printValue writes the message
 * back under the same name, and addNamespaceDecls writes nothing here.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Document extends NamespacedElement
{
	private static final long serialVersionUID = 1L;

	@Override
	public String name()
	{
		return "Document";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer)
	{
	}

	/**
	 * The child's element name contains dots, so it is matched as a literal string and stored in
	 * this field, whose name uses underscores.
	 */
	private Pain_002_001_02 pain_002_001_02;

	public Pain_002_001_02 getPain_002_001_02()
	{
		return pain_002_001_02;
	}

	public Document(Pain_002_001_02 pain_002_001_02)
	{
		this.pain_002_001_02 = pain_002_001_02;
	}

	public Document()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parentParser, String namespace, String localName, String qualifiedName) throws SAXException
	{
		if (parentParser.isParentUri(namespace))
		{
			if ("pain.002.001.02".equals(localName) && (parentParser.allowChild(0)))
			{
				return (pain_002_001_02 = new Pain_002_001_02());
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parentParser) throws SAXException
	{
		parentParser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "pain.002.001.02", pain_002_001_02);
	}
}
