/*
 * Reads and writes the root Document element of a pain.008.001.01 direct-debit message, which
 * wraps one Pain00800101 child. On output it declares the default namespace and the xsi prefix,
 * then prints the child under the name pain.008.001.01. On input, Parser accepts only a Document
 * element in URI and hands it to MyParser. MyParser tells the listener when the document starts
 * and ends. Parser itself returns null, so callers receive the finished document through
 * endDocument.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Pain00800101Document extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Namespace that every parsed element must carry; it is also declared as the default namespace
	 * on output.
	 */
	public static final String URI = "urn:sepade:xsd:pain.008.001.01";

	private Pain00800101 pain00800101;
	
	/**
	 * Used only by MyParser, which fills pain00800101 while parsing.
	 */
	private Pain00800101Document() {		
	}
	
	public Pain00800101Document(Pain00800101 de2) {
		this.pain00800101 = de2;
	}
	

	@Override
	public void addNamespaceDecls(XmlWriter writer) {
		// An empty prefix makes URI the default namespace, so child elements are written without a
		// prefix.
		writer.addNamespace("", URI);
		writer.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");		
	}

	public Pain00800101 getPain00800101() {
		return pain00800101;
	}

	@Override
	public String name() {
		return "Document";
	}

	@Override
	public void printValue(XmlWriter writer) {
		pain00800101.printOut("pain.008.001.01", writer);
	}

	/**
	 * document parser
	 *
	 */
	public static class Parser extends ElementParser {
		final Pain00800101Listener listener;
		
		public Parser(Pain00800101Listener listener2) {
			super(0);
			this.listener = listener2;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (URI.equals(uri) && "Document".equals(name)
					&& allowChild(0)) {
				return new MyParser(listener);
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
	 * document element parser
	 */
	static class MyParser extends ElementParser {
		final Pain00800101Listener listener;
		final Pain00800101Document toReturn = new Pain00800101Document();
		
		MyParser(Pain00800101Listener pl) {
			super(0);
			listener = pl;
			if (pl != null) {
				// Runs before any child is parsed, so a listener can reset its running totals
				// first.
				pl.startDocument(toReturn);
			}			
		}		

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (URI.equals(uri) && "pain.008.001.01".equals(name) && allowChild(0)) { 
				Pain00800101.Parser p3 = new Pain00800101.Parser(listener);
				// Links the child that is still being built right away, so the listener can reach
				// it through the document while transactions are still arriving. endChild later
				// stores the finished child.
				toReturn.pain00800101=p3.toReturn;
				return p3;
			} else {
				return null;
			}
		}

		@Override
		protected void endChild(BaseElement child) {					
			toReturn.pain00800101=(Pain00800101)child;			
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			if (listener != null) {
				listener.endDocument(toReturn);
			}
			return toReturn;
		}

	}
}
