/*
 * Base dialog for protocol views, with a Print button that writes the dialog title and the
 * subclass's content into a temporary A4 PDF and prints it. Subclasses add their own controls to
 * the button bar ahead of the fixed Print and OK buttons. They also get a hook that runs just
 * before an OK press closes the dialog. Button ids are the ordinals of a private enum, so Print is
 * 0 and OK is 1.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFElement;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * handler for simple protocols.
 *
 */
public abstract class AbstractProtocolDialog extends TrayDialog {

	protected final static BLFont H1 = BLFont.H1_BOLD;
	/**
	 * Id constants used for the buttons in this dialog
	 */
	private enum ButtonId {
		/**
		 * These ordinals serve as the SWT button ids, so reordering the constants changes which id
		 * means print.
		 */
		PRINT, OK
	}
	
	/**
	 * The title 
	 */
	private final String title;

	protected AbstractProtocolDialog(Shell shell, String title) {
		super(shell);

		// Adds SWT.RESIZE to the inherited style so the user can resize the dialog.
		int shellStyle = getShellStyle();
		shellStyle = shellStyle | SWT.RESIZE;
		setShellStyle(shellStyle);
		this.title = title;
	}

	@Override
	protected final void buttonPressed(int buttonId) {
		// Any id other than PRINT counts as OK. The subclass hook runs before okPressed closes the
		// dialog, so it can still read its widgets.
		if (buttonId == ButtonId.PRINT.ordinal()) {
			printProtocol();
		} else {
			handleOKPressed();
			okPressed();
		}
	}
	
	@Override
	protected final void createButtonsForButtonBar(Composite parent) {
		// The subclass controls are created first, so they come before Print and OK in the bar.
		prepareButtonBar(parent);
		
		createButton(parent, ButtonId.PRINT.ordinal(),
				BankingApiMessages.getString("GeneralMessages.print"), true);
		createButton(parent, ButtonId.OK.ordinal(), IDialogConstants.OK_LABEL,
				true);
	}
	
	private void printProtocol() {
		OutputStream out = null;
		try {
			File ptkOrderReport = Util.createTempFile("PTKReport",".pdf");
			out = new FileOutputStream(ptkOrderReport);
			BLDocument doc = Util.createBLDocument(out,BLDocument.PageLayout.A4,BankingApiMessages.getString("GeneralMessages.sentReport"));
			doc.addHeadline(title, H1, null, 20f);
			
			doc.add(buildPrintProtocolContent());
			
			// The document is closed before printing so that its content is written out before the
			// file is printed by its path.
			doc.close();
			
			Util.printPDFwithPageNumbers(ptkOrderReport.getAbsolutePath());
		} catch (IOException e) {
			MessageDialog.openError(getShell(),Messages.getString("ProtocolAction.pdfError"),e.toString());
			Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, "Error creating a PDF for a PTK file",e));
		} catch (PDFException e) {
			MessageDialog.openError(getShell(),Messages.getString("ProtocolAction.pdfError"),e.toString());
			Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, "Error build a PDF for a PTK file",e));
		} finally {
			// Closing the stream in finally also releases it when writing fails. A failure while
			// closing is only logged.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, "Error closing output stream to PDF",e));
				}
			}
		}
	}
	
	/**
	 * Implement this to provide additional content for
	 * the printed pdf
	 * @return the element, that just should be added
	 * @throws PDFException
	 */
	abstract protected PDFElement<?> buildPrintProtocolContent() throws PDFException;
	
	abstract protected void prepareButtonBar(Composite parent);
	
	abstract protected void handleOKPressed();
	
	/**
	 * Gets the title of this dialog
	 * @return the title of this dialog
	 */
	final protected String getTitle() {
		return title;
	}
}
