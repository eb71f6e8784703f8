/*
 * XML element that holds one of two alternatives, a single DealPric price or Prtry proprietary
 * prices, for both parsing and writing. During parsing, the outer createChild creates the inner
 * TransactionPrice3Choice_C1 when matches accepts the child name. That inner object then builds
 * the chosen child and records it under its element name with setElement. For writing, the outer
 * printValue hands over to the inner object. Code that builds a value by hand uses fromDealPric or
 * fromPrtrys and passes the result to the outer constructor.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionPrice3Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class TransactionPrice3Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected TransactionPrice3Choice_C1( String name, BaseElement value ) { super(name,value); }

		public Price2 getDealPric() { return get( Price2.class, "DealPric" ); }
		public static TransactionPrice3Choice_C1 fromDealPric( Price2 value ) { return new TransactionPrice3Choice_C1( "DealPric", value ); }

		/**
		 * Prtry is stored as an ElementList of ProprietaryPrice2, so this getter returns the whole
		 * list rather than one price.
		 */
		public ElementList<ProprietaryPrice2> getPrtrys() { return get( ElementList.class, "Prtry" ); }
		public static TransactionPrice3Choice_C1 fromPrtrys( ElementList<ProprietaryPrice2> value ) { return new TransactionPrice3Choice_C1( "Prtry", value ); }

		public TransactionPrice3Choice_C1() {}

		/**
		 * Checks only the namespace and the name, without asking the parser about position, so the
		 * outer element can test a child before any inner object exists.
		 */
		static boolean matches( ElementParser parser, String uri, String localName )
		{
			if( parser.isParentUri( uri ) )
			{
				if( "DealPric".equals( localName ) ) return true;
				else if( "Prtry".equals( localName ) ) return true;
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
				if( "DealPric".equals( localName ) && parser.allowChild(0) )
					return setElement( localName, new Price2() );
				else if( "Prtry".equals( localName ) && parser.allowOrIsChild(0) )
					return setElement( localName, new ElementList<>( ProprietaryPrice2.class, localName ) );
			}

			return null;
		}

		@Override
		protected void endElement( ElementParser parser ) throws SAXException
		{
			parser.checkLastMandatory(0);
		}

	}

	private TransactionPrice3Choice_C1 choice1;
	public TransactionPrice3Choice_C1 getChoice1() { return choice1; }
	public TransactionPrice3Choice( TransactionPrice3Choice_C1 value )
	{ this.choice1 = value; }
	public TransactionPrice3Choice() {}

	@Override
	protected BaseElement createChild( ElementParser parser,
	                                        String uri, String localName, String qName ) throws SAXException
	{
		if( TransactionPrice3Choice_C1.matches( parser, uri, localName ) && parser.allowChild( 0 ) )
			return choice1 = new TransactionPrice3Choice_C1();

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
