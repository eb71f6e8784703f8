/*
 * Wraps the PartnerInfo and UserInfo of an HTD response under the EbicsVersion's namespace. It
 * offers two lookups that delegate to the CustomerBankInfo: order details by order type and
 * transfer type, and account info by IBAN and BIC. Parsing fills the two fields through
 * createChild at indices 0 and 1.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class HtdResponseOrderData extends NamespacedElement {

  private static final long serialVersionUID = 1L;

  private final EbicsVersion version;

  private CustomerBankInfo        partnerInfo;

  private UserPermissions         userInfo;

  /**
   * Leaves both fields null; the find methods then return null, but printValue throws
   * NullPointerException.
   */
  public HtdResponseOrderData(EbicsVersion version) {
    this.version = version;
  }

  public HtdResponseOrderData(EbicsVersion version,
      CustomerBankInfo partnerInfo, UserPermissions userInfo) {
    this.version = version;
    this.partnerInfo = partnerInfo;
    this.userInfo = userInfo;
  }

  @Override
  public void addNamespaceDecls(XmlWriter out) {
    out.addNamespace("", version.getNamespace());
  }

  /**
   * Returns null when no PartnerInfo was set or parsed; otherwise the result, including a missing
   * match, is whatever CustomerBankInfo.findOrderInfo returns.
   */
  public OrderTypeDetails findOrderData(String orderType, TransferType transferType) {
    if (partnerInfo == null) {
      return null;
    }
    return partnerInfo.findOrderInfo(orderType, transferType);
  }

  /**
   * Same null rule as findOrderData, for the account lookup by IBAN and BIC.
   */
  public AccountInfo findBankParams(String iban, String bic) {
    if (partnerInfo == null) {
      return null;
    }
    return partnerInfo.findAccountInfo(iban, bic);
  }

  public CustomerBankInfo getPartnerInfo() {
    return partnerInfo;
  }

  public UserPermissions getUserInfo() {
    return userInfo;
  }

  @Override
  public String name() {
    return "HTDResponseOrderData";
  }

  @Override
  public void printValue(XmlWriter out) {
    partnerInfo.printOut("PartnerInfo", out);
    userInfo.printOut("UserInfo", out);
  }

  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(namespaceURI)) {
      return null;
    }

    if (localName.equals("PartnerInfo") && parser.allowChild(0)) {
      return partnerInfo = new CustomerBankInfo();
    }
    if (localName.equals("UserInfo") && parser.allowChild(1)) {
      return userInfo = new UserPermissions();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is UserInfo, the last of the two children.
    parser.checkLastMandatory(1);
  }


}
