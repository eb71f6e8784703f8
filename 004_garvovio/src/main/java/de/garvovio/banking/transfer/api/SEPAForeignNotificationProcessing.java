/*
 * Rejects debit, instant payment and VoP reports for the foreign order notification processor by
 * throwing an IOException. The checks run in that order, so the first match picks the message. The
 * checks and message keys are the same as in the credit processor; only the description inserted
 * into fetched-file messages differs. Any document that none of the three checks match is
 * accepted.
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
 * Processing of SEPA foreign order notifications
 */
public final class SEPAForeignNotificationProcessing extends SEPANotificationProcessing {

    /**
     * Constructor
     *
     * @param logger Logger
     * @param encrypter Object for data encryption
     */
    public SEPAForeignNotificationProcessing(BLLogger logger, EncryptData encrypter) {
        // Pain002Foreign becomes the notification type in the base class.
        super(Notification.Type.Pain002Foreign, logger, encrypter);
    }

    @Override
    public String getDescription() {
        // Read in the JVM default locale; it names this processor in fetched-file error messages.
        return TransferApiMessages.getString(Locale.getDefault(), "SEPAForeignNotificationProcessing.description");
    }
    
    @Override
    protected void checkDocument(BaseElement document) throws IOException {
        String errorMessage = null;
        // Imported runs get a fixed text without arguments. Fetched files get the bank display
        // name, the fetch type and the description as pattern arguments.
        if (GeneralSEPAReportExtractor.isDebitReport(document)) {
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsDebitNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.fetchedFileContainsDebitNotifications"),
                        bank.getDisplayName(), fetchType, getDescription());
            }
        } else if (GeneralSEPAReportExtractor.isInstantPaymentReport(document)) {
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsInstantNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.fetchedFileContainsInstantNotifications"), bank.getDisplayName(), fetchType, getDescription());
            }
        } else if (GeneralSEPAReportExtractor.isVopReport(document, false)) {
            if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsVopNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.fetchedFileContainsVopNotifications"), bank.getDisplayName(), fetchType, getDescription());
            }
        }

        // Null here means none of the checks matched, and the method returns normally.
        if (errorMessage != null) {
            throw new IOException(errorMessage);
        }
    }
}
