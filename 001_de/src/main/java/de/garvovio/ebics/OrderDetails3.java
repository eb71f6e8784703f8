/*
 * Holds a request's order details: order type, order ID, order attribute and one order-parameter
 * element whose class is picked from the element name. Parsing derives the EBICS version from the
 * child's namespace and uses it to choose the order-type element name and which parameter elements
 * are accepted. Printing mirrors this by choosing OrderType or AdminOrderType from the writer's
 * default namespace. requireOrderParams hands the parsed parameters to callers as a specific type.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Auftragpsparameter
 */
public class OrderDetails3 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Global switch read during parsing; it only matters for versions above 4, where
   * GenericOrderParams is accepted only when it is true. Versions up to 4 accept
   * GenericOrderParams either way.
   */
  public static boolean genericOrderParamsAllowed = false;

  private OrderType2 orderType;
  private OrderId orderId;
  private OrderAttribute orderAttribute;
  private BaseElement orderParams;

  @Deprecated
  public OrderDetails3() {}
  
  public OrderDetails3(OrderType2 orderType, OrderId orderId, OrderAttribute orderAttribute, BaseElement orderParams) {
    super();
    this.orderType = orderType;
    this.orderId = orderId;
    this.orderAttribute = orderAttribute;
    this.orderParams = orderParams;
  }

  public OrderAttribute getOrderAttribute() {
    return orderAttribute;
  }

  public OrderId getOrderId() {
    return orderId;
  }

  public OrderType2 getOrderType() {
    return orderType;
  }

  public BaseElement getOrderParams() {
    return orderParams;
  }

  @SuppressWarnings("unchecked")
  public <T> T requireOrderParams(Class<T> type) throws EbicsProtocolException {
    // isInstance is false for null, so missing parameters also throw, with the wanted class name
    // in the message.
    if (! type.isInstance(orderParams)) {
      throw new EbicsProtocolException(type.getCanonicalName() + " required");
    }
    return (T)orderParams;
  }

  @Override
  public void printValue(XmlWriter out) {
    EbicsVersion version = EbicsVersion.fromNamespace(out.getNamespaceUri(""));
    // Versions comparing at most to H004 use the element name OrderType; later versions use
    // AdminOrderType for the same value.
    orderType.printOut(version.compare(EbicsVersion.VERSION_H004) <= 0 ? "OrderType"
        : "AdminOrderType", out);
    out.writeChild("OrderID", orderId);
    out.writeChild("OrderAttribute", orderAttribute);
    if (orderParams != null) {
      // Each parameter class supplies its own element name through name(), so no name is fixed
      // here.
      orderParams.printOut(orderParams.name(), out);
    }
  }

  @Override
  protected BaseElement createChild(ElementParser parent, String namespaceURI,
      String localName, String qName) throws SAXException {
    if (parent.isParentUri(namespaceURI)) {
      EbicsVersion version = EbicsVersion.fromNamespace(namespaceURI);
      final short revision = version.getNumber();
      // Revisions up to 4 use OrderType and may carry OrderAttribute; later ones use
      // AdminOrderType and have no OrderAttribute branch.
      if (revision <= 4) {
        if ("OrderType".equals(localName) && parent.allowChild(0)) {
          orderType = new OrderType2();
          return orderType;
        }
      } else {
        if ("AdminOrderType".equals(localName) && parent.allowChild(0)) {
          orderType = new OrderType2();
          return orderType;
        }
      }
      if ("OrderID".equals(localName) && parent.allowChild(1)) {
        orderId = new OrderId();
        return orderId;
      }
      // parserId is the first argument the shared parameter elements pass to allowChild with
      // position 3: 2 for revisions up to 4 and 0 for later ones, matching the first argument the
      // BTU/BTD branches use.
      int parserId;
      if (revision <= 4) {
        if ("OrderAttribute".equals(localName) && parent.allowChild(0, 2)) {
          orderAttribute = new OrderAttribute();
          return orderAttribute;        
        } else if ("GenericOrderParams".equals(localName) && parent.allowChild(3)) {
          orderParams = new GenericOrderData(version);
          return orderParams;
        } else if (revision >= 3) {
          if ("FDLOrderParams".equals(localName) && parent.allowChild(3)) {
            orderParams = new FdlOrderParams();
            return orderParams;
          } else if ("FULOrderParams".equals(localName) && parent.allowChild(3)) {
            orderParams = new FulOrderParams();
            return orderParams;
          }
          parserId = 2;
        } else {
          parserId = 2;
        }
      } else {
        if ("BTUOrderParams".equals(localName) && parent.allowChild(0, 3)) {
          orderParams = new BtuOrderParams();
          return orderParams;
        } else if ("BTDOrderParams".equals(localName) && parent.allowChild(0, 3)) {
          orderParams = new BtdOrderParams();
          return orderParams;
        } else if (genericOrderParamsAllowed && 
                    "GenericOrderParams".equals(localName)
                      && parent.allowChild(0, 3)) {
          orderParams = new GenericOrderData(version);
          return orderParams;
        }
        parserId = 0;
      }
      // Parameter elements shared by all revisions; some map to classes with other names, e.g.
      // HVZOrderParams becomes an OrderTypeFilter and HVDOrderParams an OrderParams2.
      if ("HVDOrderParams".equals(localName) && parent.allowChild(parserId, 3)) {
        orderParams = new OrderParams2();
        return orderParams;
      } else if ("HVEOrderParams".equals(localName) && parent.allowChild(parserId, 3)) {
        orderParams = new HveOrderParams();
        return orderParams;
      } else if ("HVSOrderParams".equals(localName) && parent.allowChild(parserId, 3)) {
        orderParams = new HvsOrderParams();
        return orderParams;
      } else if ("HVTOrderParams".equals(localName) && parent.allowChild(parserId, 3)) {
        orderParams = new HVTOrderParams();
        return orderParams;
      } else if ("HVUOrderParams".equals(localName)&& parent.allowChild(parserId, 3)) {
        orderParams = new HVUOrderParams();
        return orderParams;
      } else if ("HVZOrderParams".equals(localName) && parent.allowChild(parserId, 3)) {
        orderParams = new OrderTypeFilter();
        return orderParams;
      } else if ("StandardOrderParams".equals(localName) && parent.allowChild(parserId, 3)) {
        orderParams = new StandardOrderParams();
        return orderParams;
      }

    }
    return null;
  }

  @Override
  public void endElement(ElementParser me) throws SAXException {
    // Position 3, the parameter slot, is passed as the last mandatory child when the element
    // closes.
    me.checkLastMandatory(3);
  }
}
