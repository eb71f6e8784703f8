/*
 * Models an XML choice between two alternatives, a code named Cd or a free text named Prtry. The
 * nested SingleElement class holds the one chosen element under its name. The outer class holds
 * that wrapper in choice1, creating it when the parser meets either name, and printValue passes
 * straight through to it. Code can build a value with fromCd or fromPrtry and pass it to the
 * one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TechnicalInputChannel1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * A one-slot holder whose getters ask SingleElement for the stored element by name and class.
     */
    public static class TechnicalInputChannel1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected TechnicalInputChannel1Choice_C1(String choice, BaseElement value) {
            super(choice, value);
        }

        /**
         * Returns the element Cd
         */
        public ExternalTechnicalInputChannel1Code getCd() {
            return get(ExternalTechnicalInputChannel1Code.class, "Cd");
        }

        /**
         * The factories store the value under the name that printing and getCd use.
         */
        public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code value) {
            return new TechnicalInputChannel1Choice_C1("Cd", value);
        }

        /**
         * Returns the element Prtry
         */
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text value) {
            return new TechnicalInputChannel1Choice_C1("Prtry", value);
        }

        public TechnicalInputChannel1Choice_C1() {
        }

        /**
         * Checks only the namespace and the two names, with no position check; the outer
         * createChild adds that through allowChild.
         */
        static boolean matches(ElementParser parser, String nameSpace,
                String mntmLocalElementName) {
            if (parser.isParentUri(nameSpace)) {
                if ("Cd".equals(mntmLocalElementName)) {
                    return true;
                }
                if ("Prtry".equals(mntmLocalElementName)) {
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
        protected BaseElement createChild(ElementParser parser, String nameSpace,
                String localName, String elementName) throws SAXException {
            if (parser.isParentUri(nameSpace)) {
                // Both alternatives are checked at position 0, since at most one of them appears
                // in the choice.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    // setElement records both the name and the new object, so getCd or getPrtry
                    // can find it after parsing.
                    return setElement(localName, new ExternalTechnicalInputChannel1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Runs the parser's mandatory check for position 0 when the wrapper closes.
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Stays null until parsing or the one-argument constructor sets it.
     */
    private TechnicalInputChannel1Choice_C1 choice1;

    /**
     * Returns The SingleElement Choice1
     */
    public TechnicalInputChannel1Choice_C1 getChoice1() {
        return choice1;
    }

    public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 value) {
        this.choice1 = value;
    }

    public TechnicalInputChannel1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String nameSpace,
            String localName, String elementName) throws SAXException {
        // A Cd or Prtry name in the parent namespace makes a fresh wrapper, stored in choice1 and
        // returned; the wrapper's own createChild accepts the same two names.
        if (TechnicalInputChannel1Choice_C1.matches(parser, nameSpace, localName)
                && parser.allowChild(0)) {
            return (choice1 = new TechnicalInputChannel1Choice_C1());
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Applies the same position-0 check at the outer level.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter out) {
        // choice1 is dereferenced with no null check, so it must be set before printing.
        choice1.printValue(out);
    }
}
