/*
 * Order details whose XML layout depends on the version number read from the namespace. Versions
 * below 5 use OrderType, followed by an optional OrderAttribute. From version 5 on, AdminOrderType
 * stands alone. OrderID is accepted only below version 4. Writing takes the version from the
 * writer's default namespace, and parsing takes it from the parent URI.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXParseException;

/** Ebics OrderDetails element. 
 * Holds the order type, order id and order attribute. 
*/
public class OrderDetails extends BaseElement
{
	private static final long serialVersionUID= 1L;

	// required
	private OrderType2 orderType;

	// optional
	private OrderId orderId;

	// optional
	private OrderAttribute orderAttribute;

	@Deprecated
	public OrderDetails()
	{
		super();
	}

	public OrderDetails( OrderType2 orderType, OrderId orderId, OrderAttribute orderAttribute )
	{
		this.orderType= orderType;
		this.orderId= orderId;
		this.orderAttribute= orderAttribute;
	}

	public OrderAttribute getOrderAttribute()
	{
		return this.orderAttribute;
	}

	public OrderId getOrderId()
	{
		return this.orderId;
	}

	public OrderType2 getOrderType()
	{
		return this.orderType;
	}

	@Override
	public void printValue( XmlWriter dest )
	{
		// The default namespace must already be declared on the writer, since the version is
		// derived from it.
		short version= EbicsVersion.fromNamespace(dest.getNamespaceUri("")).getNumber();
		orderType.printOut(version < 5 ? "OrderType" : "AdminOrderType", dest);
		dest.writeChild("OrderID", orderId);
		dest.writeChild("OrderAttribute", orderAttribute);
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String parentUri, String localName, String qName )
	{
		if( parser.isParentUri( parentUri ))
		{
			short version= EbicsVersion.fromNamespace( parentUri ).getNumber();
			if ( version < 5 ) {
				if( "OrderType".equals( localName ) && parser.allowChild( 0 ))
					return orderType= new OrderType2(); 
			}
			else {
				if ( "AdminOrderType".equals( localName ) && parser.allowChild( 0 ))
					return orderType= new OrderType2( );
			}
			if ( version < 4 && "OrderID".equals( localName ) && parser.allowChild( 1 )) {
				return orderId= new OrderId();
			}
			// The first argument is 1 below version 4, where OrderID can come before
			// OrderAttribute, and 0 in version 4; for example, version 3 calls allowChild(1, 2).
			if ( version < 5 && "OrderAttribute".equals( localName ) && parser.allowChild( version < 4 ? 1 : 0, 2 )) {
				return orderAttribute= new OrderAttribute();
			}
		}
		return null;
	}

	@Override
	public void endElement( ElementParser parser ) throws SAXParseException
	{
		// Passes 2 below version 5 and 0 from version 5 on; for example, a version 4 namespace
		// gives 2.
		parser.checkLastMandatory( EbicsVersion.fromNamespace( parser.getParentUri()).getNumber() < 5 ? 2 : 0 );
	}
}
