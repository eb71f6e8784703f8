/*
 * Models a choice between a code (Cd) and a proprietary text (Prtry). The outer element keeps one
 * nested PersonIdentificationSchemeName1Choice_C1, which holds the chosen value under its tag name
 * through the SingleElement methods get and setElement. While parsing, the outer createChild uses
 * the static matches test to create the C1 as soon as a Cd or Prtry tag appears. The C1 then
 * creates the typed value through setElement. Printing delegates straight to the C1, so no tag of
 * its own is written for it.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID=1L;
	private PersonIdentificationSchemeName1Choice_C1 choice1;

	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID=1L;

		protected PersonIdentificationSchemeName1Choice_C1(String name,BaseElement parent)
		{
			super(name,parent);
		}

		public ExternalPersonIdentification1Code getCd()
		{
			return get(ExternalPersonIdentification1Code.class,"Cd");
		}
		/**
		 * Builds a C1 that already holds value under the name Cd, for callers constructing a
		 * document rather than parsing one. fromPrtry does the same under Prtry.
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Cd",value);
		}
		public Max35Text getPrtry()
		{
			return get(Max35Text.class,"Prtry");
		}
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Prtry",value);
		}

		public PersonIdentificationSchemeName1Choice_C1()
		{
		}

		/**
		 * Lets the outer element recognise the choice from the tag of the chosen value itself. It
		 * checks only the namespace and the two names, not allowChild.
		 */
		static boolean matches(ElementParser parser,String uri,String localName)
		{
			if(parser.isParentUri(uri))
			{
				if("Cd".equals(localName))
					return true;
				if("Prtry".equals(localName))
					return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
		{
			if(parser.isParentUri(uri))
			{
				// Cd and Prtry both ask for index 0, which makes them alternatives for the same
				// single slot.
				if("Cd".equals(localName)&&parser.allowChild(0))
					return setElement(localName,new ExternalPersonIdentification1Code());
				if("Prtry".equals(localName)&&parser.allowChild(0))
					return setElement(localName,new Max35Text());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			// On close, runs checkLastMandatory(0) against the slot that Cd or Prtry fills.
			parser.checkLastMandatory(0);
		}
	}

	public PersonIdentificationSchemeName1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1)
	{
		this.choice1=choice1;
	}

	public PersonIdentificationSchemeName1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		// Stores a new C1 in choice1 when the tag is Cd or Prtry in the parent namespace and index
		// 0 is allowed. Anything else returns null.
		if(PersonIdentificationSchemeName1Choice_C1.matches(parser,uri,localName)&&parser.allowChild(0))
			return choice1=new PersonIdentificationSchemeName1Choice_C1();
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
		// Writes the chosen Cd or Prtry directly, with no wrapping tag. choice1 must be non-null
		// here, and the no-argument constructor leaves it null until parsing or the other
		// constructor sets it.
		choice1.printValue(writer);
	}
}
