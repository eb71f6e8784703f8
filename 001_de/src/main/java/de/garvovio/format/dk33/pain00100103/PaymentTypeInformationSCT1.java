/*
 * Payment type information with an optional priority, a mandatory service level, and an optional
 * local instrument and category purpose at positions 0 to 3. endElement asks the parser to confirm
 * SvcLvl at 1, and printValue writes the four children in position order. The layout matches
 * PaymentTypeInformationSCT2 with a leading InstrPrty, which shifts every other position up by
 * one. svcLvl has no setter, so it comes from the constructor or from parsing.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSCT1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/** This element is optional. */
	private Priority2Code instrPrty;
	
	/** This element is mandatory. */
	private ServiceLevel svcLvl;
	
	/** This element is optional. */
	private LocalInstrumentSEPA lclInstrm;
	
	/** This element is optional. */
	private CategoryPurposeSEPA ctgyPurp;

	public Priority2Code getInstrPrty()
	{
		return this.instrPrty;
	}

	public void setInstrPrty( Priority2Code instrPrty )
	{
		this.instrPrty = instrPrty;
	}

	public ServiceLevel getSvcLvl()
	{
		return this.svcLvl;
	}

	public LocalInstrumentSEPA getLclInstrm()
	{
		return this.lclInstrm;
	}

	public void setLclInstrm( LocalInstrumentSEPA lclInstrm )
	{
		this.lclInstrm = lclInstrm;
	}

	public CategoryPurposeSEPA getCtgyPurp()
	{
		return this.ctgyPurp;
	}

	public void setCtgyPurp( CategoryPurposeSEPA ctgyPurp )
	{
		this.ctgyPurp = ctgyPurp;
	}

	public PaymentTypeInformationSCT1( ServiceLevel svcLvl )
	{
		this.svcLvl = svcLvl;
	}

	/**  Default constructor with empty properties.  */
	public PaymentTypeInformationSCT1(  )
	{
	}


	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
	{
		if ( parser.isParentUri( uri ) )
		{
			if ( "InstrPrty".equals( localName ) && parser.allowChild( 0 ) )
				return this.instrPrty = new Priority2Code();

			// -1 because nothing mandatory precedes it, which lets SvcLvl open the element when
			// InstrPrty at 0 is absent.
			if ( "SvcLvl".equals( localName ) && parser.allowChild( -1, 1 ) )
				return this.svcLvl = new ServiceLevel();

			if ( "LclInstrm".equals( localName ) && parser.allowChild( 2 ) )
				return this.lclInstrm = new LocalInstrumentSEPA();

			// 1 is SvcLvl, so CtgyPurp at 3 may follow it directly when LclInstrm at 2 is left
			// out.
			if ( "CtgyPurp".equals( localName ) && parser.allowChild( 1, 3 ) )
				return this.ctgyPurp = new CategoryPurposeSEPA();
		}

		return null;
	}


	/**
	 * Position 1 is SvcLvl, the last mandatory child.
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
		writer.writeNamespacedElement( null, "InstrPrty", this.instrPrty );
		writer.writeNamespacedElement( null, "SvcLvl", this.svcLvl );
		writer.writeNamespacedElement( null, "LclInstrm", this.lclInstrm );
		writer.writeNamespacedElement( null, "CtgyPurp", this.ctgyPurp );
	}
}
