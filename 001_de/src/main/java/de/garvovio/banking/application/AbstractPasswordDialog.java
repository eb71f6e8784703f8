/*
 * Abstract JFace password prompt. The dialog area shows an info label, a masked entry field with a
 * show/hide toggle, optional subclass rows, an error line and a red read-only retry message. Every
 * edit of the field re-runs internalPasswordCheck, which enables OK only for non-empty text that
 * the subclass's checkPassword accepts. On OK the typed text lands in enteredPassword, unless the
 * current user is locked. Cancel sets it to null, so callers read enteredPassword after the dialog
 * closes.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.core.Util;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractPasswordDialog extends Dialog
{

	protected Text passwordText;

	private Label errorMessageLabel;

	/**
	 * Set from the field by a successful OK and reset to null by Cancel.
	 */
	protected String enteredPassword;

	private StyledText retryText;
	
	/**
	 * Returns the active workbench window's shell for use as a parent. Returns null when no window
	 * is active, or when no workbench is running, in which case PlatformUI throws
	 * IllegalStateException.
	 */
	protected static Shell getWorkbenchWindowShell()
	{
		try
		{
			if (PlatformUI.getWorkbench() != null && PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null)
			{
				return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			}
		} catch (IllegalStateException e)
		{
			return null;
		}
		return null;
	}
	
	/**
	 * Starts false to match the masked field; each click of the toggle button flips it.
	 */
	private boolean passwordVisible = false;
	
	protected AbstractPasswordDialog(Shell shell)
	{
		super(shell);
	}

	@Override
	protected final void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(Messages.getString("PasswordDialog.title"));
	}

	@Override
	protected final Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite) super.createDialogArea(parent);

		GridLayout layout = new GridLayout(2, false);
		layout.horizontalSpacing = 0;

		Label label = new Label(composite, SWT.WRAP);
		label.setText(getLabelInfoText());

		composite.setLayout(layout);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = 300;
		data.horizontalSpan = 2;
		label.setLayoutData(data);

		passwordText = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
		passwordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		passwordText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent event)
			{
				internalPasswordCheck();
			}
		});
		passwordText.setFocus();
		
		final Button hideTextButton = new Button(composite,SWT.PUSH);
		hideTextButton.setImage(JFaceResources.getImageRegistry().get("hide-password.png"));
		hideTextButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				passwordVisible = !passwordVisible;
				if(passwordVisible)
				{
					// An echo character of zero makes SWT show the text in plain form.
					passwordText.setEchoChar('\0');
					hideTextButton.setImage(JFaceResources.getImageRegistry().get("show-password.png"));
				}
				else
				{
					// Restores masking with a fixed echo character rather than the platform
					// default.
					int unicode = 0x25cf;
					char hide = (char)unicode;
					passwordText.setEchoChar(hide);
					hideTextButton.setImage(JFaceResources.getImageRegistry().get("hide-password.png"));
				}
			}
		});
		
		// The subclass hook runs here, so extra rows sit between the password row and the error
		// line. The default adds nothing.
		createAdditionalInfoFields(composite);

		this.errorMessageLabel = new Label(composite, SWT.NONE);
		errorMessageLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		errorMessageLabel.setBackground(errorMessageLabel.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));

		retryText = new StyledText(composite, SWT.WRAP | SWT.READ_ONLY);
		retryText.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		retryText.setBackground(composite.getBackground());
		retryText.setForeground(retryText.getDisplay().getSystemColor(SWT.COLOR_RED));

		String message = getRetryMessage();
		if (message != null)
		{
			retryText.setText(message);
			retryText.layout();
		}

		applyDialogFont(composite);

		return composite;
	}

	/**
	 * Clearing the field disables OK without consulting checkPassword. A value that checkPassword
	 * rejects also disables OK. An accepted value clears the error line and enables OK.
	 */
	protected void internalPasswordCheck()
	{
		Button btn = getButton(IDialogConstants.OK_ID);
		if (passwordText.getText() == null || passwordText.getText().length() == 0)
		{
			btn.setEnabled(false);
			return;
		}
		if (checkPassword() == false)
		{
			btn.setEnabled(false);
		} else
		{
			setErrorMessage(null);
			btn.setEnabled(true);
		}
	}

	@Override
	protected Control createButtonBar(Composite parent)
	{
		Control control = super.createButtonBar(parent);
		// JFace builds the button bar after the dialog area. OK starts disabled because the field
		// is empty and no modify event has fired yet.
		getButton(OK).setEnabled(false);
		return control;
	}

	protected void createAdditionalInfoFields(Composite composite)
	{
	}

	@Override
	protected void okPressed()
	{
		// A locked current user keeps the dialog open. The locked notice replaces the retry text,
		// OK is disabled and enteredPassword is left unchanged.
		if (Util.getCurrentUser() != null && Util.getCurrentUser().isLocked())
		{
			retryText.setText(Messages.getString("PasswordDialog.password.locked"));
			Button btn = getButton(IDialogConstants.OK_ID);
			if (btn != null)
				btn.setEnabled(false);
			return;
		}
		enteredPassword = passwordText.getText();
		super.okPressed();
	}

	@Override
	protected final void cancelPressed()
	{
		enteredPassword = null;
		super.cancelPressed();
	}

	/**
	 * Null clears the line. Calls made before the dialog area exists are ignored because the label
	 * is still null.
	 */
	protected final void setErrorMessage(String errorMessage)
	{
		if (errorMessageLabel != null)
		{
			if (errorMessage != null)
			{
				errorMessageLabel.setText(errorMessage);
			} else
			{
				errorMessageLabel.setText("");
			}
		}
	}

	protected abstract String getLabelInfoText();

	protected abstract String getRetryMessage();

	/**
	 * Runs from internalPasswordCheck on each edit of non-empty text. True enables OK and clears
	 * the error line; false disables OK.
	 */
	protected abstract boolean checkPassword();
}
