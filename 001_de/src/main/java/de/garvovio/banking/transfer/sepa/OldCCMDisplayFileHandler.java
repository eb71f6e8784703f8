/*
 * Shows CCM transfer files for signing. getSigningInfo runs a SAX parse through a DocumentParser
 * that fills a Pain00100102Ticket, then wraps the ticket in SigningInfo. createTray reads the
 * payments again from its own stream to build a credit tray. The order name uses the transfer text
 * with the fixed format SEPA.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.format.sepa.Pain00100102Document;
import de.garvovio.format.sepa.Pain00100102Ticket;
import de.garvovio.format.sepa.SEPAExtractor;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogTray;
import org.xml.sax.SAXException;

public class OldCCMDisplayFileHandler extends BaseDisplayFileHandler {

    @Override
    public SigningInfo getSigningInfo(final InputStream in)
            throws DisplayFileException, KnownFormatException {
        final Pain00100102Ticket ticket = new Pain00100102Ticket();
        final DocumentParser handler = new DocumentParser(
                new Pain00100102Document.Parser(ticket));
        // With namespace awareness on, the handler chain receives namespace URIs and local names
        // separately, not just prefixed names.
        final SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            final SAXParser parser = factory.newSAXParser();
            // The parse drives the DocumentParser callbacks, which fill the ticket as a side
            // effect. The ticket is read only after parse returns normally.
            parser.parse(in, handler);
        } catch (final ParserConfigurationException e) {
            // All three parse failure kinds are wrapped in the same DisplayFileException, so
            // callers handle one checked type and still get the cause.
            throw new DisplayFileException(
                    "Error generating the display file of CCM file!", e);
        } catch (final SAXException e) {
            throw new DisplayFileException(
                    "Error generating the display file of CCM file!", e);
        } catch (final IOException e) {
            throw new DisplayFileException(
                    "Error generating the display file of CCM file!", e);
        } finally {
            try {
                // The stream is closed on every outcome. A close failure is only logged, so it
                // never replaces a parse exception or the returned result.
                in.close();
            } catch (final IOException e) {
                Activator
                        .getDefault()
                        .getLog()
                        .log(new Status(IStatus.ERROR,
                                "de.garvovio.banking.application", 0,
                                "Failed to close input stream on CCM file!", e));
            }
        }
        return new SigningInfo(ticket);
    }

    @Override
    public boolean canShowTray() {
        return true;
    }

    @Override
    public DialogTray createTray(final InputStream in) {
        try {
            // true in the second position is the flag that the callback handler fills from
            // isCredit().
            return new SEPAPaymentTray(bank, true, SEPAExtractor
                    .getPaymentsFromCCM(in), true, false);
        } catch (final IOException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse the SEPA payment data!", e));
            // A parse failure is logged and returns null, meaning no tray.
            return null;
        } catch (final SAXException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse the SEPA payment data!", e));
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "SEPA";
    }

    @Override
    public String getOrderName(final Locale locale) {
        return MessageFormat.format(
                GeneralTexts.get(locale).ORDER_NAME_TRANSFER_ORDER, getFormat());
    }

}
