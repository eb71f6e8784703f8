/*
 * Holds the AccessParams and ProtocolParams of an HPD response and writes both in a fixed order
 * under the namespace of the EbicsVersion it was built with. Parsing fills the same two fields
 * through createChild at indices 0 and 1.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class HpdResponseOrderData extends NamespacedElement {

  private static final long serialVersionUID = 1L;

  private final EbicsVersion version;

  private BankServerInfo accessParams;

  private ProtocolParams protocolParams;

  @Deprecated
  public HpdResponseOrderData(EbicsVersion version) {
    this.version = version;
  }

  public HpdResponseOrderData(EbicsVersion version,
      BankServerInfo accessParams, ProtocolParams protocolParams) {
    this.version = version;
    this.accessParams = accessParams;
    this.protocolParams = protocolParams;
  }

  @Override
  public void addNamespaceDecls(XmlWriter out) {
    // Makes the version's namespace the default one, with an empty prefix, for this element and
    // its children.
    out.addNamespace("", version.getNamespace());
  }

  @Override
  public String name() {
    return "HPDResponseOrderData";
  }

  @Override
  public void printValue(XmlWriter out) {
    accessParams.printOut("AccessParams", out);
    protocolParams.printOut("ProtocolParams", out);
  }

  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(namespaceURI)) {
      return null;
    }

    if (localName.equals("AccessParams") && parser.allowChild(0)) {
      return accessParams = new BankServerInfo();
    }
    if (localName.equals("ProtocolParams") && parser.allowChild(1)) {
      return protocolParams = new ProtocolParams();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Passes 1, the index of ProtocolParams, the last of the two children.
    parser.checkLastMandatory(1);
  }

  public BankServerInfo getAccessParams() {
    return accessParams;
  }

  public ProtocolParams getProtocolParams() {
    return protocolParams;
  }
}
