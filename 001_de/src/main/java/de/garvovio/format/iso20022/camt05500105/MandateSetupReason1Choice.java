/*
 * Represents an XML choice whose content is either a Cd ExternalMandateSetupReason1Code or a Prtry
 * Max70Text, the latter limited to 1 to 70 characters by Max70Text in this package. The outer
 * class keeps one MandateSetupReason1Choice_C1. While parsing, its createChild uses the static
 * matches test to spot either option name and returns a new empty C1, whose own createChild
 * creates the code or text value under that name. Printing is handed wholly to the held option, so
 * the outer class contributes no element of its own.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class MandateSetupReason1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    public static class MandateSetupReason1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected MandateSetupReason1Choice_C1(final String type, final BaseElement value) {

            // The name passed here must be Cd or Prtry, the names the typed getters ask for. The
            // two factories are the callers that supply them.
            super(type, value);
        }

		public ExternalMandateSetupReason1Code getCd() {
            return this.get(ExternalMandateSetupReason1Code.class, "Cd");
        }

        public static MandateSetupReason1Choice_C1 fromCd(final ExternalMandateSetupReason1Code value) {

            return new MandateSetupReason1Choice_C1("Cd", value);
        }

		public Max70Text getPrtry() {
            return this.get(Max70Text.class, "Prtry");
        }

        public static MandateSetupReason1Choice_C1 fromPrtry(final Max70Text value) {

            return new MandateSetupReason1Choice_C1("Prtry", value);
        }

	public MandateSetupReason1Choice_C1() {
        }

        /**
         * Static so the outer class can check a tag before any option instance exists. Both names
         * count only inside the parent's namespace; anything else returns false.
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

            if (parser.isParentUri(namespaceURI)) {
                // Both options pass the shared index 0 to allowChild. setElement stores the tag
                // name with a new empty value, and its result is returned for the parser to fill.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new ExternalMandateSetupReason1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new Max70Text());
                }
            }

            return null;
        }

        @Override
        protected void endElement(final ElementParser parser) throws SAXException {

            parser.checkLastMandatory(0);
        }
    }

    private MandateSetupReason1Choice_C1 choice1;


    public MandateSetupReason1Choice_C1 getChoice1() { return this.choice1; }

    public MandateSetupReason1Choice(final MandateSetupReason1Choice_C1 choice1) {

        this.choice1 = choice1;
    }

    public MandateSetupReason1Choice() {

    }



    @Override
    protected BaseElement createChild(final ElementParser parser, final String namespaceURI, final String localName, final String qName) throws SAXException {

        // allowChild is asked only once the name matches, so unrelated tags never reach it and
        // simply yield null.
        if (MandateSetupReason1Choice_C1.matches(parser, namespaceURI, localName)) {
            if (parser.allowChild(0)) {
                return this.choice1 = new MandateSetupReason1Choice_C1();
            }
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter writer) {

		// choice1 must be set by the one-argument constructor or by parsing before this runs, or
		// the call throws NullPointerException.
		this.choice1.printValue(writer);
    }
}
