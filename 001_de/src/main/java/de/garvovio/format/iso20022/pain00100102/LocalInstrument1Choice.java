/*
 * Wraps a choice between a Cd code and a Prtry text. The outer element recognises either name
 * through the static matches test and creates one nested LocalInstrument1Choice_C1. That
 * SingleElement records whichever child arrives, under its own name, via setElement. Callers
 * building a value use fromCd or fromPrtry and pass the result to the one-argument constructor.
 * printValue then delegates entirely to the stored choice.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class LocalInstrument1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	public static class LocalInstrument1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected LocalInstrument1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
	
		/**
		 * Looks the stored element up by class and the name Cd; the fromCd factory pairs the same
		 * name with the value.
		 */
		public ExternalLocalInstrumentCode getCd() { return get(ExternalLocalInstrumentCode.class, "Cd"); }
		public static LocalInstrument1Choice_C1 fromCd(ExternalLocalInstrumentCode value) { return new LocalInstrument1Choice_C1("Cd", value); }
	
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static LocalInstrument1Choice_C1 fromPrtry(Max35Text value) { return new LocalInstrument1Choice_C1("Prtry", value); }

		public LocalInstrument1Choice_C1() {
			super();
		}
	
		/**
		 * Only inspects namespace and name, without asking the parser anything, so the outer
		 * createChild can test the name before calling allowChild.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives are checked against the same index 0, and whichever matches is
				// stored under its element name.
				if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalLocalInstrumentCode());
				if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private LocalInstrument1Choice_C1 choice1;
	public LocalInstrument1Choice_C1 getChoice1() { return choice1; }
	
	public LocalInstrument1Choice(LocalInstrument1Choice_C1 choice) {
		super();
		choice1 = choice;
	}
	
	public LocalInstrument1Choice() { super(); }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Returns the nested choice for a Cd or Prtry name; other names yield null.
		if (LocalInstrument1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new LocalInstrument1Choice_C1();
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
