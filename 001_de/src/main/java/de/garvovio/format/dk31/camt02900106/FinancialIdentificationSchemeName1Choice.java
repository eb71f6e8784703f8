/*
 * Models an XML choice whose content is either a Cd code, limited to 1 to 4 characters, or a Prtry
 * text. The outer element does not keep the alternative itself: parsing creates an inner
 * SingleElement holder on the first matching child name, and printing delegates to that holder. A
 * caller can also build the choice directly with fromCd or fromPrtry and pass the holder to the
 * one-argument constructor.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The holder keeps one child together with its element name. The getters call get with both
	 * the expected class and the name "Cd" or "Prtry".
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected FinancialIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		static public FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code cd) {
			return new FinancialIdentificationSchemeName1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		static public FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
			return new FinancialIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}

		public FinancialIdentificationSchemeName1Choice_C1() {
			super();
		}

		/**
		 * The outer createChild calls this before any holder exists. Only the names Cd and Prtry
		 * in the parent's namespace open the choice; every other name returns false.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if (parser.isParentUri(namespaceUri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceUri)) {
				if ("Cd".equals(localName)) {
					// Both alternatives are admitted at position 0, the same index that this
					// class's endElement passes to checkLastMandatory.
					if (parser.allowChild(0))
						return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
				} else if ("Prtry".equals(localName)) {
					if (parser.allowChild(0))
						return setElement(localName, new Max35Text());
				}
			}

			return null;
		}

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
	 * A matching name creates a fresh holder, stores it in choice1 and returns it. Otherwise the
	 * method returns null.
	 */
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, namespaceUri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new FinancialIdentificationSchemeName1Choice_C1();
		}

		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * This method needs choice1 to be set, either by the one-argument constructor or by parsing.
	 * On an instance built with the no-argument constructor and never parsed, choice1 is null and
	 * this call throws NullPointerException.
	 */
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
