package de.garvovio.banking.core;

import de.garvovio.banking.application.Activator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for one search text. The last text entered is kept in the dialog settings under the name
 * given, and offered again the next time.
 */
public class SimpleTextFilterDialog extends FilterDialog {

	private static final String SEARCH_STRING = "searchString"; //$NON-NLS-1$

	private final IDialogSettings settings;
	private Text searchText;
	private String searchString;

	/**
	 * @param parentShell the parent shell
	 * @param title the title of the dialog
	 * @param description the text above the search field
	 * @param settingsName the name of the dialog settings section
	 */
	public SimpleTextFilterDialog(Shell parentShell, String title, String description, String settingsName) {
		super(parentShell, title, description);
		settings = getDialogSettingsSection(Activator.getDefault().getDialogSettings(), settingsName);
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		comp.setLayout(new GridLayout(2, false));
		new Label(comp, SWT.NONE).setText(GeneralTexts.DEFAULT.TEXT + ":"); //$NON-NLS-1$
		searchText = new Text(comp, SWT.BORDER);
		searchText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Dialog.applyDialogFont(comp);
		return comp;
	}

	@Override
	protected void initialize() {
		String last = settings.get(SEARCH_STRING);
		initializeTextField(last, searchText);
		searchText.setFocus();
	}

	@Override
	protected void checkPage() {
	}

	@Override
	protected void reset() {
		searchText.setText(""); //$NON-NLS-1$
	}

	@Override
	protected void storeFilter() {
		searchString = searchText.getText().trim();
		settings.put(SEARCH_STRING, searchString);
	}

	/**
	 * @return the text entered, an empty text if the filter was reset
	 */
	public String getSearchString() {
		return searchString;
	}
}
