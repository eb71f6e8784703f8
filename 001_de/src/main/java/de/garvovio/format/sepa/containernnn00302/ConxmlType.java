/*
 * Data model for the container document, used for both reading and writing. When reading, the
 * element parser calls createChild for each start tag, so the object tree fills itself from the
 * XML, and calls endElement at each end tag. When writing, printValue emits the children in the
 * same fixed order. ConxmlType holds a ContainerId block, a creation timestamp and a choice among
 * three lists of payment messages. The nested text types check their own length and pattern when
 * their element ends. A bad value therefore fails parsing with a SAXParseException that carries
 * the parser's location.
 */
package de.garvovio.format.sepa.containernnn00302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ConxmlType extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * ContainerId block: three text children, read in the order SenderId, IdType, TimeStamp and
     * written back in that same order.
     */
    public static class Conxml_L1 extends BaseElement {
        private static final long serialVersionUID = 1L;

        /**
         * SenderId text: only an upper bound is checked, so an empty value passes while 23
         * characters fail.
         */
        public static class Conxml_L1_L1 extends TextValue {
            private static final long serialVersionUID = 1L;

            public Conxml_L1_L1(String value) {
                super(value);
            }

            public Conxml_L1_L1() {
                super();
            }

            @Override
            protected void endElement(ElementParser parser) throws SAXException {
                super.endElement(parser);
                // This runs after the base class has collected the text, so value holds the full
                // element content.
                if (value.length() > 22)
                    throw new SAXParseException("Max length of " + 22 + " exeeded.", parser.getLocator());
            }
        }

        public static class Conxml_L1_L2 extends TextValue {
            private static final long serialVersionUID = 1L;

            public Conxml_L1_L2(String value) {
                super(value);
            }

            public Conxml_L1_L2() {
                super();
            }

            @Override
            protected void endElement(ElementParser parser) throws SAXException {
                super.endElement(parser);
                // IdType accepts 1 to 4 characters; for example "ABCD" passes, while "" and
                // "ABCDE" are rejected.
                if (value.length() < 1)
                    throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
                if (value.length() > 4)
                    throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
            }
        }

        public static class Conxml_L1_L3 extends TextValue {
            private static final long serialVersionUID = 1L;

            public Conxml_L1_L3(String value) {
                super(value);
            }

            public Conxml_L1_L3() {
                super();
            }

            /**
             * Nine decimal digits, checked by the parser after the two length checks below.
             */
            private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}");

            @Override
            protected void endElement(ElementParser parser) throws SAXException {
                super.endElement(parser);
                // The value must be exactly nine characters. A value such as "12345678A" passes
                // both length checks and is then rejected by the pattern check, which requires the
                // parser to be a TextValue.TextParser.
                if (value.length() < 9)
                    throw new SAXParseException("Min length of " + 9 + " undershoot.", parser.getLocator());
                if (value.length() > 9)
                    throw new SAXParseException("Max length of " + 9 + " exeeded.", parser.getLocator());
                ((TextValue.TextParser) parser).checkPattern(PATTERN);
            }
        }

        private Conxml_L1_L1 senderId;
        private Conxml_L1_L2 idType;
        private Conxml_L1_L3 timeStamp;

        public Conxml_L1_L1 getSenderId() {
            return senderId;
        }

        public Conxml_L1_L2 getIdType() {
            return idType;
        }

        public Conxml_L1_L3 getTimeStamp() {
            return timeStamp;
        }

        public Conxml_L1(Conxml_L1_L1 senderId, Conxml_L1_L2 idType, Conxml_L1_L3 timeStamp) {
            super();
            this.senderId = senderId;
            this.idType = idType;
            this.timeStamp = timeStamp;
        }

        public Conxml_L1() {
            super();
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
                throws SAXException {
            // Each recognised name in the parent's namespace is paired with its position (0, 1, 2)
            // in the call to allowChild. The new object is stored in its field and returned for
            // the parser to fill; any other element gives null.
            if (parser.isParentUri(namespaceUri)) {
                if ("SenderId".equals(localName) && parser.allowChild(0))
                    return senderId = new Conxml_L1_L1();
                if ("IdType".equals(localName) && parser.allowChild(1))
                    return idType = new Conxml_L1_L2();
                if ("TimeStamp".equals(localName) && parser.allowChild(2))
                    return timeStamp = new Conxml_L1_L3();
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Passes 2, the position of TimeStamp, the last of the three children, to the parser's
            // mandatory-child check when the block closes.
            parser.checkLastMandatory(2);
        }

        @Override
        protected void printValue(XmlWriter parser) {
            // Writes the children with a null namespace argument, in the same order the parser
            // expects them.
            parser.writeNamespacedElement(null, "SenderId", senderId);
            parser.writeNamespacedElement(null, "IdType", idType);
            parser.writeNamespacedElement(null, "TimeStamp", timeStamp);
        }
    }

    /**
     * Choice among three message lists, each stored under its element name: MsgPain001, MsgPain002
     * or MsgPain008. The parent creates it when one of the three names appears, and isSubSequence
     * places its children in the parent's sequence.
     */
    public static class Conxml_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected Conxml_C1(String name, BaseElement value) {
            super(name, value);
        }

        /**
         * Returns the list stored under MsgPain001; the unchecked cast is needed because
         * ElementList.class carries no element type.
         */
        @SuppressWarnings("unchecked")
        public ElementList<MsgPain001> getMsgPain001s() {
            return get(ElementList.class, "MsgPain001");
        }

        /**
         * Builds a choice holding the given list under the name MsgPain001; the other two
         * factories do the same for their names.
         */
        public static Conxml_C1 fromMsgPain001s(ElementList<MsgPain001> value) {
            return new Conxml_C1("MsgPain001", value);
        }

        @SuppressWarnings("unchecked")
        public ElementList<MsgPain002> getMsgPain002s() {
            return get(ElementList.class, "MsgPain002");
        }

        public static Conxml_C1 fromMsgPain002s(ElementList<MsgPain002> value) {
            return new Conxml_C1("MsgPain002", value);
        }

        @SuppressWarnings("unchecked")
        public ElementList<MsgPain008> getMsgPain008s() {
            return get(ElementList.class, "MsgPain008");
        }

        public static Conxml_C1 fromMsgPain008s(ElementList<MsgPain008> value) {
            return new Conxml_C1("MsgPain008", value);
        }

        public Conxml_C1() {
            super();
        }

        /**
         * Lets the parent decide, before any choice object exists, whether an element starts this
         * choice; only the three message names in the parent's namespace match.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {
            if (parser.isParentUri(namespaceUri)) {
                if ("MsgPain001".equals(localName))
                    return true;
                if ("MsgPain002".equals(localName))
                    return true;
                if ("MsgPain008".equals(localName))
                    return true;
            }
            return false;
        }

        /**
         * Returning true marks the choice as part of the enclosing sequence rather than an element
         * with its own tag.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(namespaceUri)) {
                // All three branches use position 0, since the choice has a single slot. The new
                // ElementList is stored under its element name by setElement and returned to
                // receive the messages of that name.
                if ("MsgPain001".equals(localName) && parser.allowOrIsChild(0))
                    return setElement(localName, new ElementList<MsgPain001>(
                                    MsgPain001.class, localName));
                if ("MsgPain002".equals(localName) && parser.allowOrIsChild(0))
                    return setElement(localName, new ElementList<MsgPain002>(
                                    MsgPain002.class, localName));
                if ("MsgPain008".equals(localName) && parser.allowOrIsChild(0))
                    return setElement(localName, new ElementList<MsgPain008>(
                                    MsgPain008.class, localName));
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Passes 0, the single slot of the choice, to the parser's mandatory-child check.
            parser.checkLastMandatory(0);
        }
    }

    /**
     * ContainerId block at position 0; the two-argument constructor leaves it null, so it is
     * filled by parsing or through setContainerId.
     */
    private Conxml_L1 containerId;

    public Conxml_L1 getContainerId() {
        return containerId;
    }

    public void setContainerId(Conxml_L1 containerId) {
        this.containerId = containerId;
    }

    /**
     * Creation timestamp at position 1; it has no setter and is set only by the constructor or
     * while parsing.
     */
    private ISODateTime creDtTm;

    public ISODateTime getCreDtTm() {
        return creDtTm;
    }

    /**
     * Message choice at position 2; printValue dereferences it, so it must be set before writing.
     */
    private Conxml_C1 choice1;

    public Conxml_C1 getChoice1() {
        return choice1;
    }

    public ConxmlType(ISODateTime creDtTm, Conxml_C1 choice1) {
        super();
        this.creDtTm = creDtTm;
        this.choice1 = choice1;
    }

    public ConxmlType() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("ContainerId".equals(localName) && parser.allowChild(0))
                return containerId = new Conxml_L1();
            if ("CreDtTm".equals(localName) && parser.allowChild(-1, 1))
                return creDtTm = new ISODateTime();
        }
        // The choice is tested outside the namespace block because matches checks the namespace
        // itself; a match creates an empty choice at position 2.
        if (Conxml_C1.matches(parser, namespaceUri, localName) && parser.allowChild(2))
            return choice1 = new Conxml_C1();
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 2, the position of the message choice, to the parser's mandatory-child check when
        // the container ends.
        parser.checkLastMandatory(2);
    }

    @Override
    protected void printValue(XmlWriter parser) {
        parser.writeNamespacedElement(null, "ContainerId", containerId);
        parser.writeNamespacedElement(null, "CreDtTm", creDtTm);
        // The choice is written in place, with no wrapper element of its own, after ContainerId
        // and CreDtTm.
        choice1.printValue(parser);
    }
}
