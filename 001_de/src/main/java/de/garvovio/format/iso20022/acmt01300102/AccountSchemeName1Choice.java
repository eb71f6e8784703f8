/*
 * Wraps a two-way choice for an account scheme name: either a "Cd" code or a "Prtry" text. The
 * nested AccountSchemeNameChoice holds the chosen alternative under its element name. The outer
 * class checks whether an incoming element belongs to the choice, creates one, and delegates
 * printing to it.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Class model for 'AccountSchemeName1Choice'
 */
public class AccountSchemeName1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Stores one alternative, with its element name passed to SingleElement together with the
     * element.
     */
    public static class AccountSchemeNameChoice extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected AccountSchemeNameChoice(String name, BaseElement element) {
            super(name, element);
        }

        /**
         * The getters hand get the expected class and element name so it can return the stored
         * alternative of that kind.
         */
        public ExternalAccountIdentification1Code getCd() {
            return get(ExternalAccountIdentification1Code.class, "Cd");
        }

        /**
         * The factories build an instance from a single alternative, tagged with "Cd" or "Prtry".
         */
        public static AccountSchemeNameChoice fromCd(ExternalAccountIdentification1Code val) {
            return new AccountSchemeNameChoice("Cd", val);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static AccountSchemeNameChoice fromPrtry(Max35Text val) {
            return new AccountSchemeNameChoice("Prtry", val);
        }

        /**
         * Zero constructor
         */
        public AccountSchemeNameChoice() {
        }

        /**
         * Called by the outer createChild to decide whether to start a choice. It is true only for
         * "Cd" or "Prtry" in the parent namespace.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }

        /**
         * This nested choice reports true from isSubSequence, while the outer class keeps the
         * inherited behaviour.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                // all alternatives share the same position
                int pos = 0;
                if ("Cd".equals(localName)) {
                    if (parser.allowChild(pos)) {
                        // setElement stores the name and the new object and returns the object so
                        // the parser fills it. Both alternatives are tested with the same pos, 0.
                        return setElement(localName, new ExternalAccountIdentification1Code());
                    } else return null;
                }
                if ("Prtry".equals(localName)) {
                    if (parser.allowChild(pos)) {
                        return setElement(localName, new Max35Text());
                    } else return null;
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
     * 1..1
     */
    private AccountSchemeNameChoice choice1;

    public AccountSchemeNameChoice getChoice1() {
        return choice1;
    }

    /**
     * Constructor
     */
    public AccountSchemeName1Choice(AccountSchemeNameChoice choice1) {
        this.choice1 = choice1;
    }

    /**
     * Zero constructor
     */
    public AccountSchemeName1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // A choice is created only when matches accepts the element and the parser allows position
        // 0; otherwise the result is null.
        if (AccountSchemeNameChoice.matches(parser, uri, localName)) {
            if (parser.allowChild(0)) {
                this.choice1 = new AccountSchemeNameChoice();
                return this.choice1;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Delegates to the choice, so output contains only the chosen alternative's element.
        this.choice1.printValue(writer);
    }
}
