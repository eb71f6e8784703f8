/*
 * Wraps a choice of how a person identification scheme is named, either a code or a proprietary
 * text of up to 35 characters, kept in one inner SingleElement. The outer createChild uses matches
 * to recognise either name and creates an empty holder. The holder's createChild then builds the
 * actual Cd or Prtry object and stores it with setElement under that name. printValue writes no
 * tag of its own and passes the writer to the holder.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds exactly one of the two alternatives. getCd and getPrtry pass the element name to get,
     * and fromCd and fromPrtry build a holder under the same names that createChild uses, so a
     * holder made with fromCd is read back through getCd.
     */
    public static class PersonIdentificationSchemeName1Choice_C1 extends
            SingleElement {

        private static final long serialVersionUID = 1L;

        protected PersonIdentificationSchemeName1Choice_C1(String name,
                BaseElement value) {
            super(name, value);
        }

        public ExternalPersonIdentification1Code getCd() {
            return get(ExternalPersonIdentification1Code.class, "Cd");
        }

        public static PersonIdentificationSchemeName1Choice_C1 fromCd(
                ExternalPersonIdentification1Code value) {
            return new PersonIdentificationSchemeName1Choice_C1("Cd", value);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(
                Max35Text value) {
            return new PersonIdentificationSchemeName1Choice_C1("Prtry", value);
        }

        public PersonIdentificationSchemeName1Choice_C1() {
            super();
        }

        /**
         * A name-only test in the parent's namespace that the outer element calls before any
         * holder exists. Any name other than Cd or Prtry, or a different URI, returns false.
         */
        static boolean matches(ElementParser parser, String uri, String name) {
            if (parser.isParentUri(uri)) {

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
        protected BaseElement createChild(ElementParser parser, String uri,
                String name, String qName) throws SAXException {

            if (parser.isParentUri(uri)) {

                // Cd and Prtry share index 0 because they are alternatives for the same position.
                // The object that setElement returns is handed back to be filled.
                if ("Cd".equals(name) && parser.allowChild(0)) {
                    return setElement(name,
                            new ExternalPersonIdentification1Code());
                }

                if ("Prtry".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new Max35Text());
                }
            }

            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }

    }

    private PersonIdentificationSchemeName1Choice_C1 choice1;

    public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }

    public PersonIdentificationSchemeName1Choice(
            PersonIdentificationSchemeName1Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public PersonIdentificationSchemeName1Choice() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
            String name, String qName) throws SAXException {

        // Creates the holder only after matches succeeds and allowChild(0) agrees; a second
        // matching name would replace choice1 with a new, empty holder.
        if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, name)) {
            if (parser.allowChild(0)) {
                choice1 = new PersonIdentificationSchemeName1Choice_C1();
                return choice1;
            }

        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Hands over to the holder without writing a wrapper, so Cd or Prtry is written directly
        // inside this element.
        choice1.printValue(writer);
    }

}
