/*
 * Identifies a referred document's type either by a code (Cd) or by proprietary text (Prtry), kept
 * in one nested C1 holder. Parsing first goes through the outer createChild, which returns a new
 * holder for either name. The holder's createChild then creates the DocumentType6Code or Max35Text
 * value and registers it with setElement, and the getters read it back by the same name. Writing
 * delegates to the holder, so only the alternative it stores is output.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentType3Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    static public class ReferredDocumentType3Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected ReferredDocumentType3Choice_C1(String elementName, BaseElement element) {
			super(elementName, element);
		}
	    /**Identification of the document type,as published in an external document type code list.
	     */
	    public DocumentType6Code getCd() {
			// Asks the holder for a child stored under Cd; on a holder made by fromPrtry, the
			// stored name is Prtry instead.
			return get(DocumentType6Code.class,"Cd");
		}
	    public static ReferredDocumentType3Choice_C1 fromCd(DocumentType6Code value) {
			 return new ReferredDocumentType3Choice_C1("Cd", value);
		}
	    /**Identification of the document type,in a proprietary form.
	     */
	    public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
		public static ReferredDocumentType3Choice_C1 fromPrtry(Max35Text value) {
			 return new ReferredDocumentType3Choice_C1("Prtry", value);
		}

		public ReferredDocumentType3Choice_C1() {
		}


		static boolean matches(ElementParser parser, String uri, String lName) {
			if ( parser.isParentUri(uri)) {
				if ("Cd".equals(lName)) return true;
				if ("Prtry".equals(lName)) return true;
			}
			return false;
		}
		protected boolean isSubSequence() {
			return true;
		}
		protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
			if ( parser.isParentUri(uri)) {
				if ("Cd".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new DocumentType6Code());
				} else if ("Prtry".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new Max35Text());
				}
			}
			return null;
		}
		/**
		 * Index 0 is checked here and in the outer endElement, the same index that both
		 * createChild methods pass to allowChild.
		 */
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}
	private ReferredDocumentType3Choice_C1 choice1; 
    public ReferredDocumentType3Choice_C1 getChoice1() {
		return choice1;
	}
	/**
	 * Takes a holder made by fromCd or fromPrtry; the no-argument constructor leaves choice1 null
	 * until parsing sets it.
	 */
	public ReferredDocumentType3Choice(ReferredDocumentType3Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public ReferredDocumentType3Choice() {
	}

	protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
		if ( ReferredDocumentType3Choice_C1.matches(parser, uri, lName) && parser.allowChild(0)) {
			choice1 = new ReferredDocumentType3Choice_C1();
			return choice1;
		} 
		return null;
	}
	protected void endElement(ElementParser parser) throws SAXException {
		 parser.checkLastMandatory(0);
	}
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}


}
