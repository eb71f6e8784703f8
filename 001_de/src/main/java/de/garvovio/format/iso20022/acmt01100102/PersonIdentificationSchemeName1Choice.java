/*
 * Models a choice element whose content is either a Cd code or a Prtry text, for reading from SAX
 * events and for writing back as XML. While parsing, the outer createChild asks
 * SchemeNameOption.matches whether the incoming name is one of the two alternatives and, if so,
 * stores a new empty option in choice1 and returns it. The option's own createChild then builds
 * the Cd or Prtry value and records it under that node name through setElement. When building in
 * code, fromCd and fromPrtry set the node name and value directly. printValue delegates to
 * choice1.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds exactly one of the two alternatives; the getters ask the base class for the value
	 * stored under "Cd" or "Prtry".
	 */
	public static class SchemeNameOption extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		
		protected SchemeNameOption(String nodeName, BaseElement child)
		{
			super(nodeName, child);
		}

		public ExternalPersonIdentification1Code getCd()
		{
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		public static SchemeNameOption fromCd(ExternalPersonIdentification1Code cd)
		{
			return new SchemeNameOption("Cd", cd);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static SchemeNameOption fromPrtry(Max35Text prtry)
		{
			return new SchemeNameOption("Prtry", prtry);
		}

		public SchemeNameOption()
		{
		}

		/**
		 * Only names in the parent's namespace count, so a Cd element from another namespace is
		 * not taken as this choice.
		 */
		static boolean matches(ElementParser parser, String uri, String lName)
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(lName)) return true;
				if ("Prtry".equals(lName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName)
				throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				// Both alternatives pass index 0 to allowChild, since only one of them may appear.
				if ("Cd".equals(lName) && parser.allowChild(0)) return setElement(lName, new ExternalPersonIdentification1Code());
				if ("Prtry".equals(lName) && parser.allowChild(0)) return setElement(lName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

	public SchemeNameOption getChoice1()
	{
		return choice1;
	}

	private SchemeNameOption choice1;

	public PersonIdentificationSchemeName1Choice(SchemeNameOption choice1)
	{
		this.choice1 = choice1;
	}
	
	public PersonIdentificationSchemeName1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException
	{
		if (SchemeNameOption.matches(parser, uri, lName))
		{
			if (parser.allowChild(0))
				return choice1 = new SchemeNameOption();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 is dereferenced without a check, so it must be set by the constructor or by parsing
	 * before writing.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		choice1.printValue(writer);
	}
}
