/*
 * Represents an element that holds exactly one of two children, Cd or Prtry, through the nested
 * wrapper stored in choice1. When parsing, the outer createChild uses matches to recognise either
 * name in the parent's namespace and creates an empty wrapper, whose own createChild then builds
 * the concrete value with setElement. Both levels call checkLastMandatory(0) when they end. For
 * writing, build the wrapper with fromCd or fromPrtry, pass it to the constructor, and printValue
 * hands the output to the wrapper.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    /**
     * Keeps the single chosen child under its element name; get reads the child back by the same
     * name that fromCd, fromPrtry or setElement stored it under.
     */
    public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        protected FinancialIdentificationSchemeName1Choice_C1(final String name, BaseElement element) {
            super(name, element);
        }
        public ExternalFinancialInstitutionIdentification1Code getCd() {
            return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
        }
        public static FinancialIdentificationSchemeName1Choice_C1 fromCd(final ExternalFinancialInstitutionIdentification1Code child) {
            return new FinancialIdentificationSchemeName1Choice_C1("Cd", child);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(final Max35Text child) {
            return new FinancialIdentificationSchemeName1Choice_C1("Prtry", child);
        }
        public FinancialIdentificationSchemeName1Choice_C1() {
        }
        /**
         * This method is static so the outer class can test a child name before any wrapper
         * exists; a name from another namespace, or any local name other than Cd or Prtry, returns
         * false.
         */
        static boolean matches(final ElementParser parser, final String uri, final String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) {
                    return true;
                }
                if ("Prtry".equals(localName)) {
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
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                // Cd and Prtry both ask allowChild for the same position 0, in keeping with their
                // being alternatives within one choice.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            // A name that is neither Cd nor Prtry, or one from another namespace, yields no child.
            return null;
        }
        @Override
        protected void endElement(final ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }
    private FinancialIdentificationSchemeName1Choice_C1 choice1;
    public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }
    public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice) {
        this.choice1 = choice;
    }
    public FinancialIdentificationSchemeName1Choice() {
    }
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
        if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return this.choice1 = new FinancialIdentificationSchemeName1Choice_C1();
        }
        return null;
    }
    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /**
     * This method needs choice1 to have been set, either by the constructor or by parsing; the
     * no-arg constructor leaves it null.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }
}
