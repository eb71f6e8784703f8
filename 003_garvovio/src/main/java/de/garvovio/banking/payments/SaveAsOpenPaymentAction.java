/*
 * Copies the signed payments selected in a table into open payments, optionally filing them in a
 * payment folder the user picks. The action follows the viewer's selection to set its enabled
 * state and its count-bearing label. Run asks for a folder on the UI thread and then hands the
 * work to a background user job. The job converts each selected signed payment, skips salary
 * payments unless salary import is on, and passes the rest to the open payment store. Outcome
 * messages are posted back to the display thread because the job runs off it.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Saves a signed payment as open payment.
 */
public class SaveAsOpenPaymentAction extends Action implements ISelectionChangedListener {

  /**
   * Last selection reported by the viewer; it stays null until the first selection event, which
   * run checks for before doing anything.
   */
  private IStructuredSelection selection;
  private final TableViewer viewer;

  /**
   * Constructor.
   *
   * @param viewer table viewer for signed payments
   */
  public SaveAsOpenPaymentAction(final TableViewer viewer) {
    // Disabled until a non-empty selection arrives; the label starts with a count of 1 until the
    // first selection event reformats it.
    setEnabled(false);
    setText(MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments"), 1)); //$NON-NLS-1$
    this.viewer = viewer;
    viewer.addSelectionChangedListener(this);
  }

  @Override
  public void selectionChanged(final SelectionChangedEvent event) {
    selection = (IStructuredSelection) event.getSelection();
    // Enabled for any non-empty selection, and the label repeats the count, so selecting 3 rows
    // formats the message with 3.
    setEnabled(selection.size() > 0);
    setText(MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments"), selection.size())); //$NON-NLS-1$
  }

  @Override
  public void run() {
    if (selection == null || selection.size() == 0)
      return;

    // The folder dialog appears only when the current user has at least one folder; with none, the
    // payments are saved with a null folder.
    List<PaymentFolder> folders = PaymentFolder.findAll(Util.getCurrentUser());
    FolderDialog folderDialog = null;
    if (folders.size() > 0) {
      // The tenant comes from the bank of the first selected payment's account, and the cast
      // requires the selected rows to be SignedPayment objects.
      Tenant tenant = ((SignedPayment) selection.getFirstElement()).getAccount().getBank().getTenant();
      folderDialog = new FolderDialog(null, MessageFormat.format(BankingApiMessages
          .getString("GeneralMessages.chooseFolderForPayments"), selection.size()), folders, tenant); //$NON-NLS-1$
      // Cancelling the dialog aborts the whole action before any job is created.
      if (folderDialog.open() != Window.OK)
        return;
    }
    final PaymentFolder folder = folderDialog == null ? null : folderDialog.getFolder();

    Job job = new Job(getText()) {
      @Override
      protected IStatus run(final IProgressMonitor monitor) {
        // Total work is two units per payment: one per item while loading below, and the other
        // half goes to the sub monitor for storing; for example, 4 selected rows give 8 units, 4
        // for loading and 4 for addPayments.
        monitor.beginTask(getName(), selection.size() * 2);
        List<Payment> payments = new ArrayList<Payment>();
        boolean salariesSkipped = false;
        try {
          for (Iterator<?> iter = selection.iterator(); iter.hasNext();) {
            SignedPayment sp = (SignedPayment) iter.next();
            // Salary payments are copied only when salary import is enabled; otherwise they are
            // not added and the skip is remembered in the flag.
            if (Util.importSalaries() || !sp.isSalaryPayment()) {
              Payment p = SignedPayments.getPayment(sp);
              p.resetReference();
              payments.add(p);
            } else {
              salariesSkipped = true;
            }
            // Cancellation is checked after each item, and returning here leaves nothing saved
            // even if some payments were already loaded.
            if (monitor.isCanceled())
              return Status.CANCEL_STATUS;
            monitor.worked(1);
          }
        } catch (PaymentException e) {
          showMessage(Messages.getString("SignedPaymentsView.error.failedToLoadTitle"), //$NON-NLS-1$
              MessageFormat.format(
                  BankingApiMessages.getString("GeneralMessages.error.failedToLoadPayment"), e.getLocalizedMessage()), //$NON-NLS-1$
              true, false);
          Activator.getDefault().getLog().log(
              new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load selected payments!", e)); //$NON-NLS-1$ //$NON-NLS-2$
          // A load failure is shown to the user and logged, and the job still ends with OK status;
          // nothing is saved because the failure comes before addPayments.
          return Status.OK_STATUS;
        }

        // If every selected payment was a skipped salary payment, nothing is saved and only the
        // salary notice is shown, formatted with the selection size.
        if (payments.size() == 0) {
          if (salariesSkipped) {
            showMessage(
                MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments.onlySalaries.title"), //$NON-NLS-1$
                    selection.size()),
                MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments.onlySalaries.msg"), //$NON-NLS-1$
                    selection.size()), true, false);
          }
          return Status.OK_STATUS;
        }

        // Saves the collected payments into the chosen folder, or into no folder when the dialog
        // was not shown, using the remaining half of the progress work.
        OpenPaymentContentProvider.addPayments(payments, folder,
            new SubProgressMonitor(monitor, selection.size()));
        
        // Fewer saved than selected means some were skipped; the message gets the saved count and
        // the difference, e.g. 5 selected with 2 salaries gives 3 and 2, shown as a warning.
        if (payments.size() < selection.size()) {
          if (salariesSkipped) {
            showMessage(
                MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments.done.title"), //$NON-NLS-1$
                    payments.size()),
                MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments.done.incomplete.salary"), //$NON-NLS-1$
                    payments.size(), (selection.size() - payments.size())), false, true);
          } else {
            showMessage(
                MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments.done.title"), //$NON-NLS-1$
                    payments.size()),
                MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments.done.incomplete"), //$NON-NLS-1$
                    payments.size(), (selection.size() - payments.size())), false, true);
          }
        } else {
          showMessage(
              MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments.done.title"), //$NON-NLS-1$
                  payments.size()),
              MessageFormat.format(Messages.getString("SignedPaymentsView.SaveAsOpenPayments.done.msg"), //$NON-NLS-1$
                  payments.size()), false, false);
        }
        monitor.done();
        return Status.OK_STATUS;
      }

      private void showMessage(final String title, final String message, final boolean error, final boolean warning) {
        // The job runs on a worker thread, so dialogs open asynchronously on the SWT display
        // thread with the viewer's shell as parent; the error flag takes precedence over the
        // warning flag.
        Display.getDefault().asyncExec(new Runnable() {
          public void run() {
            if (error)
              MessageDialog.openError(viewer.getControl().getShell(), title, message);
            else if (warning)
              MessageDialog.openWarning(viewer.getControl().getShell(), title, message);
            else
              MessageDialog.openInformation(viewer.getControl().getShell(), title, message);
          }
        });
      }
    };
    job.setUser(true);
    job.schedule();
  }
}
