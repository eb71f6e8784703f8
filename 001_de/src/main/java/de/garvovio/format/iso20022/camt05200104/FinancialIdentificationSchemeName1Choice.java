/*
 * Models an XML choice between a "Cd" code and a "Prtry" text. The outer element keeps a single
 * wrapper in choice1: when a child start tag named Cd or Prtry arrives, the outer createChild
 * builds a new wrapper, and the wrapper's own createChild then creates the matching value and
 * stores it under the tag name through setElement. Writing is handed straight to the wrapper's
 * printValue.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * "Cd","Prtry"
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * "Cd","Prtry"
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected FinancialIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		/**
		 * Each factory fixes the alternative through the name it passes to the constructor; fromCd
		 * gives a wrapper whose value is stored under "Cd", and getCd looks it up by that same
		 * name.
		 */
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
		 * Accepts exactly the two names that createChild handles, and only when isParentUri holds
		 * for the URI; the outer element relies on this test to decide whether to open a wrapper
		 * for a start tag.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (!parser.isParentUri(uri)) {
				return false;
			} else {
				if ("Cd".equals(localName)) {
					return true;
				} else if ("Prtry".equals(localName)) {
					return true;
				} else {
					return false;
				}
			}
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (!parser.isParentUri(uri)) {
				return null;
			} else {
				// Both alternatives pass the same argument to allowChild; a foreign URI, an
				// unknown name or a failed check returns null, so no child is created.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new Max35Text());
				} else {
					return null;
				}
			}
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private FinancialIdentificationSchemeName1Choice.FinancialIdentificationSchemeName1Choice_C1 choice1;

	public FinancialIdentificationSchemeName1Choice.FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
		return this.choice1;
	}

	public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice.FinancialIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A new wrapper is built for each accepted start tag, replacing any earlier choice1
		// instead of adding to it.
		if (FinancialIdentificationSchemeName1Choice.FinancialIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			this.choice1 = new FinancialIdentificationSchemeName1Choice.FinancialIdentificationSchemeName1Choice_C1();
			return this.choice1;
		} else {
			return null;
		}
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}
}
