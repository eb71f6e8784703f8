/*
 * Models a document type given as a Cd code or as a Prtry text, kept in a nested SingleElement
 * holding one named value. The outer element reads no tag of its own. createChild uses the static
 * matches to spot Cd or Prtry and creates the holder. The holder's createChild stores the child
 * under its tag name. printValue passes straight to the holder, so only the chosen alternative is
 * written.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType3Choice extends BaseElement {
	
	/** Choice 1 */
	public static class ReferredDocumentType3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		// Type Document Type Code
		public DocumentType6Code getCd() {
			return get(DocumentType6Code.class, "Cd");
		}	
		/**
		 * Saves cd under the name Cd, which getCd reads back through get; the two must keep the
		 * same string.
		 */
		public static ReferredDocumentType3Choice_C1 fromCd(DocumentType6Code cd) {
			return new ReferredDocumentType3Choice_C1("Cd", cd);
		}
		
		// Type Proprietary
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}	
		public static ReferredDocumentType3Choice_C1 fromPrtry(Max35Text prtry) {
			return new ReferredDocumentType3Choice_C1("Prtry", prtry);
		}
		
		public ReferredDocumentType3Choice_C1() {
			super();
		}
		
		protected ReferredDocumentType3Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		/**
		 * Namespace and tag name only decide the match here; whether the slot is still open is
		 * left to allowChild in the caller.
		 */
		static boolean matches(ElementParser parser, String xmlns, String localName) {
			if(parser.isParentUri(xmlns)) {
				if("Cd".equals(localName)) return true;
				if("Prtry".equals(localName)) return true;
			}
			return false;
		}

		/**
		 * Returns true so the holder acts as a sub-sequence, returned for the Cd or Prtry tag
		 * itself rather than for a tag of its own.
		 */
		@Override
		protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
			if(parser.isParentUri(xmlns)) {
				// Both names share position 0 because either one fills the same slot.
				if("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new DocumentType6Code());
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
	
private static final long serialVersionUID = 1L;
	
	// Type Document Type Choice
	private ReferredDocumentType3Choice_C1 choice1;

	public ReferredDocumentType3Choice_C1 getChoice1() { return choice1; }
	
	public ReferredDocumentType3Choice(ReferredDocumentType3Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public ReferredDocumentType3Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
		// Requires the name to be one of the two alternatives and position 0 to be accepted by
		// allowChild before a holder is created.
		if(ReferredDocumentType3Choice_C1.matches(parser, xmlns, localName) && parser.allowChild(0))
			return choice1 = new ReferredDocumentType3Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is used without a null check, so it must be set by the constructor or by parsing
		// first.
		choice1.printValue(writer);
	}

}
