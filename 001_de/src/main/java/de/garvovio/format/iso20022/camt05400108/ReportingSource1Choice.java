/*
 * Holds a choice between a reporting source code and a proprietary text, kept in one nested
 * holder. The outer createChild checks only the local name, through matches, and the parser
 * position, then stores a new empty holder in choice1. The holder's own createChild makes the Cd
 * or Prtry value and records it through setElement under that name. For writing, the outer element
 * hands printing straight to the holder. Code that builds a value instead of parsing one calls
 * fromCd or fromPrtry and passes the result to the one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Source of the report, given either as a code or as proprietary text.
 */
public class ReportingSource1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Either the code or the proprietary text of the reporting source.
     */
    private ReportingSource1Choice_C1 choice1;

    /**
     * Stores one named element, Cd or Prtry, through the SingleElement base class.
     */
    public static class ReportingSource1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected ReportingSource1Choice_C1(String elementName, BaseElement element) {
            super(elementName, element);
        }

        /**
         * Asks the base class for the element stored under the name Cd, typed as
         * ExternalReportingSource1Code.
         */
        public ExternalReportingSource1Code getCd() {
            return get(ExternalReportingSource1Code.class, "Cd");
        }

        /**
         * Builds a holder already filled with value under the name Cd, for code that creates the
         * choice instead of parsing it.
         */
        public static ReportingSource1Choice_C1 fromCd(ExternalReportingSource1Code value) {
            return new ReportingSource1Choice_C1("Cd", value);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static ReportingSource1Choice_C1 fromPrtry(Max35Text value) {
            return new ReportingSource1Choice_C1("Prtry", value);
        }

        public ReportingSource1Choice_C1() {
        }

        /**
         * Tests the name only and consults no parser state, so the outer element can decide before
         * it creates a holder; both names must stay in step with createChild below.
         */
        static boolean matches(ElementParser elementParser, String namespaceURI, String localName) {
            if (elementParser.isParentUri(namespaceURI)) {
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
            // Returning true tells the base class this holder is a sub-sequence, which fits how
            // the outer printValue writes it without an element name of its own.
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName)
                throws SAXException {
            if (elementParser.isParentUri(namespaceURI)) {
                // Cd and Prtry both ask for position 0, because they are alternatives for the same
                // slot and not consecutive fields.
                if ("Cd".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName, new ExternalReportingSource1Code());
                }
                if ("Prtry".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser elementParser) throws SAXException {
            // Runs the parser's mandatory check at index 0, the single slot shared by Cd and
            // Prtry.
            elementParser.checkLastMandatory(0);
        }
    }

    public ReportingSource1Choice_C1 getChoice1() {
        return this.choice1;
    }

    public ReportingSource1Choice(ReportingSource1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public ReportingSource1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName)
            throws SAXException {
        // Only a Cd or Prtry name in the parent namespace that is accepted at position 0 creates
        // the holder; the holder starts empty and its own createChild fills it.
        if (ReportingSource1Choice_C1.matches(elementParser, namespaceURI, localName)
                && elementParser.allowChild(0)) {
            return this.choice1 = new ReportingSource1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser elementParser) throws SAXException {
        elementParser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // choice1 must be non-null here: after the no-argument constructor, with nothing parsed,
        // this call throws NullPointerException.
        this.choice1.printValue(xmlWriter);
    }
}
