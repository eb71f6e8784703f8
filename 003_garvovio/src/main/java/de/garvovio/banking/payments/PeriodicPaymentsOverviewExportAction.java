/*
 * Exports the periodic payments of a table viewer to a CSV file chosen by the user. The
 * constructor registers the action as a selection listener on the viewer, so the latest selection
 * is kept in a field. When run, the action exports the selected periodic payments if there are
 * any, and otherwise every row of the table. An anonymous exporter subclass turns each row into a
 * Payment for the salary flag and the type description, caching the last conversion by id. Write
 * failures are only logged to the plugin log, so the user sees no error.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.PeriodicPaymentTableCsvExport;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.TableItem;

public class PeriodicPaymentsOverviewExportAction extends Action implements ISelectionChangedListener {

  private final TableViewer viewer;
  private IStructuredSelection selection;
  
  public PeriodicPaymentsOverviewExportAction(TableViewer viewer) {
    setText(GeneralTexts.DEFAULT.EXPORT_OVERVIEW);
    this.viewer = viewer;
    // Until the first selection event arrives, selection stays null, and runWithEvent treats that
    // the same as an empty selection.
    this.viewer.addSelectionChangedListener(this);
  }

  public void runWithEvent(Event event) {

    FileDialog dialog = new FileDialog(event.display.getActiveShell(), SWT.SAVE);
    dialog.setFileName(BankingApiMessages.getString("GeneralMessages.periodicPayments")
      + ".csv");
    // open returns null when the dialog is cancelled, so the action ends without writing anything.
    final String path = dialog.open();

    if (path == null)
      return;

    final List<PeriodicPayment> payments;
    if ((selection != null) && (selection.isEmpty() == false)) {
      payments = getSelectedPeriodicPayments();
    } else {
      payments = getAllPeriodicPayments();
    }
    try {
      final PeriodicPaymentTableCsvExport csv = new PeriodicPaymentTableCsvExport(
        Locale.getDefault(), Util.displaySalaries()) {

        // These two fields form a one-entry cache shared by both overridden hooks, so the two
        // lookups made for the same row cost one conversion.
        private Integer lastPaymentId;
        private Payment lastPayment;

        @Override
        protected boolean isSalaryPayment(PeriodicPayment payment) {
          return getPayment(payment).isSalaryPayment();
        }

        @Override
        protected String getPaymentTypeDescription(PeriodicPayment payment) {
          return getPayment(payment).getHandler().getPaymentTypeDescription(
            payment.getOrderTypeOrFileType(), payment.isCredit(),
            payment.isUrgent());
        }

        // A payment is converted only when its id differs from the cached one. For example,
        // isSalaryPayment and then getPaymentTypeDescription on the row with id 7 call
        // getPaymentFromVO once. Ids that alternate, such as 7, 8, 7, convert again on every call.
        private Payment getPayment(PeriodicPayment payment) {
          if ((lastPaymentId == null)
            || (lastPaymentId.equals(payment.getId()) == false)) {
            lastPayment = PeriodicPaymentContentProvider
              .getPaymentFromVO(payment);
            lastPaymentId = payment.getId();
          }
          return lastPayment;
        }
      };
      final File file = new File(path);
      csv.write(file, payments);
    } catch (IOException e) {
      // An IOException from writing is recorded in the plugin log, and the user gets no dialog.
      Activator
        .getDefault()
        .getLog()
        .log(
          new Status(
            IStatus.ERROR,
            "de.garvovio.banking.payments",
            0,
            "Failed to create CSV export file for periodic payments table",
            e));
    }
  }

  public void selectionChanged(SelectionChangedEvent event) {
    this.selection = (IStructuredSelection) event.getSelection();
  }

  private List<PeriodicPayment> getAllPeriodicPayments() {
    // Each row's data is cast to PeriodicPayment without a type check, so every row must carry
    // one, or a ClassCastException stops the export. Rows are exported in the table's current item
    // order.
    TableItem items[] = viewer.getTable().getItems();
    List<PeriodicPayment> payments = new ArrayList<PeriodicPayment>(items.length);
    for (int i = 0; i < items.length; i++) {
      payments.add((PeriodicPayment) items[i].getData());
    }
    return payments;
  }

  private List<PeriodicPayment> getSelectedPeriodicPayments() {
    List<PeriodicPayment> selected = new ArrayList<PeriodicPayment>();
    // Selected objects that are not PeriodicPayment are skipped. If none remain, the list is empty
    // and a CSV with no payments is written.
    for (Object object : selection) {
      if (object instanceof PeriodicPayment) {
        selected.add((PeriodicPayment) object);
      }
    }
    return selected;
  }
}
