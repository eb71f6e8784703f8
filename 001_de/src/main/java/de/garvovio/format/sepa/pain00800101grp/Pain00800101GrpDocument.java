/*
 * Wraps the grouped pain.008.001.01 message in a Document root element and declares the default
 * namespace and the xsi prefix when writing. Parsing runs on two levels: Parser accepts the outer
 * Document element and hands it to MyParser, and MyParser creates the Pain00800101Grp.Parser for
 * the pain.008.001.01 child. With a listener, MyParser calls startDocument when it is constructed
 * and endDocument after the content check, so these two calls surround all payment instruction
 * callbacks.
 */
package de.garvovio.format.sepa.pain00800101grp;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Pain00800101GrpDocument extends NamespacedElement {
	
	/**
	 * Every parser in this package compares against this namespace; an element in any other
	 * namespace is not matched, and createChild returns null for it.
	 */
	public static final String URI= "urn:sepade:xsd:pain.008.001.01.grp";

	private static final long serialVersionUID = 1L;
	
	private Pain00800101Grp pain00800101;

	@SuppressWarnings("unused")
	private Pain00800101GrpDocument() {
	}

	/**
	 * @param pain00800101
	 */
	public Pain00800101GrpDocument(Pain00800101Grp pain00800101) {
		super();
		this.pain00800101 = pain00800101;
	}

	@Override
	public void addNamespaceDecls(XmlWriter writer) {
		writer.addNamespace("", URI);
		writer.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	}

	/**
	 * @return the pain00800101
	 */
	public Pain00800101Grp getPain00800101() {
		return pain00800101;
	}

	@Override
	public String name() {
		return "Document";
	}

	@Override
	public void printValue(XmlWriter writer) {
		// The message body is written under the element name pain.008.001.01 inside Document.
		pain00800101.printOut("pain.008.001.01", writer);
	}
	
	public static class Parser extends ElementParser {
		final Pain00800101GrpListener listener;

		public Parser(Pain00800101GrpListener listener) {
			super(0);
			this.listener= listener;
		}

		@Override
		protected ElementParser createChild(String namespaceUri, String localName, String qName) throws SAXException {
			if (URI.equals(namespaceUri) && "Document".equals(localName) && allowChild(0)) {
				return new MyParser(listener);
			}
			return null;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			// The outer parser produces no element of its own; the document object is returned by
			// MyParser's endElement.
			return null;
		}
		
	}
	
	public static class MyParser extends ElementParser {
		final Pain00800101GrpDocument toReturn= new Pain00800101GrpDocument();

		final Pain00800101GrpListener listener;

		MyParser(Pain00800101GrpListener listener) {
			super(0);
			this.listener= listener;
			if (listener != null) {
				// startDocument is called on construction, before any child is seen, so the
				// listener receives an object whose content is still empty.
				listener.startDocument(toReturn);
			}
		}

		@Override
		protected ElementParser createChild(String namespaceUri, String localName, String qName) throws SAXException {
			if (URI.equals(namespaceUri)) {
				if ("pain.008.001.01".equals(localName) && allowChild(0)) {
					Pain00800101Grp.Parser parser= new Pain00800101Grp.Parser(listener);
					// The link is made up front so the document points at the same message object
					// the child parser fills.
					toReturn.pain00800101= parser.toReturn;
					return parser;
				} 
			}
			return null;
		}
		
		@Override
		protected void endChild(BaseElement element) {
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			// endDocument runs after checkLastMandatory, so it is skipped if that check throws.
			if (listener != null) {
				listener.endDocument(toReturn);
			}
			return toReturn;
		}
	}

}
