/*
 * Models a person identification holding one of two alternatives: a date and place of birth under
 * DtAndPlcOfBirth, or another identification under Othr. When a child tag arrives, the outer class
 * asks the nested holder's static matches whether the name is one of the two. If it is and
 * allowChild permits position 0, it creates the holder and stores it in choice1. The holder then
 * creates the concrete value for that name through setElement. Code that builds XML instead passes
 * a holder from fromDtAndPlcOfBirth or fromOthr to the constructor, and printing relies on choice1
 * being set.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Each static factory pairs a value with the exact name its getter later reads back through
     * get, so renaming one string without the other breaks lookups.
     */
    public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        /** <h3>DtAndPlcOfBirth - PersonIdentificationSEPA1Choice/DtAndPlcOfBirth</h3>
            <p>Date and place of birth of the person being identified.</p>
        */
        public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
            return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
        }
        public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth value) {
            return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth", value);
        }
        /** <h3>Othr - PersonIdentificationSEPA1Choice/Othr</h3>
            <p>Other type of identification that does not match ISO20022 predefined lists. Note that the use of this class is reserved to situations where a proprietary format has been agreed for use between two parties or multiple parties.</p>
        */
        public GenericPersonIdentification1 getOthr() {
            return get(GenericPersonIdentification1.class, "Othr");
        }
        public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 value) {
            return new PersonIdentificationSEPA1Choice_C1("Othr", value);
        }
        
        
        public PersonIdentificationSEPA1Choice_C1() {}
        protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement value) {
            super(name,value);
        }
        
        /**
         * Returns true for DtAndPlcOfBirth or Othr only when isParentUri accepts the namespace,
         * and false for everything else. Ordering is checked separately by the caller.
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
        
        /**
         * Reports this holder as a subsequence, since it is created on one of its alternatives'
         * tags instead of on a wrapper tag.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Either name claims the single position 0, so only one alternative fits in the
                // slot.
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

    /** <h3>Choice - PersonIdentificationSEPA1Choice/Choice</h3>
        <p>Unique and unambiguous way to identify a person.</p>
    */
    private PersonIdentificationSEPA1Choice_C1 choice1;
    public PersonIdentificationSEPA1Choice_C1 getChoice1() {
        return choice1;
    }
    
    public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 c1) {
        choice1 = c1;
    }

    public PersonIdentificationSEPA1Choice() {}
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
            throws SAXException {
        // A name that matches but is refused by allowChild falls through to null, like an unknown
        // name.
        if (PersonIdentificationSEPA1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
             choice1 = new PersonIdentificationSEPA1Choice_C1();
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
        choice1.printValue(writer);
    }
}
