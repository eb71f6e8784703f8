/*
 * Identifies a financial institution through a choice wrapper whose only option is a BIC. The
 * outer createChild relies on the wrapper's static matches to test the namespace and name, then
 * creates the empty wrapper at position 0. The wrapper's own createChild stores the BIC under its
 * element name, and getBIC reads it back by type and name. Printing writes the wrapper's content
 * in place, with no enclosing element.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 *  Unique and unambiguous identification of a financial institution, as assigned under an internationally recognised or proprietary identification scheme.
 *
 * Choice-rule
 */
public class FinancialInstitutionIdentification5Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * fromBIC stores its value under the name "BIC", the same name getBIC looks up.
	 */
	public static class FinancialInstitutionIdentification5Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Business identifier code (ISO 9362).
		 */
		protected FinancialInstitutionIdentification5Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public BICIdentifier getBIC() {
			return get(BICIdentifier.class, "BIC");
		}

		public static FinancialInstitutionIdentification5Choice_C1 fromBIC(BICIdentifier value) {
			return new FinancialInstitutionIdentification5Choice_C1("BIC", value);
		}

		/**
		 * Business identifier code (ISO 9362).
		 */
		public FinancialInstitutionIdentification5Choice_C1() {
		}

		/**
		 * Checks namespace and name only; the position check is left to the caller.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if (parser.isParentUri(namespaceUri)) {
				{
					if ("BIC".equals(localName)) {
						return true;
					}
				}
			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(namespaceUri)) {
				{
					if ("BIC".equals(localName) && parser.allowChild(0)) {
						return setElement(localName, new BICIdentifier());
					}
				}
			}
			return null;
		}

		/**
		 * The BIC at position 0 is required inside the wrapper.
		 */
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private FinancialInstitutionIdentification5Choice_C1 choice1;

	public FinancialInstitutionIdentification5Choice_C1 getChoice1() {
		return choice1;
	}

	public FinancialInstitutionIdentification5Choice(FinancialInstitutionIdentification5Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialInstitutionIdentification5Choice() {
	}

	/**
	 * No namespace check appears here, because matches already performs it.
	 */
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		if (FinancialInstitutionIdentification5Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0)) {
			return choice1 = new FinancialInstitutionIdentification5Choice_C1();
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 is dereferenced directly, so it must be set before printing.
	 */
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}

}
