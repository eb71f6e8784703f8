/*
 * Party with an optional name (Max70Text) and an optional identification choice, parsed through
 * createChild and written through printValue with Nm before Id. Both fields have setters and the
 * only constructor takes no arguments. Unlike its siblings it has no endElement check, since
 * neither child is mandatory.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/** This element is optional. */
	private Max70Text nm;
	
	/** This element is optional. */
	private PartySEPAChoice id;

	public Max70Text getNm()
	{
		return this.nm;
	}

	public void setNm( Max70Text nm )
	{
		this.nm = nm;
	}

	public PartySEPAChoice getId()
	{
		return this.id;
	}

	public void setId( PartySEPAChoice id )
	{
		this.id = id;
	}

	/**  Default constructor with empty properties.  */
	public PartyIdentificationSEPA1(  )
	{
	}


	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
	{
		if ( parser.isParentUri( uri ) )
		{
			if ( "Nm".equals( localName ) && parser.allowChild( 0 ) )
				return this.nm = new Max70Text();

			// In these classes the two-argument form pairs the position of the last mandatory
			// child before this one with this child's own position. Here the first is -1 because
			// no child is mandatory, and the second is 1, after the optional Nm.
			if ( "Id".equals( localName ) && parser.allowChild( -1, 1 ) )
				return this.id = new PartySEPAChoice();
		}

		return null;
	}


	@Override
	protected void printValue( XmlWriter writer )
	{
		writer.writeNamespacedElement( null, "Nm", this.nm );
		writer.writeNamespacedElement( null, "Id", this.id );
	}
}
