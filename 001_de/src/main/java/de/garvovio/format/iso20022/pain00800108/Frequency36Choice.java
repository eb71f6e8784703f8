/*
 * Holds one of three alternative children, Tp, Prd or PtInTm, describing a frequency, for both
 * parsing and writing. During parsing, the outer createChild first asks the nested wrapper's
 * static matches method whether the local name is one of the three. If it is, it creates the
 * wrapper, keeps it in choice1 and returns it, and the wrapper's createChild then builds the code,
 * period or moment object and records it under its name with setElement. Code building a message
 * picks an alternative with fromTp, fromPrd or fromPtInTm and passes the result to the
 * constructor, and printing delegates to that wrapper.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Frequency36Choice extends BaseElement {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stores a single element name with its value; the three getters read it back by the same name
     * strings that the factories and createChild use, so the name and the value type always go
     * together.
     */
    public static class Frequency36Choice_C1 extends SingleElement {

        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 1L;
        
        protected Frequency36Choice_C1(String element, BaseElement value) {
            super(element, value);
        }

        public Frequency6Code getTp() {
            return get(Frequency6Code.class, "Tp");
        }

        public static Frequency36Choice_C1 fromTp(Frequency6Code value) {
            return new Frequency36Choice_C1("Tp", value);
        }

        public FrequencyPeriod1 getPrd() {
            return get(FrequencyPeriod1.class, "Prd");
        }

        public static Frequency36Choice_C1 fromPrd(FrequencyPeriod1 value) {
            return new Frequency36Choice_C1("Prd", value);
        }

        public FrequencyAndMoment1 getPtInTm() {
            return get(FrequencyAndMoment1.class, "PtInTm");
        }

        public static Frequency36Choice_C1 fromPtInTm(FrequencyAndMoment1 value) {
            return new Frequency36Choice_C1("PtInTm", value);
        }

        public Frequency36Choice_C1() {
        }
        
        /**
         * Accepts exactly the names createChild can build, Tp, Prd and PtInTm, and only in the
         * parent's namespace, so the outer element creates a wrapper only when the child will be
         * understood; for example, Prd from another namespace gives false.
         */
        static boolean matches(ElementParser parser, String ns, String localName) {
            if(parser.isParentUri(ns)) {
                if ("Tp".equals(localName)) {
                    return true;
                } else             if ("Prd".equals(localName)) {
                    return true;
                } else             if ("PtInTm".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Reports true to the parser for this wrapper.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }

        /**
         * All three branches pass 0 to allowChild because the alternatives share one position; Tp
         * becomes a Frequency6Code, Prd a FrequencyPeriod1 and PtInTm a FrequencyAndMoment1, each
         * stored under its local name. Unmatched input returns null.
         */
        protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
            if(parser.isParentUri(ns)) {
                if ("Tp".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Frequency6Code());
                } else             if ("Prd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new FrequencyPeriod1());
                } else             if ("PtInTm".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new FrequencyAndMoment1());
                }
            }
            return null;
        }        
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Uses the shared index 0 that all three alternatives claim.
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Null until the one-argument constructor sets it or parsing assigns it.
     */
    private Frequency36Choice_C1 choice1;

    public Frequency36Choice_C1 getChoice1() {
        return choice1;
    }

    public Frequency36Choice(Frequency36Choice_C1 value) {
        this.choice1 = value;
    }
    
    
    public Frequency36Choice() {}

    protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
        // matches runs before allowChild(0), so a name outside the three alternatives never claims
        // the outer element's position.
        if(Frequency36Choice_C1.matches(parser, ns, localName) && parser.allowChild(0)) {
            return choice1 = new Frequency36Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
        
    }
    
    /**
     * Output consists solely of what the chosen wrapper prints.
     */
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }

}
