package de.garvovio.format.dk36.containernnn00103;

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
 * Description des Containers im conxml-Format 
 */ 
public class ConxmlType
extends BaseElement
{ 

	private static final long serialVersionUID = 1L;
	
	/** 
     * Nachrichtenidentifikation des Containers. 
     */ 
	public static class Conxml_L1
	extends BaseElement
	{
		
		/**
		 * Container id with three parts, kept in the order SenderId, IdType, TimeStamp. The
		 * indices 0 to 2 in createChild follow this order.
		 */
		private static final long serialVersionUID = 1L;
	
		/** 
	     * Kennung des Senders des Containers. 
	     */ 
		public static class Conxml_L1_L1
		extends TextValue
		{
			
			private static final long serialVersionUID = 1L;
		
			/** 
		     * Creates a new element with given String. 
		     * @param value see {@link #getValue()} 
		     */ 
		    public Conxml_L1_L1(String value)
		    {
		        super(value);
		    }
		 
		    /** 
		     * Creates a new element. Exepcted to be filled by parsing xml. 
		     */ 
		    public Conxml_L1_L1()
		    {
		    }
			
			@Override
			protected void endElement(ElementParser parser)
			throws SAXException
			{
				super.endElement(parser);
				// Only an upper bound is checked, so an empty sender id passes, unlike IdType,
				// which needs at least one character.
				if(value.length() > 22)
					throw new SAXParseException("Max length of 22 exeeded.", parser.getLocator());
			}
		
		}
		
		/** 
	     * Qualifikation des Senders des Containers. 
	     */ 
		public static class Conxml_L1_L2
		extends TextValue
		{
			
			private static final long serialVersionUID = 1L;
		
			/** 
		     * Creates a new element with given String. 
		     * @param value see {@link #getValue()} 
		     */ 
		    public Conxml_L1_L2(String value)
		    {
		        super(value);
		    }
		 
		    /** 
		     * Creates a new element. Exepcted to be filled by parsing xml. 
		     */ 
		    public Conxml_L1_L2()
		    {
		    }
			
			@Override
			protected void endElement(ElementParser parser)
			throws SAXException
			{
				super.endElement(parser);
				// IdType must have from 1 to 4 characters.
				if(value.length() < 1)
					throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
				if(value.length() > 4)
					throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
			}
		
		}
		
		/** 
	     * Zeitpunkt der durch den Sender gebildeten Container-Id (neun Ziffern). 
	     */ 
		public static class Conxml_L1_L3
		extends TextValue
		{
			
			private static final long serialVersionUID = 1L;
		
			/** 
		     * Creates a new element with given String. 
		     * @param value see {@link #getValue()} 
		     */ 
		    public Conxml_L1_L3(String value)
		    {
		        super(value);
		    }
		 
		    /** 
		     * Creates a new element. Exepcted to be filled by parsing xml. 
		     */ 
		    public Conxml_L1_L3()
		    {
		    }
		    
		    /**
		     * Exactly nine decimal digits, e.g. "123456789"; {9,9} means the same as {9}.
		     */
		    private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}"); 
			
			@Override
			protected void endElement(ElementParser parser)
			throws SAXException
			{
				super.endElement(parser);
				// The length is checked before the pattern, so a wrong length gets its own
				// message. The pattern then rejects any non-digit, e.g. "12345678a".
				if(value.length() < 9)
					throw new SAXParseException("Min length of 9 undershoot.", parser.getLocator());
				if(value.length() > 9)
					throw new SAXParseException("Max length of 9 exeeded.", parser.getLocator());
				((TextValue.TextParser)parser).checkPattern(PATTERN);
			}
		
		}
		
		/** Field for {@link #getSenderId()} */ 
		private Conxml_L1_L1 senderId;
		/** Field for {@link #getIdType()} */ 
		private Conxml_L1_L2 idType;
		/** Field for {@link #getTimeStamp()} */ 
		private Conxml_L1_L3 timeStamp;
		
		/** 
	     * Gets the field senderId. 
	     */ 
		public Conxml_L1_L1 getSenderId()
		{
		    return senderId;
		}
		    
		/** 
	     * Gets the field idType. 
	     */ 
		public Conxml_L1_L2 getIdType()
		{
		    return idType;
		}
		    
		/** 
	     * Gets the field timeStamp. 
	     */ 
		public Conxml_L1_L3 getTimeStamp()
		{
		    return timeStamp;
		}
		
		/**
		 * Creates a new element with given values of all properties.
		 * @param senderId see {@link #getSenderId()}
		 * @param idType see {@link #getIdType()}
		 * @param timeStamp see {@link #getTimeStamp()}
		 */
		public Conxml_L1(Conxml_L1_L1 senderId, Conxml_L1_L2 idType, Conxml_L1_L3 timeStamp)
		{
		    this.senderId = senderId;
		    this.idType = idType;
		    this.timeStamp = timeStamp;
		}
		
		/**
		 * Creates a new element. Exepcted to be filled by parsing xml.
		 */
		public Conxml_L1()
		{
		}
		
		/** {@inheritDoc} */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException
		{
		    // Children must be in the parent's namespace; anything else is not taken and null is
		    // returned.
		    if(parser.isParentUri(uri))
		    {
		        // Indices 0, 1 and 2 give each child its place in the sequence; printValue writes
		        // them in the same order.
		        if("SenderId".equals(localName) && parser.allowChild(0))
		            return senderId = new Conxml_L1_L1();
		        if("IdType".equals(localName) && parser.allowChild(1))
		            return idType = new Conxml_L1_L2();
		        if("TimeStamp".equals(localName) && parser.allowChild(2))
		            return timeStamp = new Conxml_L1_L3();
		    }
		    return null;
		}
		
		/** {@inheritDoc} */
		@Override
		protected void endElement(ElementParser parser)
		throws SAXException
		{
		    // 2 is the index of TimeStamp, the last child passed in createChild.
		    parser.checkLastMandatory(2);
		}
		
		/** {@inheritDoc} */
		@Override
		protected void printValue(XmlWriter writer)
		{
		    // Children are written without a namespace argument, in the order createChild reads
		    // them.
		    writer.writeNamespacedElement(null, "SenderId", senderId);
		    writer.writeNamespacedElement(null, "IdType", idType);
		    writer.writeNamespacedElement(null, "TimeStamp", timeStamp);
		}
	
	}
	
	/** 
     * Auswahl der im Container enthaltenen Nachrichtenart. 
     */ 
	public static class Conxml_C1
	extends SingleElement
	{
		
		/**
		 * Each option holds an ElementList of one message type, chosen by the factory methods
		 * below.
		 */
		private static final long serialVersionUID = 1L; 
	
		/** 
	     * One-Element, das den Auftrag zu einer Zahlung enthält. 
	     */ 
		public ElementList<MsgPain001> getMsgPain001s()
		{
			// The key "MsgPain001" must match the name used in fromMsgPain001s, or the lookup will
			// not find the list.
			return get(ElementList.class, "MsgPain001");
		}
	
		/** 
	     * Choose this Option of the choice for given content. 
	     */ 
		public static Conxml_C1 fromMsgPain001s(ElementList<MsgPain001> list)
		{
			return new Conxml_C1("MsgPain001", list);
		}
		
		/** 
	     * One-Element, das die Nachricht zum Status eines Zahlungsauftrags enthält. 
	     */ 
		public ElementList<MsgPain002> getMsgPain002s()
		{
			return get(ElementList.class, "MsgPain002");
		}
	
		/** 
	     * Choose this Option of the choice for given content. 
	     */ 
		public static Conxml_C1 fromMsgPain002s(ElementList<MsgPain002> list)
		{
			return new Conxml_C1("MsgPain002", list);
		}
		
		/** 
	     * One-Element, das den Auftrag zu einer Zahlungsrückholung enthält. 
	     */ 
		public ElementList<MsgPain007> getMsgPain007s()
		{
			return get(ElementList.class, "MsgPain007");
		}
	
		/** 
	     * Choose this Option of the choice for given content. 
	     */ 
		public static Conxml_C1 fromMsgPain007s(ElementList<MsgPain007> list)
		{
			return new Conxml_C1("MsgPain007", list);
		}
		
		/** 
	     * One-Element, das den Auftrag zu einer Lastschrifteinreichung enthält. 
	     */ 
		public ElementList<MsgPain008> getMsgPain008s()
		{
			return get(ElementList.class, "MsgPain008");
		}
	
		/** 
	     * Choose this Option of the choice for given content. 
	     */ 
		public static Conxml_C1 fromMsgPain008s(ElementList<MsgPain008> list)
		{
			return new Conxml_C1("MsgPain008", list);
		}
		
		/**
		 * Creates a new element. Exepcted to be filled by parsing xml.
		 */
		public Conxml_C1()
		{
		}
		
		 /** 
	     * Creates a new choice with the given child. 
	     * @param name name of the child element 
	     * @param value the child element 
	     */ 
	    protected Conxml_C1(String name, BaseElement value)
	    {
	    	super(name, value);
		}

		/** 
	     * Checks if local name is element of this choice. 
	     * @return whether localname is used by one of the elements of this choice. 
	     */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
		    // The parent uses this to spot the choice, which has no element of its own: any of the
		    // four option names in the parent's namespace starts it. Keep this list in step with
		    // createChild.
		    if(parser.isParentUri(uri))
		    {
		        if("MsgPain001".equals(localName))
		            return true;
		        if("MsgPain002".equals(localName))
		            return true;
		        if("MsgPain007".equals(localName))
		            return true;
		        if("MsgPain008".equals(localName))
		            return true;
		    }
		    return false;
		}
		
		/** {@inheritDoc} */
		@Override
		protected boolean isSubSequence()
		{ 
		    return true;
		}
		
		/** {@inheritDoc} */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException
		{
		    if(parser.isParentUri(uri))
		    {
		        // All options use index 0, since they are alternatives for one place and not a
		        // sequence.
		        if("MsgPain001".equals(localName) && parser.allowOrIsChild(0))
		            return setElement(localName, new ElementList<MsgPain001>(MsgPain001.class, localName));
		        if("MsgPain002".equals(localName) && parser.allowOrIsChild(0))
		            return setElement(localName, new ElementList<MsgPain002>(MsgPain002.class, localName));
		        if("MsgPain007".equals(localName) && parser.allowOrIsChild(0))
		            return setElement(localName, new ElementList<MsgPain007>(MsgPain007.class, localName));
		        if("MsgPain008".equals(localName) && parser.allowOrIsChild(0))
		            return setElement(localName, new ElementList<MsgPain008>(MsgPain008.class, localName));
		    }
		    return null;
		}
		
		/** {@inheritDoc} */
		@Override
		protected void endElement(ElementParser parser)
		throws SAXException
		{
			// 0 is the single index that all options share in createChild.
			parser.checkLastMandatory(0);
		}
	
	}
	
	/** Field for {@link #getContainerId()} */ 
	private Conxml_L1 containerId;
	/** Field for {@link #getCreDtTm()} */ 
	private ISODateTime creDtTm;
	/** Field for {@link #getChoice1()} */ 
	private Conxml_C1 choice1;
	
	/** 
     * Gets the field containerId. 
     */ 
	public Conxml_L1 getContainerId()
	{
	    return containerId;
	}
	    
	/** 
     * Gets the field creDtTm. 
     */ 
	public ISODateTime getCreDtTm()
	{
	    return creDtTm;
	}
	    
	/** 
     * Gets the field choice1. 
     */ 
	public Conxml_C1 getChoice1()
	{
	    return choice1;
	}
	
	/**
	 * Creates a new element with given values of all properties.
	 * @param containerId see {@link #getContainerId()}
	 * @param creDtTm see {@link #getCreDtTm()}
	 * @param choice1 see {@link #getChoice1()}
	 */
	public ConxmlType(Conxml_L1 containerId, ISODateTime creDtTm, Conxml_C1 choice1)
	{
	    // Values are stored as given. The length, pattern and value checks run only while parsing,
	    // so values built here are not checked.
	    this.containerId = containerId;
	    this.creDtTm = creDtTm;
	    this.choice1 = choice1;
	}
	
	/**
	 * Creates a new element. Exepcted to be filled by parsing xml.
	 */
	public ConxmlType()
	{
	}
	
	/** {@inheritDoc} */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
	{
	    if(parser.isParentUri(uri))
	    {
	        if("ContainerId".equals(localName) && parser.allowChild(0))
	            return containerId = new Conxml_L1();
	        if("CreDtTm".equals(localName) && parser.allowChild(1))
	            return creDtTm = new ISODateTime();
	    }
	    // This sits outside the namespace block because matches() does its own namespace check.
	    // The choice takes index 2, after ContainerId and CreDtTm.
	    if(Conxml_C1.matches(parser, uri, localName) && parser.allowChild(2))
	        return choice1 = new Conxml_C1();
	    return null;
	}
	
	/** {@inheritDoc} */
	@Override
	protected void endElement(ElementParser parser)
	throws SAXException
	{
	    // 2 is the index of the choice, the last child.
	    parser.checkLastMandatory(2);
	}
	
	/** {@inheritDoc} */
	@Override
	protected void printValue(XmlWriter writer)
	{
	    writer.writeNamespacedElement(null, "ContainerId", containerId);
	    writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
	    // Unlike the fields above, the choice gets no element name here; its option writes itself
	    // directly after CreDtTm.
	    choice1.printValue(writer);
	}

}
