/*
 * Builds and validates the only page of the statement import wizard: a three-column grid with a
 * bank combo, a file field and a browse button. The widgets and the bank array are stored on the
 * owning wizard, which reads them in performFinish, so the combo item order must match the array
 * order. Earlier choices are restored from the dialog settings. checkPage is called from the
 * combo, the file field and the browse listener, and it sets the error message and whether the
 * wizard can finish.
 */
package de.garvovio.banking.ds.cm;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.mt940.Messages;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

class ImportPage extends WizardPage
{
  /**
   * Owning wizard; its bankCombo, fileTF and banks fields are filled here and then used by the
   * listeners and by the import.
   */
  final StatementImportWizard w;

  ImportPage(StatementImportWizard w, String name)
  {
    super(name);
    this.w = w;
  }
  
  /** {@inheritDoc} */
  public void createControl(Composite parent)
  {
    setDescription(BankingApiMessages.getString("GeneralMessages.selectBankFileTypeFile"));
    setTitle(Messages.getString("StatementImportWizard.title"));


    Composite plugin = new Composite(parent, SWT.NONE);
    setControl(plugin);
    GridLayout layout = new GridLayout(3, false);
    plugin.setLayout(layout);

    new Label(plugin, SWT.NONE).setText(GeneralTexts.DEFAULT.BANK);
    w.bankCombo = new Combo(plugin, SWT.READ_ONLY | SWT.DROP_DOWN);
    w.banks = Bank.getBanks();
    for (Bank bank : w.banks)
    {
      w.bankCombo.add(bank.getName());
    }
    w.bankCombo.addSelectionListener(new BankComboSelectionListener(this));
    // Defaults to the first bank; with no banks the index is out of range and SWT ignores it.
    w.bankCombo.select(0);
    GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
    w.bankCombo.setLayoutData(data);

    new Label(plugin, SWT.NONE).setText(GeneralTexts.DEFAULT.FILE);
    w.fileTF = new Text(plugin, SWT.BORDER);
    data = new GridData(SWT.FILL, SWT.CENTER, true, false);
    w.fileTF.setLayoutData(data);

    // Fires on typing and on every setText, including the restore below and the browse result.
    w.fileTF.addModifyListener(event -> checkPage());

    Button browse = new Button(plugin, SWT.NONE);
    browse.setText(BankingApiMessages.getString("GeneralMessages.browse"));
    browse.addSelectionListener(new BrowseSelectionListener(this, browse));

    IDialogSettings dis = getDialogSettings();
    if (dis != null)
    {
      // The keys "bank" and "file" must match the ones the wizard writes after a successful
      // import.
      String bankName = dis.get("bank");
      if (bankName != null)
      {
        // A saved name that is no longer listed gives -1, which select ignores, so the first bank
        // stays selected.
        int index = w.bankCombo.indexOf(bankName);
        w.bankCombo.select(index);
      }

      String file = dis.get("file");
      if (file != null)
      {
        w.fileTF.setText(file);
      }
    }

    checkPage();
  }

  /**
   * Check if we can continue with the import. Some tasks are:
   * <ul>
   * <li>Set error message - if there's one</li>
   * <li>Report if the <i>Next</i> button is working</li>
   * </ul>
   */
  final void checkPage()
  {
    File file = new File(w.fileTF.getText());
    // The directory test must come first, because a directory also exists and would otherwise pass
    // as complete.
    if (file.isDirectory())
    {
      setErrorMessage(GeneralTexts.DEFAULT.FILE_IS_A_DIRECTORY);
      setPageComplete(false);
    }
    else if (!file.exists())
    {
      setErrorMessage(GeneralTexts.DEFAULT.FILE_DOES_NOT_EXIST);
      setPageComplete(false);
    }
    else
    {
      setErrorMessage(null);
      setPageComplete(true);
    }
  }
}
