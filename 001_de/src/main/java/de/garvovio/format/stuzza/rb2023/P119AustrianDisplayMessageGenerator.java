/*
 * Extends the generic XML display message generator for pain.001.001.09 files with two Austrian
 * additions: choosing which bundled schema location is reported, and noticing salary payments. The
 * Validation setting selects the schema location string, or none. A callback bound to two
 * purpose-code paths sets a flag once any of their codes is BONU, PENS or SALA, and containsSalary
 * reports that flag.
 */
package de.garvovio.format.stuzza.rb2023;

import de.garvovio.format.ticket.OmniscientXmlDisplayMessageGenerator;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.util.HashSet;
import java.util.Set;

public class P119AustrianDisplayMessageGenerator extends OmniscientXmlDisplayMessageGenerator
{
    public static enum Validation
    {
        NONE, AT119, AT119N
    };
    private static final Set<String> SALARY_CODES = new HashSet<String>();
    static
    {
        // salary information
        SALARY_CODES.add( "BONU" );
        SALARY_CODES.add( "PENS" );
        SALARY_CODES.add( "SALA" );
    }
    /**
     * The Callback annotation on handleCtgyPurp refers to this constant and P119_AT5_PURP by their
     * names.
     */
    public static final SmartDefaultHandler.Path P119_AT5_PMT_CTGY_PURP = new SmartDefaultHandler.Path( new SmartDefaultHandler.Path( P119_PMT_PMT_TP_INF,
                                                                          "CtgyPurp" ),
                                                                "Cd" );
    public static final SmartDefaultHandler.Path P119_AT5_PURP = new SmartDefaultHandler.Path( new SmartDefaultHandler.Path( P119_TX_PMT_TP_INF.getParent(),
                                                                 "Purp" ),
    "Cd" );

    private Validation validation = Validation.NONE;
    private boolean salary;

    public Validation getValidation()
    {
        return validation;
    }

    public void setValidation( Validation validation )
    {
        this.validation = validation;
    }

    public boolean containsSalary()
    {
        return salary;
    }

    @Override
    protected String getNamespaceSchemaLocations()
    {
        // A null setting is treated like NONE. AT119 appends "5.xsd", giving
        // ISO.pain.001.001.09.austrian.005.xsd, and AT119N appends "6.N.xsd", giving
        // ISO.pain.001.001.09.austrian.006.N.xsd.
        return validation == null || validation == Validation.NONE
                        ? null : "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09 "
                                 + "/de/garvovio/format/stuzza/rb2023/"
                                 + "ISO.pain.001.001.09.austrian.00"
                                 + ( validation == Validation.AT119 ? "5.xsd" : "6.N.xsd" );
    }

    @SmartDefaultHandler.Callback({ "P119_AT5_PMT_CTGY_PURP", "P119_AT5_PURP" })
    public void handleCtgyPurp()
    {
        // The OR keeps the flag set once any salary code has been seen, so a later non-salary code
        // cannot clear it. This class never resets the flag.
        salary = salary || SALARY_CODES.contains( getString() );
    }

    @Override
    protected boolean requireXsd11()
    {
        return true;
    }
}
