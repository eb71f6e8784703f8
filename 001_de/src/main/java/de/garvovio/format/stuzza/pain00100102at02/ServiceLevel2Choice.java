/*
 * Represents a service level as a choice whose only option is a Cd code. Parsing takes two steps:
 * the outer createChild uses the nested matches test to put an empty holder in choice1, then the
 * holder's createChild creates the ServiceLevel1Code. That code's own end check limits it to SDVA
 * or SEPA. Writing passes from the outer element to the holder. To build one in code, wrap
 * ServiceLevel2Choice_C1.fromCd in the one-argument constructor.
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
public class ServiceLevel2Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * a (Cd)
     */
    public static class ServiceLevel2Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        protected ServiceLevel2Choice_C1( String choiceName, BaseElement value )
        {
            super( choiceName, value );
        }

        public ServiceLevel1Code getCd()
        {
            return get( ServiceLevel1Code.class, "Cd" );
        }

        public static ServiceLevel2Choice_C1 fromCd( ServiceLevel1Code value )
        {
            // Uses the same name "Cd" that getCd looks up and that createChild stores under.
            return new ServiceLevel2Choice_C1( "Cd", value );
        }

        public ServiceLevel2Choice_C1() {}

        static boolean matches( ElementParser parser, String uri, String localName )
        {
            if( parser.isParentUri( uri ) && "Cd".equals( localName ) )
                return true;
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
            // Repeats the namespace and name test that matches already applied for the outer
            // element. It stores the new code under "Cd" so that getCd can return it.
            if( parser.isParentUri( uri ) && "Cd".equals( localName ) && parser.allowChild( 0 ) )
                return setElement( localName, new ServiceLevel1Code() );
            return null;
        }

        @Override
        protected void endElement( ElementParser parser )
            throws SAXException
        {
            parser.checkLastMandatory( 0 );
        }
    }

    private ServiceLevel2Choice_C1 choice1;

    /**
     * Choice: Cd
     */
    public ServiceLevel2Choice_C1 getChoice1()
    {
        return choice1;
    }

    public ServiceLevel2Choice( ServiceLevel2Choice_C1 value1 )
    {
        this.choice1 = value1;
    }

    public ServiceLevel2Choice() {}

    @Override
    protected BaseElement createChild( ElementParser parser,
                                       String uri,
                                       String localName,
                                       String qName )
        throws SAXException
    {
        if( ServiceLevel2Choice_C1.matches( parser, uri, localName ) && parser.allowChild( 0 ) )
            return choice1 = new ServiceLevel2Choice_C1();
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
        // This method writes nothing before or after the holder's output.
        choice1.printValue( xml );
    }
}
