/*
 * Supplies a lazy tree of local signature orders of one type: the root input is a list of banks,
 * and each bank's children are that bank's orders, fetched through an Ebean query. The viewer asks
 * for child counts and elements by index; root-level requests are answered from the bank list,
 * while deeper ones go to the base provider, which uses getChildQuery. Column texts for orders and
 * column creation are handed to LocalDSContentProvider, and the constructor registers the provider
 * with LocalContentProviderHelper for its type.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DatabaseTreeProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.ExtendedTreeViewer;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.SendFilter;
import de.garvovio.banking.database.vo.Sorting;

import io.ebean.Query;

import java.util.List;
import java.util.Locale;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

public class LocalDSTreeContentProvider extends DatabaseTreeProvider<DsOrderDetails> {
    private final DsOrderDetails.Type type;
    /**
     * Optional extra restriction, read each time getChildQuery builds a query; null means all
     * orders of the type.
     */
    private SendFilter filter;
    /**
     * Root input, set in nonQueryInputChanged; it is also returned as the parent of anything that
     * is not an order.
     */
    private List<BankSettings> banks;
    private final PaymentTypeUtil paymentTypeUtil;
    protected boolean isRejectedProvider;

    public LocalDSTreeContentProvider(ExtendedTreeViewer viewer, DsOrderDetails.Type type) {
        // Rejected orders use the DS_REJECTED sort table and every other type uses DS_SIGNED;
        // column 6 is reported as the amount column to the drag-and-drop extractor.
        super(viewer, DsOrderDetails.Type.REJECTED.equals(type) ? Sorting.Table.DS_REJECTED : Sorting.Table.DS_SIGNED,
                new DndUtil.AmountExtractor() {
                    @Override
                    public boolean isAmountColumn(int column) {
                        return column == 6;
                    }

                });
        this.type = type;
        LocalContentProviderHelper.addLocalContentProvider(this, type);
        paymentTypeUtil=new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
      }

    public void setFilter(SendFilter filter) {
        this.filter = filter;
    }

    public void refreshTree() {
        // Posted to the UI thread, so it can be called from any thread; the refresh runs later,
        // not before this method returns.
        PlatformUI.getWorkbench().getDisplay().asyncExec(this::refresh);
    }

    @Override
    protected void nonQueryInputChanged(Object newInput) {
        if (newInput != null) {
            // The input is cast to a list of BankSettings; an empty list leaves initialSorting
            // unchanged.
            banks = (List<BankSettings>) newInput;
            if (!banks.isEmpty())
                initialSorting = DsOrderDetails.findByBankAndTypeWithOneSignature(banks.get(0), type).orderBy().copy();
        }
    }

    @Override
    public Object getParent(Object element) {
        if (element instanceof DsOrderDetails) {
            return ((DsOrderDetails) element).getBank();
        }
        // An order's parent is its bank, and banks and the root map to the bank list.
        return banks;
    }

    @Override
    public String getColumnText(Object element, int columnIndex) {
        if (element instanceof BankSettings) {
            // Banks show only their display name, in column 0; their other cells are empty.
            if (columnIndex == 0)
                return ((BankSettings) element).getDisplayName();
        } else
            if (element instanceof DsOrderDetails)
                return LocalDSContentProvider.getUIText(paymentTypeUtil, (DsOrderDetails) element, columnIndex);

        return "";
    }

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        if (element instanceof BankSettings && columnIndex == 0)
            return Bank.getImage((BankSettings) element);

        return null;
    }

    @Override
    public String getText(DsOrderDetails send, int columnIndex) {
        return null;
    }

    @Override
    public Image getImage(DsOrderDetails send, int columnIndex) {
        return null;
    }

    @Override
    public boolean hasChildren(DsOrderDetails object) {
        return false;
    }

    @Override
    public void updateChildCount(Object element, int currentChildCount) {
        if (element instanceof List) {
            // The root list has one child per bank.
            viewer.setChildCount(element, banks.size());
        }
        else
            super.updateChildCount(element, currentChildCount);
    }

    @Override
    public void updateElement(Object parent, int index) {
        if (parent instanceof List) {
            final BankSettings entry = banks.get(index);
            viewer.replace(parent, index, entry);
            // Each bank's child count comes from a count query built by getChildQuery, so the
            // current filter applies.
            viewer.setChildCount(entry, getChildQuery(entry).findCount());
        }
        else
            super.updateElement(parent, index);
    }

    @Override
    public Query<DsOrderDetails> getChildQuery(Object element) {
        // element must be a BankSettings; the cast fails for anything else.
        Query<DsOrderDetails> query = DsOrderDetails.findByBankAndTypeWithOneSignature((BankSettings) element, type);
        if (filter != null)
            query.where(filter.getDsSignedExpression());
        return query;
    }

    public void setVisible(boolean visible) {
        // sortingSaved is set while the tree is hidden and cleared when it is shown again.
        sortingSaved = !visible;
    }

    @Override
    public void createColumns() {
        // Derived from the sort table chosen in the constructor, so it is true only for the
        // REJECTED type.
        isRejectedProvider = Sorting.Table.DS_REJECTED.equals(tableName);
        LocalDSContentProvider.createColumns(this);

        @SuppressWarnings("unchecked")
        final List viewers = (List) LocalDSContentProvider.MY_VIEWER;
        // Adds this viewer to the shared MY_VIEWER list through a raw cast.
        viewers.add(viewer);
    }
}
