/*
 * Models remittance information as a choice between unstructured text (Ustrd) and a structured
 * block (Strd), for both parsing and writing. During parsing, the outer createChild asks the
 * nested class whether the incoming tag is one of the two options and, if so, puts an empty holder
 * in choice1. The holder's own createChild then builds the Max140Text or
 * StructuredRemittanceInformation6 value and stores it under the tag name. When writing, the outer
 * element hands output straight to the holder. In code, a holder comes from fromUstrd or fromStrd
 * and is passed to the one-argument constructor.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Choice component of content.
 */
public class RB32_RemittanceInformation1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * a (ustrd) or b (strd)
     */
    public static class RB32_RemittanceInformation1_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        protected RB32_RemittanceInformation1_C1( String choiceName, BaseElement value )
        {
            super( choiceName, value );
        }

        public Max140Text getUstrd()
        {
            return get( Max140Text.class, "Ustrd" );
        }

        public static RB32_RemittanceInformation1_C1 fromUstrd( Max140Text value )
        {
            return new RB32_RemittanceInformation1_C1( "Ustrd", value );
        }

        public StructuredRemittanceInformation6 getStrd()
        {
            return get( StructuredRemittanceInformation6.class, "Strd" );
        }

        public static RB32_RemittanceInformation1_C1 fromStrd( StructuredRemittanceInformation6 value )
        {
            return new RB32_RemittanceInformation1_C1( "Strd", value );
        }

        public RB32_RemittanceInformation1_C1() {}

        /**
         * The outer createChild uses this to accept a holder only for the parser's parent
         * namespace and one of the two option names; any other name or namespace gives false.
         */
        static boolean matches( ElementParser parser, String uri, String localName )
        {
            if( parser.isParentUri( uri ) )
            {
                if( "Ustrd".equals( localName ) )
                    return true;
                if( "Strd".equals( localName ) )
                    return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        @Override
        protected BaseElement createChild( ElementParser parser,
                                           String uri,
                                           String localName,
                                           String qName )
            throws SAXException
        {
            if( parser.isParentUri( uri ) )
            {
                // Each option stores its new value under the local name, the key that getUstrd and
                // getStrd read back. Both options test allowChild with the same position 0.
                if( "Ustrd".equals( localName ) && parser.allowChild( 0 ) )
                    return setElement( localName, new Max140Text() );
                if( "Strd".equals( localName ) && parser.allowChild( 0 ) )
                    return setElement( localName, new StructuredRemittanceInformation6() );
            }
            return null;
        }

        @Override
        protected void endElement( ElementParser parser )
            throws SAXException
        {
            parser.checkLastMandatory( 0 );
        }
    }

    private RB32_RemittanceInformation1_C1 choice1;

    public RB32_RemittanceInformation1_C1 getChoice1()
    {
        return choice1;
    }

    public RB32_RemittanceInformation1( RB32_RemittanceInformation1_C1 value1 )
    {
        this.choice1 = value1;
    }

    public RB32_RemittanceInformation1() {}

    @Override
    protected BaseElement createChild( ElementParser parser,
                                       String uri,
                                       String localName,
                                       String qName )
        throws SAXException
    {
        // The holder is assigned to choice1 and returned in one step, so the object the parser
        // fills is the same one that getChoice1 and printValue use later.
        if( RB32_RemittanceInformation1_C1.matches( parser, uri, localName ) && parser.allowChild( 0 ) )
            return choice1 = new RB32_RemittanceInformation1_C1();
        return null;
    }

    @Override
    protected void endElement( ElementParser parser )
        throws SAXException
    {
        parser.checkLastMandatory( 0 );
    }

    @Override
    protected void printValue( XmlWriter xml )
    {
        choice1.printValue( xml );
    }
}
