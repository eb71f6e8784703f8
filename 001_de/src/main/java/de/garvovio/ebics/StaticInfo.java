/*
 * Static header fields of a request, handled in the same order and at the same positions 0 to 6 as
 * in ResponseStaticInfo. The constructor takes the five required values, and setProduct and
 * setSystemId add the optional ones. printValue writes the fields in position order, and parsing
 * fills them through createChild.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Ebics static information. Information which is usually the same in each send.
 */
public class StaticInfo extends BaseElement
{
	private static final long serialVersionUID= 1L;

	private HostIdElement hostId;
	private PartnerIdElement partnerId;
	private UserIdElement userId;
	private UserIdElement systemId; // optional
	private InstituteLanguage product; // optional
	private OrderDetails orderDetails;
	private SecurityMediumElement securityMedium;

	public StaticInfo()
	{
		super();
	}

	public StaticInfo( HostIdElement hostId, PartnerIdElement partnerId, UserIdElement userId,
		OrderDetails orderDetails, SecurityMediumElement securityMedium)
	{
		this.hostId= hostId;
		this.partnerId= partnerId;
		this.userId= userId;
		this.orderDetails= orderDetails;
		this.securityMedium= securityMedium;
	}

	@Override
	public void printValue( XmlWriter dest )
	{
		hostId.printOut( "HostID", dest );
		partnerId.printOut( "PartnerID", dest );
		userId.printOut( "UserID", dest );
		// SystemID and Product are written only when set; the other five fields are written
		// without a null check.
		if ( systemId != null )
			systemId.printOut( "SystemID", dest );
		if ( product != null )
			product.printOut( "Product", dest );
		orderDetails.printOut( "OrderDetails", dest );
		securityMedium.printOut( "SecurityMedium", dest );
	}

	public HostIdElement getHostId()
	{
		return this.hostId;
	}

	public InstituteLanguage getProduct()
	{
		return this.product;
	}

	public void setProduct( InstituteLanguage language )
	{
		this.product= language;
	}

	public SecurityMediumElement getSecurityMedium()
	{
		return this.securityMedium;
	}

	public UserIdElement getUserId()
	{
		return userId;
	}

	public OrderDetails getOrderDetails()
	{
		return orderDetails;
	}

	public PartnerIdElement getPartnerId()
	{
		return partnerId;
	}

	public UserIdElement getSystemId()
	{
		return systemId;
	}

	public void setSystemId(UserIdElement systemId)
	{
		this.systemId = systemId;
	}

	@Override
	protected BaseElement createChild( ElementParser context, String parentUri, String localName, String qName )
		throws SAXException
	{
		if( context.isParentUri( parentUri ))
		{
			// allowChild is evaluated before the name comparison, so it runs for every child in
			// this namespace, whatever its name.
			if( context.allowChild( 0 ) && localName.equals( "HostID" ) )
				return hostId= new HostIdElement();
			if( "PartnerID".equals( localName ) && context.allowChild( 1 ))
				return partnerId= new PartnerIdElement();
			if( "UserID".equals( localName ) && context.allowChild( 2 ))
				return userId= new UserIdElement();
			if( "SystemID".equals( localName ) && context.allowChild( 3 ))
				return systemId= new UserIdElement();
			// Product and OrderDetails pass 2, the UserID position, besides their own positions 4
			// and 5, because SystemID and Product before them are optional.
			if( "Product".equals( localName ) && context.allowChild( 2, 4 ))
				return product= new InstituteLanguage();
			if( "OrderDetails".equals( localName ) && context.allowChild( 2, 5 ))
				return orderDetails= new OrderDetails();
			if( "SecurityMedium".equals( localName ) && context.allowChild( 6 ))
				return securityMedium= new SecurityMediumElement();
		}
		return null;
	}

	@Override
	public void endElement( ElementParser context )
		throws SAXException
	{
		// Passes 6, the position of SecurityMedium, the last child.
		context.checkLastMandatory( 6 );
	}
}
