/*
 * Models a choice with two alternatives: an identification scheme given either as a code (Cd) or
 * as proprietary text (Prtry). The nested C1 class holds whichever alternative is present, keyed
 * by its element name. When parsing, the outer createChild asks C1.matches whether the incoming
 * tag is one of the two alternatives and, if so, creates the C1 holder. That holder then creates
 * the actual child through setElement. When writing, the outer class hands output to the holder.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme.
 *
 */
public class PersonIdentificationSchemeName1ChoiceUDbtr extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Name of the identification scheme.
	 *
	 */
	public static class PersonIdentificationSchemeName1ChoiceUDbtr_C1 extends de.garvovio.ebics.SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Protected, so callers build an instance through fromCd or fromPrtry; name is the element
		 * name the value is stored and written under.
		 */
		protected PersonIdentificationSchemeName1ChoiceUDbtr_C1(String name, de.garvovio.ebics.BaseElement element) {
			super(name, element);
		}
		
		/**
		 * Looks up the held element under the name "Cd", typed as the code class.
		 */
		public de.garvovio.format.berlingroup.pain00800204.ExternalPersonIdentification1Code getCd() {
			return get(de.garvovio.format.berlingroup.pain00800204.ExternalPersonIdentification1Code.class, "Cd");
		}
		/**
		 * Wraps a code value under the name "Cd".
		 */
		public static PersonIdentificationSchemeName1ChoiceUDbtr_C1 fromCd(de.garvovio.format.berlingroup.pain00800204.ExternalPersonIdentification1Code value) {
			return new PersonIdentificationSchemeName1ChoiceUDbtr_C1("Cd", value);
		}
		
		
		/**
		 * Looks up the held element under the name "Prtry", typed as the text class.
		 */
		public Max35TextSWIFT getPrtry() {
			return get(Max35TextSWIFT.class, "Prtry");
		}
		/**
		 * Wraps a text value under the name "Prtry".
		 */
		public static PersonIdentificationSchemeName1ChoiceUDbtr_C1 fromPrtry(Max35TextSWIFT value) {
			return new PersonIdentificationSchemeName1ChoiceUDbtr_C1("Prtry", value);
		}
		
		
		/**
		 * Default constructor.
		 */
		public PersonIdentificationSchemeName1ChoiceUDbtr_C1() {
			// nothing here
		}
		
		/**
		 * Static so the outer class can test a tag before any holder exists; only the two
		 * alternative names in the parent's namespace match.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		
		/**
		 * Reports the holder as a sub-sequence to the parser, since the outer createChild creates
		 * it on a Cd or Prtry tag rather than a tag of its own.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives use child index 0, the single slot of this choice.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalPersonIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35TextSWIFT());
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// just a check for mandatory fields
			parser.checkLastMandatory(0);
		}
		
	}
	
	/**
	 * Set by the parsing constructor path in createChild or by the public constructor; read by
	 * printValue.
	 */
	private de.garvovio.format.berlingroup.pain00800204.PersonIdentificationSchemeName1ChoiceUDbtr.PersonIdentificationSchemeName1ChoiceUDbtr_C1 choice1;

	/**
	 * Name of the identification scheme.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.PersonIdentificationSchemeName1ChoiceUDbtr.PersonIdentificationSchemeName1ChoiceUDbtr_C1}
	 */
	public PersonIdentificationSchemeName1ChoiceUDbtr_C1 getChoice1() { return choice1; }
	

	/**
	 * Constructor setting all required attributes.
	 * @param choice1 {@link de.garvovio.format.berlingroup.pain00800204.PersonIdentificationSchemeName1ChoiceUDbtr.PersonIdentificationSchemeName1ChoiceUDbtr_C1}
	 */
	public PersonIdentificationSchemeName1ChoiceUDbtr(PersonIdentificationSchemeName1ChoiceUDbtr_C1 choice1) {
		this.choice1 = choice1;
	}
	
	/**
	 * Default constructor.
	 */
	public PersonIdentificationSchemeName1ChoiceUDbtr() {
		// nothing here
	}
	
	/**
	 * The holder is created on the first alternative tag; setElement inside the holder then stores
	 * the value.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (PersonIdentificationSchemeName1ChoiceUDbtr_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) return (choice1 = new PersonIdentificationSchemeName1ChoiceUDbtr_C1());
		}
		return null;
	}
	
	/**
	 * Index 0 is the only child position here, the holder slot.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// just a check for mandatory fields
		parser.checkLastMandatory(0);
    }
	
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// Delegates writing to the holder, which has no tag of its own in the output.
		choice1.printValue(xmlWriter);
	}
	
}
