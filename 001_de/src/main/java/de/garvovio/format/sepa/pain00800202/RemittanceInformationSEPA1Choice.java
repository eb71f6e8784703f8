package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Remittance Information - Choice.
 * <p>
 * Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to
 * settle; for example, commercial invoices in an accounts' receivable system.
 */
public class RemittanceInformationSEPA1Choice extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Choice selection type 1
	 */
	public static class RemittanceInformationSEPA1Choice_C1 extends SingleElement {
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
		protected RemittanceInformationSEPA1Choice_C1(String name, BaseElement element) {
			// Holds exactly one alternative, keyed by its element name, Ustrd or Strd.
			super(name, element);
		}

		/**
		 * Get currently selected element for <code>Ustrd</code>.
		 * 
		 * @return selected element for <code>Ustrd</code> or <code>null</code>, if another element
		 *         is selected
		 */
		public Max140Text getUstrd() {
			// Typed lookup by name. It returns null when Strd is held instead.
			return get(Max140Text.class, "Ustrd");
		}

		/**
		 * Create selection with <code>Ustrd</code> selected
		 * 
		 * @param element
		 *            element to add
		 * @return new selection
		 */
		public static RemittanceInformationSEPA1Choice_C1 fromUstrd(Max140Text element) {
			return new RemittanceInformationSEPA1Choice_C1("Ustrd", element);
		}

		/**
		 * Get currently selected element for <code>Strd</code>.
		 * 
		 * @return selected element for <code>Strd</code> or <code>null</code>, if another element
		 *         is selected
		 */
		public StructuredRemittanceInformationSEPA1 getStrd() {
			return get(StructuredRemittanceInformationSEPA1.class, "Strd");
		}

		/**
		 * Create selection with <code>Strd</code> selected
		 * 
		 * @param element
		 *            element to add
		 * @return new selection
		 */
		public static RemittanceInformationSEPA1Choice_C1 fromStrd(StructuredRemittanceInformationSEPA1 element) {
			return new RemittanceInformationSEPA1Choice_C1("Strd", element);
		}

		/**
		 * Create uninitialized selection
		 */
		public RemittanceInformationSEPA1Choice_C1() {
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
				if ("Ustrd".equals(localName))
					return true;
				if ("Strd".equals(localName))
					return true;
			}

			return false;
		}

		@Override
		protected boolean isSubSequence() {
			// The selection has no tag of its own. Ustrd or Strd sits directly inside the
			// enclosing element, both when matched here and when printed by the outer printValue.
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Ustrd and Strd share position 0, so a single selection holds either free text or
				// structured data, never both.
				if ("Ustrd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max140Text());
				if ("Strd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new StructuredRemittanceInformationSEPA1());
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Position 0 is mandatory, so the selection must end holding Ustrd or Strd.
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Choice selection
	 */
	private RemittanceInformationSEPA1Choice_C1 choice1;

	/**
	 * Choice selection.
	 * 
	 * @return current selection
	 */
	public RemittanceInformationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param choice1
	 *            Choice selection
	 */
	public RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
	 * Create empty element.
	 */
	public RemittanceInformationSEPA1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A matching name creates an empty selection. The alternative itself is stored later by
		// setElement in the selection's createChild.
		if (RemittanceInformationSEPA1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new RemittanceInformationSEPA1Choice_C1();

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
