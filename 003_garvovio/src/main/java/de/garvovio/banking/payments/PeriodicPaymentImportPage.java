/*
 * Wizard page holding one path entry. A text field and a browse button both write the importFile
 * field, and every change runs checkPageComplete, which sets the error message and whether the
 * wizard may finish. The page starts incomplete with no error shown, and getImportFile turns the
 * stored path into a File for the wizard.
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

/**
 * {@link WizardPage} that lets the user select the file to import periodic payments from.
 */
public final class PeriodicPaymentImportPage extends WizardPage {

	/**
	 * Used as the filter extensions of the browse dialog, with zip first.
	 */
	protected static final String[] FILTER_NAMES = new String[] {"*.zip", "*"};

	private static final String PAGE_ID = "PeriodicPaymentImportPage";

	private static final String PAGE_TITLE_KEY = PAGE_ID + ".title";
	private static final String PAGE_DESCRIPTION_KEY = PAGE_ID + ".description";
	private static final String PAGE_INFO_KEY = PAGE_ID + ".info";

	private static final String IMPORT_FILE_KEY = PAGE_ID + ".importFile";
	private static final String IMPORT_FILE_BROWSE = "GeneralMessages.browse";
	private static final String IMPORT_FILE_NOT_ENTERED_KEY = "GeneralMessages.noImportFile";
	private static final String IMPORT_FILE_DOES_NOT_EXIST_KEY = "GeneralMessages.importFileDoesNotExist";

	/**
	 * Raw path as typed or chosen; null until the user edits the field or picks a file.
	 */
	private String importFile;

	public PeriodicPaymentImportPage() {
		super(PAGE_ID);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(final Composite parent) {
		setTitle(Messages.getString(PAGE_TITLE_KEY));
		setDescription(Messages.getString(PAGE_DESCRIPTION_KEY));

		final Composite pageComposite = new Composite(parent, SWT.NONE);
		setControl(pageComposite);
		// Three columns hold the label, the text field and the browse button; the info label spans
		// all three.
		pageComposite.setLayout(new GridLayout(3, false));

		final Label infoLabel = new Label(pageComposite, SWT.WRAP);
		infoLabel.setText(Messages.getString(PAGE_INFO_KEY));
		final GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
		// The width hint lets the wrapping label wrap instead of widening the page.
		gd.widthHint = 300;
		infoLabel.setLayoutData(gd);

		final Label importFileLabel = new Label(pageComposite, SWT.NONE);
		importFileLabel.setText(Messages.getString(IMPORT_FILE_KEY));

		final Text fileTextField = new Text(pageComposite, SWT.BORDER);
		fileTextField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fileTextField.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				// Every keystroke stores the path and shows errors at once.
				importFile = fileTextField.getText();
				checkPageComplete(true);
			}
		});

		final Button fileSelectionButton = new Button(pageComposite, SWT.NONE);
		fileSelectionButton.setText(BankingApiMessages.getString(IMPORT_FILE_BROWSE));
		fileSelectionButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		fileSelectionButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final FileDialog dialog = new FileDialog(fileSelectionButton.getShell(), SWT.NONE);
				dialog.setFilterExtensions(FILTER_NAMES);

				if (importFile != null) {
					// The stored path, which is a file path rather than a folder, is used as the
					// dialog's starting location.
					dialog.setFilterPath(importFile);
				}

				// keep the previous file when the dialog is cancelled
				final String selectedFile = dialog.open();
				if (selectedFile != null) {
					importFile = selectedFile;
					// setText also fires the modify listener, which stores the same path again and
					// rechecks the page.
					fileTextField.setText(importFile);
				}
				// Runs even after a cancel, so the error message matches the path that was kept.
				checkPageComplete(true);
			}
		});

		// The initial check hides the missing-file message so a fresh page does not open with an
		// error, yet the page stays incomplete.
		checkPageComplete(false);

		Dialog.applyDialogFont(pageComposite);
	}

	/**
	 * @return The file selected by the user
	 */
	public File getImportFile() {
		// Empty text counts as no selection and gives null.
		if (importFile == null || importFile.length() <= 0) {
			return null;
		}
		return new File(importFile);
	}

	/**
	 * Updates the page state; the missing-file message is only shown if {@code showErrors} is set.
	 */
	private void checkPageComplete(final boolean showErrors) {
		if (importFile == null || importFile.length() == 0) {
			if (showErrors) {
				setErrorMessage(BankingApiMessages.getString(IMPORT_FILE_NOT_ENTERED_KEY));
			}
			setPageComplete(false);
		} else {
			File selectedFile = new File(importFile);
			// isFile fails for directories and missing paths alike, and this message is shown even
			// when showErrors is false.
			if (!selectedFile.isFile()) {
				setErrorMessage(BankingApiMessages.getString(IMPORT_FILE_DOES_NOT_EXIST_KEY));
				setPageComplete(false);
			} else {
				setErrorMessage(null);
				setPageComplete(true);
			}
		}
	}
}
