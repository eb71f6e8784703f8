/*
 * Holds one of two alternatives, a DocumentType5Code under the tag Cd or a Max35Text under Prtry,
 * for SAX-driven parsing and XML output. The outer element creates its nested C1 holder when the
 * parser meets either tag in the parent namespace, and C1 then stores the value under that tag's
 * name. On output the outer element writes no tag of its own for C1 and has C1 print its contents
 * directly inside the enclosing element.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Carries the chosen alternative, which is stored and looked up by the tag name Cd or Prtry.
     */
    public static class ReferredDocumentType1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected ReferredDocumentType1Choice_C1(String elementName, BaseElement parent) {
            super(elementName, parent);
        }

        public DocumentType5Code getCd() {
            return get(DocumentType5Code.class, "Cd");
        }

        /**
         * Builds the Cd alternative by passing the tag name and the value to the two-argument
         * constructor; fromPrtry does the same for Prtry.
         */
        public static ReferredDocumentType1Choice_C1 fromCd(DocumentType5Code cd) {
            return new ReferredDocumentType1Choice_C1("Cd", cd);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static ReferredDocumentType1Choice_C1 fromPrtry(Max35Text prtry) {
            return new ReferredDocumentType1Choice_C1("Prtry", prtry);
        }

        public ReferredDocumentType1Choice_C1() {
            super();
        }

        /**
         * Static check that lets the outer element test a tag before creating a C1, using the same
         * namespace and name tests as createChild below.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) {
                    return true;
                }
                if ("Prtry".equals(localName)) {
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
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) {
                    // Cd and Prtry both ask the parser for index 0, so the two alternatives
                    // compete for the same single position.
                    if (parser.allowChild(0)) {
                        return setElement("Cd", new DocumentType5Code());
                    }
                }
                if ("Prtry".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement("Prtry", new Max35Text());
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

    private ReferredDocumentType1Choice_C1 choice1;

    public ReferredDocumentType1Choice_C1 getChoice1() {
        return choice1;
    }

    public ReferredDocumentType1Choice(ReferredDocumentType1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public ReferredDocumentType1Choice() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        // A holder is created only when C1 would accept the tag; it is kept in choice1 and
        // returned as the new child, and a later accepted match replaces the stored holder.
        if (ReferredDocumentType1Choice_C1.matches(parser, uri, localName)) {
            if (parser.allowChild(0)) {
                choice1 = new ReferredDocumentType1Choice_C1();
                return choice1;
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
        // Requires choice1 to be set: after the no-argument constructor with no parsed child it is
        // null, and this call throws NullPointerException.
        choice1.printValue(writer);
    }
}
