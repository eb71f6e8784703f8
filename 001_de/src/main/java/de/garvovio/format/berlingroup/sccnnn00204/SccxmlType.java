/*
 * Content model for the sccxml element: a ContainerId group, a CreDtTm date-time, and a choice
 * that holds a list of MsgPain007 or of MsgPain008 messages. While parsing, createChild maps each
 * child by namespace and local name onto a field and a position. Each nested text type checks its
 * own length, and where it has one its pattern, when its element ends. Printing writes ContainerId
 * and CreDtTm by name, then lets the choice print its list itself.
 */
package de.garvovio.format.berlingroup.sccnnn00204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class SccxmlType extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * ContainerId group made of three text children, each parsed into its own checked type and
	 * written back as SenderId, IdType, TimeStamp.
	 */
	public static class Sccxml_L1 extends BaseElement {
		
		private static final long serialVersionUID = 1L;

		/**
		 * SenderId text. Only the upper bound of 22 characters is enforced, so empty text passes.
		 */
		public static class Sccxml_L1_L1 extends TextValue {
			
			private static final long serialVersionUID = 1L;
			
			public Sccxml_L1_L1(String value) {
				super(value);
			}
				
			public Sccxml_L1_L1() {	}
			
			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				if (value.length() > 22)
					throw new SAXException("Max length of " + 22 + " exeeded.");
			}

		}
		
		/**
		 * IdType text of 1 to 4 characters. For example, "ABCDE" (5 characters) fails the max
		 * check and "" fails the min check.
		 */
		public static class Sccxml_L1_L2 extends TextValue {
			
			private static final long serialVersionUID = 1L;
			
			public Sccxml_L1_L2(String value) {
				super(value);
			}
				
			public Sccxml_L1_L2() {	}
			
			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				if (value.length() < 1)
					throw new SAXException("Min length of " + 1 +	" undershoot.");
				if (value.length() > 4)
					throw new SAXException("Max length of " + 4 + " exeeded.");
			}

		}
		
		/**
		 * TimeStamp text of exactly nine characters that must also match nine digits.
		 */
		public static class Sccxml_L1_L3 extends TextValue {
			
			private static final long serialVersionUID = 1L;
			
			public Sccxml_L1_L3(String value) {
				super(value);
			}
				
			public Sccxml_L1_L3() {	}
			
			/**
			 * The {9,9} bound repeats the length checks, but those run first and give the clearer
			 * message.
			 */
			private final static Pattern PATTERN = Pattern.compile("[0-9]{9,9}");
			
			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				if (value.length() < 9)
					throw new SAXException("Min length of " + 9 + " undershoot.");
				if (value.length() > 9)
					throw new SAXException("Max length of " + 9 + " exeeded.");
				((TextValue.TextParser)parser).checkPattern(PATTERN);
			}

		}
		
		private Sccxml_L1_L1 senderId;

		private Sccxml_L1_L2 idType;

		private Sccxml_L1_L3 timeStamp;

		
		public Sccxml_L1_L1 getSenderId() {
			return senderId;
		}

		public Sccxml_L1_L2 getIdType() {
			return idType;
		}

		public Sccxml_L1_L3 getTimeStamp() {
			return timeStamp;
		}

		
		public Sccxml_L1(Sccxml_L1_L1 senderId, Sccxml_L1_L2 idType, Sccxml_L1_L3 timeStamp) {
			this.senderId = senderId;
			this.idType = idType;
			this.timeStamp = timeStamp;
		}

		public Sccxml_L1() {	}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
			// Only children in the parent's namespace are taken, at positions 0, 1 and 2 in the
			// order SenderId, IdType, TimeStamp.
			if (parser.isParentUri(uri)) {
				if ("SenderId".equals(name)
						&& parser.allowChild(0))
					return senderId = new Sccxml_L1_L1();
				if ("IdType".equals(name)
						&& parser.allowChild(1))
					return idType = new Sccxml_L1_L2();
				if ("TimeStamp".equals(name)
						&& parser.allowChild(2))
					return timeStamp = new Sccxml_L1_L3();
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(2);
		}

		@Override
		protected void printValue(XmlWriter writer) {
			writer.writeNamespacedElement(null, "SenderId", senderId);
			writer.writeNamespacedElement(null, "IdType", idType);
			writer.writeNamespacedElement(null, "TimeStamp", timeStamp);
		}

	}

	/**
	 * Choice between a list of MsgPain007 and a list of MsgPain008 elements. The SingleElement
	 * base keeps one entry under a name. The from* factories store the list under its element
	 * name, and each getter reads back the name of its own branch.
	 */
	public static class Sccxml_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		protected Sccxml_C1(String name, BaseElement parent) {
			super(name, parent);
		}
		
		public ElementList<MsgPain007> getMsgPain007s() {
			return get(ElementList.class, "MsgPain007");
		}

		public static Sccxml_C1 fromMsgPain007s(ElementList<MsgPain007> list) {
			return new Sccxml_C1("MsgPain007", list);
		}
		public ElementList<MsgPain008> getMsgPain008s() {
			return get(ElementList.class, "MsgPain008");
		}

		public static Sccxml_C1 fromMsgPain008s(ElementList<MsgPain008> list) {
			return new Sccxml_C1("MsgPain008", list);
		}

		public Sccxml_C1() {	}
		
		/**
		 * SccxmlType.createChild calls this before any Sccxml_C1 exists, so that the first
		 * MsgPain007 or MsgPain008 in the parent namespace can open the choice.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("MsgPain007".equals(name))
					return true;
				if ("MsgPain008".equals(name))
					return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
			// Both branches ask allowOrIsChild for position 0, the choice's only slot. Each wraps
			// a new ElementList under the element name through setElement, whose result is
			// returned for the parser to fill.
			if (parser.isParentUri(uri)) {
				if ("MsgPain007".equals(name)
						&& parser.allowOrIsChild(0))
					return setElement(name, new ElementList<MsgPain007>(MsgPain007.class, name));
				if ("MsgPain008".equals(name)
						&& parser.allowOrIsChild(0))
					return setElement(name, new ElementList<MsgPain008>(MsgPain008.class, name));
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}

	/**
	 * Set only by parsing or through setContainerId, because the constructor does not take it.
	 */
	private Sccxml_L1 containerId;

	private ISODateTime creDtTm;

	private Sccxml_C1 choice1;

	
	public Sccxml_L1 getContainerId() {
		return containerId;
	}

	public void setContainerId(Sccxml_L1 containerId) {
		this.containerId = containerId;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public Sccxml_C1 getChoice1() {
		return choice1;
	}

	
	/**
	 * containerId is left null here and can be set later with setContainerId.
	 */
	public SccxmlType(ISODateTime creDtTm, Sccxml_C1 choice1) {
		this.creDtTm = creDtTm;
		this.choice1 = choice1;
	}

	public SccxmlType() {	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("ContainerId".equals(name)
					&& parser.allowChild(0))
				return containerId = new Sccxml_L1();
			if ("CreDtTm".equals(name)
					&& parser.allowChild(-1, 1))
				return creDtTm = new ISODateTime();
		}
		// matches applies the parent-namespace test itself. A fresh Sccxml_C1 takes position 2,
		// after ContainerId (0) and CreDtTm (1).
		if (Sccxml_C1.matches(parser, uri, name) 
				&& parser.allowChild(2))
			return choice1 = new Sccxml_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 2 is the choice, the last child.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ContainerId", containerId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		// The choice prints its list directly, with no wrapper tag of its own. choice1 must be
		// non-null here, or this call throws a NullPointerException.
		choice1.printValue(writer);
	}

	
}
