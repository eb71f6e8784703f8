/*
 * Models a choice between a coded person identification scheme (Cd) and a proprietary one (Prtry).
 * While parsing, the outer createChild uses the nested class's static matches to spot either name,
 * creates an empty wrapper and returns it, and the wrapper's createChild then stores the actual
 * child under its name. Writing goes through the wrapper, so only the held branch is written. Both
 * levels call checkLastMandatory(0) at the end.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    private PersonIdentificationSchemeName1Choice_C1 choice1;

    /**
     * Holds the chosen branch as a name and a value in SingleElement; fromCd and fromPrtry set
     * that pair when building from code, and getCd or getPrtry read the value back by name.
     */
    public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /**
         * Protected, so code outside the package and subclasses gets a filled wrapper only through
         * the two factories.
         */
        protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

        public ExternalPersonIdentification1Code getCd() {
            return get(ExternalPersonIdentification1Code.class, "Cd");
        }
        public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code cd) {
            return new PersonIdentificationSchemeName1Choice_C1("Cd", cd);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
            return new PersonIdentificationSchemeName1Choice_C1("Prtry", prtry);
        }

        public PersonIdentificationSchemeName1Choice_C1() {
            super();
        }

        /**
         * Accepts the same two names, in the parent's namespace, that createChild below handles,
         * so the outer element starts a wrapper only for a child the wrapper can take.
         */
        static boolean matches(ElementParser parser, String parentNamespace, String localName) {
            if(parser.isParentUri(parentNamespace)) {
                if("Cd".equals(localName)) {
                    return true;
                }
                if("Prtry".equals(localName)) {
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
        protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
            if(parser.isParentUri(parentNamespace)) {
                // Both branches pass position 0 to allowChild, since they are alternatives for one
                // slot.
                if("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalPersonIdentification1Code());
                }
                if("Prtry".equals(localName) && parser.allowChild(0)) {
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

    public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }

    public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public PersonIdentificationSchemeName1Choice() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        // A match whose allowChild(0) is refused yields null, and choice1 keeps its earlier value.
        if(PersonIdentificationSchemeName1Choice_C1.matches(parser, parentNamespace, localName) && parser.allowChild(0)) {
            choice1 = new PersonIdentificationSchemeName1Choice_C1();
            return choice1;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter out) {
        choice1.printValue(out);
    }

}
