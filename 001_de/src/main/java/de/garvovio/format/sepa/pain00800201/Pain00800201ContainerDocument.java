/*
 * Reads and writes a SEPA direct-debit container whose root element conxml, in the
 * container.nnn.002 namespace, holds an optional ContainerId, a creation timestamp and a run of
 * MsgPain008 entries, each carrying an optional hash and one embedded pain.008.002.01 Document.
 * Writing goes top-down through printValue, with each nested element printing its own children.
 * Reading goes through nested ElementParser subclasses: Parser accepts the conxml root,
 * XmlconParser fills the document, and ContainerId.Parser and MsgPain008.Parser fill their parts.
 * Each inner parser's endChild switches on currentChild using the same indices its createChild
 * passes to allowChild. When a listener is supplied, messages and their documents are reported
 * through it instead of being kept in the returned objects.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.DateTime2;
import de.garvovio.format.sepa.HashAlgorithm;
import de.garvovio.format.sepa.HashSHA256;
import de.garvovio.format.sepa.Max4Text;
import de.garvovio.format.sepa.Min0Max22Text;
import de.garvovio.format.sepa.TimeStampText;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain00800201ContainerDocument extends NamespacedElement { 
  private static final long serialVersionUID = 1L;

  
  public final static String URI = "urn:conxml:xsd:container.nnn.002"; 
  /**
   * Holds the messages in document order. With the public constructor this is the caller's list
   * itself; with the private one it starts empty for the parser to fill.
   */
  private List<MsgPain008> msgPain008;
  private ContainerId containerId;
  private DateTime2 creDtTm;


  private Pain00800201ContainerDocument() {
    msgPain008 = new ArrayList<MsgPain008>();
  }
  public Pain00800201ContainerDocument(DateTime2 creDtTm, List<MsgPain008> msgPain008) {
    this.creDtTm = creDtTm;
    this.msgPain008 = msgPain008;
  }
public ContainerId getContainerId() {
  return containerId;
}
public void setContainerID( ContainerId container){
  this.containerId = container;
}
 public DateTime2 getCreDtTm() {
   return creDtTm;
 }
