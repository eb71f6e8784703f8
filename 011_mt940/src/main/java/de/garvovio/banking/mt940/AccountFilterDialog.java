package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.database.vo.Account;

import io.ebean.Expression;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to set the account filter criteria.
 */
public final class AccountFilterDialog extends FilterDialog {

    private static final String SETTING_SEARCH_FIELD = "searchField";
    
    /**
     *  the text field with the search string
     */
    private Text searchField;

    /**
     * the search string (or <code>null</code>)
     */
    private String searchString;

    /**
     * Settings are kept in their own section named "AccountFilterDialog". storeFilter writes under
     * SETTING_SEARCH_FIELD and initialize reads the same key back.
     */
    private IDialogSettings dialogSettings = 
        getDialogSettingsSection(Helper.getDialogSettings(), "AccountFilterDialog");

    /**
     * Create a new AccountFilterDialog.
     * 
     * @param parentShell the parent shell
     */
    public AccountFilterDialog(final Shell parentShell) {
        super(parentShell, 
            BankingApiMessages.getString("Filter.accounts.title"), 
            BankingApiMessages.getString("GeneralMessages.accounts.filterDescription"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Control createCustomArea(final Composite parent) {
        this.searchField = new Text(parent, SWT.BORDER);
        this.searchField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        this.searchField.addModifyListener(new ModifyListener() {
            public void modifyText(final ModifyEvent e) {
                // An empty field is mapped to null, never to an empty string. The filter
                // expression and the description then both see null when nothing is typed.
                if (AccountFilterDialog.this.searchField.getText() != null 
                    && AccountFilterDialog.this.searchField.getText().length() > 0) {
                    AccountFilterDialog.this.searchString = AccountFilterDialog.this.searchField.getText();
                } else {
                    AccountFilterDialog.this.searchString = null;
                }
            }
        });
        
        // The search field itself is the custom area control handed back to the dialog.
        return this.searchField;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        initializeTF(SETTING_SEARCH_FIELD, this.searchField);
    }

    /**
     * set the text field to the saved value.
     * 
     * @param key the key
     * @param tf the text field
     */
    private void initializeTF(final String key, final Text tf) {
        initializeTextField(this.dialogSettings.get(key), tf);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void checkPage() {
        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void reset() {
        // searchString is also cleared directly, so it is null right after reset.
        this.searchField.setText("");
        this.searchString = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void storeFilter() {
        // The raw text is stored, including an empty string, so a cleared field is restored as
        // cleared.
        this.dialogSettings.put(SETTING_SEARCH_FIELD, this.searchField.getText());
    }

    /**
     * @return the filter expression for the current filter settings of this dialog
     */
    public Expression getAccountFilter() {
        return Account.getFilterExpression(this.searchString, true);
    }
    
    /**
     * @return the filter description
     */
    public String getFilterDescription() {
        // This is null when the search field is empty.
        return this.searchString;
    }

}
