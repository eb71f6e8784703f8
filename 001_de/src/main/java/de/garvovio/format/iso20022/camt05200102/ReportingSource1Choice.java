/*
 * Holds one reporting-source value as a ReportingSource1Choice_C1, which carries either a Cd code
 * or a Prtry text under its element name. During parsing, the outer createChild calls matches to
 * see whether a child name belongs to the choice and then creates the empty C1 holder, and the
 * holder's own createChild builds the Cd or Prtry value. When writing, printValue passes the whole
 * job to the held C1, so choice1 must be set before output, either by parsing or by the
 * constructor.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReportingSource1Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class ReportingSource1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * Pairs the element name with its value; fromCd and fromPrtry pass the literals Cd and
         * Prtry because getCd and getPrtry look the value up under those same names.
         */
        protected ReportingSource1Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        /* Cd - ExternalReportingSource1Code */
        public ExternalReportingSource1Code getCd()
        {
            return get(ExternalReportingSource1Code.class, "Cd");
        }

        public static ReportingSource1Choice_C1 fromCd(ExternalReportingSource1Code value)
        {
            return new ReportingSource1Choice_C1("Cd", value);
        }

        /* Prtry - Max35Text */
        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static ReportingSource1Choice_C1 fromPrtry(Max35Text value)
        {
            return new ReportingSource1Choice_C1("Prtry", value);
        }

        public ReportingSource1Choice_C1()
        {
        }

        /**
         * Accepts the two names, in the parent's namespace, that createChild handles, and does not
         * consult allowChild, so the outer class can recognise the element before any value
         * exists.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri))
            {
                if ("Cd".equals(localName))
                    return true;
                if ("Prtry".equals(localName))
                    return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname)
                throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // Both alternatives pass index 0 to allowChild because the holder has a single
                // slot for whichever one arrives; setElement files the value under localName, the
                // key the getters read.
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalReportingSource1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }
    }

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
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname)
            throws SAXException
    {
        // The holder starts empty here, and its value is built afterwards by the holder's own
        // createChild.
        if (ReportingSource1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new ReportingSource1Choice_C1();
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // The choice writes nothing of its own; the output is whatever the held alternative
        // prints.
        choice1.printValue(writer);
    }
}
