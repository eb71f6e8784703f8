/*
 * Models the content of the container root and reads it from SAX events or writes it back out.
 * While parsing, createChild is called for each child element name and creates, stores and returns
 * the matching typed object. Nested text classes check their own values in endElement, and each
 * complex type's endElement asks the parser for a mandatory-child check. On output, printValue
 * writes ContainerId, CreDtTm and then the message lists in a fixed order. The lists sit in
 * Conxml_C1, a holder that carries either the MsgPain007 list or the MsgPain008 list under its
 * element name.
 */
package de.garvovio.format.dk31.containernnn00102;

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
	 * Group of sender id, id type and time stamp, filled either by the constructor or child by
	 * child while parsing.
	 */
	public static class Conxml_L1 extends BaseElement {
		private static final long serialVersionUID = 1L;
		public static class Conxml_L1_L1 extends TextValue {
			private static final long serialVersionUID = 1L;
			public Conxml_L1_L1(String value) {
				super(value);
			}
			public Conxml_L1_L1() {
			}
			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				// Only an upper bound is checked, so an empty SenderId passes here, while 23
				// characters raise a parse error.
				if(value.length() > 22) throw new SAXParseException("Max length of 22 exeeded.", parser.getLocator());
			}
		}
		public static class Conxml_L1_L2 extends TextValue {
			private static final long serialVersionUID = 1L;
			public Conxml_L1_L2(String value) {
				super(value);
			}
			public Conxml_L1_L2() {
			}
			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				// Both bounds apply: "ABCD" is accepted, while an empty value or "ABCDE" fails.
				if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
				if(value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
			}
		}
		public static class Conxml_L1_L3 extends TextValue {
			private static final long serialVersionUID = 1L;
			public Conxml_L1_L3(String value) {
				super(value);
			}
			public Conxml_L1_L3() {
			}
			/**
			 * Exactly nine digits, applied only after both length checks below have passed.
			 */
			private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}");
			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				// The length checks run before the pattern, so an 8-digit value reports a length
				// error, "12345678a" passes the length checks but fails the pattern, and
				// "123456789" passes all three.
				if(value.length() < 9) throw new SAXParseException("Min length of 9 undershoot.", parser.getLocator());
				if(value.length() > 9) throw new SAXParseException("Max length of 9 exeeded.", parser.getLocator());
				((TextValue.TextParser)parser).checkPattern(PATTERN);
			}
		}

		private Conxml_L1_L1 senderId;
		public Conxml_L1_L1 getSenderId() {
			return senderId;
		}
		private Conxml_L1_L2 idType;
		public Conxml_L1_L2 getIdType() {
			return idType;
		}
		private Conxml_L1_L3 timeStamp;
		public Conxml_L1_L3 getTimeStamp() {
			return timeStamp;
		}
		public Conxml_L1(Conxml_L1_L1 senderId, Conxml_L1_L2 idType,
				Conxml_L1_L3 timeStamp) {
			this.senderId = senderId;
			this.idType = idType;
			this.timeStamp = timeStamp;
		}
		public Conxml_L1() {
		}

		/* (non-Javadoc)
		 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			// Only elements in the parent's namespace are considered, and each name is tied to its
			// own index for allowChild (0 SenderId, 1 IdType, 2 TimeStamp). The new object is
			// stored in its field and also returned so the parser can fill it.
			if(parser.isParentUri(uri)) {
				if("SenderId".equals(localName) && parser.allowChild(0)) {
					return senderId = new Conxml_L1_L1();
				}
				if("IdType".equals(localName) && parser.allowChild(1)) {
					return idType = new Conxml_L1_L2();
				}
				if("TimeStamp".equals(localName) && parser.allowChild(2)) {
					return timeStamp = new Conxml_L1_L3();
				}
			}
			// An unknown name, or one refused by allowChild, yields null and leaves the outcome to
			// the caller.
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Index 2 is the last slot, TimeStamp, and is handed to the parser's mandatory check
			// when the group closes.
			parser.checkLastMandatory(2);
		}

		/* (non-Javadoc)
		 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
		 */
		@Override
		protected void printValue(XmlWriter writer) {
			// Writes the children in the same order as the parse indices, each with a null
			// namespace argument.
			writer.writeNamespacedElement(null, "SenderId", senderId);
			writer.writeNamespacedElement(null, "IdType", idType);
			writer.writeNamespacedElement(null, "TimeStamp", timeStamp);
		}
	}
	/**
	 * Holds one named child, either the MsgPain007 list or the MsgPain008 list. The name string
	 * serves both as the lookup key for the getters and as the XML element name.
	 */
	public static class Conxml_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected Conxml_C1(String name, BaseElement element) {
			super(name, element);
		}
		public ElementList<MsgPain007> getMsgPain007s() {
			// Asks get for the element stored under the MsgPain007 name, so this getter matches
			// only a holder built or parsed with that alternative.
			return get(ElementList.class, MsgPain007s);
		}
		public static Conxml_C1 fromMsgPain007s(ElementList<MsgPain007> msgPain007s) {
			return new Conxml_C1(MsgPain007s, msgPain007s);
		}
		private static final String MsgPain007s = "MsgPain007";
		public ElementList<MsgPain008> getMsgPain008s() {
			return get(ElementList.class, MsgPain008s);
		}
		public static Conxml_C1 fromMsgPain008s(ElementList<MsgPain008> msgPain008s) {
			return new Conxml_C1(MsgPain008s, msgPain008s);
		}
		private static final String MsgPain008s = "MsgPain008";
		public Conxml_C1() {
		}
		/**
		 * Static so that ConxmlType can test an element name before it creates a holder; it
		 * accepts either list name, but only in the parent namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if(MsgPain007s.equals(localName)) return true;
				if(MsgPain008s.equals(localName)) return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		/* (non-Javadoc)
		 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Both alternatives use index 0 with allowOrIsChild because they compete for the
				// same slot. The matching name creates an ElementList of that message type and
				// registers it under the element name.
				if(MsgPain007s.equals(localName) && parser.allowOrIsChild(0)) {
					return setElement(localName, new ElementList<MsgPain007>(MsgPain007.class, localName));
				}
				if(MsgPain008s.equals(localName) && parser.allowOrIsChild(0)) {
					return setElement(localName, new ElementList<MsgPain008>(MsgPain008.class, localName));
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Slot 0, the chosen list, is passed to the mandatory check.
			parser.checkLastMandatory(0);
		}

	}
	/**
	 * Set only by setContainerId or by parsing; neither constructor assigns it.
	 */
	private Conxml_L1 containerId;
	public Conxml_L1 getContainerId() {
		return containerId;
	}
	public void setContainerId(Conxml_L1 containerId) {
		this.containerId = containerId;
	}
	private ISODateTime creDtTm;
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}
	/**
	 * Assigned only by the constructor or during parsing, since there is no setter.
	 */
	private Conxml_C1 choice1;
	public Conxml_C1 getChoice1() {
		return choice1;
	}
	public ConxmlType(ISODateTime creDtTm, Conxml_C1 choice1) {
		this.creDtTm = creDtTm;
		this.choice1 = choice1;
	}
	public ConxmlType() {
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// ContainerId takes index 0, CreDtTm takes index 1 with a leading -1 argument, and the
			// message holder takes index 2.
			if("ContainerId".equals(localName) && parser.allowChild(0)) {
				return containerId = new Conxml_L1();
			}
			if("CreDtTm".equals(localName) && parser.allowChild(-1,1)) {
				return creDtTm = new ISODateTime();
			}
		}
		// This test sits outside the namespace block because matches performs its own namespace
		// test. A new Conxml_C1 is stored and returned for the parser to fill.
		if(Conxml_C1.matches(parser, uri, localName) && parser.allowChild(2)) {
			return choice1 = new Conxml_C1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 2, the message holder, is handed to the mandatory check when the root closes.
		parser.checkLastMandatory(2);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ContainerId", containerId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		// The holder prints itself with no element of its own around it. choice1 must be non-null
		// here, because it is dereferenced directly instead of being passed to the writer.
		choice1.printValue(writer);
	}
}
