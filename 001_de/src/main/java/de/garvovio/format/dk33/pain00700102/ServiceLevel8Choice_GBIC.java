/*
 * Models an XML choice whose single alternative here is a Cd service-level code. The outer
 * createChild asks C1.matches about the name and keeps a new C1 in choice1. C1.createChild then
 * makes the ExternalServiceLevel1Code_GBIC and records it with setElement under "Cd". Writing
 * hands the writer to choice1.printValue, and both levels call checkLastMandatory(0) when their
 * element closes.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevel8Choice_GBIC
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    /**
     * Left null by the no-argument constructor until a Cd is parsed. It must be set before
     * printValue, which uses it without a null check.
     */
    private ServiceLevel8Choice_GBIC_C1 choice1;

    public static class ServiceLevel8Choice_GBIC_C1
        extends SingleElement
    {

        private static final long serialVersionUID = 1L;

        protected ServiceLevel8Choice_GBIC_C1(String memberName, BaseElement memberObj) {
            super(memberName, memberObj);
        }

        public ExternalServiceLevel1Code_GBIC getCd() {
            return get(ExternalServiceLevel1Code_GBIC.class, "Cd");
        }

        /**
         * Wraps a code in a C1 so the one-argument outer constructor can build the element in
         * code.
         */
        public static ServiceLevel8Choice_GBIC_C1 fromCd(ExternalServiceLevel1Code_GBIC cd) {
            return new ServiceLevel8Choice_GBIC_C1("Cd", cd);
        }

        public ServiceLevel8Choice_GBIC_C1() {
            super();
        }

        /**
         * Recognises only "Cd" in the parent namespace. Any other name, or a foreign namespace,
         * gives false and leads the outer createChild to return null.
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
                    // setElement records the code under "Cd", and its result is returned as the
                    // child whose text gets parsed.
                    return setElement(name, new ExternalServiceLevel1Code_GBIC());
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

    public ServiceLevel8Choice_GBIC_C1 getChoice1() {
        return choice1;
    }

    public ServiceLevel8Choice_GBIC(ServiceLevel8Choice_GBIC_C1 choice1)
    {
        super();
        this.choice1 = choice1;
    }

    public ServiceLevel8Choice_GBIC() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (ServiceLevel8Choice_GBIC_C1 .matches(parser, uri, name)&&parser.allowChild(0)) {
            return choice1 = new ServiceLevel8Choice_GBIC_C1();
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
