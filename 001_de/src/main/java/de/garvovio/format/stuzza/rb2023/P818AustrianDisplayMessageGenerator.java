/*
 * Extends the generic XML display message generator with Austrian rules for pain.008.001.08 direct
 * debit files. When validate is true, it also names a bundled schema location. Errors go through
 * the base class's error method in four cases: a service level code other than SEPA at payment or
 * transaction level, an instructed amount currency other than EUR, missing payment type
 * information at the end of a direct debit transaction, or a local instrument that is missing or
 * defined more than once. The checks read state kept by the base class.
 */
package de.garvovio.format.stuzza.rb2023;

import de.garvovio.format.ticket.CcyException;
import de.garvovio.format.ticket.LclInstException;
import de.garvovio.format.ticket.MssngPmtTpInfException;
import de.garvovio.format.ticket.OmniscientXmlDisplayMessageGenerator;
import de.garvovio.format.ticket.SvcLvlException;
import de.garvovio.util.xml.SmartDefaultHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class P818AustrianDisplayMessageGenerator extends OmniscientXmlDisplayMessageGenerator
{
    /**
     * Both paths end in SvcLvl/Cd, one under the payment-level and one under the transaction-level
     * payment type information. Each is bound by name to its own callback below.
     */
    public static final SmartDefaultHandler.Path P818_SVC_LVL = new SmartDefaultHandler.Path( new SmartDefaultHandler.Path( P818_PMT_TP_INF, "SvcLvl" ),
                                                      "Cd" );
    public static final SmartDefaultHandler.Path P818_TX_SVC_LVL = new SmartDefaultHandler.Path( new SmartDefaultHandler.Path( P818_TX_PMT_TP_INF, "SvcLvl" ),
                                                         "Cd" );

    private boolean validate = true;

    public boolean isValidate()
    {
        return validate;
    }

    public void setValidate( boolean validate )
    {
        this.validate = validate;
    }

    @Override
    protected String getNamespaceSchemaLocations()
    {
        return validate ? "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08 "
                        + "/de/garvovio/format/stuzza/rb2023/"
                        + "ISO.pain.008.001.08.austrian.004.xsd"
                        : null;
    }

    @SmartDefaultHandler.Callback( "P818_SVC_LVL" )
    public void setPmtSvcLvl()
        throws SAXException
    {
        if( !"SEPA".equals( getString() ) )
            error( new SvcLvlException( "Service level must be 'SEPA'.", locator ) );
    }

    @SmartDefaultHandler.Callback( "P818_TX_SVC_LVL" )
    public void setTxSvcLvl()
        throws SAXException
    {
        if( !"SEPA".equals( getString() ) )
            error( new SvcLvlException( "Service level must be 'SEPA'." , locator) );
    }

    @Override
    public void startInstdAmt( Attributes attrs )
        throws SAXException
    {
        super.startInstdAmt( attrs );
        // ccy is read only after super.startInstdAmt has run. The comparison is exact, so "eur" is
        // rejected.
        if( !"EUR".equals( ccy ) )
        {
            error( new CcyException( "Instructed Amount Currency must be 'EUR'." , locator) );
        }
    }

    @Override
    protected boolean requireXsd11()
    {
        return true;
    }

    private boolean txPmtTpInfSeen = false;

    protected boolean isTxPmtTpInfSeen()
    {
        return txPmtTpInfSeen;
    }

    @Override
    public void endDrctDbtTxInf()
        throws SAXException
    {
        super.endDrctDbtTxInf();
        if( !isPmtTpInfSeen() && !isTxPmtTpInfSeen() )
            error( new MssngPmtTpInfException( "Payment Type Information is not defined.",
                                               locator ) );
        // The null test must come first, because calling length() on null would throw. A null
        // debit type is reported as several local instruments, and an empty string as none.
        if( p812Message.getDebitType() == null )
            error( new LclInstException( "Multiple Local Instruments were defined.",
                                         locator ) );
        else if( p812Message.getDebitType().length() == 0 )
            error( new LclInstException( "Local Instrument is not defined.",
                                         locator ) );
    }
}
