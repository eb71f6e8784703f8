/*
 * Request header made of a static part and a mutable part, parsed as the children static and
 * mutable at positions 0 and 1. The authenticate attribute is always written as "true" and must be
 * "true" when parsed. Both parts are printed without null checks, so both must be set before
 * printing.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Rechnerunabhngige redundante Transaktionsinformationen und Transaktions-
 * informationen, die innerhalb einer Transaktion einem mehrfachen Wechsel
 * unterliegen.
 */
public class RequestHeader2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private EbicsHeader2 staticHeader;
  private MutableHeader mutableHeader;

  public RequestHeader2() {
  }

  public RequestHeader2(EbicsHeader2 staticHeader, MutableHeader mutableHeader) {
    this.staticHeader = staticHeader;
    this.mutableHeader = mutableHeader;
  }

  @Override
  protected void addAttributes(XmlWriter out) {
    out.writeAttribute("authenticate", "true");
  }

  @Override
  protected void setAttributes(ElementAttributes toCheck) throws SAXException {
    // The base attribute handling runs first; afterwards a missing or different authenticate value
    // rejects the header.
    super.setAttributes(toCheck);
    toCheck.checkMandatoryValue("authenticate", "true");
  }

  @Override
  public void printValue(XmlWriter out) {
    staticHeader.printOut("static", out);
    mutableHeader.printOut("mutable", out);
  }

  public EbicsHeader2 getStaticHeader() {
    return staticHeader;
  }

  public MutableHeader getMutableHeader() {
    return mutableHeader;
  }

  @Override
  protected BaseElement createChild(ElementParser parent, String namespaceURI,
      String localName, String qName) throws SAXException {
    if (parent.isParentUri(namespaceURI)) {
      if (localName.equals("static") && parent.allowChild(0)) {
        staticHeader = new EbicsHeader2();
        return staticHeader;
      } else if (localName.equals("mutable") && parent.allowChild(1)) {
        mutableHeader = new MutableHeader();
        return mutableHeader;
      }
    }
    return null;
  }

  @Override
  public void endElement(ElementParser me) throws SAXException {
    // Position 1, the mutable part, is the last mandatory child, so both parts must be present.
    me.checkLastMandatory(1);
  }
}
