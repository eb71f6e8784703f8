/*
 * Parses a container XML document that wraps one or more pain Document elements, each inside a
 * MsgPain008 element that may carry a HashValue. It builds a CDxContainerTicket holding one
 * CDxContainerSingleTicket per embedded document. Input bytes go through an OutputSAXParser into
 * this CanonicalDigestHandler, which passes events on to the CDxSP handler. CDxSP reads the
 * container paths and hands each Document subtree to its CDxSingleTicketGenerator sub-handler. A
 * HashValue read before a Document makes startDigest digest that Document, and endDigest compares
 * the result with it. The dk flags, kept partly in CDxSP and partly in the sub-handler, choose
 * which schemas are offered for validation.
 */
package de.garvovio.format.ticket;

import de.garvovio.ebics.CanonicalDigestHandler;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.HexTool;
import de.garvovio.util.xml.OutputSAXParser;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CDxContainerDisplayMessageGenerator extends CanonicalDigestHandler implements
                DisplayMessageGenerator {

        /**
         * Namespace URIs of the pain Document elements that may appear inside a container;
         * startDigest digests a Document only if its namespace is in this set. The static block of
         * CDxSP fills it, and the constructors create a CDxSP before any parse. The GBIC5 and
         * GBIC4 blocks register the same pain URI, and the set keeps it once.
         */
        private static final HashSet<String> DOCUMENT_URIS = new HashSet<String>();

        /**
         * Single-ticket generator used as CDxSP's sub-handler. It keeps the HashValue of the
         * current MsgPain008, so each ticket it creates carries that hash, and startDigest and
         * endDigest can read it through HashHolder.
         */
        public static class CDxSingleTicketGenerator extends CDxDisplayMessageGenerator implements
                        HashHolder {

                byte[] givenHash;

                /**
                 * Takes givenHash at the moment the ticket is made, so the hash has to be set
                 * before the ticket for the embedded document is created; a null hash yields a
                 * ticket without a hash line.
                 */
                @Override
                protected CDxTicket mkTicket() {
                        return new CDxContainerSingleTicket(givenHash);
                }

                @Override
                public byte[] getGivenHash() {
                        return givenHash;
                }

                @Override
                public void setGivenHash(byte[] givenHash) {
                        this.givenHash = givenHash;
                }

        }

        /**
         * Container-level SAX handler: it records hash values, delegates each embedded Document to
         * sub, and collects the finished single tickets into ticket. The Callback annotations name
         * the Path constants below by their field names as strings, so renaming a field means
         * updating those strings.
         */
        public static class CDxSP extends SmartDefaultHandler {

                /**
                 * Shared with the outer class, which reads and writes most dk flags and the given
                 * hash through it. Both classes cast it to HashHolder, so any sub passed in has to
                 * implement that interface.
                 */
                protected final CDxDisplayMessageGenerator sub;
                /**
                 * Replaced by a new, empty ticket at each startDocument, so it holds only the
                 * result of the most recent parse.
                 */
                public CDxContainerTicket ticket;
                /**
                 * Namespace URI of the most recently started embedded Document; when there are
                 * several documents the last one wins, and it is not reset between parses.
                 */
                private String documentNamespace;

                public static final Path C15_MSG8;
                public static final Path C15_MSG8_HASH;
                public static final Path P818_5_DOCUMENT;

                public static final Path C14_MSG8;
                public static final Path C14_MSG8_HASH;
                public static final Path P818_DOCUMENT;

                public static final Path C13_MSG8;
                public static final Path C13_MSG8_HASH;
                public static final Path P812_36_DOCUMENT;

                public static final Path C12_MSG8;
                public static final Path C12_MSG8_HASH;
                public static final Path P812_DOCUMENT;

                public static final Path C32_MSG8;
                public static final Path C32_MSG8_HASH;
                public static final Path P832_DOCUMENT;

                public static final Path C22_MSG8;
                public static final Path C22_MSG8_HASH;
                public static final Path P822_DOCUMENT;

                public static final Path C2_MSG8;
                public static final Path C2_MSG8_HASH;
                public static final Path P821_DOCUMENT;

                static {
                        // Each block below sets up one container version. It takes the pain
                        // Document path, which is the grandparent of that format's PmtInf path,
                        // and registers its namespace in DOCUMENT_URIS. It builds a root from the
                        // container namespace and the name conxml, then the MsgPain008 path and
                        // its HashValue child. Last, prefixPath re-roots the Document path under
                        // MsgPain008.
                        String uri;
                        Path path;
                        {
                                path = CDxDisplayMessageGenerator.P818_PMT_INF.getParent().getParent();
                                uri = path.getUri();
                                DOCUMENT_URIS.add(uri);
                                Path root = new Path(null, "urn:conxml:xsd:container.nnn.001.GBIC5",
                                                "conxml");
                                C15_MSG8 = new Path(root, "MsgPain008");
                                C15_MSG8_HASH = new Path(C15_MSG8, "HashValue");
                                P818_5_DOCUMENT = path.prefixPath(C15_MSG8);
                        }
                        {
                                // The GBIC4 block embeds the same P818 format as the GBIC5 block
                                // above and differs from it only in the container namespace.
                                path = CDxDisplayMessageGenerator.P818_PMT_INF.getParent().getParent();
                                uri = path.getUri();
                                DOCUMENT_URIS.add(uri);
                                Path root = new Path(null, "urn:conxml:xsd:container.nnn.001.GBIC4",
                                                "conxml");
                                C14_MSG8 = new Path(root, "MsgPain008");
                                C14_MSG8_HASH = new Path(C14_MSG8, "HashValue");
                                P818_DOCUMENT = path.prefixPath(C14_MSG8);
                        }
                        {
                                path = CDxDisplayMessageGenerator.P812_PMT_INF.getParent().getParent();
                                uri = path.getUri();
                                DOCUMENT_URIS.add(uri);
                                Path root = new Path(null, "urn:conxml:xsd:container.nnn.001.03",
                                                "conxml");
                                C13_MSG8 = new Path(root, "MsgPain008");
                                C13_MSG8_HASH = new Path(C13_MSG8, "HashValue");
                                P812_36_DOCUMENT = path.prefixPath(C13_MSG8);
                        }
                        {
                                path = CDxDisplayMessageGenerator.P812_PMT_INF.getParent().getParent();
                                uri = path.getUri();
                                DOCUMENT_URIS.add(uri);
                                Path root = new Path(null, "urn:conxml:xsd:container.nnn.001.02",
                                                "conxml");
                                C12_MSG8 = new Path(root, "MsgPain008");
                                C12_MSG8_HASH = new Path(C12_MSG8, "HashValue");
                                P812_DOCUMENT = path.prefixPath(C12_MSG8);
                        }
                        {
                                path = CDxDisplayMessageGenerator.P832_PMT_INF.getParent().getParent();
                                uri = path.getUri();
                                DOCUMENT_URIS.add(uri);
                                Path root = new Path(null, "urn:conxml:xsd:container.nnn.003.02",
                                                "conxml");
                                C32_MSG8 = new Path(root, "MsgPain008");
                                C32_MSG8_HASH = new Path(C32_MSG8, "HashValue");
                                P832_DOCUMENT = path.prefixPath(C32_MSG8);
                        }
                        {
                                path = CDxDisplayMessageGenerator.P822_PMT_INF.getParent().getParent();
                                uri = path.getUri();
                                DOCUMENT_URIS.add(uri);
                                Path root = new Path(null, "urn:conxml:xsd:container.nnn.002.02",
                                                "conxml");
                                C22_MSG8 = new Path(root, "MsgPain008");
                                C22_MSG8_HASH = new Path(C22_MSG8, "HashValue");
                                P822_DOCUMENT = path.prefixPath(C22_MSG8);
                        }
                        {
                                path = CDxDisplayMessageGenerator.P821_PMT_INF.getParent().getParent();
                                uri = path.getUri();
                                DOCUMENT_URIS.add(uri);
                                Path root = new Path(null, "urn:conxml:xsd:container.nnn.002",
                                                "conxml");
                                C2_MSG8 = new Path(root, "MsgPain008");
                                C2_MSG8_HASH = new Path(C2_MSG8, "HashValue");
                                P821_DOCUMENT = path.prefixPath(C2_MSG8);
                        }
                }

                /**
                 * Controls the container.nnn.001.03 schema. Unlike the other dk flags it is stored
                 * here rather than in sub, and it defaults to true.
                 */
                private boolean dk36 = true;

                protected CDxSP(CDxDisplayMessageGenerator sub) {
                        this.sub = sub;
                }

                /**
                 * Starts from the sub-handler's schema locations and appends one container schema
                 * for each enabled flag. When dk36 is on, it first switches on sub's dk31; that
                 * change lasts after the call and also adds the container.nnn.001.02 schema below.
                 * If sub returns null, no container schemas are added and null is returned.
                 */
                @Override
                protected String getNamespaceSchemaLocations() {
                        if (dk36) {
                                sub.setDk31(true);
                        }
                        String p812 = sub.getNamespaceSchemaLocations();
                        if (p812 == null)
                                return null;
                        StringBuilder sb = new StringBuilder(p812);
                        if (sub.isDk39()) {
                                appendNamespaceSchemaLocation(sb,
                                                "urn:conxml:xsd:container.nnn.001.GBIC5",
                                                "/de/garvovio/format/dk39/container.nnn.001.GBIC5.sdd.xsd");
                        }
                        if (sub.isDk37()) {
                                appendNamespaceSchemaLocation(sb,
                                                "urn:conxml:xsd:container.nnn.001.GBIC4",
                                                "/de/garvovio/format/ticket/container.nnn.001.GBIC4.sdd.xsd");
                        }
                        if (dk36) {
                                appendNamespaceSchemaLocation(sb,
                                                "urn:conxml:xsd:container.nnn.001.03",
                                                "/de/garvovio/format/ticket/container.nnn.001.03.sdd.xsd");
                        }
                        if (sub.isDk30() || sub.isDk31()) {
                                appendNamespaceSchemaLocation(sb,
                                                "urn:conxml:xsd:container.nnn.001.02",
                                                "/de/garvovio/format/ticket/container.nnn.001.02.sdd.xsd");
                        }
                        if (sub.isDk27()) {
                                appendNamespaceSchemaLocation(sb,
                                                "urn:conxml:xsd:container.nnn.003.02",
                                                "/de/garvovio/format/ticket/container.nnn.003.02.sdd.xsd");
                        }
                        if (sub.isDk25()) {
                                appendNamespaceSchemaLocation(sb,
                                                "urn:conxml:xsd:container.nnn.002.02",
                                                "/de/garvovio/format/ticket/container.nnn.002.02.sdd.xsd");
                        }
                        if (sub.isDk24()) {
                                appendNamespaceSchemaLocation(sb,
                                                "urn:conxml:xsd:container.nnn.002",
                                                "/de/garvovio/format/ticket/container.nnn.002.sdd.xsd");
                        }
                        return finishNamespaceSchemaLocations(sb);
                }

                /**
                 * Gives each parse a new container ticket, so single tickets from an earlier
                 * stream are not mixed into the result.
                 */
                @Override
                public void startDocument() throws SAXException {
                        super.startDocument();
                        ticket = new CDxContainerTicket();
                }

                /**
                 * Takes the HashValue text of any container version and stores it in sub through
                 * the three-argument setGivenHash, passing the locator for error positions. The
                 * HashValue has to come before the Document in the same MsgPain008, because
                 * startDigest begins only when a given hash is present.
                 */
                @Callback( { "C12_MSG8_HASH", "C13_MSG8_HASH", "C14_MSG8_HASH", "C15_MSG8_HASH",
                                "C32_MSG8_HASH", "C22_MSG8_HASH", "C2_MSG8_HASH" })
                public void setGivenHash() throws SAXParseException {
                        setGivenHash((HashHolder) sub, getString(), locator);
                }

                /**
                 * At the start of an embedded Document, records its namespace and returns sub, so
                 * that sub receives the events of the Document subtree.
                 */
                @Callback( { "P812_DOCUMENT", "P812_36_DOCUMENT", "P818_DOCUMENT",
                                "P818_5_DOCUMENT", "P832_DOCUMENT", "P822_DOCUMENT",
                                "P821_DOCUMENT" })
                public SmartDefaultHandler startPainDocument(Attributes attributes) {
                        this.documentNamespace = getPath().getUri();
                        return sub;
                }

                /**
                 * At the end of an embedded Document, adds sub's finished message to the container
                 * ticket. The cast holds because CDxSingleTicketGenerator.mkTicket creates
                 * CDxContainerSingleTicket; a different sub passed through the protected
                 * constructor has to do the same.
                 */
                @Callback( { "P812_DOCUMENT", "P818_DOCUMENT", "P818_5_DOCUMENT", "P812_36_DOCUMENT",
                                "P832_DOCUMENT", "P822_DOCUMENT", "P821_DOCUMENT" })
                public void endPainDocument() {
                        ticket.getSingleTickets().add((CDxContainerSingleTicket) sub.getMessage());
                }

                /**
                 * Clears the hash when a MsgPain008 ends, so that a following message without
                 * HashValue neither starts a digest nor gets the old hash on its ticket.
                 */
                @Callback( { "C12_MSG8", "C13_MSG8", "C14_MSG8", "C15_MSG8", "C32_MSG8",
                                "C22_MSG8", "C2_MSG8" })
                public void endMsg008() {
                        ((HashHolder) sub).setGivenHash(null);
                }

        }

        /**
         * When false, digests are still computed, but a mismatch with the given hash is not
         * reported.
         */
        private boolean checkDigest = true;

        /**
         * Default wiring: a container handler over a new single-ticket generator.
         */
        public CDxContainerDisplayMessageGenerator() {
                this(new CDxSP(new CDxSingleTicketGenerator()));
        }

        /**
         * Chains handler after this digest handler, so that each SAX event passes the digest step
         * before it reaches the container logic.
         */
        protected CDxContainerDisplayMessageGenerator(CDxSP handler) {
                super();
                this.handler = handler;
                super.setNextHandler(handler);
        }

        protected final CDxSP handler;

        public boolean isCheckDigest() {
                return checkDigest;
        }

        public void setCheckDigest(boolean checkDigest) {
                this.checkDigest = checkDigest;
        }

        /**
         * The flag accessors below forward to sub, except for dk36, which lives in the container
         * handler.
         */
        public boolean isDk39() {
                return handler.sub.isDk39();
        }

        public void setDk39(boolean dk39) {
                handler.sub.setDk39(dk39);
        }

        public boolean isDk37() {
                return handler.sub.isDk37();
        }

        public void setDk37(boolean dk37) {
                handler.sub.setDk37(dk37);
        }

        public boolean isDk36() {
                return handler.dk36;
        }

        public void setDk36(boolean dk36) {
                handler.dk36 = dk36;
        }

        public boolean isDk31() {
                return handler.sub.isDk31();
        }

        public void setDk31(boolean dk31) {
                handler.sub.setDk31(dk31);
        }

        public boolean isDk30() {
                return handler.sub.isDk30();
        }

        public void setDk30(boolean dk30) {
                handler.sub.setDk30(dk30);
        }

        public boolean isDk27() {
                return handler.sub.isDk27();
        }

        public void setDk27(boolean dk27) {
                handler.sub.setDk27(dk27);
        }

        public boolean isDk25() {
                return handler.sub.isDk25();
        }

        public void setDk25(boolean dk25) {
                handler.sub.setDk25(dk25);
        }

        public boolean isDk24() {
                return handler.sub.isDk24();
        }

        public void setDk24(boolean dk24) {
                handler.sub.setDk24(dk24);
        }

        /**
         * Sets all eight schema flags to the same value in one call.
         */
        public void setValidateScheme(boolean validateScheme) {
                setDk24(validateScheme);
                setDk25(validateScheme);
                setDk27(validateScheme);
                setDk30(validateScheme);
                setDk31(validateScheme);
                setDk36(validateScheme);
                setDk37(validateScheme);
                setDk39(validateScheme);
        }

        /**
         * Namespace of the last embedded Document started by a parse; it is null until one has
         * been seen, and a later parse with no documents leaves the old value in place.
         */
        public String getDocumentNamespace() {
                return handler.documentNamespace;
        }

        /**
         * Starts a digest only for an element named Document whose namespace is registered and
         * only after a HashValue has been read in the current MsgPain008. A Document without a
         * HashValue is parsed but not digested.
         */
        @Override
        protected boolean startDigest(String uri, String localName, String qName,
                        Attributes attributes) {
                return ((HashHolder) handler.sub).getGivenHash() != null
                                && "Document".equals(localName) && isDocumentUri(uri);
        }

        protected boolean isDocumentUri(String uri) {
                return DOCUMENT_URIS.contains(uri);
        }

        /**
         * Closes the writer before reading the digest, then clears it. When checkDigest is on, a
         * digest that differs from the given hash aborts the parse with a SAXException that lists
         * both values in hex.
         */
        @Override
        protected void endDigest() throws SAXException {
                try {
                        writer.close();
                } catch (IOException e) {
                        // This method declares only SAXException, so an IOException from close is
                        // rethrown unchecked.
                        throw new RuntimeException(e);
                }
                writer = null;
                byte[] result = digest.digest();
                if (checkDigest && !Arrays.equals(((HashHolder) handler.sub).getGivenHash(), result)) {
                        throw new SAXException("Expected hash " + HexTool.toHex(result) + ", found "
                                        + HexTool.toHex(((HashHolder) handler.sub).getGivenHash()));
                }
        }

        /**
         * Feeds the stream to the parser in blocks of up to 4096 bytes until read returns -1, then
         * closes the parser so that parsing finishes. The returned ticket is the one created by
         * startDocument during this parse, and the input stream itself is left open.
         */
        @Override
        public DisplayMessage getMessage(InputStream in) throws Exception {
                OutputSAXParser sp = handler.getOutputSAXParser(this);
                byte[] b = new byte[4096];
                int count;
                while ((count = in.read(b)) > 0) {
                        sp.write(b, 0, count);
                }
                sp.close();
                return handler.ticket;
        }

        /**
         * Result of the most recent parse, for callers that drive the parser from
         * getOutputSAXParser themselves.
         */
        public CDxContainerTicket getMessage() {
                return handler.ticket;
        }

        /**
         * Returns a parser bound to this handler; the caller writes the bytes, closes the parser
         * and then reads getMessage().
         */
        public OutputSAXParser getOutputSAXParser() throws IOException, SAXException {
                return handler.getOutputSAXParser(this);
        }

}
