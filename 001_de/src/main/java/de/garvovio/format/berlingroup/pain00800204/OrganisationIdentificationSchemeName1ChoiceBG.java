/*
 * Scheme name element holding either a Cd code of type ExternalOrganisationIdentification1Code or
 * a Prtry Max35TextSWIFT text, never both, through the nested choice class. During parsing, the
 * outer createChild checks the tag with the choice's static matches and, on a hit, creates the
 * choice object and returns it; the choice's createChild then builds the Cd or Prtry child. On the
 * output side, fromCd or fromPrtry builds the choice for the constructor, and printValue forwards
 * to the choice's printValue without writing any tag of its own around it.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1ChoiceBG extends BaseElement {

    private static final long serialVersionUID = 1;


    /**
     * Stores a single element under the name Cd or Prtry; each getter asks SingleElement for the
     * element with its own name and class.
     */
    public static class OrganisationIdentificationSchemeName1ChoiceBG_C1 extends SingleElement {

        private static final long serialVersionUID = 1;

        public ExternalOrganisationIdentification1Code getCd() {
            return get(ExternalOrganisationIdentification1Code.class, "Cd");
        }

        public static OrganisationIdentificationSchemeName1ChoiceBG_C1 fromCd(ExternalOrganisationIdentification1Code cd) {
            return new OrganisationIdentificationSchemeName1ChoiceBG_C1("Cd", cd);
        }
        
        public Max35TextSWIFT getPrtry() {
            return get(Max35TextSWIFT.class, "Prtry");
        }

        public static OrganisationIdentificationSchemeName1ChoiceBG_C1 fromPrtry(Max35TextSWIFT prtry) {
            return new OrganisationIdentificationSchemeName1ChoiceBG_C1("Prtry", prtry);
        }
        

        protected OrganisationIdentificationSchemeName1ChoiceBG_C1(String name, BaseElement element) {
            super(name, element);
        }


        public OrganisationIdentificationSchemeName1ChoiceBG_C1() {
        }


        /**
         * Name-and-namespace test only, used by the outer createChild to decide whether to open a
         * choice object.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName))
                    return true;
                if ("Prtry".equals(localName))
                    return true;
            }
            return false;
        }


        /**
         * Reports the choice as a subsequence; the outer class prints its content directly, with
         * no wrapper tag.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }


        /**
         * Cd and Prtry both use allowChild(0), since they are alternatives for one slot. The
         * matching child is created, registered by setElement under its local name, and returned.
         * For example, a Prtry tag yields a new Max35TextSWIFT.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalOrganisationIdentification1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35TextSWIFT());
            }
            return null;
        }


        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
        
    }


    private OrganisationIdentificationSchemeName1ChoiceBG_C1 choice1;


    public OrganisationIdentificationSchemeName1ChoiceBG_C1 getChoice1() {
        return choice1;
    }


    public OrganisationIdentificationSchemeName1ChoiceBG(OrganisationIdentificationSchemeName1ChoiceBG_C1 choice1) {
        this.choice1 = choice1;
    }


    public OrganisationIdentificationSchemeName1ChoiceBG() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // allowChild(0) runs only for a Cd or Prtry tag in the parent's namespace; other tags fall
        // through to null.
        if (OrganisationIdentificationSchemeName1ChoiceBG_C1.matches(parser, uri, localName))
            if (parser.allowChild(0)) {
            choice1 = new OrganisationIdentificationSchemeName1ChoiceBG_C1();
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
        // Writes the chosen Cd or Prtry element directly, which requires choice1 to be non-null.
        choice1.printValue(out);
    }
    
}
