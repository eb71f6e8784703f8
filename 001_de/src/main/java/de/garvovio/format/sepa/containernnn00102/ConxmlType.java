/*
 * Models the SEPA container root for both SAX parsing and XML writing. While parsing, createChild
 * is called for each child start tag and returns a new empty element that it also stores in a
 * field, and endElement runs checks when a tag closes. For writing, printValue emits the children
 * in order. The children form the sequence ContainerId, CreDtTm, then a choice of MsgPain001,
 * MsgPain002 or MsgPain008 messages. The nested group and text types enforce length and pattern
 * limits when their element ends.
 */
package de.garvovio.format.sepa.containernnn00102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SEPA XML Container
 */
public class ConxmlType extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /** Group (Container ID) */
    public static class Conxml_L1 extends BaseElement
    {
        private static final long serialVersionUID = 1L;
        /** Sender ID */
        public static class Conxml_L1_L1 extends TextValue
        {
            private static final long serialVersionUID = 1L;
            /**
             * Konstruktor
             * @param value Wert
             */
            public Conxml_L1_L1(String value)
            {
                super(value);
            }

            /**
             * Konstruktor ohne Initialisierung
             */
            public Conxml_L1_L1()
            {
                super();
            }

            @Override protected void endElement(ElementParser parser) throws SAXException
            {
                super.endElement(parser);
                // SenderId allows up to 22 characters and checks no minimum, so an empty value
                // passes; the check runs after super.endElement.
                if (this.value.length() > 22) throw new SAXParseException("Max length of 22 exeeded.", parser.getLocator());
            }
        }
        /**
         * Filled by createChild when a SenderId tag is parsed, or by the three-argument
         * constructor.
         */
        private Conxml_L1_L1 senderId;
        /** ID Type */
        public static class Conxml_L1_L2 extends TextValue
        {
            private static final long serialVersionUID = 1L;
            /**
             * Konstruktor
             * @param value Wert
             */
            public Conxml_L1_L2(String value)
            {
                super(value);
            }

            /**
             * Konstruktor ohne Initialisierung
             */
            public Conxml_L1_L2()
            {
                super();
            }

            @Override protected void endElement(ElementParser parser) throws SAXException
            {
                super.endElement(parser);
                // IdType must hold 1 to 4 characters: "" fails this check and "ABCDE" fails the
                // next one.
                if (this.value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
                if (this.value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
            }
        }
        private Conxml_L1_L2 idType;
        /** Time Stamp */
        public static class Conxml_L1_L3 extends TextValue
        {
            private static final long serialVersionUID = 1L;
            /**
             * Konstruktor
             * @param value Wert
             */
            public Conxml_L1_L3(String value)
            {
                super(value);
            }

            /**
             * Konstruktor ohne Initialisierung
             */
            public Conxml_L1_L3()
            {
                super();
            }

            /**
             * Exactly nine decimal digits; it is compiled once and shared by all instances.
             */
            private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}");
            @Override protected void endElement(ElementParser parser) throws SAXException
            {
                super.endElement(parser);
                // Length is tested before the pattern. "12345678" fails here with the min-length
                // message, while "12345678A" passes both length checks and is then rejected by
                // checkPattern. The cast assumes that the parser handed to a TextValue is a
                // TextValue.TextParser.
                if (this.value.length() < 9) throw new SAXParseException("Min length of 9 undershoot.", parser.getLocator());
                if (this.value.length() > 9) throw new SAXParseException("Max length of 9 exeeded.", parser.getLocator());
                ((TextValue.TextParser)parser).checkPattern(PATTERN);
            }
        }
        private Conxml_L1_L3 timeStamp;

        /**
         * @return Sender ID
         */
        public Conxml_L1_L1 getSenderId()
        {
            return senderId;
        }

        /**
         * @return ID Type
         */
        public Conxml_L1_L2 getIdType()
        {
            return idType;
        }

        /**
         * @return Time Stamp
         */
        public Conxml_L1_L3 getTimeStamp()
        {
            return timeStamp;
        }

        /**
         * Konstruktor
         * @param senderId Sender ID
         * @param idType ID Type
         * @param timeStamp Time Stamp
         */
        public Conxml_L1(Conxml_L1_L1 senderId, Conxml_L1_L2 idType, Conxml_L1_L3 timeStamp)
        {
            super();
            this.senderId = senderId;
            this.idType = idType;
            this.timeStamp = timeStamp;
        }

        /**
         * Konstruktor ohne Initialisierung
         */
        public Conxml_L1()
        {
            super();
        }

        /**
         * Called for each child start tag, it stores a new empty child in the matching field and
         * returns it for the parser to fill. Only names in the parent's namespace are accepted.
         * The index passed to allowChild is the child's position in the sequence: SenderId 0,
         * IdType 1, TimeStamp 2. Any other name returns null.
         */
        @Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                if ("SenderId".equals(localName) && parser.allowChild(0)) return this.senderId = new Conxml_L1_L1();
                if ("IdType".equals(localName) && parser.allowChild(1)) return this.idType = new Conxml_L1_L2();
                if ("TimeStamp".equals(localName) && parser.allowChild(2)) return this.timeStamp = new Conxml_L1_L3();
            }
            return null;
        }

        @Override protected void endElement(ElementParser parser) throws SAXException
        {
            // 2 is the index of TimeStamp, the last child in the sequence.
            parser.checkLastMandatory(2);
        }

        /**
         * Writes the three children in sequence order with a null namespace.
         */
        @Override protected void printValue(XmlWriter writer)
        {
            writer.writeNamespacedElement(null, "SenderId", this.senderId);
            writer.writeNamespacedElement(null, "IdType", this.idType);
            writer.writeNamespacedElement(null, "TimeStamp", this.timeStamp);
        }
    }
    
    /**
     * Set only by setContainerId or by parsing; the two-argument constructor leaves it null.
     */
    private Conxml_L1 containerId;
    /** Choice  */
    public static class Conxml_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;
        /** Element Container */
        protected Conxml_C1(String name, BaseElement parent)
        {
            super(name, parent);
        }

        /**
         * @return Liste der MsgPain001-Elemente
         */
        public ElementList<MsgPain001> getMsgPain001s()
        {
            // The getters look up the stored element by its tag name, which is the key the
            // factories and createChild store the list under.
            return get(ElementList.class, "MsgPain001");
        }

        /**
         * Factory fuer das Erzeugen eines Containers mit MsgPain001-Elementen
         * @param values Liste von MsgPain001-Elementen
         * @return Konstruierter Container
         */
        public static Conxml_C1 fromMsgPain001s(ElementList<MsgPain001> values)
        {
            // The list goes in as the parent argument of the protected constructor, with the tag
            // name as its name.
            return new Conxml_C1("MsgPain001", values);
        }
        
       /**
        * @return Liste der MsgPain002-Elemente
        */
        public ElementList<MsgPain002> getMsgPain002s()
        {
            return get(ElementList.class, "MsgPain002");
        }

        /**
         * Factory fuer das Erzeugen eines Containers mit MsgPain002-Elementen
         * @param values Liste von MsgPain002-Elementen
         * @return Konstruierter Container
         */
        public static Conxml_C1 fromMsgPain002s(ElementList<MsgPain002> values)
        {
            return new Conxml_C1("MsgPain002", values);
        }
        
               /**
        * @return Liste der MsgPain008-Elemente
        */
        public ElementList<MsgPain008> getMsgPain008s()
        {
            return get(ElementList.class, "MsgPain008");
        }

        /**
         * Factory fuer das Erzeugen eines Containers mit MsgPain008-Elementen
         * @param values Liste von MsgPain008-Elementen
         * @return Konstruierter Container
         */
        public static Conxml_C1 fromMsgPain008s(ElementList<MsgPain008> values)
        {
            return new Conxml_C1("MsgPain008", values);
        }

        /**
         * empty constructor
         */
        public Conxml_C1()
        {
            super();
        }

        /**
         * Lets ConxmlType.createChild tell whether a tag starts the choice before any Conxml_C1
         * exists. Only the three message names in the parent's namespace match.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri))
            {
                if ("MsgPain001".equals(localName)) return true;
                if ("MsgPain002".equals(localName)) return true;
                if ("MsgPain008".equals(localName)) return true;
            }
            return false;
        }
        
        /**
         * Returns true because the choice has no tag of its own. Its message elements sit directly
         * inside the container: matches tests the message names there, and ConxmlType.printValue
         * writes them without an enclosing tag.
         */
        @Override protected boolean isSubSequence()
        {
            return true;
        }

        @Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // All three alternatives use index 0 because they share the choice's single slot.
                // Each branch stores a new ElementList, typed with the message class and keyed by
                // the tag name the getters read back.
                if ("MsgPain001".equals(localName) && parser.allowOrIsChild(0)) return this.setElement(localName, new ElementList<MsgPain001>(MsgPain001.class, localName));
                if ("MsgPain002".equals(localName) && parser.allowOrIsChild(0)) return this.setElement(localName, new ElementList<MsgPain002>(MsgPain002.class, localName));
                if ("MsgPain008".equals(localName) && parser.allowOrIsChild(0)) return this.setElement(localName, new ElementList<MsgPain008>(MsgPain008.class, localName));
            }
           return null;
        }

        @Override protected void endElement(ElementParser parser) throws SAXException
        {
            // Index 0 is the only slot in the choice.
            parser.checkLastMandatory(0);
        }

    };
    /** Creation Date Time */
    private ISODateTime creDtTm;
    /**
     * Set by the two-argument constructor, or when the first message tag is parsed.
     */
    private Conxml_C1 choice1;

    /**
     * @return Container ID
     */
    public Conxml_L1 getContainerId()
    {
        return containerId;
    }

    public void setContainerId(Conxml_L1 containerId)
    {
        this.containerId = containerId;
    }

    /**
     * @return Creation Date Time
     */
    public ISODateTime getCreDtTm()
    {
        return creDtTm;
    }

    /**
     * @return Choice 
     */
    public Conxml_C1 getChoice1()
    {
        return choice1;
    }

    /**
     * Konstruktor
     * @param creDtTm Creation Date Time
     * @param choice1 Choice 
     */
    public ConxmlType(ISODateTime creDtTm, Conxml_C1 choice1)
    {
        super();
        this.creDtTm = creDtTm;
        this.choice1 = choice1;
    }

    /**
     * Konstruktor ohne Initialisierung
     */
    public ConxmlType()
    {
        super();
    }

    /**
     * Accepts ContainerId at index 0 and CreDtTm at index 1 in the container namespace. Message
     * tags are recognised through Conxml_C1.matches and open the choice at index 2; matches also
     * checks the namespace itself.
     */
    @Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("ContainerId".equals(localName) && parser.allowChild(0)) return this.containerId = new Conxml_L1();
            if ("CreDtTm".equals(localName) && parser.allowChild(-1, 1)) return this.creDtTm = new ISODateTime();
        }
        if (Conxml_C1.matches(parser, uri, localName) && parser.allowChild(2)) return this.choice1 = new Conxml_C1();
        return null;
    }

    @Override protected void endElement(ElementParser parser) throws SAXException
    {
        // 2 is the index of the choice, the last position in the container sequence.
        parser.checkLastMandatory(2);
    }

    /**
     * ContainerId and CreDtTm are written as named elements. The choice is written by calling its
     * printValue directly, so its messages appear as direct children of the container with no tag
     * for the choice.
     */
    @Override protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "ContainerId", this.containerId);
        writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
        this.choice1.printValue(writer);
    }
}
