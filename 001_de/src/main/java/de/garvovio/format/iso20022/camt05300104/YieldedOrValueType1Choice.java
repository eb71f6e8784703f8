/*
 * XML element that holds one of two alternatives: a Yldd YesNoIndicator or a ValTp
 * PriceValueType1Code. During parsing, the outer createChild accepts either name in the parent
 * namespace at position 0 and creates the inner YieldedOrValueType1Choice_C1. That inner object's
 * createChild builds the chosen value and records it with setElement under its name. Both levels
 * call checkLastMandatory(0) when their element ends. Writing delegates from the outer printValue
 * to the inner object.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class YieldedOrValueType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class YieldedOrValueType1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Called only by fromYldd and fromValTp, which pass the element name that getYldd or
		 * getValTp later looks up.
		 */
		protected YieldedOrValueType1Choice_C1( String name, BaseElement value ) { super(name,value); }

		public YesNoIndicator getYldd() { return get( YesNoIndicator.class, "Yldd" ); }
		public static YieldedOrValueType1Choice_C1 fromYldd( YesNoIndicator value ) { return new YieldedOrValueType1Choice_C1( "Yldd", value ); }

		public PriceValueType1Code getValTp() { return get( PriceValueType1Code.class, "ValTp" ); }
		public static YieldedOrValueType1Choice_C1 fromValTp( PriceValueType1Code value ) { return new YieldedOrValueType1Choice_C1( "ValTp", value ); }

		public YieldedOrValueType1Choice_C1() {}

		/**
		 * Checks only the namespace and the two names, without asking the parser about position.
		 */
		static boolean matches( ElementParser parser, String uri, String localName )
		{
			if( parser.isParentUri( uri ) )
			{
				if( "Yldd".equals( localName ) ) return true;
				else if( "ValTp".equals( localName ) ) return true;
			}

			return false;
		}

		@Override
		protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
		{
			if( parser.isParentUri( uri ) )
			{
				// Both alternatives use position 0; a name outside the two, or from another
				// namespace, returns null.
				if( "Yldd".equals( localName ) && parser.allowChild(0) )
					return setElement( localName, new YesNoIndicator() );
				else if( "ValTp".equals( localName ) && parser.allowChild(0) )
					return setElement( localName, new PriceValueType1Code() );
			}

			return null;
		}

		@Override
		protected void endElement( ElementParser parser ) throws SAXException
		{
			parser.checkLastMandatory(0);
		}

	}

	private YieldedOrValueType1Choice_C1 choice1;
	public YieldedOrValueType1Choice_C1 getChoice1() { return choice1; }
	/**
	 * Takes a value built with fromYldd or fromValTp, for writing without parsing.
	 */
	public YieldedOrValueType1Choice( YieldedOrValueType1Choice_C1 value )
	{ this.choice1 = value; }
	public YieldedOrValueType1Choice() {}

	@Override
	protected BaseElement createChild( ElementParser parser,
	                                        String uri, String localName, String qName ) throws SAXException
	{
		// Because of the short-circuit, a name that matches rejects never reaches the parser's
		// position check.
		if( YieldedOrValueType1Choice_C1.matches( parser, uri, localName ) && parser.allowChild( 0 ) )
			return choice1 = new YieldedOrValueType1Choice_C1();

		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue( XmlWriter xml ) { choice1.printValue( xml ); }

}
