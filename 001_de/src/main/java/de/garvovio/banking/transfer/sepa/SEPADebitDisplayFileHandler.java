/*
 * Base for SEPA debit handlers in which each subclass names one local instrument through
 * getDebitType. Signing, the tray and the document are shared and mostly final. The parser calls
 * checkDebitType with the instrument found in the file. The check accepts a match, turns a CORE
 * file given to the COR1 handler into a collected warning, and rejects anything else with a
 * message that names the matching order type when one is known.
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
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogTray;
import org.xml.sax.SAXException;

/** Handles SEPA debit files. */
public abstract class SEPADebitDisplayFileHandler extends
        SEPADisplayFileHandler {

    @Override
    public final SigningInfo getSigningInfo(final InputStream in)
            throws DisplayFileException, KnownFormatException {
        // Bound as this::checkDebitType, so each subclass's getDebitType decides what passes.
        return Util.parseSEPADebitFile(in, bank, this::checkDebitType, Locale.getDefault());
    }

    @Override
    public final DialogTray createTray(final InputStream in) {
        try {
            // false in the second position marks the tray as debit. Because this method is final,
            // every subclass shares this extraction.
            return new SEPAPaymentTray(bank, false, GeneralSEPAExtractor
                    .getDebitPayments(in), true, true);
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
            // Parse and security failures are logged. The other declared exceptions propagate.
            SepaDetailsPrinter.addDebitToDocument(orderFile.toLocalFile(
                    EFS.NONE, null), document, printDetails, locale,
                    de.garvovio.banking.core.Util.getCurrentUser());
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

    /** Checks the debit type found in the file against {@link #getDebitType()}. */
    private void checkDebitType(final String debitType) throws KnownFormatException {
        if (debitType == null)
            // Nothing to check without a debit type in the file.
            return;

        // A null type disables the check entirely. The B2B, CORE and COR1 handlers each return
        // their instrument name.
        final String myType = getDebitType();

        if (myType == null)
            return;

        if (!myType.equals(debitType)) {
            // Only this pair is tolerated. A COR1 handler given a CORE file records a warning and
            // carries on, and the COR1 handler's getCorrectedFiles rewrites that code to COR1. The
            // reverse case, a CORE handler given COR1, throws.
            if (myType.equals(SEPALocalInstrument.COR1.name())
                    && debitType.equals(SEPALocalInstrument.CORE.name())) {
                // errorMessages is inherited and created lazily. Each call appends, so repeated
                // calls add the same warning again.
                if (errorMessages == null)
                    errorMessages = new ArrayList<String>();
                errorMessages
                        .add(Messages
                                .getString("SEPADisplayFileHandler.useServiceLevelCOR1"));
            } else
                throw new KnownFormatException(getErrorMessage(debitType));
        }
    }

    /**
     * For example, a B2B handler that sees CORE gets otherDebitType filled with CDD. An
     * unrecognized value such as XYZ gets unknownDebitType filled with XYZ itself.
     */
    private String getErrorMessage(final String localInstrument) {
        final String orderType = getOrderType(localInstrument);
        if (orderType != null)
            return MessageFormat.format(Messages
                    .getString("SEPADisplayFileHandler.otherDebitType"),
                    orderType);

        return MessageFormat.format(Messages
                .getString("SEPADisplayFileHandler.unknownDebitType"),
                localInstrument);
    }

    /**
     * Maps a local instrument name to its order type code. Any other value, including null,
     * returns null.
     */
    private String getOrderType(final String localInstrument) {
        if (SEPALocalInstrument.CORE.name().equals(localInstrument))
            return "CDD";
        if (SEPALocalInstrument.COR1.name().equals(localInstrument))
            return "CD1";
        if (SEPALocalInstrument.B2B.name().equals(localInstrument))
            return "CDB";
        return null;
    }

    /** @return the SEPA debit type to verify against the content of the uploaded file. */
    protected abstract String getDebitType();

}
