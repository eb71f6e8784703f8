/*
 * Wraps a choice between a Cd code and a Prtry text, keeping whichever is used in a nested
 * SingleElement holder. During parsing, the outer createChild recognizes either tag through
 * matches and creates an empty holder in choice1. The holder's own createChild builds the concrete
 * value for a Cd or Prtry tag and stores it under that tag name with setElement. For output, the
 * outer printValue writes nothing itself and delegates to the holder. The factories fromCd and
 * fromPrtry build a filled holder directly when the value is made in code.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReportingSource1Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private ReportingSource1Choice_C1 choice1;

    /**
     * Holds one named child; getCd and getPrtry read it back through get, using the tag name and
     * the expected class.
     */
    public static class ReportingSource1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        protected ReportingSource1Choice_C1(String name, BaseElement value)
        {
            super(name, value);
        }

        public ExternalReportingSource1Code getCd()
        {
            return get(ExternalReportingSource1Code.class, "Cd");
        }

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
            super();
        }

        /**
         * Static so the outer createChild can test a tag before any holder exists; it is true only
         * for Cd or Prtry in the parent's namespace.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri))
                if ("Cd".equals(localName) || "Prtry".equals(localName))
                    return true;
            return false;
        }

        /**
         * Reports the holder as a subsequence to BaseElement; the outer printValue writes no tag
         * around it either.
         */
        @Override
		protected boolean isSubSequence()
        {
            return true;
        }

        @Override
		protected BaseElement createChild(ElementParser parser,
                                             String uri,
                                             String localName,
                                             String qName)
            throws SAXException
        {
            // Both tags pass position 0, since they share the holder's single slot; the name given
            // to setElement is the one getCd or getPrtry later looks up.
            if (parser.isParentUri(uri))
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalReportingSource1Code());
                else if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            return null;
        }

        @Override
		protected void endElement(ElementParser parser)
            throws SAXException
        {
            // Position 0 is the slot Cd or Prtry fills, the holder's only child.
            parser.checkLastMandatory(0);
        }
    }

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
        super();
    }

    @Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        // Each accepted match creates a fresh holder, replacing any earlier one in choice1.
        if (ReportingSource1Choice_C1.matches(parser, uri, localName)
            && parser.allowChild(0))
            return (choice1 = new ReportingSource1Choice_C1());
        return null;
    }

    @Override
	protected void endElement(ElementParser parser)
        throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
	protected void printValue(XmlWriter writer)
    {
        // choice1 must be set before printing; the no-argument constructor leaves it null, and
        // only parsing or the one-argument constructor fill it.
        choice1.printValue(writer);
    }
}
