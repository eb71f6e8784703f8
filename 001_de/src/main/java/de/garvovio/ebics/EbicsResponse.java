/*
 * Models a whole EBICS transaction response and maps it to and from XML for one protocol version,
 * fixed at construction. Parsing starts from createHandler, which wraps an empty response;
 * createChild then builds the header, signature and body objects as their elements appear, and
 * each nested class fills its own children the same way. Writing goes the other way through
 * printValue, with namespaces declared from the version. After parsing, verify raises the body's
 * business return code as an exception.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Root element of an EBICS transaction response:
 * <code>&lt;ebicsResponse Version="..." Revision="1"&gt;</code> with header (0),
 * AuthSignature (1) and body (2).
 */
public class EbicsResponse extends AbstractResponse {

  private static final long serialVersionUID = 1L;

  /**
   * Fixed per instance: it picks the namespace that is written and the Version value a parsed
   * document must carry.
   */
  private final EbicsVersion version;
  /**
   * Left at 0 by the parsing constructor until setAttributes reads the document's value.
   */
  private int revision;
  private Header header;
  private Signature2 authSignature;
  private Body body;

  /**
   * Used for parsing; header, signature and body stay null until parsing fills them.
   */
  public EbicsResponse(EbicsVersion version) {
    this.version = version;
  }

  public EbicsResponse(EbicsVersion version, Header header, Signature2 authSignature, Body body) {
    this.version = version;
    // A response built in code always declares revision 1.
    this.revision = 1;
    this.header = header;
    this.authSignature = authSignature;
    this.body = body;
  }

  @Override
  public String name() {
    return "ebicsResponse";
  }

  public EbicsVersion getVersion() {
    return version;
  }

  public int getRevision() {
    return revision;
  }

  public Header getHeader() {
    return header;
  }

  public Signature2 getAuthSignature() {
    return authSignature;
  }

  /**
   * Lets a signer add the signature after the rest of the response has been built.
   */
  public void setAuthSignature(Signature2 authSignature) {
    this.authSignature = authSignature;
  }

  public Body getBody() {
    return body;
  }

  /**
   * Throws the exception that stands for the business return code of the body; the technical
   * code of the header is checked by {@link MutableHeader2#validate()}.
   */
  public void verify() throws EbicsException {
    // The body and its return code must be present, so call this only on a response whose parse
    // completed.
    body.getReturnCode().throwIfError();
  }

  @Override
  public TimestampElement getBankParameter() {
    // Returns null both when there is no body and when the body has no bank parameter timestamp.
    return body != null ? body.getTimestampBankParameter() : null;
  }

  @Override
  protected void addAttributes(XmlWriter out) {
    out.writeAttribute("Version", version.getValue());
    out.writeAttribute("Revision", Integer.toString(revision));
  }

  @Override
  protected void setAttributes(ElementAttributes attributes) throws SAXException {
    // The Version attribute has to equal this instance's version, so a parser built for one
    // version rejects documents of another.
    attributes.checkMandatoryValue("Version", version.getValue());
    // A missing Revision counts as 1; for example 2 is accepted, while 0 or 100 throw.
    revision = attributes.getIntOrDefault("Revision", 1);
    if (revision < 1 || revision > 99) {
      throw new SAXException("Ebics revision=" + revision + " out of range");
    }
  }

  @Override
  public void addNamespaceDecls(XmlWriter out) {
    // Response elements go in the version's namespace as the default, and the ds prefix binds the
    // XML signature namespace.
    out.addNamespace("", version.getNamespace());
    out.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");
  }

