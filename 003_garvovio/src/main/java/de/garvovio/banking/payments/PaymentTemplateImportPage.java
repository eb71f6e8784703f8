/*
 * Provides the wizard page that collects the path of a payment template file to import. It shows a
 * wrapped info label across all three grid columns, then a label, a path field and a browse
 * button. Typing, browsing and getImportFile all share the importFile field. checkPageComplete
 * marks the page complete only when that path names an existing regular file.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.payments.core.Messages;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class PaymentTemplateImportPage extends WizardPage {

	/**
	 * Used as the extension filter of the browse dialog, zip files first.
	 */
	protected static final String[] FILTER_NAMES = {
        "*.zip", "*"
    };

	private static final String PAGE_ID = "PaymentTemplateImportPage";
	
	private static final String PAGE_TITLE_KEY = "PaymentTemplateImportPage.title";
	private static final String PAGE_DESCRIPTION_KEY = "PaymentTemplateImportPage.description";
	private static final String PAGE_INFO_KEY = "PaymentTemplateImportPage.info";

	private static final String IMPORT_FILE_KEY = "PeriodicPaymentImportPage.importFile";
	private static final String IMPORT_FILE_BROWSE = "GeneralMessages.browse";

	private static final String IMPORT_FILE_NOT_ENTERED_KEY = "GeneralMessages.noImportFile";
	private static final String IMPORT_FILE_DOES_NOT_EXIST_KEY = "GeneralMessages.importFileDoesNotExist";
	
	/**
	 * Null until the user types or browses; the browse dialog sets it to null when cancelled.
	 */
	private String importFile;

	public PaymentTemplateImportPage() {
		super(PAGE_ID);
	}

	public void createControl(Composite parent) {
		setTitle(Messages.getString(PAGE_TITLE_KEY));
		setDescription(Messages.getString(PAGE_DESCRIPTION_KEY));
		
		final Composite page = new Composite(parent, SWT.NULL);
		setControl(page);
		page.setLayout(new GridLayout(3, false));
		
		Label info = new Label(page, SWT.WRAP);
		info.setText(Messages.getString(PAGE_INFO_KEY));
		GridData data = new GridData(SWT.FILL, SWT.NONE, true, false);
		data.horizontalSpan = 3;
		// A wrapping label needs a width hint, or it is laid out as one long line.
		data.widthHint = 300;
		info.setLayoutData(data);
		
		Label importFileLabel = new Label(page, SWT.NONE);
		importFileLabel.setText(Messages.getString(IMPORT_FILE_KEY));
		final Text fileTextField = new Text(page, SWT.BORDER);
		fileTextField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fileTextField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Every edit updates the path and re-validates with messages shown.
				importFile = fileTextField.getText();
				checkPageComplete(true);
			}});
		
        final Button fileSelectionButton = new Button(page, SWT.NULL);
        fileSelectionButton.setText(BankingApiMessages.getString(IMPORT_FILE_BROWSE));
        fileSelectionButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        fileSelectionButton.addSelectionListener(
        		new SelectionAdapter() {
        			public void widgetSelected(SelectionEvent e) {
        				FileDialog fileDialog = new FileDialog(fileSelectionButton.getShell(), SWT.NONE);
        				fileDialog.setFilterExtensions(FILTER_NAMES);
        				// The current path is handed to the dialog as its starting location.
        				if (importFile != null)
        					fileDialog.setFilterPath(importFile);
        				importFile = fileDialog.open();
        				if (importFile != null) {
        					// setText fires the modify listener, which stores the path again and
        					// re-validates.
        					fileTextField.setText(importFile);
        				}
        				checkPageComplete(true);
        			}});
		
		// The first check shows no error, so a fresh page is not flagged, yet the wizard cannot
		// proceed yet.
		checkPageComplete(false);
		
		Dialog.applyDialogFont(page);
	}

	/**
	 * Returns null for a missing or empty path; existence is not checked here.
	 */
	public File getImportFile() {
		return (importFile != null && importFile.length() > 0) ? new File(importFile) : null;
	}

	/**
	 * An empty path makes the page incomplete, with a message only when requested, and leaves any
	 * earlier message in place. A path that is not an existing regular file, such as a directory,
	 * always shows an error. Otherwise the error is cleared and the page is complete.
	 */
	private void checkPageComplete(boolean showErrorMessages) {
		if(importFile == null || importFile.length() == 0) {
    		if (showErrorMessages)
				setErrorMessage(BankingApiMessages.getString(IMPORT_FILE_NOT_ENTERED_KEY));
    		setPageComplete(false);
		} else if (!new File(importFile).isFile()) {
    		setErrorMessage(BankingApiMessages.getString(IMPORT_FILE_DOES_NOT_EXIST_KEY));
    		setPageComplete(false);
		} else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}
}
