/*
 * Imports a bank statement file chosen on the single ImportPage into the selected bank's
 * cash-management data. performFinish maps the combo selection to the banks array, looks up that
 * bank's statement format and runs an ImportRun in the wizard container with a progress monitor.
 * ImportRun picks the CAMT.053 or MT940 processor, finishes the reporter and records any exception
 * instead of throwing it. performFinish then either shows that exception on the page and keeps the
 * wizard open, or saves the bank and file to the dialog settings.
 */
package de.garvovio.banking.ds.cm;

import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.OpenLogFileDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.Camt053Processing;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.api.MT940Processing;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.format.swift.ParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * A import wizard for bank statements in different file formats
 */
public class StatementImportWizard extends BLWizard implements IImportWizard
{
  private static final String STATEMENT_IMPORT_WIZARD = "StatementImportWizard";
  /**
   * Dialog-settings keys; ImportPage reads the same literals back, so both must change together.
   */
  private static final String BANK = "bank";
  private static final String FILE = "file";

  private final WizardPage importPage = new ImportPage(this, "importPage");
  /**
   * Created and filled by ImportPage.createControl. Combo item i is the name of banks[i], an order
   * that performFinish relies on.
   */
  Combo bankCombo;
  Text fileTF;
  Bank[] banks;

  /**
   * Creates a StatementImportWizard
   */
  public StatementImportWizard()
  {
    super();
    addPage(importPage);
    // Needed so the container can show progress while the ImportRun runs.
    setNeedsProgressMonitor(true);
    initializeDialogSettings();
  }

  /**
   * @see de.garvovio.banking.core.BLWizard#getWizardName()
   */
  protected String getWizardName()
  {
    return STATEMENT_IMPORT_WIZARD;
  }

  /** {@inheritDoc} */
  public void init(IWorkbench w, IStructuredSelection s)
  {
  }

  /**
   * Import the selected bank statement file
   * 
   * @return true iff the import terminated successfully
   */
  public boolean performFinish()
  {
    try
    {
      String filename = fileTF.getText();
      // The combo is read-only and its items were added in array order, so the selection index
      // addresses the matching bank.
      Bank bank = banks[bankCombo.getSelectionIndex()];
      CMBank.StatementFormat format = CMBank.get(bank.getBankSettings()).getStatementFormat();
      
      ImportRun importRun = new ImportRun(bank, format, filename);
      // fork and cancelable are both true, so the import runs off the UI thread and the dialog
      // offers a cancel button. ImportRun catches its own exceptions and stores them.
      getContainer().run(true, true, importRun);
      
      Exception exception = importRun.getException();
      if (exception != null)
      {
        importPage.setErrorMessage(importRun.getException().toString());
        return false;
      }

      // Settings are written only after a successful import, so a failed run keeps the previous
      // choices.
      IDialogSettings dis = getDialogSettings();
      if (dis != null)
      {
        dis.put(BANK, bankCombo.getText());
        dis.put(FILE, filename);
      }

      return true;
    }
    catch (InvocationTargetException e)
    {
      // Anything thrown out of ImportRun.run arrives wrapped, so its cause is shown instead of the
      // wrapper.
      importPage.setErrorMessage(e.getCause().toString());
      return false;
    }
    catch (Exception e)
    {
      // Also covers an InterruptedException from the container and failures while reading the
      // selection.
      importPage.setErrorMessage(e.toString());
      return false;
    }
  }

  
  //
  // Private class
  private class ImportRun implements IRunnableWithProgress
  {
    //
    // Constants
    private static final int BLOCK_SIZE = 60*1024;
    //
    // Attributes
    private final Bank bank;
    private final String file;
    private final CMBank.StatementFormat format;
    
    /**
     * Set by the catch blocks of run and read by performFinish after run returns; null means
     * success.
     */
    private Exception error = null;

    /**
     * Creates a IRunnableWithProgress
     * 
     * @param bank the bank
     * @param format the format
     * @param file the file to import
     */
    public ImportRun(Bank bank, CMBank.StatementFormat format, String file)
    {
      this.bank = bank;
      this.file = file;
      this.format = format;
    }

    /**
     * @return the exception that occurs during the import run
     */
    public Exception getException()
    {
      return error;
    }

    /** {@inheritDoc} */
    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException,
        InterruptedException
    {
      CmReporterEclipse reporter;

      InputStream in = null;
      ZipProcessingResult processingResult = null;
      boolean showLogFile = false;

      try
      {
        try
        {
          // Create the reporter
          reporter = new CmReporterEclipse(CmReporter.Mode.IMPORT_STATEMENT);

          int block = 0;
          int blockSize = 60 * 1024;
          File inFile = new File(file);
          // The task total is the file size in 61440-byte blocks, rounded down. A 200000-byte file
          // gives 3, and a file under 61440 bytes gives 0.
          int blockCount = ((int) inFile.length()) / blockSize;
          monitor.beginTask(Messages.getString("StatementImportWizard.title"), blockCount);
          
          in = Files.newInputStream(Paths.get(file));
          switch (format)
          {
            case CAMT053:
              Camt053Processing camt053Processing = new Camt053Processing(bank.getBankSettings(),
                  reporter, Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore());
              camt053Processing.process(in);
              processingResult = camt053Processing.getProcessingResult();
              // A log file dialog is offered only for a CAMT.053 result that has errors; MT940
              // imports never set this flag.
              showLogFile = processingResult != null && processingResult.hasErrors();
              break;

            case MT940:
              MT940Processing mt940Processing = new MT940Processing(bank.getBankSettings(),
                  reporter, Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore());
              mt940Processing.process(in);
              break;

            case CFONB120:
              // TODO
              throw new RuntimeException("NOT YET IMPLEMENTED!");
          }
          
          if (showLogFile)
          {
            Locale locale = Locale.getDefault();
            // Shown before the reporter is finished and before the result is evaluated.
            OpenLogFileDialog.open(getShell(), processingResult.getDialogTitle(locale), processingResult.getDialogMessage(locale));
          }
          
          reporter.finishProcessing(Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
        }
        finally
        {
          // Closes the input stream whether processing succeeded or threw, before the catch blocks
          // below run.
          Util.closeStream(in);
        }

        // Evaluated after the stream is closed; processingResult is non-null whenever showLogFile
        // is true.
        if (showLogFile)
          processingResult.evaluateResult(Helper.getBLLogger(), Locale.getDefault());
      }
      catch (IOException e)
      {
        // Each failure is logged with a status matching its kind and stored in error, so
        // performFinish can report it on the page.
        Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, "IOException", e));
        error = e;
      }
      catch (CoreException e)
      {
        Helper.getLog().log(e.getStatus());
        error = e;
      }
      catch (ParseException e)
      {
        Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, "ParseException", e));
        error = e;
      }
      catch (Exception e)
      {
        Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, "Exception", e));
        error = e;
      }
    }
  }
}
