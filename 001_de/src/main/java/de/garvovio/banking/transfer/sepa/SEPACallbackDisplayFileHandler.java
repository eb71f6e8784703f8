/*
 * Handles SEPA callback requests through the Camt055 helpers. getSigningInfo builds a
 * Camt055DisplayMessage and keeps it in a field that canShowTray reads later, so the tray check
 * only means something after signing info has been requested. createTray and addToDocument each
 * reparse their own input into payments and let the first payment choose between credit and debit
 * handling. Failures in those two methods are logged, not thrown.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.sepa.SepaDetailsPrinter;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.format.sepa.Camt055TransactionHandler;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.ticket.Camt055DisplayMessage;
import de.garvovio.format.ticket.Camt055DisplayMessageGenerator;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogTray;

public class SEPACallbackDisplayFileHandler extends BaseDisplayFileHandler {

    /**
     * Null until getSigningInfo succeeds. Because it is assigned only on success, a failed later
     * parse leaves the previous file's message in place.
     */
    private Camt055DisplayMessage message;

    @Override
    public SigningInfo getSigningInfo(final InputStream in)
            throws DisplayFileException, KnownFormatException {
        try {
            // Every exception, checked or runtime, is wrapped in DisplayFileException.
            message = new Camt055DisplayMessageGenerator().getMessage(in);
            return new SigningInfo(message);
        } catch (final Exception e) {
            throw new DisplayFileException(
                    "Error generating the display file of SEPA callback request!",
                    e);
        }
    }

    @Override
    public boolean canShowTray() {
        // A tray is offered only when the message revokes at least one transaction. A count of 0,
        // or no earlier getSigningInfo call, gives false.
        if (message != null)
            return message.getRevokedNbOfTxs() > 0;

        return false;
    }

    @Override
    public DialogTray createTray(final InputStream in) {
        try {
            final List<SEPAPaymentData> payments = new Camt055TransactionHandler()
                    .getTransactions(in);
            if (payments != null && payments.size() > 0) {
                // Only the first payment is read to choose the credit flag. Later entries are not
                // checked.
                final boolean isCredit = payments.get(0).isCredit();
                return new SEPAPaymentTray(bank, isCredit, payments, true,
                        false);
            }
        } catch (final Exception e) {
            Activator
                    .getDefault()
                    .getLog()
                    .log(new Status(IStatus.ERROR,
                            "de.garvovio.banking.application",
                            0,
                            "Error generating the payments of SEPA callback request!",
                            e));
        }
        // Reached on a null or empty list and after a logged failure. Null means no tray.
        return null;
    }

    @Override
    public void addToDocument(final Bank bank, final IFileStore orderFile,
            final String name, final BLDocument document,
            final boolean printDetails, final Locale locale)
            throws PDFException, CoreException, IOException {
        InputStream in = null;
        try {
            in = Util.openInputStream(orderFile, EFS.NONE, null);
            // Unlike createTray, this keeps the logical file wrapper, because the printers take
            // logical files rather than bare payments.
            final SEPALogicalFile file = new Camt055TransactionHandler()
                    .getLogicalFile(in);
            final List<SEPAPaymentData> payments = file.getTransactions();
            if (payments != null && payments.size() > 0) {
                final boolean isCredit = payments.get(0).isCredit();
                // A one-element list adapts the single logical file to the printers' list
                // parameter.
                final List<SEPALogicalFile> files = new ArrayList<SEPALogicalFile>();
                files.add(file);
                // Credit transfers and direct debits go to different printers, and the first
                // payment decides which one.
                if (isCredit) {
                    SepaDetailsPrinter.printLogicalFilesWithCreditTransfers(
                            files, document, printDetails, locale,
                            Util.getCurrentUser());
                } else {
                    SepaDetailsPrinter.printLogicalFilesWithDirectDebits(files,
                            document, printDetails, locale,
                            Util.getCurrentUser());
                }
            }
        } catch (final Exception e) {
            // Every failure is logged and swallowed, so the document is left without this order.
            Activator
                    .getDefault()
                    .getLog()
                    .log(new Status(IStatus.ERROR,
                            "de.garvovio.banking.application",
                            0,
                            "Error creating the document of SEPA callback request!",
                            e));
        } finally {
            // Runs on every path, including when opening failed and in is still null.
            Util.closeStream(in);
        }
    }

    @Override
    public boolean canPrintDetails() {
        return true;
    }

    @Override
    public final String getFormat() {
        return "SEPA";
    }

    @Override
    public final String getOrderName(final Locale locale) {
        // Uses the cancellation text. Both this method and getFormat are final.
        return MessageFormat.format(
                GeneralTexts.get(locale).ORDER_NAME_CANCELLATION_ORDER,
                getFormat());
    }

}
