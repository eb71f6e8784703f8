/*
 * Represents a rate type that is either a Pctg percentage rate or an Othr text. A nested
 * SingleElement keeps the chosen value under its tag name. The outer class spots either name
 * through the static matches, creates that holder in its createChild, and prints by delegating to
 * it. So the output carries only the chosen tag, with no wrapping element.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RateType4Choice extends BaseElement {
	
	/** Choice 1 */
	public static class RateType4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		// Opt Percentage Rate
		public PercentageRate getPctg() {
			return get(PercentageRate.class, "Pctg");
		}	
		/**
		 * The tag name Pctg given here is the key getPctg later passes to get, so both places must
		 * use the same string.
		 */
		public static RateType4Choice_C1 fromPctg(PercentageRate pctg) {
			return new RateType4Choice_C1("Pctg", pctg);
		}
		
		// Type Other
		public Max35Text getOthr() {
			return get(Max35Text.class, "Othr");
		}	
		public static RateType4Choice_C1 fromOthr(Max35Text othr) {
			return new RateType4Choice_C1("Othr", othr);
		}
		
		public RateType4Choice_C1() {
			super();
		}
		
		protected RateType4Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		/**
		 * Checked before any holder exists, which is why it is static; Pctg and Othr are the only
		 * accepted names.
		 */
		static boolean matches(ElementParser parser, String xmlns, String localName) {
			if(parser.isParentUri(xmlns)) {
				if("Pctg".equals(localName)) return true;
				if("Othr".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
			if(parser.isParentUri(xmlns)) {
				// Both alternatives ask for position 0, because they compete for the same single
				// slot.
				if("Pctg".equals(localName) && parser.allowChild(0))
					return setElement(localName, new PercentageRate());
				if("Othr".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}		
	}
	
private static final long serialVersionUID = 1L;
	
	// Choice
	private RateType4Choice_C1 choice1;

	public RateType4Choice_C1 getChoice1() { return choice1; }
	
	public RateType4Choice(RateType4Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public RateType4Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
		if(RateType4Choice_C1.matches(parser, xmlns, localName) && parser.allowChild(0))
			return choice1 = new RateType4Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 has to be present here, set either through the constructor or by parsing,
		// because it is called directly.
		choice1.printValue(writer);
	}

}
