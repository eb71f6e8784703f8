/*
 * Models an element whose content is either an OrgId or a PrvtId child, held through the nested
 * _C1 wrapper instead of two separate fields. While parsing, the outer createChild uses the static
 * matches check to spot either tag and creates an empty wrapper. The wrapper's own createChild
 * builds the actual child and records its tag with setElement. For building in code, the static
 * fromOrgId and fromPrvtId factories fix which branch the wrapper holds. printValue hands writing
 * to the wrapper.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party11ChoiceUDbtr extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Part of an XML Choice.
     *
     */
    public static class Party11ChoiceUDbtr_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /**
         * Tag used to uniquely identify the Element:
         * OrgId
         * OPTIONAL
         */
        public OrganisationIdentification8UCdtrUDbtr getOrgId()
        {
            // Reads the held child through SingleElement.get under the OrgId tag, passing the
            // class expected for that branch.
            return get(OrganisationIdentification8UCdtrUDbtr.class, "OrgId");
        }

        /**
         * Tag used to uniquely identify the Element:
         * OrgId
         * OPTIONAL
         */
        public static Party11ChoiceUDbtr_C1 fromOrgId(final OrganisationIdentification8UCdtrUDbtr value)
        {
            // Code-side factory: the tag name passed to the protected constructor decides which
            // branch of the choice is held and later written.
            return new Party11ChoiceUDbtr_C1("OrgId", value);
        }

        /**
         * Tag used to uniquely identify the Element:
         * PrvtId
         * OPTIONAL
         */
        public PersonIdentification5UDbtr getPrvtId()
        {
            // Same lookup as getOrgId, but under the PrvtId tag and class.
            return get(PersonIdentification5UDbtr.class, "PrvtId");
        }

        /**
         * Tag used to uniquely identify the Element:
         * PrvtId
         * OPTIONAL
         */
        public static Party11ChoiceUDbtr_C1 fromPrvtId(final PersonIdentification5UDbtr value)
        {
            return new Party11ChoiceUDbtr_C1("PrvtId", value);
        }

        /**
         * Stores one tag and child pair in the SingleElement base; the public factories are what
         * tie the tag to OrgId or PrvtId.
         */
        protected Party11ChoiceUDbtr_C1(final String tagName, final BaseElement child)
        {
            super(tagName, child);
        }

        public Party11ChoiceUDbtr_C1() {
            // nothing to initialize
        }

        /**
         * Static pre-check used by the outer element. It accepts only the two choice tags in the
         * parent's namespace and does not call allowChild, which leaves the position check to the
         * caller.
         */
        static boolean matches(final ElementParser ctx, final String namespaceURI, final String localName) {
            if (ctx.isParentUri(namespaceURI)) {
                if ("OrgId".equals(localName)) {
                    return true;
                } else
                if ("PrvtId".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            // Marks the wrapper as a sub-sequence for the parser; the outer createChild creates it
            // on an OrgId or PrvtId tag, not on a tag of its own.
            return true;
        }

        @Override
        protected BaseElement createChild(final ElementParser ctx, final String namespaceURI,
                final String localName, final String qName) throws SAXException {
            if (ctx.isParentUri(namespaceURI)) {
                if ("OrgId".equals(localName) && ctx.allowChild(0)) {
                    // setElement records the tag name together with the new child, so the getters
                    // and printing know which branch was taken. Both branches pass index 0 because
                    // they compete for the same single position.
                    return setElement(localName, new OrganisationIdentification8UCdtrUDbtr());
                } else
                if ("PrvtId".equals(localName) && ctx.allowChild(0)) {
                    return setElement(localName, new PersonIdentification5UDbtr());
                }
            }
            return null;
        }

        @Override
        protected void endElement(final ElementParser ctx)
                throws SAXException {
            // Passes 0, the one position that both choice branches share.
            ctx.checkLastMandatory(0);
        }

    }    

    /**
     * Used to identify one of the two parts of the XML Choice.
     *
     */
    public Party11ChoiceUDbtr_C1 getChoice1()
    {
        return choice1;
    }

    /**
     * Used to identify one of the two parts of the XML Choice.
     *
     * Required
     */
    private Party11ChoiceUDbtr_C1 choice1;

    public Party11ChoiceUDbtr(final Party11ChoiceUDbtr_C1 choice1) {
        this.choice1 = choice1;
    }

    public Party11ChoiceUDbtr() {
        // nothing to initialize
    }

    @Override
    protected BaseElement createChild(final ElementParser ctx, final String namespaceURI, final String localName,
            final String qName) throws SAXException {
        if (Party11ChoiceUDbtr_C1.matches(ctx, namespaceURI, localName) && ctx.allowChild(0)) {
            // The wrapper is created empty and kept in choice1; the OrgId or PrvtId object itself
            // is built by the wrapper's createChild.
            return choice1 = new Party11ChoiceUDbtr_C1();
        }
        return null;
    }

    @Override
    protected void endElement(final ElementParser ctx)
            throws SAXException {
        ctx.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter pw) {
        // Calls the wrapper's printValue directly instead of printElement, so no extra tag for the
        // wrapper is written around the chosen child.
        choice1.printValue(pw);
    }

}
