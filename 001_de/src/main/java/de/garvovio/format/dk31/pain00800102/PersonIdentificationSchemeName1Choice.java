/*
 * Models a person identification scheme name as one of two alternatives, a code under Cd or free
 * text under Prtry, kept in a nested wrapper held in choice1. During parsing, the outer
 * createChild creates the wrapper when matches recognises either name, and the wrapper's own
 * createChild stores the concrete child under its name with setElement. Code that builds a message
 * creates the wrapper with fromCd or fromPrtry and passes it to the constructor. printValue hands
 * output to the wrapper.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID=1L;

	/**
	 * Each factory pairs a tag name with its value, and the getters look the value up under the
	 * same literal name. For example, a wrapper built with fromPrtry is read back with getPrtry.
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID=1L;

		protected PersonIdentificationSchemeName1Choice_C1(String name,BaseElement value)
		{
			super(name,value);
		}

		public ExternalPersonIdentification1Code getCd() { return get(ExternalPersonIdentification1Code.class,"Cd"); }

		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code cd)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Cd",cd);
		}

		public Max35Text getPrtry() { return get(Max35Text.class,"Prtry"); }

		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Prtry",prtry);
		}

		public PersonIdentificationSchemeName1Choice_C1()	{}

		/**
		 * A static test that the outer class runs before any wrapper exists. It checks only the
		 * namespace and the two names, not the parser's order rules.
		 */
		static boolean matches(ElementParser parser,String uri, String localName)
	{
		if (parser.isParentUri(uri))
		{
			if ("Cd".equals(localName)) return true;
			if ("Prtry".equals(localName)) return true;
			return false;
		}
		return false;
	}

	@Override protected boolean isSubSequence()
		{
			return true;
		}

		@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
		{
		if (parser.isParentUri(uri))
		{
			// Both alternatives ask for slot 0 because either one fills the same single position.
			// The local name that matched becomes the key given to setElement.
			if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName,new ExternalPersonIdentification1Code());
			if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName,new Max35Text());
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
		{
			// Slot 0 is the one position that either alternative fills.
			parser.checkLastMandatory(0);
		}
	}

	private PersonIdentificationSchemeName1Choice_C1 choice1;

	public PersonIdentificationSchemeName1Choice_C1 getChoice1() { return choice1; }

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1)
	{
		super();
		this.choice1=choice1;
	}

	public PersonIdentificationSchemeName1Choice() {}

	@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		// A wrapper is created only for Cd or Prtry, and only if the parser allows slot 0.
		// Anything else returns null.
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser,uri,localName) && parser.allowChild(0))
		{
			choice1=new PersonIdentificationSchemeName1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer)
	{
		// choice1 must be non-null here. Only the constructor and createChild set it.
		choice1.printValue(writer);
	}
}
