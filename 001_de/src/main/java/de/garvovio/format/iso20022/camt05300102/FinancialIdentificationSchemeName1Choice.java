/*
 * Models a choice between a code ("Cd") and a free-text ("Prtry") identification scheme name, held
 * in a nested single-element wrapper. During parsing, the outer createChild asks the nested
 * matches whether the incoming child name is one of the two alternatives, then creates an empty
 * wrapper and returns it. The wrapper's own createChild builds the concrete value and stores it
 * through setElement under the element name. For writing, the outer element delegates to the
 * wrapper's printValue, so choice1 must be set before printing.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * The from factories build the wrapper with the element name and its value. getCd and getPrtry
	 * read it back through the inherited get by type and name.
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected FinancialIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code cd) {
			return new FinancialIdentificationSchemeName1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
			return new FinancialIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}

        public FinancialIdentificationSchemeName1Choice_C1() {
        	super();
        }

		/**
		 * Tests a child name against both alternatives without creating anything. A name under a
		 * parent namespace other than the expected one never matches.
		 */
		static boolean matches(ElementParser parser, String parentUri, String cdata) {
			if (parser.isParentUri(parentUri)) {
				if ("Cd".equals(cdata)) return true;
				if ("Prtry".equals(cdata)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
			if (parser.isParentUri(parentUri)) {
				// Both names pass index 0 to allowChild; if allowChild refuses, the branch is
				// skipped, nothing is stored and null is returned.
				if ("Cd".equals(qname) && parser.allowChild(0)) return setElement(qname, new ExternalFinancialInstitutionIdentification1Code());
				if ("Prtry".equals(qname) && parser.allowChild(0)) return setElement(qname, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private FinancialIdentificationSchemeName1Choice_C1 choice1;
	public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice() {
		super();
	}

	/**
	 * Called by the parser for each child, and it stores the new wrapper in choice1 and returns it
	 * in one step, so later reads of getChoice1 see the same instance the parser fills.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
		if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, parentUri, qname) && parser.allowChild(0)) return choice1 = new FinancialIdentificationSchemeName1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}
