package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds a person identification scheme name given either as a code (Cd) or as proprietary text of
 * up to the Max35Text type (Prtry). When parsing, the outer createChild checks a child name with
 * the wrapper's matches and stores a new wrapper in choice1. The wrapper's own createChild then
 * builds the concrete object for that name and keeps it with setElement. Printing goes straight
 * through the wrapper.
 */
public class PersonIdentificationSchemeName1Choice
	extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stores the single chosen alternative keyed by its element name; getCd and getPrtry read it
	 * back through get using their class and name.
	 */
	public static class PersonIdentificationSchemeName1Choice_C1
		extends SingleElement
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

		/**
		 * Each factory fixes the element name that matches its value type, so fromPrtry(x) stores
		 * x under Prtry, where getPrtry looks.
		 */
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

		public PersonIdentificationSchemeName1Choice_C1()
		{
		}

		/**
		 * Has to accept the same names as createChild below; a name handled there but missing here
		 * would never get a wrapper from the outer class.
		 */
		static boolean matches(ElementParser p, String ns, String lName)
		{
			if (p.isParentUri(ns))
			{
				if ("Cd".equals(lName))
				{
					return true;
				}
				if ("Prtry".equals(lName))
				{
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
			throws SAXException
		{
			if (p.isParentUri(ns))
			{
				if ("Cd".equals(lName) && p.allowChild(0))
				{
					return setElement(lName, new ExternalPersonIdentification1Code());
				}
				if ("Prtry".equals(lName) && p.allowChild(0))
				{
					return setElement(lName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser p)
			throws SAXException
		{
			p.checkLastMandatory(0);
		}
	}

	private PersonIdentificationSchemeName1Choice_C1 choice1;

	public PersonIdentificationSchemeName1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
		throws SAXException
	{
		// Returns null for names outside the choice or from another namespace.
		if (PersonIdentificationSchemeName1Choice_C1.matches(p, ns, lName))
		{
			if (p.allowChild(0))
			{
				// Stores and returns the same wrapper, so choice1 is the object the parser fills.
				return choice1 = new PersonIdentificationSchemeName1Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p)
		throws SAXException
	{
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter p)
	{
		// choice1 is used without a null check, so it has to be set before printing.
		choice1.printValue(p);
	}
}
