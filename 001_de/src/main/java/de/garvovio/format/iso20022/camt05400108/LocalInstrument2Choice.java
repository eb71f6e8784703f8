/*
 * Models an element that carries one of two alternatives, a Cd code or a Prtry text, held in the
 * nested LocalInstrument2Choice_C1. While parsing, the outer createChild recognizes either child
 * name, creates an empty holder and stores it in choice1. Writing goes back through
 * choice1.printValue. Values built in code come from the fromCd or fromPrtry factories, which pass
 * the field name and value to the holder's protected constructor.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Local instrument.
 */
public class LocalInstrument2Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds whichever alternative is present under its element name; getCd and getPrtry read it
     * back through the inherited get keyed by that name.
     */
    public static class LocalInstrument2Choice_C1 extends SingleElement {
        
        private static final long serialVersionUID = 1L;

        public ExternalLocalInstrument1Code getCd() {
            return get(ExternalLocalInstrument1Code.class, "Cd");
        }
        public static LocalInstrument2Choice_C1 fromCd(ExternalLocalInstrument1Code cd) {
            return new LocalInstrument2Choice_C1("Cd", cd);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static LocalInstrument2Choice_C1 fromPrtry(Max35Text prtry) {
            return new LocalInstrument2Choice_C1("Prtry", prtry);
        }

        protected LocalInstrument2Choice_C1(String field, BaseElement value) {
            super(field, value);
        }
        public LocalInstrument2Choice_C1() {}

        /**
         * Called by the outer createChild to decide whether a child belongs to this choice: only
         * Cd or Prtry in the parent's namespace match, anything else returns false.
         */
        static boolean matches(ElementParser parser, String uri, String name) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(name)) return true;
                if ("Prtry".equals(name)) return true;
            }
            return false;
        }
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String name, String schemaType) throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both alternatives pass the same index 0 to allowChild; if it refuses, null is
                // returned just as for an unknown name.
                if ("Cd".equals(name) && parser.allowChild(0)) return setElement(name, new ExternalLocalInstrument1Code());
                if ("Prtry".equals(name) && parser.allowChild(0)) return setElement(name, new Max35Text());
            }
            return null;
        }
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }
    private LocalInstrument2Choice_C1 choice1;
    public LocalInstrument2Choice_C1 getChoice1() {
        return choice1;
    }
    public LocalInstrument2Choice(LocalInstrument2Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public LocalInstrument2Choice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String schemaType) throws SAXException {
        if (LocalInstrument2Choice_C1.matches(parser, uri, name)) {
            // The new holder is stored in choice1 before it is returned, so the object built
            // during parsing is the one printValue later writes.
            if (parser.allowChild(0)) return choice1 = new LocalInstrument2Choice_C1();
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter out) {
        // choice1 must be set, by the constructor or by parsing, before printing; a null holder
        // throws NullPointerException here.
        choice1.printValue(out);
    }
}
