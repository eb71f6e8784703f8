/*
 * Party with a mandatory name, an optional postal address and an optional identification choice.
 * Parsing fills the three fields through createChild at positions 0, 1 and 2 (Nm, PstlAdr, Id).
 * endElement then asks the parser to confirm the mandatory name, and printValue writes them back
 * in the same order. The name is set only by the constructor or by parsing.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/** This element is mandatory. */
	private Max70Text nm;
	
	/** This element is optional. */
	private PostalAddressSEPA pstlAdr;
	
	/** This element is optional. */
	private PartySEPAChoice id;

	public Max70Text getNm()
	{
		return this.nm;
	}

	public PostalAddressSEPA getPstlAdr()
	{
		return this.pstlAdr;
	}

	public void setPstlAdr( PostalAddressSEPA pstlAdr )
	{
		this.pstlAdr = pstlAdr;
	}

	public PartySEPAChoice getId()
	{
		return this.id;
	}

	public void setId( PartySEPAChoice id )
	{
		this.id = id;
	}

	public PartyIdentificationSEPA2( Max70Text nm )
	{
		this.nm = nm;
	}

	/**  Default constructor with empty properties.  */
	public PartyIdentificationSEPA2(  )
	{
	}


	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
	{
		if ( parser.isParentUri( uri ) )
		{
			if ( "Nm".equals( localName ) && parser.allowChild( 0 ) )
				return this.nm = new Max70Text();

			if ( "PstlAdr".equals( localName ) && parser.allowChild( 1 ) )
				return this.pstlAdr = new PostalAddressSEPA();

			// Id is at position 2, and 0 names the mandatory Nm, so Id may follow Nm directly when
			// the optional PstlAdr at 1 is absent.
			if ( "Id".equals( localName ) && parser.allowChild( 0, 2 ) )
				return this.id = new PartySEPAChoice();
		}

		return null;
	}


	/**
	 * Argument 0 is Nm, the last and only mandatory child.
	 */
	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		// Check successors of mandatory element
		parser.checkLastMandatory( 0 );
	}


	@Override
	protected void printValue( XmlWriter writer )
	{
		writer.writeNamespacedElement( null, "Nm", this.nm );
		writer.writeNamespacedElement( null, "PstlAdr", this.pstlAdr );
		writer.writeNamespacedElement( null, "Id", this.id );
	}
}
