/*
 * Provides a one-page wizard for choosing the export directory pattern for either BKA or BKI
 * statement export, depending on the constructor flag. The flag picks the preference key that is
 * read and written, the message keys for the page texts, and the example substitution used to
 * check input. Each text change runs the pattern through that substitution, then shows either an
 * expanded example or a mapped error message and sets page completion to match. On finish the
 * trimmed text is stored under the chosen preference key, with blank text passed as null.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.bka.api.BKAProcessing;
import de.garvovio.banking.mt940.bka.api.BKIProcessing;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.task.Substitution;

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

public class BKAExportDirWizard extends Wizard {

  /**
   * Selects the BKA or BKI variant for the preference key, the page texts and the example
   * substitution.
   */
  private final boolean exportBka;
  private final CmPreferenceConstants prefConstant;
  private final BKAExportDirPage page;

  public BKAExportDirWizard(boolean exportBka) {
    super();
    setWindowTitle(BankingApiMessages.getString("GeneralMessages.exportDir.configure"));

    this.exportBka = exportBka;
    prefConstant = exportBka ? CmPreferenceConstants.BKA_EXPORT_DIRECTORY
        : CmPreferenceConstants.BKI_EXPORT_DIRECTORY;
    // The inner page reads exportBka in its constructor and prefConstant later, so both fields
    // must be assigned before the page is created here.
    page = new BKAExportDirPage();
    addPage(page);
  }

  @Override
  public boolean performFinish() {
    // Always returns true because invalid input is blocked earlier, when the page is marked
    // incomplete in isFileNamePatternValid.
    page.saveData();
    return true;
  }

  private class BKAExportDirPage extends WizardPage {

    private Text exportDirTF;
    private Label exampleLabel;

    protected BKAExportDirPage() {
      super("BKAExportDirPage");
      setTitle(BankingApiMessages.getString("GeneralMessages.exportDir.configure"));
      setDescription(Messages.getString(exportBka ? "BKAExportDirPage.descrption"
          : "BKAExportDirPage.descrption.bki"));
    }

    public void createControl(final Composite parent) {
      final Composite panel = new Composite(parent, SWT.NONE);
      setControl(panel);
      panel.setLayout(new GridLayout(3, false));

      final Label instructionLabel = new Label(panel, SWT.WRAP);
      final GridData instructionData =
          new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
      instructionData.widthHint = 300;
      instructionLabel.setLayoutData(instructionData);
      instructionLabel.setText(Messages.getString(exportBka ? "BKAExportDirPage.instruction"
          : "BKAExportDirPage.instruction.bki"));

      final Label directiryLabel = new Label(panel, SWT.NONE);
      directiryLabel.setText(BankingApiMessages.getString("GeneralMessages.directory"));
      exportDirTF = new Text(panel, SWT.BORDER);
      exportDirTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      // The listener also fires on the setText calls made by initialize and the browse button, so
      // loaded and browsed values are validated too.
      exportDirTF.addModifyListener(new ModifyListener() {

        @Override
        public void modifyText(ModifyEvent e) {
          isFileNamePatternValid();
        }
      });
      final Button browseButton = new Button(panel, SWT.NONE);
      browseButton.setText(BankingApiMessages.getString("GeneralMessages.browse"));
      browseButton.addSelectionListener(new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent e) {
          DirectoryDialog dialog = new DirectoryDialog(browseButton.getShell(), SWT.OPEN);
          String dir = dialog.open();
          // The dialog returns null when cancelled, which clears the field rather than keeping the
          // previous text.
          if (dir != null) {
            exportDirTF.setText(dir);
          } else {
            exportDirTF.setText("");
          }
        }
      });

      exampleLabel = new Label(panel, SWT.WRAP);
      exampleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

      final Label explanation = new Label(panel, SWT.WRAP);
      final GridData explanationData =
          new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
      explanationData.widthHint = 300;
      explanation.setLayoutData(explanationData);
      explanation.setText(Messages.getString(exportBka ? "BKAExportDirPage.explanation"
          : "BKAExportDirPage.explanation.bki"));

      Dialog.applyDialogFont(panel);
      // Must run after exampleLabel is created, because filling the field triggers validation,
      // which writes to that label.
      initialize();
    }

    /**
     * Blank input is accepted: no example, no error and the page stays complete. Otherwise a
     * failed substitution clears the example, shows the error and blocks finishing.
     */
    private void isFileNamePatternValid() {
      final String dir = exportDirTF.getText().trim();
      if (dir == null || dir.length() == 0) {
        exampleLabel.setText("");
        // Re-layout so the wrapping label resizes to its new text.
        exampleLabel.getParent().layout();
        setErrorMessage(null);
        setPageComplete(true);
        return;
      }

      final Substitution sub = exportBka ? BKAProcessing.getExample() : BKIProcessing.getExample();
      final String errorMessage = checkPattern(sub, dir);
      if (errorMessage != null) {
        exampleLabel.setText("");
        exampleLabel.getParent().layout();
        setErrorMessage(errorMessage);
        setPageComplete(false);
        return;
      }

      // The pattern is substituted a second time here, now only to display the expanded example.
      exampleLabel.setText(BankingApiMessages.getString("GeneralMessages.exampleAppend", sub
          .substitute(dir)));
      exampleLabel.getParent().layout();
      setErrorMessage(null);
      setPageComplete(true);
    }

    /* maps the substitution's exception message to a user-facing error text */
    private String checkPattern(final Substitution sub, final String pattern) {
      // Classifies failures by exact exception message text. For example, "Unknown placeholder
      // foo" yields the unknown-placeholder text formatted with "foo". Any other exception,
      // including one with a null message, gets the generic invalid-pattern text.
      try {
        sub.substitute(pattern);
        return null;
      } catch (final Exception e) {
        final String message = e.getMessage();
        if ("raw message is not well formed".equals(message)) {
          return BankingApiMessages.getString("GeneralMessages.incorrectNamePattern");
        } else if (message != null && message.startsWith("Unknown placeholder ")) {
          final String s = message.substring("Unknown placeholder ".length());
          return MessageFormat.format(Messages.getString("StatementExporter.unknownPlaceholder"),
              s);
        }
        return BankingApiMessages.getString("GeneralMessages.invalidPattern");
      }
    }

    private void initialize() {
      final String dir = Helper.getPreferenceStore().getString(prefConstant);
      if (dir != null) {
        exportDirTF.setText(dir);
      }
    }

    public void saveData() {
      String dir = exportDirTF.getText().trim();
      if (dir == null || dir.length() <= 0) {
        dir = null;
      }
      // Whitespace-only input reaches the store as null, not as an empty string.
      Helper.getPreferenceStore().setValue(prefConstant, dir);
    }
  }
}
