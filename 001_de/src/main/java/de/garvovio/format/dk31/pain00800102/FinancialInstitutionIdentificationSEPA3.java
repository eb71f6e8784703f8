/*
 * Models an element whose content is one of two alternatives, BIC or Othr, held in a nested choice
 * object. While parsing, the outer createChild asks matches whether the tag belongs to the choice
 * and, if so, stores and returns a fresh choice object. That object's own createChild then builds
 * the concrete BICIdentifier or OthrIdentification. In code, fromBIC or fromOthr build the choice
 * and the outer constructor takes it. printValue hands output straight to the choice, so no
 * wrapper tag of its own is written.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // matches accepts only BIC or Othr in the parent's namespace; any other tag makes this
        // method return null without touching choice1.
        if(FinancialInstitutionIdentificationSEPA3_C1.matches(parser, uri, localName)) {
            if (parser.allowChild(0)) {
                return (this.choice1 = new FinancialInstitutionIdentificationSEPA3_C1());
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
        // choice1 must be set before printing, by the constructor or by parsing; on a
        // default-constructed instance it is null and this call throws NullPointerException.
        this.choice1.printValue(writer);
    }
    
    private FinancialInstitutionIdentificationSEPA3_C1 choice1;
    public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
        return this.choice1;
    }
    
    public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected FinancialInstitutionIdentificationSEPA3_C1(String name, BaseElement element) {
            super(name, element);
        }
        
        /**
         * Reads through the inherited get, keyed by BICIdentifier.class and the tag name "BIC"
         * under which fromBIC and createChild store the element.
         */
        public BICIdentifier getBIC() {
            return get(BICIdentifier.class, "BIC");
        }

        public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier element) {
            return new FinancialInstitutionIdentificationSEPA3_C1("BIC", element);
        }

        public OthrIdentification getOthr() {
            return get(OthrIdentification.class, "Othr");
        }

        public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification element) {
            return new FinancialInstitutionIdentificationSEPA3_C1("Othr", element);
        }

        public FinancialInstitutionIdentificationSEPA3_C1() {
            super();
        }

        static boolean matches(ElementParser parser, String uri, String localName) {
            if(parser.isParentUri(uri)) {
                if ("BIC".equals(localName)) {
                    return true;
                } else if ("Othr".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }
        
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if(parser.isParentUri(uri)) {
                // Both alternatives are checked against index 0 because they occupy the same
                // position. The name passed to setElement is the same string that getBIC or
                // getOthr later looks up.
                if ("BIC".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement(localName, new BICIdentifier());
                    }
                } else if ("Othr".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement(localName, new OthrIdentification());
                    }
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }
    
    public FinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3_C1 choice1) {
        super();
        
        this.choice1 = choice1;
    }
    
    public FinancialInstitutionIdentificationSEPA3() {
        super();
    }
}
