package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Models a choice between a Cd purpose code and a Prtry Max35Text. One C1 holder carries whichever
 * alternative appears. The outer createChild creates the holder when matches accepts a Cd or Prtry
 * tag, and the holder's createChild builds the value and keys it by tag name through setElement.
 * printValue passes straight to the holder's printValue.
 */
public class Purpose2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps one value under its element name, so getCd and getPrtry each look it up by that name
	 * through get.
	 */
	public static class Purpose2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Protected, so code outside the package and subclasses builds a filled holder only
		 * through fromCd or fromPrtry.
		 */
		protected Purpose2Choice_C1(final String name, final BaseElement element) {
			super(name, element);
		}

		public ExternalPurpose1Code getCd() { return get(ExternalPurpose1Code.class, "Cd"); }

		public static Purpose2Choice_C1 fromCd(final ExternalPurpose1Code value) { return new Purpose2Choice_C1("Cd", value); }

		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }

		public static Purpose2Choice_C1 fromPrtry(final Max35Text value) { return new Purpose2Choice_C1("Prtry", value); }

		public Purpose2Choice_C1() {
			super();
		}

		/**
		 * Accepts only Cd or Prtry in the parent's namespace. Any other name, or a name in another
		 * namespace, gives false, and the outer createChild then returns null.
		 */
		static boolean matches(final ElementParser parser, final String uri, final String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both ask allowChild for slot 0, because either one fills the same
				// single position of the choice.
				if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalPurpose1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Null after the no-arg constructor until a matching tag is parsed or the one-argument
	 * constructor supplies it.
	 */
	private Purpose2Choice_C1 choice1;

	public Purpose2Choice_C1 getChoice1() {
		return choice1;
	}

	public Purpose2Choice(final Purpose2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public Purpose2Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		// Stores a new, empty holder and returns it; the Cd or Prtry value is then built by the
		// holder's createChild.
		if (Purpose2Choice_C1.matches(parser, uri, localName)) if (parser.allowChild(0)) return this.choice1 = new Purpose2Choice_C1();
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passes 0, the index of the one slot held by the choice.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		choice1.printValue(writer);
	}

}
