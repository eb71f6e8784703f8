/*
 * Wraps a choice between two ways to identify a person, either a date and place of birth or
 * another identification, held in one inner SingleElement. Parsing goes through two levels. The
 * outer createChild uses matches to confirm that an incoming name is one of the alternatives and
 * creates an empty inner holder. The holder's own createChild then creates the chosen child and
 * records it with setElement under its element name. Printing hands straight over to the holder.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Stores one named child. Each getter asks get for a type and an element name, and each from
     * factory builds a holder from a name and a value, so the names used here and in createChild
     * must agree.
     */
    public static class PersonIdentificationSEPA1Choice_C1 extends
            SingleElement {

        private static final long serialVersionUID = 1L;

        protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement value) {
            super(name, value);
        }

        public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
            return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
        }

        public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(
                DateAndPlaceOfBirth value) {
            return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth",
                    value);
        }

        public GenericPersonIdentification1 getOthr() {
            return get(GenericPersonIdentification1.class, "Othr");
        }

        public static PersonIdentificationSEPA1Choice_C1 fromOthr(
                GenericPersonIdentification1 value) {
            return new PersonIdentificationSEPA1Choice_C1("Othr", value);
        }

        public PersonIdentificationSEPA1Choice_C1() {
            super();
        }

        /**
         * Checks the name only, with no allowChild call, so the outer element can decide before it
         * creates the holder. It recognises the same two names as createChild.
         */
        static boolean matches(ElementParser parser, String uri, String name) {
            if (parser.isParentUri(uri)) {

                if ("DtAndPlcOfBirth".equals(name)) {
                    return true;
                }

                if ("Othr".equals(name)) {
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

                // Both alternatives use index 0 because they fill the same single slot. setElement
                // records the name together with the new object, and its result is returned to be
                // filled.
                if ("DtAndPlcOfBirth".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new DateAndPlaceOfBirth());
                }

                if ("Othr".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new GenericPersonIdentification1());
                }
            }

            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }

    }

    private PersonIdentificationSEPA1Choice_C1 choice1;

    public PersonIdentificationSEPA1Choice_C1 getChoice1() {
        return choice1;
    }

    public PersonIdentificationSEPA1Choice(
            PersonIdentificationSEPA1Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public PersonIdentificationSEPA1Choice() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
            String name, String qName) throws SAXException {

        // The holder is created only when the name is one of the two alternatives and index 0 is
        // allowed. The alternative itself is created afterwards by the holder.
        if (PersonIdentificationSEPA1Choice_C1.matches(parser, uri, name)) {
            if (parser.allowChild(0)) {
                choice1 = new PersonIdentificationSEPA1Choice_C1();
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
        // Writes no wrapper element, so the chosen alternative appears directly inside this
        // element.
        choice1.printValue(writer);
    }

}
