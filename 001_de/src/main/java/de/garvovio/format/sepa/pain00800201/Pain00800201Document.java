/*
 * Models the pain.008.002.01 Document element in the SWIFT namespace, which wraps one Pain00800101
 * message printed as pain.008.001.01. Parser accepts a Document element and hands it to
 * Pain00800201DocumentContentParser. That parser creates the document, announces it to the
 * listener at once, links the message parser's result into it, and reports endDocument when the
 * element closes. The container's MsgPain008 parser uses the content parser directly.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Pain00800201Document extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  public static final String URI = "urn:swift:xsd:$pain.008.002.01";
  public static final String NAME = "Document";
  private Pain00800101 pain00800101;

  private Pain00800201Document()
  {
  }

  public Pain00800201Document(Pain00800101 pain00800101)
  {
    this.pain00800101 = pain00800101;
  }

  @Override
  public void addNamespaceDecls(XmlWriter printer)
  {
    // Called by the container's MsgPain008 before printing, so the embedded Document carries this
    // default namespace.
    printer.addNamespace("", URI);
    printer.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
  }

  public Pain00800101 getPain00800101()
  {
	 return pain00800101;
  }

  @Override
  public String name()
  {
    return NAME;
  }

  @Override
  public void printValue(XmlWriter printer)
  {
    pain00800101.printOut("pain.008.001.01", printer);
  }

  public static class Parser extends ElementParser{
  
	  final Pain00800201Listener listener;
	  
	  public Parser( Pain00800201Listener listener2) {
		  super(0);
		  listener = listener2;

	   }
	  @Override
	  protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
		if ( URI.equals(uri) && NAME.equals(localName) && allowChild(0))
			return new Pain00800201DocumentContentParser( listener);
		return null;
	}
	
	  
	  @Override
	protected BaseElement endElement() throws SAXException {
	    checkLastMandatory(0);
	    // Returns nothing upward; the document built by the content parser is not passed on from
	    // here.
	    return  null;
	}
  }
  protected static class Pain00800201DocumentContentParser  extends ElementParser {

	final Pain00800201Listener listener;
	final Pain00800201Document toReturn = new Pain00800201Document();
	  

	  Pain00800201DocumentContentParser( Pain00800201Listener listener2){
		  super(0);
		  this.listener = listener2;
		  // startDocument fires before any content is parsed, so the listener receives a document
		  // whose message is not yet set.
		  if( listener != null)
			  listener.startDocument( this.toReturn);
	  }
	@Override
	protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
		  if( URI.equals( uri) && "pain.008.001.01".equals(localName) && allowChild(0))
		  {
			  Pain00800101.Parser parser = new Pain00800101.Parser( listener);
			  // The document is linked to the child parser's result object before that parser
			  // fills it, which is why endChild has nothing to store.
			  toReturn.pain00800101 = parser.toReturn;
			  return parser;
		  }
		  return null;
	}
	@Override
	protected void endChild(BaseElement element){}
	
	@Override
	protected BaseElement endElement() throws SAXException {
		checkLastMandatory(0);
		// endDocument fires only after checkLastMandatory, so the listener sees the document once
		// its message element has been parsed.
		if( listener != null )
			listener.endDocument( toReturn);
		return toReturn;
	}
  }
}
