/*
 * Starts the periodic payment wizard for a single selected open or signed payment. Each selection
 * change refills two lists with the accepted element. Run converts whatever those lists hold into
 * payments and passes them to the import wizard.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;

public final class SaveAsPeriodicPaymentAction extends Action implements ISelectionChangedListener {

  private final TableViewer viewer;
  /**
   * Filled by selectionChanged and read by run; both lists are cleared on every selection change,
   * so they hold only the current element.
   */
  private final List<OpenPayment> openPayments = new ArrayList<>();
  private final List<SignedPayment> signedPayments = new ArrayList<>();
  private final boolean allowMultipleCreation = false;

  /**
   * Constructor.
   * 
   * @param viewer
   *          the {@link TableViewer} to attach this action to.
   */
  public SaveAsPeriodicPaymentAction(TableViewer viewer) {
    setText(Messages.getString("SaveAsPeriodicPaymentAction.title")); //$NON-NLS-1$
    this.viewer = viewer;
    viewer.addSelectionChangedListener(this);
    setEnabled(false);
  }

  @Override
  public void selectionChanged(SelectionChangedEvent event) {
    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
    openPayments.clear();
    signedPayments.clear();

    // Only a single selection is considered, so at most one element ends up in either list.
    if (selection.size() == 1) {
      for (Iterator<?> iter = selection.iterator(); iter.hasNext();) {
        Object selected = iter.next();
        if (selected instanceof OpenPayment) {
          openPayments.add((OpenPayment) selected);
        } else if (selected instanceof SignedPayment) {
          SignedPayment sp = (SignedPayment) selected;
          // A salary payment is kept only while salaries are displayed; a filtered one leaves both
          // lists empty and disables the action.
          if (Util.displaySalaries() || !sp.isSalaryPayment()) {
            signedPayments.add((SignedPayment) selected);
          }
        }
      }
    }

    setEnabled(openPayments.size() >= 1 || signedPayments.size() >= 1);
  }

  @Override
  public void run() {

    List<Payment> payments = new ArrayList<>();

    try {
      // Load and create payment objects from any of the supported payments.
      if (openPayments.size() > 0) {
        for (OpenPayment payment : openPayments) {
          payments.add(OpenPaymentContentProvider.loadPayment(payment));
        }
      } else if (signedPayments.size() > 0) {
        for (SignedPayment payment : signedPayments) {
          payments.add(SignedPayments.getPayment(payment));
        }
      }
    } catch (Exception e) {
      // Any exception while loading is only logged, with no dialog; with a single element the list
      // then stays empty and no wizard opens.
      Activator.getDefault().getLog().log(
          new Status(IStatus.ERROR, "de.garvovio.banking.payments", "Could not create payment from the VO", e)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    // Only run the wizard dialog if a payment was loaded
    if (payments.size() >= 1) {
      // The wizard receives the converted payments, not the database objects, and uses the
      // viewer's shell as its parent.
      WizardDialog wizzardDialog = new WizardDialog(viewer.getControl().getShell(),
          new ImportPeriodicPaymentWizard(payments));
      wizzardDialog.open();
    }
  }

}
