/*
 * Parses XML that is pushed in as byte chunks through write and reports each construct to a
 * ContentHandler as soon as it is complete. Bytes first go through a byte order mark detector, are
 * then held back until the XML declaration settles the charset, and are finally decoded into
 * characters that a state machine driven by mode splits into text, tags, comments, CDATA and
 * processing instructions. Finished tags push and pop three parallel stacks (open element names,
 * namespace scopes, declared prefixes) that must stay in step. setContentHandler has to come
 * before the first write or close; close finishes decoding, rejects anything left open and sends
 * endDocument.
 */
package de.garvovio.util.xml;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Namespace aware XML parser that is fed by writing the document bytes to it, piece by piece,
 * and reports the document to a SAX ContentHandler as far as it has been written. The encoding is
 * taken from the byte order mark or the XML declaration, UTF-8 by default.
 */
public class OutputSAXParser {

    /**
     * A part of the XML grammar. Parse errors name the rule that was expected and the rules around
     * it.
     */
    public static class Rule {
        private final String name;
        /**
         * Enclosing rule, or null for the outermost one; getNameStack walks this chain.
         */
        private final Rule parent;

        Rule(String name, Rule parent) {
            this.name = name;
            this.parent = parent;
        }

        public String getName() {
            return name;
        }

        /**
         * The names from the outermost rule down to this one, separated by '/'.
         */
        public String getNameStack() {
            // For END_TAG_CLOSE this gives "Document_Rule/Element_Rule/FixedRule(>)".
            return parent == null ? name : parent.getNameStack() + "/" + name;
        }
    }

    /**
     * A fixed text, like "-->" at the end of a comment.
     */
    public static class FixedRule extends Rule {
        final String content;

        FixedRule(String content, Rule parent) {
            super("FixedRule(" + content + ")", parent);
            this.content = content;
        }
    }

    /**
     * An attribute value in quotes.
     */
    public static class AttValue_Rule extends Rule {
        AttValue_Rule(Rule parent) {
            super("AttValue_Rule", parent);
        }

        /**
         * The quote that closes the value, the same as the one that opened it.
         */
        public static class ClosingValue extends Rule {
            private final String delimiter;

            ClosingValue(char delimiter, Rule parent) {
                super("AttValue_Rule.ClosingValue", parent);
                this.delimiter = Character.toString(delimiter);
            }

            public String getDelimiter() {
                return delimiter;
            }
        }
    }

    /**
     * The rule objects form one fixed tree whose only use here is as arguments of the parse
     * exceptions; the parser does not walk them to recognise input.
     */
    private static final Rule DOCUMENT = new Rule("Document_Rule", null);
    private static final Rule ELEMENT = new Rule("Element_Rule", DOCUMENT);
    private static final Rule ELEMENT_CONTENT = new Rule("Element_Rule.Element_content", ELEMENT);
    /**
     * After a start tag's name and attributes, either "/>" or content must follow; the name spells
     * out that choice for the error message.
     */
    private static final Rule TAG_END = new Rule("OrRule(FixedRule(/>)|Element_Rule.Element_content)", ELEMENT);
    private static final Rule ATTRIBUTE = new Rule("Attribute_Rule", ELEMENT);
    private static final FixedRule EQUALS = new FixedRule("=", ATTRIBUTE);
    private static final FixedRule END_TAG_CLOSE = new FixedRule(">", ELEMENT);
    private static final FixedRule COMMENT_END = new FixedRule("-->", DOCUMENT);
    private static final FixedRule CDATA_END = new FixedRule("]]>", ELEMENT_CONTENT);
    private static final FixedRule PI_END = new FixedRule("?>", DOCUMENT);
    private static final Rule ENTITY_NAME = new Rule("EntityRef_Rule.EntityName_Rule", ELEMENT_CONTENT);

    /**
     * start() calls it on the first write or close, so it has to be set by then.
     */
    private ContentHandler handler;
    /**
     * Advanced once for every character after line end normalisation and handed to every exception
     * and to the handler.
     */
    private final MyLocator locator = new MyLocator();
    private boolean started;
    private boolean closed;

