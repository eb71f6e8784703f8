/*
 * Holds a two-way choice that is parsed from and written back to XML. The outer class owns a
 * single C1 holder, and the holder keeps one Cd or Prtry value under its element name. While
 * parsing, the outer createChild asks C1.matches whether the incoming name belongs to the choice,
 * and only then creates the holder. The holder's own createChild builds the Cd or Prtry value.
 * Writing is delegated entirely to the holder's printValue.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReturnReason5Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class ReturnReason5Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * Stores the given element under elementName. The fromCd and fromPrtry factories use this
         * to fix the name that the matching getter later looks up with get.
         */
        protected ReturnReason5Choice_C1(String elementName, BaseElement element)
        {
            super(elementName, element);
        }

        public ExternalReturnReason1Code getCd()
        {
            return get(ExternalReturnReason1Code.class, "Cd");
        }

        public static ReturnReason5Choice_C1 fromCd(ExternalReturnReason1Code element)
        {
            return new ReturnReason5Choice_C1("Cd", element);
        }

        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static ReturnReason5Choice_C1 fromPrtry(Max35Text element)
        {
            return new ReturnReason5Choice_C1("Prtry", element);
        }

        public ReturnReason5Choice_C1()
        {
        }

        /**
         * Accepts the same two names, in the parent namespace, that the holder's createChild
         * handles. The outer createChild consults only this method before creating the holder, so
         * a name added in one place must also be added in the other.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if(parser.isParentUri(uri))
            {
                if("Cd".equals(localName))
                    return true;
                if("Prtry".equals(localName))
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
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            if(parser.isParentUri(uri))
            {
                // Both alternatives pass index 0, because whichever one is chosen is the holder's
                // only member. setElement records the value under its name, where getCd or
                // getPrtry can then find it.
                if("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalReturnReason1Code());
                if("Prtry".equals(localName) && parser.allowChild(0))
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

    /**
     * Null until it is given to the constructor or created by parsing.
     */
    private ReturnReason5Choice_C1 choice1;

    public ReturnReason5Choice_C1 getChoice1()
    {
        return this.choice1;
    }

    public ReturnReason5Choice(ReturnReason5Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public ReturnReason5Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        // Names outside the choice return null here, before allowChild is consulted.
        if(ReturnReason5Choice_C1.matches(parser, uri, localName))
        {
            if(parser.allowChild(0))
                return choice1 = new ReturnReason5Choice_C1();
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
        choice1.printValue(writer);
    }
}
