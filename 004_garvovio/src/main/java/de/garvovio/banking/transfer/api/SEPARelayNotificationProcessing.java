/*
 * Accepts pain.002 relay status reports for the shared notification processing it extends, using
 * the type tag Pain002Relay. It supplies a localized description and overrides checkDocument to
 * refuse debit, instant payment and VoP reports. The refusal throws an IOException, and its
 * message depends on whether the run was started by a file import or by a fetch from a bank.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.ebics.BaseElement;
import de.garvovio.format.sepa.GeneralSEPAReportExtractor;
import de.garvovio.util.BLLogger;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Diese Klasse muss die Pains einer Relaynachricht entgegennehmen. Das sind
 * prinzipiell diese alle die Statusnachrichten zu unterschiedlichen Sendes
 * enthalten und zusätzlich auch noch niemals Debitnachrichten sein können.
 * Auch Instant- und VoP-Nachrichten sind hier nicht beinhaltet!
 */
public final class SEPARelayNotificationProcessing extends SEPANotificationProcessing {

    /**
     * Der vorgesehene öffentliche Konstruktur mit den nötigen Parametern
     *
     * @param logger Logger
     * @param ed EncryptData
     */
    public SEPARelayNotificationProcessing(final BLLogger logger, final EncryptData ed) {
        // Passes the Pain002Relay type together with the logger and encryption data to the
        // superclass constructor.
        super(Notification.Type.Pain002Relay, logger, ed);
    }

    @Override
    public String getDescription() {
        return TransferApiMessages.getString(Locale.getDefault(),
                "SEPARelayNotificationProcessing.description");
    }

    @Override
    protected void checkDocument(final BaseElement document) throws IOException {
        // Stays null when no check below matches, so any other document passes without an
        // exception.
        String errorMessage = null;

        // The checks run in order: debit, then instant, then VoP. A document matching more than
        // one of them gets only the debit message.
        if (GeneralSEPAReportExtractor.isDebitReport(document)) {
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.importedFileContainsDebitNotifications");
            } else {
                // For fetched files, MessageFormat fills the message placeholders with the bank's
                // display name, the fetch type and this processor's description, in that order.
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.fetchedFileContainsDebitNotifications"),
                        bank.getDisplayName(), fetchType, this.getDescription());
            }
        } else if (GeneralSEPAReportExtractor.isInstantPaymentReport(document)) {
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.importedFileContainsInstantNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.fetchedFileContainsInstantNotifications"),
                        bank.getDisplayName(), fetchType, this.getDescription());
            }

        } else if (GeneralSEPAReportExtractor.isVopReport(document, false)) {
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.importedFileContainsVopNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.fetchedFileContainsVopNotifications"),
                        bank.getDisplayName(), fetchType, this.getDescription());
            }
        }

        // Single throw point, so every refused document type ends up as the same exception class.
        if (errorMessage != null) {
            throw new IOException(errorMessage);
        }
    }
}
