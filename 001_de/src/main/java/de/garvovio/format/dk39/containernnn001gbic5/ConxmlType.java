/*
 * Models the conxml container: a ContainerId (sender id, id type and nine-digit time stamp), a
 * creation date-time, and a choice holding a list of MsgPain001, MsgPain007 or MsgPain008
 * messages. While parsing, createChild is called for each child start tag. It stores a fresh empty
 * child in the matching field and returns it to be filled. endElement checks the content when the
 * closing tag is reached. printValue writes the children back in the same fixed order that the
 * position numbers passed to the parser describe.
 */
package de.garvovio.format.dk39.containernnn001gbic5;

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
 * Conxml
 */
public class ConxmlType extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * ContainerId
	 */
	private ContainerId containerId;
	/**
	 * CreDtTm
	 */
	private ISODateTime creDtTm;
	/**
	 * (Choice)
	 */
	private MsgChoice choice1;

	/**
	 * Getter for ContainerId
	 */
	public ContainerId getContainerId() {
		return containerId;
	}

	/**
	 * Getter for CreDtTm
	 */
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	/**
	 * Getter for Choice
	 */
	public MsgChoice getChoice1() {
		return choice1;
	}

	/**
	 * This constructor sets all mandatory values of this class and parent classes.
	 */
	public ConxmlType(ContainerId containerId, ISODateTime creDtTm, MsgChoice choice1) {
		this.containerId = containerId;
		this.creDtTm = creDtTm;
		this.choice1 = choice1;
	}

	/**
	 * Creates an empty instance, to be filled while parsing.
	 */
	public ConxmlType() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// ContainerId and CreDtTm are matched only in the parent's namespace. The choice test
		// below stands outside this block because MsgChoice.matches makes its own namespace check.
		if (parser.isParentUri(uri)) {
			// The number given to allowChild is the child's position in the sequence: 0 for
			// ContainerId, 1 for CreDtTm and 2 for the choice.
			if ("ContainerId".equals(localName) && parser.allowChild(0)) {
				// Assigning and returning in one expression keeps the new object in the field, so
				// the content the parser fills in is what the getter later returns.
				return containerId = new ContainerId();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return creDtTm = new ISODateTime();
			}
		}
		// The choice is recognised through MsgChoice.matches, which tests the same three names
		// that MsgChoice.createChild handles; adding an option means changing both.
		if (MsgChoice.matches(parser, uri, localName) && parser.allowChild(2)) {
			return (choice1 = new MsgChoice());
		}
		// Any element not matched above, by name or namespace, gets null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is the position of the choice, the last required child.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ContainerId", containerId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		// No element name is passed for the choice; its own printValue writes the chosen list.
		// choice1 must be set, since a null value throws a NullPointerException here.
		choice1.printValue(writer);
	}

	/**
	 * ContainerId
	 */
	public static class ContainerId extends BaseElement {

		private static final long serialVersionUID = 1L;

		/**
		 * SenderId
		 */
		private SenderId senderId;
		/**
		 * IdType
		 */
		private IdType idType;
		/**
		 * TimeStamp
		 */
		private TimeStamp timeStamp;

		/**
		 * Getter for SenderId
		 */
		public SenderId getSenderId() {
			return senderId;
		}

		/**
		 * Getter for IdType
		 */
		public IdType getIdType() {
			return idType;
		}

		/**
		 * Getter for TimeStamp
		 */
		public TimeStamp getTimeStamp() {
			return timeStamp;
		}

		/**
		 * This constructor sets all mandatory values of this class.
		 */
		public ContainerId(SenderId senderId, IdType idType, TimeStamp timeStamp) {
			this.senderId = senderId;
			this.idType = idType;
			this.timeStamp = timeStamp;
		}

		/**
		 * Creates an empty instance, to be filled while parsing.
		 */
		public ContainerId() {
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			// All three children must be in the parent's namespace and hold positions 0, 1 and 2,
			// in that order.
			if (parser.isParentUri(uri)) {
				if ("SenderId".equals(localName) && parser.allowChild(0)) {
					return senderId = new SenderId();
				}
				if ("IdType".equals(localName) && parser.allowChild(1)) {
					return idType = new IdType();
				}
				if ("TimeStamp".equals(localName) && parser.allowChild(2)) {
					return timeStamp = new TimeStamp();
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// 2 is the position of TimeStamp, the last required child.
			parser.checkLastMandatory(2);
		}

		@Override
		protected void printValue(XmlWriter writer) {
			writer.writeNamespacedElement(null, "SenderId", senderId);
			writer.writeNamespacedElement(null, "IdType", idType);
			writer.writeNamespacedElement(null, "TimeStamp", timeStamp);
		}

		/**
		 * SenderId
		 */
		public static class SenderId extends TextValue {

			private static final long serialVersionUID = 1L;

			public SenderId(String value) {
				super(value);
			}

			public SenderId() {
			}

			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				// The length is tested after the inherited end handling. 22 characters pass and 23
				// fail, while an empty value is not rejected here.
				if (value.length() > 22) {
					throw new SAXParseException("Max length of 22 exeeded.", parser.getLocator());
				}
			}
		}

		/**
		 * IdType
		 */
		public static class IdType extends TextValue {

			private static final long serialVersionUID = 1L;

			public IdType(String value) {
				super(value);
			}

			public IdType() {
			}

			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				// The length must lie between 1 and 4: "ABCD" passes, while an empty value or
				// "ABCDE" is rejected.
				if (value.length() < 1) {
					throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
				}
				if (value.length() > 4) {
					throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
				}
			}
		}

		/**
		 * TimeStamp
		 */
		public static class TimeStamp extends TextValue {

			private static final long serialVersionUID = 1L;

			public TimeStamp(String value) {
				super(value);
			}

			public TimeStamp() {
			}

			/**
			 * Exactly nine characters, each a digit from 0 to 9.
			 */
			private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}");

			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				// The length is tested before the pattern, so a value of the wrong length fails
				// with a length message. A nine-character value such as "12345678A" passes both
				// length tests and is then rejected by the pattern check.
				if (value.length() < 9) {
					throw new SAXParseException("Min length of 9 undershoot.", parser.getLocator());
				}
				if (value.length() > 9) {
					throw new SAXParseException("Max length of 9 exeeded.", parser.getLocator());
				}
				((TextValue.TextParser) parser).checkPattern(PATTERN);
			}
		}
	}

	/**
	 * (Choice)
	 */
	public static class MsgChoice extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * return choosen Element
		 */
		public ElementList<MsgPain001> getMsgPain001s() {
			// Looks the sub-element up under the name "MsgPain001", the same name that
			// fromMsgPain001s and createChild store it under.
			return get(ElementList.class, "MsgPain001");
		}

		/**
		 * create representation of choice
		 */
		public static MsgChoice fromMsgPain001s(ElementList<MsgPain001> list) {
			return new MsgChoice("MsgPain001", list);
		}

		/**
		 * return choosen Element
		 */
		public ElementList<MsgPain007> getMsgPain007s() {
			return get(ElementList.class, "MsgPain007");
		}

		/**
		 * create representation of choice
		 */
		public static MsgChoice fromMsgPain007s(ElementList<MsgPain007> list) {
			return new MsgChoice("MsgPain007", list);
		}

		/**
		 * return choosen Element
		 */
		public ElementList<MsgPain008> getMsgPain008s() {
			return get(ElementList.class, "MsgPain008");
		}

		/**
		 * create representation of choice
		 */
		public static MsgChoice fromMsgPain008s(ElementList<MsgPain008> list) {
			return new MsgChoice("MsgPain008", list);
		}

		/**
		 * Protected, so outside code builds a choice through the three from factories, which fix
		 * the name for each list type.
		 */
		protected MsgChoice(String name, BaseElement subElement) {
			super(name, subElement);
		}

		/**
		 * Creates an empty instance, to be filled while parsing.
		 */
		public MsgChoice() {
		}

		/**
		 * Name test used by ConxmlType.createChild before it creates a MsgChoice; its names and
		 * namespace test mirror createChild below.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("MsgPain001".equals(localName)) {
					return true;
				}
				if ("MsgPain007".equals(localName)) {
					return true;
				}
				if ("MsgPain008".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// All three options pass position 0 to allowOrIsChild because they are
				// alternatives for one slot. The matched option gets an ElementList of its message
				// type, which setElement stores under the element name and which is then returned.
				if ("MsgPain001".equals(localName) && parser.allowOrIsChild(0)) {
					return setElement(localName, new ElementList<MsgPain001>(MsgPain001.class, localName));
				}
				if ("MsgPain007".equals(localName) && parser.allowOrIsChild(0)) {
					return setElement(localName, new ElementList<MsgPain007>(MsgPain007.class, localName));
				}
				if ("MsgPain008".equals(localName) && parser.allowOrIsChild(0)) {
					return setElement(localName, new ElementList<MsgPain008>(MsgPain008.class, localName));
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// 0 is the position of the single choice slot.
			parser.checkLastMandatory(0);
		}
	}
}
