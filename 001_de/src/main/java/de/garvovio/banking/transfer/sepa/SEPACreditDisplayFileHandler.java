/*
 * Handles single SEPA credit-transfer files. getSigningInfo passes the inherited bank and three
 * check callbacks to the Util parser, which calls them while reading; a check that throws
 * KnownFormatException rejects the file with its message. Plain SEPA service levels pass, urgent
 * ones and instant local instruments are rejected, and splitting is an empty hook by default. The
 * tray and the document each reparse their own input and log failures instead of throwing.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.sepa.SepaDetailsPrinter;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.format.sepa.CCTTicketWrapper;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogTray;
import org.xml.sax.SAXException;

public class SEPACreditDisplayFileHandler extends SEPADisplayFileHandler {

    @Override
    public final SigningInfo getSigningInfo(final InputStream in)
            throws DisplayFileException, KnownFormatException {
        // The method references are bound to this, so a subclass that overrides a protected check
        // changes the parse even though this method is final. Messages use the default locale.
        return Util.parseSEPACreditFile(in, bank, this::checkServiceLevel,
                this::checkLocalInstruments, this::checkSplitting, Locale.getDefault());
    }

    @Override
    public DialogTray createTray(final InputStream in) {
        // The default tray hides warnings. Callers that want warnings use the two-argument
        // overload.
        return createTray(in, false);
    }

    public DialogTray createTray(final InputStream in, final boolean showWarnings) {
        try {
            // showWarnings goes in as a sixth argument, the only difference from the five-argument
            // trays of the other handlers.
            return new SEPAPaymentTray(bank, true, GeneralSEPAExtractor
                    .getPaymentsFromCCT(in), true, true, showWarnings);
        } catch (final IOException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse the SEPA payment data!", e));
        } catch (final SAXException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse the SEPA payment data!", e));
        }
        return null;
    }

    @Override
    public void addToDocument(final Bank bank, final IFileStore orderFile,
            final String name, final BLDocument document, final boolean printDetails,
            final Locale locale) throws PDFException, CoreException, IOException {
        try {
            SepaDetailsPrinter.addCreditToDocument(orderFile
                    .toLocalFile(EFS.NONE, null), document, printDetails,
                    locale, de.garvovio.banking.core.Util.getCurrentUser());
        } catch (final SAXException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to add order to document!", e));
        } catch (final GeneralSecurityException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to add order to document!", e));
        }
    }

    protected void checkServiceLevel(final String serviceLevel)
            throws KnownFormatException {
        // A missing or empty service level counts as plain SEPA, so null, "" and SEPA all pass.
        if (serviceLevel == null || serviceLevel.length() == 0
                || GeneralSEPAExtractor.SEPA.equals(serviceLevel))
            return;

        // URGP or SDVA raise the urgent-credit message. Any other value, for example XYZ, gets the
        // unknown-type message with that value filled in.
        if (GeneralSEPAExtractor.URGP.equals(serviceLevel)
                || GeneralSEPAExtractor.SDVA.equals(serviceLevel))
            throw new KnownFormatException(Messages
                    .getString("SEPADisplayFileHandler.urgentCreditFound"));

        throw new KnownFormatException(MessageFormat.format(Messages
                .getString("SEPADisplayFileHandler.unknownPaymentType"),
                serviceLevel));
    }

    protected void checkLocalInstruments(final CCTTicketWrapper ticket)
            throws KnownFormatException {
        final String[] instruments = ticket.getLocalInstruments();
        // A null array skips the check. The first INST entry rejects the whole file, whatever the
        // other entries are.
        if (instruments != null)
            for (final String instrument : instruments)
                if (SEPALocalInstrument.INST.name().equals(instrument))
                    throw new KnownFormatException(
                            Messages
                                    .getString("SEPADisplayFileHandler.instantCreditFound"));
    }

    /**
     * The parser calls this with the bank's settings and a maximum amount. Returning normally
     * accepts the file.
     */
    protected void checkSplitting(final BankSettings settings, final long maxAmount, final Locale locale) throws KnownFormatException {
        // No check by default; subclasses may override.
    }

    @Override
    public String getOrderName(final Locale locale) {
        // Uses the transfer order text with the inherited format.
        return MessageFormat.format(GeneralTexts.get(locale).ORDER_NAME_TRANSFER_ORDER,
                getFormat());
    }

}
