/*
 * Represents a referred-document type given either as a DocumentType5Code (Cd) or as proprietary
 * text (Prtry). The nested holder, a SingleElement, keeps whichever one is set, and the outer
 * class owns only that holder. During parsing, the outer createChild creates the holder once
 * matches accepts the tag, and the holder's createChild builds the value and stores it through
 * setElement. On close, both levels call checkLastMandatory(0), and printValue hands writing over
 * to the holder.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the type of referred document.
 */
public class ReferredDocumentType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
    /**
     * Specifies the type of referred document.
     */
    public static class ReferredDocumentType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected ReferredDocumentType1Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}

        public DocumentType5Code getCd() {
			return get(DocumentType5Code.class,"Cd");
		}	
		
        /**
         * Builds a holder that already carries the code under "Cd", the same name getCd reads
         * back.
         */
        public static ReferredDocumentType1Choice_C1 fromCd(DocumentType5Code cd) {
			return new ReferredDocumentType1Choice_C1("Cd", cd);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
		
        /**
         * Same as fromCd, but stores the text under "Prtry" so that getPrtry finds it.
         */
        public static ReferredDocumentType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new ReferredDocumentType1Choice_C1("Prtry", prtry);
		}
		
		
		public ReferredDocumentType1Choice_C1() {
			super();
		}
		
		/**
		 * Shared name test for the outer createChild. It accepts Cd or Prtry in the parent's
		 * namespace and does not look at order or count.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if ( parser.isParentUri(uri) ) {
				if( "Cd".equals(localName)) {
					return true;
				}
				if( "Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if ( parser.isParentUri(uri) ) {
				// Both names ask for slot 0, because the holder keeps one value.
				if( "Cd".equals(localName) && parser.allowChild(0)) {
					DocumentType5Code retval = new DocumentType5Code();
					return setElement(localName, retval);
				}
			
				if( "Prtry".equals(localName) && parser.allowChild(0)) {
					Max35Text retval = new Max35Text();
					return setElement(localName, retval);
				}
			}
			return null;
		}
		

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}


	private ReferredDocumentType1Choice_C1 choice1;

    public ReferredDocumentType1Choice_C1 getChoice1() {
		return choice1;
	}

	public ReferredDocumentType1Choice(ReferredDocumentType1Choice_C1 choice) {
        this.choice1 = choice;
    }
    
    public ReferredDocumentType1Choice() {
	}
    

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Either name creates the same holder; the holder's createChild then decides which value
		// it holds.
		if ( ReferredDocumentType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return  choice1 = new ReferredDocumentType1Choice_C1();
		}
		
		return null;
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Needs choice1 set, through the choice constructor or by parsing.
		choice1.printValue(writer);
	}
}