    /* byte level: byte order mark, XML declaration and decoding */
    private ByteOrderMarkDetector bomDetector = new ByteOrderMarkDetector();
    /**
     * Bytes held back until the encoding is known: first while the detector is still deciding,
     * then until the XML declaration is complete.
     */
    private final ByteArrayOutputStream headBytes = new ByteArrayOutputStream();
    /**
     * Charset reported by the detector; it is used unless an encoding declaration names another
     * one.
     */
    private Charset autoEncoding;
    /**
     * True only when an actual byte order mark was found, in which case a declared encoding must
     * agree with it.
     */
    private boolean explicitBom;
    /**
     * Stays null until chooseDecoder has picked a charset; write and close branch on this.
     */
    private CharsetDecoder decoder;
    /**
     * Undecoded bytes carried from one write to the next, such as the first half of a multi-byte
     * character; it is left in write mode between calls.
     */
    private ByteBuffer pendingBytes = ByteBuffer.allocate(16);
    /**
     * Drained after every decode step, so its size only limits how many characters one step
     * produces.
     */
    private final CharBuffer chars = CharBuffer.allocate(4096);

    /* character level */
    private CharMode mode = CharMode.TEXT;
    private final StringBuilder text = new StringBuilder();
    private final StringBuilder markup = new StringBuilder();
    /**
     * Source position of the '<' of the current markup; attribute offsets inside the tag are added
     * to it to give source intervals.
     */
    private int markupStart;
    /**
     * Quote character of an attribute value being read, or 0 outside values, so that a '>' inside
     * quotes does not end the tag.
     */
    private char quote;
    /**
     * Set after a CR so that an LF right after it is dropped.
     */
    private boolean lastWasCR;

    /* document structure */
    private final List<String> openElements = new ArrayList<>();
    /**
     * One scope per open element plus the base scope, so it is always one entry longer than
     * openElements.
     */
    private final List<Map<String, String>> namespaces = new ArrayList<>();
    /**
     * Prefixes declared on each open element, popped together with it so their mappings can be
     * ended.
     */
    private final List<List<String>> declaredPrefixes = new ArrayList<>();
    private boolean rootSeen;
    /**
     * The same object is cleared and refilled for every start tag, so its content only holds
     * during that startElement call.
     */
    private final OutputSAXAttributes attributes = new OutputSAXAttributes();

    public OutputSAXParser() {
        Map<String, String> base = new HashMap<>();
        // The prefix "xml" is always bound, and the empty prefix maps to the empty namespace so
        // unprefixed names resolve without any default declaration.
        base.put("xml", "http://www.w3.org/XML/1998/namespace");
        base.put("", "");
        namespaces.add(base);
    }

    public void setContentHandler(ContentHandler handler) throws SAXException {
        if (started) {
            throw new SAXException("Parsing already started");
        }
        this.handler = handler;
    }

    /**
     * Each call continues where the previous one stopped; only startDocument and the pieces of the
     * document completed by these bytes reach the handler.
     */
    public void write(byte[] b, int off, int len) throws SAXException {
        if (closed) {
            throw new SAXException("Parser already closed");
        }
        start();
        int end = off + len;
        // Bytes go to the detector one at a time until it has decided, and each is also copied to
        // headBytes.
        while (bomDetector != null && off < end) {
            byte next = b[off++];
            headBytes.write(next);
            if (!bomDetector.nextByte(next)) {
                // Once the detector is done, the bytes it gives for replay replace the copies in
                // headBytes, so decoding starts from exactly those bytes.
                autoEncoding = bomDetector.getFound();
                explicitBom = bomDetector.getBomFound() != null;
                byte[] replay = bomDetector.getReplay();
                bomDetector = null;
                headBytes.reset();
                headBytes.write(replay, 0, replay.length);
            }
        }
        // Every byte went to the detector and it is still undecided; wait for the next write.
        if (bomDetector != null) {
            return;
        }
        if (decoder == null) {
            // Until the decoder exists, the rest of the chunk is added to the held bytes and the
            // declaration is looked for again; if it is still incomplete the bytes stay held.
            headBytes.write(b, off, end - off);
            byte[] head = headBytes.toByteArray();
            if (!chooseDecoder(head, false)) {
                return;
            }
            headBytes.reset();
            // Once the charset is chosen, all held bytes are decoded in one go and headBytes is no
            // longer used.
            decode(head, 0, head.length, false);
        } else {
            decode(b, off, end - off, false);
        }
    }

