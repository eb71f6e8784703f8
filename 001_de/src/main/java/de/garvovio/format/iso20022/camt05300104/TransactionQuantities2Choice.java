/*
 * XML element holding one of three quantity alternatives: Qty, OrgnlAndCurFaceAmt or Prtry. The
 * outer class tests the incoming child name with the static matches check and, if the parser
 * allows position 0, creates the inner TransactionQuantities2Choice_C1. That inner object creates
 * the chosen child in its own createChild and stores it with setElement under the element name.
 * When either element closes, endElement calls checkLastMandatory(0) on the parser. Writing goes
 * through the outer printValue, which hands over to the inner object.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionQuantities2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class TransactionQuantities2Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Used by the three from factories, each passing the element name that the matching getter
		 * later reads back through get.
		 */
		protected TransactionQuantities2Choice_C1( String name, BaseElement value ) { super(name,value); }

		public FinancialInstrumentQuantityChoice getQty() { return get( FinancialInstrumentQuantityChoice.class, "Qty" ); }
		public static TransactionQuantities2Choice_C1 fromQty( FinancialInstrumentQuantityChoice value ) { return new TransactionQuantities2Choice_C1( "Qty", value ); }

		public OriginalAndCurrentQuantities1 getOrgnlAndCurFaceAmt() { return get( OriginalAndCurrentQuantities1.class, "OrgnlAndCurFaceAmt" ); }
		public static TransactionQuantities2Choice_C1 fromOrgnlAndCurFaceAmt( OriginalAndCurrentQuantities1 value ) { return new TransactionQuantities2Choice_C1( "OrgnlAndCurFaceAmt", value ); }

		public ProprietaryQuantity1 getPrtry() { return get( ProprietaryQuantity1.class, "Prtry" ); }
		public static TransactionQuantities2Choice_C1 fromPrtry( ProprietaryQuantity1 value ) { return new TransactionQuantities2Choice_C1( "Prtry", value ); }

		public TransactionQuantities2Choice_C1() {}

		/**
		 * Accepts any of the three names in the parent namespace; the same name in another
		 * namespace returns false.
		 */
		static boolean matches( ElementParser parser, String uri, String localName )
		{
			if( parser.isParentUri( uri ) )
			{
				if( "Qty".equals( localName ) ) return true;
				else if( "OrgnlAndCurFaceAmt".equals( localName ) ) return true;
				else if( "Prtry".equals( localName ) ) return true;
			}

			return false;
		}

		@Override
		protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
		{
			// All three alternatives check position 0; a name outside the three, or one from
			// another namespace, yields null.
			if( parser.isParentUri( uri ) )
			{
				if( "Qty".equals( localName ) && parser.allowChild(0) )
					return setElement( localName, new FinancialInstrumentQuantityChoice() );
				else if( "OrgnlAndCurFaceAmt".equals( localName ) && parser.allowChild(0) )
					return setElement( localName, new OriginalAndCurrentQuantities1() );
				else if( "Prtry".equals( localName ) && parser.allowChild(0) )
					return setElement( localName, new ProprietaryQuantity1() );
			}

			return null;
		}

		@Override
		protected void endElement( ElementParser parser ) throws SAXException
		{
			parser.checkLastMandatory(0);
		}

	}

	private TransactionQuantities2Choice_C1 choice1;
	public TransactionQuantities2Choice_C1 getChoice1() { return choice1; }
	public TransactionQuantities2Choice( TransactionQuantities2Choice_C1 value )
	{ this.choice1 = value; }
	public TransactionQuantities2Choice() {}

	@Override
	protected BaseElement createChild( ElementParser parser,
	                                        String uri, String localName, String qName ) throws SAXException
	{
		// The new inner object is stored in choice1 before it is returned, so getChoice1 and
		// printValue see the parsed alternative.
		if( TransactionQuantities2Choice_C1.matches( parser, uri, localName ) && parser.allowChild( 0 ) )
			return choice1 = new TransactionQuantities2Choice_C1();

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
