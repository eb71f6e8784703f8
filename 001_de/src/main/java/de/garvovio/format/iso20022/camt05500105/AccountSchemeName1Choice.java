/*
 * Reads and writes an element whose content is one of two alternatives: an
 * ExternalAccountIdentification1Code named Cd, or a Max35Text named Prtry. The outer createChild
 * asks the nested matches test whether a child name belongs to the choice. On a match it creates
 * an AccountSchemeName1Choice_C1 and returns it, and that holder then builds the concrete child
 * through setElement. Writing goes through the same holder, reached from the outer printValue.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Stores one alternative under its element name. The getters look it up through the inherited
     * get by type and name. The public fromCd and fromPrtry factories are how callers build a
     * holder with content, since the constructor that takes a name is protected.
     */
    public static class AccountSchemeName1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected AccountSchemeName1Choice_C1(String name, BaseElement value) {
            super(name, value);
        }

        public ExternalAccountIdentification1Code getCd() {
            return get(ExternalAccountIdentification1Code.class, "Cd");
        }

        public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code child) {
            return new AccountSchemeName1Choice_C1("Cd", child);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text child) {
            return new AccountSchemeName1Choice_C1("Prtry", child);
        }

        public AccountSchemeName1Choice_C1() {
        }

        /**
         * Accepts exactly the namespace test and the names that createChild below handles. Both
         * must change together, or a child is either never routed here or routed here and answered
         * with null.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri))
            {
                if (("Cd").equals(localName))
                    return true;
                if (("Prtry").equals(localName))
                    return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        /**
         * Cd and Prtry both ask allowChild about position 0, the single slot they share.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri))
            {
                if (("Cd").equals(localName)) {
                    if (parser.allowChild(0))
                        return setElement(localName, new ExternalAccountIdentification1Code());
                }
                if (("Prtry").equals(localName)) {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Remains null after the no-argument constructor until a Cd or Prtry child is parsed.
     */
    private AccountSchemeName1Choice_C1 choice1;

    public AccountSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }

    public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public AccountSchemeName1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        if (AccountSchemeName1Choice_C1.matches(parser, uri, localName)) {
            if (parser.allowChild(0)) {
                // A fresh holder is made for every matching child and overwrites any earlier one.
                choice1 = new AccountSchemeName1Choice_C1();
                return choice1;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /**
     * Passes writing straight to choice1, which therefore has to be set, either through the
     * constructor or by parsing.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }
}
