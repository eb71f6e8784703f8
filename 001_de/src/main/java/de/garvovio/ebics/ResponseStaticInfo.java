/*
 * Static header fields of a response: host, partner and user IDs, an optional system ID and
 * product, order details and security medium. They are written and parsed in that fixed order. The
 * constructor sets the five required fields, product has a setter, and systemId is filled only by
 * parsing. createChild maps each element name to a position from 0 to 6, and endElement passes 6,
 * the SecurityMedium position.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/** Ebics header static information. */
public class ResponseStaticInfo extends BaseElement
{
	private static final long serialVersionUID= 1L;

	private HostIdElement hostId;
	private PartnerIdElement partnerId;
	private UserIdElement userId;
	private UserIdElement systemId; // optional
	private InstituteLanguage product; // optional
	private OrderDetails orderDetails;
	private SecurityMediumElement securityMedium;

	public ResponseStaticInfo()
	{
		super();
	}

	public ResponseStaticInfo( HostIdElement hostId, PartnerIdElement partnerId, UserIdElement userId,
		OrderDetails orderDetails, SecurityMediumElement securityMedium )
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
		// Optional fields are skipped when null; the required ones are written without a check, so
		// an instance made by the no-argument constructor must be parsed first.
		if ( systemId != null )
			systemId.printOut( "SystemID", dest );
		if ( product != null )
			product.printOut( "Product", dest );
		orderDetails.printOut( "OrderDetails", dest );
		securityMedium.printOut( "SecurityMedium", dest );
	}

	public HostIdElement getHostId()
	{
		return hostId;
	}

	public InstituteLanguage getProduct()
	{
		return product;
	}

	public void setProduct( InstituteLanguage language )
	{
		product= language;
	}

	public SecurityMediumElement getSecurityMedium()
	{
		return securityMedium;
	}

    public UserIdElement getUserId()
    {
        return userId;
    }

    public UserIdElement getSystemId()
    {
        return systemId;
    }

    public OrderDetails getOrderDetails()
    {
        return orderDetails;
    }

    public PartnerIdElement getPartnerId()
    {
        return partnerId;
    }

    @Override
	protected BaseElement createChild( ElementParser context, String parentUri, String localName, String qName )
		throws SAXException
	{
        if ( context.isParentUri( parentUri ))
        {
            // Here allowChild runs before the name test, so it is called for every child in this
            // namespace, whatever its name.
            if ( context.allowChild( 0 ) && localName.equals( "HostID" ))
                return hostId= new HostIdElement();
            if ( "PartnerID".equals( localName ) && context.allowChild( 1 ))
                return partnerId= new PartnerIdElement();
            if ( "UserID".equals( localName ) && context.allowChild( 2 ))
                return userId= new UserIdElement();
            if ( "SystemID".equals( localName ) && context.allowChild( 3 ))
                return systemId= new UserIdElement();
            // Product and OrderDetails pass 2, the UserID position, besides their own positions 4
            // and 5; the optional SystemID and Product lie between those positions.
            if ( "Product".equals( localName ) && context.allowChild( 2, 4 ))
                return product= new InstituteLanguage();
            if ( "OrderDetails".equals( localName ) && context.allowChild( 2, 5 ))
                return orderDetails= new OrderDetails();
            if ( "SecurityMedium".equals( localName ) && context.allowChild( 6 ))
                return securityMedium= new SecurityMediumElement();
        }
        return null;
    }

	@Override
	public void endElement( ElementParser context )
		throws SAXException
	{
		context.checkLastMandatory( 6 );
	}
}
