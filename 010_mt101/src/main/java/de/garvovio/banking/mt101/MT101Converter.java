package de.garvovio.banking.mt101;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.mt101.api.MT101Api;
import de.garvovio.banking.mt101.api.MT101PaymentConversionHandler;
import de.garvovio.banking.payments.api.FileNumberHandler;
import de.garvovio.banking.payments.api.PaymentConversionHandler2;
import de.garvovio.banking.payments.core.BaseConverter;
import de.garvovio.format.swift.mt101.MT101SeqNumberGenerator;
import de.garvovio.format.swift.mt101.csv.Converter;
import de.garvovio.format.swift.mt101.csv.Format;

import java.io.File;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Converts a CSV or Excel import file into MT101 file(s). Sequence numbers are taken from the
 * current bank user's sender reference.
 */
public class MT101Converter extends BaseConverter
{
    @Override
    public boolean canConvert(Shell shell, String title, String fileExtension, String fileModel, IFileStore fileStore, BankSettings bank) throws Exception
    {
        // These fields belong to the instance and are reset on every call. The dialog sets
        // doCheckConversion and doConvert again, so values left over from an earlier file cannot
        // steer this one.
        convertedFiles = null;
        doCheckConversion = false;
        doConvert = false;
        File selectedFile = fileStore.toLocalFile(EFS.NONE, null);
        PaymentConversionHandler2<?> conversionHandler = new MT101PaymentConversionHandler(Activator.getBLLogger(), selectedFile);
        // A file the MT101 handler cannot handle is rejected without any dialog.
        if (conversionHandler.canHandle())
        {
            return canConvert(shell, title, fileExtension, conversionHandler, selectedFile, bank);
        }
        else
        {
            return false;
        }
    }

    /**
     * Perform a few checks to decide whether the import file can be converted
     * and should be converted.
     */
    private boolean canConvert(Shell shell, String title, String fileExtension, PaymentConversionHandler2<?> conversionHandler, File selectedFile, BankSettings bank) throws Exception
    {
        BankUser bankUser = null;
        MT101SeqNumberGenerator numberGenerator = null;
        // Without a bank, both bankUser and numberGenerator stay null. Conversion still runs, but
        // no sender reference is stored afterwards.
        if (bank != null)
        {
            // check if the current user has a bank user account
            bankUser = BankUser.findBankUser(bank, Util.getCurrentUser());
            numberGenerator = getSeqNumberGenerator(bankUser);
        }
        ConverterFormat convertedFormat = conversionHandler.getConverterFormat(Util.getCurrentUser());
        // When no saved format exists for the current user, the mapping wizard always runs. When
        // one exists, the user chooses between converting directly, checking the mapping in the
        // wizard, or stopping.
        if (convertedFormat != null)
        {
            // the format has already been used
            sheetIndex = conversionHandler.getSheetIndex();
            openYesNoCheckDialog(shell, title, fileExtension);
            if (!doCheckConversion)
            {
                // if the mapping check should not be performed, just create the converted file(s)
                if (doConvert)
                {
                    return createConvertedFiles(convertedFormat, conversionHandler.isExcelFile(), selectedFile, bank, bankUser, numberGenerator);
                }
                return false;
            }
        }
        return convertWithMappingCheck(shell, title, conversionHandler.isExcelFile(), selectedFile, convertedFormat, bank, bankUser, numberGenerator);
    }

    /**
     * Create the files converted with the given format and, if necessary, store the new sequence number.
     */
    private boolean createConvertedFiles(ConverterFormat convertedFormat, boolean isExcelFile, File selectedFile, BankSettings bank, BankUser bankUser, MT101SeqNumberGenerator numberGenerator) throws Exception
    {
        convertedFiles = convert(convertedFormat, isExcelFile, selectedFile, numberGenerator, bank);
        if ((convertedFiles != null) && (convertedFiles.length > 0))
        {
            // The sequence number is stored only when at least one file was produced. A failed or
            // cancelled conversion therefore does not advance the sender reference.
            storeSeqNumber(bankUser, numberGenerator);
            return true;
        }
        return false;
    }

