/*
 * Holds the type of an interest record, either as a code or as free text under the Prtry tag. The
 * outer element tests each incoming child with the static matches. When a tag matches, it creates
 * an empty InterestType1Choice_C1 in choice1 and returns it, and the C1 then stores the concrete
 * element with its tag name. Writing delegates entirely to choice1.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Choice of format for the type of interest information. */
public class InterestType1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    /**
     * Holds one alternative and its tag. fromCd and fromPrtry build it in code, since the
     * two-argument constructor is protected.
     */
    public static class InterestType1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /** Type of interest coded. */
        public InterestType1Code getCd() {
	    return get(InterestType1Code.class, "Cd");
        }
        
        public static InterestType1Choice_C1 fromCd(InterestType1Code value) {
            return new InterestType1Choice_C1("Cd", value);
        }

        /** Type of interest, unstructured. */
        public Max35Text getPrtry() {
	    return get(Max35Text.class, "Prtry");
        }
        
        public static InterestType1Choice_C1 fromPrtry(Max35Text value) {
            return new InterestType1Choice_C1("Prtry", value);
        }


        protected InterestType1Choice_C1(String tagName, BaseElement value) {
            super(tagName, value);
        }

        public InterestType1Choice_C1() {
        }
        
        /**
         * Tests only the namespace and tag, so the outer createChild can recognise Cd or Prtry
         * before creating a C1.
         */
        static boolean matches(ElementParser parser, String parentUri, String localName) {
            if (parser.isParentUri(parentUri)) {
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
        protected boolean isSubSequence() { return true; }

        @Override
        protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(parentUri)) {
                // A Cd value must be INDY or OVRN, because InterestType1Code's endElement throws
                // SAXParseException for any other string. Prtry has no such list.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
		    return setElement(localName, new InterestType1Code());
                }

                // Shares index 0 with Cd, since only one alternative is present.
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

    private InterestType1Choice_C1 choice1;

    public InterestType1Choice_C1 getChoice1() {
        return choice1;
    }

    public InterestType1Choice(InterestType1Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public InterestType1Choice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        if (InterestType1Choice_C1.matches(parser, parentUri, localName)  && parser.allowChild(0)) {
	    choice1 = new InterestType1Choice_C1();
	    return choice1;
        }

        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
	// choice1 must be non-null, set by the constructor or by parsing, or this throws
	// NullPointerException.
	choice1.printValue(writer);
    }
}
