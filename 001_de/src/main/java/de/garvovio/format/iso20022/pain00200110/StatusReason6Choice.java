/*
 * Models a status reason that is exactly one of two alternatives: a code under Cd or free text
 * under Prtry. The outer class keeps one nested holder in choice1 and creates it in createChild
 * once a child name matches. The holder then builds the actual value and stores it with its
 * element name through setElement. When writing, the outer class delegates fully to the holder and
 * adds no tag of its own.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StatusReason6Choice extends BaseElement {
	// ===========================================================================
	private static final long serialVersionUID = 1L;
	
	// ===========================================================================
	public static class StatusReason6Choice_C1 extends SingleElement {
		// =======================================================================
		private static final long serialVersionUID = 1L;

		// =======================================================================
		protected StatusReason6Choice_C1(String elementName, BaseElement element) {
			// Backs fromCd and fromPrtry, which wrap a ready-made value under a fixed element
			// name. Because it is protected, outside code builds filled holders through those
			// factories.
			super(elementName, element);
		}
		
		// =======================================================================
		public ExternalStatusReason1Code getCd() { return get(ExternalStatusReason1Code.class, "Cd"); }
		/**
		 * The name fixed here, "Cd", is the same name getCd passes to get. fromPrtry does the same
		 * for "Prtry".
		 */
		public static StatusReason6Choice_C1 fromCd(ExternalStatusReason1Code element) { return new StatusReason6Choice_C1("Cd", element); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static StatusReason6Choice_C1 fromPrtry(Max35Text element) { return new StatusReason6Choice_C1("Prtry", element); }

		// =======================================================================
		public StatusReason6Choice_C1() {
			super();
		}
		
		// =======================================================================
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			// Matches only Cd or Prtry in the parent's namespace. The outer createChild relies on
			// this test before it creates a holder.
			if (parser.isParentUri(namespaceURI))
			{
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		
		// =======================================================================
		@Override protected boolean isSubSequence() { return true; }
		
		// =======================================================================
		@Override protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(namespaceURI))
			{
				if ("Cd".equals(localName)) {
					// Both alternatives pass position 0 to allowChild. The accepted one is
					// recorded together with its local name through setElement and returned, so
					// the parser can fill it.
					if (parser.allowChild(0)) return setElement(localName, new ExternalStatusReason1Code());
				}
				else if ("Prtry".equals(localName)) {
					if (parser.allowChild(0)) return setElement(localName, new Max35Text());
				}
			}
			// Reached for a foreign namespace, for any other name, or when allowChild refuses.
			// Then this holder creates no child.
			return null;
		}

		// =======================================================================
		@Override protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
		// =======================================================================
	}

	// ===========================================================================
	private StatusReason6Choice_C1 choice1;

	// ===========================================================================
	public StatusReason6Choice_C1 getChoice1() { return choice1; }
	
	// ===========================================================================
	public StatusReason6Choice(StatusReason6Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	// ===========================================================================
	public StatusReason6Choice() {
		super();
	}
	
	// ===========================================================================
	@Override protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
	{
		if (StatusReason6Choice_C1.matches(parser, namespaceURI, localName)) {
			// A new empty holder replaces choice1 and is returned. If allowChild refuses, choice1
			// stays as it was and the method returns null.
			if (parser.allowChild(0)) return choice1 = new StatusReason6Choice_C1();
		}
		return null;
	}

	// ===========================================================================
	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Checks position 0, the single position this class passes to allowChild.
		parser.checkLastMandatory(0);
	}
	
	// ===========================================================================
	@Override protected void printValue(XmlWriter writer) {
		// Requires choice1 to be set, either by the one-argument constructor or by parsing.
		// Otherwise this call throws a NullPointerException.
		choice1.printValue(writer);
	}

	// ===========================================================================
}
