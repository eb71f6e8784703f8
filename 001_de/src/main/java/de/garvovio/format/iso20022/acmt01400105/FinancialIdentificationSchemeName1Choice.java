/*
 * Models an XML choice whose content is exactly one of two children, Cd or Prtry, held inside the
 * nested C1 wrapper. When parsing, the outer createChild uses C1.matches to recognise either child
 * name in the parent namespace and creates an empty C1. That C1 then builds the concrete value in
 * its own createChild and stores it with setElement under the element's local name. When writing,
 * printValue hands the whole job to the stored C1, so choice1 must be set by parsing or by the C1
 * constructor first.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one named child: the static fromCd and fromPrtry factories fix both the name and the
	 * value, and getCd and getPrtry look the value up through get by class and name.
	 */
	public static class C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		public static C1 fromCd(ExternalFinancialInstitutionIdentification1Code value) {
			return new C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static C1 fromPrtry(Max35Text value) {
			return new C1("Prtry", value);
		}

		public C1() {
		}

		/**
		 * Checks only the namespace and local name, not the parser's ordering state, so the outer
		 * element can decide to create a C1 before the child itself exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass position 0 to allowChild because they share the single
				// slot of the choice.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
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

	private C1 choice1; // Ordered list 0

	public C1 getChoice1() {
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(C1 C1) {
		this.choice1 = C1;
	}

	public FinancialIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// The returned C1 becomes the handler for the Cd or Prtry element and fills itself in
		// through its own createChild.
		if (C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced without a check, so printing an instance made with the
		// no-argument constructor and never parsed throws NullPointerException.
		choice1.printValue(writer);
	}

}
