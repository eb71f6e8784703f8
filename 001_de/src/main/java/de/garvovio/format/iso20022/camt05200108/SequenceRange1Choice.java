/*
 * Models a five-way choice held by one C1 holder. The holder keeps a single FrSeq or ToSeq value,
 * or a list of FrToSeq ranges, EQSeq values or NEQSeq values. The outer createChild creates the
 * holder only when C1.matches accepts the element name. The holder's createChild then builds the
 * chosen value and stores it under that name with setElement, and the getters later find it there.
 * To build a value in code, callers use one of the static from factories and pass the holder to
 * the constructor; printValue delegates entirely to the holder.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SequenceRange1Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class SequenceRange1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * Used by the from factories, which fix the name that the matching getter later passes to
         * get.
         */
        protected SequenceRange1Choice_C1(String elementName, BaseElement element)
        {
            super(elementName, element);
        }

        public Max35Text getFrSeq()
        {
            return get(Max35Text.class, "FrSeq");
        }

        public static SequenceRange1Choice_C1 fromFrSeq(Max35Text element)
        {
            return new SequenceRange1Choice_C1("FrSeq", element);
        }

        public Max35Text getToSeq()
        {
            return get(Max35Text.class, "ToSeq");
        }

        public static SequenceRange1Choice_C1 fromToSeq(Max35Text element)
        {
            return new SequenceRange1Choice_C1("ToSeq", element);
        }

        /**
         * Because the raw ElementList.class is passed to get, the element type SequenceRange1 is
         * not checked by this conversion. The list holds that type only because createChild and
         * fromFrToSeqs build it that way.
         */
        public ElementList<SequenceRange1> getFrToSeqs()
        {
            return get(ElementList.class, "FrToSeq");
        }

        public static SequenceRange1Choice_C1 fromFrToSeqs(ElementList<SequenceRange1> element)
        {
            return new SequenceRange1Choice_C1("FrToSeq", element);
        }

        public ElementList<Max35Text> getEQSeqs()
        {
            return get(ElementList.class, "EQSeq");
        }

        public static SequenceRange1Choice_C1 fromEQSeqs(ElementList<Max35Text> element)
        {
            return new SequenceRange1Choice_C1("EQSeq", element);
        }

        public ElementList<Max35Text> getNEQSeqs()
        {
            return get(ElementList.class, "NEQSeq");
        }

        public static SequenceRange1Choice_C1 fromNEQSeqs(ElementList<Max35Text> element)
        {
            return new SequenceRange1Choice_C1("NEQSeq", element);
        }

        public SequenceRange1Choice_C1()
        {
        }

        /**
         * Must list exactly the names the holder's createChild handles, since the outer class
         * consults only this method before creating the holder.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if(parser.isParentUri(uri))
            {
                if("FrSeq".equals(localName))
                    return true;
                if("ToSeq".equals(localName))
                    return true;
                if("FrToSeq".equals(localName))
                    return true;
                if("EQSeq".equals(localName))
                    return true;
                if("NEQSeq".equals(localName))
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
                // The single-valued alternatives use allowChild(0), while the three list
                // alternatives below use allowOrIsChild(0). Each passes 0 because the chosen
                // alternative is the holder's only member.
                if("FrSeq".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
                if("ToSeq".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
                // A new ElementList is built with the element class and the name it repeats under.
                // This types FrToSeq entries as SequenceRange1 and the two other lists as
                // Max35Text.
                if("FrToSeq".equals(localName) && parser.allowOrIsChild(0))
                    return setElement(localName, new ElementList<SequenceRange1>(SequenceRange1.class, localName));
                if("EQSeq".equals(localName) && parser.allowOrIsChild(0))
                    return setElement(localName, new ElementList<Max35Text>(Max35Text.class, localName));
                if("NEQSeq".equals(localName) && parser.allowOrIsChild(0))
                    return setElement(localName, new ElementList<Max35Text>(Max35Text.class, localName));
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }
    }

    private SequenceRange1Choice_C1 choice1;

    public SequenceRange1Choice_C1 getChoice1()
    {
        return this.choice1;
    }

    public SequenceRange1Choice(SequenceRange1Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public SequenceRange1Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        // Names outside the five alternatives return null before allowChild is consulted.
        if(SequenceRange1Choice_C1.matches(parser, uri, localName))
        {
            if(parser.allowChild(0))
                return choice1 = new SequenceRange1Choice_C1();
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
        // Output comes entirely from the holder.
        choice1.printValue(writer);
    }
}
