/*
 * Models the Document wrapper of a pain.001.001.02 message, which writes itself as Document with
 * one pain.001.001.02 child in its own namespace. Parser accepts only the Document root and
 * delegates to MyParser. MyParser builds the Pain00100102 child through Pain00100102.Parser and
 * calls an optional listener when the Document starts and ends.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Pain00100102Document extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	public static final String URI = "urn:sepade:xsd:pain.001.001.02";
	private Pain00100102Document() {
		super();
	}
	public Pain00100102Document(Pain00100102 pain00100102) {
		super();
		this.pain00100102 = pain00100102;
	}
	private Pain00100102 pain00100102;

	public void addNamespaceDecls(XmlWriter xmlWriter) {
    xmlWriter.addNamespace("", URI);
    xmlWriter.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
  }

	public Pain00100102 getPain00100102() {
		return pain00100102;
	}

  public String name() {
  	return "Document";
  }
  public void printValue(XmlWriter xmlWriter) {
  	pain00100102.printOut("pain.001.001.02", xmlWriter);
  }
  
  /**
   * Returns null from endElement; the built Document comes from MyParser.
   */
  public static class Parser extends ElementParser {
  	public Parser(Pain00100102Listener listener) {
  		super(0);
  		this.listener = listener;
  	}
		final Pain00100102Listener listener;
		protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
			if (URI.equals(nsUri) && "Document".equals(localName) && allowChild(0))
				return new MyParser(listener);
			return null;
		}
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return null;
		}
  }
  
  public static class MyParser extends ElementParser {
  	final Pain00100102Listener listener;
		MyParser(Pain00100102Listener listener) {
			super(0);
			this.listener = listener;
			// Runs after the toReturn field initializer, because field initializers run before the
			// constructor body, so the listener receives the still-empty Document before any child
			// is parsed.
			if (listener!=null)
				listener.startDocument(toReturn);
		}
  	
    final Pain00100102Document toReturn = new Pain00100102Document();
    
		protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
			if (URI.equals(nsUri)) {
				if ("pain.001.001.02".equals(localName) && allowChild(0)) {
					Pain00100102.Parser child = new Pain00100102.Parser(listener);
					// The child object is attached before parsing, so toReturn already refers to
					// it while the child parser fills it; endChild therefore has nothing to do.
					toReturn.pain00100102 = child.toReturn;
					return child;
				}
			}
			return null;
		}
		protected void endChild(BaseElement child) {
		}
			
		/**
		 * endDocument is called only after checkLastMandatory(0), so the listener sees the
		 * Document once its child has been parsed.
		 */
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			if (listener!=null)
				listener.endDocument(toReturn);
			return toReturn;
		}
  }
}
