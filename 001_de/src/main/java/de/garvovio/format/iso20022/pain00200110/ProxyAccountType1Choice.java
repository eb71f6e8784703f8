/*
 * Describes a proxy account type given either as a code (Cd) or as proprietary text (Prtry). The
 * outer element keeps a single nested C1 holder, and its createChild returns a new holder when
 * matches accepts the name. The holder's own createChild then creates the
 * ExternalProxyAccountType1Code or Max35Text value and records it under its element name with
 * setElement, where getCd and getPrtry read it back. Built by hand, a holder comes from fromCd or
 * fromPrtry.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProxyAccountType1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    static public class ProxyAccountType1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected ProxyAccountType1Choice_C1(String elementName, BaseElement element) {
			super(elementName, element);
		}
	    /**Account type,in a coded form.
	     */
	    public ExternalProxyAccountType1Code getCd() {
			return get(ExternalProxyAccountType1Code.class,"Cd");
		}
	    public static ProxyAccountType1Choice_C1 fromCd(ExternalProxyAccountType1Code value) {
			 return new ProxyAccountType1Choice_C1("Cd", value);
		}
	    /**Proprietary identification of the account type.
	     */
	    public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
		public static ProxyAccountType1Choice_C1 fromPrtry(Max35Text value) {
			 return new ProxyAccountType1Choice_C1("Prtry", value);
		}

		public ProxyAccountType1Choice_C1() {
		}


		/**
		 * Used by the outer createChild to decide whether to open a holder: true only for Cd or
		 * Prtry in the parent's namespace.
		 */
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
		/**
		 * Both alternatives pass index 0 to allowChild. An unmatched name or namespace yields
		 * null.
		 */
		protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
			if ( parser.isParentUri(uri)) {
				if ("Cd".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new ExternalProxyAccountType1Code());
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
	private ProxyAccountType1Choice_C1 choice1; 
    public ProxyAccountType1Choice_C1 getChoice1() {
		return choice1;
	}
	public ProxyAccountType1Choice(ProxyAccountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public ProxyAccountType1Choice() {
	}

	protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
		if ( ProxyAccountType1Choice_C1.matches(parser, uri, lName) && parser.allowChild(0)) {
			choice1 = new ProxyAccountType1Choice_C1();
			return choice1;
		} 
		return null;
	}
	protected void endElement(ElementParser parser) throws SAXException {
		 parser.checkLastMandatory(0);
	}
	/**
	 * There is no null check, so choice1 must be set by parsing or by the one-argument constructor
	 * before output, or a NullPointerException follows.
	 */
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}


}
