/*
 * Builds the one wizard page that gathers an import file path, an import mode and, when more than
 * one tenant exists, a tenant. The text field and the browse button both write the shared
 * importFile field and then rerun checkPageComplete, which marks the page complete only when the
 * path names an existing regular file. The mode and tenant combos update importMode and tenant by
 * looking up the selected text. The wizard reads the three choices through the getters once the
 * page is finished.
 */
package de.garvovio.banking.imports;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Tenant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class ImportPage extends WizardPage {
    /**
     * Passed to the file dialog as filter extensions: the first entry matches only a file with
     * exactly that name, the second matches any file.
     */
    private static final String[] FILE_FILTER_NAMES = new String[] { "recipients.ini",
            "*" };
    private String importFile;
    
    /**
     * Each mode pairs a localized label, looked up once when the enum is initialized, with a fixed
     * combo position; the indices 0 to 2 follow declaration order, so adding the modes in values()
     * order at those indices keeps labels and positions aligned.
     */
    public enum ImportMode {
        OVERWRITE("ImportPage.importMode.overwrite", 0),
        KEEP("ImportPage.importMode.keep", 1),
        ADDITIONAL("ImportPage.importMode.additional", 2);
        
        private final String displayValue;
        private final int comboBoxIndex;
        
        ImportMode(final String i18nKey, final int comboBoxIndex) {
            this.displayValue = Messages.getString(i18nKey);
            this.comboBoxIndex = comboBoxIndex;
        }
        
        public String getDisplayValue() {
            return displayValue;
        }
        
        public int getComboBoxIndex() {
            return comboBoxIndex;
        }
    }
    
    /**
     * The initial mode, preselected in the combo through its index.
     */
    private ImportMode importMode = ImportMode.OVERWRITE;
    /**
     * Stays null when the tenant combo is not built; getTenant then falls back to the first
     * tenant.
     */
    private Tenant tenant;
    
    public ImportPage() {
        super("importpage");
        setTitle(Messages.getString("ImportPage.title"));
        setDescription(Messages.getString("ImportPage.description"));
    }
    
    @Override
    public void createControl(final Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        // Three columns: label, input and a third cell for the browse button; rows with only two
        // widgets are filled up so the next row starts in the first column.
        composite.setLayout(new GridLayout(3, false));
        setControl(composite);
        
        final Label text = new Label(composite, SWT.WRAP);
        text.setText(Messages.getString("ImportPage.info"));
        final GridData textData = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
        // Gives the wrapping label a preferred width, so long text wraps instead of widening the
        // dialog.
        textData.widthHint = 300;
        text.setLayoutData(textData);
        
        final Label fileLabel = new Label(composite, SWT.NONE);
        fileLabel.setText(BankingApiMessages.getString("GeneralMessages.file"));
        
        final Text fileText = new Text(composite, SWT.BORDER);
        fileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Every edit stores the raw text and revalidates, so the page's completion follows typed
        // paths as well as browsed ones.
        fileText.addModifyListener(new ModifyListener() {
            public void modifyText(final ModifyEvent e) {
                importFile = fileText.getText();
                checkPageComplete();
            }
        });
        
        final Button button = new Button(composite, SWT.NONE);
        button.setText(BankingApiMessages.getString("GeneralMessages.browse"));
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                FileDialog dlg = new FileDialog(button.getShell(), SWT.OPEN);
                dlg.setFilterExtensions(FILE_FILTER_NAMES);
                // The current path is reused as the dialog's starting location.
                if (importFile != null) {
                    dlg.setFilterPath(importFile);
                }
                // open returns null when the dialog is cancelled; importFile then becomes null and
                // the page stays incomplete until a path is entered or chosen again.
                importFile = dlg.open();
                if (importFile != null) {
                    // setText fires the modify listener, which stores the same path and validates
                    // again.
                    fileText.setText(importFile);
                }
                checkPageComplete();
            }
        });
        
        final Label importModeLabel = new Label(composite, SWT.NONE);
        importModeLabel.setText(Messages.getString("ImportPage.importMode"));
        
        final Combo importModeCombo = new Combo(composite, SWT.DROP_DOWN
                | SWT.READ_ONLY);
        importModeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        for (final ImportMode mode : ImportMode.values()) {
            importModeCombo.add(mode.getDisplayValue(), mode.getComboBoxIndex());
        }
        importModeCombo.select(this.importMode.getComboBoxIndex());
        // Normal and default selection (for example pressing Enter) both go through the same
        // lookup by display text.
        importModeCombo.addSelectionListener(new SelectionListener() {
            public void widgetSelected(final SelectionEvent e) {
                setImportModeByDisplayValue(importModeCombo.getText());
            }
            
            public void widgetDefaultSelected(final SelectionEvent e) {
                setImportModeByDisplayValue(importModeCombo.getText());
            }
        });

        if (Util.getTenants().size() > 1) {
            // Empty filler for the third cell of the mode row, so the tenant label starts a new
            // row.
            new Label(composite, SWT.NONE);
            
            final Label tenantLabel = new Label(composite, SWT.NONE);
            tenantLabel.setText(GeneralTexts.DEFAULT.TENANT);
            
            final Combo tenantCombo = new Combo(composite, SWT.DROP_DOWN
                    | SWT.READ_ONLY);
            tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                    false));
            // Maps each shown name to its tenant; if two tenants share a name, both entries appear
            // in the combo but both resolve to the one added last.
            final Map<String, Tenant> tenantMap = new HashMap<String, Tenant>();
            for (final Tenant tenant : Util.getTenants()) {
                final String name = tenant.getName();
                tenantMap.put(name, tenant);
                tenantCombo.add(name);
            }
            // The first tenant is preselected and stored, so tenant is non-null whenever this
            // combo exists.
            tenantCombo.select(0);
            tenant = tenantMap.get(tenantCombo.getText());
            tenantCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent event) {
                    tenant = tenantMap.get(tenantCombo.getText());
                }
            });
        }
        
        // Runs once at creation; because importFile is still null, the page opens showing the
        // no-file message and is incomplete.
        checkPageComplete();
        Dialog.applyDialogFont(composite);
    }
    
    /**
     * Builds a new File on each call from the stored path, or returns null if no path has been
     * set.
     */
    public File getImportFile() {
        if (importFile == null) {
            return null;
        }
        return new File(importFile);
    }
    
    public ImportMode getImportMode() {
        return importMode;
    }
    
    /**
     * When no tenant was chosen (for example, there was only one tenant and no combo was built),
     * the first entry of Util.getTenants() is returned.
     */
    public Tenant getTenant() {
        if (tenant != null) {
            return tenant;
        }
        return Util.getTenants().get(0);
    }
    
    /**
     * Compares the shown label with each mode's localized label and takes the first match; if no
     * label matches, importMode becomes null.
     */
    private void setImportModeByDisplayValue(final String displayValue) {
        for (final ImportMode mode : ImportMode.values()) {
            if (mode.displayValue.equals(displayValue)) {
                importMode = mode;
                return;
            }
        }
        importMode = null;
    }
    
    /**
     * Checks in order: a missing or empty path, then whether the path is an existing regular file
     * (a directory fails here), and only then clears the message and completes the page.
     */
    private void checkPageComplete() {
        if (importFile == null || "".equals(importFile)) {
            setErrorMessage(BankingApiMessages.getString("GeneralMessages.noImportFile"));
            setPageComplete(false);
        } else if (!new File(importFile).isFile()) {
            setErrorMessage(BankingApiMessages.getString("GeneralMessages.importFileDoesNotExist"));
            setPageComplete(false);
        } else {
            setErrorMessage(null);
            setPageComplete(true);
        }
    }
}
