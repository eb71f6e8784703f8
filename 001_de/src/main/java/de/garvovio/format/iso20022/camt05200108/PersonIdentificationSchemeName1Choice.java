/*
 * Holds an element whose content is a single choice between a Cd code and a Prtry text. On
 * parsing, the outer createChild asks the nested holder's matches whether the child name is one of
 * the two. If so, it stores a fresh empty holder in choice1 and returns it. The holder's own
 * createChild then creates the actual value and records it with setElement under the element name.
 * Printing goes straight through choice1, so the constructor or a parse must set it first.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class PersonIdentificationSchemeName1Choice_C1 extends  SingleElement {

		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		/**
		 * Factory for the Cd branch; the name "Cd" given here is the key that getCd looks up with
		 * get.
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code cd) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}

		public PersonIdentificationSchemeName1Choice_C1() {
		}

		/**
		 * Only the parent namespace counts: a Cd or Prtry in any other URI gives false, and the
		 * outer createChild then returns null.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(name))
					return true;
				if ("Prtry".equals(name))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives test allowChild with the same index 0.
				if ("Cd".equals(name) && parser.allowChild(0)) {
					return setElement(name, new ExternalPersonIdentification1Code());
				}
				if ("Prtry".equals(name) && parser.allowChild(0)) {
					return setElement(name, new Max35Text());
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
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
			choice1 = new PersonIdentificationSchemeName1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Throws NullPointerException if choice1 was never set, as after the no-argument
		// constructor with no parse.
		choice1.printValue(writer);
	}

}
