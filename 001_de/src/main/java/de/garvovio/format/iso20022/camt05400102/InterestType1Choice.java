/*
 * Models an element whose content is exactly one of two alternatives: a coded Cd value or a free
 * Prtry text. The chosen alternative is held in a nested SingleElement that stores its name
 * together with the child. During parsing, the outer createChild uses matches to recognise either
 * name and creates an empty holder, and the holder's createChild then builds an InterestType1Code
 * or a Max35Text. Code that builds a value by hand uses fromCd or fromPrtry, and printValue
 * delegates entirely to the holder.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestType1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Each getter asks get for the child under its own name and class, so getCd and getPrtry look
     * up different stored alternatives.
     */
    public static class InterestType1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        /**
         * This constructor is protected, so outside code uses the from factories, which guarantee
         * that Cd carries an InterestType1Code and Prtry carries a Max35Text.
         */
        protected InterestType1Choice_C1(String name, BaseElement child) {
            super(name, child);
        }

        public InterestType1Code getCd() {
            return this.get(InterestType1Code.class, "Cd");
        }

        public static InterestType1Choice_C1 fromCd(InterestType1Code element) {
            return new InterestType1Choice_C1("Cd", element);
        }

        public Max35Text getPrtry() {
            return this.get(Max35Text.class, "Prtry");
        }

        /**
         * For example, fromPrtry(t) produces a holder whose getPrtry yields t.
         */
        public static InterestType1Choice_C1 fromPrtry(Max35Text element) {
            return new InterestType1Choice_C1("Prtry", element);
        }

        /**
         * Used by parsing; the child is filled in later through setElement.
         */
        public InterestType1Choice_C1() {
        }

        /**
         * This tests names only, without allowChild, so the outer element can recognise an
         * alternative before creating the holder. Keep these two names identical to those in
         * createChild below, or the holder would return null for an unlisted one.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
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
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both alternatives pass index 0, because only one is kept. setElement pairs the
                // local name with the new child, and its result goes back to the parser.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    // The code child's value is checked against its allowed set when that child
                    // closes.
                    return setElement(localName, new InterestType1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Both alternatives share index 0, which is the index checked here.
            parser.checkLastMandatory(0);
        }

    }

    /**
     * Assigned only by the constructor or createChild; there is no setter.
     */
    private InterestType1Choice_C1 choice1;

    public InterestType1Choice_C1 getChoice1() {
        return this.choice1;
    }

    public InterestType1Choice(InterestType1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public InterestType1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Creates only the empty holder; the Cd or Prtry object is built inside the holder's own
        // createChild.
        if (InterestType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return this.choice1 = new InterestType1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The holder occupies index 0, the single child position.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Output comes entirely from the holder, which writes the chosen alternative.
        choice1.printValue(writer);
    }

}
