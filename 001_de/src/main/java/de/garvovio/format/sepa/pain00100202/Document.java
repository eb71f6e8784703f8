/*
 * Root element of a pain.001.002.02 message and the entry point for parsing one. As an element it
 * holds the single pain.001.001.02 child, declares the default and xsi namespaces, and writes
 * xsi:schemaLocation when printed. Parser accepts only a Document root in the URI namespace and
 * hands its content to MyParser. MyParser creates the Document at once, reports it through
 * startDocument, links the Pain_001_001_02 child as soon as that child's parser exists, and calls
 * endDocument just before returning the finished Document. The listener may be null, in which case
 * both notifications are skipped.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Root element of PAIN.001.002.02 document.
 */
public class Document extends NamespacedElement {

    private static final long serialVersionUID = 1L;

    public static final String URI = "urn:swift:xsd:$pain.001.002.02";

    public static final String NAME = "Document";
    
    /**
     * Use this as "xsi:schemaLocation" attribute when serializing.
     */
    public static final String SCHEMA_LOCATION = URI + " pain.001.002.02.xsd";

    private Pain_001_001_02 pain_001_001_02;

    public Document() {
    }

    public Pain_001_001_02 getPain_001_001_02() {
        return pain_001_001_02;
    }

    public Document(Pain_001_001_02 pain_001_001_02) {
        this.pain_001_001_02 = pain_001_001_02;
    }

    @Override
    public void addNamespaceDecls(XmlWriter printer) {
        // The empty prefix makes URI the default namespace, so element names need no prefix; the
        // xsi prefix must be declared for the attribute written in addAttributes.
        printer.addNamespace("", URI);
        printer.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
    }

    @Override
    protected void addAttributes(XmlWriter printer) {
        printer.writeAttribute("xsi:schemaLocation", SCHEMA_LOCATION);
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Element-level counterpart of MyParser.createChild: it matches the dotted tag name
        // literally and stores a fresh Pain_001_001_02 for the parser to fill.
        if (parser.isParentUri(uri)) {
            if ("pain.001.001.02".equals(localName) && parser.allowChild(0)) {
                return (pain_001_001_02 = new Pain_001_001_02());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeNamespacedElement(null, "pain.001.001.02", pain_001_001_02);
    }

    /**
     * Top-level parser: its only accepted child is the Document element in the URI namespace, at
     * position 0.
     */
    public static class Parser extends ElementParser {

        final Pain00100202Listener listener;

        public Parser(Pain00100202Listener listener) {
            super(0);
            this.listener = listener;
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            if (URI.equals(uri)) {
                if (NAME.equals(localName) && allowChild(0)) {
                    return new MyParser(listener);
                }
            }
            return null;
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            checkLastMandatory(0);
            // This level builds no element of its own, so it returns null; the Document is
            // produced by MyParser's endElement and reported through the listener.
            return null;
        }

    }

    public static class MyParser extends ElementParser {

        final Pain00100202Listener listener;

        /**
         * Created together with the parser so the same object can be given to startDocument before
         * any content is read.
         */
        final Document toReturn = new Document();

        public MyParser(Pain00100202Listener listener) {
            super(0);
            this.listener = listener;
            if (listener != null) {
                // The listener receives the Document while it is still empty; its child is
                // attached later in createChild.
                listener.startDocument(toReturn);
            }
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            if (URI.equals(uri)) {
                if ("pain.001.001.02".equals(localName) && allowChild(0)) {
                    Pain_001_001_02.MyParser parser = new Pain_001_001_02.MyParser(listener);
                    // Linking the nested parser's toReturn before it is filled means the Document
                    // already points at the object that parser populates, which is why endChild
                    // has nothing to do.
                    toReturn.pain_001_001_02 = parser.toReturn;
                    return parser;
                }
            }
            return null;
        }

        /**
         * Left empty because the child was attached when its parser was created.
         */
        @Override
        protected void endChild(BaseElement child) {
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // The check runs before endDocument, so a SAXException thrown by it stops the listener
            // from being told the document ended.
            checkLastMandatory(0);
            if (listener != null) {
                listener.endDocument(toReturn);
            }
            return toReturn;
        }

    }

}
