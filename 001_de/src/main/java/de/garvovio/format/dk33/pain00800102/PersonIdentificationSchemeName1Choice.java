package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme.<br/>
 * Mutually exclusive,<br/>
 * at least 1 occurence and at most 1 occurrence allowed.
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds exactly one alternative, a coded Cd or a free-text Prtry, stored under its element
	 * name. The from* factories build one for output.
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {		
		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		/**
		 * Optional<br/>
		 * Person identification scheme name, in a coded form as published in an external list.
		 */
		public ExternalPersonIdentification1Code getCd() { return get(ExternalPersonIdentification1Code.class,"Cd"); }
	
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value) { return new PersonIdentificationSchemeName1Choice_C1("Cd",value); }

		/**
		 * Optional<br/>
		 * Person identification scheme name, in a free text form.
		 */
		public Max35Text getPrtry() { return get(Max35Text.class,"Prtry"); }
	
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) { return new PersonIdentificationSchemeName1Choice_C1("Prtry",value); }
		
		/**
		 * Empty constructor; only for use for parsing.
		 */	
		public PersonIdentificationSchemeName1Choice_C1() {
			super();
		}
	
		/**
		 * Check, if values coming from a parser conform to this element.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			// Called by the outer element before the wrapper exists, to decide whether an incoming
			// name belongs to this choice.
			if (parser.isParentUri(uri)) {
					if ("Cd".equals(localName)) {
						return true;
					} else if ("Prtry".equals(localName)) {
						return true;
					}
			}
			return false;
		}
	
		/**
		 * Marks this element as a sub sequence.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri,	String localName, String qName) throws SAXException {		
			if (parser.isParentUri(uri)) {
				// Cd and Prtry share position 0, so they exclude each other rather than forming a
				// sequence.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,	new ExternalPersonIdentification1Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,	new Max35Text());
				}			
			}
	
			return null;
		}
	
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The one chosen alternative is required, so an empty wrapper is rejected.
			parser.checkLastMandatory(0);
		}
	}

	
	private PersonIdentificationSchemeName1Choice_C1 choice1;

	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Full assembly constructor.
	 */
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}	

	/**
	 * Empty constructor; only for use for parsing.
	 */		
	public PersonIdentificationSchemeName1Choice() {
		super();
	}	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,	String localName, String qName) throws SAXException {
		// Only the wrapper is created here. Being a sub sequence, it builds Cd or Prtry through
		// its own createChild.
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new PersonIdentificationSchemeName1Choice_C1();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set before printing. The chosen alternative is written directly into
		// this element, with no wrapper element.
		choice1.printValue(writer);		
	}

}
