/*
 * Order details with an AdminOrderType child and a BTUOrderParams child, written in that order and
 * parsed at indices 0 and 1 in the parent's namespace. checkLastMandatory(1) is passed the index
 * of BTUOrderParams.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class OrderDetails5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public OrderType2 getAdminOrderType() {
		return adminOrderType;
	}

	public BtuOrderParams getBtuOrderParams() {
		return btuOrderParams;
	}

	/**
	 * Fixes the admin order type to OrderType2.BTU, so this constructor builds only BTU order
	 * details.
	 */
	public OrderDetails5(final BtuOrderParams btuOrderParams) {
		this.adminOrderType = OrderType2.BTU;
		this.btuOrderParams = btuOrderParams;
	}

	/**
	 * Parser constructor; both fields stay null until createChild meets their elements.
	 */
	public OrderDetails5() {
	}

	private OrderType2 adminOrderType;

	private BtuOrderParams btuOrderParams;

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("AdminOrderType".equals(localName) && parser.allowChild(0)) {
				adminOrderType = new OrderType2();
				return adminOrderType;
			}
			else if ("BTUOrderParams".equals(localName) && parser.allowChild(1)) {
				btuOrderParams = new BtuOrderParams();
				return btuOrderParams;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "AdminOrderType", adminOrderType);
		writer.writeNamespacedElement(null, "BTUOrderParams", btuOrderParams);
	}

}
