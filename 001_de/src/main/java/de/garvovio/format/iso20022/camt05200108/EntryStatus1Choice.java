/*
 * Parses and writes an element that holds exactly one of two alternatives: Cd, carrying an
 * ExternalEntryStatus1Code, or Prtry, carrying a Max35Text. While parsing, the outer createChild
 * uses the nested wrapper's matches to recognise either name, stores a fresh wrapper in choice1
 * and returns it. The wrapper's own createChild then builds the value and keeps it with
 * setElement. On output, printValue hands all writing to that wrapper.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class EntryStatus1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	//Choice
	public static class EntryStatus1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		/**
		 * fromCd and fromPrtry use this to pair the value with the element name Cd or Prtry, the
		 * name that the two getters look up by.
		 */
		protected EntryStatus1Choice_C1(String elementName, BaseElement value) { super(elementName,value); }
		public ExternalEntryStatus1Code getCd() { return get(ExternalEntryStatus1Code.class, "Cd"); }
		public static EntryStatus1Choice_C1 fromCd(ExternalEntryStatus1Code cd) { return new EntryStatus1Choice_C1("Cd",cd); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static EntryStatus1Choice_C1 fromPrtry(Max35Text prtry) { return new EntryStatus1Choice_C1("Prtry",prtry); }
		public EntryStatus1Choice_C1() {}

		/**
		 * Runs before any wrapper exists, so it only tests the namespace and the two names; a Cd
		 * in another namespace returns false.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
						if ("Cd".equals(localName)) return true;
						if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() { return true; }
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
			// Both alternatives share child slot 0, since only one of them may appear.
			if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName,new ExternalEntryStatus1Code());
			if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName,new Max35Text());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	//Choice Elements
	private EntryStatus1Choice_C1 choice1;
	
	//Choice Getter
	public EntryStatus1Choice_C1 getChoice1() { return choice1; }
	
	//Constructor
	public EntryStatus1Choice(EntryStatus1Choice_C1 choice1) { this.choice1 = choice1; }
	public EntryStatus1Choice() { }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
				// The wrapper is returned in place of a value object, and the Cd or Prtry value
				// itself is created by the wrapper's createChild.
				if (EntryStatus1Choice_C1.matches(parser,namespaceURI,localName) && parser.allowChild(0)) return choice1 = new EntryStatus1Choice_C1();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
				parser.checkLastMandatory(0);
	}
	
	//Write Values
	@Override
	protected void printValue(XmlWriter writer) {
		//Choice
		choice1.printValue(writer);
	}
}
