/*
 * Configures StatementExportWizard for exporting bookings. It passes null as the second
 * constructor argument, supplies its own wizard name and titles, and reports use in the booking
 * view. It offers the booking conversions found for the current tenants and disallows export
 * without a conversion.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Conversion;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;

public class BookingExportWizard extends StatementExportWizard {

    private static final String BOOKING_EXPORT_WIZARD = "BookingExportWizard";

    public BookingExportWizard(IStructuredSelection selection) {
        super (selection, null);
    }

    @Override
    protected String getWizardName () {
        return BOOKING_EXPORT_WIZARD;
    }

    @Override
    protected String getWizardTitle () {
        return Messages.getString ("BookingExportWizard.title");
    }

    @Override
    protected String getPageTitle () {
        return Messages.getString ("BookingExport.title");
    }

    @Override
    protected boolean isUsedInBookingView () {
        return true;
    }

    @Override
    protected List<Conversion> getConversions () {
        return Conversion.findAllBooking (Util.getTenants());
    }

    @Override
    protected boolean addWithoutConversion () {
        return false;
    }

}
