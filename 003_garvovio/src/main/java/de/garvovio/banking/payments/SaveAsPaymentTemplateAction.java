/*
 * Lets the user turn one selected open or signed payment into a named payment template through a
 * single-page wizard. The selection listener decides when the action is enabled, and run opens a
 * wizard whose page collects a template name and, when the user has folders, a folder name. On
 * finish the wizard loads the selected payment, resolves the folder for open payments, and hands
 * name, folder and payment to the template store. A load failure keeps the wizard open with an
 * error on the page. Both the wizard and its page read the action's selection field.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentTemplateContentProvider;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Creates a payment template from an open or signed payment.
 */
public final class SaveAsPaymentTemplateAction extends Action implements ISelectionChangedListener {

  /**
   * Key of the dialog settings section the wizard uses.
   */
  private static final String WIZARD_ID = "SaveAsPaymentTemplateAction.wizard"; //$NON-NLS-1$
  private static final String PAGE_ID = "SaveAsPaymentTemplateAction.page"; //$NON-NLS-1$
  /**
   * Latest selection from the viewer, read later by the wizard and its page; it is null until the
   * first selection event.
   */
  private IStructuredSelection selection;
  private final TableViewer viewer;

  /**
   * Constructor.
   *
   * @param viewer table-viewer with payments
   */
  public SaveAsPaymentTemplateAction(final TableViewer viewer) {
    setText(Messages.getString(MessageFormat.format("SaveAsPaymentTemplateAction.title", 0))); //$NON-NLS-1$
    this.viewer = viewer;
    viewer.addSelectionChangedListener(this);
    setEnabled(false);
  }

  @Override
  public void selectionChanged(final SelectionChangedEvent event) {
    selection = (IStructuredSelection) event.getSelection();
    // Only a single selected row can become a template; empty or multiple selections disable the
    // action.
    if (selection.size() == 1) {
      if (selection.getFirstElement() instanceof SignedPayment) {
        SignedPayment sp = (SignedPayment) selection.getFirstElement();
        // A salary payment is refused while salaries are hidden from display.
        if (!Util.displaySalaries() && (sp.isSalaryPayment())) {
          setEnabled(false);
          return;
        }
        // When getSend() and its bank are set, the current user needs a bank user for that bank
        // that is not deactivated. Signed payments without these values, open payments and other
        // element types pass on to be enabled.
        if (sp.getSend() != null && sp.getSend().getBank() != null) {
          BankUser bu = BankUser.findBankUser(sp.getSend().getBank(), Util.getCurrentUser());
          if (bu == null || bu.isDeactivated()) {
            setEnabled(false);
            return;
          }
        }
      }
      setEnabled(true);
    } else {
      setEnabled(false);
    }
  }

  @Override
  public void run() {
    // A new wizard is built on each run, so its page reflects the selection at that moment.
    WizardDialog wizzardDialog = new WizardDialog(viewer.getControl().getShell(), new MyWizard());
    wizzardDialog.open();
  }

  private class MyWizard extends Wizard {

    private final MyWizardPage page;

    public MyWizard() {
      // Reuses the section stored under WIZARD_ID, creating it on first use, so every opening
      // shares the same settings section.
      IDialogSettings wizardDialogSettings = Activator.getDefault().getDialogSettings().getSection(WIZARD_ID);
      if (wizardDialogSettings == null) {
        wizardDialogSettings = Activator.getDefault().getDialogSettings().addNewSection(WIZARD_ID);
      }
      setDialogSettings(wizardDialogSettings);

      page = new MyWizardPage();
      addPage(page);
    }

    @Override
    public void createPageControls(final Composite pageContainer) {
      super.createPageControls(pageContainer);
      setWindowTitle(Messages.getString("SaveAsPaymentTemplateAction.pageTitle")); //$NON-NLS-1$
    }

