/*
 * Wraps a reversal reason whose only alternative is a code (Cd). The nested C1 class stores the
 * code by tag name. The outer createChild creates a C1 when matches accepts the incoming tag and
 * the parser allows index 0. C1's own createChild then builds the code element under the same
 * name. printValue hands writing straight to choice1, so it must be set before output. endElement
 * in both classes asks the parser to check mandatory children with index 0.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReversalReason4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// ### Elements ### //
	
	private ReversalReason4Choice_C1 choice1;


	// ### Store Data ### //
	
	public ReversalReason4Choice_C1 getChoice1() {
		return this.choice1;
	}

	// ### External Choice Elements Portions ### //
	
	public static class ReversalReason4Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		// constructors
		protected ReversalReason4Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}
				
		// store data
		public ExternalReversalReason1Code getCd() { return get(ExternalReversalReason1Code.class, "Cd"); }
		/**
		 * Builds a C1 already holding the given code under Cd, by passing the name and value to
		 * the two-argument constructor.
		 */
		public static ReversalReason4Choice_C1 fromCd(ExternalReversalReason1Code code) { return new ReversalReason4Choice_C1("Cd", code); }
		
		// Constructor
		public ReversalReason4Choice_C1() {};

		// Methods
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// setElement files the new code under Cd, the key getCd reads back.
				if("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalReversalReason1Code());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	public ReversalReason4Choice(ReversalReason4Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public ReversalReason4Choice() {
	}
	
	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A tag that matches but fails allowChild(0) returns null, as does any other tag.
		if(ReversalReason4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new ReversalReason4Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced directly, so it must come from the constructor or from parsing.
		choice1.printValue(writer);
	}

}
