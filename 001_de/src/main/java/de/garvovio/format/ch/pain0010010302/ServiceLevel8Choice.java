/*
 * Represents a choice between a service level code (Cd) and a proprietary text (Prtry). The outer
 * element holds one nested ServiceLevel8Choice_C1, which stores whichever alternative it was given
 * under that alternative's element name. During parsing, the outer createChild uses the static
 * matches test to create the nested object when Cd or Prtry appears. When building by hand, fromCd
 * or fromPrtry creates the nested object and the outer constructor takes it. The outer printValue
 * delegates to the nested one.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevel8Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Carries one named child. get looks it up by class and name, so getCd and getPrtry each
     * return the stored value typed for their own alternative.
     */
    public static class ServiceLevel8Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected ServiceLevel8Choice_C1(String lName, BaseElement parent) {
            super(lName, parent);
        }

        public ExternalServiceLevel1Code getCd() {
            return get(ExternalServiceLevel1Code.class, "Cd");
        }
        /**
         * Builds a choice that holds the given code under the name Cd; fromPrtry does the same for
         * a Max35Text under Prtry.
         */
        public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code child) {
            return new ServiceLevel8Choice_C1("Cd", child);
        }
        
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static ServiceLevel8Choice_C1 fromPrtry(Max35Text child) {
            return new ServiceLevel8Choice_C1("Prtry", child);
        }
        
        public ServiceLevel8Choice_C1() {
        }
        /**
         * Checks only the namespace and the name, without the parser's order checks, so the outer
         * element can decide whether to open this choice before the choice exists.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String lName) {
            if (parser.isParentUri(namespaceURI)) {
                if ("Cd".equals(lName)) return true;
                if ("Prtry".equals(lName)) return true;
            }
            return false;
        }
        @Override protected boolean isSubSequence() {
            return true;
        }
        
        /**
         * Both alternatives use index 0 because they compete for the same single slot.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String lName, String qName) throws SAXException {
            if (parser.isParentUri(namespaceURI)) {
                if ("Cd".equals(lName) && parser.allowChild(0)) {
                    return setElement(lName, new ExternalServiceLevel1Code());
                }
                if ("Prtry".equals(lName) && parser.allowChild(0)) {
                    return setElement(lName, new Max35Text());
                }
            }
            return null;
        }
        
        /**
         * Runs when the choice element closes and passes checkLastMandatory the same index 0 that
         * both alternatives use.
         */
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    private ServiceLevel8Choice_C1 choice1;

    public ServiceLevel8Choice_C1 getChoice1() {

        return choice1;
    }

    public ServiceLevel8Choice(ServiceLevel8Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public ServiceLevel8Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String lName, String qName) throws SAXException {
        // Creates a new nested choice for a matching Cd or Prtry and stores it in choice1,
        // replacing any earlier one.
        if (ServiceLevel8Choice_C1.matches(parser, namespaceURI, lName) && parser.allowChild(0)) {
            choice1 = new ServiceLevel8Choice_C1();
            return choice1;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /**
     * choice1 must be set before printing. An element built with the no-argument constructor and
     * never parsed has a null choice1, and this call then throws NullPointerException.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }

}
