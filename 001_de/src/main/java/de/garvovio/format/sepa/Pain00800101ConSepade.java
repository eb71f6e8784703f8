/*
 * Models a container document with the root element sepade in the URI namespace. It holds an
 * optional ContainerId, a creation time and a list of Msg entries. Each Msg carries an optional
 * hash value and hash algorithm plus an embedded pain.008.001.01 Document. printValue writes these
 * in that order. Parsing runs through three levels: Parser accepts only the root element, MyParser
 * fills the container, and Msg.Parser fills each message. When a listener is given, each Msg is
 * passed to the listener instead of being collected, and the embedded document is not kept.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.DateTime2;

public class Pain00800101ConSepade extends de.garvovio.ebics.NamespacedElement {
	private static final long serialVersionUID = 1L;

	private Pain00800101ConSepade() {
		// The list starts empty because MyParser adds to it when no listener is set.
		this.msg = new java.util.ArrayList<Msg>();
	}

	public Pain00800101ConSepade(DateTime2 creDtTm, java.util.List<Msg> msg) {
		this.creDtTm = creDtTm;
		// The caller's list itself is stored, so later changes to it appear in the output.
		this.msg = msg;
	}

	private ContainerId containerId;
	
	public ContainerId getContainerId() {
		return containerId;
	}
	
	/**
	 * ContainerId is optional; printValue writes it only when it has been set.
	 */
	public void setContainerID(ContainerId containerId) {
		this.containerId = containerId;
	}

	private DateTime2 creDtTm;

	public DateTime2 getCreDtTm() {
		return creDtTm;
	}

	private java.util.List<Msg> msg;
	
	public java.util.List<Msg> getMsg() {
		return msg;
	}

	/**
	 * This namespace is declared as the default on output and is matched against every container
	 * child when parsing.
	 */
	public static final java.lang.String URI = "urn:sepade:xsd:pain.001.001.02.con";

	@Override
	public void addNamespaceDecls(de.garvovio.ebics.XmlWriter xml) {
		xml.addNamespace("", URI);
		xml.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	}

	@Override
	public java.lang.String name () {
		return "sepade";
	}

	@Override
	public void printValue (de.garvovio.ebics.XmlWriter xml) {
		// ContainerId may be absent, but creDtTm is printed unconditionally and so must be set.
		if(containerId != null) {
			containerId.printOut("ContainerId", xml);
		}
		creDtTm.printOut("CreDtTm", xml);
		for (Msg item : msg) {
			item.printOut("Msg", xml);
		}
	}

	/**
	 * This parser only recognises the root element. Its endElement returns null, and the container
	 * object is built by MyParser.
	 */
	public static class Parser extends de.garvovio.ebics.ElementParser {

		public Parser(Pain00800101ConListener listener) {
			super(0);
			this.listener = listener;
		}

		final Pain00800101ConListener listener;
		
		@Override
		protected de.garvovio.ebics.ElementParser createChild(
		java.lang.String namespace, java.lang.String localName, java.lang.String qName)
		throws org.xml.sax.SAXException {
			if(URI.equals(namespace) && "sepade".equals(localName) && allowChild(0)) {
				return new MyParser(listener);
			}
			return null;
		}

		@Override
		protected de.garvovio.ebics.BaseElement endElement()
		throws org.xml.sax.SAXException {
			// Position 0, the sepade root, is the one checked here.
			checkLastMandatory(0);
			return null;
		}
	}
	
	private static class MyParser extends de.garvovio.ebics.ElementParser {
		final Pain00800101ConListener listener;
		final Pain00800101ConSepade toReturn;

		MyParser(Pain00800101ConListener listener) {
			super(0);
			toReturn = new Pain00800101ConSepade();
			this.listener = listener;
		}

		@Override
		protected de.garvovio.ebics.ElementParser createChild(
		java.lang.String namespace, java.lang.String localName, java.lang.String qName)
		throws org.xml.sax.SAXException {
			if(URI.equals(namespace)) {
				if("ContainerId".equals(localName) && allowChild(0)) {
					return new ContainerId.Parser();
				}
				// A throwaway DateTime2 instance serves only to supply a parser for the value.
				if("CreDtTm".equals(localName) && allowChild(-1,1)) {
					return new DateTime2(null).createParser();
				}
				// Msg may repeat
				if("Msg".equals(localName) && (currentChild == 2 || allowChild(2))) {
					return new Msg.Parser(listener);
				}
			}
			return null;
		}

		@Override
		protected void endChild(de.garvovio.ebics.BaseElement child) {
			// currentChild is the position of the child that has just ended, and it picks the
			// field to fill.
			switch(currentChild) {
			case 0:
				toReturn.containerId = (ContainerId)child;
				break;
			case 1:
				toReturn.creDtTm = (DateTime2)child;
				break;
			case 2:
				// with a listener the messages are passed on instead of collected
				if(listener == null) {
					toReturn.msg.add((Msg)child);
				} else {
					// Msg.Parser also gets the listener, so the Msg passed on here has a null
					// document.
					listener.endMsg((Msg)child);
				}
				break;
			}
		}

		@Override
		protected de.garvovio.ebics.BaseElement endElement()
		throws org.xml.sax.SAXException {
			// Checks against position 2, the Msg entries.
			checkLastMandatory(2);
			return toReturn;
		}
	} 

	/**
	 * Identifies the container through three text values, written as SenderId, IdType and
	 * TimeStamp in that order.
	 */
	public static class ContainerId extends de.garvovio.ebics.BaseElement {
		private static final long serialVersionUID = 1L;

		private ContainerId() { }

		public ContainerId(java.lang.String senderId, java.lang.String idType,	java.lang.String timeStamp) {
			this.senderId = senderId;
			this.idType = idType;
			this.timeStamp = timeStamp;
		}

		private java.lang.String senderId;
		
		public java.lang.String getIdType() {
			return idType;
		}
		
		public java.lang.String getSenderId() {
			return senderId;
		}

		private java.lang.String idType;

		public java.lang.String getTimeStamp() {
			return timeStamp;
		}

		private java.lang.String timeStamp;

		@Override
		public void printValue (de.garvovio.ebics.XmlWriter xml) {
			xml.writeTextElement("SenderId", senderId);
			xml.writeTextElement("IdType", idType);
			xml.writeTextElement("TimeStamp", timeStamp);
		}

		/**
		 * Each text child is parsed by a type-specific parser, and endChild unwraps its string
		 * value into the matching field.
		 */
		private static class Parser extends de.garvovio.ebics.ElementParser {
			ContainerId toReturn;

			private Parser() {
				super(0);
				toReturn = new ContainerId();
			}

			@Override
			protected de.garvovio.ebics.ElementParser createChild(
			java.lang.String namespace, java.lang.String localName, java.lang.String qName)
			throws org.xml.sax.SAXException {
				if(URI.equals(namespace)) {
					if ("SenderId".equals(localName) && allowChild(0)) {
						return new Min0Max22Text.Parser();
					}
					if ("IdType".equals(localName) && allowChild(1)) {
						return new Max4Text.Parser();
					}
					if ("TimeStamp".equals(localName) && allowChild(2)) {
						return new TimeStampText.Parser();
					}
				}
				return null;
			}

			@Override
			protected void endChild(de.garvovio.ebics.BaseElement child) {
				switch (currentChild) {
				case 0:
					toReturn.senderId =  ((Min0Max22Text)child).getValue();
					break;
				case 1:
					toReturn.idType =  ((Max4Text)child).getValue();
					break;
				case 2:
					toReturn.timeStamp =  ((TimeStampText)child).getValue();
					break;
				}
			}

			@Override
			protected de.garvovio.ebics.BaseElement endElement ()
			throws org.xml.sax.SAXException {
				checkLastMandatory(2);
				return toReturn;
			}
		}
	}
	
	/**
	 * One message inside the container: an optional hash of the embedded document together with
	 * the document itself.
	 */
	public static class Msg extends de.garvovio.ebics.BaseElement {
		private static final long serialVersionUID = 1L;

		public Msg(Pain00800101Document pain00800101) {
			this.document = pain00800101;
		}

		private Msg() {}
		
		private HashAlgorithm hashAlgorithm;
		
		public HashAlgorithm getHashAlgorithm() {
			return hashAlgorithm;
		}
		
		public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {
			this.hashAlgorithm = hashAlgorithm;
		}

		private HashSHA256 hashValue;
		
		public HashSHA256 getHashValue() {
			return hashValue;
		}
		
		public void setHashValue(HashSHA256 hashValue) {
			this.hashValue = hashValue;
		}
		
		private Pain00800101Document document;

		public Pain00800101Document getDocument() {
			return document;
		}

		@Override
		public void printValue (de.garvovio.ebics.XmlWriter xml) {
			xml.writeNewline();
			if(hashValue != null) {
				hashValue.printOut("HashValue", xml);
			}
			if(hashAlgorithm != null) {
				hashAlgorithm.printOut("HashAlgorithm", xml);
			}
			// The document declares its own namespaces before it is printed, so the embedded
			// Document element carries its pain.008 namespace and not the container's.
			document.addNamespaceDecls(xml);
			document.printOut("Document", xml);
		}

		private static class Parser extends de.garvovio.ebics.ElementParser {
			private final Msg toReturn;
			private final Pain00800101Listener listener;

			private Parser(Pain00800101Listener listener) {
				super(0);
				this.toReturn = new Msg();
				this.listener = listener;
			}

			@Override
			protected de.garvovio.ebics.ElementParser createChild(
			java.lang.String namespace, java.lang.String localName, java.lang.String qName)
			throws org.xml.sax.SAXException {
				if(URI.equals(namespace)) {
					if ("HashValue".equals(localName) && allowChild(0)) {
						return new HashSHA256.Parser();
					}
					if ("HashAlgorithm".equals(localName) && allowChild(-1,1)) {
						// The parser is taken from the SHA256 constant, and the parsed element
						// becomes hashAlgorithm in endChild.
						return HashAlgorithm.SHA256.createParser();
					}
				}
				// The embedded Document is matched in the pain.008 namespace, not in the container
				// URI.
				if("urn:sepade:xsd:pain.008.001.01".equals(namespace)) {
					if ("Document".equals(localName) && allowChild(-1,2)) {
						// The listener reaches the document parser, so transactions and document
						// events are reported while the message is still being read.
						return new Pain00800101Document.MyParser(listener);
					}
				}
				return null;
			}

			@Override
			protected void endChild(de.garvovio.ebics.BaseElement child) {
				switch (currentChild) {
				case 0:
					toReturn.hashValue = (HashSHA256)child;
					break;
				case 1:
					toReturn.hashAlgorithm =  (HashAlgorithm)child;
					break;
				case 2:
					// With a listener set, the document is not kept, and getDocument returns null
					// for that message.
					if(listener == null) {
						toReturn.document =  (Pain00800101Document)child;
					}
					break;
				}
			}

			@Override
			protected de.garvovio.ebics.BaseElement endElement ()
			throws org.xml.sax.SAXException {
				// Checks against position 2, the Document child.
				checkLastMandatory(2);
				return toReturn;
			}
		}
	}
}
