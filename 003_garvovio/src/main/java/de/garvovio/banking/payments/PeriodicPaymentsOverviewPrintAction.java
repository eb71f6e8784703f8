/*
 * Prints an overview PDF of periodic payments, using the selected rows of a table viewer, or all
 * rows when nothing is selected. The selection is tracked the same way as for the export: the
 * constructor registers the action as a listener, and selectionChanged stores each new selection.
 * An anonymous printer subclass supplies the salary flag and the recipient account through a
 * Payment, caching the last conversion by id, and reports no order state. The generated PDF file
 * is then handed to Util.printPDF. A PDFException or an IOException is logged and also shown to
 * the user in an error dialog.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.PeriodicPaymentsTableOverviewPrinter;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;

public final class PeriodicPaymentsOverviewPrintAction extends Action implements
  ISelectionChangedListener {

  private final TableViewer viewer;
  private IStructuredSelection selection;

  public PeriodicPaymentsOverviewPrintAction(TableViewer viewer) {
    setText(GeneralTexts.DEFAULT.PRINT_OVERVIEW);
    this.viewer = viewer;
    // Registering here leaves selection null until the first event, and run then falls back to all
    // table rows.
    viewer.addSelectionChangedListener(this);
  }

  @Override
  public void run() {
    List<PeriodicPayment> payments = new ArrayList<PeriodicPayment>();
    // check selection
    if ((selection != null) && (selection.isEmpty() == false)) {
      // Objects of other types in the selection are skipped. A selection holding no periodic
      // payment at all therefore prints an empty overview rather than the whole table.
      for (@SuppressWarnings("rawtypes")
      Iterator iterator = selection.iterator(); iterator.hasNext();) {
        Object object = iterator.next();
        if (object instanceof PeriodicPayment) {
          payments.add((PeriodicPayment) object);
        }
      }
    }
    // no selection, use all entries in the table
    else {
      // Unlike the selection branch, this one filters table rows by type too, so rows without a
      // PeriodicPayment are left out instead of failing.
      TableItem items[] = viewer.getTable().getItems();
      for (int i = 0; i < items.length; i++) {
        if (items[i].getData() instanceof PeriodicPayment) {
          payments.add((PeriodicPayment) items[i].getData());
        }
      }
    }
    try {
      PeriodicPaymentsTableOverviewPrinter printer = new PeriodicPaymentsTableOverviewPrinter(
        Util.getCurrentUser(), Locale.getDefault(), Activator.getBLLogger()) {

        // This one-entry cache lets isSalaryPayment and getRecipientAccountRepresentation share a
        // single conversion per row.
        private Integer lastPaymentId;
        private Payment lastPayment;

        @Override
        protected boolean isSalaryPayment(PeriodicPayment payment) {
          return getPayment(payment).isSalaryPayment();
        }

        @Override
        protected String getOrderState(PeriodicPayment dbPayment) {
          /*
           * There is no order state for a periodic payment
           */
          return null;
        }

        @Override
        protected String getRecipientAccountRepresentation(
          PeriodicPayment payment) {
          return getPayment(payment).getRecipientAccountRepresentation();
        }

        private Payment getPayment(PeriodicPayment payment) {
          // Calling equals on the payment's id requires that id to be non-null. On the first call
          // lastPaymentId is null, so equals returns false and the payment is converted.
          if ((payment.getId().equals(lastPaymentId) == false)
            || (lastPayment == null)) {
            lastPayment = PeriodicPaymentContentProvider
              .getPaymentFromVO(payment);
            lastPaymentId = payment.getId();
          }
          return lastPayment;
        }
      };
      // print returns the generated PDF file, and only its absolute path is passed on for
      // printing.
      Util.printPDF(printer.print(payments).getAbsolutePath());
    } catch (PDFException e) {
      Activator
        .getDefault()
        .getLog()
        .log(
          new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
            "Failed to create overview PDF for periodic payments!", e));
      // The dialog has no parent shell. The exception's localized message is formatted into the
      // localized failure text.
      MessageDialog
        .openError(
          null,
          Messages.getString("PaymentPrinter.error.title"),
          MessageFormat
            .format(
              BankingApiMessages
                .getString("GeneralMessages.error.failedToPrintPayment"),
              e.getLocalizedMessage()));
    } catch (IOException e) {
      // IO failures get the same log entry and dialog as PDF failures.
      Activator
        .getDefault()
        .getLog()
        .log(
          new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
            "Failed to create overview PDF for periodic payments!", e));
      MessageDialog
        .openError(
          null,
          Messages.getString("PaymentPrinter.error.title"),
          MessageFormat
            .format(
              BankingApiMessages
                .getString("GeneralMessages.error.failedToPrintPayment"),
              e.getLocalizedMessage()));
    }
  }

  @Override
  public void selectionChanged(SelectionChangedEvent event) {
    this.selection = (IStructuredSelection) event.getSelection();
  }
}
