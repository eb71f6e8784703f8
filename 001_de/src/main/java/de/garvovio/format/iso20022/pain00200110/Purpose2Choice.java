/*
 * Carries a payment purpose given either as a code (Cd) or as proprietary text (Prtry). The outer
 * element holds one nested C1 holder, which its createChild creates for either name. The holder's
 * createChild then creates the value and stores it under its name with setElement, where getCd and
 * getPrtry find it. printValue writes only through the holder.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Purpose2Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    static public class Purpose2Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected Purpose2Choice_C1(String elementName, BaseElement element) {
			super(elementName, element);
		}
	    /**Underlying reason for the payment transaction,as published in an external purpose code list.
	     */
	    public ExternalPurpose1Code getCd() {
			return get(ExternalPurpose1Code.class,"Cd");
		}
	    /**
	     * Builds a holder around an existing code for use with the one-argument outer constructor;
	     * fromPrtry does the same for proprietary text.
	     */
	    public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code value) {
			 return new Purpose2Choice_C1("Cd", value);
		}
	    /**Purpose,in a proprietary form.
	     */
	    public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
		public static Purpose2Choice_C1 fromPrtry(Max35Text value) {
			 return new Purpose2Choice_C1("Prtry", value);
		}

		public Purpose2Choice_C1() {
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
					return setElement(lName, new ExternalPurpose1Code());
				} else if ("Prtry".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new Max35Text());
				}
			}
			return null;
		}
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

	/**
	 * Any name other than Cd or Prtry, or one outside the parent's namespace, fails matches and
	 * yields null. A match still needs allowChild(0) to pass.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
		if ( Purpose2Choice_C1.matches(parser, uri, lName) && parser.allowChild(0)) {
			choice1 = new Purpose2Choice_C1();
			return choice1;
		} 
		return null;
	}
	protected void endElement(ElementParser parser) throws SAXException {
		 parser.checkLastMandatory(0);
	}
	/**
	 * choice1 must already be set, by parsing or by the constructor, or this call throws
	 * NullPointerException.
	 */
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}


}
