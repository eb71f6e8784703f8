/*
 * Reads an SCC message that embeds pain documents and checks each document against a stated hash.
 * Bytes go from getMessage into an OutputSAXParser, then to this CanonicalDigestHandler, then to
 * CK7SP, which hands each embedded Document to a CK7SingleTicketGenerator. The digest handler
 * hashes each Document element whose namespace is registered and compares the result with the
 * HashValue read by CK7SP. Single tickets are added to a CK7Ticket created per parse.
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

public class CK7DisplayMessageGenerator extends CanonicalDigestHandler implements DisplayMessageGenerator {

  public static class CK7SP extends SmartDefaultHandler {

    public static final Path SCC_MSG7_HASH, P724_DOCUMENT;

    static {
      final Path painDocument = CK7SingleTicketGenerator.P724_PMT_INF.getParent().getParent();
      // Registers the pain Document namespace in the outer DOCUMENT_URIS so that startDigest
      // recognises it. This runs when CK7SP is first initialised, which the handler field of any
      // outer instance triggers.
      DOCUMENT_URIS.add(painDocument.getUri());
      final Path SCC_MSG7 = new Path(null, "urn:sccxml:xsd:scc.nnn.002.04", "sccxml"),
      SCC_MSG7_PAIN = new Path(SCC_MSG7, "MsgPain007");
      SCC_MSG7_HASH = new Path(SCC_MSG7_PAIN, "HashValue");
      // the pain document is embedded below the MsgPain007 element
      P724_DOCUMENT = painDocument.prefixPath(SCC_MSG7_PAIN);
    }

    private final CK7SingleTicketGenerator sub = new CK7SingleTicketGenerator();
    /**
     * The locator is copied because it keeps moving, and the copy points a hash mismatch error at
     * the HashValue element.
     */
    private LocatorImpl hashLocation;
    private String documentNamespace;
    private CK7Ticket ticket;

    CK7SP() { }

    @Override
    protected String getNamespaceSchemaLocations() {
      return sub.getNamespaceSchemaLocations() + 
          " urn:sccxml:xsd:scc.nnn.002.04 /de/garvovio/format/ticket/scc.nnn.002.04.ck7.xsd";
    }

    @Override
    public void startDocument() throws SAXException {
      super.startDocument();
      ticket = new CK7Ticket();
    }

    @Callback("SCC_MSG7_HASH")
    public void setGivenHash() {
      // The hash is stored on sub, and endDigest reads it from there.
      sub.givenHash = HexTool.fromHex(getString());
      hashLocation = locator != null ? new LocatorImpl(locator) : null;
    }

    @Callback("P724_DOCUMENT")
    public SmartDefaultHandler startPainDocument(final Attributes attrs) {
      documentNamespace = getPath().getUri();
      // Returning sub gives it the events of the embedded document. The namespace is kept for
      // getDocumentNamespace.
      return sub;
    }

    @Callback("P724_DOCUMENT")
    public void endPainDocument() {
      CK7SingleTicket t = sub.getMessage();
      ticket.getSingleTickets().add(t);
    }
  }

  private static final HashSet<String> DOCUMENT_URIS = new HashSet<String>();

  private final CK7SP handler = new CK7SP();

  public CK7DisplayMessageGenerator() {
    super.setNextHandler(handler);
  }

  public String getDocumentNamespace() {
    return handler.documentNamespace;
  }

  @Override
  protected boolean startDigest(String namespaceURI, String localName, String qName, Attributes attrs) {
    // The digest starts at any element named Document whose namespace is in DOCUMENT_URIS.
    return "Document".equals(localName) && isDocumentUri(namespaceURI);
  }

  protected boolean isDocumentUri(String uri) {
    return DOCUMENT_URIS.contains(uri);
  }

  @Override
  protected void endDigest() throws SAXException {
    // The writer is closed and cleared before the digest is taken. An IOException is rethrown
    // unchecked because this method can only throw SAXException.
    try {
      writer.close();
    } catch (final IOException e) {
      throw new RuntimeException(e);
    }
    writer = null;
    final byte[] digestValue = digest.digest();
    // givenHash is read here, so HashValue must be parsed before the Document ends. If no hash was
    // read, Arrays.equals gets null and reports a mismatch.
    if (!Arrays.equals(handler.sub.givenHash, digestValue)) throw new SAXParseException("Expected hash " + HexTool.toHex(digestValue) + ", found " + HexTool.toHex(handler.sub.givenHash), handler.hashLocation);
  }

  @Override
  public DisplayMessage getMessage(InputStream in) throws Exception {
    final OutputSAXParser sub = handler.getOutputSAXParser(this);
    byte[] buf = new byte[4096];
    int n;
    // Copies the stream in 4096-byte chunks until read returns -1 at end of stream. Closing the
    // parser ends the parse before the ticket is returned.
    while ((n = in.read(buf)) > 0)
      sub.write(buf, 0, n);
    sub.close();
    return handler.ticket;
  }

  /**
   * Returns the ticket from the latest parse, or null before any document has started.
   */
  public CK7Ticket getMessage() {
    return handler.ticket;
  }

  public OutputSAXParser getOutputSAXParser() throws IOException, SAXException {
    return handler.getOutputSAXParser(this);
  }
}
