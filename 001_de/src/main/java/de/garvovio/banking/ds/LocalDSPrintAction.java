/*
 * Enables the print action only while exactly one DS order is selected and the permission checker,
 * if one is set, allows its account; running it prints that order.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.database.vo.DsOrderDetails;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class LocalDSPrintAction extends Action implements ISelectionChangedListener {

    private PermissionChecker permissionChecker;
    private DsOrderDetails orderDetails;

    public LocalDSPrintAction(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Clearing first keeps a stale order from being printed after the selection changes to
        // nothing, several items or a denied order.
        orderDetails = null;

        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
        if ((selection != null) && selection.size() == 1) {
            Object obj = selection.getFirstElement();
            if (obj instanceof DsOrderDetails) {
                orderDetails = (DsOrderDetails) obj;
                // A null checker applies no permission check.
                if (permissionChecker != null) {
                    if (!permissionChecker.hasAccountPermissions(orderDetails)) {
                        orderDetails = null;
                    }
                }
            }
        }
        setEnabled(orderDetails != null);
    }

    @Override
    public void run() {
        if (orderDetails != null)
            LocalDSPrintUtil.print(orderDetails);
    }
}
