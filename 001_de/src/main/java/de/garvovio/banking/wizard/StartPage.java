/*
 * Builds the opening choice page of setup. Its three-column grid holds a header, two radio buttons
 * and a directory row. "First INI" is preselected. The import option, its directory field and its
 * browse button are all created disabled. Their listeners would enable browsing while import is
 * selected and copy a chosen directory into the field.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/** Select the restore workspace. */
public class StartPage extends WizardPage {

	private Text importDir;
	private Button importDirBrowse;

	protected StartPage(String pageName) {
		// The page uses the wizard title and has no image.
		super(pageName, Messages.getString("SetupWizard.title"), null);
	}

	@Override
	public void createControl(Composite parent) {
		setDescription(Messages.getString("SetupWizard.start.description")); //$NON-NLS-1$

		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// The header and both radio buttons span all three columns. The label, text field and
		// browse button share one row.
		container.setLayout(new GridLayout(3, false));

		Label header = new Label(container, SWT.WRAP);
		header.setText(Messages.getString("SetupWizard.start.message"));
		GridData headerGridData = new GridData(SWT.FILL, 0, true, false, 3, 1);
		// widthHint limits the width of the wrapping header so that the long text breaks into
		// lines instead of widening the dialog.
		headerGridData.widthHint = 300;
		header.setLayoutData(headerGridData);

		// do the first ini
		Button firstIni = new Button(container, SWT.RADIO);
		firstIni.setText(BankingApiMessages.getString("GeneralMessages.firstini")); //$NON-NLS-1$
		firstIni.setSelection(true);
		firstIni.setLayoutData(new GridData(SWT.FILL, 0, false, false, 3, 1));

		// import (disabled)
		Button importKeys = new Button(container, SWT.RADIO);
		importKeys.setText(Messages.getString("SetupWizard.start.import")); //$NON-NLS-1$
		importKeys.setSelection(false);
		importKeys.setEnabled(false);
		importKeys.setLayoutData(new GridData(SWT.FILL, 0, false, false, 3, 1));
		importKeys.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Enables the browse button only while the import radio button is selected.
				importDirBrowse.setEnabled(((Button) e.widget).getSelection());
			}
		});

		// directory
		Label label = new Label(container, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.directory")); //$NON-NLS-1$

		importDir = new Text(container, SWT.BORDER);
		// Prefilled with the file part of the instance location URL, which is the current
		// workspace path.
		importDir.setText(Platform.getInstanceLocation().getURL().getFile());
		// Only the text field grabs extra horizontal space, so the label and the button keep their
		// natural width.
		importDir.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		importDir.setEnabled(false);
		importDir.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
			}
		});

		importDirBrowse = new Button(container, SWT.PUSH);
		importDirBrowse.setText(Messages.getString("SetupWizard.directory.browse"));
		importDirBrowse.setEnabled(false);
		importDirBrowse.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dlg = new DirectoryDialog(importDir.getShell(),
					SWT.OPEN);
				String dir = dlg.open();
				// A null result means the dialog was cancelled, so the field is left unchanged.
				if (dir != null)
					importDir.setText(dir);
			}
		});
	}
}
