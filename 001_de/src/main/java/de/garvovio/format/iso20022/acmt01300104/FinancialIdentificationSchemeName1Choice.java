/*
 * Choice element holding either a code (Cd) or a proprietary text (Prtry) for a financial
 * identification scheme name. The outer class creates one CodeOrProprietary as soon as matches
 * sees Cd or Prtry. That nested SingleElement then creates the actual value and records it with
 * its tag name through setElement. On output, printValue hands straight to the nested element, so
 * the chosen Cd or Prtry tag is written directly inside this element's own content.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the one chosen child under its tag name. The getters look the value up by class and
     * name, and the static from methods build an instance already set to Cd or Prtry.
     */
    public static class CodeOrProprietary extends SingleElement {
		private static final long serialVersionUID = 1L;
        protected CodeOrProprietary(String _name, BaseElement _element) {
            super(_name, _element);
        }
        public ExternalFinancialInstitutionIdentification1Code getCd() {
            return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
        }
        public static CodeOrProprietary fromCd(ExternalFinancialInstitutionIdentification1Code _value) {
            return new CodeOrProprietary("Cd", _value);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static CodeOrProprietary fromPrtry(Max35Text _value) {
            return new CodeOrProprietary("Prtry", _value);
        }
        public CodeOrProprietary() {
        }
        /**
         * Lets the outer createChild decide from the tag name and namespace alone whether to open
         * a CodeOrProprietary, before any child value exists.
         */
        static boolean matches(ElementParser _parser, String _uri, String _localName) {
            if (_parser.isParentUri(_uri)) {
                if ("Cd".equals(_localName))
                    return true;
                if ("Prtry".equals(_localName))
                    return true;
            }
            return false;
        }
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        @Override
        protected BaseElement createChild(ElementParser _parser, String _uri, String _localName, String _qname)  throws SAXException {
            if (_parser.isParentUri(_uri)) {
                // Both branches pass allowChild(0), since Cd and Prtry are alternatives for the
                // same single slot.
                if ("Cd".equals(_localName)&& _parser.allowChild(0)) {
                    return(setElement(_localName, new ExternalFinancialInstitutionIdentification1Code()));
                }
                if ("Prtry".equals(_localName)&& _parser.allowChild(0)) {
                    return(setElement(_localName, new Max35Text()));
                }
            }
            return null;
        }
        @Override
        protected void endElement(ElementParser _parser)  throws SAXException {
            // Position 0, the one slot Cd or Prtry fills, is the last mandatory child, so closing
            // with neither is checked by the parser.
            _parser.checkLastMandatory(0);
        }
    }
    private CodeOrProprietary choice1;
    public CodeOrProprietary getChoice1() {
        return choice1;
    }
    /**
     * Takes a CodeOrProprietary such as one built by fromCd or fromPrtry.
     */
    public FinancialIdentificationSchemeName1Choice(CodeOrProprietary choice1) {
        this.choice1 = choice1;
    }
    public FinancialIdentificationSchemeName1Choice() {
    }
    @Override
    protected BaseElement createChild(ElementParser _parser, String _uri, String _localName, String _qname)  throws SAXException {
        if (CodeOrProprietary.matches(_parser, _uri, _localName) && _parser.allowChild(0)) {
            return(choice1 = new CodeOrProprietary());
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser _parser)  throws SAXException {
        _parser.checkLastMandatory(0);
    }
    /**
     * choice1 must be set, by the constructor or by parsing, before printing; after the
     * no-argument constructor and no parse it is null, and the call throws NullPointerException.
     */
    @Override
    protected void printValue(XmlWriter _writer) {
        choice1.printValue(_writer);
    }
}
