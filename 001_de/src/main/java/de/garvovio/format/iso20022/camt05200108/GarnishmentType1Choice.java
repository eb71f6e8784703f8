/*
 * Carries one of two alternatives, a code Cd or a text Prtry, for parsing and writing. The outer
 * element keeps one nested C1 holder, and its createChild relies on the static matches test to
 * recognise either tag and create an empty holder. The holder's createChild stores the typed value
 * with setElement under the tag name, and getCd or getPrtry reads it back with get under the same
 * name. printValue simply delegates to the holder.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GarnishmentType1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    public static class GarnishmentType1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /**
         * Protected, so callers outside the package and subclasses go through fromCd or fromPrtry,
         * which pair each value with its correct tag name.
         */
        protected GarnishmentType1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

        public ExternalGarnishmentType1Code getCd() {
            return get(ExternalGarnishmentType1Code.class, "Cd");
        }

        public static GarnishmentType1Choice_C1 fromCd(
                ExternalGarnishmentType1Code value) {
            return new GarnishmentType1Choice_C1("Cd", value);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static GarnishmentType1Choice_C1 fromPrtry(
                Max35Text value) {
            return new GarnishmentType1Choice_C1("Prtry", value);
        }

        public GarnishmentType1Choice_C1() {
            // Nothing to do
        }

        /**
         * Checks only namespace and name, not allowChild, and must list the same tags as
         * createChild. Adding an alternative means updating both methods plus a getter and a
         * factory.
         */
        static boolean matches(ElementParser iparser, String nsUri, String name) {
            if (iparser.isParentUri(nsUri)) {
                if ("Cd".equals(name)) {
                    return true;
                }
                if ("Prtry".equals(name)) {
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
        protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
            if (iparser.isParentUri(nsUri)) {
                // Both alternatives pass index 0, the same single slot.
                if ("Cd".equals(name) && iparser.allowChild(0)) {
                    return setElement(name, new ExternalGarnishmentType1Code());
                }
                if ("Prtry".equals(name) && iparser.allowChild(0)) {
                    return setElement(name, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser iparser) throws SAXException {
            iparser.checkLastMandatory(0);
        }
    }

    private GarnishmentType1Choice_C1 choice1;

    public GarnishmentType1Choice_C1 getChoice1() {
        return choice1;
    }

    public GarnishmentType1Choice(GarnishmentType1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public GarnishmentType1Choice() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        // Any earlier holder is replaced, so only the last matching element is kept.
        if (GarnishmentType1Choice_C1.matches(iparser, nsUri, name) && iparser.allowChild(0)) {
            choice1 = new GarnishmentType1Choice_C1();
            return choice1;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        iparser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        // Requires choice1 to be set; otherwise this call throws NullPointerException.
        choice1.printValue(owriter);
    }
}
