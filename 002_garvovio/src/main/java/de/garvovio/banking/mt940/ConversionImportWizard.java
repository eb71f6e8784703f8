/*
 * Import wizard that takes a file, plus a tenant when more than one exists, and imports it as a
 * conversion in a background job. If the user lacks the statement-view permission, the constructor
 * adds only a NoPermissionPage. Otherwise it attaches a dialog settings section and adds
 * FileSelectionPage. That page keeps selectedFile in step with the text field and the browse
 * dialog, and checkPage allows finishing only for an existing regular file. performFinish
 * schedules a job that calls ConversionHelper.importConversion(...).save() and then refreshes
 * ConversionView. It also stores the file path so the next run of the wizard starts with it filled
 * in.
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
   * Dialog settings key for the last file path; createControl reads it back to prefill the file
   * field.
   */
  private final static String FILE = "file"; //$NON-NLS-1$
  /**
   * Stays null when the permission check fails and only NoPermissionPage is added.
   */
  private FileSelectionPage filePage;
  
  public ConversionImportWizard() {
    String title = Messages.getString("ConversionImportWizard.title"); //$NON-NLS-1$
    setWindowTitle(title);
    if (!PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser())) {
      addPage(new NoPermissionPage(title));
      return;
    }
    final IDialogSettings dialogSettings = Helper.getDialogSettings();
    IDialogSettings section = dialogSettings
        .getSection("ConversionImportWizard"); //$NON-NLS-1$
    // The section is created on first use, so it exists on every later run of the wizard.
    if (section == null) {
      section = dialogSettings.addNewSection("ConversionImportWizard"); //$NON-NLS-1$
    }
    setDialogSettings(section);
    
    filePage = new FileSelectionPage();
    addPage(filePage);
  }  

  @Override
  public void init(final IWorkbench workbench,
      final IStructuredSelection selection) {
    // do nothing
  }

  @Override
  public boolean performFinish() {
    final File importFile = filePage.getSelectedFile();
    final Tenant tenant = filePage.getTenant();
    // The file is checked again at finish time; returning false keeps the wizard open.
    if (importFile != null && importFile.exists() && importFile.isFile()) {
      final Job job = new Job(Messages.getString("ConversionImportWizard.title")) { //$NON-NLS-1$
        @Override
        protected IStatus run(final IProgressMonitor monitor) {
          try {
            // Runs on the job thread. An IOException becomes an ERROR status carrying the
            // exception, and the view is refreshed only on success.
            ConversionHelper.importConversion(importFile, tenant).save();
          } catch (IOException e) {
            return new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, Messages.getString("ConversionImportWizard.error"), e); //$NON-NLS-1$
          }
          ConversionView.refresh();
          return Status.OK_STATUS;
        }
      };
      job.setUser(true);
      job.schedule();
      // The path is saved when the job is scheduled, whatever the outcome of the import.
      final IDialogSettings dialogSettings = getDialogSettings();
      if (dialogSettings != null) {
        dialogSettings.put(FILE, importFile.getPath());
      }
      return true;
    }
    return false;
  }  
  
  private final class FileSelectionPage extends WizardPage {
    private File selectedFile;
    private Combo tenantCombo;
    /**
     * Maps each displayed tenant name to its tenant. If two tenants share a name, both names
     * appear in the combo but both resolve to the one added last.
     */
    private Map<String, Tenant> tenantMap;

    public FileSelectionPage() {
      super("ConversionImportPage"); //$NON-NLS-1$
    }

    @Override
    public void createControl(final Composite parent) {
      setDescription(BankingApiMessages.getString("GeneralMessages.selectFileToImport")); //$NON-NLS-1$
      setTitle(Messages.getString("ConversionImportWizard.title")); //$NON-NLS-1$
      Composite composite = new Composite(parent, SWT.NONE);
      setControl(composite);
      final GridLayout gridLayout = new GridLayout();
      // The three columns hold label, text field and browse button. The info label spans all
      // three, and the tenant row uses a label, the combo and an empty filler label.
      gridLayout.numColumns = 3;  
      composite.setLayout(gridLayout);

      final Label infoLabel = new Label(composite, SWT.WRAP);
      infoLabel.setText(Messages.getString("ConversionImportWizard.info")); //$NON-NLS-1$
      GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
      gd.widthHint = 300;
      infoLabel.setLayoutData(gd);

      final Label fileLabel = new Label(composite, SWT.NONE);
      fileLabel.setText(BankingApiMessages.getString("GeneralMessages.file")); //$NON-NLS-1$

      final Text fileText = new Text(composite, SWT.BORDER);
      fileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      fileText.addModifyListener(new ModifyListener() {
        @Override
        public void modifyText(final ModifyEvent e) {
          // Empty text clears selectedFile, so checkPage reports that no file was chosen.
          if (fileText.getText() != null && fileText.getText().length() > 0) {
            selectedFile = new File(fileText.getText());
          } else {
            selectedFile = null;
          }
          checkPage(true);
        }
      });
      final Button browseButton = new Button(composite, SWT.NONE);
      browseButton.setText(BankingApiMessages.getString("GeneralMessages.browse")); //$NON-NLS-1$
      browseButton.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(final SelectionEvent e) {
          final FileDialog fileDialog = new FileDialog(browseButton.getShell(),
              SWT.OPEN);
          // A directory is used as the start folder; otherwise its parent is used, which is null
          // for an empty field.
          final File currentFileEntry = new File(fileText.getText());
          if (currentFileEntry.isDirectory()) {
            fileDialog.setFilterPath(currentFileEntry.getAbsolutePath());
          } else {
            fileDialog.setFilterPath(currentFileEntry.getParent());
          }
          final String fileName = fileDialog.open();
          if (fileName != null) {
            // setText also fires the modify listener, which updates selectedFile and checks the
            // page.
            fileText.setText(fileName);
            if (fileName != null && fileName.length() > 0) {
              selectedFile = new File(fileName);
            } else {
              selectedFile = null;
            }
            // The chosen path is saved to the settings right away, before finish.
            if (ConversionImportWizard.FileSelectionPage.this.getDialogSettings() != null) {
              ConversionImportWizard.FileSelectionPage.this
                  .getDialogSettings().put(ConversionImportWizard.FILE, fileName);

            }
          }
          checkPage(true);
        }
      });

      // The tenant row appears only when there is more than one tenant. Otherwise tenantCombo
      // stays null and getTenant falls back to the first tenant.
      if (Util.getTenants().size() > 1) {
        Label tenantLabel = new Label(composite, SWT.NONE);
        tenantLabel.setText(GeneralTexts.DEFAULT.TENANT);
        tenantCombo = new Combo(composite, SWT.READ_ONLY | SWT.DROP_DOWN);
        initializeTenants();
        tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // An empty label fills the third column of the tenant row.
        new Label(composite, SWT.NONE);
        // Selects the first tenant, so getTenant finds a name in tenantMap even if the user never
        // opens the combo.
        tenantCombo.select(0);
      }
      
      final IDialogSettings dialogSettings = getDialogSettings();
      if (dialogSettings != null) {
        final String file = dialogSettings.get(ConversionImportWizard.FILE);
        if (file != null) {
          // Prefilling fires the modify listener, which validates the page and shows errors for a
          // stored path that no longer exists.
          fileText.setText(file);
        }
      }
      // Without a saved path, this leaves the page incomplete but does not show a "no file" error
      // when the page first opens.
      checkPage(false);
    }
    
    public File getSelectedFile() {
      return selectedFile;
    }

    private void initializeTenants() {
      tenantMap = new HashMap<String, Tenant>();
      tenantCombo.removeAll();
      for (Tenant tenant : Util.getTenants()) {
        String tenantName = tenant.getName();
        tenantMap.put(tenantName, tenant);
        tenantCombo.add(tenantName);
      }
    }

    /**
     * Looks the tenant up by the combo's displayed text, because the combo holds only names.
     */
    private Tenant getTenant() {
      if (tenantCombo != null)
        return tenantMap.get(tenantCombo.getText());
      else
        return Util.getTenants().get(0);
    }

    /**
     * showErrors only controls the "no file" message; a path that is not an existing file always
     * shows its error.
     */
    private void checkPage(final boolean showErrors) {
      if (selectedFile == null) {
        if (showErrors) {
          setErrorMessage(BankingApiMessages.getString("GeneralMessages.noImportFile")); //$NON-NLS-1$
        }
        setPageComplete(false);
        return;
      }
        
      // A directory fails isFile, so only existing regular files complete the page.
      if (!selectedFile.isFile() || !selectedFile.exists()) {
        setErrorMessage(BankingApiMessages.getString("GeneralMessages.importFileDoesNotExist")); //$NON-NLS-1$
        setPageComplete(false);
        return;
      }

      // Clears any earlier error once a valid file is chosen.
      setErrorMessage(null);
      setPageComplete(true);
    }
  }
  
  
}
