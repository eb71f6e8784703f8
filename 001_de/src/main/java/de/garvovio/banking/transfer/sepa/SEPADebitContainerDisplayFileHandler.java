/*
 * Handles SEPA direct-debit container files. Signing info comes from the Util debit-container
 * parser with the inherited bank. The tray shows the container's payments flagged as debits.
 * addToDocument prints the local file through SepaDetailsPrinter's container path in debit mode.
 * Errors in the tray and document paths are logged.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.sepa.SepaDetailsPrinter;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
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

public class SEPADebitContainerDisplayFileHandler extends
        SEPADisplayFileHandler {

    @Override
    public SigningInfo getSigningInfo(final InputStream in)
            throws DisplayFileException, KnownFormatException {
        // All parsing and validation are delegated. No debit-type callback is passed here, unlike
        // the single-file debit handler.
        return Util.parseSEPADebitContainerFile(in, bank);
    }

    @Override
    public DialogTray createTray(final InputStream in) {
        try {
            // false in the second position marks the tray as debit. The true passed to the
            // extractor is the same value the credit container handler uses.
            return new SEPAPaymentTray(bank, false, GeneralSEPAExtractor
                    .getPaymentsFromContainer(in, true), true, true);
        } catch (final IOException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse the SEPA payment data!", e));
        } catch (final SAXException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse the SEPA payment data!", e));
        }
        // Reached only after a logged parse failure. Null means no tray.
        return null;
    }

    @Override
    public String getOrderName(final Locale locale) {
        return MessageFormat.format(
                GeneralTexts.get(locale).ORDER_NAME_CONTAINER_DEBIT_ORDER, getFormat());
    }

    @Override
    public void addToDocument(final Bank bank, final IFileStore orderFile,
            final String name, final BLDocument document, final boolean printDetails,
            final Locale locale) throws PDFException, CoreException, IOException {
        try {
            // The leading false selects debit handling of the container file.
            SepaDetailsPrinter.addContainerToDocument(false, orderFile
                    .toLocalFile(EFS.NONE, null), document, printDetails,
                    locale, de.garvovio.banking.core.Util.getCurrentUser());
        } catch (final SAXException e) {
            // Parse and security failures are logged and swallowed. CoreException from toLocalFile
            // and the other declared exceptions propagate to the caller.
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to add order to document!", e));
        } catch (final GeneralSecurityException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to add order to document!", e));
        }
    }

}
