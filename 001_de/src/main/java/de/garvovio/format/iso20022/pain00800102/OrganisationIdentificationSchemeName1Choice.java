/*
 * Represents the choice between a Cd code and a Prtry text naming an organisation identification
 * scheme. The nested OrganisationIdentificationSchemeName1Choice_C1 holds the chosen branch as one
 * named element. In code it is built with fromCd or fromPrtry. During parsing, the outer
 * createChild creates it empty, and its own createChild adds the value through setElement. Both
 * levels accept the same two names in the parent's namespace, because the outer level reuses
 * matches. printValue adds nothing itself and forwards to the holder.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /**
         * The type string chosen by fromCd or fromPrtry selects the branch, and the getters later
         * read the value back under that same name.
         */
        protected OrganisationIdentificationSchemeName1Choice_C1(final String type, final BaseElement value) {

            super(type, value);
        }

		public ExternalOrganisationIdentification1Code getCd() {
            return this.get(ExternalOrganisationIdentification1Code.class, "Cd");
        }

        public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(final ExternalOrganisationIdentification1Code value) {

            return new OrganisationIdentificationSchemeName1Choice_C1("Cd", value);
        }

		public Max35Text getPrtry() {
            return this.get(Max35Text.class, "Prtry");
        }

        public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(final Max35Text value) {

            return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", value);
        }

	public OrganisationIdentificationSchemeName1Choice_C1() {
        }

        /**
         * Tests only the namespace and the local name, leaving the allowChild(0) check to the
         * outer createChild.
         */
        static boolean matches(final ElementParser parser, final String namespaceURI, final String localName) {

            if (parser.isParentUri(namespaceURI)) {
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
        protected boolean isSubSequence() { return true; }

        @Override
        protected BaseElement createChild(final ElementParser parser, final String namespaceURI, final String localName, final String qName) throws SAXException {

            // The new value is created empty and stored under its local name, so getCd or getPrtry
            // can return it by that name.
            if (parser.isParentUri(namespaceURI)) {
                if ("Cd".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new ExternalOrganisationIdentification1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new Max35Text());
                }
            }

            return null;
        }

        @Override
        protected void endElement(final ElementParser parser) throws SAXException {

            parser.checkLastMandatory(0);
        }
    }

    private OrganisationIdentificationSchemeName1Choice_C1 choice1;


    public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() { return this.choice1; }

    public OrganisationIdentificationSchemeName1Choice(final OrganisationIdentificationSchemeName1Choice_C1 choice1) {

        this.choice1 = choice1;
    }

    public OrganisationIdentificationSchemeName1Choice() {

    }



    @Override
    protected BaseElement createChild(final ElementParser parser, final String namespaceURI, final String localName, final String qName) throws SAXException {

        if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, namespaceURI, localName)) {
            if (parser.allowChild(0)) {
                // The empty holder is assigned to choice1 and returned in one step, and its
                // content comes only from its own createChild.
                return this.choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
            }
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        // Index 0, the only slot this element uses, is passed as the last mandatory child.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter writer) {

		// choice1 must be set before printing, or this throws NullPointerException. The
		// no-argument constructor leaves choice1 null.
		this.choice1.printValue(writer);
    }
}
