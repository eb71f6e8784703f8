package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information that locates and uniquely identifies the message to which the confirmation refers.
 */
public class MessageIdentification2 extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Max35Text
   * 
   * Specifies the message name, whereby in case of bilateral message set agreement an Exchange 
   * Identifier will be entered.
   */
  private Max35Text msgNmId;
  
  /**
   * Max35Text
   * 
   * Specifies the message identification of the message for which the status is 
   * reported.
   */
  private Max35Text msgId;
  
  /**
   * Max35Text
   * 
   * Specifies the message name, whereby in case of bilateral message set agreement an Exchange 
   * Identifier will be entered.
   */
  public Max35Text getMsgNmId() {
    return msgNmId;
  }
  
  /**
   * Max35Text
   * 
   * Specifies the message name, whereby in case of bilateral message set agreement an Exchange 
   * Identifier will be entered.
   */
  public void setMsgNmId(Max35Text msgNmId) {
    this.msgNmId = msgNmId;
  }
  
  /**
   * Max35Text
   * 
   * Specifies the message identification of the message for which the status is 
   * reported.
   */
  public Max35Text getMsgId() {
    return msgId;
  }
  
  /**
   * Max35Text
   * 
   * Specifies the message identification of the message for which the status is 
   * reported.
   */
  public void setMsgId(Max35Text msgId) {
    // Stores the reference as given; the 1 to 35 character bounds of Max35Text run only when it
    // ends during parsing, not in this setter.
    this.msgId = msgId;
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // A child outside the parent namespace, or with another name, yields null.
    if (parser.isParentUri(uri)) {
      if ("MsgNmId".equals(localName)) {
      if (parser.allowChild(0))
        return (msgNmId = new Max35Text());
      }
      else if ("MsgId".equals(localName)) {
        if (parser.allowChild(-1, 1))
          return (msgId = new Max35Text());
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter output) {
    // MsgNmId is written before MsgId; swapping these lines changes the element order of the
    // written XML.
    output.writeNamespacedElement(null, "MsgNmId", msgNmId);
    output.writeNamespacedElement(null, "MsgId", msgId);
  }
}
