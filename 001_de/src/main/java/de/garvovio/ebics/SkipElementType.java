/*
 * Element type whose parser accepts and discards any element: it consumes all attributes, ignores
 * text, returns itself for every child so whole subtrees are skipped, and yields no element at the
 * end.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class SkipElementType
extends BaseElement
{
	private static class NullElementParser
	extends ElementParser
	{
		public NullElementParser()
		{
			super(0);
		}

		@Override
		protected void characters(char[] ch, int start, int length) throws SAXException
		{
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException
		{
			// Returning the same stateless instance for every child lets content of any depth be
			// skipped without creating new parsers.
			return this;
		}

		@Override
		protected void endChild(BaseElement child)
		{
		}

		@Override
		protected BaseElement endElement() throws SAXException
		{
			return null;
		}

		@Override
		protected void setAttributes(ElementAttributes attributes) throws SAXException
		{
			attributes.consumeAll();
		}
	}

	private static final long serialVersionUID = 1L;

	public static final ElementParser parser = new NullElementParser();
	public static final SkipElementType instance = new SkipElementType();

	private SkipElementType()
	{
	}

	public ElementParser createParser()
	{
		return parser;
	}

	public void printValue(XmlWriter dst)
	{
		throw new RuntimeException("TODO");
	}

}
