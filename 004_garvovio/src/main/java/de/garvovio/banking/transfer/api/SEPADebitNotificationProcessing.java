/*
 * Accepts only documents that GeneralSEPAReportExtractor identifies as debit reports and throws an
 * IOException for everything else. The rejection message names what was found: instant payment,
 * VoP, or credit notifications as the catch-all. Imported runs get a fixed text. Fetched files get
 * one formatted with the bank's display name, the fetch type and this processor's description,
 * read from inherited fields.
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
 * Processing of SEPA debit notifications
 */
public final class SEPADebitNotificationProcessing extends SEPANotificationProcessing {

    /**
     * Constructor
     *
     * @param logger Logger
     * @param encrypter Object for data encryption
     */
    public SEPADebitNotificationProcessing(BLLogger logger, EncryptData encrypter) {
        // The base class receives Pain002Debit as notification type.
        super(Notification.Type.Pain002Debit, logger, encrypter);
    }

    @Override
    public String getDescription() {
        return TransferApiMessages.getString(Locale.getDefault(), "SEPADebitNotificationProcessing.description");
    }

    @Override
    protected void checkDocument(BaseElement document) throws IOException {
        // This check works as an allow-list: the error path runs for every document that is not a
        // debit report.
        if (!GeneralSEPAReportExtractor.isDebitReport(document)) {
            String errorMessage;

            // Instant is tested before VoP, so a document matching both gets the instant message.
            if (GeneralSEPAReportExtractor.isInstantPaymentReport(document)) {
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
            } else if (startedByImport) {
                errorMessage = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsCreditNotifications");
            } else {
                errorMessage = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.fetchedFileContainsCreditNotifications"),
                        bank.getDisplayName(), fetchType, getDescription());
            }
            // Thrown only inside the non-debit branch, so debit reports return normally.
            throw new IOException(errorMessage);
       }
    }
}
