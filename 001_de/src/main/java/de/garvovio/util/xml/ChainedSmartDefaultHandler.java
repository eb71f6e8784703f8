/*
 * Lets SAX handlers be stacked into a pipeline. Every content event is first processed by the
 * inherited SmartDefaultHandler and then passed on, unchanged, to an optional next ContentHandler.
 * A null next handler turns forwarding off and leaves only the inherited behaviour.
 */
package de.garvovio.util.xml;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Subclass {@link SmartDefaultHandler} delegating calls to the next {@link ContentHandler}, if any.
 */
public class ChainedSmartDefaultHandler extends SmartDefaultHandler {

    /**
     * Not final, so subclasses may replace or clear the downstream handler between events; every
     * callback reads it again.
     */
    protected ContentHandler nextHandler;

    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected ChainedSmartDefaultHandler(ContentHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // The inherited handler always sees an event before the next handler does, and an
        // exception thrown there keeps the event from reaching the next handler.
        super.setDocumentLocator(locator);
        if (nextHandler != null) {
            nextHandler.setDocumentLocator(locator);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        if (nextHandler != null) {
            nextHandler.startDocument();
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        if (nextHandler != null) {
            nextHandler.endDocument();
        }
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        super.startPrefixMapping(prefix, uri);
        if (nextHandler != null) {
            nextHandler.startPrefixMapping(prefix, uri);
        }
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        super.endPrefixMapping(prefix);
        if (nextHandler != null) {
            nextHandler.endPrefixMapping(prefix);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // The Attributes object is passed on as received, not copied, so the next handler can read
        // it only during this call.
        super.startElement(uri, localName, qName, atts);
        if (nextHandler != null) {
            nextHandler.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (nextHandler != null) {
            nextHandler.endElement(uri, localName, qName);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // The same array and range are passed on without copying, so both handlers read the
        // parser's own buffer.
        super.characters(ch, start, length);
        if (nextHandler != null) {
            nextHandler.characters(ch, start, length);
        }
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        super.ignorableWhitespace(ch, start, length);
        if (nextHandler != null) {
            nextHandler.ignorableWhitespace(ch, start, length);
        }
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        super.processingInstruction(target, data);
        if (nextHandler != null) {
            nextHandler.processingInstruction(target, data);
        }
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        super.skippedEntity(name);
        if (nextHandler != null) {
            nextHandler.skippedEntity(name);
        }
    }

}
