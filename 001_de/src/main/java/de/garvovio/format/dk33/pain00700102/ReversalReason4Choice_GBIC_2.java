/*
 * Models an XML choice that here carries only a Cd reversal-reason code, in the same two-level
 * shape as ReversalReason4Choice_GBIC. The outer element recognises Cd through C1.matches and
 * keeps a fresh C1 in choice1. C1.createChild then creates the ExternalReversalReason1Code and
 * stores it via setElement under the name "Cd". Output is delegated to choice1.printValue.
 * checkLastMandatory(0) runs when either level's element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReversalReason4Choice_GBIC_2
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    /**
     * Null after the no-argument constructor until parsing meets a Cd. Because printValue calls
     * through it unchecked, writing before it is set throws NullPointerException.
     */
    private ReversalReason4Choice_GBIC_2_C1 choice1;

    public static class ReversalReason4Choice_GBIC_2_C1
        extends SingleElement
    {

        private static final long serialVersionUID = 1L;

        protected ReversalReason4Choice_GBIC_2_C1(String memberName, BaseElement memberObj) {
            super(memberName, memberObj);
        }

        public ExternalReversalReason1Code getCd() {
            return get(ExternalReversalReason1Code.class, "Cd");
        }

        /**
         * Creates a C1 already holding the code, for handing to the one-argument outer constructor
         * when building output.
         */
        public static ReversalReason4Choice_GBIC_2_C1 fromCd(ExternalReversalReason1Code cd) {
            return new ReversalReason4Choice_GBIC_2_C1("Cd", cd);
        }

        public ReversalReason4Choice_GBIC_2_C1() {
            super();
        }

        /**
         * Returns true only for "Cd" in the parent namespace and does not consult allowChild,
         * which the outer createChild checks separately afterwards.
         */
        static boolean matches(ElementParser parser, String currentUri, String name) {
            if (parser.isParentUri(currentUri)) {
                if ("Cd".equals(name)) {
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
        protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
            throws SAXException
        {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(name)&&parser.allowChild(0)) {
                    // The code object is returned so its text can be read into the member that
                    // setElement recorded.
                    return setElement(name, new ExternalReversalReason1Code());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser)
            throws SAXException
        {
            parser.checkLastMandatory(0);
        }

    }

    public ReversalReason4Choice_GBIC_2_C1 getChoice1() {
        return choice1;
    }

    public ReversalReason4Choice_GBIC_2(ReversalReason4Choice_GBIC_2_C1 choice1)
    {
        super();
        this.choice1 = choice1;
    }

    public ReversalReason4Choice_GBIC_2() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (ReversalReason4Choice_GBIC_2_C1 .matches(parser, uri, name)&&parser.allowChild(0)) {
            return choice1 = new ReversalReason4Choice_GBIC_2_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
            throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        choice1 .printValue(writer);
    }

}
