package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.ProtocolPrinter;
import de.garvovio.banking.application.Activator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows the entries of an EBICS protocol (customer protocol or HAC) with a message above them and
 * can print them. Subclasses fill the dialog area and hand their entries to the printer.
 */
public abstract class ProtocolDialog extends TrayDialog {

	private static final int PRINT_ID = IDialogConstants.CLIENT_ID + 1;

	protected final String title;
	protected final String message;
	private final String protocolName;

	/**
	 * @param parentShell the parent shell
	 * @param title the title of the dialog and of the printed protocol
	 * @param message the text above the entries, may be <code>null</code>
	 * @param protocolName the name of the protocol, used for the printed file
	 */
	public ProtocolDialog(Shell parentShell, String title, String message, String protocolName) {
		super(parentShell);
		this.title = title;
		this.message = message;
		this.protocolName = protocolName;
	}

	/**
	 * Adds the message label above the entries.
	 */
	protected void createDialogHeader(Composite parent) {
		if (message != null) {
			Label label = new Label(parent, SWT.WRAP);
			label.setText(message);
			label.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		}
	}

	/**
	 * Subclasses that may be switched off by the user add their option here.
	 */
	protected void createHideErrorProtocolsButton(Composite parent) {
	}

	/**
	 * Stores the option of {@link #createHideErrorProtocolsButton(Composite)} when the dialog
	 * closes.
	 */
	protected void evaluateHideErrorProtocolsButton() {
	}

	/**
	 * Adds all entries of the dialog to the printed protocol.
	 */
	protected abstract void addProtocolEntries(ProtocolPrinter protocolPrinter) throws PDFException;

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, PRINT_ID, BankingApiMessages.getString("GeneralMessages.print"), false); //$NON-NLS-1$
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == PRINT_ID) {
			print();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	@Override
	public boolean close() {
		evaluateHideErrorProtocolsButton();
		return super.close();
	}

	private void print() {
		ProtocolPrinter protocolPrinter = new ProtocolPrinter(protocolName, title);
		File file = null;
		try {
			file = protocolPrinter.createDocument(Locale.getDefault(), true, Util.getPrintLogoPref());
			addProtocolEntries(protocolPrinter);
		} catch (IOException | PDFException | RuntimeException e) {
			file = null;
			MessageDialog.openError(getShell(), BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), //$NON-NLS-1$
					e.toString());
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", IStatus.OK, //$NON-NLS-1$
					"Error creating a PDF for the protocol " + protocolName, e)); //$NON-NLS-1$
		} finally {
			SystemUtils.close(protocolPrinter);
		}
		if (file != null) {
			Util.printPDFwithPageNumbers(file.getAbsolutePath());
		}
	}
}