public List<MsgPain008> getMsgPain008() {
    return msgPain008;
  }

  @Override
  public void addNamespaceDecls(XmlWriter printer) {
    printer.addNamespace("", URI);
    printer.addNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
  }

  @Override
  public String name() {
    return "conxml";
  }

  /**
   * ContainerId is optional and skipped when unset, while CreDtTm is printed unconditionally, so
   * creDtTm must be set before printing. Messages follow in list order, giving the element order
   * ContainerId, CreDtTm, MsgPain008.
   */
  @Override
  public void printValue(XmlWriter printer) {
    if (containerId !=null)
    	containerId.printOut( "ContainerId", printer);
    creDtTm.printOut( "CreDtTm", printer);
    
    for (MsgPain008 pain: msgPain008)
    	pain.printOut( "MsgPain008", printer);
  }
  
  /**
   * Top-level parser that returns a child parser only for a conxml element in this namespace. Its
   * endElement returns null, so the document filled by XmlconParser is not passed further up from
   * here.
   */
  public static class Parser extends ElementParser {

    final Pain00800201ContainerListener listener;
    public Parser( Pain00800201ContainerListener listener) {
      super( 0);
      this.listener = listener;
    }

    @Override
    protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
      if(URI.equals(uri)) {
        if("conxml".equals(localName) && allowChild(0)) {
          return new XmlconParser( listener);
        }
      }
      return null;
    }

    @Override
    protected BaseElement endElement() throws SAXException {

      checkLastMandatory(0);
      return null;
    }
  }
  /**
   * Builds the container through the private constructor, so msgPain008 starts as an empty list
   * ready for add.
   */
  private static class XmlconParser extends ElementParser {
    final Pain00800201ContainerDocument toReturn = new Pain00800201ContainerDocument();
    final Pain00800201ContainerListener listener;
    
    XmlconParser(Pain00800201ContainerListener listener){
    	super( 0);
    	this.listener = listener;
    }
    @Override
    protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
      if(URI.equals(uri)) {
        if("ContainerId".equals(localName) && allowChild(0)) {
          return new ContainerId.Parser();
        }
        if("CreDtTm".equals(localName) && allowChild(-1,1)) {
          return new DateTime2(null).createParser();
        }
        // Once currentChild is already 2, further MsgPain008 siblings are let through without
        // calling allowChild again; this is how more than one message is accepted.
        if("MsgPain008".equals(localName) && (currentChild == 2 || allowChild(2))) {
          return new MsgPain008.Parser( listener );
        }
      }
      return null;
    }

    @Override
    protected void endChild(BaseElement element) {
    	switch (currentChild) {
	    	case 0:
	    		toReturn.containerId = (ContainerId) element;
	    		break;
	    	case 1:
	    		toReturn.creDtTm = (DateTime2) element;
	    		break;
	    	case 2: 
	    		// With a listener, the message was already reported through startMsgPain008 and
	    		// its document went out through listener callbacks, so it is not kept here. Only
	    		// parsing without a listener collects the messages into the list.
	    		if( listener == null ) {
	    			toReturn.msgPain008.add( (MsgPain008)  element );
	    		}
	    		
    	}
    }

    @Override
    protected BaseElement endElement() throws SAXException {
      // checkLastMandatory is given 2, the MsgPain008 position, as the last mandatory child.
      checkLastMandatory(2);
      return toReturn;
    }

  }
  
  /**
   * Container identification made of three strings, written as SenderId, IdType and TimeStamp text
   * elements; the parser fills it through the private constructor.
   */
  public static class ContainerId extends BaseElement {

	private static final long serialVersionUID = 1L;

	private String senderId;
	private String idType;
	private String timeStamp;
	
	private ContainerId(){
	}
	public ContainerId( String senderId,
			            String idType, 
			            String timeStamp)
	{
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
	@Override
	public void printValue(XmlWriter printer) {
	    printer.writeTextElement("SenderId", senderId);
	    printer.writeTextElement("IdType", idType);
	    printer.writeTextElement("TimeStamp", timeStamp);
	}

	private static class Parser extends ElementParser{
		
		ContainerId toReturn = new ContainerId();
		
		private Parser() {
			super(0);
		}
		
		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
		  if( URI.equals(uri)) {
			  if("SenderId".equals(localName) && allowChild(0)) {
			        return new Min0Max22Text.Parser();
			      }
			      if("IdType".equals(localName) && allowChild(1)) {
			        return new Max4Text.Parser();
			      }
			      if("TimeStamp".equals(localName) && allowChild(2)) {
				        return new TimeStampText.Parser();
				      }
			  }
			  return null;
		}
		@Override
		protected void endChild(BaseElement element) {
			// Each text child is parsed into its typed wrapper (Min0Max22Text, Max4Text,
			// TimeStampText) and only its string value is kept. The case numbers match the
			// allowChild indices 0, 1 and 2 in createChild.
			switch (currentChild) {
				case 0:{
					toReturn.senderId = ((Min0Max22Text)element).getValue();
					break;
				}
				case 1:{
					toReturn.idType = ((Max4Text)element).getValue();
					break;
				}
				case 2:{
					toReturn.timeStamp = ((TimeStampText)element).getValue();
					break;
				}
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
   * One container entry: an optional hash value and hash algorithm, followed by the embedded
   * pain.008.002.01 document.
   */
  public static class MsgPain008 extends BaseElement {
		private HashSHA256 hashValue;
	    private HashAlgorithm hashAlgorithm;
	    private Pain00800201Document document;
	    private static final long serialVersionUID = 1L;
	    
	    public MsgPain008( Pain00800201Document pain00800101Doc){
	    	document = pain00800101Doc;
	    }

	    private MsgPain008(){}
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
		public Pain00800201Document getDocument() {
			return document;
		}
	    @Override
	    public void printValue(XmlWriter printer) {
	      printer.writeNewline();
	     if (hashValue != null) {
	     		hashValue.printOut("HashValue", printer);
	      }
	     if (hashAlgorithm != null) {
	     		hashAlgorithm.printOut("HashAlgorithm", printer );
	      }	
	      // The inner document declares its own default namespace before printing, so the Document
	      // element and its content leave the container namespace. document must be set, because
	      // it is printed unconditionally.
	      document.addNamespaceDecls( printer);
	      document.printOut("Document", printer );
	    }

	    private static class Parser extends ElementParser {
	      private final MsgPain008 toReturn = new MsgPain008();
	      private final Pain00800201ContainerListener listener;


	      private Parser( Pain00800201ContainerListener listener) {
	      
	        super(0);
	        // The listener is told about the message as soon as this parser is created, before any
	        // child is read, so it receives the still-empty toReturn. endChild later fills the
	        // hash fields on that same object, and the container ticket handler reads them when
	        // the embedded Document starts.
	        if ( (this.listener = listener) != null) {
	        	listener.startMsgPain008( toReturn);
	        }
	      }

	      @Override
	      protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
	        // Same value as the enclosing class's URI constant.
	        if("urn:conxml:xsd:container.nnn.002".equals(uri)) {
	          if("HashValue".equals(localName) && allowChild( 0)) {
	            return new HashSHA256.Parser();
	          }
	          if("HashAlgorithm".equals(localName) && allowChild(-1,1)) {
	              return HashAlgorithm.SHA256.createParser();
	          }
	        }
	        // The embedded Document is parsed with the content parser directly, because this
	        // element is itself the Document. Passing the listener lets the pain.008 content reach
	        // it through callbacks.
	        if( "urn:swift:xsd:$pain.008.002.01".equals(uri) && Pain00800201Document.NAME.equals(localName) && allowChild(-1,2)){
	        	return new Pain00800201Document.Pain00800201DocumentContentParser( listener); 
	        }
	        return null;
	      }

	      @Override
	      protected void endChild(BaseElement element) {
	        switch(currentChild) {
	        case 0:{
	          toReturn.hashValue = (HashSHA256)element;
	          break;
	        }
	        case 1:{
	        	toReturn.hashAlgorithm  = (HashAlgorithm)element;
	        	break;
	        }
	        case 2:{
	        	// With a listener, the document is left unset here because its content went out
	        	// through the listener; without one, it is attached to the message.
	        	if( listener == null ) {
	        		toReturn.document = (Pain00800201Document)element;
	        	}
	        }
	        }
	      }

	      @Override
	      protected BaseElement endElement() throws SAXException {
	        checkLastMandatory( 2);
	        return toReturn;
	      }
	    }
	  }
}
