/*
 * Represents a choice between a Cd status code and a Prtry text. Parsing is split across two
 * levels: the outer createChild uses the static matches method to spot either tag, then creates an
 * empty EntryStatus1Choice_C1. That inner object's createChild builds the actual value and stores
 * it with setElement under the tag name. Code that builds the object by hand calls fromCd or
 * fromPrtry and passes the result to the outer constructor. For writing, printValue hands the
 * writer straight to the inner object.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class EntryStatus1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * A SingleElement holding one name and one value, so only the alternative it was created or
	 * parsed with is stored.
	 */
	public static class EntryStatus1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected EntryStatus1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalEntryStatus1Code getCd() {
			// Reads the stored value under the name Cd, the name fixed by fromCd or recorded by
			// setElement during parsing.
			return get(ExternalEntryStatus1Code.class, "Cd");
		}

		public static EntryStatus1Choice_C1 fromCd(ExternalEntryStatus1Code cd) {
			return new EntryStatus1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static EntryStatus1Choice_C1 fromPrtry(Max35Text prtry) {
			return new EntryStatus1Choice_C1("Prtry", prtry);
		}

		public EntryStatus1Choice_C1() {
			super();
		}
		/**
		 * Static so that it can run before an inner object exists. It looks only at the namespace
		 * and the local name, with no index check.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) { return true; }
				if ("Prtry".equals(localName)) { return true; }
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
				// Cd and Prtry share index 0 because they are alternatives for the same slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalEntryStatus1Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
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
	private EntryStatus1Choice_C1 choice1;
	public EntryStatus1Choice_C1 getChoice1() {
		return choice1;
	}
	public EntryStatus1Choice(EntryStatus1Choice_C1 choice1) {
		super();
		this.choice1=choice1;
	}
	public EntryStatus1Choice() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (EntryStatus1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1=new EntryStatus1Choice_C1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// The outer element writes no tag of its own here, so the output holds whatever the chosen
		// alternative prints.
		choice1.printValue(writer);
	}
}
