/*
 * Document wrapper for the grouped pain.001.001.02 format in the .grp namespace, built like
 * Pain00100102Document but holding a Pain00100102Grp. Parser accepts only a Document root in URI
 * and hands it to MyParser. MyParser builds the Pain00100102Grp through Pain00100102Grp.Parser. It
 * also calls the optional listener's startDocument when it is created and endDocument when the
 * element closes.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Pain00100102GrpDocument extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Pain00100102Grp.Parser also checks its GrpHdr and PmtInf children against this URI.
	 */
	public static final String URI = "urn:sepade:xsd:pain.001.001.02.grp";
	private Pain00100102GrpDocument() {
		super();
	}
	public Pain00100102GrpDocument(Pain00100102Grp pain00100102) {
		super();
		this.pain00100102 = pain00100102;
	}
	private Pain00100102Grp pain00100102;

	/**
	 * Same declarations as Pain00100102Document, but with the .grp namespace as the default.
	 */
	public void addNamespaceDecls(XmlWriter xmlWriter) {
    xmlWriter.addNamespace("", URI);
    xmlWriter.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
  }

	public Pain00100102Grp getPain00100102() {
		return pain00100102;
	}

  public String name() {
  	return "Document";
  }
  public void printValue(XmlWriter xmlWriter) {
  	pain00100102.printOut("pain.001.001.02", xmlWriter);
  }
  
  public static class Parser extends ElementParser {
  	public Parser(Pain00100102GrpListener listener) {
  		super(0);
  		this.listener = listener;
  	}
		final Pain00100102GrpListener listener;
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
  	final Pain00100102GrpListener listener;
		MyParser(Pain00100102GrpListener listener) {
			super(0);
			this.listener = listener;
			// toReturn is already set here, because field initializers run before the constructor
			// body, so the listener first receives an empty Document.
			if (listener != null)
				listener.startDocument(toReturn);
		}
  	
    final Pain00100102GrpDocument toReturn = new Pain00100102GrpDocument();
    
		protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
			if (URI.equals(nsUri)) {
				if ("pain.001.001.02".equals(localName) && allowChild(0)) {
					Pain00100102Grp.Parser child = new Pain00100102Grp.Parser(listener);
					// Linked before parsing starts; endChild below is empty because the child
					// fills this shared object in place.
					toReturn.pain00100102 = child.toReturn;
					return child;
				}
			}
			return null;
		}
		protected void endChild(BaseElement child) {
		}
			
		/**
		 * endDocument is called only after checkLastMandatory(0), so the listener gets the
		 * Document once its child has been parsed.
		 */
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			if (listener != null)
				listener.endDocument(toReturn);
			return toReturn;
		}
  }
}
