/*
 * Records a flat trace of a SAX parse as text. Each start element appends its local name, with "/"
 * before it once the trace is not empty. Each characters call appends ":" and the text, so
 * "<a><b>x</b></a>" without whitespace gives "a/b:x". toString returns the trace, and every other
 * callback does nothing.
 */
package de.garvovio.format.camt;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class StrdPurposeContentHandler implements ContentHandler {
	
	/**
	 * Never cleared, so parsing another document with the same handler appends to the existing
	 * trace.
	 */
	private StringBuilder trace = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		trace.append(":");
		trace.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {

	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	@Override
	public void setDocumentLocator(Locator locator) {
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		if(trace.length() > 0) {
			trace.append("/");
		}
		trace.append(localName);
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
	}

	 public String toString() {
		 return trace.toString();
	 }
}
