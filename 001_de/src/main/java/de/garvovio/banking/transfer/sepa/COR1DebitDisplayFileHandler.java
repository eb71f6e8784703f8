/*
 * Specializes the SEPA debit handler for COR1 files, and can write a copy of an order in which the
 * LclInstrm/Cd value is rewritten to COR1. The order name shares the base debit text with the CORE
 * handler.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.sepa.SEPACorrector;
import de.garvovio.format.sepa.SEPALocalInstrument;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;

public class COR1DebitDisplayFileHandler extends SEPADebitDisplayFileHandler {

    @Override
    protected String getDebitType() {
        return SEPALocalInstrument.COR1.name();
    }

    @Override
    public IFileStore[] getCorrectedFiles(final IFileStore orgFile) {
        try {
            final File file = orgFile.toLocalFile(EFS.NONE, null);
            // The copy is written next to the original, and createTempFile puts random digits
            // between the prefix and the suffix, so order.xml becomes something like
            // order.xml.4711.CD1.
            final File newFile = File.createTempFile(file.getName() + ".",
                    ".CD1", file.getParentFile());
            new SEPACorrector().replaceSubTagValue(file, newFile, "LclInstrm",
                    "Cd", SEPALocalInstrument.COR1.name());
            return new IFileStore[] { EFS.getLocalFileSystem().fromLocalFile(
                    newFile) };
        } catch (final Exception e) {
            // Any failure in locating, creating or rewriting the file returns null instead of an
            // array.
            return null;
        }
    }

    @Override
    public String getOrderName(final Locale locale) {
        return MessageFormat.format(
                GeneralTexts.get(locale).ORDER_NAME_BASE_DEBIT_ORDER, getFormat());
    }

}
