/*
 * Models a choice between two child elements, Cd and Prtry, both for SAX parsing and for writing
 * XML. When the parser meets either name, the outer createChild confirms it through the static
 * matches test and creates the inner _C1 holder. The holder in turn builds an
 * ExternalFinancialInstitutionIdentification1Code or a Max35Text and stores it under the element
 * name through setElement. Built by hand, a holder comes from fromCd or fromPrtry and is passed to
 * the one-argument constructor. printValue delegates to the holder, so choice1 must be set before
 * writing.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
This component contains the scheme name for the financial institution identification.
*/

public class FinancialIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:choice>
		<xs:element name="Cd" type="ExternalFinancialInstitutionIdentification1Code"/>
		<xs:element name="Prtry" type="Max35Text"/>
	</xs:choice>
	*/

	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Pairs the given element name with its value, and fromCd and fromPrtry use it to build a
		 * holder in code.
		 */
		protected FinancialIdentificationSchemeName1Choice_C1(String name,
				BaseElement parent) {
			super(name, parent);
		}

		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code Cd) {
			return new FinancialIdentificationSchemeName1Choice_C1("Cd", Cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text Prtry) {
			return new FinancialIdentificationSchemeName1Choice_C1("Prtry", Prtry);
		}

		public FinancialIdentificationSchemeName1Choice_C1() {
		}

		/**
		 * Tests only the namespace and local name, so the caller adds its own allowChild check
		 * before creating a holder.
		 */
		static boolean matches(ElementParser parser, String nsUri,
				String localName) {
			if (parser.isParentUri(nsUri)) {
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
		protected BaseElement createChild(ElementParser parser, String nsUri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(nsUri)) {
				// Both alternatives request slot 0, the single position this choice offers.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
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

	private FinancialIdentificationSchemeName1Choice_C1 choice1;

	public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(
			FinancialIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, nsUri,
				localName)
				&& parser.allowChild(0))
			return choice1 = new FinancialIdentificationSchemeName1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Output goes entirely through the inner holder, which writes the one child it holds under
		// that child's name.
		choice1.printValue(out);
	}
}
