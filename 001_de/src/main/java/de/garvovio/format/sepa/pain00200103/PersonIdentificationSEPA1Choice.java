/*
 * Holds a person identification that is one of two alternatives, a date and place of birth
 * (DtAndPlcOfBirth) or another identification (Othr). The outer createChild uses the wrapper's
 * matches to decide whether a child name belongs to the choice, then stores a new empty wrapper in
 * choice1. The wrapper's createChild builds the concrete object for that name and keeps it through
 * setElement. printValue hands straight over to the wrapper.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA1Choice
	extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the chosen alternative under its element name; getDtAndPlcOfBirth and getOthr read it
	 * back through get, each with its own class and name.
	 */
	public static class PersonIdentificationSEPA1Choice_C1
		extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}

		public DateAndPlaceOfBirth getDtAndPlcOfBirth()
		{
			return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
		}

		/**
		 * Each factory fixes the element name for its value type, so fromOthr(x) stores x under
		 * Othr, where getOthr looks.
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth value)
		{
			return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth", value);
		}

		public GenericPersonIdentification1 getOthr()
		{
			return get(GenericPersonIdentification1.class, "Othr");
		}

		public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 value)
		{
			return new PersonIdentificationSEPA1Choice_C1("Othr", value);
		}

		public PersonIdentificationSEPA1Choice_C1()
		{
		}

		/**
		 * Must list the same names that createChild below accepts; otherwise the outer class would
		 * never create a wrapper for a new name.
		 */
		static boolean matches(ElementParser p, String ns, String lName)
		{
			if (p.isParentUri(ns))
			{
				if ("DtAndPlcOfBirth".equals(lName))
				{
					return true;
				}
				if ("Othr".equals(lName))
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
				if ("DtAndPlcOfBirth".equals(lName) && p.allowChild(0))
				{
					return setElement(lName, new DateAndPlaceOfBirth());
				}
				if ("Othr".equals(lName) && p.allowChild(0))
				{
					return setElement(lName, new GenericPersonIdentification1());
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

	private PersonIdentificationSEPA1Choice_C1 choice1;

	public PersonIdentificationSEPA1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public PersonIdentificationSEPA1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
		throws SAXException
	{
		// Names outside the choice, or from another namespace, produce no child and return null.
		if (PersonIdentificationSEPA1Choice_C1.matches(p, ns, lName))
		{
			if (p.allowChild(0))
			{
				// The wrapper is stored and returned in one step, so choice1 is the object the
				// parser fills.
				return choice1 = new PersonIdentificationSEPA1Choice_C1();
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
		// choice1 must be non-null here, since it is used without a check.
		choice1.printValue(p);
	}
}
