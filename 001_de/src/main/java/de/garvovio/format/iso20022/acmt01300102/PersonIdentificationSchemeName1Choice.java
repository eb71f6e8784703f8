/*
 * Models the scheme name of a person identification as a choice between a code and a proprietary
 * text. The outer class holds one PersonIdentificationSchemeName1Choice_C1, created when a Cd or
 * Prtry tag appears at position 0. The holder then creates the child and stores it under the tag
 * name through setElement, and getCd or getPrtry reads it back by that same name. Printing
 * delegates to the holder.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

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
		 * Builds a holder that already carries the code, for building in code rather than by
		 * parsing. Pass it to the outer constructor.
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", value);
		}

		public PersonIdentificationSchemeName1Choice_C1() {
			super();
		}

		/**
		 * Tests the namespace and the name only. The position is checked by the caller with
		 * allowChild(0).
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) {
					return true;
				} else if("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Cd and Prtry share position 0, because the choice carries exactly one of them.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalPersonIdentification1Code());
				} else if("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private PersonIdentificationSchemeName1Choice_C1 choice1;
	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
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
		// Writes whichever alternative the holder carries. choice1 must be set first by the
		// constructor or by parsing.
		choice1.printValue(writer);
	}
}
