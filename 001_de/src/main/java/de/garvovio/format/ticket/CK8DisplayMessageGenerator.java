/*
 * Reads an sccxml container in which each MsgPain008 entry carries a HashValue and a pain.008
 * Document. It checks each document against that hash and collects one single ticket per document.
 * The outer CanonicalDigestHandler sees the events first and passes them on to the CK8SP handler.
 * CK8SP stores each hash in its sub generator, gives each Document subtree to that sub generator,
 * and adds the resulting single ticket to a container ticket. The digest of a Document starts only
 * if a hash is already known, so HashValue must precede Document in each entry. When the Document
 * ends, its digest is compared with that hash. The hash is cleared after each MsgPain008 entry.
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
import org.xml.sax.helpers.LocatorImpl;

public class CK8DisplayMessageGenerator extends CanonicalDigestHandler implements DisplayMessageGenerator {
	/**
	 * Namespaces whose Document elements are digested; it holds the pain.008 document namespace,
	 * taken from the grandparent of the PmtInf path.
	 */
	private static final HashSet<String> DOCUMENT_URIS = new HashSet<>();

	static {
		// register tickets
		DOCUMENT_URIS.add(Pain00800204DisplayMessageGenerator.P824_PMT_INF.getParent().getParent().getUri());
	}

	/**
	 * A pain.008 generator whose tickets are CDxContainerSingleTicket instances carrying the hash
	 * for the current entry.
	 */
	public static class Pain00800204SingleTicketGenerator extends Pain00800204DisplayMessageGenerator implements HashHolder {
		byte[] givenHash;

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
	public static class CK8SP extends SmartDefaultHandler {
		// SCC
		public static final Path SCC_MSG8;
		public static final Path SCC_MSG8_HASH;
		public static final Path P824_DOCUMENT;
		static {
			// PAIN.008
			Path painDocument = Pain00800204DisplayMessageGenerator.P824_PMT_INF.getParent().getParent();
			Path SCC = new Path(null, "urn:sccxml:xsd:scc.nnn.002.04", "sccxml");
			SCC_MSG8 = new Path(SCC, "MsgPain008");
			SCC_MSG8_HASH = new Path(SCC_MSG8, "HashValue");
			// The pain.008 Document path with SCC_MSG8 as its prefix, so its callbacks match only
			// Documents inside a MsgPain008 entry.
			P824_DOCUMENT = painDocument.prefixPath(SCC_MSG8);
		}
		
		private LocatorImpl hashLocation;
		/**
		 * One sub generator is reused for every Document, so its hash must be reset between
		 * entries.
		 */
		private final Pain00800204SingleTicketGenerator sub = new Pain00800204SingleTicketGenerator();
		private CDxContainerTicket ticket;
		private String documentNamespace;

		protected CK8SP() {
		}
		@Override
		protected String getNamespaceSchemaLocations() {
			return
					sub.getNamespaceSchemaLocations()
					+ " "
					+ "urn:sccxml:xsd:scc.nnn.002.04 /de/garvovio/format/ticket/scc.nnn.002.04.ck8.xsd"
					;
		}
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			ticket = new CDxContainerTicket();
		}
		@Callback("SCC_MSG8_HASH")
		public void setGivenHash() throws SAXParseException {
			// Gives the HashValue text to sub and keeps a copy of the position, so a hash mismatch
			// in endDigest can point at it.
			setGivenHash(sub, getString(), locator);
			hashLocation = locator != null ? new LocatorImpl(locator) : null;
		}
		@Callback("P824_DOCUMENT")
		public SmartDefaultHandler startPainDocument(Attributes atts) {
			documentNamespace = getPath().getUri();
			return sub;
		}
		@Callback("P824_DOCUMENT")
		public void endPainDocument() throws SAXParseException {
			CDxContainerSingleTicket ticket2 = (CDxContainerSingleTicket)sub.getMessage();
			// Each Document may yield only one entry in its ticket.
			if ( ticket2.getSingleTickets().size() > 1) {
				throw new SAXParseException("Only one PmtInf is allowed.", locator);
			}
			ticket.getSingleTickets().add(ticket2);
		}
		@Callback("SCC_MSG8")
		public void endMsg008() {
			// reset hash, as new will come for the next msg
			sub.setGivenHash(null);
		}
	}
	private final CK8SP handler = new CK8SP();

	public CK8DisplayMessageGenerator() {
		// Chains the CK8SP handler behind the digest handler, so every event passes through
		// digesting first.
		super.setNextHandler(handler);
	}
	public String getDocumentNamespace() {
		return handler.documentNamespace;
	}
	@Override
	protected boolean startDigest(String uri, String localName, String qName, Attributes attributes) {
		// Digesting starts only for a Document element in a registered namespace, and only when a
		// hash was given for the current entry.
		return
				handler.sub.getGivenHash() != null
				&& "Document".equals(localName)
				&& isDocumentUri(uri);
	}
	protected boolean isDocumentUri(String uri) {
		return DOCUMENT_URIS.contains(uri);
	}
	@Override
	protected void endDigest() throws SAXException {
		try {
			// endDigest can only throw SAXException, so an IOException from closing the writer is
			// wrapped unchecked.
			writer.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		writer = null;
		byte[] myHash = digest.digest();
		// Arrays.equals compares contents, and the error reports the position of the HashValue
		// element rather than of the Document.
		if ( !Arrays.equals(handler.sub.getGivenHash(), myHash)) {
			throw new SAXParseException(
					"Expected hash " + HexTool.toHex(myHash) + ", found " + HexTool.toHex(handler.sub.getGivenHash()),
					handler.hashLocation
			);
		}
	}
	@Override
	public DisplayMessage getMessage(InputStream inputStream) throws Exception {
		OutputSAXParser outputSAXParser = handler.getOutputSAXParser(this);
		// The input is fed to the parser in chunks of 4096 bytes, until read returns 0 or -1.
		byte[] buffer = new byte[2048 * 2];
		for (int len; (len = inputStream.read(buffer)) > 0;)
			outputSAXParser.write(buffer, 0, len);
		// Closing ends parsing, after which the container ticket holds one single ticket per
		// Document.
		outputSAXParser.close();
		return handler.ticket;
		
	}
	public CDxContainerTicket getMessage() {
		return handler.ticket;
	}
	public OutputSAXParser getOutputSAXParser() throws IOException, SAXException {
		return handler.getOutputSAXParser(this);
	}
}
