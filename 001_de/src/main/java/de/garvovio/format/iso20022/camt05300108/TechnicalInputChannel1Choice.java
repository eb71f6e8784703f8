/*
 * Parses and writes an element that holds exactly one of two alternatives, a Cd code or a Prtry
 * text. On parsing, the outer createChild asks matches whether the tag is one of the two, then
 * creates an empty TechnicalInputChannel1Choice_C1 holder and returns it, and the holder's own
 * createChild stores the actual value through setElement under its tag. On writing, the outer
 * printValue hands the printer to the holder, so only the chosen child element is written, with no
 * wrapper element of its own.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * Provides the technical input channel.
 * 
 */
public class TechnicalInputChannel1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class TechnicalInputChannel1Choice_C1 extends SingleElement {
	  private static final long serialVersionUID = 1L;
	
	  protected TechnicalInputChannel1Choice_C1(String tag, BaseElement value) {
			super(tag, value);
		}
	
		/**
	   * Cd as Code
	   */
		public ExternalTechnicalInputChannel1Code getCd() {
			return get(ExternalTechnicalInputChannel1Code.class,"Cd");
		}
	
		/**
		 * Cd as Code
		 */
		public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code code) {
			return new TechnicalInputChannel1Choice_C1("Cd",code);
		}
	
		/**
	   * Prtry as Max35Text
	   */
		public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
	
		/**
		 * Prtry as Max35Text
		 */
		public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text code) {
			return new TechnicalInputChannel1Choice_C1("Prtry",code);
		}
		
		public TechnicalInputChannel1Choice_C1() {
		}
	
		/**
		 * Must accept the same tags as createChild below; a tag matched here but refused there
		 * would leave an empty holder.
		 */
		static boolean matches(ElementParser parser, String uri, String tag) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(tag)) return true;
				if ("Prtry".equals(tag)) return true;
			}
			return false;
		}
	
		protected boolean isSubSequence() {
			return true;
		}
	
		protected BaseElement createChild(ElementParser parser, String uri, String tag, String qname)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(tag)) {
					// Both tags are checked against the same slot 0, so they compete for one
					// position instead of following each other.
					if (!parser.allowChild(0)) return null;
					return setElement(tag,new ExternalTechnicalInputChannel1Code());
				}
				if ("Prtry".equals(tag)) {
					if (!parser.allowChild(0)) return null;
					return setElement(tag,new Max35Text());
				}
			}
			return null;
		}
	
		protected void endElement(ElementParser parser) throws SAXException {
			// Checks that slot 0, the one Cd or Prtry fills, was reached before the holder closes.
			parser.checkLastMandatory(0);
		}
	}

	private TechnicalInputChannel1Choice_C1 choice1;

	public TechnicalInputChannel1Choice_C1 getChoice1() {
		return choice1;
	}

	public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public TechnicalInputChannel1Choice() {
	}

	protected BaseElement createChild(ElementParser parser, String uri, String tag, String qname)
		throws SAXException {
		if (TechnicalInputChannel1Choice_C1.matches(parser, uri, tag)) {
			if (!parser.allowChild(0)) return null;
			choice1 = new TechnicalInputChannel1Choice_C1();
			return choice1;
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter printer) {
		choice1.printValue(printer);
	}
}
