/*
 * Records SAX content events as a list of ContentEvent objects in arrival order, so they can be
 * replayed later to any ContentHandler as often as needed. Each callback appends one event. Data
 * that the parser may reuse after the call, namely character arrays and attributes, is copied,
 * while strings and the locator are kept by reference. forward replays without clearing, clear
 * empties the list, and flush does both in that order.
 */
package de.garvovio.util.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Use a {@link ContentEventBuffer} to buffer calls from an XML parser.
 */
public class ContentEventBuffer implements ContentHandler {

    /**
     * One recorded call; forward repeats it on the given handler.
     */
    public static interface ContentEvent {

        void forward(ContentHandler ch) throws SAXException;
    }

    public static class CharacterEvent implements ContentEvent {

        /**
         * A private copy trimmed to the range, so replay always starts at 0: for "hello world"
         * with start 6 and length 5 it holds "world" and replays characters(ch, 0, 5).
         */
        char[] ch;

        CharacterEvent(char[] ch, int start, int length) {
            // The copy is needed because a SAX parser may reuse the array for later text, which
            // would change what gets replayed.
            this.ch = new char[length];
            System.arraycopy(ch, start, this.ch, 0, length);
        }

        @Override
        public void forward(ContentHandler ch) throws SAXException {
            // this.ch is required because the parameter ch shadows the field.
            ch.characters(this.ch, 0, this.ch.length);
        }

    }

    public static class StartElementEvent implements ContentEvent {

        private final String uri;
        private final String localName;
        private final String qName;
        private final Attributes atts;

        public StartElementEvent(String uri, String localName, String qName, Attributes atts) {
            this.uri = uri;
            this.localName = localName;
            this.qName = qName;

            // A SAX Attributes object is valid only during the startElement call, so it is copied
            // into an AttributesImpl; getAtts returns that copy.
            this.atts = new AttributesImpl(atts);
        }

        /**
         * @return the uri
         */
        public String getUri() {
            return uri;
        }

        /**
         * @return the localName
         */
        public String getLocalName() {
            return localName;
        }

        /**
         * @return the qName
         */
        public String getqName() {
            return qName;
        }

        /**
         * @return the atts
         */
        public Attributes getAtts() {
            return atts;
        }

        @Override
        public void forward(ContentHandler ch) throws SAXException {
            ch.startElement(uri, localName, qName, atts);
        }
    }

    public static class EndElementEvent implements ContentEvent {

        private final String uri;
        private final String localName;
        private final String qName;

        public EndElementEvent(String uri, String localName, String qName) {
            this.uri = uri;
            this.localName = localName;
            this.qName = qName;
        }

        /**
         * @return the uri
         */
        public String getUri() {
            return uri;
        }

        /**
         * @return the localName
         */
        public String getLocalName() {
            return localName;
        }

        /**
         * @return the qName
         */
        public String getqName() {
            return qName;
        }

        @Override
        public void forward(ContentHandler ch) throws SAXException {
            ch.endElement(uri, localName, qName);
        }
    }

    /**
     * getEvents hands out this list itself, so changes made by callers alter what is replayed.
     */
    private final List<ContentEvent> events = new ArrayList<ContentEvent>();

    public void forward(ContentHandler ch) throws SAXException {
        // If a handler throws, the remaining events are not sent; flush then skips clear, leaving
        // the whole list in place, including events already sent.
        for (ContentEvent contentEvent : events) {
            contentEvent.forward(ch);
        }
    }

    public List<ContentEvent> getEvents() {
        return events;
    }

    public void clear() {
        events.clear();
    }

    /**
     * Order matters: clearing first would discard the events before they are replayed.
     */
    public void flush(ContentHandler ch) throws SAXException {
        forward(ch);
        clear();
    }

    @Override
    public void setDocumentLocator(final Locator locator) {
        // The locator is stored by reference, so during replay it reports the parser's current
        // position, not the position at the original event.
        events.add(new ContentEvent() {

            @Override
            public void forward(ContentHandler ch) throws SAXException {
                ch.setDocumentLocator(locator);
            }
        });
    }

    @Override
    public void startDocument() throws SAXException {
        events.add(new ContentEvent() {

            @Override
            public void forward(ContentHandler ch) throws SAXException {
                ch.startDocument();
            }
        });

    }

    @Override
    public void endDocument() throws SAXException {
        events.add(new ContentEvent() {

            @Override
            public void forward(ContentHandler ch) throws SAXException {
                ch.endDocument();
            }
        });
    }

    @Override
    public void startPrefixMapping(final String prefix, final String uri) throws SAXException {
        events.add(new ContentEvent() {

            @Override
            public void forward(ContentHandler ch) throws SAXException {
                ch.startPrefixMapping(prefix, uri);
            }
        });
    }

    @Override
    public void endPrefixMapping(final String prefix) throws SAXException {
        events.add(new ContentEvent() {

            @Override
            public void forward(ContentHandler ch) throws SAXException {
                ch.endPrefixMapping(prefix);
            }
        });
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // The strings are kept as given; the attributes are copied in the StartElementEvent
        // constructor.
        events.add(new StartElementEvent(uri, localName, qName, atts));
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        events.add(new EndElementEvent(uri, localName, qName));
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        events.add(new CharacterEvent(ch, start, length));
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        // Copied for the same reason as in CharacterEvent, since the anonymous event would
        // otherwise keep the parser's buffer.
        final char[] ch2 = new char[length];
        System.arraycopy(ch, start, ch2, 0, length);

        events.add(new ContentEvent() {

            @Override
            public void forward(ContentHandler _ch) throws SAXException {
                _ch.ignorableWhitespace(ch2, 0, ch2.length);
            }
        });
    }

    @Override
    public void processingInstruction(final String target, final String data) throws SAXException {
        events.add(new ContentEvent() {

            @Override
            public void forward(ContentHandler ch) throws SAXException {
                ch.processingInstruction(target, data);
            }
        });
    }

    @Override
    public void skippedEntity(final String name) throws SAXException {
        // Like the other anonymous events, this one captures its final parameter and replays it
        // unchanged.
        events.add(new ContentEvent() {

            @Override
            public void forward(ContentHandler ch) throws SAXException {
                ch.skippedEntity(name);
            }
        });
    }

}
