/*
 * Purpose given as a choice with a single alternative, a Cd code. The nested choice class is
 * created when the outer createChild sees Cd in the parent's namespace. It holds the code under
 * that name and is printed inline, without a wrapping element of its own.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Purpose1Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class Purpose1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        protected Purpose1Choice_C1(String name, BaseElement value)
        {
            super(name, value);
        }

        public ExternalPurposeCode getCd()
        {
            return get(ExternalPurposeCode.class, "Cd");
        }

        /**
         * The only factory; the name "Cd" stored here is what getCd and printing rely on.
         */
        public static Purpose1Choice_C1 fromCd(ExternalPurposeCode value)
        {
            return new Purpose1Choice_C1("Cd", value);
        }

        public Purpose1Choice_C1()
        {
        }

        /**
         * Must agree with createChild below on the accepted name, because the outer class uses it
         * to decide whether to create the choice at all.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri) && "Cd".equals(localName))
                return true;
            return false;
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                if ("Cd".equals(localName))
                {
                    // Ordinal 0 is the only slot, and setElement stores the code under "Cd" and
                    // returns it for the parser to fill.
                    if (parser.allowChild(0))
                        return setElement(localName, new ExternalPurposeCode());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }
    }

    private Purpose1Choice_C1 choice1;
    public Purpose1Choice_C1 getChoice1() {
        return choice1;
    }

    public Purpose1Choice(Purpose1Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public Purpose1Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException
    {
        // The choice object is created at ordinal 0 only when matches accepts the name; anything
        // else returns null.
        if (Purpose1Choice_C1.matches(parser, uri, localName))
        {
            if (parser.allowChild(0))
                return choice1 = new Purpose1Choice_C1();
        }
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
        // choice1 is dereferenced directly, so it must be set by the constructor or by parsing
        // before printing.
        choice1.printValue(writer);
    }
}
