/*
 * Models a choice between a code child Cd and a text child Prtry through two layers. The outer
 * element holds one nested wrapper, and the wrapper stores whichever child occurred, keyed by its
 * tag name. While parsing, the outer createChild asks matches whether the tag name fits, then
 * creates an empty wrapper; the wrapper's own createChild creates the value. Both layers call
 * checkLastMandatory(0) when they end, and output is handed straight to the wrapper.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Authorisation1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class Authorisation1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected Authorisation1Choice_C1(String localName, BaseElement value) {super(localName, value);}

		public Authorisation1Code getCd() {return this.get(Authorisation1Code.class, "Cd");}
		/**
		 * fromCd and fromPrtry use the same key strings as createChild and the getters, so a
		 * wrapper built here reads back through the matching getter.
		 */
		public static Authorisation1Choice_C1 fromCd(Authorisation1Code value) {return new Authorisation1Choice_C1("Cd", value);}

		public Max128Text getPrtry() {return this.get(Max128Text.class, "Prtry");}
		public static Authorisation1Choice_C1 fromPrtry(Max128Text value) {return new Authorisation1Choice_C1("Prtry", value);}
		public Authorisation1Choice_C1() {}

		/**
		 * Tests only the namespace and the tag name and calls no allowChild, so the outer class
		 * can ask without changing parser state.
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
			// Cd and Prtry both call allowChild(0), so they compete for the same first slot.
			if ("Cd".equals(localName) && parser.allowChild(0)) return this.setElement(localName, new Authorisation1Code());
			if ("Prtry".equals(localName) && parser.allowChild(0)) return this.setElement(localName, new Max128Text());
			return null;
		}

		@Override protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
	}

	private Authorisation1Choice_C1 choice1;

	public Authorisation1Choice_C1 getChoice1() {return choice1;}
	public Authorisation1Choice(Authorisation1Choice_C1 choice1) {this.choice1 = choice1;}

	public Authorisation1Choice() {}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The wrapper is returned empty; the Cd or Prtry value is stored by the wrapper's own
		// createChild.
		if (Authorisation1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return this.choice1 = new Authorisation1Choice_C1();
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}

	@Override protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced without a check, so it must be set by the constructor or by
		// parsing before this runs.
		choice1.printValue(writer);
	}
}
