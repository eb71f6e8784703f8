/*
 * Turns a payment file into DTAZV files and reports whether any were produced. The public
 * canConvert resets the shared state and lets DtazvPaymentConversionHandler decide whether the
 * file fits. The private canConvert then looks up the user's stored mapping: with one, a dialog
 * lets the user convert directly with the mapping, decline, or go on to the DTAZVConverterWizard;
 * without one the wizard always opens. Both paths use a sequence number generator seeded from the
 * bank user's last DTAZV number and the per-bank one-logical-file flag. They store the last used
 * number only when files were produced and leave the result in convertedFiles.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.dta.api.DtazvPaymentConversionHandler;
import de.garvovio.banking.payments.api.FileNumberHandler;
import de.garvovio.banking.payments.api.PaymentConversionHandler;
import de.garvovio.banking.payments.core.BaseConverter;
import de.garvovio.format.csv.SeqNumberGenerator;
import de.garvovio.format.dta.csv.Converter;
import de.garvovio.format.dta.csv.Format;

import java.io.File;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class DTAZVConverter extends BaseConverter {


    /*
     * (non-Javadoc)
     *
     * @see de.garvovio.banking.payments.core.BaseConverter#canConvert(org.eclipse.swt.widgets.Shell, java.lang.String, java.lang.String, java.lang.String, org.eclipse.core.filesystem.IFileStore, de.garvovio.banking.database.vo.BankSettings)
     */
    public boolean canConvert(final Shell shell, final String title, final String problemName, final String msg,
        IFileStore fileStore, BankSettings bankSettings) throws Exception {
        // Inherited state is reset on every call, so a result or dialog choice from an earlier
        // file cannot carry over.
        convertedFiles = null;
        doCheckConversion = false;
        doConvert = false;
        File localFile = fileStore.toLocalFile(EFS.NONE, null);
        // check if the file can be handled as a DTAZV payment conversion
        PaymentConversionHandler<? extends Object> paymentHandler = new DtazvPaymentConversionHandler(
            Activator.getBLLogger(), localFile);
        if (paymentHandler.canHandle()) {
            // Only files the DTAZV handler accepts go on to conversion; all others return false.
            return canConvert(shell, title, problemName, paymentHandler, localFile, bankSettings);
        }
        return false;
    }


    private boolean canConvert(final Shell shell, String title, String problemName,
        PaymentConversionHandler<? extends Object> paymentHandler, File file, BankSettings bankSettings)
        throws Exception {
        BankUser bankUser = null;
        SeqNumberGenerator sng = null;
        // Without bank settings there is neither a bank user nor a generator, so storeSeqNumber
        // later does nothing.
        if (bankSettings != null) {
            bankUser = BankUser.findBankUser(bankSettings, Util.getCurrentUser());
            sng = getSeqNumberGenerator(bankUser);
        }
        // check if we have a mapping
        ConverterFormat converterFormat = paymentHandler.getConverterFormat(Util.getCurrentUser());
        if (converterFormat != null) {
            // we have a mapping, but the user can still decide if it wants
            // to use the DTA converter or the mapping
            sheetIndex = paymentHandler.getSheetIndex();
            // The dialog sets doCheckConversion and doConvert. If doCheckConversion is set,
            // control falls through to the wizard, with the mapping passed along.
            openYesNoCheckDialog(shell, title, problemName);
            if (!doCheckConversion) {
                if (doConvert) {
                    // user decided to use a mapping for the conversion
                    return createConvertedFiles(converterFormat, paymentHandler.isExcelFile(), file, bankSettings,
                        bankUser, sng);
                } else {
                    // user decided not to use the mapping
                    return false;
                }
            }
        }
        // either we don't have a mapping, or the user decided to use the DTA
        // converter
        return convertWithMappingCheck(shell, title, paymentHandler.isExcelFile(), file, converterFormat, bankSettings,
            bankUser, sng);
    }


    private boolean createConvertedFiles(ConverterFormat converterFormat, boolean isExcelFile, File file,
        BankSettings bankSettings, BankUser bankUser, SeqNumberGenerator sng) throws Exception {
        // The sequence number is stored only if at least one file was produced, so a failed or
        // empty conversion does not use up numbers.
        convertedFiles = convert(converterFormat, isExcelFile, file, sng, getOneLogicalFilePerOrder(bankSettings));
        if (convertedFiles != null && convertedFiles.length > 0) {
            storeSeqNumber(bankUser, sng);
            return true;
        }
        return false;
    }


    private IFileStore[] convert(ConverterFormat converterFormat, boolean isExcelFile, File file,
        SeqNumberGenerator sng, boolean oneLogicalFilePerOrder) throws Exception {
        IFileStore[] result = null;
        List<File> files = null;
        try {
            // The format text and country code of the mapping define how the input rows are read.
            Format format = new Format(converterFormat.getFormat(), converterFormat.getCountryCode());
            if (isExcelFile) {
                files = Converter.convertXLS(file, sheetIndex, format, converterFormat.hasHeader(), sng,
                    oneLogicalFilePerOrder);
            } else {
                files = Converter.convertCSVFile(file, format, converterFormat.hasHeader(), sng, oneLogicalFilePerOrder);
            }
            if (files != null) {
                int len = files.size();
                result = new IFileStore[len];
                for (int i = 0; i < len; i++) {
                    // Each produced local file is wrapped as an IFileStore for the caller.
                    result[i] = EFS.getLocalFileSystem().fromLocalFile(files.get(i));
                }
            }
            return result;
        } catch (Exception ex) {
            // On any failure the error is logged, files already returned are deleted (or marked
            // for deletion on exit if that fails), and null is returned, which callers treat as
            // nothing converted.
            Activator.getDefault().getLog()
                .log(new Status(IStatus.ERROR, "de.garvovio.banking.dta", "Exception during conversion", ex));
            if (files != null) {
                // there was an exception, delete any files that might have been
                // generated.
                for (File f : files) {
                    if (!f.delete()) {
                        f.deleteOnExit();
                    }
                }
            }
            return null;
        }
    }


    private boolean convertWithMappingCheck(final Shell shell, String title, boolean isExcelFile, File file,
        ConverterFormat converterFormat, BankSettings bankSettings, BankUser bankUser, SeqNumberGenerator sng)
        throws Exception {
        convertedFiles = convert(shell, title, isExcelFile, file, converterFormat, sng,
            getOneLogicalFilePerOrder(bankSettings));
        if (convertedFiles != null && convertedFiles.length > 0) {
            storeSeqNumber(bankUser, sng);
            return true;
        }
        return false;
    }


    private IFileStore[] convert(final Shell shell, String title, boolean isExcelFile, File file,
        ConverterFormat converterFormat, SeqNumberGenerator sng, boolean oneLogicalFilePerOrder)
        throws Exception {
        // convert to DTAZV format
        final DTAZVConverterWizard wizard = new DTAZVConverterWizard(file, isExcelFile, sheetIndex, converterFormat,
            sng, oneLogicalFilePerOrder);
        wizard.setWindowTitle(title);
        // syncExec runs the dialog on the UI thread and blocks until it closes, so
        // getConvertedFiles is read only after the wizard has finished.
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
            public void run() {
                WizardDialog dialog = new WizardDialog(shell, wizard);
                dialog.open();
            }
        });
        // get converted files
        return wizard.getConvertedFiles();
    }


    private SeqNumberGenerator getSeqNumberGenerator(BankUser bankUser) {
        SeqNumberGenerator result = null;
        if (bankUser != null) {
            // The last used DTAZV sequence number is read within the range 1 to 99, and the
            // generator is built with the same bounds.
            int lastUsed = FileNumberHandler.getNumber(bankUser, FileNumberHandler.FileNumber.DTAZV_SEQUENCE_NUMBER, 1,
                99);
            result = new SeqNumberGenerator(lastUsed, 1, 99);
        }
        return result;
    }


    private void storeSeqNumber(BankUser bankUser, SeqNumberGenerator sng) {
        // Both must be present; they are null when no bank settings were given.
        if (bankUser != null && sng != null) {
            FileNumberHandler.storeNumber(bankUser, FileNumberHandler.FileNumber.DTAZV_SEQUENCE_NUMBER,
                sng.getLastUsedNumber());
        }
    }


    private boolean getOneLogicalFilePerOrder(BankSettings bankSettings) {
        // Missing bank settings, or a property that was never set, both give true, the same
        // default the property page shows.
        if (bankSettings != null) {
            Boolean oneLogicalFilePerOrder = PaymentProperties.findForBank(bankSettings)
                .getDtazvOneLogicalFilePerOrder();
            if (oneLogicalFilePerOrder != null) {
                return oneLogicalFilePerOrder;
            }
        }
        // default when we have no BankSettings or no Property
        return true;
    }
}
