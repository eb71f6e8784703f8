/*
 * Payment identification with an optional instruction id and a mandatory end-to-end id, both
 * RestrictedIdentificationSEPA1. createChild fills them in that order, endElement checks for the
 * mandatory one, and printValue writes InstrId first. endToEndId has no setter, so it comes only
 * from the constructor or from parsing.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentIdentificationSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/** This element is optional. */
	private RestrictedIdentificationSEPA1 instrId;
	
	/** This element is mandatory. */
	private RestrictedIdentificationSEPA1 endToEndId;

	public RestrictedIdentificationSEPA1 getInstrId()
	{
		return this.instrId;
	}

	public void setInstrId( RestrictedIdentificationSEPA1 instrId )
	{
		this.instrId = instrId;
	}

	public RestrictedIdentificationSEPA1 getEndToEndId()
	{
		return this.endToEndId;
	}

	public PaymentIdentificationSEPA( RestrictedIdentificationSEPA1 endToEndId )
	{
		this.endToEndId = endToEndId;
	}

	/**  Default constructor with empty properties.  */
	public PaymentIdentificationSEPA(  )
	{
	}


	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
	{
		if ( parser.isParentUri( uri ) )
		{
			if ( "InstrId".equals( localName ) && parser.allowChild( 0 ) )
				return this.instrId = new RestrictedIdentificationSEPA1();

			// -1 because no mandatory child precedes it, so EndToEndId may open the element when
			// the optional InstrId at 0 is left out.
			if ( "EndToEndId".equals( localName ) && parser.allowChild( -1, 1 ) )
				return this.endToEndId = new RestrictedIdentificationSEPA1();
		}

		return null;
	}


	/**
	 * Position 1 is EndToEndId, the last mandatory child.
	 */
	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		// Check successors of mandatory element
		parser.checkLastMandatory( 1 );
	}


	@Override
	protected void printValue( XmlWriter writer )
	{
		writer.writeNamespacedElement( null, "InstrId", this.instrId );
		writer.writeNamespacedElement( null, "EndToEndId", this.endToEndId );
	}
}
