/*
 * Wraps a choice between two scheme-name forms, Cd or Prtry, in a nested SingleElement that stores
 * one child under its element name. The outer createChild creates an empty wrapper when a child
 * name matches either option. The wrapper's own createChild then creates the chosen element and
 * stores it with setElement. Both options are offered at position 0 in the wrapper, and the
 * wrapper itself sits at position 0 in the outer element. On output, the outer element calls the
 * wrapper's printValue directly instead of writing it as a named child.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * fromCd and fromPrtry build a filled wrapper by tagging the element with its option name, and
	 * getCd and getPrtry look it up by that same name and type.
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement elem) {
			super(name, elem);
		}

		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code elem) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", elem);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text elem) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", elem);
		}

		public PersonIdentificationSchemeName1Choice_C1() {
			super();
		}

		/**
		 * Tests only the namespace and the two option names, with no position rules, so the outer
		 * createChild can check the name before it calls allowChild.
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
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both options pass position 0, since only one of them fills the wrapper.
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

	/* Choice 1) */
	private PersonIdentificationSchemeName1Choice_C1 choice1;

	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Expects a wrapper built with fromCd or fromPrtry.
	 */
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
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
		// choice1 must be set before writing; if it is null, this call throws
		// NullPointerException.
		choice1.printValue(writer);
	}
}
