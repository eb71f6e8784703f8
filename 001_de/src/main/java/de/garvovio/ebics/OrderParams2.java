/*
 * Holds a partner ID and an order identifier, plus either an order type with an optional file
 * format or a service entry. When parsing, the EbicsVersion number taken from the child's
 * namespace decides which of these is read. When writing, the form is chosen by whether orderType
 * is set. equals and hashCode use the same five fields.
 */
package de.garvovio.ebics;

import java.util.Objects;

import org.xml.sax.SAXException;

public class OrderParams2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private PartnerIdElement       partnerId;

  private OrderType2               orderType;

  private OrderId                orderId;

  private FileFormat       fileFormat;

  private ServiceEntry          service;

  @Deprecated
  public OrderParams2() {
  }

  /**
   * The two constructors set the form: orderType with service left null, or the reverse.
   */
  public OrderParams2(PartnerIdElement partnerId,
      OrderType2 orderType, OrderId orderId) {
    this.partnerId = partnerId;
    this.orderType = orderType;
    this.orderId = orderId;
  }

  public OrderParams2(PartnerIdElement partnerId,
      ServiceEntry service, OrderId orderId) {
    this.partnerId = partnerId;
    this.service = service;
    this.orderId = orderId;
  }

  public OrderId getOrderId() {
    return orderId;
  }

  public OrderType2 getOrderType() {
    return orderType;
  }

  public ServiceEntry getService() {
    return service;
  }

  public PartnerIdElement getPartnerId() {
    return partnerId;
  }

  public FileFormat getFileFormat() {
    return fileFormat;
  }

  /**
   * Has an effect on output only in the order type form, since printValue writes FileFormat only
   * there.
   */
  public void setFileFormat(FileFormat fileFormat) {
    this.fileFormat = fileFormat;
  }

  @Override
  public void printValue(XmlWriter out) {
    partnerId.printOut("PartnerID", out);
    // A null orderType selects the service form, so an instance with neither set throws
    // NullPointerException at service.
    if (orderType != null) {
      orderType.printOut("OrderType", out);
      out.writeChild("FileFormat", fileFormat);
    }
    else {
      service.printOut("Service", out);
    }
    orderId.printOut("OrderID", out);
  }

  @Override
  protected BaseElement createChild(ElementParser in,
      String namespaceURI, String localName, String qName) throws SAXException {
    if (!in.isParentUri(namespaceURI)) {
      return null;
    }

    // Example: number 3 accepts OrderType but returns null for FileFormat, number 4 accepts both,
    // and number 5 accepts only Service at index 1.
    short number = EbicsVersion.fromNamespace(namespaceURI).getNumber();
    if (localName.equals("PartnerID") && in.allowChild(0)) {
      return partnerId = new PartnerIdElement();
    }
    if (number <= 4) {
      if (localName.equals("OrderType") && in.allowChild(1)) {
        return orderType = new OrderType2();
      }
      if (localName.equals("FileFormat")  &&
          number >= 4 &&  // FileFormat is only read for protocol number 4
          in.allowChild(2)) {
        return fileFormat = new FileFormat();
      }
    }
    else if (localName.equals("Service") && in.allowChild(1)) {
      return service = new ServiceEntry();
    }
    // Passes 1 for the mandatory OrderType or Service and 3 for itself, since FileFormat at 2 is
    // optional.
    if (localName.equals("OrderID") && in.allowChild(1, 3)) {
      return orderId = new OrderId();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(3);
  }

  @Override
  public String name() {
    // The HVE and HVS subclasses override this name; the base class writes HVDOrderParams.
    return "HVDOrderParams";
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((fileFormat == null) ? 0 : fileFormat.hashCode());
    result = prime * result + ((orderType == null) ? 0 : orderType.hashCode());
    result = prime * result + ((partnerId == null) ? 0 : partnerId.hashCode());
    result = prime * result + ((orderId == null) ? 0 : orderId.hashCode());
    result = prime * result + ((service == null) ? 0 : service.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    // Tests instanceof rather than the exact class, so an HveOrderParams and an HvsOrderParams
    // with equal fields compare equal, matching hashCode, which ignores the class as well.
    if (!(obj instanceof OrderParams2)) {
      return false;
    }
    OrderParams2 other = (OrderParams2) obj;
    return Objects.equals(this.fileFormat, other.fileFormat)
        && Objects.equals(this.orderType, other.orderType)
        && Objects.equals(this.partnerId, other.partnerId)
        && Objects.equals(this.orderId, other.orderId)
        && Objects.equals(this.service, other.service);
  }
}
