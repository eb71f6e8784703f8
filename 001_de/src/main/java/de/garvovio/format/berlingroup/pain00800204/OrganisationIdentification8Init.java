/*
 * Organisation identification holding exactly one of two alternatives: an AnyBIC identifier or an
 * Othr GenericOrganisationIdentificationInit1BG, wrapped in the nested choice class. While
 * parsing, the outer createChild asks the choice's static matches whether a tag is AnyBIC or Othr.
 * If it is, createChild opens and returns a fresh choice object, whose own createChild builds the
 * chosen child. For output, callers build the choice with fromAnyBIC or fromOthr, and printValue
 * hands straight over to it, writing no tag of its own for the choice.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification8Init extends BaseElement {

    private static final long serialVersionUID = 1;


    /**
     * Keeps one named element through SingleElement. The name given to the protected constructor
     * or to setElement, AnyBIC or Othr, records which alternative is present.
     */
    public static class OrganisationIdentification8Init_C1 extends SingleElement {

        private static final long serialVersionUID = 1;

        public AnyBICIdentifier getAnyBIC() {
            return get(AnyBICIdentifier.class, "AnyBIC");
        }

        public static OrganisationIdentification8Init_C1 fromAnyBIC(AnyBICIdentifier anyBIC) {
            return new OrganisationIdentification8Init_C1("AnyBIC", anyBIC);
        }
        
        public GenericOrganisationIdentificationInit1BG getOthr() {
            return get(GenericOrganisationIdentificationInit1BG.class, "Othr");
        }

        public static OrganisationIdentification8Init_C1 fromOthr(GenericOrganisationIdentificationInit1BG othr) {
            return new OrganisationIdentification8Init_C1("Othr", othr);
        }
        

        protected OrganisationIdentification8Init_C1(String name, BaseElement element) {
            super(name, element);
        }


        public OrganisationIdentification8Init_C1() {
        }


        /**
         * Static test the outer class runs before any choice object exists; it checks only the
         * namespace and the name, not allowChild.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("AnyBIC".equals(localName))
                    return true;
                if ("Othr".equals(localName))
                    return true;
            }
            return false;
        }


        /**
         * Marks the choice as a subsequence, in line with the outer class printing it without a
         * tag of its own.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }


        /**
         * Both alternatives use allowChild(0) because they fill the same single slot. Whichever
         * tag arrives is stored with setElement under its local name and returned.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                if ("AnyBIC".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new AnyBICIdentifier());
                if ("Othr".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new GenericOrganisationIdentificationInit1BG());
            }
            return null;
        }


        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
        
    }


    private OrganisationIdentification8Init_C1 choice1;


    public OrganisationIdentification8Init_C1 getChoice1() {
        return choice1;
    }


    public OrganisationIdentification8Init(OrganisationIdentification8Init_C1 choice1) {
        this.choice1 = choice1;
    }


    public OrganisationIdentification8Init() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // The nested if means allowChild(0) is only called for AnyBIC or Othr tags.
        if (OrganisationIdentification8Init_C1.matches(parser, uri, localName))
            if (parser.allowChild(0)) {
            choice1 = new OrganisationIdentification8Init_C1();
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
        // Prints the chosen alternative in place; choice1 must already be set, by the constructor
        // or by parsing, before output.
        choice1.printValue(out);
    }
    
}
