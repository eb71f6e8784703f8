/*
 * Represents the choice between a coded document type (Cd) and a proprietary text (Prtry) for a
 * creditor reference type. The nested CreditorReferenceType1Choice_C1 holds whichever branch is
 * chosen as a single named element. In code it is built with fromCd or fromPrtry. During parsing,
 * the outer createChild creates it empty, and the holder's own createChild fills it via
 * setElement. matches is the shared name test, so the outer element and the holder accept the same
 * two names in the parent's namespace. printValue adds nothing itself and forwards to the holder.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Choice between a coded or a proprietary format for reference type.
 */
public class CreditorReferenceType1Choice extends de.garvovio.ebics.BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * The name given to the constructor selects the branch. getCd and getPrtry read the value back
     * through get, using the expected class and that same name.
     */
    public static class CreditorReferenceType1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected CreditorReferenceType1Choice_C1(String elementName, de.garvovio.ebics.BaseElement element) {
            super(elementName, element);
        }

        public DocumentType3Code getCd() {
            return this.get(DocumentType3Code.class,  "Cd");
        }
        public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code cd) {
            return new CreditorReferenceType1Choice_C1("Cd", cd);
        }

        public Max35Text getPrtry() {
            return this.get(Max35Text.class,  "Prtry");
        }
        public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text prtry) {
            return new CreditorReferenceType1Choice_C1("Prtry", prtry);
        }

        public CreditorReferenceType1Choice_C1() {
        }

        /**
         * Tests only the namespace and the local name, not allowChild. This lets the outer
         * createChild apply its own allowChild(0) afterwards.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser,
                String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // The value object is created empty and registered under its local name, so getCd
                // or getPrtry can find it by the same name.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new DocumentType3Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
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

    /**
     * Choice between a coded or a proprietary format for reference type.
     */
    private CreditorReferenceType1Choice_C1 choice1;
    public CreditorReferenceType1Choice_C1 getChoice1() {
        return choice1;
    }

    /**
     * Choice between a coded or a proprietary format for reference type.
     * @param choice1 Choice between a coded or a proprietary format for reference type.
     */
    public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    /**
     * Default constructor.
     */
    public CreditorReferenceType1Choice() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser,
            String uri, String localName, String qName) throws SAXException {
        if (CreditorReferenceType1Choice_C1.matches(parser, uri, localName)) {
            if (parser.allowChild(0)) {
                // The holder starts empty here, and only the holder's own createChild calls
                // setElement to add a Cd or Prtry value.
                this.choice1 = new CreditorReferenceType1Choice_C1();
                return this.choice1;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        // choice1 must be non-null here; after the no-argument constructor it stays null until
        // createChild sets it.
        this.choice1.printValue(writer);
    }

}
