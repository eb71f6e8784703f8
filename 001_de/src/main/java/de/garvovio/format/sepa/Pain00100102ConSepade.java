/*
 * Reads and writes the pain.001.001.02 container, whose sepade root holds an optional ContainerId,
 * a creation time and one or more Msg entries, each wrapping a hash and an embedded Document.
 * Writing goes through printValue down the nested elements. Reading starts at Parser, which
 * accepts only the sepade root and hands it to MyParser. MyParser then creates ContainerId,
 * DateTime2 and Msg parsers for the child elements. With a Pain00100102ConListener, each finished
 * Msg is passed to endMsg instead of being kept in the container's list.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain00100102ConSepade extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Namespace that every parser in this file compares incoming element URIs against; Msg.Parser
	 * and ContainerId.Parser also check their own children against it.
	 */
	public static final String URI = "urn:sepade:xsd:pain.001.001.02.con";
	/**
	 * Used only by MyParser; the empty mutable list lets endChild append parsed Msg entries when
	 * no listener is set.
	 */
	private Pain00100102ConSepade() {
		super();
		this.msg = new ArrayList<Msg>();
	}
	/**
	 * containerId stays null until setContainerID is called, and printValue then leaves it out;
	 * creDtTm is written without a null check, so it must be set.
	 */
	public Pain00100102ConSepade(DateTime2 creDtTm, List<Msg> msg) {
		super();
		this.creDtTm = creDtTm;
		this.msg = msg;
	}
	private ContainerId containerId;
	private DateTime2 creDtTm;
	private List<Msg> msg;
	
	public ContainerId getContainerId() {
		return containerId;
	}
	public void setContainerID(ContainerId containerID) {
		this.containerId = containerID;
	}
	public DateTime2 getCreDtTm() {
		return creDtTm;
	}
	public List<Msg> getMsg() {
		return msg;
	}		

  /**
   * Declares URI as the default namespace plus the xsi prefix; Msg.printValue follows the same
   * pattern, adding declarations right before printOut of the element.
   */
  @Override
  public void addNamespaceDecls(XmlWriter xmlWriter) {
    xmlWriter.addNamespace("", URI);
    xmlWriter.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
  }
  @Override
  public String name() {
  	return "sepade";
  }
  @Override
  public void printValue(XmlWriter xmlWriter) {
  	// Children are written in the order ContainerId, CreDtTm, Msg…, which matches the slot indexes
  	// 0, 1 and 2 that MyParser uses.
  	if (containerId!=null) {
  		containerId.printOut("ContainerId", xmlWriter);
  	}
  	creDtTm.printOut("CreDtTm", xmlWriter);
  	for (Msg msg : this.msg) {
  		msg.printOut("Msg", xmlWriter);
  	}
  }
  
  /**
   * Outer parser: it accepts only a sepade root element in URI and returns null from endElement,
   * so it produces no element itself.
   */
  public static class Parser extends ElementParser {
  	public Parser(Pain00100102ConListener listener) {
  		super(0);
  		this.listener = listener;
  	}
		final Pain00100102ConListener listener;
		protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
			if (URI.equals(nsUri) && "sepade".equals(localName) && allowChild(0))
				return new MyParser(listener);
			return null;
		}
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return null;
		}
  }
  
  private static class MyParser extends ElementParser {
  	final Pain00100102ConListener listener;
		MyParser(Pain00100102ConListener listener) {
			super(0);
			this.listener = listener;
		}
  	
    /**
     * Filled in place by endChild; the private constructor gives it an empty msg list.
     */
    final Pain00100102ConSepade toReturn = new Pain00100102ConSepade();
    
		protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
			if (URI.equals(nsUri)) {
				// Slot numbers passed to allowChild match the currentChild cases in endChild: 0
				// ContainerId, 1 CreDtTm, 2 Msg. Msg may repeat, because once currentChild is
				// already 2 the allowChild check is skipped.
				if ("ContainerId".equals(localName) && allowChild(0)) {
					return new ContainerId.Parser();
				} else if ("CreDtTm".equals(localName) && allowChild(-1, 1)) {
					// DateTime2 is constructed with null only to obtain its parser; the parsed
					// value arrives later in endChild as the child.
					return new DateTime2(null).createParser();
				} else if ("Msg".equals(localName) && (currentChild == 2 || allowChild(2)))
					return new Msg.Parser(listener);
			}
			return null;
		}
		
		protected void endChild(BaseElement child) {
			switch (currentChild) {
			case 0:
				toReturn.containerId = (ContainerId)child;
				break;
			case 1:
				toReturn.creDtTm = (DateTime2)child;
				break;
			case 2:
				// With a listener, each Msg is passed to endMsg as soon as it closes and
				// toReturn.msg stays empty.
				if (listener==null)
					toReturn.msg.add((Msg)child);
				else
					listener.endMsg((Msg)child);
				break;
			}
		}
			
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(2);
			return toReturn;
		}
  }
  
  /**
   * A single message entry, written as an optional HashValue and HashAlgorithm followed by the
   * embedded Document.
   */
  public static class Msg extends BaseElement {
  	private static final long serialVersionUID = 1L;
  	public Msg(Pain00100102Document document) {
  		super();
  		this.document = document;
  	}
  	private Msg() {
  		super();
  	}
		private HashSHA256 hashValue;
		private HashAlgorithm hashAlgorithm;
		private Pain00100102Document document;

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
		public Pain00100102Document getDocument() {
			return document;
		}

		public void printValue(XmlWriter xmlWriter) {
    	if (hashValue!=null)
    		hashValue.printOut("HashValue", xmlWriter);
    	if (hashAlgorithm!=null)
    		hashAlgorithm.printOut("HashAlgorithm", xmlWriter);
      // The Document's own namespace declarations are added just before it is written.
      document.addNamespaceDecls(xmlWriter);
      document.printOut("Document", xmlWriter);
		}
		
		private static class Parser extends ElementParser {
			private final Msg toReturn = new Msg();
			private final Pain00100102Listener listener;
			private Parser(Pain00100102Listener listener) {
				super(0);
				this.listener = listener;
			}
			
			protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
				if (Pain00100102ConSepade.URI.equals(nsUri)) {
					// HashValue and HashAlgorithm must be in the container namespace, while
					// Document must be in Pain00100102Document.URI. Slots 0, 1 and 2 match
					// endChild.
					if ("HashValue".equals(localName) && allowChild(0)) {
						return new HashSHA256.Parser();
					} else if ("HashAlgorithm".equals(localName) && allowChild(-1, 1)) {
						return HashAlgorithm.SHA256.createParser();
					}
				}	
				if (Pain00100102Document.URI.equals(nsUri) && "Document".equals(localName) && allowChild(-1, 2)) {
					// The listener is passed on so the Document parser can report startDocument
					// and endDocument.
					return new Pain00100102Document.MyParser(listener);
				}
				return null;
			}
			
			protected void endChild(BaseElement child) {
				switch (currentChild) {
				case 0:
					toReturn.hashValue = (HashSHA256)child;
					break;
				case 1:
					toReturn.hashAlgorithm = (HashAlgorithm)child;
					break;
				case 2:
					// With a listener the parsed document is not stored, so getDocument returns
					// null for such messages.
					if (listener == null)
						toReturn.document = (Pain00100102Document)child;
					break;
				}
			}
			
			protected BaseElement endElement() throws SAXException {
				checkLastMandatory(2);
				return toReturn;
			}
		}
  }
  
  /**
   * Container identifier made of three text values, which are written and parsed in the fixed
   * order SenderId, IdType, TimeStamp.
   */
  public static class ContainerId extends BaseElement {
  	private static final long serialVersionUID = 1L;
		private ContainerId() {
  		super();
  	}
		public ContainerId(String senderId, String idType, String timeStamp) {
			super();
			this.senderId = senderId;
			this.idType = idType;
			this.timeStamp = timeStamp;
		}
		private String senderId;
		private String idType;
		private String timeStamp;

		public String getIdType() {
			return idType;
		}

		public String getSenderId() {
			return senderId;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void printValue(XmlWriter xmlWriter) {
			xmlWriter.writeTextElement("SenderId", senderId);
			xmlWriter.writeTextElement("IdType", idType);
			xmlWriter.writeTextElement("TimeStamp", timeStamp);
		}		
		
		private static class Parser extends ElementParser {
			ContainerId toReturn = new ContainerId();
			private Parser() {
				super(0);
			}
			
			protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
				if (Pain00100102ConSepade.URI.equals(nsUri)) {
					// Each text element has its own slot (0, 1, 2). endChild unwraps the typed
					// text child into a plain String.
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
			
			protected void endChild(BaseElement child) {
				switch (currentChild) {
				case 0:
					toReturn.senderId = ((Min0Max22Text)child).getValue();
					break;
				case 1:
					toReturn.idType = ((Max4Text)child).getValue();
					break;
				case 2:
					toReturn.timeStamp = ((TimeStampText)child).getValue();
					break;
				}
			}
			
			protected BaseElement endElement() throws SAXException {
				checkLastMandatory(2);
				return toReturn;
			}
		}
  }
}
