/*
 * Models a header made of a HostID and a transaction header in one of two forms: a StaticHeader
 * with nonce, timestamp, partner, user and order details, or a bare TransactionID. Writing runs
 * through printValue down the nested types. Parsing builds the same tree through the createChild
 * methods, and each of them assigns the field it returns, so the getters see the parsed values.
 * The require methods turn a missing form into EbicsProtocolException, so callers can ask for the
 * form they expect without null checks.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class EbicsHeader2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private HostIdElement          hostId;

  private TransactionHeader      transactionHeader;

  /**
   * Leaves both fields null for createChild to fill; until then printValue throws
   * NullPointerException at hostId.
   */
  public EbicsHeader2() {
  }

  /**
   * The two constructors choose the form: this one wraps a StaticHeader, the next a BinaryValue16
   * transaction ID.
   */
  public EbicsHeader2(HostIdElement hostId, StaticHeader staticHeader) {
    this.hostId = hostId;
    transactionHeader = new TransactionHeader(staticHeader);
  }

  public EbicsHeader2(HostIdElement hostId, BinaryValue16 transactionId) {
    this.hostId = hostId;
    transactionHeader = new TransactionHeader(transactionId);
  }

  @Override
  public void printValue(XmlWriter out) {
    hostId.printOut("HostID", out);
    // Written with printValue rather than printOut, so no element name is given here and its
    // content follows HostID directly.
    transactionHeader.printValue(out);
  }

  public HostIdElement getHostId() {
    return hostId;
  }

  public TransactionHeader getTransactionHeader() {
    return transactionHeader;
  }

  /**
   * Throws EbicsProtocolException when getStaticHeader yields null, so callers needing the static
   * form get an error instead of a null.
   */
  public StaticHeader requireStaticHeader() throws EbicsProtocolException {
    StaticHeader staticHeader = transactionHeader.getStaticHeader();
    if (staticHeader == null) {
      throw new EbicsProtocolException();
    }
    return staticHeader;
  }

  /**
   * Same rule as requireStaticHeader, for the TransactionID form.
   */
  public BinaryValue16 requireTransactionId() throws EbicsProtocolException {
    BinaryValue16 transactionId = transactionHeader.getTransactionId();
    if (transactionId == null) {
      throw new EbicsProtocolException();
    }
    return transactionId;
  }

  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String qName) throws SAXException {
    // Children outside the parent's namespace get null, as in every createChild in these classes.
    if (!parser.isParentUri(namespaceURI)) {
      return null;
    }

    // The indices passed to allowChild follow the order printValue writes the children: HostID is
    // 0.
    if (parser.allowChild(0) && localName.equals("HostID")) {
      return hostId = new HostIdElement();
    }

    // The three names below all sit at index 1, so one check guards them.
    if (!parser.allowChild(1)) {
      return null;
    }
    // TransactionID, Nonce and PartnerID each create the same empty TransactionHeader, and its own
    // createChild picks the form.
    if (localName.equals("TransactionID")) {
      return transactionHeader = new TransactionHeader();
    }
    if (localName.equals("Nonce")) {
      return transactionHeader = new TransactionHeader();
    }
    if (localName.equals("PartnerID")) {
      return transactionHeader = new TransactionHeader();
    }

    return null;
  }

  @Override
  public void endElement(ElementParser parser)
  throws SAXException {
    // Passes 1, the index of the transaction header, the last child of this element.
    parser.checkLastMandatory(1);
  }

  /**
   * Keeps the chosen header form in its SingleElement base; the typed getters fetch it by class.
   */
  public static class TransactionHeader extends SingleElement {

    private static final long serialVersionUID = 1L;

    /**
     * Private, so outside EbicsHeader2 an instance can only be built with one of the two forms.
     */
    private TransactionHeader() {
    }

    public TransactionHeader(StaticHeader staticHeader) {
      // The static form passes null as the element name, where the transaction form passes
      // TransactionID.
      super(null, staticHeader);
    }

    public TransactionHeader(BinaryValue16 transactionId) {
      super("TransactionID", transactionId);
    }

    public StaticHeader getStaticHeader() {
      return get(StaticHeader.class);
    }

    public BinaryValue16 getTransactionId() {
      return get(BinaryValue16.class);
    }

    /**
     * A TransactionID child selects the transaction form,
     * a Nonce or PartnerID child the static header form.
     */
    @Override
    protected BaseElement createChild(ElementParser parser,
        String namespaceURI, String localName, String qName) throws SAXException {
      if (!parser.isParentUri(namespaceURI) ||
          !parser.allowChild(0)) {
        return null;
      }
      if (localName.equals("TransactionID")) {
        return setElement(localName, new BinaryValue16());
      }
      if (localName.equals("Nonce") ||
          localName.equals("PartnerID")) {
        // Both names open a StaticHeader stored with a null name, matching the static-form
        // constructor.
        return setElement(null, new StaticHeader());
      }
      return null;
    }
  }

  /**
   * Carries the order-level fields of the static form; printValue writes six fields
   * unconditionally and four only when set.
   */
  public static class StaticHeader extends AbstractSequenceType {

    private static final long serialVersionUID = 1L;

    private Nonce                  nonce;

    private DateTime2              timestamp;

    private PartnerIdElement       partnerId;

    private UserIdElement          userId;

    private UserIdElement          systemId;

    private InstituteLanguage        product;

    private OrderDetails3          orderDetails;

    private SecurityKeys      bankPubKeyDigests;

    private SecurityMediumElement    securityMedium;

    public Sequence                  numSegments;

    @Deprecated
    public StaticHeader() {
    }

    public StaticHeader(Nonce nonce, DateTime2 timestamp,
        PartnerIdElement partnerId, UserIdElement userId,
        UserIdElement systemId, InstituteLanguage product,
        OrderDetails3 orderDetails, SecurityMediumElement securityMedium) {
      this.nonce = nonce;
      this.timestamp = timestamp;
      this.partnerId = partnerId;
      this.userId = userId;
      this.systemId = systemId;
      this.product = product;
      this.orderDetails = orderDetails;
      this.securityMedium = securityMedium;
    }

    public Nonce getNonce() {
      return nonce;
    }

    public DateTime2 getTimestamp() {
      return timestamp;
    }

    public PartnerIdElement getPartnerId() {
      return partnerId;
    }

    public OrderDetails3 getOrderDetails() {
      return orderDetails;
    }

    /**
     * The full constructor never sets this field, so it exists only after setBankPubKeyDigests or
     * parsing; otherwise EbicsProtocolException.
     */
    public SecurityKeys requireBankPubKeyDigests() throws EbicsProtocolException {
      if (bankPubKeyDigests == null) {
        throw new EbicsProtocolException();
      }
      return bankPubKeyDigests;
    }

    public void setBankPubKeyDigests(SecurityKeys bankPubKeyDigests) {
      this.bankPubKeyDigests = bankPubKeyDigests;
    }

    public InstituteLanguage getProduct() {
      return product;
    }

    public SecurityMediumElement getSecurityMedium() {
      return securityMedium;
    }

    public UserIdElement getSystemId() {
      return systemId;
    }

    public UserIdElement getUserId() {
      return userId;
    }

    /**
     * NumSegments is optional in printValue but required wherever this is called.
     */
    public Sequence requireNumSegments() throws EbicsProtocolException {
      if (numSegments == null) {
        throw new EbicsProtocolException();
      }
      return numSegments;
    }

    public void setNumSegments(Sequence numSegments) {
      this.numSegments = numSegments;
    }

    @Override
    public void printValue(XmlWriter out) {
      nonce.printOut("Nonce", out);
      timestamp.printOut("Timestamp", out);
      partnerId.printOut("PartnerID", out);
      userId.printOut("UserID", out);
      if (systemId != null) {
        systemId.printOut("SystemID", out);
      }
      if (product != null) {
        product.printOut("Product", out);
      }
      orderDetails.printOut("OrderDetails", out);
      if (bankPubKeyDigests != null) {
        bankPubKeyDigests.printOut("BankPubKeyDigests", out);
      }
      securityMedium.printOut("SecurityMedium", out);
      if (numSegments != null) {
        numSegments.printOut("NumSegments", out);
      }
    }

    @Override
    protected BaseElement createChild(ElementParser parser,
        String namespaceURI, String localName, String qName) throws SAXException {

      if (!parser.isParentUri(namespaceURI)) {
        return null;
      }

      if ("Nonce".equals(localName) && parser.allowChild(0)) {
        return nonce = new Nonce();
      }

      if ("Timestamp".equals(localName) && parser.allowChild(1)) {
        return timestamp = new DateTime2();
      }

      if ("PartnerID".equals(localName) && parser.allowChild(2)) {
        return partnerId = new PartnerIdElement();
      }

      if ("UserID".equals(localName) && parser.allowChild(3)) {
        return userId = new UserIdElement();
      }

      if ("SystemID".equals(localName) && parser.allowChild(4)) {
        return systemId = new UserIdElement();
      }

      // Where two indices are passed, the first is that of the nearest mandatory child before it:
      // Product and OrderDetails pass 3 for UserID, since SystemID and Product are optional, and
      // SecurityMedium passes 6 for OrderDetails, skipping the optional BankPubKeyDigests at 7.
      if ("Product".equals(localName) && parser.allowChild(3, 5)) {
        return product = new InstituteLanguage();
      }

      if ("OrderDetails".equals(localName) && parser.allowChild(3, 6)) {
        return orderDetails = new OrderDetails3();
      }

      if ("BankPubKeyDigests".equals(localName) && parser.allowChild(7)) {
        return bankPubKeyDigests = new SecurityKeys();
      }

      if ("SecurityMedium".equals(localName) && parser.allowChild(6, 8)) {
        return securityMedium = new SecurityMediumElement();
      }

      if ("NumSegments".equals(localName) && parser.allowChild(9)) {
        return numSegments = new Sequence();
      }

      return null;
    }

    @Override
    public void endElement(ElementParser parser)  throws SAXException {
      // 8 is SecurityMedium, the last child written unconditionally; only the optional NumSegments
      // at 9 may follow.
      parser.checkLastMandatory(8);
    }
  }
}
