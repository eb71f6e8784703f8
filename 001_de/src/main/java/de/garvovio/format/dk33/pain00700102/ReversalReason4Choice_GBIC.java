/*
 * Models an XML choice whose only alternative here is a Cd reversal-reason code. The outer
 * createChild uses C1.matches to recognise Cd, then stores an empty C1 in choice1. C1.createChild
 * builds the ExternalReversalReason1Code and registers it with setElement under "Cd". When
 * writing, the outer printValue delegates to choice1, which therefore must be set. Both levels
 * call checkLastMandatory(0) when their element closes.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReversalReason4Choice_GBIC
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    /**
     * Filled by the one-argument constructor or by parsing. The no-argument constructor leaves it
     * null until a Cd element is seen.
     */
    private ReversalReason4Choice_GBIC_C1 choice1;

    public static class ReversalReason4Choice_GBIC_C1
        extends SingleElement
    {

        private static final long serialVersionUID = 1L;

        protected ReversalReason4Choice_GBIC_C1(String memberName, BaseElement memberObj) {
            super(memberName, memberObj);
        }

        public ExternalReversalReason1Code getCd() {
            return get(ExternalReversalReason1Code.class, "Cd");
        }

        /**
         * Pair with the one-argument outer constructor to build a reason from a code object rather
         * than from XML.
         */
        public static ReversalReason4Choice_GBIC_C1 fromCd(ExternalReversalReason1Code cd) {
            return new ReversalReason4Choice_GBIC_C1("Cd", cd);
        }

        public ReversalReason4Choice_GBIC_C1() {
            super();
        }

        /**
         * A plain name test with no gating. A name other than Cd, such as "Prtry", returns false,
         * and the outer createChild then returns null.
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

    public ReversalReason4Choice_GBIC_C1 getChoice1() {
        return choice1;
    }

    public ReversalReason4Choice_GBIC(ReversalReason4Choice_GBIC_C1 choice1)
    {
        super();
        this.choice1 = choice1;
    }

    public ReversalReason4Choice_GBIC() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (ReversalReason4Choice_GBIC_C1 .matches(parser, uri, name)&&parser.allowChild(0)) {
            return choice1 = new ReversalReason4Choice_GBIC_C1();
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
