/*
 * Wraps a single creditor reference block as structured remittance information. createChild fills
 * cdtrRefInf from a CdtrRefInf tag, endElement runs the parser's mandatory check for that
 * position, and printValue writes the block back under the same tag. It supplies the value behind
 * the Strd option of RB32_RemittanceInformation1.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Structured Remittance Information
 */
public class StructuredRemittanceInformation6 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private CreditorReferenceInformation1 cdtrRefInf;

    public CreditorReferenceInformation1 getCdtrRefInf()
    {
        return cdtrRefInf;
    }

    public StructuredRemittanceInformation6( CreditorReferenceInformation1 cdtrRefInf )
    {
        this.cdtrRefInf = cdtrRefInf;
    }

    public StructuredRemittanceInformation6() {}

    @Override
    protected BaseElement createChild( ElementParser parser,
                                       String uri,
                                       String localName,
                                       String qName )
        throws SAXException
    {
        // A CdtrRefInf in another namespace, or any other tag, returns null and leaves the field
        // unset.
        if( parser.isParentUri( uri ) && "CdtrRefInf".equals( localName ) && parser.allowChild( 0 ) )
            return cdtrRefInf = new CreditorReferenceInformation1();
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
        xml.writeNamespacedElement( null, "CdtrRefInf", cdtrRefInf );
    }
}
