/*
 * Shows advice bookings, old advices included, in a table view built on BookingView.
 * createPartControl builds the table and makes it the site's selection provider. It wires the
 * table to print, properties, copy, select-all and column configuration, and listens for post
 * selections from the account overview view. Last, it replays that view's current selection so the
 * table fills at once. addFilter narrows every non-null filter to statements whose type is in
 * CmStatement.AdviceTypes before the inherited filtering runs, and dispose removes the selection
 * listener again.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.PrintAction;
import de.garvovio.banking.mt940.api.BookingSQLBuilder;

import io.ebean.Expr;
import io.ebean.Expression;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.actions.ActionFactory;

public class AdviceBookingView extends BookingView {

    public static final String ID = "de.garvovio.banking.mt940.ui.AdviceBookingView";

    @Override
    protected BookingSQLBuilder getSqlBuilder() {
        BookingSQLBuilder sqlBuilder = new BookingSQLBuilder();
        // Old advices are included because this view exists to list advices.
        sqlBuilder.setShowAlsoOldAdvices(true);
        return sqlBuilder;
    }

    @Override
    public void createPartControl(Composite parent) {
        // test permission to see this view
        if (!checkPermissionForView(parent))
            return;

        // Marks this instance as the advice view for the inherited BookingView code.
        isAdviceBookingView = true;

        // create a table with the details of the bookings
        createTableViewerAndProvider(new Composite(parent, SWT.NONE));
        // Only the table viewer is created here, and the inherited current viewer and provider
        // fields point to it, so the shared code acts on the table.
        currentViewer = tableViewer;
        currentProvider = tableProvider;

        // register the table for the selection service
        getSite().setSelectionProvider(currentViewer);

        // open properties if the user double clicks in the table
        currentViewer.addDoubleClickListener(new IDoubleClickListener() {

            @Override
            public void doubleClick(DoubleClickEvent event) {
                showBookingDetailsView();
            }
        });

        // update tables when selection in account tree changes
        getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener("de.garvovio.banking.mt940.CMAccountOverviewView", this);

        // The print and properties actions follow the table's selection through its
        // selection-changed listeners.
        PrintAction printAction = new PrintAction(null, null);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);
        currentViewer.addSelectionChangedListener(printAction);

        PropertiesAction mailAction = new PropertiesAction();
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), mailAction);
        currentViewer.addSelectionChangedListener(mailAction);

        // create pop up menu with actions
        createPopupMenuAndActionBar(currentViewer, true, true);

        // copy
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), tableProvider.getCopyAction());

        // select all
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {

            @Override
            public void run() {
                // The type check keeps select-all from doing anything when the current viewer is
                // not an ExtendedTableViewer.
                if (currentViewer instanceof ExtendedTableViewer)
                    ((ExtendedTableViewer) currentViewer).selectAll();
            }
        });

        // Runs before the initial selection is replayed below, so the first load already goes
        // through the filter.
        createFilter();

        // configure columns
        ConfigureColumnsAction.addTableActions(this, tableProvider);

        // update if selection was made earlier
        selectionChanged(null, getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.CMAccountOverviewView"));
    }

    @Override
    protected Expression addFilter(Expression filter) {
        // A null filter stays null and bypasses the inherited addFilter, so the advice-type
        // restriction is never applied on its own.
        if (filter == null)
            return null;

        // Example: an account filter combined with this expression matches only bookings of that
        // account whose statement type is one of the advice types.
        Expression typeExp = Expr.in("statement.type", CmStatement.AdviceTypes);
        filter = Expr.and(filter, typeExp);

        return super.addFilter(filter);
    }

    @Override
    public void dispose() {
        // remove global selection listener
        super.dispose();
        // Removes the listener under the same overview view ID that createPartControl registered.
        getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener("de.garvovio.banking.mt940.CMAccountOverviewView", this);
    }

}
