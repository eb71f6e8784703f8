/*
 * Filter dialog for accounts with a single search field. Each edit updates searchString, which
 * feeds both the Ebean filter expression and the filter description. The base FilterDialog drives
 * the lifecycle. createCustomArea must run before initialize, reset and storeFilter, because they
 * all use searchField. The last text entered is kept in a dialog-settings section named after the
 * dialog and restored by initialize.
 */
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

public final class AccountFilterDialog extends FilterDialog {

	private static final String SETTING_SEARCH_FIELD = "searchField";

	private Text searchField;

	private String searchString;

	/**
	 * A section of Helper's shared dialog settings; it is looked up when the instance is created,
	 * so Helper must already be initialized.
	 */
	private IDialogSettings dialogSettings = getDialogSettingsSection(
			Helper.getDialogSettings(), "AccountFilterDialog");

	public AccountFilterDialog(Shell parentShell) {

		super(parentShell, BankingApiMessages.getString(
				"Filter.accounts.title", new Object[0]), BankingApiMessages
				.getString("GeneralMessages.accounts.filterDescription",
						new Object[0]));
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		searchField = new Text(parent, SWT.BORDER);
		searchField.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		searchField.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// An empty field becomes null rather than "", so both getters receive null when
				// there is no search text.
				if (searchField.getText() != null
						&& searchField.getText().length() > 0) {
					searchString = searchField.getText();
				} else {
					searchString = null;
				}
			}
		});
		return searchField;
	}

	@Override
	protected void initialize() {
		initializeTF(SETTING_SEARCH_FIELD, searchField);
	}

	private void initializeTF(String key, Text textField) {
		initializeTextField(dialogSettings.get(key), textField);
	}

	@Override
	protected void checkPage() {
		// nothing to do
	}

	@Override
	protected void reset() {
		searchField.setText("");
		searchString = null;
	}

	@Override
	protected void storeFilter() {
		// The raw field text is stored, including an empty string, and initialize loads it back
		// into the field next time.
		dialogSettings.put(SETTING_SEARCH_FIELD, searchField.getText());
	}

	public Expression getAccountFilter() {
		// Built from searchString, which is null whenever the field is empty.
		return Account.getFilterExpression(searchString, true);
	}

	@Override
	public String getFilterDescription() {
		return searchString;
	}

}
