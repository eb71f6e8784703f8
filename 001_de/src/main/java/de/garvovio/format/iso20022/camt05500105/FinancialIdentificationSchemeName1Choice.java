/*
 * Element that holds one of two alternatives, Cd (an institution identification code) or Prtry (a
 * Max35Text), wrapped in the nested C1 type. While parsing, the outer createChild uses C1.matches
 * to recognise either child name and stores a fresh, empty C1 as choice1. That C1's own
 * createChild then builds the matching value and stores it under its name through setElement. To
 * build one by hand, wrap a value with fromCd or fromPrtry and pass the result to the constructor.
 * printValue hands all output to choice1.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	private FinancialIdentificationSchemeName1Choice_C1 choice1;

	/**
	 * Holds whichever alternative was chosen, keyed by its element name "Cd" or "Prtry"; each
	 * getter asks for its own name, and the static factories set exactly one.
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected FinancialIdentificationSchemeName1Choice_C1(String childUri, BaseElement value) {
			super(childUri, value);
		}

		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code value) {
			return new FinancialIdentificationSchemeName1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
			return new FinancialIdentificationSchemeName1Choice_C1("Prtry", value);
		}

		public FinancialIdentificationSchemeName1Choice_C1() {
		}

		/**
		 * The outer createChild calls this before any C1 exists, so it must accept the same names
		 * the inner createChild handles; a name added in one place must be added in both.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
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

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass the same index 0 to allowChild.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Passes 0, the single index used by both alternatives above.
			parser.checkLastMandatory(0);
		}

	}

	public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// The assignment both stores the new C1 in choice1 and returns it as the child to be
		// parsed.
		if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, uri, localName))
			if (parser.allowChild(0))
				return FinancialIdentificationSchemeName1Choice.this.choice1 = new FinancialIdentificationSchemeName1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must have been set, through the constructor or by parsing, before this is
		// called.
		choice1.printValue(writer);
	}
}
