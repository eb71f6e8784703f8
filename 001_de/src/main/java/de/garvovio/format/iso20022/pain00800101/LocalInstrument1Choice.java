/*
 * Represents an element holding one of two alternatives, Cd or Prtry, using a two-layer pattern.
 * The outer element keeps a single _C1, and the _C1 keeps the chosen child and its name through
 * SingleElement. Assembling uses fromCd or fromPrtry. Parsing lets matches detect either name
 * before the outer createChild creates an empty _C1.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrument1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class LocalInstrument1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected LocalInstrument1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
	
		public ExternalLocalInstrumentCode getCd() {
			return get(ExternalLocalInstrumentCode.class, "Cd");
		}
		
		/**
		 * The factories fix the stored name to "Cd" or "Prtry", the same strings that matches and
		 * createChild look for.
		 */
		public static LocalInstrument1Choice_C1 fromCd(ExternalLocalInstrumentCode Cd) {
			return new LocalInstrument1Choice_C1("Cd", Cd);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static LocalInstrument1Choice_C1 fromPrtry(Max35Text Prtry) {
			return new LocalInstrument1Choice_C1("Prtry", Prtry);
		}
		
		/**Constructor for the bean instance, used when parsing XML.*/
		public LocalInstrument1Choice_C1() {
		}
			
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(name)) return true;
				if ("Prtry".equals(name)) return true;
			}
			
			return false;
		}
			
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives use position 0, the choice's single slot; Cd builds an
				// ExternalLocalInstrumentCode and Prtry builds a Max35Text.
				if ("Cd".equals(name) && parser.allowChild(0)) {
					return setElement(name, new ExternalLocalInstrumentCode());
				}
				
				if ("Prtry".equals(name) && parser.allowChild(0)) {
					return setElement(name, new Max35Text());
				}
				
			}
			
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Index 0 is the only position either alternative uses.
			parser.checkLastMandatory(0);
		}
	}
	
	private LocalInstrument1Choice_C1 choice1;
	
	/**
	 * Returns the choice value.
	 * @return LocalInstrument1Choice_C1
	*/
	public LocalInstrument1Choice_C1 getChoice1() {
		return choice1;
	}
		
	/**Constructor for use when assembling the XML.*/
	public LocalInstrument1Choice(LocalInstrument1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	/**Constructor for the bean instance, used when parsing XML.*/
	public LocalInstrument1Choice() {
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// Any name other than Cd or Prtry in the parent namespace, or any element in another
		// namespace, returns null without creating a _C1.
		if (LocalInstrument1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
			return choice1 = new LocalInstrument1Choice_C1();
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		// Writes choice1's content directly, so choice1 must be set before printing.
		choice1.printValue(xml);
	}
}
