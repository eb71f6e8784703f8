/*
 * Wraps a choice between a code and a proprietary text, each held under its own element name.
 * ReportingSource1Choice_C1 keeps whichever alternative was parsed or passed to a factory, and the
 * outer class holds one such wrapper. When parsing, the outer createChild asks matches whether a
 * name is Cd or Prtry, then creates the wrapper. The wrapper's own createChild makes the actual
 * value. printValue hands writing straight to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReportingSource1Choice extends BaseElement
{
    /**
     * Holds exactly one named alternative through the SingleElement base; get looks up the stored
     * element by class and by the name it was stored under.
     */
    public static class ReportingSource1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1l;

        protected ReportingSource1Choice_C1(String fieldName, BaseElement obj)
        {
            super(fieldName, obj);
        }

        public ExternalReportingSource1Code getCd()
        {
            return get(ExternalReportingSource1Code.class, "Cd");
        }

        /**
         * Stores cd under the name Cd. fromPrtry likewise stores its text under Prtry.
         */
        public static ReportingSource1Choice_C1 fromCd(ExternalReportingSource1Code cd)
        {
            return new ReportingSource1Choice_C1("Cd", cd);
        }

        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static ReportingSource1Choice_C1 fromPrtry(Max35Text prtry)
        {
            return new ReportingSource1Choice_C1("Prtry", prtry);
        }

        public ReportingSource1Choice_C1()
        {
        }

        /**
         * Only checks the namespace and the name, Cd or Prtry, without asking the parser for
         * anything. The outer createChild uses it to decide whether to build a wrapper.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName)
        {
            if (parser.isParentUri(namespaceURI))
            {
                if ("Cd".equals(localName))
                {
                    return true;
                }
                if ("Prtry".equals(localName))
                {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
        {
            if (parser.isParentUri(namespaceURI))
            {
                // Cd and Prtry both use index 0, so they compete for the same single slot.
                // setElement records which name was used.
                if ("Cd".equals(localName) && parser.allowChild(0))
                {
                    return setElement(localName, new ExternalReportingSource1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0))
                {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // Index 0 is the one shared slot, so the check covers whichever alternative was
            // chosen.
            parser.checkLastMandatory(0);
        }
    }

    private static final long serialVersionUID = 1l;

    private ReportingSource1Choice_C1 choice1;

    public ReportingSource1Choice_C1 getChoice1()
    {
        return choice1;
    }

    public ReportingSource1Choice(ReportingSource1Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public ReportingSource1Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // Index 0 is the outer element's only slot, so matching either alternative name fills
        // choice1 with a new wrapper. The wrapper then creates the value itself.
        if (ReportingSource1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0))
        {
            return choice1 = new ReportingSource1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter data)
    {
        // Writing is handed to the wrapper, which emits the one alternative it holds.
        this.choice1.printValue(data);
    }
}
