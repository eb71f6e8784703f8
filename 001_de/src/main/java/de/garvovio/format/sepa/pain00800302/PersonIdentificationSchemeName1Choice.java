package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for the choice between Cd and Prtry naming a person identification scheme
 *
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 0x01l;

	/**
	 * The class for the sub-elements Cd (ExternalPersonIdentification1Code) and Prtry (Max35Text), of which one is set
	 *
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 0x01l;

		/**
		 * Protected constructor for subsequence PersonIdentificationSchemeName1Choice_C1 used by the static factory methods
		 * 
		 * @param name the element name of the sub-element
		 * @param value the value of the sub-element
		 */
		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement value)
		{
			// The factories pass Cd or Prtry as name, the same names the getters look up.
			super(name, value);
		}

		/**
		 * Sub-element getter for element Cd (ExternalPersonIdentification1Code)
		 *
		 * @return the Cd
		 */
		public ExternalPersonIdentification1Code getCd()
		{
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		/**
		 * Creates a wrapper for element Cd (ExternalPersonIdentification1Code) that can be appended to the super-element
		 * 
		 * @param value the value to set in the wrapper
		 * @return the new wrapper element instance
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Cd", value);
		}

		/**
		 * Sub-element getter for element Prtry (Max35Text)
		 *
		 * @return the Prtry
		 */
		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * Creates a wrapper for element Prtry (Max35Text) that can be appended to the super-element
		 * 
		 * @param value the value to set in the wrapper
		 * @return the new wrapper element instance
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", value);
		}

		/**
		 * Constructor for PersonIdentificationSchemeName1Choice_C1
		 */
		public PersonIdentificationSchemeName1Choice_C1()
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
				if("Cd".equals(localName))
				{
					return true;
				}
				if("Prtry".equals(localName))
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
			// The wrapper has no XML element of its own. Cd or Prtry sits directly inside the
			// parent, which is why matches tests these names.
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
				// Cd and Prtry both claim position 0, so only one of them can be taken.
				if("Cd".equals(localName) && elementParser.allowChild(0))
				{
					return setElement(localName, new ExternalPersonIdentification1Code());
				}
				if("Prtry".equals(localName) && elementParser.allowChild(0))
				{
					return setElement(localName, new Max35Text());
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
	 * The member for sub-element Cd (ExternalPersonIdentification1Code) and Prtry (Max35Text) of PersonIdentificationSchemeName1Choice
	 */
	private PersonIdentificationSchemeName1Choice_C1 choice1;
	
	/**
	 * Gets the Choice1 of wrapper class PersonIdentificationSchemeName1Choice_C1
	 * 
	 * @return the Choice1
	 */
	public PersonIdentificationSchemeName1Choice_C1 getChoice1()
	{
		return choice1;
	}

	/**
	 * Constructor that initializes all mandatory members
	 * 
	 * @param choice1 the value for Cd, Prtry
	 */
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	/**
	 * Constructor that creates a class without initializing any members
	 * 
	 */
	public PersonIdentificationSchemeName1Choice()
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
		if(PersonIdentificationSchemeName1Choice.PersonIdentificationSchemeName1Choice_C1.matches(elementParser, uri, localName) && elementParser.allowChild(0))
		{
			this.choice1 = new PersonIdentificationSchemeName1Choice.PersonIdentificationSchemeName1Choice_C1();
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
		elementParser.checkLastMandatory(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void printValue(XmlWriter XmlWriter)
	{
		// choice1 must be set. An instance built with the no-argument constructor and never parsed
		// throws NullPointerException here. Cd or Prtry is written with no enclosing wrapper
		// element.
		this.choice1.printValue(XmlWriter);
	}
}
