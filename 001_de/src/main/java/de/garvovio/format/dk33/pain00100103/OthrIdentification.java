/*
 * Holds one mandatory Id child of type OthrIdentificationCode. createChild reads it from XML,
 * endElement asks the parser to confirm it arrived, and printValue writes it back. There is no
 * setter, so id comes only from the one-argument constructor or from parsing.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/** This element is mandatory. */
	private OthrIdentificationCode id;

	public OthrIdentificationCode getId()
	{
		return this.id;
	}

	public OthrIdentification( OthrIdentificationCode id )
	{
		this.id = id;
	}

	/**  Default constructor with empty properties.  */
	public OthrIdentification(  )
	{
	}


	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
	{
		// Id is the only child and sits at position 0. When an Id element from the parent
		// namespace is accepted there, it is stored in id and handed back to the parser.
		if ( parser.isParentUri( uri ) && "Id".equals( localName ) && parser.allowChild( 0 ) )
			return this.id = new OthrIdentificationCode();

		return null;
	}


	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		// Check successors of mandatory element
		parser.checkLastMandatory( 0 );
	}


	@Override
	protected void printValue( XmlWriter writer )
	{
		writer.writeNamespacedElement( null, "Id", this.id );
	}
}
