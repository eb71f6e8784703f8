/*
 * Models a choice element that holds one of two alternatives: Cd, an ExternalReportingSource1Code,
 * or Prtry, a Max35Text. In code, a caller builds the holder with fromCd or fromPrtry and passes
 * it to the constructor. During parsing, the outer createChild uses the nested matches test to
 * decide whether an element starts this choice. On a hit, it returns an empty holder, and the
 * holder's own createChild stores the Cd or Prtry value through setElement. Writing is delegated
 * entirely to the holder.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReportingSource1Choice
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * The chosen alternative. It stays null after the no-argument constructor until parsing fills
     * it, and printValue needs it to be non-null.
     */
    private ReportingSource1Choice_C1 choice1;

    public ReportingSource1Choice_C1 getChoice1()
    {
        return choice1;
    }

    public ReportingSource1Choice(ReportingSource1Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public ReportingSource1Choice() { }

    /**
     * Stores exactly one named child, under the name Cd or Prtry. getCd and getPrtry look the
     * child up by that name through get.
     */
    public static class ReportingSource1Choice_C1
    extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * The name passed here must be Cd or Prtry so that the matching getter finds the element;
         * the two factory methods supply it.
         */
        protected ReportingSource1Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        public ExternalReportingSource1Code getCd()
        {
            return get(ExternalReportingSource1Code.class, "Cd");
        }

        public static ReportingSource1Choice_C1 fromCd(ExternalReportingSource1Code element)
        {
            return new ReportingSource1Choice_C1("Cd", element);
        }

        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static ReportingSource1Choice_C1 fromPrtry(Max35Text element)
        {
            return new ReportingSource1Choice_C1("Prtry", element);
        }

        public ReportingSource1Choice_C1() { }

        /**
         * Checks only the namespace and the local name, without consulting allowChild, so the
         * outer class can test an element before any holder exists.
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

        /**
         * The outer printValue writes this holder's content directly, with no element name of its
         * own around it.
         */
        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        @Override
        protected BaseElement  createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // Both alternatives test slot 0 because either one fills the holder's single
                // position.
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalReportingSource1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser)
        throws SAXException
        {
            // Raises an error when the holder closes if neither Cd nor Prtry filled slot 0.
            parser.checkLastMandatory(0);
        }
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        // A matching Cd or Prtry yields a fresh empty holder, which is both stored and returned;
        // the holder then receives the value itself through its own createChild. Any other name
        // returns null.
        if (ReportingSource1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new ReportingSource1Choice_C1();
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
    throws SAXException
    {
        // The choice is mandatory, so slot 0 must be filled before the element closes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Throws NullPointerException if choice1 was never set, for example after the no-argument
        // constructor without parsing.
        choice1.printValue(writer);
    }
}
