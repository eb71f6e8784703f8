/*
 * Person identification holding exactly one of two alternatives, a date and place of birth or an
 * Othr identification, inside a nested SingleElement holder. During parsing, the outer createChild
 * uses matches to test a child name and creates an empty holder. The holder's own createChild then
 * stores the concrete child under its element name through setElement. printValue delegates
 * straight to the holder.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous person identification.
 */
public class PersonIdentificationSEPA1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement {		
		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		/**
		 * Optional<br/>
		 * Date and place of birth of the person.
		 */
		public DateAndPlaceOfBirth getDtAndPlcOfBirth() { return get(DateAndPlaceOfBirth.class,"DtAndPlcOfBirth"); }
	
		/**
		 * Static builders are the public way to make a holder, since the name-and-value
		 * constructor is protected. The name fixed here is the key that the getter for the same
		 * alternative passes to get.
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth value) { return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth",value); }

		/**
		 * Optional<br/>
		 * Unique identification of a person, using an identification scheme.
		 */
		public GenericPersonIdentification1 getOthr() { return get(GenericPersonIdentification1.class,"Othr"); }
	
		public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 value) { return new PersonIdentificationSEPA1Choice_C1("Othr",value); }
		
		/**
		 * Empty constructor; only for use for parsing.
		 */	
		public PersonIdentificationSEPA1Choice_C1() {
			super();
		}
	
		/**
		 * Check, if values coming from a parser conform to this element.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			// Checks only the namespace and the name, not the position; the caller adds the
			// allowChild check.
			if (parser.isParentUri(uri)) {
					if ("DtAndPlcOfBirth".equals(localName)) {
						return true;
					} else if ("Othr".equals(localName)) {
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
				// Both alternatives use position 0, so they share one slot.
				if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,	new DateAndPlaceOfBirth());
				} else if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,	new GenericPersonIdentification1());
				}			
			}
	
			return null;
		}
	
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	
	private PersonIdentificationSEPA1Choice_C1 choice1;

	public PersonIdentificationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Full assembly constructor.
	 */
	public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}	

	/**
	 * Empty constructor; only for use for parsing.
	 */		
	public PersonIdentificationSEPA1Choice() {
		super();
	}	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,	String localName, String qName) throws SAXException {
		// matches runs first, so a non-matching name never reaches allowChild. The holder is
		// returned empty, and setElement inside its createChild records which alternative was
		// seen.
		if (PersonIdentificationSEPA1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new PersonIdentificationSEPA1Choice_C1();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set before printing, because it is dereferenced without a null check.
		choice1.printValue(writer);		
	}

}
