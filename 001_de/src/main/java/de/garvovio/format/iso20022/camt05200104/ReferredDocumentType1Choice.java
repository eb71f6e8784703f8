/*
 * Represents a document-type element that holds either Cd, a document type code, or Prtry, a text.
 * ReferredDocumentType1Choice_C1 wraps whichever alternative is present and keeps its tag name
 * with it; static factories fromCd and fromPrtry build one directly. Parsing opens the wrapper
 * from the outer createChild when either tag starts, the wrapper builds the real child, and
 * printValue delegates to the wrapper without writing a tag of its own.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//extends choice(Cd,0,true,Prtry,0,true)
	public static class ReferredDocumentType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
	
		protected ReferredDocumentType1Choice_C1(String name, BaseElement value) { super(name, value); }

		//Cd
		public DocumentType5Code getCd() { return super.get(DocumentType5Code.class, "Cd"); }
		public static ReferredDocumentType1Choice_C1 fromCd(DocumentType5Code cd) { return new ReferredDocumentType1Choice_C1("Cd", cd); }
		
		//Prtry
		public Max35Text getPrtry() { return super.get(Max35Text.class, "Prtry"); }
		public static ReferredDocumentType1Choice_C1 fromPrtry(Max35Text prtry) { return new ReferredDocumentType1Choice_C1("Prtry", prtry); }
		
		public ReferredDocumentType1Choice_C1() {}
		
		/**
		 * For a tag in the parent namespace named Cd or Prtry this returns true, and for every
		 * other name false; it does not check allowChild, leaving that to the caller.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName))
					return true;
				if("Prtry".equals(localName))
					return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName,
				String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Each alternative gets index 0 since only one may fill the slot; setElement
				// stores the tag name so the getters can look it up.
				if("Cd".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new DocumentType5Code());
				if("Prtry".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new Max35Text());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private ReferredDocumentType1Choice_C1 choice1;
	
	public ReferredDocumentType1Choice_C1 getChoice1() { return this.choice1; }

	public ReferredDocumentType1Choice(ReferredDocumentType1Choice_C1 c1) {
		this.choice1 = c1;
	}
	public ReferredDocumentType1Choice() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(ReferredDocumentType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return this.choice1 = new ReferredDocumentType1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	
	@Override
	protected void printValue(XmlWriter writer) {
		// Requires choice1, from the constructor or from parsing; a null choice1 throws
		// NullPointerException here.
		this.choice1.printValue(writer);
	}
}
