/*
 * Holds a choice between a code child "Cd" and a text child "Prtry" through one nested group, and
 * hands both parsing and printing to that group. In parsing, the outer createChild uses the
 * group's matches to test the name, then creates the group, whose own createChild builds the
 * chosen child and stores it under its name. Printing calls choice1 directly, so choice1 must be
 * set, by constructor or by parsing, before printValue runs.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Defines the nature of the technical input channel.
 */
public class TechnicalInputChannel1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	private TechnicalInputChannel1Choice_C1 choice1;

	//	Sub Group
	
	public static class TechnicalInputChannel1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected TechnicalInputChannel1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		/**
		 * Reads the element stored under the name "Cd"; fromCd stores under that same name, so the
		 * two must stay in step.
		 */
		public ExternalTechnicalInputChannel1Code getCd() {
			return get(ExternalTechnicalInputChannel1Code.class, "Cd");
		}
		public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code value) {
			return new TechnicalInputChannel1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text value) {
			return new TechnicalInputChannel1Choice_C1("Prtry", value);
		}
		
		
		public TechnicalInputChannel1Choice_C1() {
			super();
		}
		
		/**
		 * Checks only namespace and local name, not parser position, so the outer element can
		 * decide whether to open the group before any child exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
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
				// Both alternatives ask for slot 0, since whichever one appears fills the group's
				// single position.
				if("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalTechnicalInputChannel1Code());
				if("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	public TechnicalInputChannel1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 value) {
		choice1 = value;
	}
	public TechnicalInputChannel1Choice() {
	}
	
	
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(TechnicalInputChannel1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new TechnicalInputChannel1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The group writes its chosen child itself, with no wrapper element of its own.
		choice1.printValue(writer);
	}
}
