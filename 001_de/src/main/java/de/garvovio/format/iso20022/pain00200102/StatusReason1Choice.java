/*
 * Holds a choice between a TransactionRejectReason2Code child named Cd and a Max35Text child named
 * Prtry, kept inside a StatusReason1Choice_C1 object. When parsing, the outer createChild uses
 * StatusReason1Choice_C1.matches to recognise either name, then creates an empty C1 and returns
 * it. The C1's own createChild builds the concrete value through setElement. For writing, the
 * outer printValue delegates entirely to the C1, so the stored C1 decides which child is written.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StatusReason1Choice 
    extends NamespacedElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Stores one named child, Cd or Prtry, through the inherited SingleElement storage. fromCd and
     * fromPrtry choose the name, and getCd and getPrtry read the child back by class and name.
     */
    public static class StatusReason1Choice_C1
        extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        protected StatusReason1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }
        
        public TransactionRejectReason2Code getCd() {
            return get(TransactionRejectReason2Code.class, "Cd");
        }

        public static StatusReason1Choice_C1
        fromCd(TransactionRejectReason2Code value) {
            return new StatusReason1Choice_C1("Cd", value);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static StatusReason1Choice_C1
        fromPrtry(Max35Text value) {
            return new StatusReason1Choice_C1("Prtry", value);
        }

        public StatusReason1Choice_C1() {}

        /**
         * Shared test for the outer createChild. It returns true only for Cd or Prtry in the
         * parent's namespace and does not consult allowChild.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            return parser.isParentUri(uri)
                && ("Cd".equals(localName)
                    || "Prtry".equals(localName));
        }
        
        @Override
        protected BaseElement createChild(
            ElementParser parser, String uri, String localName, String qName)
            throws SAXException
        {
            if(!parser.isParentUri(uri)) {
                return null;
            }
            // Both alternatives are checked at position 0, the single slot this choice fills.
            // setElement records the local name together with the new value object.
            if("Cd".equals(localName) && parser.allowChild(0)) {
                return setElement(localName, new TransactionRejectReason2Code());
            } else if("Prtry".equals(localName) && parser.allowChild(0)) {
                return setElement(localName, new Max35Text());
            } else {
                return null;
            }
        }

        @Override
        protected void endElement(ElementParser parser)
            throws SAXException
        {
            parser.checkLastMandatory(0);
        }
    }
    
    @Override
    public String name() {
        return "StatusReason1Choice";
    }

    @Override
    protected void addNamespaceDecls(XmlWriter xmlWriter) {
    }

    private StatusReason1Choice_C1 choice1;

    public StatusReason1Choice_C1 getChoice1() {
        return choice1;
    }

    public StatusReason1Choice(StatusReason1Choice_C1 choice1) {
        this.choice1 = choice1;

    }

    public StatusReason1Choice() {}

    @Override
    protected BaseElement createChild(
        ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if(!StatusReason1Choice_C1.matches(parser, uri, localName)) {
            return null;
        }
        // A fresh C1 replaces any earlier choice1 each time a matching element is accepted.
        if(!parser.allowChild(0)) {
            return null;
        }
        choice1 = new StatusReason1Choice_C1();
        return choice1;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // choice1 must be set. With the no-argument constructor and nothing parsed it is null, and
        // this call throws NullPointerException.
        choice1.printValue(xmlWriter);
    }
}
