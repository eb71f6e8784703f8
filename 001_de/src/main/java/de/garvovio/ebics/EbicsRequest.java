package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Wrapper for the EBICS request element.
 * <p>
 * <code>
 *   &lt;ebicsRequest Version="..." Revision="1"&gt;<br/>
 *   &nbsp;&nbsp;&lt;header .../&gt;<br/>
 *   &nbsp;&nbsp;&lt;AuthSignature .../&gt;<br/>
 *   &nbsp;&nbsp;&lt;body .../&gt;<br/>
 *   &lt;/ebicsRequest&gt;
 * </code>
 * </p>
 *
 * <p>
 * This class is the base element of the EBICS request document.
 * </p>
 *
 */
public class EbicsRequest extends NamespacedElement implements
    EbicsClientContext {
  /**
   * Root element of an EBICS request. Its children are header (index 0), optional AuthSignature
   * (1) and body (2).
   */
  private static final long serialVersionUID = 1L;

  private int revision;
  private final EbicsVersion version;
  private RequestHeader2 header;
  private Signature2 authSignature = null;
  private TransferResponse body;

  /**
   * Used only by parserFor. header and body stay null until parsing fills them.
   */
  private EbicsRequest(EbicsVersion version) {
    this.version = version;
  }

  public EbicsRequest(EbicsVersion version, RequestHeader2 header,
      TransferResponse body) {
    this.version = version;
    this.header = header;
    this.body = body;
  }

  public int getRevision() {
    return revision;
  }

  @Override
  public EbicsVersion getConfig() {
    return version;
  }

  /**
   * Provide access to the request header of this document.
   * 
   * @return the {@link RequestHeader2} of this document
   */
  public RequestHeader2 getHeader() {
    return header;
  }

  @Override
  public Signature2 getKeys() {
    return authSignature;
  }

  @Override
  public void setKeys(Signature2 keys) {
    this.authSignature = keys;
  }

  @Override
  public Nonce fetch() throws EbicsProtocolException {
    // only requests with the INITIALISATION phase have the needed handshake
    // elements included
   if (!header.getMutableHeader().getTransactionPhase().equals(TransactionPhase.INITIALISATION)) {
      // not present
      return null;
    }
    // Nonce and timestamp are read only in the INITIALISATION phase. Every other phase yields
    // null.
    return header.getStaticHeader().requireStaticHeader().getNonce();
  }

  @Override
  public DateTime2 getTimestamp() throws EbicsProtocolException {
    // only requests with the INITIALISATION phase have the needed handshake
    // elements included
    if (!header.getMutableHeader().getTransactionPhase().equals(TransactionPhase.INITIALISATION)) {
      // not present
      return null;
    }
    return header.getStaticHeader().requireStaticHeader().getTimestamp();
  }

  public TransferResponse getBody() {
    return body;
  }

  @Override
  public String name() {
    return "ebicsRequest";
  }

  @Override
  protected void addAttributes(XmlWriter out) {
    out.writeAttribute("Version", version.getValue());
    // Revision is always written as "1", whatever value was parsed into revision.
    out.writeAttribute("Revision", "1");
  }

  @Override
  public void setAttributes(ElementAttributes attrib) throws SAXException {
    // The Version attribute must match the version this parser was created for.
    attrib.checkMandatoryValue("Version", version.getValue());
    // A missing Revision defaults to 1. Only values 1 to 99 are accepted, so "0" or "100" fail
    // parsing.
    revision = attrib.getIntOrDefault("Revision", 1);
    if (revision < 1 || revision > 99) {
      throw new SAXException("Ebics revision=" + revision + " out of range");
    }
  }

  @Override
  public void printValue(XmlWriter out) {
    this.header.printOut("header", out);
    // AuthSignature is optional on output and is written only if set.
    if (authSignature != null) {
      authSignature.printOut("AuthSignature", out);
    }
    body.printOut("body", out);
  }

  @Override
  public void addNamespaceDecls(XmlWriter out) {
    out.addNamespace("", version.getNamespace());
    // The default namespace is the version's namespace, and "ds" is bound to XML-DSig for the
    // signature elements.
    out.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");
  }

  @Override
  protected BaseElement createChild(ElementParser parent, String namespaceURI,
      String localName, String qName) throws SAXException {
    if (parent.isParentUri(namespaceURI)) {
      if (localName.equals("header") && parent.allowChild(0)) {
        this.header = new RequestHeader2();
        return this.header;
      } else if (localName.equals("AuthSignature") && parent.allowChild(1)) {
        this.authSignature = new Signature2();
        return this.authSignature;
      } else if (localName.equals("body") && parent.allowChild(2)) {
        this.body = new TransferResponse();
        return this.body;
      }
    }
    return null;
  }

  @Override
  public void endElement(ElementParser me) throws SAXException {
    me.checkLastMandatory(2);
  }

  public static ElementParser parserFor(EbicsVersion version) {
    return new EbicsRequest(version).createParser();
  }
}
