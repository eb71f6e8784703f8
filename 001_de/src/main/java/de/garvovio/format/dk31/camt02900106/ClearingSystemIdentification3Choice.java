/*
 * Models a choice between a Cd cash clearing system code and a Prtry Max35Text. The outer class
 * holds one nested SingleElement, choice1. While parsing, the nested static matches test decides
 * whether an incoming Cd or Prtry opens that choice. The nested createChild then creates the
 * concrete value and records it with setElement under the element's local name. For output, the
 * outer printValue hands writing entirely to choice1, so the outer element adds no child of its
 * own.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Choice between a known cash clearing system code or a proprietary clearing system identification.
 */
public class ClearingSystemIdentification3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the chosen alternative as a name with a value. fromCd and fromPrtry set the name, and
	 * getCd or getPrtry fetch the value by type and that same name.
	 */
	public static class ClearingSystemIdentification3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ClearingSystemIdentification3Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalCashClearingSystem1Code getCd() { return get(ExternalCashClearingSystem1Code.class, "Cd"); }
		public static ClearingSystemIdentification3Choice_C1 fromCd(ExternalCashClearingSystem1Code value) { return new ClearingSystemIdentification3Choice_C1("Cd", value); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static ClearingSystemIdentification3Choice_C1 fromPrtry(Max35Text value) { return new ClearingSystemIdentification3Choice_C1("Prtry", value); }

		/* Constructors */
		public ClearingSystemIdentification3Choice_C1() {}

		/**
		 * Checks only the namespace and name, before any object exists. The outer createChild
		 * relies on it to pick this type.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) return true;
				if("Prtry".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Cd and Prtry share index 0, one slot holding either alternative. Only the first
				// matching branch runs.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalCashClearingSystem1Code());
				} else
				if("Prtry".equals(localName) && parser.allowChild(0)) {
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

	private ClearingSystemIdentification3Choice_C1 choice1;

	/* Getters */
	public ClearingSystemIdentification3Choice_C1 getChoice1() { return choice1; }

	/* Constructors */
	public ClearingSystemIdentification3Choice(ClearingSystemIdentification3Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public ClearingSystemIdentification3Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A non-matching name never reaches allowChild, and createChild returns null.
		if(ClearingSystemIdentification3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new ClearingSystemIdentification3Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Requires choice1 to be non-null, which holds after the one-argument constructor or after
		// parsing has created it.
		choice1.printValue(writer);
	}
}
