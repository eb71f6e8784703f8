/*
 * Reads and writes the conxml container content: a ContainerId, a creation date-time, then one of
 * three repeatable payload lists. During parsing, each element's createChild receives a child tag,
 * checks that it is in the parent's namespace, asks the parser whether that position is allowed,
 * then creates the child and keeps it in a field. endElement then checks the mandatory positions.
 * printValue writes the children in the same order, and the indices passed to the parser follow
 * that order. The payload is handled inline by MessageChoice.
 */
package de.garvovio.format.dk37.containernnn001gbic4;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlWriter;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ConxmlType extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Children come in the order SenderId, IdType, TimeStamp, matching the indices 0 to 2 given to
	 * the parser and the index 2 passed to checkLastMandatory.
	 */
	public static class ContainerId extends BaseElement
	{
		private static final long serialVersionUID = 1L;

		public static class SenderId extends TextValue
		{
			private static final long serialVersionUID = 1L;
		
			public SenderId(String value) {super(value);}
	
			public SenderId() {}

			/**
			 * super.endElement runs first so that value holds the collected text; anything over 22
			 * characters is rejected at the parser's location.
			 */
			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				super.endElement(parser);
				if (value.length() > 22) throw new SAXParseException("Max length of 22 exeeded.", parser.getLocator());
			}
		}

		public static class IdType extends TextValue
		{
			private static final long serialVersionUID = 1L;
		
			public IdType(String value) {super(value);}
	
			public IdType() {}

			/**
			 * Accepts 1 to 4 characters, so an empty element fails the first check (0 < 1).
			 */
			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				super.endElement(parser);
				if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
				if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
			}
		}

		public static class TimeStamp extends TextValue
		{
			private static final long serialVersionUID = 1L;
		
			public TimeStamp(String value) {super(value);}
	
			public TimeStamp() {}

			/**
			 * Both length checks run before the pattern, so "12345678" fails as too short and
			 * "1234567890" as too long, while "12345678a" passes them and is rejected only by the
			 * nine-digit pattern.
			 */
			private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}");
			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				super.endElement(parser);
				if (value.length() < 9) throw new SAXParseException("Min length of 9 undershoot.", parser.getLocator());
				if (value.length() > 9) throw new SAXParseException("Max length of 9 exeeded.", parser.getLocator());
				((TextValue.TextParser)parser).checkPattern(PATTERN);
			}
		}

		private SenderId senderId;
		public SenderId getSenderId() {return senderId;}

		private IdType idType;
		public IdType getIdType() {return idType;}

		private TimeStamp timeStamp;
		public TimeStamp getTimeStamp() {return timeStamp;}

	    public ContainerId(SenderId senderId, IdType idType, TimeStamp timeStamp)
		{
			this.senderId = senderId;
			this.idType = idType;
			this.timeStamp = timeStamp;
		}
	    public ContainerId() {}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
		{
			// Returns null for a tag outside the parent's namespace or not allowed at its
			// position. A created child is both stored in its field and returned, so parsing
			// continues inside it.
			if (parser.isParentUri(namespaceUri))
			{
				if ("SenderId".equals(localName) && parser.allowChild(0)) return senderId = new SenderId();
				if ("IdType".equals(localName) && parser.allowChild(1)) return idType = new IdType();
				if ("TimeStamp".equals(localName) && parser.allowChild(2)) return timeStamp = new TimeStamp();
			}
			return null;
		}
		    
		@Override
		protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(2);}

		@Override
		protected void printValue(XmlWriter writer)
		{
			writer.writeNamespacedElement(null, "SenderId", senderId);
			writer.writeNamespacedElement(null, "IdType", idType);
			writer.writeNamespacedElement(null, "TimeStamp", timeStamp);
		}
	}

	/**
	 * Holds one payload list, stored under its tag name through setElement and read back through
	 * get with the same name, so each getter looks up its own tag.
	 */
	public static class MessageChoice  extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected MessageChoice(String name, BaseElement parent)
		{
			super(name, parent);
		}
		
		public ElementList<MsgPain001> getMsgPain001s()
		{
			return get(ElementList.class, "MsgPain001");
		}		
    		
		/**
		 * Factories for building a container to write; the tag name given here is the key that the
		 * matching getter reads.
		 */
		public static MessageChoice fromMsgPain001s(ElementList<MsgPain001> elements)
		{
			return new MessageChoice("MsgPain001", elements);
		}
		
		public ElementList<MsgPain007> getMsgPain007s()
		{
			return get(ElementList.class, "MsgPain007");
		}		
   		
		public static MessageChoice fromMsgPain007s(ElementList<MsgPain007> elements)
		{
			return new MessageChoice("MsgPain007", elements);
		}
		
		public ElementList<MsgPain008> getMsgPain008s()
		{
			return get(ElementList.class, "MsgPain008");
		}		
   		
		public static MessageChoice fromMsgPain008s(ElementList<MsgPain008> elements)
		{
			return new MessageChoice("MsgPain008", elements);
		}
		
	    public MessageChoice() {}

		/**
		 * Called by ConxmlType.createChild before any MessageChoice exists, so the parent can tell
		 * whether a tag starts the payload.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName)
		{
			if (parser.isParentUri(namespaceUri))
			{
				if ("MsgPain001".equals(localName)) return true;
				if ("MsgPain007".equals(localName)) return true;
				if ("MsgPain008".equals(localName)) return true;
			}		
			return false;
		}

		/**
		 * Returns true, so the choice counts as a subsequence of its parent, whose createChild
		 * matches the payload tags directly.
		 */
		@Override
		protected boolean isSubSequence() {return true;}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(namespaceUri))
			{
				// All three alternatives share position 0, because they fill one slot.
				if ("MsgPain001".equals(localName) && parser.allowOrIsChild(0)) return setElement(localName, new ElementList<MsgPain001>(MsgPain001.class, localName));
				if ("MsgPain007".equals(localName) && parser.allowOrIsChild(0)) return setElement(localName, new ElementList<MsgPain007>(MsgPain007.class, localName));
				if ("MsgPain008".equals(localName) && parser.allowOrIsChild(0)) return setElement(localName, new ElementList<MsgPain008>(MsgPain008.class, localName));
			}
			return null;
		}
		    
		/**
		 * Position 0 is the only one here, so it is the one checked when the choice ends.
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
	}

	private ContainerId containerId;
	public ContainerId getContainerId() {return containerId;}

	private ISODateTime creDtTm;
	public ISODateTime getCreDtTm() {return creDtTm;}

	private MessageChoice choice1;
	public MessageChoice getChoice1() {return choice1;}

    public ConxmlType(ContainerId containerId, ISODateTime creDtTm, MessageChoice choice1)
	{
		this.containerId = containerId;
		this.creDtTm = creDtTm;
		this.choice1 = choice1;
	}

	public ConxmlType() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("ContainerId".equals(localName) && parser.allowChild(0)) return containerId = new ContainerId();
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) return creDtTm = new ISODateTime();
		}
		// Tested outside the namespace block because matches does its own namespace check;
		// position 2 is the payload after ContainerId and CreDtTm.
		if (MessageChoice.matches(parser, namespaceUri, localName) && parser.allowChild(2)) return choice1 = new MessageChoice();
		return null;
	}
	    
	@Override
	protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(2);}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "ContainerId", containerId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		// Called directly rather than through writeNamespacedElement, so no tag for the choice
		// itself is written here.
		choice1.printValue(writer);
	}
}
