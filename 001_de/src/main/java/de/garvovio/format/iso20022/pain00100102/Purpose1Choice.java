/*
 * Holds a purpose given either as a code or as a proprietary text, each wrapped in
 * Purpose1Choice_C1. The outer createChild opens a wrapper for either name. The wrapper's
 * createChild then builds the ExternalPurposeCode or Max35Text through setElement. printValue
 * hands all output to the wrapper.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Purpose1Choice extends BaseElement {
	public static class Purpose1Choice_C1 extends SingleElement {
		public ExternalPurposeCode getCd() {
			return (ExternalPurposeCode)get(ExternalPurposeCode.class, "Cd");
		}
		
		public static Purpose1Choice_C1 fromCd(ExternalPurposeCode child) {
			return new Purpose1Choice_C1("Cd", child);
		}
		
		public Max35Text getPrtry() {
			return (Max35Text)get(Max35Text.class, "Prtry");
		}
		
		public static Purpose1Choice_C1 fromPrtry(Max35Text child) {
			return new Purpose1Choice_C1("Prtry", child);
		}
		
		public Purpose1Choice_C1() {
		}
		
		protected Purpose1Choice_C1(String localName, BaseElement child) {
			super(localName, child);
		}
		
		/**
		 * Does the namespace check itself, which is why the outer createChild calls it without its
		 * own isParentUri test.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		
		protected boolean isSubSequence() { return true; }
		
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass position 0, since they share the one slot of the choice.
				if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalPurposeCode());
				if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			
			return null;
		}
		
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private Purpose1Choice_C1 choice1;

	public Purpose1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Build with a factory such as Purpose1Choice_C1.fromCd(code); choice1 has no setter.
	 */
	public Purpose1Choice(Purpose1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public Purpose1Choice() {
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (Purpose1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new Purpose1Choice_C1();
		
		return null;
	}
	
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Requires choice1 to be set, by this constructor or by parsing, as it is used without a null
	 * check.
	 */
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

	private static final long serialVersionUID = 1L;
}
