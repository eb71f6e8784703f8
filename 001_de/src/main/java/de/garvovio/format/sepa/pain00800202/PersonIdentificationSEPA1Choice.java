package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Person Identification - Choice.
 * <p>
 * Unique and unambiguous way to identify a person.
 */
public class PersonIdentificationSEPA1Choice extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Choice selection type 1
	 */
	public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement {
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
		protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement element) {
			// Holds exactly one alternative, keyed by its element name, DtAndPlcOfBirth or Othr.
			super(name, element);
		}

		/**
		 * Get currently selected element for <code>DtAndPlcOfBirth</code>.
		 * 
		 * @return selected element for <code>DtAndPlcOfBirth</code> or <code>null</code>, if another
		 *         element is selected
		 */
		public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
			// Typed lookup by name. It returns null when the other alternative is held.
			return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
		}

		/**
		 * Create selection with <code>DtAndPlcOfBirth</code> selected
		 * 
		 * @param element
		 *            element to add
		 * @return new selection
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth element) {
			return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth", element);
		}

		/**
		 * Get currently selected element for <code>Othr</code>.
		 * 
		 * @return selected element for <code>Othr</code> or <code>null</code>, if another element is
		 *         selected
		 */
		public GenericPersonIdentification1 getOthr() {
			return get(GenericPersonIdentification1.class, "Othr");
		}

		/**
		 * Create selection with <code>Othr</code> selected
		 * 
		 * @param element
		 *            element to add
		 * @return new selection
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 element) {
			return new PersonIdentificationSEPA1Choice_C1("Othr", element);
		}

		/**
		 * Create uninitialized selection
		 */
		public PersonIdentificationSEPA1Choice_C1() {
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
				if ("DtAndPlcOfBirth".equals(localName))
					return true;
				if ("Othr".equals(localName))
					return true;
			}

			return false;
		}

		@Override
		protected boolean isSubSequence() {
			// The selection has no tag of its own. Its alternatives sit directly inside the
			// enclosing element, both when matched here and when printed by the outer printValue.
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives share position 0, so only one of them can fill the selection.
				if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0))
					return setElement(localName, new DateAndPlaceOfBirth());
				if ("Othr".equals(localName) && parser.allowChild(0))
					return setElement(localName, new GenericPersonIdentification1());
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Position 0 is mandatory, so a selection must end with one alternative present.
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Choice selection
	 */
	private PersonIdentificationSEPA1Choice_C1 choice1;

	/**
	 * Choice selection.
	 * 
	 * @return current selection
	 */
	public PersonIdentificationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param choice1
	 *            Choice selection
	 */
	public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
	 * Create empty element.
	 */
	public PersonIdentificationSEPA1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A matching name creates an empty selection. The alternative itself is stored later by
		// setElement in the selection's createChild.
		if (PersonIdentificationSEPA1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new PersonIdentificationSEPA1Choice_C1();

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
