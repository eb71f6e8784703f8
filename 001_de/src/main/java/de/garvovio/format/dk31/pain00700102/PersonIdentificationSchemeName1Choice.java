/*
 * Wraps a choice between a code (Cd) and a proprietary text (Prtry) for a person identification
 * scheme name. The choice itself lives in the nested C1 class. The outer createChild creates a C1
 * when the incoming tag is one that C1 accepts, and C1's own createChild builds the value element
 * under that tag name. printValue hands writing straight to C1. The outer class therefore needs
 * choice1 to be set before printing.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// ### Elements ### //
	
	private PersonIdentificationSchemeName1Choice_C1 choice1;


	// ### Store Data ### //
	
	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		// choice1 has no setter; it is set through the constructor or during parsing.
		return this.choice1;
	}

	
	// ### External Choice Elements Portions ### //
	
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		// constructors
		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}
		
		// store data
		public ExternalPersonIdentification1Code getCd() { return get(ExternalPersonIdentification1Code.class, "Cd"); }
		/**
		 * Builds a C1 holding the given code under the name Cd by passing the name and value to
		 * the two-argument constructor. fromPrtry does the same for Prtry.
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code code) { return new PersonIdentificationSchemeName1Choice_C1("Cd", code); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text text) { return new PersonIdentificationSchemeName1Choice_C1("Prtry", text); }
		
		// Constructor
		public PersonIdentificationSchemeName1Choice_C1() {};

		// Methods
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) return true;
				if("Prtry".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Both alternatives use index 0, because they fill the same single slot.
				// setElement records the value under the tag name it arrived with, which is the
				// key the getters later read.
				if("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalPersonIdentification1Code());
				if("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The check runs with index 0, the only position this choice has.
			parser.checkLastMandatory(0);
		}
		
	}
	

	// ### Constructor ### //
	
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() {
	}
	
	
	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The C1 is created only when matches accepts the tag and the parser allows index 0. A
		// second alternative is then subject to the same allowChild(0) check.
		if(PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new PersonIdentificationSchemeName1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced without a null check, so printing needs it set by the
		// constructor or by parsing.
		choice1.printValue(writer);
	}

}
