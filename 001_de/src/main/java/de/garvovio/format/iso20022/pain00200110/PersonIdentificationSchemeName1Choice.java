/*
 * Represents a choice between two alternatives, Cd and Prtry, held through a nested wrapper class.
 * The outer element creates a C1 wrapper when the next child in its namespace is either
 * alternative. On output it simply delegates to the wrapper's printValue. The wrapper keeps the
 * chosen value through setElement under the element's local name, and its getters and
 * from-factories use the same two name strings, so those strings must match the XML names exactly.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * ISO20022-Choice-Type PersonIdentificationSchemeName1Choice (Person Identification Scheme Name).
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}
		
		/**
		 * The "Cd" passed here is the key that getCd later hands to get, so a value built this way
		 * can be read back by name.
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code element) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", element);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", element);
		}
		
		public PersonIdentificationSchemeName1Choice_C1() {
			super();
		}
		
		/**
		 * Called by the outer class before any wrapper exists. It checks only the namespace and
		 * the name and does not consult the parser's position rules.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
					return true;
				}
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both use index 0 because they are alternatives for one slot, not
				// members of a sequence.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalPersonIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// On close, asks the parser to check slot 0, the single slot that either alternative
			// fills.
			parser.checkLastMandatory(0);
		}
		
	}

	private PersonIdentificationSchemeName1Choice_C1 choice1;
	
	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	
	/**
	 * choice1 is needed for printing because printValue calls it directly. An instance made with
	 * the no-argument constructor and never parsed throws a NullPointerException when written.
	 */
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	public PersonIdentificationSchemeName1Choice() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException {
		// The parser's position check runs only after matches has accepted the name, and it uses
		// slot 0, the outer element's only slot.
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
		choice1.printValue(writer);
	}
	
}
