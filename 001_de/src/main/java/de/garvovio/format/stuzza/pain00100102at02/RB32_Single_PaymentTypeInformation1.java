/*
 * Holds payment type information for a single payment: a service level choice and a payment
 * category purpose code. Parsing fills the two fields through createChild by tag name, and
 * printValue writes them back in the order SvcLvl, then CtgyPurp. The setters let code build the
 * same element without parsing.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Payment Type Information (single)
 */
public class RB32_Single_PaymentTypeInformation1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private ServiceLevel2Choice svcLvl;

    public ServiceLevel2Choice getSvcLvl()
    {
        return svcLvl;
    }

    public void setSvcLvl( ServiceLevel2Choice svcLvl )
    {
        this.svcLvl = svcLvl;
    }

    private PaymentCategoryPurpose1Code ctgyPurp;

    public PaymentCategoryPurpose1Code getCtgyPurp()
    {
        return ctgyPurp;
    }

    public void setCtgyPurp( PaymentCategoryPurpose1Code ctgyPurp )
    {
        this.ctgyPurp = ctgyPurp;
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
            if( "SvcLvl".equals( localName ) && parser.allowChild( 0 ) )
                return svcLvl = new ServiceLevel2Choice();
            // CtgyPurp is admitted with allowChild( -1, 1 ), unlike the single position 0 used for
            // SvcLvl. This class does not override endElement, so no end check is made for either
            // field.
            if( "CtgyPurp".equals( localName ) && parser.allowChild( -1, 1 ) )
                return ctgyPurp = new PaymentCategoryPurpose1Code();
        }
        return null;
    }

    @Override
    protected void printValue( XmlWriter xml )
    {
        xml.writeNamespacedElement( null, "SvcLvl", svcLvl );
        xml.writeNamespacedElement( null, "CtgyPurp", ctgyPurp );
    }
}
