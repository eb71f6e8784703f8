/*
 * Lets the user set the default C54 export directory pattern, which is kept in the preference
 * store. The page fills its text field from the preference. Every edit substitutes example values
 * into the pattern. A valid pattern shows the result as a preview, and a failing one shows an
 * error and marks the page incomplete. Finishing writes the trimmed text back, or null when it is
 * blank, and a blank field counts as complete.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.EclipseFreeHelper;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.Wizard;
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
 * Wizard for the configuration of the default C54 export directory
 *
 */
public class C54ExportDirWizard extends Wizard {

	private C54ExportDirPage page;

	public C54ExportDirWizard() {
		setWindowTitle(BankingApiMessages.getString("GeneralMessages.exportDir.configure")); //$NON-NLS-1$
		// The page is kept in a field so that performFinish can call saveData on it.
		page = new C54ExportDirPage();
		addPage(page);
	}
	
	@Override
	public boolean performFinish() {
		// Finish is only enabled while the page is complete, so the text saved here has passed
		// validation or is blank. Returning true closes the wizard.
		page.saveData();
		return true;
	}

	/**
	 * Page for the configuration of the default C54 export directory
	 *
	 */
	private class C54ExportDirPage extends WizardPage {
		
		private Text exportDirTF;
		
		private Label exampleLabel;
		
		protected C54ExportDirPage() {
			super("C54ExportDirPage"); //$NON-NLS-1$
			setTitle(BankingApiMessages.getString("GeneralMessages.exportDir.configure")); //$NON-NLS-1$
			setDescription(Messages.getString("C54ExportDirPage.descrption")); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			Composite root = new Composite(parent, SWT.NULL);
			setControl(root);

			// Three columns hold the directory label, the text field and the browse button. The
			// instruction, preview and explanation rows span all three.
			GridLayout layout = new GridLayout(3, false);
			root.setLayout(layout);
			
			Label instruction = new Label(root, SWT.WRAP);
			GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
			gd.widthHint = 300;
			instruction.setLayoutData(gd);
			instruction.setText(Messages.getString("C54ExportDirPage.instruction")); //$NON-NLS-1$
			
			(new Label(root, SWT.NULL)).setText(BankingApiMessages.getString("GeneralMessages.directory")); //$NON-NLS-1$
			exportDirTF = new Text(root, SWT.BORDER);
			exportDirTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// This also fires for the programmatic setText calls in initialize and the browse
			// handler, so loaded or picked values are validated too.
			exportDirTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					isFileNamePatternValid();
				}
			});

			final Button button = new Button(root, SWT.NULL);
			button.setText(BankingApiMessages.getString("GeneralMessages.browse")); //$NON-NLS-1$
			button.addSelectionListener(new SelectionAdapter() {
				
				public void widgetSelected(SelectionEvent e) {
					DirectoryDialog dd = new DirectoryDialog(button.getShell(), SWT.OPEN);
					String folder = dd.open();
					if (folder != null) {
						exportDirTF.setText(folder);
					} else {
						// A cancelled dialog returns null, which clears the field. An empty field
						// validates as complete, and saving it removes the preference value.
						exportDirTF.setText(""); //$NON-NLS-1$
					}
				}
			});
			
			exampleLabel = new Label(root, SWT.WRAP);
			exampleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
			
			Label label = new Label(root, SWT.WRAP);
			gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
			gd.widthHint = 300;
			label.setLayoutData(gd);
			label.setText(Messages.getString("C54ExportDirPage.explanation")); //$NON-NLS-1$
			
			Dialog.applyDialogFont(root);
			initialize();
		}
		
		/**
		 * Blank input clears the preview and error and stays complete. A pattern rejected by
		 * checkPattern shows the error and blocks Finish. Otherwise the substituted example is
		 * shown as an appended preview.
		 */
		private void isFileNamePatternValid() {
			String exportDir = exportDirTF.getText().trim();
			if (exportDir == null || exportDir.length() == 0) {
				exampleLabel.setText(""); //$NON-NLS-1$
				// The parent is laid out again so the wrapping label resizes to fit its new text.
				exampleLabel.getParent().layout();
				setErrorMessage(null);
				setPageComplete(true);
				return;
			}
			String errorMessage = checkPattern(exportDir);
			if (errorMessage != null) {
				exampleLabel.setText(""); //$NON-NLS-1$
				exampleLabel.getParent().layout();
				setErrorMessage(errorMessage);
				setPageComplete(false);
				return;
			}
			// The substitution already ran once in checkPattern, and this second run produces the
			// preview text.
			String exportDirectory = EclipseFreeHelper.getExampleSubstitionForC54Export().substitute(exportDir);
			exampleLabel.setText(BankingApiMessages.getString("GeneralMessages.exampleAppend", exportDirectory)); //$NON-NLS-1$
			exampleLabel.getParent().layout();
			
			setErrorMessage(null);
			setPageComplete(true);
		}
		
		/**
		 * Returns null when the example substitution succeeds, or else a localized message chosen
		 * from the exception text. Any exception is caught here, so a malformed pattern never
		 * escapes into the modify listener.
		 */
		private String checkPattern(String exportDir) {
			try {
				EclipseFreeHelper.getExampleSubstitionForC54Export().substitute(exportDir);
				return null;
			} catch (Exception e) {
				String rawMessage = e.getMessage();
				if ("raw message is not well formed".equals(rawMessage)) { //$NON-NLS-1$
					return BankingApiMessages.getString("GeneralMessages.incorrectNamePattern"); //$NON-NLS-1$
				}
				else if (rawMessage != null && rawMessage.startsWith("Unknown placeholder ")) { //$NON-NLS-1$
					// The prefix is cut off to leave only the placeholder, so "Unknown placeholder
					// abc" yields "abc" for the message.
					String placeHolder = rawMessage.substring("Unknown placeholder ".length()); //$NON-NLS-1$
					return MessageFormat.format(Messages.getString("StatementExporter.unknownPlaceholder"), placeHolder); //$NON-NLS-1$
				}
				else {
					return BankingApiMessages.getString("GeneralMessages.invalidPattern"); //$NON-NLS-1$
				}
			}
		}

		/**
		 * This runs last in createControl because setText fires the modify listener, which writes
		 * to exampleLabel and would fail if that label did not exist yet.
		 */
		private void initialize() {
			String exportDir = Helper.getPreferenceStore().getString(CmPreferenceConstants.C54_EXPORT_DIRECTORY);
			if (exportDir != null)
				exportDirTF.setText(exportDir);
		}
		
		/**
		 * Saves the configured default C54 export directory
		 */
		public void saveData() {
			// Trimming means a whitespace-only entry is stored as null rather than as spaces.
			String exportDir = exportDirTF.getText().trim();
			if (exportDir != null && exportDir.length() > 0)
				Helper.getPreferenceStore().setValue(CmPreferenceConstants.C54_EXPORT_DIRECTORY, exportDir);
			else
				Helper.getPreferenceStore().setValue(CmPreferenceConstants.C54_EXPORT_DIRECTORY, null);
		}
	}
}
