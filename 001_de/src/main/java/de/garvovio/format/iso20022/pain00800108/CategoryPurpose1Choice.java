/*
 * Category purpose given as a choice between a Cd code and a Prtry text. The nested C1 keeps the
 * chosen value under its tag name. When parsing, the outer element uses C1.matches to decide
 * whether a child named Cd or Prtry in the parent's namespace starts a new C1. That C1's
 * createChild then builds the typed value and stores it through setElement. Writing hands off to
 * C1's printValue, and callers building one in code use fromCd or fromPrtry.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CategoryPurpose1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class CategoryPurpose1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected CategoryPurpose1Choice_C1(String localName, BaseElement value) {super(localName, value);}

		public ExternalCategoryPurpose1Code getCd() {return this.get(ExternalCategoryPurpose1Code.class, "Cd");}
		public static CategoryPurpose1Choice_C1 fromCd(ExternalCategoryPurpose1Code value) {return new CategoryPurpose1Choice_C1("Cd", value);}

		public Max35Text getPrtry() {return this.get(Max35Text.class, "Prtry");}
		public static CategoryPurpose1Choice_C1 fromPrtry(Max35Text value) {return new CategoryPurpose1Choice_C1("Prtry", value);}
		public CategoryPurpose1Choice_C1() {}

		/**
		 * Returns false at once for a foreign namespace, then true only for Cd or Prtry, the same
		 * two names createChild handles.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (!parser.isParentUri(uri)) return false;
			if ("Cd".equals(localName)) return true;
			if ("Prtry".equals(localName)) return true;
			return false;
		}

		@Override protected boolean isSubSequence() {return true;}

		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (!parser.isParentUri(uri)) return null;
			// Each branch creates the typed value for its name and stores it through setElement,
			// and both pass 0 to allowChild. Any other name, or a refusal, yields null.
			if ("Cd".equals(localName) && parser.allowChild(0)) return this.setElement(localName, new ExternalCategoryPurpose1Code());
			if ("Prtry".equals(localName) && parser.allowChild(0)) return this.setElement(localName, new Max35Text());
			return null;
		}

		@Override protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
	}

	private CategoryPurpose1Choice_C1 choice1;

	public CategoryPurpose1Choice_C1 getChoice1() {return choice1;}
	public CategoryPurpose1Choice(CategoryPurpose1Choice_C1 choice1) {this.choice1 = choice1;}

	public CategoryPurpose1Choice() {}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A matching name still yields null when allowChild(0) refuses. On success, the new empty
		// C1 is both stored in choice1 and returned.
		if (CategoryPurpose1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return this.choice1 = new CategoryPurpose1Choice_C1();
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}

	@Override protected void printValue(XmlWriter writer) {
		// Delegates straight to C1, so choice1 must be non-null here or a NullPointerException
		// follows.
		choice1.printValue(writer);
	}	
}
