/*
 * Represents a choice between a coded category purpose (Cd) and a proprietary text (Prtry), kept
 * in the nested class as one element stored under its tag name. When a Cd or Prtry tag in the
 * parent's namespace arrives, the outer createChild creates an empty holder. The holder's own
 * createChild then builds the matching value object and records it with setElement. For output,
 * printValue delegates to the holder, which prints only the option it holds.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the high level purpose of the instruction based on a set of pre-defined categories.
 * 
 */
public class CategoryPurpose1Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	public static class CategoryPurpose1Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;

		protected CategoryPurpose1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/** Category purpose, in a coded form. */
		public ExternalCategoryPurpose1Code getCd() {
			return get(ExternalCategoryPurpose1Code.class, "Cd");
		}

		public static CategoryPurpose1Choice_C1 fromCd(ExternalCategoryPurpose1Code f) {
			return new CategoryPurpose1Choice_C1("Cd", f);
		}

		/** Category purpose, in a proprietary form. */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * Factory for building the choice in code with the proprietary text already selected,
		 * skipping the parser.
		 */
		public static CategoryPurpose1Choice_C1 fromPrtry(Max35Text f) {
			return new CategoryPurpose1Choice_C1("Prtry", f);
		}

		public CategoryPurpose1Choice_C1() {
		}

		/**
		 * Acts as the gate for the outer createChild, so its name list has to stay in step with
		 * the two names the holder's createChild handles. A name missing here is never passed down
		 * to the holder.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if (parser.isParentUri(namespaceUri)) {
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
		protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName) throws SAXException {
			if (p.isParentUri(namespaceUri)) {
				// Cd and Prtry both claim index 0, which is also the index endElement checks when
				// the element closes.
				if ("Cd".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new ExternalCategoryPurpose1Code());
				}
				if ("Prtry".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
	}
	
	private CategoryPurpose1Choice_C1 choice1;

	public CategoryPurpose1Choice_C1 getChoice1() {
		return choice1;
	}


	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}


	public CategoryPurpose1Choice(CategoryPurpose1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}


	public CategoryPurpose1Choice() {
	}


	@Override
	protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName)
			throws SAXException {
		if (CategoryPurpose1Choice_C1.matches(p, namespaceUri, localName) && p.allowChild(0)) {
			return this.choice1 = new CategoryPurpose1Choice_C1();
		}
		return null;
	}


	@Override
	protected void printValue(XmlWriter xs) {
		this.choice1.printValue(xs);
	}
}
