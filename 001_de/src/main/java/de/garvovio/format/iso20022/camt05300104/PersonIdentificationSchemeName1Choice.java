/*
 * Models a choice between a coded and a proprietary person identification scheme name, held in a
 * single wrapper. Callers build one from fromCd or fromPrtry and pass it to the outer constructor,
 * while the parser builds one in two steps. First, the outer createChild uses matches to recognise
 * a Cd or Prtry tag and returns an empty wrapper. Then the wrapper's createChild stores the
 * concrete value under that tag name. Output comes entirely from the wrapper's printValue.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stores exactly the one child it was created with, under the name Cd or Prtry, and the
	 * getters look that child up by the same names.
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}
		
		public ExternalPersonIdentification1Code getCd()
		{
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}
		
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Cd", value);
		}
	
		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}
		
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", value);
		}
	
		public PersonIdentificationSchemeName1Choice_C1() {}
		
		/**
		 * Returns early when the namespace is not the parent's, so only Cd or Prtry in that
		 * namespace gives true.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (!parser.isParentUri(uri))
				return false;
			if ("Cd".equals(localName))
				return true;
			if ("Prtry".equals(localName))
				return true;
			
			return false;
		}

		protected boolean isSubSequence()
		{
			return true;
		}

		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				// Both names use the same allowChild argument because the two alternatives exclude
				// each other; anything else returns null.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalPersonIdentification1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

	private PersonIdentificationSchemeName1Choice_C1 choice1;
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}
	
	public PersonIdentificationSchemeName1Choice_C1 getChoice1()
	{
		return choice1;
	}

	
	public PersonIdentificationSchemeName1Choice()
	{
		super();
	}
	
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Reassigns choice1, so a later matching tag accepted by allowChild replaces the earlier
		// wrapper.
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new PersonIdentificationSchemeName1Choice_C1();
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter xmlWriter)
	{
		// choice1 must be set first, either by the one-argument constructor or by parsing; the
		// no-argument constructor leaves it null.
		choice1.printValue(xmlWriter);
	}
}
