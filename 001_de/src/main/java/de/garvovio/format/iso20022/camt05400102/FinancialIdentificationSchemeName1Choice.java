/*
 * Represents a choice between a coded scheme name (Cd, an up-to-4-character code) and a
 * proprietary one (Prtry, a Max35Text). During parsing, the outer createChild asks the nested C1
 * class whether an element name is one of the alternatives, stores a fresh C1 in choice1 and
 * returns it; C1's own createChild then builds the concrete value and records it under its element
 * name. Both levels call checkLastMandatory(0) when their element ends. To build one in code,
 * create a C1 with fromCd or fromPrtry and pass it to the constructor; printing delegates to that
 * C1.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id: FinancialIdentificationSchemeName1Choice
 * Usage: Short textual name to identify the source of the Financial institution identification information.
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement {

	/**
	 * Holds the chosen alternative as an element name paired with its value; the protected
	 * constructor and the from factories fill both, while the public no-argument constructor
	 * leaves them for the parser to set.
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected FinancialIdentificationSchemeName1Choice_C1(String chosen, BaseElement element) {
			super(chosen, element);
		}

		/**
		 * The getter passes both the expected type and the name Cd to get, so the alternative is
		 * identified by name as well as by class.
		 */
		public ExternalFinancialInstitutionIdentification1Code getCd() { return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd"); }

		public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code element) {
			return new FinancialIdentificationSchemeName1Choice_C1("Cd", element);
		}

		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }

		public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
			return new FinancialIdentificationSchemeName1Choice_C1("Prtry", element);
		}

		public FinancialIdentificationSchemeName1Choice_C1() {
		}

		/**
		 * Lists the same two names that createChild accepts below, letting the outer element
		 * decide whether to hand off to C1 before any object is created; a matching name under a
		 * different namespace URI still returns false.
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

		/* (non-Javadoc)
		 * @see SingleElement#isSubSequence()
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/* (non-Javadoc)
		 * @see SingleElement#createChild(ElementParser, String, String, String)
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			// Both names pass the same index 0 to allowChild, since they compete for the single
			// slot of the choice.
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());

				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			// Any other name or namespace yields null, so no child is built here.
			return null;
		}

		/* (non-Javadoc)
		 * @see SingleElement#endElement(ElementParser)
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private static final long serialVersionUID = 1L;

	private FinancialIdentificationSchemeName1Choice_C1 choice1;

	public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice() {
	}

	/* (non-Javadoc)
	 * @see BaseElement#createChild(ElementParser, String, String, String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// choice1 is replaced by a new, empty C1 on each accepted match.
		if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new FinancialIdentificationSchemeName1Choice_C1();
			return choice1;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see BaseElement#endElement(ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/* (non-Javadoc)
	 * @see BaseElement#printValue(XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		// Writing relies entirely on choice1, which is set either by the constructor or during
		// parsing.
		choice1.printValue(xw);
	}

}
