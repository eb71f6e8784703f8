/*
 * Models a status given either as a code (Cd) or as proprietary text (Prtry). The outer element
 * holds one wrapper, choice1, and the wrapper holds whichever alternative was read or supplied
 * through fromCd or fromPrtry. During parsing, the outer createChild creates the wrapper only when
 * the tag names one of the two alternatives. The wrapper's createChild builds the actual value.
 * Printing passes straight through to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class EntryStatus1Choice
    extends BaseElement
{
    private static final long serialVersionUID = 1L;


    /**
     * Wrapper carrying one named alternative; the name given at construction, Cd or Prtry, records
     * which one is held.
     */
    public static class EntryStatus1Choice_C1
        extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        protected EntryStatus1Choice_C1(String elementName, BaseElement element) {
            super(elementName, element);
        }
        
        public ExternalEntryStatus1Code getCd() { return get(ExternalEntryStatus1Code.class, "Cd"); }
        public static EntryStatus1Choice_C1 fromCd(ExternalEntryStatus1Code element) {
            return new EntryStatus1Choice_C1("Cd", element);
        }
        public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
        public static EntryStatus1Choice_C1 fromPrtry(Max35Text element) {
            return new EntryStatus1Choice_C1("Prtry", element);
        }

        public EntryStatus1Choice_C1() {
        }

        /**
         * Lets the outer element test a tag against both alternatives without building anything.
         * Returns false for any other name or for a namespace the parser does not accept as the
         * parent's.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {
            if (parser.isParentUri(namespaceUri)) {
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
        protected boolean isSubSequence() { return true; }
    
        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
        {
            if (parser.isParentUri(namespaceUri)) {
                // Both alternatives are admitted under index 0, the single slot they share.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalEntryStatus1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser)
            throws SAXException
        {
            // When the wrapper closes, the parser's mandatory check runs for index 0, the only
            // slot used here.
            parser.checkLastMandatory(0);
        }
    
    }

    private EntryStatus1Choice_C1 choice1;

    public EntryStatus1Choice_C1 getChoice1() { return choice1; }

    public EntryStatus1Choice(EntryStatus1Choice_C1 element) {
        choice1 = element;
    }
    
    public EntryStatus1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
        throws SAXException
    {
        // matches is tested first, so a wrapper is created only for a Cd or Prtry tag in the
        // parent's namespace.
        if (EntryStatus1Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0)) {
            return choice1 = new EntryStatus1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
        throws SAXException
    {
        // The outer element also has just one slot, index 0, which the parser checks on close.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }


}
