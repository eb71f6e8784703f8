/*
 * Models an element whose content is exactly one of two alternatives, a Cd code or a Prtry text,
 * read through the SAX-based ElementParser and written through XmlWriter. While parsing, the outer
 * class creates an empty nested holder when a Cd or Prtry element in the parent namespace arrives,
 * and the holder's own createChild then builds the concrete value and stores it under that local
 * name. When writing, the outer class adds no wrapper element of its own and passes straight to
 * the holder's printValue.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProxyAccountType1Choice
extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the chosen alternative together with its element name, "Cd" or "Prtry"; each getter
	 * looks up its own name through get, and each static factory sets that name to match its value
	 * type.
	 */
	public static class ProxyAccountTypeCdOrPrtry
	extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected ProxyAccountTypeCdOrPrtry(String name, BaseElement value)
		{
			super(name, value);
		}

		public ExternalProxyAccountType1Code getCd()
		{
			return get(ExternalProxyAccountType1Code.class, "Cd");
		}
		
		public static ProxyAccountTypeCdOrPrtry fromCd(ExternalProxyAccountType1Code cd)
		{
			return new ProxyAccountTypeCdOrPrtry("Cd", cd);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}
		
		public static ProxyAccountTypeCdOrPrtry fromPrtry(Max35Text prtry)
		{
			return new ProxyAccountTypeCdOrPrtry("Prtry", prtry);
		}

		// standard constructor for ordinary elements
		public ProxyAccountTypeCdOrPrtry() { }
		
		/**
		 * Static check used by the outer class to decide whether an incoming element begins this
		 * choice; only the local names Cd and Prtry in the parent namespace pass, and any other
		 * name or namespace returns false.
		 */
		static boolean matches(ElementParser elementParser, String namespaceUri, String localName)
		{
			if (elementParser.isParentUri(namespaceUri))
			{
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser elementParser, String namespaceUri, String localName, String qName)
		throws SAXException
		{
			if (elementParser.isParentUri(namespaceUri))
			{
				// Both alternatives ask the parser for position 0 because they fill the same
				// single slot, so whichever appears first takes it.
				if ("Cd".equals(localName) && elementParser.allowChild(0))
					return setElement(localName, new ExternalProxyAccountType1Code());
				if ("Prtry".equals(localName) && elementParser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser elementParser) throws SAXException
		{
			elementParser.checkLastMandatory(0);
		}
	}

	private ProxyAccountTypeCdOrPrtry choice1;
	
	public ProxyAccountTypeCdOrPrtry getChoice1() { return choice1; }

	public ProxyAccountType1Choice(ProxyAccountTypeCdOrPrtry choice1)
	{
		this.choice1 = choice1;
	}

	// standard constructor for ordinary elements
	public ProxyAccountType1Choice() { }

	@Override
	protected BaseElement createChild(ElementParser elementParser, String namespaceUri, String localName, String qName)
	throws SAXException
	{
		// The holder is stored in choice1 while still empty; the Cd or Prtry value inside it is
		// filled in by the holder's createChild.
		if (ProxyAccountTypeCdOrPrtry.matches(elementParser, namespaceUri, localName) && elementParser.allowChild(0))
			return choice1 = new ProxyAccountTypeCdOrPrtry();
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
		// choice1 must be set, either by the constructor or by parsing, before this runs, because
		// its printValue is called without a null check.
		choice1.printValue(xmlWriter);
	}
}