    public void close() throws SAXException {
        // A second close does nothing.
        if (closed) {
            return;
        }
        // Ensures startDocument is sent even when nothing was ever written.
        start();
        closed = true;
        if (bomDetector != null) {
            // fewer than four bytes: no byte order mark
            autoEncoding = StandardCharsets.UTF_8;
            bomDetector = null;
        }
        // With atEnd true chooseDecoder never asks for more bytes, so a decoder exists before the
        // held bytes are decoded as the last input.
        if (decoder == null) {
            byte[] head = headBytes.toByteArray();
            chooseDecoder(head, true);
            decode(head, 0, head.length, true);
        } else {
            // An empty last input flushes the decoder, so a multi-byte character cut off at the
            // end is reported as an error.
            decode(new byte[0], 0, 0, true);
        }
        // Any mode other than TEXT means the input ended inside markup; the exception names the
        // text that would have closed it.
        switch (mode) {
            case TEXT:
                break;
            case COMMENT:
                throw new FixedRuleMissingException(locator, COMMENT_END, DOCUMENT);
            case CDATA:
                throw new FixedRuleMissingException(locator, CDATA_END, ELEMENT_CONTENT);
            case PROCESSING_INSTRUCTION:
                throw new FixedRuleMissingException(locator, PI_END, DOCUMENT);
            default:
                if (quote != 0) {
                    throw new FixedRuleMissingException(locator, new AttValue_Rule.ClosingValue(quote, ATTRIBUTE),
                            ATTRIBUTE);
                }
                throw new RuleMissingException(locator, TAG_END, ELEMENT);
        }
        if (!openElements.isEmpty()) {
            // Text before the missing end tag still reaches the handler before the error.
            flushText();
            throw new UnexpectedEndOfFileException("Missing end of element '"
                    + openElements.get(openElements.size() - 1) + "'", locator);
        }
        flushText();
        // Empty input, or input of only whitespace, comments and processing instructions, has no
        // document element.
        if (!rootSeen) {
            throw new RuleMissingException(locator, ELEMENT, DOCUMENT);
        }
        handler.endDocument();
    }

    private void start() throws SAXException {
        if (!started) {
            started = true;
            handler.setDocumentLocator(locator);
            handler.startDocument();
        }
    }

    /**
     * Picks the decoder once the XML declaration, if any, is complete in head. Returns false while
     * more bytes are needed.
     */
    private boolean chooseDecoder(byte[] head, boolean atEnd) throws SAXException {
        Charset charset = autoEncoding;
        // The head is read as ISO-8859-1, which maps each byte to one char, and a declaration is
        // looked for only when it starts with "<?xml" and the detected charset writes "<?" with
        // these same bytes. UTF-16 input interleaves zero bytes with those characters, so no
        // declaration is searched and the detected charset is kept.
        boolean asciiBased = "<?xml".equals(new String(head, 0, Math.min(5, head.length),
                StandardCharsets.ISO_8859_1)) && isAsciiCompatible(autoEncoding);
        if (asciiBased) {
            String ascii = new String(head, StandardCharsets.ISO_8859_1);
            int declEnd = ascii.indexOf("?>");
            // Declaration not finished yet: wait for more bytes, except at the end of input, where
            // the detected charset is used.
            if (declEnd < 0) {
                if (!atEnd) {
                    return false;
                }
            } else {
                // Only the text before the first "?>" is searched for the pseudo-attribute.
                String declared = pseudoAttribute(ascii.substring(0, declEnd), "encoding");
                if (declared != null) {
                    Charset named;
                    try {
                        // Charset.forName signals both an illegal and an unsupported name with
                        // subclasses of IllegalArgumentException, so one catch covers both.
                        named = Charset.forName(declared);
                    } catch (IllegalArgumentException e) {
                        throw new UndefinedEncodingException(declared, locator);
                    }
                    // With a byte order mark, the declared name must denote the same charset;
                    // without one, the declaration wins.
                    if (explicitBom && !named.equals(autoEncoding)) {
                        throw new EncodingMismatchException(declared, autoEncoding.name(), locator);
                    }
                    charset = named;
                }
            }
        } else if (!atEnd && head.length < 5) {
            return false;
        }
        // REPORT turns malformed or unmappable bytes into errors in decode instead of replacing
        // them.
        decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        return true;
    }

    private static boolean isAsciiCompatible(Charset charset) {
        // The bytes 0x3C 0x3F read as "<?" in charsets such as UTF-8 and ISO-8859-1 but not in
        // UTF-16, where the pair decodes to a single other character.
        return new String(new byte[] { 0x3c, 0x3f }, charset).equals("<?");
    }

