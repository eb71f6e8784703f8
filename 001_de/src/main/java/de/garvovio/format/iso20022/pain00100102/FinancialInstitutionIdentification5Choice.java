/*
 * Models an institution identification that holds exactly one of five alternatives. The outer
 * element owns a single choice1 object, created as soon as any of the five names appears. The
 * nested class stores the chosen alternative under its element name using the SingleElement base.
 * Parsing flows from the outer createChild, which tests the name with matches, into the inner
 * createChild, which builds the concrete child through setElement. For output, the outer
 * printValue delegates straight to the inner object, so no separate wrapper element is written for
 * the choice.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification5Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds one of BIC, ClrSysMmbId, NmAndAdr, PrtryId or CmbndId as a single key and value pair.
     * The static from methods build it with the key that matches the element name. The getters
     * read back the entry stored under their own key, typed to the expected class.
     */
    public static class FinancialInstitutionIdentification5Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /**
         * The constructor is protected, so outside code builds instances through the static from
         * methods. Those pass the matching element name as the key.
         */
        protected FinancialInstitutionIdentification5Choice_C1(String key, BaseElement value) {
            super(key, value);
        }

        /**
         * Reads from the SingleElement base the entry stored under the key BIC, typed as
         * BICIdentifier.
         */
        public BICIdentifier getBIC() {
            return get(BICIdentifier.class, "BIC");
        }

        /**
         * Uses the key "BIC", which is the same string createChild passes to setElement when
         * parsing a BIC. Values built here and values parsed from input are therefore stored under
         * the same key.
         */
        public static FinancialInstitutionIdentification5Choice_C1 fromBIC(BICIdentifier bIC) {
            return new FinancialInstitutionIdentification5Choice_C1("BIC", bIC);
        }

        public ClearingSystemMemberIdentification3Choice getClrSysMmbId() {
            return get(ClearingSystemMemberIdentification3Choice.class, "ClrSysMmbId");
        }

        public static FinancialInstitutionIdentification5Choice_C1 fromClrSysMmbId(ClearingSystemMemberIdentification3Choice clrSysMmbId) {
            return new FinancialInstitutionIdentification5Choice_C1("ClrSysMmbId", clrSysMmbId);
        }

        public NameAndAddress7 getNmAndAdr() {
            return get(NameAndAddress7.class, "NmAndAdr");
        }

        public static FinancialInstitutionIdentification5Choice_C1 fromNmAndAdr(NameAndAddress7 nmAndAdr) {
            return new FinancialInstitutionIdentification5Choice_C1("NmAndAdr", nmAndAdr);
        }

        public GenericIdentification3 getPrtryId() {
            return get(GenericIdentification3.class, "PrtryId");
        }

        public static FinancialInstitutionIdentification5Choice_C1 fromPrtryId(GenericIdentification3 prtryId) {
            return new FinancialInstitutionIdentification5Choice_C1("PrtryId", prtryId);
        }

        public FinancialInstitutionIdentification3 getCmbndId() {
            return get(FinancialInstitutionIdentification3.class, "CmbndId");
        }

        public static FinancialInstitutionIdentification5Choice_C1 fromCmbndId(FinancialInstitutionIdentification3 cmbndId) {
            return new FinancialInstitutionIdentification5Choice_C1("CmbndId", cmbndId);
        }

        /**
         * Used by the outer createChild during parsing; setElement fills the entry afterwards.
         */
        public FinancialInstitutionIdentification5Choice_C1() {
        }

        /**
         * Lets the outer element decide, before it creates anything, whether an incoming name in
         * the parent namespace starts this choice. It returns true for exactly the five
         * alternative names and false otherwise.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {

            if (parser.isParentUri(namespaceUri)) {
                if ("BIC".equals(localName)) {
                    return true;
                }
                if ("ClrSysMmbId".equals(localName)) {
                    return true;
                }
                if ("NmAndAdr".equals(localName)) {
                    return true;
                }
                if ("PrtryId".equals(localName)) {
                    return true;
                }
                if ("CmbndId".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returning true marks this element as a sub-sequence within its parent.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException {

            if (parser.isParentUri(namespaceUri)) {
                // Every alternative uses position 0, so all five compete for the same single slot.
                // setElement records the local name as the key and returns the new child for the
                // parser to fill.
                if ("BIC".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new BICIdentifier());
                }
                if ("ClrSysMmbId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ClearingSystemMemberIdentification3Choice());
                }
                if ("NmAndAdr".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new NameAndAddress7());
                }
                if ("PrtryId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new GenericIdentification3());
                }
                if ("CmbndId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new FinancialInstitutionIdentification3());
                }
            }
            return null;
        }

        /**
         * Position 0 is the one slot shared by all five alternatives, and it is what
         * checkLastMandatory receives.
         */
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    /**
     * This is null until parsing meets a matching name, unless it was supplied through the
     * constructor.
     */
    private FinancialInstitutionIdentification5Choice_C1 choice1;

    public FinancialInstitutionIdentification5Choice_C1 getChoice1() {
        return choice1;
    }

    public FinancialInstitutionIdentification5Choice(FinancialInstitutionIdentification5Choice_C1 choice1) {

        this.choice1 = choice1;
    }

    public FinancialInstitutionIdentification5Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException {
        // The namespace test happens inside matches, so no separate isParentUri call is needed
        // here. The choice takes position 0 of the outer element.
        if (FinancialInstitutionIdentification5Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0)) {
            choice1 = new FinancialInstitutionIdentification5Choice_C1();
            return choice1;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0, the single choice slot, is handed to checkLastMandatory when the outer
        // element closes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlPrinter) {
        // Delegating to the inner printValue writes the chosen child directly in place. For
        // example, a BIC choice appears as a BIC element, with no extra element named after the
        // choice.
        choice1.printValue(xmlPrinter);
    }

}
