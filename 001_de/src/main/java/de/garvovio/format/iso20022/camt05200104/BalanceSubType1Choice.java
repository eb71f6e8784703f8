/*
 * Wraps a choice between two alternatives, a code named Cd or a text named Prtry, stored in a
 * single slot. The nested C1 class is a single-value element that keeps the chosen value together
 * with its element name. The outer class holds one C1 and creates it during parsing when a child
 * name matches either alternative. Printing goes straight to that C1. Code that builds an instance
 * by hand gets a C1 from fromCd or fromPrtry and passes it to the constructor.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceSubType1Choice extends BaseElement {

        // --------------------------------------------------------------------------

        public static class BalanceSubType1Choice_C1 extends SingleElement {

                // --------------------------------------------------------------------------

                private static final long serialVersionUID = 1L;


                // --------------------------------------------------------------------------

                protected BalanceSubType1Choice_C1(String name, BaseElement value)
                {
                    // Protected, so outside callers obtain instances through fromCd or fromPrtry,
                    // each of which fixes the name to the matching alternative.
                    super(name, value);
                }


                // --------------------------------------------------------------------------

                public ExternalBalanceSubType1Code getCd()
                {
                    // Looks up the stored value under the name Cd with the code type; the same
                    // lookup with Prtry and the text type serves the other alternative below.
                    return get(ExternalBalanceSubType1Code.class, "Cd");
                }

                /**
                 * Builds a C1 that holds the code under the name Cd, so getCd can later find it by
                 * that name.
                 */
                public static BalanceSubType1Choice_C1 fromCd(ExternalBalanceSubType1Code value)
                {
                    return new BalanceSubType1Choice_C1("Cd", value);
                }

                // --------------------------------------------------------------------------

                public Max35Text getPrtry()
                {
                    return get(Max35Text.class, "Prtry");
                }

                public static BalanceSubType1Choice_C1 fromPrtry(Max35Text value)
                {
                    return new BalanceSubType1Choice_C1("Prtry", value);
                }

                // --------------------------------------------------------------------------

                public BalanceSubType1Choice_C1() { }


                // --------------------------------------------------------------------------

                static boolean matches(ElementParser parser, String uri, String localName)
                {
                    // Static test the outer class uses before any C1 exists. It checks the
                    // namespace and both names itself instead of going through createChild.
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
                    // Returns true unconditionally for every C1, whichever alternative it holds.
                    return true;
                }

                @Override
                protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
                {
                    BaseElement result = null;

                    if (parser.isParentUri(uri))
                    {
                        // Both alternatives use position 0, so they share one slot. setElement
                        // receives the child name along with the new object, which is the name the
                        // getters look up by.
                        if ("Cd".equals(localName) && parser.allowChild(0))
                        {
                            result = setElement(localName, new ExternalBalanceSubType1Code());
                        }

                        else
                        if ("Prtry".equals(localName) && parser.allowChild(0))
                        {
                            result = setElement(localName, new Max35Text());
                        }

                    }

                    return result;

                }

                @Override
                protected void endElement(ElementParser parser) throws SAXException
                {

                    // Position 0 is the only position, so the check covers the single Cd or Prtry
                    // child.
                    parser.checkLastMandatory(0);

                }

            }

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        private BalanceSubType1Choice_C1 choice1;

        /**
         * Null after the no-argument constructor until parsing meets a Cd or Prtry child.
         */
        public BalanceSubType1Choice_C1 getChoice1()
        {
            return choice1;
        }


        // --------------------------------------------------------------------------

        public BalanceSubType1Choice(BalanceSubType1Choice_C1 choice1)
        {
            // choice1 must be non-null before printing, because printValue calls it directly
            // without a null check.
            this.choice1 = choice1;
        }


        // --------------------------------------------------------------------------

        public BalanceSubType1Choice() { }


        // --------------------------------------------------------------------------

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            BaseElement result = null;

            // This method does no namespace test of its own; matches performs it, so only Cd or
            // Prtry in the parent namespace start the choice.
            if (BalanceSubType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            {
                // An empty C1 is created and returned here; the Cd or Prtry object itself is
                // created in the C1's own createChild.
                result = (choice1 = new BalanceSubType1Choice_C1());
            }

            return result;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {

            // The single mandatory position 0 is the C1 itself, so an element with neither
            // alternative fails this check.
            parser.checkLastMandatory(0);

        }
        // --------------------------------------------------------------------------

        @Override
        protected void printValue(XmlWriter writer)
        {
            // The choice is printed without an element name of its own, so Cd or Prtry appears
            // directly inside this element. A null choice1 throws a NullPointerException here.
            choice1.printValue(writer);
        }
}
