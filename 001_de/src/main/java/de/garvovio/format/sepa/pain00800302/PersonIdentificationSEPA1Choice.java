package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for the choice between DtAndPlcOfBirth and Othr identifying a person
 *
 */
public class PersonIdentificationSEPA1Choice extends BaseElement
{
	private static final long serialVersionUID = 0x01l;

	/**
	 * The class for the sub-elements DtAndPlcOfBirth (DateAndPlaceOfBirth) and Othr (GenericPersonIdentification1), of which one is set
	 *
	 */
	public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 0x01l;

		/**
		 * Protected constructor for subsequence PersonIdentificationSEPA1Choice_C1 used by the static factory methods
		 * 
		 * @param name the element name of the sub-element
		 * @param value the value of the sub-element
		 */
		protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement value)
		{
			// The factories pass DtAndPlcOfBirth or Othr as name, the same names the getters look
			// up.
			super(name, value);
		}

		/**
		 * Sub-element getter for element DtAndPlcOfBirth (DateAndPlaceOfBirth)
		 *
		 * @return the DtAndPlcOfBirth
		 */
		public DateAndPlaceOfBirth getDtAndPlcOfBirth()
		{
			return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
		}

		/**
		 * Creates a wrapper for element DtAndPlcOfBirth (DateAndPlaceOfBirth) that can be appended to the super-element
		 * 
		 * @param value the value to set in the wrapper
		 * @return the new wrapper element instance
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth value)
		{
			return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth", value);
		}

		/**
		 * Sub-element getter for element Othr (GenericPersonIdentification1)
		 *
		 * @return the Othr
		 */
		public GenericPersonIdentification1 getOthr()
		{
			return get(GenericPersonIdentification1.class, "Othr");
		}

		/**
		 * Creates a wrapper for element Othr (GenericPersonIdentification1) that can be appended to the super-element
		 * 
		 * @param value the value to set in the wrapper
		 * @return the new wrapper element instance
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 value)
		{
			return new PersonIdentificationSEPA1Choice_C1("Othr", value);
		}

		/**
		 * Constructor for PersonIdentificationSEPA1Choice_C1
		 */
		public PersonIdentificationSEPA1Choice_C1()
		{
		}

		/**
		 * Checks whether the respective element and the current class match up.
		 * Used by the parent class to determine a matching class for createChild(...)
		 * 
		 * @param elementParser the relevant element parser
		 * @param uri the URI of this child element
		 * @param localName the name of this child element
		 * @return true, if the element parser fits this class
		 */
		static boolean matches(ElementParser elementParser, String uri, String localName)
		{
			// The parent calls this with the child's name before any wrapper exists, and creates
			// the wrapper only when it returns true.
			if(elementParser.isParentUri(uri))
			{
				if("DtAndPlcOfBirth".equals(localName))
				{
					return true;
				}
				if("Othr".equals(localName))
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected boolean isSubSequence()
		{
			// The wrapper has no XML element of its own. The chosen child sits directly inside the
			// parent, which is why matches tests the child names.
			return true;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected BaseElement createChild(ElementParser elementParser, String uri, String localName, String qName) throws SAXException
		{
			if(elementParser.isParentUri(uri))
			{
				// Both alternatives claim position 0, so they compete for a single slot and only
				// one of them can be taken.
				if("DtAndPlcOfBirth".equals(localName) && elementParser.allowChild(0))
				{
					return setElement(localName, new DateAndPlaceOfBirth());
				}
				if("Othr".equals(localName) && elementParser.allowChild(0))
				{
					return setElement(localName, new GenericPersonIdentification1());
				}
			}
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void endElement(ElementParser elementParser) throws SAXException
		{
			// Position 0, the single chosen alternative, is mandatory.
			elementParser.checkLastMandatory(0);
		}
	}

	/**
	 * The member for sub-element DtAndPlcOfBirth (DateAndPlaceOfBirth) and Othr (GenericPersonIdentification1) of PersonIdentificationSEPA1Choice
	 */
	private PersonIdentificationSEPA1Choice_C1 choice1;
	
	/**
	 * Gets the Choice1 of wrapper class PersonIdentificationSEPA1Choice_C1
	 * 
	 * @return the Choice1
	 */
	public PersonIdentificationSEPA1Choice_C1 getChoice1()
	{
		return choice1;
	}

	/**
	 * Constructor that initializes all mandatory members
	 * 
	 * @param choice1 the value for DtAndPlcOfBirth, Othr
	 */
	public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	/**
	 * Constructor that creates a class without initializing any members
	 * 
	 */
	public PersonIdentificationSEPA1Choice()
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseElement createChild(ElementParser elementParser, String uri, String localName, String qName) throws SAXException
	{
		// The wrapper is stored before it is returned, so getChoice1 sees what the parser fills
		// in.
		if(PersonIdentificationSEPA1Choice.PersonIdentificationSEPA1Choice_C1.matches(elementParser, uri, localName) && elementParser.allowChild(0))
		{
			this.choice1 = new PersonIdentificationSEPA1Choice.PersonIdentificationSEPA1Choice_C1();
			return choice1;
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// The choice at position 0 is mandatory.
		elementParser.checkLastMandatory(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void printValue(XmlWriter XmlWriter)
	{
		// choice1 must be set. An instance built with the no-argument constructor and never parsed
		// throws NullPointerException here. The chosen child is written with no enclosing wrapper
		// element.
		this.choice1.printValue(XmlWriter);
	}
}
