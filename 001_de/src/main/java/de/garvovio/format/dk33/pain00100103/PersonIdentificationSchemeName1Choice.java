/*
 * Models the choice of a person identification scheme name, which is either a code or a free
 * proprietary text. When parsing, the outer class uses the nested holder's matches test to decide
 * whether an incoming element starts the choice, then creates an empty holder whose createChild
 * builds the Cd or Prtry value. When writing, a holder built by fromCd or fromPrtry is wrapped by
 * the one-argument constructor, and printValue delegates to it.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until the constructor supplies a holder or parsing meets Cd or Prtry.
	 */
	private PersonIdentificationSchemeName1Choice_C1 choice1;

	/**
	 * Holds exactly one branch as a name and content pair. Its getters look the content up by the
	 * branch name: getCd asks for Cd and getPrtry asks for Prtry.
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSchemeName1Choice_C1(String localName, BaseElement element) {
			super(localName, element);
		}

		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code element) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", element);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * The factory tags the text with the name Prtry. A holder built by fromPrtry therefore
		 * answers getPrtry, not getCd.
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", element);
		}

		public PersonIdentificationSchemeName1Choice_C1() {
		}

		/**
		 * Keep these names in step with createChild below, because the outer createChild trusts
		 * this test before opening a holder.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Cd and Prtry share slot 0, which reflects that they are alternatives. A name outside the
		 * parent namespace, or any other name, returns null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalPersonIdentification1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		// A new holder replaces any earlier choice1 each time a matching name is accepted here.
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			choice1 = new PersonIdentificationSchemeName1Choice_C1();
			return choice1;
		}
		return null;
	}

	/**
	 * Slot 0 is the only mandatory slot, which is the choice itself.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
