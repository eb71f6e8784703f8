/*
 * Models a conxml container in the urn:conxml:xsd:container.nnn.002.02 namespace, read from SAX
 * events and written back through an XmlWriter. While parsing, each createChild matches a child's
 * namespace and local name, passes its position index to the parser, stores the new object in a
 * field or list and returns it for the parser to continue with; endElement then hands the last
 * mandatory index to checkLastMandatory. For writing, printValue walks the same fields in the same
 * order. After the ContainerId and CreDtTm header, the content is one of three sequences, each a
 * list of MsgPain001, MsgPain002 or MsgPain008 entries.
 */
package de.garvovio.format.sepa.containernnn00202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Conxml extends NamespacedElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by namespace() and declared as the default namespace on output.
	 */
	public static final String URI = "urn:conxml:xsd:container.nnn.002.02";
	public static final String NAME = "conxml";

	/**
	 * Set from a ContainerId child while parsing or through setContainerId; the two-argument
	 * constructor leaves it null.
	 */
	private Conxml_L1 containerId;
	/**
	 * Has no setter, so it is filled only by the constructor or by parsing a CreDtTm child.
	 */
	private ISODateTime creDtTm;
	/**
	 * Holds whichever of the three MsgPain sequences the container carries; printValue
	 * dereferences it, so it must be set before writing.
	 */
	private Conxml_C1 choice1;
	




	@Override
	public String name()
	{
		return NAME;
	}

	@Override
	public String namespace()
	{
		return URI;
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer)
	{
		// The empty prefix makes URI the default namespace of the written element.
		writer.addNamespace("", URI);
	}


	public Conxml_L1 getContainerId()
	{
		return containerId;
	}

	public void setContainerId(Conxml_L1 containerId)
	{
		this.containerId = containerId;
	}


	public ISODateTime getCreDtTm()
	{
		return creDtTm;
	}


	


	public Conxml_C1 getChoice1()
	{
		return choice1;
	}
	
	/**
	 * Leaves containerId null; set it through setContainerId.
	 */
	public Conxml(ISODateTime creDtTm, Conxml_C1 choice1)
	{
		this.creDtTm = creDtTm;
		this.choice1 = choice1;
	}
	/**
	 * Used on the parsing path, where createChild fills the fields from the input.
	 */
	public Conxml()
	{
	}
	/**
	 * Child indices follow the written order: ContainerId 0, CreDtTm 1, the choice 2. ContainerId
	 * and CreDtTm must be in this element's namespace, while the choice test is left to
	 * Conxml_C1.matches, which checks the namespace for each sequence. An element matching none of
	 * the cases yields null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if (("ContainerId".equals(localName) && parser.allowChild(0)))
			{
				// The assignment inside the return both stores the new child and hands it to the
				// parser.
				return (containerId = new Conxml_L1());
			}
			if (("CreDtTm".equals(localName) && parser.allowChild(-1, 1)))
			{
				return (creDtTm = new ISODateTime());
			}
		
		}
		
		
		
		// Tested outside the namespace block because Conxml_C1.matches does its own namespace
		// check; on a match a new Conxml_C1 replaces any earlier choice1.
		if (Conxml_C1.matches(parser, namespaceUri, localName) && parser.allowChild(2))
		{
			return choice1 = new Conxml_C1();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 2, the choice, is passed as the last mandatory child position.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// This order must stay in step with the indices used in createChild: ContainerId, CreDtTm,
		// then the choice.
		writer.writeNamespacedElement(null, "ContainerId", containerId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);

		// The choice is given the writer directly, with no element name passed here; its chosen
		// sequence writes the MsgPain elements. A null choice1 throws NullPointerException at this
		// call.
		choice1.printValue(writer);
	}
	
	
	/**
	 * Holds the three ContainerId parts in fixed order: SenderId (at most 22 characters), IdType
	 * (1 to 4 characters) and TimeStamp (exactly nine digits). Parsing uses indices 0 to 2 for
	 * them and printValue writes them in the same order.
	 */
	public static class Conxml_L1 extends BaseElement
	{

		private static final long serialVersionUID = 1L;

		private Conxml_L1_L1 senderId;
		private Conxml_L1_L2 idType;
		private Conxml_L1_L3 timeStamp;

		public Conxml_L1_L1 getSenderId()
		{
			return senderId;
		}

		public Conxml_L1_L2 getIdType()
		{
			return idType;
		}

		public Conxml_L1_L3 getTimeStamp()
		{
			return timeStamp;
		}


		
		/**
		 * Takes all three parts at once; the no-argument constructor serves parsing.
		 */
		public Conxml_L1(Conxml_L1_L1 senderId, Conxml_L1_L2 idType, Conxml_L1_L3 timeStamp)
		{
			 
			
			this.senderId = senderId;
			this.idType = idType;
			this.timeStamp = timeStamp;
		}
		public Conxml_L1()
		{
		}
		/**
		 * Each part must be in the parent's namespace, and its index 0, 1 or 2 matches its place
		 * in printValue.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri (namespaceUri))
			{
				if (("SenderId".equals(localName) && parser.allowChild(0)))
				{
					return (senderId = new Conxml_L1_L1());
				}
				if (("IdType".equals(localName) && parser.allowChild(1)))
				{
					return (idType = new Conxml_L1_L2());
				}
				if (("TimeStamp".equals(localName) && parser.allowChild(2)))
				{
					return (timeStamp = new Conxml_L1_L3());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			// Index 2 is TimeStamp, the last of the three parts.
			parser.checkLastMandatory(2);
		}

		@Override
		protected void printValue(XmlWriter writer)
		{
			writer.writeNamespacedElement(null, "SenderId", senderId);
			writer.writeNamespacedElement(null, "IdType",idType);
			writer.writeNamespacedElement(null, "TimeStamp", timeStamp);
		}// element printValue
		
		
		/**
		 * SenderId text limited to 22 characters; there is no lower bound, so an empty value
		 * passes.
		 */
		public static class Conxml_L1_L1 extends TextValue
		{

			private static final long serialVersionUID = 1L;

			public Conxml_L1_L1(String value)
			{
				super(value);
			}

			public Conxml_L1_L1()
			{
			}

			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				// The inherited end handling runs first, before value is read for the length
				// check.
				super.endElement(parser);
				// Example: 22 characters pass, 23 throw with the parser's locator.
				if (value.length() > 22)
				{
					throw new SAXParseException(
							"Max length of 22 exeeded.", parser
									.getLocator());
				}
			}
		} // text simpleValue
		
		
		/**
		 * IdType text of 1 to 4 characters; a length of 0 throws the minimum error and a length of
		 * 5 the maximum error.
		 */
		public static class Conxml_L1_L2 extends TextValue
		{

			private static final long serialVersionUID = 1L;

			public Conxml_L1_L2(String value)
			{
				super(value);
			}

			public Conxml_L1_L2()
			{
			}

			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				super.endElement(parser);
				if (value.length() < 1)
				{
					throw new SAXParseException("Min length of 1 undershoot.",
							parser.getLocator());
				}
				if (value.length() > 4)
				{
					throw new SAXParseException(
							"Max length of 4 exeeded.", parser
									.getLocator());
				}
			}
		} // text simpleValue
		
		
		/**
		 * TimeStamp text that must be exactly nine characters, all of them digits.
		 */
		public static class Conxml_L1_L3 extends TextValue
		{

			private static final long serialVersionUID = 1L;

			public Conxml_L1_L3(String value)
			{
				super(value);
			}

			public Conxml_L1_L3()
			{
			}
			/**
			 * Compiled once when the class loads and reused for every TimeStamp checked.
			 */
			private static final Pattern PATTERN = Pattern
			.compile("[0-9]{9,9}");

			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				super.endElement(parser);
				// Length is tested before the pattern, so "12345678" fails with the minimum
				// message and "1234567890" with the maximum, while "12345678x" passes both length
				// tests and only fails at the pattern check. That check casts the parser to
				// TextValue.TextParser, so it needs that parser type.
				if (value.length() < 9)
				{
					throw new SAXParseException("Min length of 9 undershoot.",
							parser.getLocator());
				}
				if (value.length() > 9)
				{
					throw new SAXParseException(
							"Max length of 9 exeeded.", parser
									.getLocator());
				}
				((TextValue.TextParser) parser).checkPattern(PATTERN);
				
			}
		} // text simpleValue
		




	}



	/**
	 * Holds one of three alternative sequences under a name; the static from methods wrap a given
	 * sequence and the getters pass a class and that name to the inherited get.
	 */
	public static class Conxml_C1 extends SingleElement
	{

		private static final long serialVersionUID = 1L;

		/**
		 * Protected; code outside the package and its subclasses builds a choice with
		 * fromSequence1, fromSequence2 or fromSequence3.
		 */
		protected Conxml_C1(String name, BaseElement element)
		{
			super(name, element);
		}
		
		public Conxml_C1_S1 getSequence1()
		{
			return get(Conxml_C1_S1.class, "sequence1");
		}

		/**
		 * Example: fromSequence1(s) yields a choice holding s under the name sequence1, the same
		 * name getSequence1 passes to get.
		 */
		public static Conxml_C1 fromSequence1(Conxml_C1_S1 sequence)
		{
			return new Conxml_C1("sequence1", sequence);
		}
		

		
		public Conxml_C1_S2 getSequence2()
		{
			return get(Conxml_C1_S2.class, "sequence2");
		}

		public static Conxml_C1 fromSequence2(Conxml_C1_S2 sequence)
		{
			return new Conxml_C1("sequence2", sequence);
		}
		
		
		public Conxml_C1_S3 getSequence3()
		{
			return get(Conxml_C1_S3.class, "sequence3");
		}

		public static Conxml_C1 fromSequence3(Conxml_C1_S3 sequence)
		{
			return new Conxml_C1("sequence3", sequence);
		}
		

		public Conxml_C1()
		{
		}
		
		
		/**
		 * Tried in order S1, S2, S3; each compares the parent's namespace and the local name
		 * MsgPain001, MsgPain002 or MsgPain008, and the result is true as soon as one of them
		 * passes.
		 */
		static boolean matches(ElementParser parser, String namespaceUri,
			String localName)
		{
			if (Conxml_C1_S1.matches(parser, namespaceUri,
			localName))
			{
				return true;
			}
			if (Conxml_C1_S2.matches(parser, namespaceUri,
			localName))
			{
				return true;
			}
			if (Conxml_C1_S3.matches(parser, namespaceUri,
			localName))
			{
				return true;
			}
			return false;
		}

		

		@Override
		protected boolean isSubSequence()
		{
			return true;
		} // element isSubSequence

		/**
		 * All three branches pass index 0, since the choice holds a single alternative; the new
		 * sequence goes to setElement with the child's local name, and setElement's result is
		 * returned.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser,
				String namespaceUri, String localName, String qName)
				throws SAXException
		{
			if (Conxml_C1_S1.matches(parser, namespaceUri,
					localName)&& parser.allowChild(0))
			{
				return setElement(localName, new Conxml_C1_S1());
			}
			if (Conxml_C1_S2.matches(parser, namespaceUri,
					localName)&& parser.allowChild(0))
			{
				return setElement(localName, new Conxml_C1_S2());
			}
			if (Conxml_C1_S3.matches(parser, namespaceUri,
					localName)&& parser.allowChild(0))
			{
				return setElement(localName, new Conxml_C1_S3());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			// Index 0, the single alternative, is the last mandatory position.
			parser.checkLastMandatory(0);
		}
		
		/**
		 * Sequence of MsgPain001 entries, kept in the order they were parsed.
		 */
		public static class Conxml_C1_S1 extends BaseElement
		{
			private static final long serialVersionUID = 1L;

			/**
			 * Initial capacity 1, and the list grows as createChild appends to it. The getter
			 * returns this same list, so callers add entries to it directly before writing.
			 */
			private List<MsgPain001> msgPain001s = new ArrayList<MsgPain001>(1);

			public List<MsgPain001> getMsgPain001s()
			{
				return msgPain001s;
			}

			static boolean matches(ElementParser parser, String namespaceUri,
					String localName)
			{
				if (parser.isParentUri(namespaceUri) && "MsgPain001".equals(localName))
				{
					return true;
				}
				return false;
			}

			@Override
			protected boolean isSubSequence()
			{
				return true;
			} // element isSubSequence

	
			@Override
			protected BaseElement createChild(ElementParser parser,
					String namespaceUri, String localName, String qName)
					throws SAXException
			{
				// Every entry shares index 0, checked with allowOrIsChild; each match appends a
				// new MsgPain001, so three MsgPain001 children give a list of size three.
				if (parser.isParentUri(namespaceUri) && "MsgPain001".equals(localName)
						&& parser.allowOrIsChild(0))
				{
					MsgPain001 pain = new MsgPain001();
					msgPain001s.add(pain);
					return pain;
				}
				return null;
			}

			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				parser.checkLastMandatory(0);
			}


			@Override
			protected void printValue(XmlWriter writer)
			{
				// The whole list goes to writeElements under the element name MsgPain001.
				writer.writeElements(null, "MsgPain001", msgPain001s);
			}
		}

		/**
		 * Same structure as Conxml_C1_S1, here for MsgPain002 entries.
		 */
		public static class Conxml_C1_S2 extends BaseElement
		{
			private static final long serialVersionUID = 1L;

			private List<MsgPain002> msgPain002s = new ArrayList<MsgPain002>(1);

			public List<MsgPain002> getMsgPain002s()
			{
				return msgPain002s;
			}

			static boolean matches(ElementParser parser, String namespaceUri,
					String localName)
			{
				if (parser.isParentUri(namespaceUri) && "MsgPain002".equals(localName))
				{
					return true;
				}
				return false;
			}

			@Override
			protected boolean isSubSequence()
			{
				return true;
			} // element isSubSequence

	
			@Override
			protected BaseElement createChild(ElementParser parser,
					String namespaceUri, String localName, String qName)
					throws SAXException
			{
				if (parser.isParentUri(namespaceUri) && "MsgPain002".equals(localName)
						&& parser.allowOrIsChild(0))
				{
					MsgPain002 pain = new MsgPain002();
					// Appends in parse order, one entry per matching child.
					msgPain002s.add(pain);
					return pain;
				}
				return null;
			}

			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				parser.checkLastMandatory(0);
			}


			@Override
			protected void printValue(XmlWriter writer)
			{
				writer.writeElements(null, "MsgPain002", msgPain002s);
			}
		}

		
		/**
		 * Same structure as Conxml_C1_S1, here for MsgPain008 entries.
		 */
		public static class Conxml_C1_S3 extends BaseElement
		{
			private static final long serialVersionUID = 1L;

			private List<MsgPain008> msgPain008s = new ArrayList<MsgPain008>(1);

			public List<MsgPain008> getMsgPain008s()
			{
				return msgPain008s;
			}

			static boolean matches(ElementParser parser, String namespaceUri,
					String localName)
			{
				if (parser.isParentUri(namespaceUri) && "MsgPain008".equals(localName))
				{
					return true;
				}
				return false;
			}

			@Override
			protected boolean isSubSequence()
			{
				return true;
			} // element isSubSequence

	
			@Override
			protected BaseElement createChild(ElementParser parser,
					String namespaceUri, String localName, String qName)
					throws SAXException
					{
				if (parser.isParentUri(namespaceUri) && "MsgPain008".equals(localName)
						&& parser.allowOrIsChild(0))
				{
					MsgPain008 pain = new MsgPain008();
					// Appends in parse order, one entry per matching child.
					msgPain008s.add(pain);
					return pain;
				}
				return null;
					}
			
			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				parser.checkLastMandatory(0);
			}
			
			
			@Override
			protected void printValue(XmlWriter writer)
			{
				writer.writeElements(null, "MsgPain008", msgPain008s);
			}
		}	
		
	}//choice

}
