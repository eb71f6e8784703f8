/*
 * Holds an order type, an order ID and an order attribute, with element names and allowed children
 * that depend on the EBICS version. Both printing and parsing derive the version number from a
 * namespace: printing from the writer's default namespace, parsing from each child's namespace.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXParseException;

public class StaticOrderDetails extends BaseElement {
	private static final long serialVersionUID = 1L;
	private OrderType2 orderType;
	private OrderId orderId;
	private OrderAttribute orderAttribute;

	/**
	 * @deprecated Only for XML parser
	 */
	@Deprecated
	public StaticOrderDetails() {
	}

	public StaticOrderDetails(OrderType2 orderType, OrderId orderId, OrderAttribute orderAttribute) {
		this.orderType = orderType;
		this.orderId = orderId;
		this.orderAttribute = orderAttribute;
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

	@Override
	public void printValue(XmlWriter xml) {
		// This relies on the writer's default namespace being an EBICS namespace, since
		// EbicsVersion.fromNamespace is applied to it directly.
		short version = EbicsVersion.fromNamespace(xml.getNamespaceUri("")).getNumber();
		orderType.printOut(version < 5 ? "OrderType" : "AdminOrderType", xml);
		xml.writeChild("OrderID", orderId);
		xml.writeChild("OrderAttribute", orderAttribute);
	}

	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName) {
		if (parser.isParentUri(ns)) {
			short version = EbicsVersion.fromNamespace(ns).getNumber();

			if (version < 5) {
				if ("OrderType".equals(localName) && parser.allowChild(0))
					return this.orderType = new OrderType2();
			} else {
				if ("AdminOrderType".equals(localName) && parser.allowChild(0))
					return this.orderType = new OrderType2();
			}

			// OrderID is accepted only below version 4. OrderAttribute is accepted below version
			// 5, so a version 5 document has only AdminOrderType.
			if (version < 4 && "OrderID".equals(localName) && parser.allowChild(1))
				return this.orderId = new OrderId();
			// OrderAttribute is at position 2 and is also passed 0, the order-type position, which
			// allows it to follow the order type when OrderID is absent.
			if (version < 5 && "OrderAttribute".equals(localName) && parser.allowChild(0, 2))
				return this.orderAttribute = new OrderAttribute();
		}
		return null;
	}

	public void endElement(ElementParser parser) throws SAXParseException {
		 // Below version 5, OrderAttribute at position 2 is the last required child. From version
		 // 5 on, only the order type at position 0 is required.
		 parser.checkLastMandatory( EbicsVersion.fromNamespace(parser.getParentUri()).getNumber() < 5 ? 2 : 0);
	}
}
