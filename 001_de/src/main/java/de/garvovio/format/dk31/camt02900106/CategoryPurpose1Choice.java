/*
 * Holds one of two category-purpose forms, a code under Cd or proprietary text under Prtry, inside
 * the nested C1 holder. Parsing happens in two stages. The outer createChild creates an empty C1
 * when C1.matches accepts the tag, and C1.createChild then stores the value with setElement under
 * that tag name. printValue delegates to the holder, and fromCd or fromPrtry build one for output.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the high level purpose of the instrument based on a set of pre-defined categories.
 */
public class CategoryPurpose1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Choice of (sequence of) elements.<p>
	 * {@link #getChoice1()}
	 */
	private CategoryPurpose1Choice_C1 choice1;

	/**
	 * Choice of (sequence of) elements.
	 */
 	public static class CategoryPurpose1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Called by fromCd and fromPrtry with the tag name as the key, the same key that getCd and
		 * getPrtry pass to get.
		 */
		protected CategoryPurpose1Choice_C1(String localName, BaseElement elem) {
			super(localName, elem);
		}

		/**
		 * Category purpose, as published in an external category purpose code list.
		 */
		public ExternalCategoryPurpose1Code getCd() {
			return get(ExternalCategoryPurpose1Code.class, "Cd");
		}

		/**
		 * Category purpose, as published in an external category purpose code list.
		 */
		public static CategoryPurpose1Choice_C1 fromCd(ExternalCategoryPurpose1Code value) {
			return new CategoryPurpose1Choice_C1("Cd", value);
		}

		/**
		 * Category purpose, in a proprietary form.
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * Category purpose, in a proprietary form.
		 */
		public static CategoryPurpose1Choice_C1 fromPrtry(Max35Text value) {
			return new CategoryPurpose1Choice_C1("Prtry", value);
		}

		public CategoryPurpose1Choice_C1() {
		}

		/**
		 * Tests only the namespace and tag name. The outer createChild adds its own allowChild(0)
		 * call before creating the holder.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName)) {
					return true;
				} else if ("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// Each alternative asks allowChild for position 0, the one slot of the choice. A
				// tag that matches by name but is refused falls through to the final null.
				if ("Cd".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new ExternalCategoryPurpose1Code());
					}
				} else if ("Prtry".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new Max35Text());
					}
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// 0 is the position both alternatives claim in createChild.
			parser.checkLastMandatory(0);
		}
	}

	public CategoryPurpose1Choice_C1 getChoice1() {
		return choice1;
	}

	public CategoryPurpose1Choice(CategoryPurpose1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public CategoryPurpose1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		// Name matching comes first and allowChild second, so allowChild is never called for a tag
		// other than Cd or Prtry.
		if (CategoryPurpose1Choice_C1.matches(parser, namespaceURI, localName)) {
			if (parser.allowChild(0)) {
				choice1 = new CategoryPurpose1Choice_C1();
				return choice1;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
