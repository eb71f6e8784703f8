/*
 * Models a conxml container that wraps pain.001 messages, and both writes it as XML and builds it
 * from SAX events. printValue emits an optional ContainerId, then the creation timestamp, then
 * each MsgPain001, and each message in turn emits its optional hash fields followed by the wrapped
 * Document. Parsing enters through the public Parser, which accepts only the conxml root and hands
 * it to MyParser; MyParser and the nested parsers fill objects slot by slot, with endChild
 * switching on currentChild to store each finished child. When a Pain00100202ConListener is given,
 * each message is passed to its startMsg as soon as the message's parser is created, and neither
 * the message nor its Document is kept in the container.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain00100202ConXmlcon extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Declared as the default namespace on output, and the namespace every parser here compares
	 * against when matching container elements.
	 */
	public static final String URI = "urn:conxml:xsd:container.nnn.002";
	private ContainerId containerId;
	private DateTime2 creDtTm;
	/**
	 * Holds messages in document order; MyParser fills it only when no listener is set, so in
	 * listener mode it stays empty.
	 */
	private List<MsgPain001> msgPain001;

	/**
	 * Used by MyParser; it starts with an empty list so that endChild can append parsed messages.
	 */
	private Pain00100202ConXmlcon() {
		msgPain001 = new ArrayList<MsgPain001>();
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show up in
	 * printValue; containerId stays null until setContainerID is called.
	 */
	public Pain00100202ConXmlcon(DateTime2 creDtTm, List<MsgPain001> msgPain001) {
		this.creDtTm = creDtTm;
		this.msgPain001 = msgPain001;
	}

	/**
	 * Optional identifier of the container
	 */
	public ContainerId getContainerId() {
		return containerId;
	}

	public void setContainerID(ContainerId containerID) {
		this.containerId = containerID;
	}

	/**
	 * Creation date and time of the container
	 */
	public DateTime2 getCreDtTm() {
		return creDtTm;
	}

	/**
	 * List of Pain.001 messages
	 */
	public List<MsgPain001> getMsgPain001() {
		return msgPain001;
	}

	/**
	 * Binds the container URI as the default namespace and declares the xsi prefix, so the
	 * unprefixed names written in printValue fall in the container namespace.
	 */
	@Override
	public void addNamespaceDecls(XmlWriter writer) {
		writer.addNamespace("", URI);
		writer.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	}

	@Override
	public String name() {
		return "conxml";
	}

	/**
	 * Writes in the slot order MyParser reads: ContainerId (0), CreDtTm (1), MsgPain001 (2).
	 * ContainerId is skipped when null, while creDtTm is printed without a check.
	 */
	@Override
	public void printValue(XmlWriter writer) {
		if (containerId != null)
			containerId.printOut("ContainerId", writer);
		creDtTm.printOut("CreDtTm", writer);
		for (MsgPain001 pain : msgPain001) {
			pain.printOut("MsgPain001", writer);
		}
	}

	/**
	 * Parses a whole container document: its only accepted child is a conxml element in the
	 * container namespace, which it delegates to MyParser with the same listener.
	 */
	public static class Parser extends ElementParser {

		final Pain00100202ConListener listener;

		public Parser(Pain00100202ConListener listener) {
			super(0);
			this.listener = listener;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if ("urn:conxml:xsd:container.nnn.002".equals(uri) && "conxml".equals(localName) && allowChild(0)) {
				return new MyParser(listener);
			}
			return null;
		}

		/**
		 * Returns null, so this top-level parser yields no element of its own; the built container
		 * is the value returned by MyParser.endElement.
		 */
		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return null;
		}

	}

	private static class MyParser extends ElementParser {

		final Pain00100202ConListener listener;
		final Pain00100202ConXmlcon toReturn = new Pain00100202ConXmlcon();

		MyParser(Pain00100202ConListener listener) {
			super(0);
			this.listener = listener;
		}

		/**
		 * The index passed to allowChild is the slot that endChild later reads from currentChild.
		 * A second or later MsgPain001 gets through because currentChild already equals 2 after
		 * the first one.
		 */
		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if ("urn:conxml:xsd:container.nnn.002".equals(uri)) {
				if ("ContainerId".equals(localName) && allowChild(0)) {
					return new ContainerId.Parser();
				} else if ("CreDtTm".equals(localName) && allowChild(-1, 1)) {
					// DateTime2 is built with a null value only to obtain a parser for the
					// timestamp.
					return new DateTime2(null).createParser();
				} else if ("MsgPain001".equals(localName) && (currentChild == 2 || allowChild(2))) {
					return new MsgPain001.Parser(listener);

				}
			}
			return null;
		}

		/**
		 * Stores each finished child according to its slot. A message is appended only when there
		 * is no listener; with a listener it has already gone to startMsg and is dropped here.
		 */
		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
			case 0:
				toReturn.containerId = (ContainerId) child;
				break;
			case 1:
				toReturn.creDtTm = (DateTime2) child;
				break;
			case 2:
				if (listener == null)
					toReturn.msgPain001.add((MsgPain001) child);
				break;
			}
		}

		/**
		 * Passes 2, the MsgPain001 slot, as the last mandatory index, then returns the filled
		 * container.
		 */
		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(2);
			return toReturn;
		}
	}

	/**
	 * Identifier block of three strings. Its parser reads SenderId, IdType and TimeStamp into
	 * slots 0 to 2 and unwraps each typed text child into a plain String through getValue.
	 */
	public static class ContainerId extends BaseElement {

		private static final long serialVersionUID = 1L;
		/**
		 * Sender identification
		 */
		private String senderId;
		/**
		 * Type of ID
		 */
		private String idType;
		/**
		 * Time stamp
		 */
		private String timeStamp;

		private ContainerId() {

		}

		public ContainerId(String senderId, String idType, String timeStamp) {
			this.senderId = senderId;
			this.idType = idType;
			this.timeStamp = timeStamp;
		}

		public String getIdType() {
			return idType;
		}

		public String getSenderId() {
			return senderId;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		/**
		 * Writes all three elements without null checks, in the same order the parser expects
		 * them.
		 */
		@Override
		public void printValue(XmlWriter writer) {
			writer.writeTextElement("SenderId", senderId);
			writer.writeTextElement("IdType", idType);
			writer.writeTextElement("TimeStamp", timeStamp);
		}

		private static class Parser extends ElementParser {

			ContainerId toReturn = new ContainerId();

			private Parser() {
				super(0);
			}

			@Override
			protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
				if ("urn:conxml:xsd:container.nnn.002".equals(uri)) {
					if ("SenderId".equals(localName) && allowChild(0)) {
						return new Min0Max22Text.Parser();
					} else if ("IdType".equals(localName) && allowChild(1)) {
						return new Max4Text.Parser();
					} else if ("TimeStamp".equals(localName) && allowChild(2)) {
						return new TimeStampText.Parser();
					}
				}
				return null;
			}

			@Override
			protected void endChild(BaseElement child) {
				switch (currentChild) {
				case 0:
					toReturn.senderId = ((Min0Max22Text) child).getValue();
					break;
				case 1:
					toReturn.idType = ((Max4Text) child).getValue();
					break;
				case 2:
					toReturn.timeStamp = ((TimeStampText) child).getValue();
					break;
				default:
					break;
				}
			}

			@Override
			protected BaseElement endElement() throws SAXException {
				checkLastMandatory(2);
				return toReturn;
			}
		}
	}

	/**
	 * One message entry: an optional SHA-256 hash value and algorithm, followed by the wrapped
	 * pain.001 Document.
	 */
	public static class MsgPain001 extends BaseElement {

		private static final long serialVersionUID = 1L;
		/**
		 * SHA-256 Hash of the pain message
		 */
		private HashSHA256 hashValue;
		/**
		 * Hash algorithm used
		 */
		private HashAlgorithm hashAlgorithm;
		/**
		 * Wrapper for the pain.001 message
		 */
		private Document document;

		public MsgPain001(Document document) {
			this.document = document;
		}

		private MsgPain001() {

		}

		public HashAlgorithm getHashAlgorithm() {
			return hashAlgorithm;
		}

		public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {
			this.hashAlgorithm = hashAlgorithm;
		}

		public HashSHA256 getHashValue() {
			return hashValue;
		}

		public void setHashValue(HashSHA256 hashValue) {
			this.hashValue = hashValue;
		}

		public Document getDocument() {
			return document;
		}

		/**
		 * The Document's namespace declarations are added to the writer just before it is printed,
		 * so the pain.001 content is written under its own namespace.
		 */
		@Override
		public void printValue(XmlWriter writer) {
			if (hashValue != null)
				hashValue.printOut("HashValue", writer);
			if (hashAlgorithm != null)
				hashAlgorithm.printOut("HashAlgorithm", writer);
			document.addNamespaceDecls(writer);
			document.printOut("Document", writer);
		}

		/**
		 * The constructor calls listener.startMsg before any child is parsed, so the listener
		 * receives this MsgPain001 while its hash fields and Document are still unset.
		 */
		private static class Parser extends ElementParser {

			private final MsgPain001 toReturn = new MsgPain001();
			private final Pain00100202ConListener listener;

			private Parser(Pain00100202ConListener listener) {
				super(0);
				this.listener = listener;
				if (listener != null)
					listener.startMsg(toReturn);
			}

			@Override
			protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
				if ("urn:conxml:xsd:container.nnn.002".equals(uri)) {
					if ("HashValue".equals(localName) && allowChild(0)) {
						return new HashSHA256.Parser();
					} else if ("HashAlgorithm".equals(localName) && allowChild(-1, 1)) {
						return HashAlgorithm.SHA256.createParser();
					}
				} else if ("urn:swift:xsd:$pain.001.002.02".equals(uri) && "Document".equals(localName) && allowChild(-1, 2)) {
					// The Document is matched in the pain.001 namespace, not the container one,
					// and its parser receives the same listener.
					return new Document.MyParser(listener);
				}
				return null;
			}

			@Override
			protected void endChild(BaseElement child) {
				switch (currentChild) {
				case 0:
					toReturn.hashValue = (HashSHA256) child;
					break;
				case 1:
					toReturn.hashAlgorithm = (HashAlgorithm) child;
					break;
				// The Document is kept only when there is no listener; with a listener,
				// getDocument on the parsed message stays null.
				case 2:
					if (listener == null)
						toReturn.document = (Document) child;
					break;
				}
			}

			@Override
			protected BaseElement endElement() throws SAXException {
				checkLastMandatory(2);
				return toReturn;
			}

		}
	}
}
