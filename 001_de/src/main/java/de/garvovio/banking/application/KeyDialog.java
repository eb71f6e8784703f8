/*
 * Dialog that asks for the directory holding the key files, with a path field and a browse button.
 * OK stays disabled until the path names an existing directory that contains at least one
 * ".keybag" file. This is checked whenever the field changes and every 500 ms by a daemon timer,
 * which stops once the directory is found valid or getDirectory is called. On OK with a software
 * security medium, buttonPressed asks the token whether the directory is usable, first prompting
 * for the signature password if none is set. An accepted directory is kept in newDirectory.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.PasswordRunnable;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.statushandlers.StatusManager;

public class KeyDialog extends MessageDialog {

	private IFileStore directory;
	/**
	 * Directory accepted on OK. It stays null when the dialog is cancelled or the token rejects
	 * the path.
	 */
	private IFileStore newDirectory;

	public KeyDialog(IFileStore directory, Shell shell) {
		super(shell, Messages.getString("KeyDialog.title"), //$NON-NLS-1$
				null,
				Messages.getString("KeyDialog.message"), //$NON-NLS-1$
				MessageDialog.QUESTION,
				new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
		this.directory = directory;
		this.newDirectory = null;
	}

	/**
	 * Cancels the polling timer before returning, and returns null unless an OK press accepted a
	 * directory.
	 */
	public IFileStore getDirectory() {
		checkKeybagTimer.cancel();
		return newDirectory;
	}

	/**
	 * Daemon timer, so its thread does not keep the JVM alive.
	 */
	private final Timer checkKeybagTimer = new Timer(true);
	/**
	 * Last non-empty path typed or chosen; both the timer thread and buttonPressed read it.
	 */
	private String currentPath = null;
	private TimerTask timerTask = null;
	
	@Override
	protected Control createCustomArea(Composite parent) {
		final Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		comp.setLayout(new GridLayout(3, false));

		final Label label = new Label(comp, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.directory")); //$NON-NLS-1$

		final Text pathTextField = new Text(comp, SWT.BORDER);
		pathTextField.setText(directory.toString());
		currentPath = directory.toString();
		pathTextField.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		pathTextField.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Empty text leaves currentPath at its previous value, so the timer keeps checking
				// the last non-empty path.
				if(pathTextField.getText() == null || pathTextField.getText().length() == 0)
					return;
				currentPath = pathTextField.getText();
				checkKeyDir(EFS.getLocalFileSystem().getStore(URIUtil.toURI(currentPath)));
			}
		});
		
		final Button button = new Button(comp, SWT.PUSH);
		button.setText(BankingApiMessages.getString("GeneralMessages.browse")); //$NON-NLS-1$
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final DirectoryDialog dlg = new DirectoryDialog(getShell());
				final String newPath = dlg.open();
				// null when the user cancelled the directory dialog
				if(newPath != null)
					pathTextField.setText(newPath);
			}
		});
		
		return comp;
	}

	private void checkKeyDir(IFileStore dir) {
		// Disables OK when the path does not exist, is not a directory, or holds no ".keybag"
		// file; any one of these is enough.
		if(!dir.fetchInfo().exists()
			|| !dir.fetchInfo().isDirectory()
			|| !containsKeyBags(dir)) {
			setOkButton(false);
			return;
		}
		
		setOkButton(true);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		try {
			// Only OK with a software token gets the directory check; other buttons and media go
			// straight to the default handling.
			if(buttonId == IDialogConstants.OK_ID && Application.SECURITY_MEDIUM instanceof SoftwareToken) {
				final SoftwareToken st = (SoftwareToken)Application.SECURITY_MEDIUM;

				if(!st.hasSignaturePassword()) {
					// With no signature password set, a password prompt runs on the UI thread
					// first. The entered password is set on the token before the directory is
					// checked and is cleared again if the directory is rejected.
					Display.getDefault().syncExec(new PasswordRunnable() {
						@Override
						public void runAuthenticated() throws InterruptedException {
							final SoftwareToken st = (SoftwareToken)Application.SECURITY_MEDIUM;
							st.setSignaturePassword(getPassword());
							newDirectory = null;
							try {
								final IFileStore dir = EFS.getLocalFileSystem().getStore(
									URIUtil.toURI(currentPath));
								if(!st.checkPossibleKeyDir(Application.CURRENT_USER, dir.toLocalFile(EFS.NONE, null))) {
									st.setSignaturePassword(null);
									MessageDialog.openError(null, Messages.getString("KeyDialog.wrongKeydir.title"), //$NON-NLS-1$
										Messages.getString("KeyDialog.wrongKeydir.message")); //$NON-NLS-1$
									return;
								}
								newDirectory = dir;
							} catch (CoreException e1) {
								StatusManager.getManager().handle(e1, "de.garvovio.banking.application"); //$NON-NLS-1$
							}
						}
					});
				} else {
					newDirectory = null;
					try {
						final IFileStore dir = EFS.getLocalFileSystem().getStore(
							URIUtil.toURI(currentPath));
							// When the token rejects the directory, an error is shown and the
							// method returns before super.buttonPressed, so the dialog stays open.
							if(!st.checkPossibleKeyDir(Application.CURRENT_USER, dir.toLocalFile(EFS.NONE, null))) {
							MessageDialog.openError(null, Messages.getString("KeyDialog.wrongKeydir.title"), //$NON-NLS-1$
								Messages.getString("KeyDialog.wrongKeydir.message")); //$NON-NLS-1$
							return;
						}
						newDirectory = dir;
					} catch (CoreException e1) {
						StatusManager.getManager().handle(e1, "de.garvovio.banking.application"); //$NON-NLS-1$
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		super.buttonPressed(buttonId);
	}

	private void setOkButton(final boolean enabled) {
		// Once the directory is valid the polling task is cancelled, and after that only edits in
		// the path field change the OK state.
		if(enabled)
			timerTask.cancel();

		// checkKeyDir may run on the timer thread, so the button is changed through asyncExec on
		// the UI thread. The null and disposed checks cover a dialog that has closed in the
		// meantime.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				final Button okButton = getButton(IDialogConstants.OK_ID);
				if(okButton == null || okButton.isDisposed())
					return;
				
				okButton.setEnabled(enabled);
			}
		});
	}

	private boolean containsKeyBags(IFileStore directory) {
		try {
			final String[] files = directory.childNames(EFS.NONE, null);
			// An empty directory yields false at once; otherwise the result is true as soon as one
			// name ends with ".keybag".
			if(files.length == 0)
				return false;
			for(String file: files) {
				if(file.endsWith(".keybag")) //$NON-NLS-1$
					return true;
			}
		} catch (CoreException e) {
			Util.logger.logError("Exception while checking for keyBags", e); //$NON-NLS-1$
			return false;
		}
		return false;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		timerTask = new MyTimerTask();
		// OK starts disabled, and the directory is then rechecked every 500 ms, the first time
		// after 500 ms.
		checkKeybagTimer.scheduleAtFixedRate(timerTask, 500, 500);
	}


	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			if(currentPath == null)
				return;

			checkKeyDir(EFS.getLocalFileSystem().getStore(
					URIUtil.toURI(currentPath)));
		}
	}
}
