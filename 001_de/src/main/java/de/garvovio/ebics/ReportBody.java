/*
 * Report part of a response header: a return code, a localized report text and, from version 4 on,
 * an order ID. The locale constructor derives the report text from the return code. Parsing builds
 * the return code for the namespace's version. Output writes OrderID first, then ReturnCode and
 * ReportText.
 */
package de.garvovio.ebics;

import java.util.Locale;

import org.xml.sax.SAXException;

public class ReportBody extends BaseElement
{
	private static final long serialVersionUID= 1L;

	// required
	private ReturnCodeElement returnCode;

	// optional
	private LocalizedText reportText;

	// optional, version 4+ only
	private OrderId orderId;

	public ReportBody()
	{
		super();
	}

	public ReportBody( Locale locale, ReturnCodeElement returnCode)
	{
		this.returnCode= returnCode;
		this.reportText= LocalizedText.create(locale, returnCode);
	}

	public LocalizedText getReportText()
	{
		return this.reportText;
	}

	public ReturnCodeElement getReturnCode()
	{
		return this.returnCode;
	}

	@Override
	public void printValue( XmlWriter dest )
	{
		// OrderID goes through writeChild, while the return code and report text are printed
		// directly.
		dest.writeChild( "OrderID", orderId );
		returnCode.printOut( "ReturnCode", dest );
		reportText.printOut( "ReportText", dest );
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String parentUri,
		String localName, String qName ) throws SAXException
	{
		if( parser.isParentUri( parentUri ))
		{
			// The version test comes before allowChild, so an OrderID in a namespace below version
			// 4 is not created and falls through to null.
			if( localName.equals( "OrderID" ) && EbicsVersion.fromNamespace( parentUri ).getNumber() >= 4 && parser.allowChild( 0 )) 
				return orderId= new OrderId();
			if( localName.equals( "ReturnCode" ) && parser.allowChild(-1, 1 )) 
				return returnCode= new ReturnCodeElement( EbicsVersion.fromNamespace( parentUri )); 
			if( localName.equals( "ReportText" ) && parser.allowChild( 2 ))
				return reportText= new LocalizedText();
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		// Passes 1, the position of ReturnCode.
		parser.checkLastMandatory( 1 );
	}

	public OrderId getOrderId()
	{
		return orderId;
	}

	public void setOrderId(OrderId orderId) {
		this.orderId = orderId;
	}
}
