/*
 * Callback interface that receives a parsed element at its start and end.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public interface ElementHandler {
    void startElement(String namespaceURI, String localName, BaseElement element) throws SAXException;
    void endElement(BaseElement element);
}
