package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * The DataTransfer of an ebicsInstRequest: the (deflated, then encrypted) order data with its
 * signature data, followed by the optional MsgId, OrgnlMsgId and UETR of the payment message.
 */
public class OrderMessage extends DataTransfer {

  private static final long serialVersionUID = 1L;

  private RestrictedText msgId;
  private RestrictedText orglMsgId;
  private UetrValue uetr;

  public OrderMessage() {
  }

  /**
   * @param content the plain order data; it is stored deflated
   */
  public OrderMessage(byte[] content) {
    super(content);
  }

  public RestrictedText getMsgId() {
    return msgId;
  }

  public void setMsgId(RestrictedText msgId) {
    this.msgId = msgId;
  }

  public RestrictedText getOrglMsgId() {
    return orglMsgId;
  }

  public void setOrglMsgId(RestrictedText orglMsgId) {
    this.orglMsgId = orglMsgId;
  }

  public UetrValue getUetr() {
    return uetr;
  }

  public void setUetr(UetrValue uetr) {
    this.uetr = uetr;
  }

  @Override
  public void printValue(XmlWriter out) {
    super.printValue(out);
    out.writeChild("MsgId", msgId);
    out.writeChild("OrgnlMsgId", orglMsgId);
    out.writeChild("UETR", uetr);
  }

  @Override
  public BaseElement createChild(ElementParser parent, String namespaceURI,
      String localName, String qName) throws SAXException {
    BaseElement child = super.createChild(parent, namespaceURI, localName, qName);
    if (child != null || !parent.isParentUri(namespaceURI)) {
      return child;
    }
    // The three optional elements follow OrderData (index 4).
    if ("MsgId".equals(localName) && parent.allowChild(4, 5)) {
      return msgId = new RestrictedText();
    }
    if ("OrgnlMsgId".equals(localName) && parent.allowChild(4, 6)) {
      return orglMsgId = new RestrictedText();
    }
    if ("UETR".equals(localName) && parent.allowChild(4, 7)) {
      return uetr = new UetrValue();
    }
    return null;
  }
}
