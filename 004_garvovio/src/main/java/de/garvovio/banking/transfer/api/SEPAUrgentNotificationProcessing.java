/*
 * Accepts pain.002 urgent status reports for the shared notification processing it extends, using
 * the type tag Pain002Urgp. It supplies a localized description and overrides checkDocument, which
 * throws an IOException for debit or VoP reports. Instant payment reports are not checked here and
 * therefore pass. The message text differs for imported files and fetched files.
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
 * Diese Klasse muss die Pains einer Urgent-Nachricht entgegennehmen. Das sind
 * prinzipiell diese alle die Statusnachrichten zu unterschiedlichen Sends
 * enthalten und niemals Debit- oder VoP-Nachrichten sein können.
 */
public final class SEPAUrgentNotificationProcessing extends SEPANotificationProcessing {

    /**
     * Der vorgesehene öffentliche Konstruktur mit den nötigen Parametern
     *
     * @param logger Logger
     * @param ed EncryptData
     */
    public SEPAUrgentNotificationProcessing(final BLLogger logger, final EncryptData ed) {
        // Passes the Pain002Urgp type together with the logger and encryption data to the
        // superclass constructor.
        super(Notification.Type.Pain002Urgp, logger, ed);
    }

    @Override
    public String getDescription() {
        return TransferApiMessages.getString(Locale.getDefault(),
                "SEPAUrgentNotificationProcessing.description");
    }

    @Override
    protected void checkDocument(final BaseElement document) throws IOException {
        String errorMessage = null;

        // Debit is checked before VoP, so a document that matches both gets the debit message.
        if (GeneralSEPAReportExtractor.isDebitReport(document)) {
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.importedFileContainsDebitNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.fetchedFileContainsDebitNotifications"),
                        bank.getDisplayName(), fetchType, this.getDescription());
            }
            // Throws inside the branch, so the VoP check is skipped once a debit report is found.
            throw new IOException(errorMessage);
        } else if (GeneralSEPAReportExtractor.isVopReport(document, false)) {
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.importedFileContainsVopNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(),
                        "SEPANoticationProcessing.fetchedFileContainsVopNotifications"),
                        bank.getDisplayName(), fetchType, this.getDescription());
            }
            // If neither check matches, the method returns normally and the document is accepted.
            throw new IOException(errorMessage);
        }
    }
}