  @Override
  public void printValue(XmlWriter out) {
    // Header and body are printed without null checks; only the signature may be null here.
    header.printOut("header", out);
    // AuthSignature is written only once set, so the signer can digest the document without it.
    if (authSignature != null) {
      authSignature.printOut("AuthSignature", out);
    }
    body.printOut("body", out);
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("header".equals(localName) && parser.allowChild(0)) {
        return header = new Header();
      }
      if ("AuthSignature".equals(localName) && parser.allowChild(1)) {
        return authSignature = new Signature2();
      }
      if ("body".equals(localName) && parser.allowChild(2)) {
        return body = new Body();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Passes slot 2, the body, as the last mandatory child.
    parser.checkLastMandatory(2);
  }

  public static ElementParser createHandler(EbicsVersion version) {
    // Each call wraps a fresh, empty response for the given version's namespace.
    return new SingleChildParser(version.getNamespace(), new EbicsResponse(version));
  }

  /**
   * Response header (authenticate="true") made of the static and the mutable part.
   */
  public static class Header extends BaseElement {

    private static final long serialVersionUID = 1L;

    private StaticHeader staticHeader;
    private MutableHeader2 mutableHeader;

    public Header() {
    }

    /**
     * Both parts are printed without null checks, so neither may be null.
     */
    public Header(StaticHeader staticHeader, MutableHeader2 mutableHeader) {
      this.staticHeader = staticHeader;
      this.mutableHeader = mutableHeader;
    }

    public StaticHeader getStaticHeader() {
      return staticHeader;
    }

    public MutableHeader2 getMutableHeader() {
      return mutableHeader;
    }

    @Override
    protected void addAttributes(XmlWriter out) {
      out.writeAttribute("authenticate", "true");
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
      attributes.checkMandatoryValue("authenticate", "true");
    }

    @Override
    public void printValue(XmlWriter out) {
      staticHeader.printOut("static", out);
      mutableHeader.printOut("mutable", out);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(namespaceURI)) {
        if ("static".equals(localName) && parser.allowChild(0)) {
          return staticHeader = new StaticHeader();
        }
        if ("mutable".equals(localName) && parser.allowChild(1)) {
          return mutableHeader = new MutableHeader2();
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // The mutable part in slot 1 is the last mandatory child.
      parser.checkLastMandatory(1);
    }
  }

  /**
   * Static part of the response header: TransactionID and NumSegments, both optional.
   */
  public static class StaticHeader extends BaseElement {

    private static final long serialVersionUID = 1L;

    private BinaryValue16 transactionId;
    private Sequence numSegments;

    public StaticHeader() {
    }

    public StaticHeader(BinaryValue16 transactionId, Sequence numSegments) {
      this.transactionId = transactionId;
      this.numSegments = numSegments;
    }

    /**
     * The transaction ID, or null if the response carries none.
     */
    public BinaryValue16 getTransactionId() {
      return transactionId;
    }

    /**
     * The number of segments, or null if the response carries none.
     */
    public Sequence getNumSegments() {
      return numSegments;
    }

    @Override
    public void printValue(XmlWriter out) {
      out.writeChild("TransactionID", transactionId);
      out.writeChild("NumSegments", numSegments);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(namespaceURI)) {
        if ("TransactionID".equals(localName) && parser.allowChild(0)) {
          return transactionId = new BinaryValue16();
        }
        if ("NumSegments".equals(localName) && parser.allowChild(-1, 1)) {
          return numSegments = new Sequence();
        }
      }
      return null;
    }
  }

  /**
   * Response body: DataTransfer (optional), ReturnCode (authenticate="true") and
   * TimestampBankParameter (optional).
   */
  public static class Body extends BaseElement {

    private static final long serialVersionUID = 1L;

    private DataTransfer dataTransfer;
    /**
     * Set through the two-argument constructor or by parsing; printValue needs it present.
     */
    private ReturnCodeElementBody returnCode;
    private TimestampElement timestampBankParameter;

    public Body() {
    }

    public Body(DataTransfer dataTransfer, ReturnCodeElementBody returnCode) {
      this.dataTransfer = dataTransfer;
      this.returnCode = returnCode;
    }

    public DataTransfer getDataTransfer() {
      return dataTransfer;
    }

    public ReturnCodeElementBody getReturnCode() {
      return returnCode;
    }

    public TimestampElement getTimestampBankParameter() {
      return timestampBankParameter;
    }

    /**
     * The only setter on the body, so a built response can gain a bank parameter timestamp after
     * construction.
     */
    public void setTimestampBankParameter(TimestampElement timestamp) {
      this.timestampBankParameter = timestamp;
    }

    @Override
    public void printValue(XmlWriter out) {
      out.writeChild("DataTransfer", dataTransfer);
      // Unlike its optional neighbours, the return code is printed directly and must not be null.
      returnCode.printOut("ReturnCode", out);
      out.writeChild("TimestampBankParameter", timestampBankParameter);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(namespaceURI)) {
        if ("DataTransfer".equals(localName) && parser.allowChild(0)) {
          return dataTransfer = new DataTransfer();
        }
        if ("ReturnCode".equals(localName) && parser.allowChild(-1, 1)) {
          // The return code takes its version from the namespace of the ReturnCode element itself,
          // so its codes are read for that protocol version.
          return returnCode = new ReturnCodeElementBody(EbicsVersion.fromNamespace(namespaceURI));
        }
        if ("TimestampBankParameter".equals(localName) && parser.allowChild(2)) {
          // TimestampBankParameter takes slot 2, after the mandatory return code in slot 1.
          return timestampBankParameter = new TimestampElement();
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // The return code in slot 1 is the last mandatory child of the body.
      parser.checkLastMandatory(1);
    }
  }
}