    /**
     * Tries each occurrence of name in turn and accepts the first one followed by optional
     * whitespace, '=', optional whitespace and a value in matching single or double quotes; for
     * version="1.0" encoding='ISO-8859-1' and name "encoding" it returns ISO-8859-1.
     */
    private static String pseudoAttribute(String decl, String name) {
        int i = decl.indexOf(name);
        while (i >= 0) {
            int j = i + name.length();
            while (j < decl.length() && Character.isWhitespace(decl.charAt(j))) {
                j++;
            }
            if (j < decl.length() && decl.charAt(j) == '=') {
                j++;
                while (j < decl.length() && Character.isWhitespace(decl.charAt(j))) {
                    j++;
                }
                if (j < decl.length()) {
                    char q = decl.charAt(j);
                    int close = decl.indexOf(q, j + 1);
                    // Any other character, or a quote with no partner, leaves this occurrence
                    // unused and the search moves on.
                    if ((q == '"' || q == '\'') && close > j) {
                        return decl.substring(j + 1, close);
                    }
                }
            }
            i = decl.indexOf(name, i + 1);
        }
        return null;
    }

    private void decode(byte[] b, int off, int len, boolean endOfInput) throws SAXException {
        // Grows the carried-over buffer to fit; e.g. 3 leftover bytes in the 16-byte buffer leave
        // room for 13, so writing 100 bytes allocates 3 + 100 + 16 = 119.
        if (pendingBytes.remaining() < len) {
            ByteBuffer bigger = ByteBuffer.allocate(pendingBytes.position() + len + 16);
            pendingBytes.flip();
            bigger.put(pendingBytes);
            pendingBytes = bigger;
        }
        pendingBytes.put(b, off, len);
        pendingBytes.flip();
        // Overflow means chars is full: its content is handed on and decoding repeats; underflow
        // means all usable bytes have been consumed.
        while (true) {
            CoderResult result = decoder.decode(pendingBytes, chars, endOfInput);
            // At the end of input, the decoder is flushed once all bytes are decoded, as
            // CharsetDecoder requires.
            if (endOfInput && result.isUnderflow()) {
                result = decoder.flush(chars);
            }
            if (result.isError()) {
                try {
                    result.throwException();
                } catch (CharacterCodingException e) {
                    SAXParseException spe = new SAXParseException("Invalid byte sequence for "
                            + decoder.charset().name(), locator);
                    spe.initCause(e);
                    throw spe;
                }
            }
            chars.flip();
            while (chars.hasRemaining()) {
                // Every decoded character goes through next in order before the buffer is reused.
                next(chars.get());
            }
            chars.clear();
            if (result.isUnderflow()) {
                break;
            }
        }
        // Moves the undecoded tail to the front and returns the buffer to write mode for the next
        // call.
        pendingBytes.compact();
    }

