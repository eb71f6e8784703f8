/*
 * Payment type information with a mandatory service level followed by an optional local instrument
 * and category purpose at positions 0 to 2. It is the same layout as PaymentTypeInformationSCT1
 * without InstrPrty, so SvcLvl sits at 0, which is the position endElement checks. printValue
 * writes SvcLvl, LclInstrm and CtgyPurp in that order. svcLvl is set only by the constructor or by
 * parsing.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSCT2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/** This element is mandatory. */
	private ServiceLevel svcLvl;
	
	/** This element is optional. */
	private LocalInstrumentSEPA lclInstrm;
	
	/** This element is optional. */
	private CategoryPurposeSEPA ctgyPurp;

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

	public PaymentTypeInformationSCT2( ServiceLevel svcLvl )
	{
		this.svcLvl = svcLvl;
	}

	/**  Default constructor with empty properties.  */
	public PaymentTypeInformationSCT2(  )
	{
	}


	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
	{
		if ( parser.isParentUri( uri ) )
		{
			// SvcLvl comes first with no optional child before it, so the single-argument form is
			// enough.
			if ( "SvcLvl".equals( localName ) && parser.allowChild( 0 ) )
				return this.svcLvl = new ServiceLevel();

			if ( "LclInstrm".equals( localName ) && parser.allowChild( 1 ) )
				return this.lclInstrm = new LocalInstrumentSEPA();

			// 0 is SvcLvl, so CtgyPurp at 2 may follow it directly when LclInstrm at 1 is absent.
			if ( "CtgyPurp".equals( localName ) && parser.allowChild( 0, 2 ) )
				return this.ctgyPurp = new CategoryPurposeSEPA();
		}

		return null;
	}


	/**
	 * Position 0 is SvcLvl, the last and only mandatory child.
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
		writer.writeNamespacedElement( null, "SvcLvl", this.svcLvl );
		writer.writeNamespacedElement( null, "LclInstrm", this.lclInstrm );
		writer.writeNamespacedElement( null, "CtgyPurp", this.ctgyPurp );
	}
}