    @Override
    public boolean performFinish() {
      // Both values come from the page widgets; the folder name is null when the page has no
      // folder combo.
      String templateName = page.getTemplateName();
      String folderName = page.getFolderName();

      // The selection field is checked again because the listener keeps updating it; returning
      // false leaves the wizard open.
      if (templateName == null || selection == null || selection.size() != 1) {
        return false;
      }

      Object payment = selection.getFirstElement();

      try {
        Payment pt = null;
        PaymentFolder pf = null;
        
        // For an open payment the folder is looked up by name within the tenant of its account's
        // bank. Signed payments are converted without a folder lookup, so pf stays null for them.
        if (payment instanceof OpenPayment) {
          pt = OpenPaymentContentProvider.loadPayment((OpenPayment) payment);
          Tenant tenant = ((OpenPayment) payment).getAccount().getBank().getTenant();
          if (folderName != null) {
            pf = PaymentFolder.findByName(folderName, tenant);
          }
        } else if (payment instanceof SignedPayment) {
          pt = SignedPayments.getPayment((SignedPayment) payment);
        } else {
          // Any other element type cannot become a template, and the wizard stays open.
          return false;
        }
        
        // pf is null when the page had no folder combo or when the element was a signed payment.
        PaymentTemplateContentProvider.addPayment(templateName, pf, pt);
        
        return true;
      } catch (PaymentException e) {
        // On a load failure the error is shown in the page header and logged, and returning false
        // keeps the wizard open so the user can retry or cancel.
        page.setErrorMessage(MessageFormat.format(
            Messages.getString("OpenPaymentsView.failedToLoadPayment.message"), e.getLocalizedMessage())); //$NON-NLS-1$
        Activator.getDefault().getLog().log(
            new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load open payment!", e)); //$NON-NLS-1$ //$NON-NLS-2$
        return false;
      }
    }

  }

  private class MyWizardPage extends WizardPage {

    private Text templateNameText;
    private Combo comboFolder;

    public MyWizardPage() {
      super(PAGE_ID);
      setTitle(Messages.getString("SaveAsPaymentTemplateAction.pageTitle")); //$NON-NLS-1$
      setDescription(BankingApiMessages.getString("GeneralMessages.saveAsPaymentTemplate.message")); //$NON-NLS-1$
    }

    @Override
    public void createControl(final Composite parent) {
      Composite composite = new Composite(parent, SWT.NONE);
      setControl(composite);

      composite.setLayout(new GridLayout(2, false));

      Label labelName = new Label(composite, SWT.NONE);
      labelName.setText(BankingApiMessages.getString("GeneralMessages.name")); //$NON-NLS-1$

      templateNameText = new Text(composite, SWT.BORDER);
      templateNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      templateNameText.addModifyListener(new ModifyListener() {
        public void modifyText(final ModifyEvent e) {
          // The name is checked on every edit. An empty name is rejected, and so is a name for
          // which a template is found with a null tenant. Only a name with no match completes the
          // page.
          if (templateNameText.getText() == null || templateNameText.getText().isEmpty()) {
            setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameIsMandatory")); //$NON-NLS-1$
            setPageComplete(false);
          } else if (PaymentTemplate.findTemplateByNameAndTenant(templateNameText.getText(), null) == null) {
            setErrorMessage(null);
            setPageComplete(true);
          } else {
            setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameAlreadyExists")); //$NON-NLS-1$
            setPageComplete(false);
          }
        }
      });

      // The folder row is added only when the current user has folders; otherwise comboFolder
      // stays null and getFolderName returns null.
      List<PaymentFolder> folders = PaymentFolder.findAll(Util.getCurrentUser());
      if (folders.size() > 0) {
        Label labelFolder = new Label(composite, SWT.NONE);
        labelFolder.setText(BankingApiMessages.getString("GeneralMessages.folder")); //$NON-NLS-1$

        // DROP_DOWN without READ_ONLY leaves the combo editable, so the text read later can be a
        // typed name as well as a listed one.
        comboFolder = new Combo(composite, SWT.DROP_DOWN);
        comboFolder.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        for (PaymentFolder folder : folders) {
          comboFolder.add(folder.getName());
        }

        PaymentFolder folder = null;
        // An open payment preselects its own folder. indexOf gives -1 for a name not in the list,
        // which SWT's select ignores, so nothing is selected.
        Object payment = selection.getFirstElement();
        if (payment instanceof OpenPayment) {
          folder = ((OpenPayment) payment).getFolder();
        }
        if (folder != null) {
          comboFolder.select(comboFolder.indexOf(folder.getName()));
        }
      }

      // Finish stays disabled until the name listener accepts a name.
      setPageComplete(false);
      Dialog.applyDialogFont(composite);
    }

    public String getTemplateName() {
      // Returns null until createControl has built the text field.
      if (templateNameText == null) {
        return null;
      }
      return templateNameText.getText();
    }

    public String getFolderName() {
      if (comboFolder == null) {
        return null;
      }
      return comboFolder.getText();
    }
  }
}