    /**
     * Reads one character. Line ends are reported as a single '\n', as XML requires.
     */
    private void next(char c) throws SAXException {
        if (lastWasCR) {
            lastWasCR = false;
            // "\r\n" yields one '\n': the CR already became '\n' and the LF is skipped; a lone CR
            // also becomes '\n'.
            if (c == '\n') {
                return;
            }
        }
        if (c == '\r') {
            lastWasCR = true;
            c = '\n';
        }
        locator.advance(c);
        switch (mode) {
            case TEXT:
                if (c == '<') {
                    flushText();
                    markup.setLength(0);
                    markup.append(c);
                    // The locator already stands past the '<', so one less is the position of the
                    // '<' itself.
                    markupStart = locator.getAbsPosition() - 1;
                    mode = CharMode.TAG;
                } else {
                    text.append(c);
                }
                break;
            case TAG:
                markup.append(c);
                // Inside a quoted value only the same quote ends it, and a '<' there is an error.
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    } else if (c == '<') {
                        throw new FixedRuleMissingException(locator, new AttValue_Rule.ClosingValue(quote, ATTRIBUTE),
                                ATTRIBUTE);
                    }
                } else if (markup.length() == 4 && "<!--".contentEquals(markup)) {
                    mode = CharMode.COMMENT;
                } else if (markup.length() == 9 && "<![CDATA[".contentEquals(markup)) {
                    mode = CharMode.CDATA;
                } else if (markup.length() == 2 && c == '?') {
                    mode = CharMode.PROCESSING_INSTRUCTION;
                } else if (markup.charAt(1) == '!' && markup.length() < 9
                        && (markup.length() < 4 ? "<!-" : "<![CDATA[").startsWith(markup.toString())) {
                    // still reading the start of a comment or CDATA section
                } else if (c == '"' || c == '\'') {
                    quote = c;
                } else if (c == '>') {
                    mode = CharMode.TEXT;
                    tag(markup.toString());
                }
                break;
            case COMMENT:
                markup.append(c);
                // Seven is the length of "<!---->", the shortest comment, so the dashes of "<!--"
                // are never taken for the closing "-->"; comments are not passed to the handler.
                if (c == '>' && markup.length() >= 7 && markup.lastIndexOf("-->") == markup.length() - 3) {
                    mode = CharMode.TEXT;
                }
                break;
            case CDATA:
                markup.append(c);
                // Twelve is the length of "<![CDATA[" plus "]]>"; the content between them is
                // reported as is, without reference resolution.
                if (c == '>' && markup.length() >= 12 && markup.lastIndexOf("]]>") == markup.length() - 3) {
                    mode = CharMode.TEXT;
                    if (openElements.isEmpty()) {
                        throw new GarbageAtEndException("CDATA section outside of the document element", locator);
                    }
                    char[] content = markup.substring(9, markup.length() - 3).toCharArray();
                    handler.characters(content, 0, content.length);
                }
                break;
            case PROCESSING_INSTRUCTION:
                markup.append(c);
                // Requiring four characters keeps "<?>" from being closed by the '?' of its own
                // opening.
                if (c == '>' && markup.length() >= 4 && markup.charAt(markup.length() - 2) == '?') {
                    mode = CharMode.TEXT;
                    processingInstruction(markup.substring(2, markup.length() - 2));
                }
                break;
        }
    }

    private void processingInstruction(String pi) throws SAXException {
        // The target runs up to the first whitespace; the rest, trimmed, becomes the data.
        int split = 0;
        while (split < pi.length() && !Character.isWhitespace(pi.charAt(split))) {
            split++;
        }
        String target = pi.substring(0, split);
        // The target is compared ignoring case, and the declaration is only accepted when its
        // markup is all that has been read so far.
        if (target.equalsIgnoreCase("xml")) {
            if (locator.getAbsPosition() != markup.length()) {
                throw new SAXParseException("XML declaration must be at the beginning of the document", locator);
            }
            return;
        }
        handler.processingInstruction(target, pi.substring(split).trim());
    }

    /**
     * Reports the text read since the last markup.
     */
    private void flushText() throws SAXException {
        if (text.length() == 0) {
            return;
        }
        // Outside the document element only whitespace is allowed; other text is an error before
        // the root as well as after it.
        if (openElements.isEmpty()) {
            for (int i = 0; i < text.length(); i++) {
                if (!isXmlWhitespace(text.charAt(i))) {
                    text.setLength(0);
                    if (rootSeen) {
                        throw new GarbageAtEndException("Text after the document element", locator);
                    }
                    throw new RuleMissingException(locator, ELEMENT, DOCUMENT);
                }
            }
            text.setLength(0);
            return;
        }
        char[] content = resolveReferences(text.toString(), ELEMENT_CONTENT).toCharArray();
        text.setLength(0);
        handler.characters(content, 0, content.length);
    }

    private static boolean isXmlWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }

    /**
     * Replaces entity and character references.
     */
    private String resolveReferences(String s, Rule context) throws SAXException {
        // Only the five predefined entities and character references are resolved, e.g. "a &lt; b
        // &#x41;" becomes "a < b A".
        int amp = s.indexOf('&');
        if (amp < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int from = 0;
        while (amp >= 0) {
            sb.append(s, from, amp);
            int semi = s.indexOf(';', amp);
            if (semi < 0) {
                throw new RuleMissingException(locator, ENTITY_NAME, context);
            }
            String name = s.substring(amp + 1, semi);
            if (name.equals("amp")) {
                sb.append('&');
            } else if (name.equals("lt")) {
                sb.append('<');
            } else if (name.equals("gt")) {
                sb.append('>');
            } else if (name.equals("quot")) {
                sb.append('"');
            } else if (name.equals("apos")) {
                sb.append('\'');
            } else if (name.startsWith("#")) {
                try {
                    // The catch covers both a NumberFormatException from parseInt and the
                    // IllegalArgumentException appendCodePoint throws for a value that is no code
                    // point.
                    int code = name.startsWith("#x") ? Integer.parseInt(name.substring(2), 16)
                            : Integer.parseInt(name.substring(1));
                    sb.appendCodePoint(code);
                } catch (IllegalArgumentException e) {
                    throw new RuleMissingException(locator, ENTITY_NAME, context);
                }
            } else if (name.isEmpty() || name.indexOf('&') >= 0 || containsWhitespace(name)) {
                throw new RuleMissingException(locator, ENTITY_NAME, context);
            } else {
                throw new UndefinedEntityException(name, locator);
            }
            from = semi + 1;
            amp = s.indexOf('&', from);
        }
        sb.append(s, from, s.length());
        return sb.toString();
    }

    private static boolean containsWhitespace(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (isXmlWhitespace(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a complete start, end or empty element tag, or a markup declaration.
     */
    private void tag(String tag) throws SAXException {
        // Markup starting "<!" that is neither a comment nor CDATA, such as a DOCTYPE, ends up
        // here.
        if (tag.startsWith("<!")) {
            throw new SAXParseException("Markup declarations are not supported: " + tag, locator);
        }
        if (tag.startsWith("</")) {
            endTag(tag);
            return;
        }
        // A second top-level element is rejected.
        if (openElements.isEmpty() && rootSeen) {
            throw new GarbageAtEndException("Element after the document element", locator);
        }
        int pos = 1;
        int nameEnd = nameEnd(tag, pos);
        // An empty name, as in "<>" or "< a>", means no element could start here.
        if (nameEnd == pos) {
            throw new RuleMissingException(locator, ELEMENT, openElements.isEmpty() ? DOCUMENT : ELEMENT_CONTENT);
        }
        String qName = tag.substring(pos, nameEnd);
        pos = nameEnd;
        boolean empty = false;
        List<String[]> atts = new ArrayList<>();
        List<int[]> locations = new ArrayList<>();
        // pos stands at the end of the previous item; each pass reads optional whitespace and then
        // '>', "/>" or one attribute.
        while (true) {
            int ws = pos;
            while (pos < tag.length() && isXmlWhitespace(tag.charAt(pos))) {
                pos++;
            }
            char c = tag.charAt(pos);
            if (c == '>') {
                break;
            }
            if (c == '/') {
                // The '/' must sit right before the closing '>': "<a/>" is accepted, "<a/ >" is
                // not.
                if (pos + 1 != tag.length() - 1) {
                    throw new RuleMissingException(locator, TAG_END, ELEMENT);
                }
                empty = true;
                break;
            }
            int attEnd = nameEnd(tag, pos);
            // ws == pos means no whitespace came before the name, so a="1"b="2" is rejected.
            if (attEnd == pos || ws == pos) {
                throw new InvalidAttributeException(tag.substring(pos, Math.max(attEnd, pos + 1)), locator);
            }
            String attName = tag.substring(pos, attEnd);
            pos = attEnd;
            while (isXmlWhitespace(tag.charAt(pos))) {
                pos++;
            }
            if (tag.charAt(pos) != '=') {
                throw new FixedRuleMissingException(locator, EQUALS, ATTRIBUTE);
            }
            pos++;
            while (isXmlWhitespace(tag.charAt(pos))) {
                pos++;
            }
            char q = tag.charAt(pos);
            if (q != '"' && q != '\'') {
                throw new InvalidAttributeException(attName, locator);
            }
            int close = tag.indexOf(q, pos + 1);
            String raw = tag.substring(pos + 1, close);
            if (raw.indexOf('<') >= 0) {
                throw new FixedRuleMissingException(locator, new AttValue_Rule.ClosingValue(q, ATTRIBUTE), ATTRIBUTE);
            }
            // Tab and newline become spaces before references are resolved, so a tab written as
            // "&#9;" is kept.
            String value = resolveReferences(raw.replace('\t', ' ').replace('\n', ' '), ATTRIBUTE);
            // Two attributes with the same qualified name are rejected.
            for (String[] att : atts) {
                if (att[0].equals(attName)) {
                    throw new InvalidAttributeException(attName, locator);
                }
            }
            atts.add(new String[] { attName, value });
            // Start and end of the name and of the value inside its quotes, all as offsets from
            // the '<'.
            locations.add(new int[] { attEnd - attName.length(), attEnd, pos + 1, close });
            pos = close + 1;
        }
        startElement(qName, atts, locations, empty);
    }

    private static int nameEnd(String tag, int pos) {
        int end = pos;
        while (end < tag.length()) {
            char c = tag.charAt(end);
            if (isXmlWhitespace(c) || c == '>' || c == '/' || c == '=' || c == '"' || c == '\'') {
                break;
            }
            end++;
        }
        return end;
    }

    private void startElement(String qName, List<String[]> atts, List<int[]> locations, boolean empty)
            throws SAXException {
        // The new scope copies the parent's, and declarations are applied before any name is
        // resolved, so a prefix declared on this tag applies to the tag's own names.
        Map<String, String> scope = new HashMap<>(namespaces.get(namespaces.size() - 1));
        List<String> declared = new ArrayList<>();
        for (String[] att : atts) {
            String prefix = null;
            if (att[0].equals("xmlns")) {
                prefix = "";
            } else if (att[0].startsWith("xmlns:")) {
                prefix = att[0].substring(6);
                // Rejects the empty prefix of "xmlns:", the prefix "xmlns" and binding a prefix to
                // an empty URI.
                if (prefix.isEmpty() || prefix.equals("xmlns") || att[1].isEmpty()) {
                    throw new InvalidPrefixException(prefix, locator);
                }
            }
            if (prefix != null) {
                scope.put(prefix, att[1]);
                declared.add(prefix);
                // SAX wants prefix mappings started before the element that declares them.
                handler.startPrefixMapping(prefix, att[1]);
            }
        }
        attributes.clear();
        for (int i = 0; i < atts.size(); i++) {
            String[] att = atts.get(i);
            // Namespace declarations are not passed on as attributes.
            if (att[0].equals("xmlns") || att[0].startsWith("xmlns:")) {
                continue;
            }
            int colon = att[0].indexOf(':');
            // An unprefixed attribute has no namespace, unlike an unprefixed element, which takes
            // the default namespace through the "" entry.
            String uri = colon < 0 ? "" : resolvePrefix(scope, att[0].substring(0, colon));
            int[] at = locations.get(i);
            attributes.addAttribute(uri, att[0].substring(colon + 1), att[0], att[1],
                    new SourceInterval(markupStart + at[0], markupStart + at[1]),
                    new SourceInterval(markupStart + at[2], markupStart + at[3]));
        }
        int colon = qName.indexOf(':');
        String uri = resolvePrefix(scope, colon < 0 ? "" : qName.substring(0, colon));
        String localName = qName.substring(colon + 1);
        // The three stacks are pushed together here and popped together in endElement.
        rootSeen = true;
        openElements.add(qName);
        namespaces.add(scope);
        declaredPrefixes.add(declared);
        handler.startElement(uri, localName, qName, attributes);
        // An empty element tag is reported as a start immediately followed by its end.
        if (empty) {
            endElement(qName);
        }
    }

    private String resolvePrefix(Map<String, String> scope, String prefix) throws SAXException {
        String uri = scope.get(prefix);
        if (uri == null) {
            throw new UndefinedPrefixException(prefix, locator);
        }
        return uri;
    }

    private void endTag(String tag) throws SAXException {
        int end = nameEnd(tag, 2);
        String qName = tag.substring(2, end);
        // After the name only whitespace may come: "</a >" is accepted, "</a b>" is not.
        for (int i = end; i < tag.length() - 1; i++) {
            if (!isXmlWhitespace(tag.charAt(i))) {
                throw new FixedRuleMissingException(locator, END_TAG_CLOSE, ELEMENT);
            }
        }
        if (openElements.isEmpty()) {
            throw new GarbageAtEndException("End tag '" + qName + "' without start tag", locator);
        }
        String expected = openElements.get(openElements.size() - 1);
        if (!expected.equals(qName)) {
            throw new UnexpectedElementEndException(qName, expected, locator);
        }
        endElement(qName);
    }

    private void endElement(String qName) throws SAXException {
        // The element's namespace is looked up in its own scope, which is then discarded; its
        // prefix mappings are ended after endElement.
        Map<String, String> scope = namespaces.remove(namespaces.size() - 1);
        openElements.remove(openElements.size() - 1);
        int colon = qName.indexOf(':');
        handler.endElement(scope.get(colon < 0 ? "" : qName.substring(0, colon)), qName.substring(colon + 1), qName);
        for (String prefix : declaredPrefixes.remove(declaredPrefixes.size() - 1)) {
            handler.endPrefixMapping(prefix);
        }
    }
}
