/*
 * Rejects debit and VoP reports for the instant payment notification processor by throwing an
 * IOException from the matching branch. Every other document is accepted. Imported runs get a
 * fixed text. Fetched files get a text carrying the bank display name, the fetch type and this
 * processor's description, read from inherited fields.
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
 * Processing of instant payment notifications
 */
public final class SEPAInstantNotificationProcessing extends SEPANotificationProcessing {

    /**
     * Constructor
     *
     * @param logger Logger
     * @param encrypter Object for data encryption
     */
    public SEPAInstantNotificationProcessing(BLLogger logger, EncryptData encrypter) {
        // Pain002Inst is handed to the base class as notification type.
        super(Notification.Type.Pain002Inst, logger, encrypter);
    }

    @Override
    public String getDescription() {
        // Read in the JVM default locale; it also names this processor in fetched-file error
        // messages.
        return TransferApiMessages.getString(Locale.getDefault(), "SEPAInstantNotificationProcessing.description");
    }

    @Override
    protected void checkDocument(BaseElement document) throws IOException {
        // Debit is tested before VoP, so a document matching both gets the debit message; there is
        // no check for instant or credit reports here.
        if (GeneralSEPAReportExtractor.isDebitReport(document)) {
            String errorMessage;

            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsDebitNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.fetchedFileContainsDebitNotifications"), bank.getDisplayName(), fetchType, getDescription());
            }
            // Each branch throws at once, so the method returns normally only when neither check
            // matched.
            throw new IOException(errorMessage);
        } else if (GeneralSEPAReportExtractor.isVopReport(document, false)) {
            String errorMessage;
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsVopNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.fetchedFileContainsVopNotifications"), bank.getDisplayName(), fetchType, getDescription());
            }
            throw new IOException(errorMessage);
        }
    }
}
