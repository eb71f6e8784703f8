package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Person Identification Scheme Name - Choice.
 * <p>
 * Name of the identification scheme.
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement {

	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Choice selection type 1
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		/**
		 * Serialization
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Initialize Selection
		 * 
		 * @param name
		 *            field name
		 * @param element
		 *            element
		 */
		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
			// Holds exactly one alternative, keyed by its element name, Cd or Prtry.
			super(name, element);
		}

		/**
		 * Get currently selected element for <code>Cd</code>.
		 * 
		 * @return selected element for <code>Cd</code> or <code>null</code>, if another element is
		 *         selected
		 */
		public ExternalPersonIdentification1Code getCd() {
			// Typed lookup by name. It returns null when Prtry is held instead.
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		/**
		 * Create selection with <code>Cd</code> selected
		 * 
		 * @param element
		 *            element to add
		 * @return new selection
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code element) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", element);
		}

		/**
		 * Get currently selected element for <code>Prtry</code>.
		 * 
		 * @return selected element for <code>Prtry</code> or <code>null</code>, if another element
		 *         is selected
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * Create selection with <code>Prtry</code> selected
		 * 
		 * @param element
		 *            element to add
		 * @return new selection
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", element);
		}

		/**
		 * Create uninitialized selection
		 */
		public PersonIdentificationSchemeName1Choice_C1() {
		}

		/**
		 * Test if selection matches this name
		 * 
		 * @param parser
		 *            parser instance
		 * @param uri
		 *            element uri
		 * @param localName
		 *            element name
		 * @return <code>true</code>, if name matches
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			// Lets the enclosing element recognise either alternative by its name before any
			// selection object exists.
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
			// The selection has no tag of its own. Cd or Prtry sits directly inside the enclosing
			// element, both when matched here and when printed by the outer printValue.
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry share position 0, so only one of them can fill the selection.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalPersonIdentification1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Position 0 is mandatory, so the selection must end holding Cd or Prtry.
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Choice selection
	 */
	private PersonIdentificationSchemeName1Choice_C1 choice1;

	/**
	 * Choice selection.
	 * 
	 * @return current selection
	 */
	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param choice1
	 *            Choice selection
	 */
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
	 * Create empty element.
	 */
	public PersonIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A matching name creates an empty selection. The alternative itself is stored later by
		// setElement in the selection's createChild.
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new PersonIdentificationSchemeName1Choice_C1();

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set, either by the constructor or by parsing. On an element created
		// empty and never parsed, this throws NullPointerException.
		choice1.printValue(writer);
	}
}
