/*
 * Wraps a choice for a clearing system identification: either a Cd code or a Prtry Max35Text. The
 * outer class holds one nested SingleElement, choice1, which keeps the chosen value under its
 * element name. While parsing, the outer createChild uses the nested matches test to spot Cd or
 * Prtry and creates choice1. The nested createChild then stores the actual value through
 * setElement. Printing is handed over entirely to choice1.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ClearingSystemIdentification2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one alternative as a name and value pair. The static fromCd and fromPrtry factories
	 * build it with the element name fixed, and the getters look the value up by class and name.
	 */
	public static class ClearingSystemIdentification2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ClearingSystemIdentification2Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalClearingSystemIdentification1Code getCd() { return get(ExternalClearingSystemIdentification1Code.class, "Cd"); }
		public static ClearingSystemIdentification2Choice_C1 fromCd(ExternalClearingSystemIdentification1Code value) { return new ClearingSystemIdentification2Choice_C1("Cd", value); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static ClearingSystemIdentification2Choice_C1 fromPrtry(Max35Text value) { return new ClearingSystemIdentification2Choice_C1("Prtry", value); }

		/* Constructors */
		public ClearingSystemIdentification2Choice_C1() {}

		/**
		 * Tests only the namespace and local name, not position, so the outer class can decide
		 * whether to open the choice.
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
				// Both alternatives use index 0 because they fill the same slot. The else makes
				// the two branches exclusive within one call.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalClearingSystemIdentification1Code());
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

	private ClearingSystemIdentification2Choice_C1 choice1;

	/* Getters */
	public ClearingSystemIdentification2Choice_C1 getChoice1() { return choice1; }

	/* Constructors */
	public ClearingSystemIdentification2Choice(ClearingSystemIdentification2Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public ClearingSystemIdentification2Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// allowChild is only asked after matches accepts the name, since && stops at the first
		// false.
		if(ClearingSystemIdentification2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new ClearingSystemIdentification2Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced without a check, so the constructor or parsing must set it
		// before printing.
		choice1.printValue(writer);
	}
}
