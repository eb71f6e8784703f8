/*
 * Wizard page that asks for the directory to keep user keys in, either typed, chosen with a
 * directory dialog or proposed from the workspace location. Every change to the text field runs
 * the check again, so the page is complete only while the field is not blank. getKeyDir returns
 * the trimmed text, and setUserName replaces the proposal; both need createControl to have run
 * first.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.preferences.PreferenceConstants;

import java.io.File;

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

/**
 * The wizard page that collects the directory to store the user keys in.
 *
 */
public class DirectoryPage extends WizardPage {

	private Text keyDir;

	private Button keyDirBrowse;

	protected DirectoryPage(String pageName) {
		super(pageName, Messages.getString("SetupWizard.keyDirectory"), null);
	}

	@Override
	public void createControl(Composite parent) {
		setDescription(Messages.getString("SetupWizard.directory.description"));

		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		GridLayout layout = new GridLayout(3, false);
		container.setLayout(layout);

		Label keyDirLabel = new Label(container, SWT.NONE);
		keyDirLabel.setText(Messages.getString("SetupWizard.keyDirectory"));

		keyDir = new Text(container, SWT.BORDER);
		keyDir.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		keyDir.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				checkKeyDir();
			}
		});

		keyDirBrowse = new Button(container, SWT.PUSH);
		keyDirBrowse.setText(Messages.getString("SetupWizard.directory.browse"));
		keyDirBrowse.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dd = new DirectoryDialog(keyDir.getShell(), SWT.OPEN);
				// A cancelled dialog returns null and leaves the text unchanged; the check still
				// runs.
				String newDir = dd.open();
				if (newDir != null) {
					keyDir.setText(newDir);
				}
				checkKeyDir();
			}

		});

		// When proposing is enabled, the default is the instance location's path plus keys and the
		// user name. The name comes from the application property, trimmed, or else from the JVM
		// user.name. Setting the text also triggers checkKeyDir.
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.PROPOSE_KEY_DIR)) {
			String userName = System.getProperty("de.garvovio.banking.user.name");
			if ((userName == null) || (userName.trim().length() == 0)) {
				userName = System.getProperty("user.name");
			} else {
				userName = userName.trim();
			}
			keyDir.setText(Platform.getInstanceLocation().getURL().getFile() + "keys" + File.separator + userName);
			setPageComplete(true);
		} else {
			// Without a proposal the field starts empty and the page incomplete, but no error
			// shows until the user edits the field.
			setPageComplete(false);
		}
	}

	public void setUserName(String userName) {
		// Builds the same path as the proposal in createControl, and the text change triggers the
		// check again.
		keyDir.setText(Platform.getInstanceLocation().getURL().getFile() + "keys" + File.separator + userName);
	}

	public String getKeyDir() {
		return keyDir.getText().trim();
	}

	private void checkKeyDir() {
		String dir = keyDir.getText();
		// A blank or whitespace-only entry shows an error and blocks the page; anything else
		// clears the error.
		if ((dir == null) || (dir.trim().length() == 0)) {
			setErrorMessage(Messages.getString("SetupWizard.keyDirectory.error.empty"));
			setPageComplete(false);
		} else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

}
