/*
 * Holds an HVD response: a data digest, a display file, two availability flags and the order data
 * size, followed by any number of signer entries. printValue writes them in the order of the
 * indices 0 to 5 that createChild uses. SignerInfo is the only repeated child and comes from the
 * signerInfos list. The element is written with the given EbicsVersion's namespace as its default.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * HVD response
 *
 */
public class HvdResponseOrderData extends NamespacedElement {

  private static final long serialVersionUID = 1L;

  private final EbicsVersion version;

  private SignatureInfo dataDigest;

  private BinaryElement         displayFile;

  private BooleanValue          orderDataAvailable;

  private LongValue             orderDataSize;

  private BooleanValue          orderDetailsAvailable;

  /**
   * Final and handed out as is by getSignerInfos, so signers added through the getter are the ones
   * printValue writes, in list order.
   */
  private final List<PartnerUserInfo> signerInfos = new ArrayList<>();

  @Deprecated
  public HvdResponseOrderData(EbicsVersion version) {
    this.version = version;
  }

  /**
   * Sets no signers; add them through getSignerInfos before writing.
   */
  public HvdResponseOrderData(EbicsVersion version, SignatureInfo dataDigest,
      BinaryElement displayFile, BooleanValue orderDataAvailable,
      LongValue orderDataSize, BooleanValue orderDetailsAvailable) {
    this.version = version;
    this.dataDigest = dataDigest;
    this.displayFile = displayFile;
    this.orderDataAvailable = orderDataAvailable;
    this.orderDataSize = orderDataSize;
    this.orderDetailsAvailable = orderDetailsAvailable;
  }

  public SignatureInfo getDataDigest() {
    return dataDigest;
  }

  public BinaryElement getDisplayFile() {
    return displayFile;
  }

  public BooleanValue getOrderDataAvailable() {
    return orderDataAvailable;
  }

  public LongValue getOrderDataSize() {
    return orderDataSize;
  }

  public BooleanValue getOrderDetailsAvailable() {
    return orderDetailsAvailable;
  }

  public List<PartnerUserInfo> getSignerInfos() {
    return signerInfos;
  }

  @Override
  public void printValue(XmlWriter out) {
    dataDigest.printOut("DataDigest", out);
    displayFile.printOut("DisplayFile", out);
    orderDataAvailable.printOut("OrderDataAvailable", out);
    orderDataSize.printOut("OrderDataSize", out);
    orderDetailsAvailable.printOut("OrderDetailsAvailable", out);
    // The whole list goes to writeChildren under the SignerInfo name, after the five single
    // children.
    out.writeChildren("SignerInfo", signerInfos);
  }

  @Override
  public void addNamespaceDecls(XmlWriter out) {
    out.addNamespace("", version.getNamespace());
  }

  @Override
  public String name() {
    return "HVDResponseOrderData";
  }

  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(namespaceURI)) {
      return null;
    }

    if (localName.equals("DataDigest") && parser.allowChild(0)) {
      return dataDigest = new SignatureInfo();
    }
    if (localName.equals("DisplayFile") && parser.allowChild(1)) {
      return displayFile = new BinaryElement();
    }
    if (localName.equals("OrderDataAvailable") && parser.allowChild(2)) {
      return orderDataAvailable = new BooleanValue();
    }
    if (localName.equals("OrderDataSize") && parser.allowChild(3)) {
      return orderDataSize = new LongValue();
    }
    if (localName.equals("OrderDetailsAvailable") && parser.allowChild(4)) {
      return orderDetailsAvailable = new BooleanValue();
    }
    // Uses allowOrIsChild instead of allowChild because SignerInfo may repeat; each occurrence
    // appends a fresh PartnerUserInfo, so the list keeps document order.
    if (localName.equals("SignerInfo") && parser.allowOrIsChild(5)) {
      PartnerUserInfo signerInfo = new PartnerUserInfo();
      signerInfos.add(signerInfo);
      return signerInfo;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 4 is OrderDetailsAvailable, the last single child; the repeating SignerInfo at 5 is not
    // passed.
    parser.checkLastMandatory(4);
  }
}
