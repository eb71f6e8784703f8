/*
 * Copies an XML Schema document through a SAX parse and writes out every event except those inside
 * assert elements of the W3C XML Schema namespace, which are dropped together with all their
 * content. convert is the only entry point. It builds a namespace-aware parser, feeds the input
 * through a fresh handler and returns the bytes the serializer wrote to the in-memory buffer. Each
 * ContentHandler callback checks the shared skipping counter and forwards to XmlWriter2 only while
 * that counter is zero.
 */
package de.garvovio.util.xml;

import de.garvovio.ebics.XmlWriter2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XSDDowngrader extends DefaultHandler {

    /**
     * Receives the whole output in memory; convert reads it only after parsing has finished.
     */
    private ByteArrayOutputStream bos = new ByteArrayOutputStream();

    private XmlWriter2 serializer;

    // 0 = writing
    // 1 and greater = depth of elements to skip
    private int skipping = 0;

    /**
     * Private, so instances come only from convert, and each one starts with skipping at zero.
     */
    private XSDDowngrader() throws IOException {
        serializer = new XmlWriter2(bos);
    }

// ------------------------------------------------------------------------
// Implementation of the following SAX interfaces:
//   - ContentHandler
// ------------------------------------------------------------------------
    @Override
    public void setDocumentLocator(Locator locator) {
        serializer.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        serializer.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        serializer.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        // Prefix mappings are reported before the startElement they belong to and ended after its
        // endElement. Mappings declared on an assert element itself are therefore still forwarded,
        // in balanced pairs, while those declared on its descendants are dropped.
        if (skipping == 0) {
            serializer.startPrefixMapping(prefix, uri);
        }
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        if (skipping == 0) {
            serializer.endPrefixMapping(prefix);
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // Trace for an assert element holding one child: the assert start sets 1, the child start
        // raises it to 2, the child end lowers it to 1 and the assert end lowers it to 0, so
        // neither element nor any text inside reaches the serializer.
        if (skipping > 0) {
            skipping++;
        } else if ("http://www.w3.org/2001/XMLSchema".equals(namespaceURI) && "assert".equals(localName)) {
            skipping = 1;
        } else {
            serializer.startElement(namespaceURI, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // The assert's own end tag also lands here, which brings the counter back to zero without
        // writing that tag.
        if (skipping > 0) {
            skipping--;
        } else {
            serializer.endElement(namespaceURI, localName, qName);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (skipping == 0) {
            serializer.characters(ch, start, length);
        }
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        if (skipping == 0) {
            serializer.ignorableWhitespace(ch, start, length);
        }
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        if (skipping == 0) {
            serializer.processingInstruction(target, data);
        }
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        if (skipping == 0) {
            serializer.skippedEntity(name);
        }
    }

    public static InputStream convert(InputStream is) throws IOException, SAXException {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setValidating(false);
        spf.setNamespaceAware(true);

        try {
            // A parser that does not support this feature throws; the exception is swallowed and
            // parsing goes ahead without it.
            spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
            // ignore
        }

        SAXParser parser;
        try {
            parser = spf.newSAXParser();
        } catch (Exception e) {
            // Only parser setup failures are wrapped unchecked; errors in the input itself still
            // surface as SAXException from parse.
            throw new RuntimeException("No parser available", e);
        }
        XSDDowngrader downgrader = new XSDDowngrader();
        parser.parse(is, downgrader);
        // The bytes are taken only after parse has returned, so endDocument has already been
        // forwarded to the serializer.
        return new ByteArrayInputStream(downgrader.bos.toByteArray());
    }
}
