/*
 * Holds a choice between a coded purpose (Cd) and a free-text purpose (Prtry), both when reading
 * it from XML and when writing it back. While parsing, the outer createChild tests the incoming
 * name with the nested holder's matches method. On a hit it puts a new holder in choice1, and the
 * holder's own createChild then stores whichever alternative actually appeared. To build one by
 * hand, make the holder with fromCd or fromPrtry and pass it to the outer constructor. Printing
 * hands straight over to the holder, so choice1 has to be set by one of these two paths before
 * printValue runs.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Purpose2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Carries one alternative together with the element name it was stored under; the typed
	 * getters look the value up again by that same name.
	 */
	public static class Purpose2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected Purpose2Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		/**
		 * Asks the base class for the value stored under Cd as an ExternalPurpose1Code; getPrtry
		 * does the same under Prtry as Max35Text.
		 */
		public ExternalPurpose1Code getCd() {
			return get(ExternalPurpose1Code.class, "Cd");
		}
		public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code value) {
			return new Purpose2Choice_C1("Cd", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static Purpose2Choice_C1 fromPrtry(Max35Text value) {
			return new Purpose2Choice_C1("Prtry", value);
		}
		public  Purpose2Choice_C1() {
			
		}
		/**
		 * Static, so the outer createChild can check a name before any holder exists; it matches
		 * only names in the parent's namespace that are Cd or Prtry.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
					return true;
				}
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass index 0, because either one fills the same single slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalPurpose1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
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
	private Purpose2Choice_C1 choice1;

	public Purpose2Choice_C1 getChoice1() {
		return choice1;
	}
	public Purpose2Choice(Purpose2Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public Purpose2Choice() {
		
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (Purpose2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			// Assigning and returning in one step keeps the new holder in choice1 and lets the
			// parser send the following events to it.
			return choice1 = new Purpose2Choice_C1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}
