/*
 * Offers an import wizard in which the user picks a file and, when several tenants exist, a
 * tenant, and then imports that file in a background job. The constructor adds only a
 * no-permission page when the current user may not view account statements. Otherwise it attaches
 * a persistent dialog settings section and the file page. The page keeps the chosen file in a
 * field that the text box and the browse dialog both update. checkPage turns that field into the
 * page's error message and completion flag. performFinish reads the file and tenant from the page,
 * schedules the import and stores the path so the next opening prefills it.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.api.ConversionHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

public class ConversionImportWizard extends Wizard implements IImportWizard {

  /**
   * Key under which the last chosen path is kept in the wizard's settings section; it is written
   * on browse and on finish and read back when the page is built.
   */
  private static final String FILE = "file";
  /**
   * Stays null when the user lacks permission, because only the no-permission page is added in
   * that case.
   */
  private FileSelectionPage filePage;

  public ConversionImportWizard() {
    super();
    final String title = Messages.getString("ConversionImportWizard.title");
    setWindowTitle(title);
    if (!PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser())) {
      addPage(new NoPermissionPage(title));
    } else {
      IDialogSettings wizardSettings = Helper.getDialogSettings();
      IDialogSettings section = wizardSettings.getSection("ConversionImportWizard");
      // Reuses the named section when it exists and creates it on first use, so the stored path
      // survives between openings.
      if (section == null) {
        section = wizardSettings.addNewSection("ConversionImportWizard");
      }
      setDialogSettings(section);
      filePage = new FileSelectionPage();
      addPage(filePage);
    }
  }

  @Override
  public void init(final IWorkbench workbench, final IStructuredSelection selection) {
    // empty
  }

  @Override
  public boolean performFinish() {
    final File importFile = filePage.getSelectedFile();
    final Tenant tenant = filePage.getTenant();
    // Checks the file again because it may have changed since the page was marked complete;
    // returning false keeps the wizard open.
    if (importFile != null && importFile.exists() && importFile.isFile()) {
      // The import runs off the UI thread. On an IOException the job returns an error status
      // carrying the message and the exception, and the view is not refreshed.
      Job importJob = new Job(Messages.getString("ConversionImportWizard.title")) {

        @Override
        protected IStatus run(final IProgressMonitor monitor) {
          try {
            ConversionHelper.importConversion(importFile, tenant).save();
          } catch (IOException e) {
            return new org.eclipse.core.runtime.Status(IStatus.ERROR, Helper.PLUGIN_ID, 0,
                Messages.getString("ConversionImportWizard.error"), e);
          }
          // Refreshes the view only after save has returned without an IOException.
          ConversionView.refresh();
          return org.eclipse.core.runtime.Status.OK_STATUS;
        }
      };
      // Marks the job as started by the user, so the workbench shows its progress to them.
      importJob.setUser(true);
      importJob.schedule();
      IDialogSettings settings = getDialogSettings();
      if (settings != null) {
        // Stores the path read back by createControl, so the text box starts with the last
        // imported file.
        settings.put(FILE, importFile.getPath());
      }
      return true;
    }
    return false;
  }

  private final class FileSelectionPage extends WizardPage {

    /**
     * Set from the text box or the browse dialog; null while the text is empty.
     */
    private File selectedFile;
    private Combo tenantCombo;
    /**
     * Keyed by tenant name. With duplicate names, the later tenant replaces the earlier one in the
     * map, so both combo entries resolve to the later tenant.
     */
    private Map<String, Tenant> tenantMap;

    public FileSelectionPage() {
      super("ConversionImportPage");
    }

    @Override
    public void createControl(final Composite parent) {
      setDescription(BankingApiMessages.getString("GeneralMessages.selectFileToImport", new Object[0]));
      setTitle(Messages.getString("ConversionImportWizard.title"));
      Composite result = new Composite(parent, SWT.NONE);
      setControl(result);
      result.setLayout(new GridLayout(3, false));

      Label infoLabel = new Label(result, SWT.WRAP);
      infoLabel.setText(Messages.getString("ConversionImportWizard.info"));
      // The info label spans all three grid columns; the width hint of 300 gives the wrapping
      // label a width to break lines at.
      GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
      gridData.widthHint = 300;
      infoLabel.setLayoutData(gridData);

      Label fileLabel = new Label(result, SWT.NONE);
      fileLabel.setText(BankingApiMessages.getString("GeneralMessages.file", new Object[0]));

      final Text fileText = new Text(result, SWT.BORDER);
      fileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      fileText.addModifyListener(new ModifyListener() {

        @Override
        public void modifyText(ModifyEvent e) {
          // Empty text yields null rather than a File for "", so checkPage reports a missing file
          // instead of a nonexistent one.
          if (fileText.getText() != null && fileText.getText().length() > 0) {
            selectedFile = new File(fileText.getText());
          } else {
            selectedFile = null;
          }
          // Passes true so that clearing the field also shows the no-file message.
          checkPage(true);
        }
      });

      final Button browseButton = new Button(result, SWT.NONE);
      browseButton.setText(BankingApiMessages.getString("GeneralMessages.browse", new Object[0]));
      browseButton.addSelectionListener(new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent e) {
          FileDialog dialog = new FileDialog(browseButton.getShell(), SWT.OPEN);
          File f = new File(fileText.getText());
          // Opens the dialog in the typed directory, or in the parent of a typed file; for
          // example, "/data/in.sta" starts it in "/data".
          if (f.isDirectory()) {
            dialog.setFilterPath(f.getAbsolutePath());
          } else {
            dialog.setFilterPath(f.getParent());
          }
          // The dialog returns the chosen path, or null when it is cancelled, in which case the
          // text and the settings stay unchanged.
          String directory = dialog.open();
          if (directory != null) {
            // setText fires the modify listener above, which already updates selectedFile and
            // rechecks the page before the following lines run.
            fileText.setText(directory);
            if (directory != null && directory.length() > 0) {
              selectedFile = new File(directory);
            } else {
              selectedFile = null;
            }
            if (getDialogSettings() != null) {
              // Saves the path as soon as it is browsed, not only when the wizard finishes.
              getDialogSettings().put(FILE, directory);
            }
          }
          checkPage(true);
        }
      });
      // TenantChooser
      if (Util.getTenants().size() > 1) {
        Label tenantLabel = new Label(result, SWT.NONE);
        tenantLabel.setText(GeneralTexts.DEFAULT.TENANT);
        tenantCombo = new Combo(result, SWT.DROP_DOWN | SWT.READ_ONLY);
        initializeTenants();
        tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // An empty label fills the third grid column, so the tenant row lines up with the file
        // row.
        new Label(result, SWT.NONE);
        tenantCombo.select(0);
      }
      // init text if it exists in dialogsettings
      IDialogSettings setting = getDialogSettings();
      if (setting != null) {
        String initValue = setting.get(FILE);
        if (initValue != null) {
          // setText triggers the modify listener, so a stored path that no longer exists shows its
          // error at once.
          fileText.setText(initValue);
        }
      }

      // Passes false so a fresh page with no file is only marked incomplete, without an error
      // message.
      checkPage(false);
    }

    public File getSelectedFile() {
      return selectedFile;
    }

    private void initializeTenants() {
      tenantMap = new HashMap<>();
      // Clears the combo before refilling it from Util.getTenants, so calling this again does not
      // duplicate entries.
      tenantCombo.removeAll();
      for (Tenant tenant : Util.getTenants()) {
        final String text = tenant.getName();
        tenantMap.put(text, tenant);
        tenantCombo.add(text);
      }
    }

    private Tenant getTenant() {
      if (tenantCombo != null) {
        // Looks the tenant up by the combo's visible text, which is the tenant name.
        return tenantMap.get(tenantCombo.getText());
      }
      return Util.getTenants().get(0);
    }

    /**
     * Sets one of three states: no file (a message only when requested), a path that is not an
     * existing file, or valid, which clears the error and completes the page.
     */
    private void checkPage(boolean doSetErrorMessage) {
      if (selectedFile == null) {
        if (doSetErrorMessage) {
          setErrorMessage(BankingApiMessages.getString("GeneralMessages.noImportFile", new Object[0]));
        }
        setPageComplete(false);
      } else if (!(selectedFile.isFile() && selectedFile.exists())) {
        setErrorMessage(BankingApiMessages.getString("GeneralMessages.importFileDoesNotExist", new Object[0]));
        setPageComplete(false);
      } else {
        setErrorMessage(null);
        setPageComplete(true);
      }
    }

  }

}