    /**
     * Create the converted mt101 file(s).
     *
     * @return an array with the created files.
     */
    private IFileStore[] convert(ConverterFormat convertedFormat, boolean isExcelFile, File selectedFile, MT101SeqNumberGenerator numberGenerator, BankSettings bank) throws Exception
    {
        IFileStore[] convertedFiles = null;

        List<File> temporaryFiles = null;
        try
        {
            Format mt101Format = new Format(convertedFormat.getFormat(), convertedFormat.getCountryCode());
            // The setting, if one or multiple order batches are generated,
            // is stored in the PaymentProperties
            boolean oneLogicalFilePerOrder = getOneLogicalFilePerOrder(bank);
            boolean withSwiftHeader = getWithSwiftHeader(bank);

            if (isExcelFile)
            {
                temporaryFiles = Converter.convertXLS(selectedFile, sheetIndex, mt101Format, convertedFormat.hasHeader(), numberGenerator, oneLogicalFilePerOrder, withSwiftHeader);
            }
            else
            {
                temporaryFiles = Converter.convertCSVFile(selectedFile, mt101Format, convertedFormat.hasHeader(), numberGenerator, oneLogicalFilePerOrder, withSwiftHeader, convertedFormat.getEncoding());
            }
            if (temporaryFiles != null)
            {
                int length = temporaryFiles.size();
                convertedFiles = new IFileStore[length];

                for (int i = 0; i < length; i++)
                {
                    convertedFiles[i] = EFS.getLocalFileSystem().fromLocalFile(temporaryFiles.get(i));
                }
            }
        }
        catch (Exception e)
        {
            // On failure, nothing is returned. Temporary files are removed, or marked for deletion
            // at exit if deleting them fails now. They exist only when the Converter call itself
            // returned before the exception.
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.mt101", "Exception during conversion", e));
            if (temporaryFiles != null)
            {
                for (File file : temporaryFiles)
                {
                    if (!file.delete())
                    {
                        file.deleteOnExit();
                    }
                }
            }
            convertedFiles = null;
        }
        return convertedFiles;
    }

    /**
     * Enter the format details, check the mapping and create the converted file(s).
     *
     * @return true if the conversion was successful, otherwise false.
     */
    private boolean convertWithMappingCheck(Shell shell, String title, boolean isExcelFile, File selectedFile, ConverterFormat convertedFormat, BankSettings bank, BankUser bankUser, MT101SeqNumberGenerator numberGenerator) throws Exception
    {
        convertedFiles = convert(shell, title, isExcelFile, selectedFile, convertedFormat, numberGenerator, bank);
        if ((convertedFiles != null) && (convertedFiles.length > 0))
        {
            storeSeqNumber(bankUser, numberGenerator);
            return true;
        }
        return false;
    }

    /**
     * Perform the conversion in a wizard dialog and return the converted file(s).
     */
    private IFileStore[] convert(final Shell shell, final String title, boolean isExcelFile, File selectedFile, ConverterFormat convertedFormat, MT101SeqNumberGenerator numberGenerator, BankSettings bank) throws Exception
    {
        MT101ConverterWizard converterWizard = new MT101ConverterWizard(selectedFile, isExcelFile, sheetIndex, convertedFormat, numberGenerator, bank);
        converterWizard.setWindowTitle(title);

        // The wizard must be opened on the UI thread. syncExec blocks until the dialog is closed,
        // so getConvertedFiles below reads the wizard's final result.
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable()
        {
            @Override
            public void run()
            {
                WizardDialog wizardDialog = new WizardDialog(shell, converterWizard);
                wizardDialog.open();
            }
        });

        return converterWizard.getConvertedFiles();
    }

    /**
     * Get the bank user's sequence number generator if the user exists as a bank user.
     *
     * @return the sequence number generator or null if the current user is not a bank user.
     */
    private MT101SeqNumberGenerator getSeqNumberGenerator(BankUser bankUser)
    {
        if (bankUser != null)
        {
            // The generator is seeded with the bank user's stored relative sender reference and
            // offset. Its next number is written back by storeSeqNumber.
            int serialNumber = MT101Api.getRelativeSenderReference(bankUser);
            int serialOffset = MT101Api.getSenderReferenceOffset(bankUser);
            return new MT101SeqNumberGenerator(serialNumber, 1, 9999, serialOffset);
        }
        return null;
    }

    /**
     * Store the next value for the sender reference.
     * - storing a value is only possible for a bank user
     */
    private void storeSeqNumber(BankUser bankUser, MT101SeqNumberGenerator numberGenerator)
    {
        // Only a bank user can store a value. Both arguments are null together when no bank was
        // given or the user has no bank user account.
        if ((bankUser != null) && (numberGenerator != null))
        {
            int nextSeq = numberGenerator.getNextNumberToUse();
            FileNumberHandler.storeNumber(bankUser, FileNumberHandler.FileNumber.MT101_SENDER_REFERENCE, nextSeq);
        }
    }

    /**
     * Return the setting whether batches should be created for all orders.
     *
     * @return the value of the PaymentProperties MT101_ONE_LOGICAL_FILE_PER_ORDER setting, or true if it is not set.
     */
    protected static boolean getOneLogicalFilePerOrder(BankSettings bank)
    {
        // A null bank or an unset property gives true, so one logical file per order is the
        // default.
        if (bank != null)
        {
            Boolean oneLogicalFilePerOrder = PaymentProperties.findForBank(bank).getMT101OneLogicalFilePerOrder();
            if (oneLogicalFilePerOrder != null)
            {
                return oneLogicalFilePerOrder.booleanValue();
            }
        }
        return true;
    }

    /**
     * Get the boolean value for the use of swift headers.
     */
    protected static boolean getWithSwiftHeader(BankSettings bank)
    {
        // A null bank or an unset property gives true here. BankPropertyPage.performDefaults,
        // however, resets the check box to false.
        if (bank != null)
        {
            Boolean swiftHeader = PaymentProperties.findForBank(bank).getMT101SwiftHeader();
            if (swiftHeader != null)
            {
                return swiftHeader.booleanValue();
            }
        }
        return true;
    }
}
