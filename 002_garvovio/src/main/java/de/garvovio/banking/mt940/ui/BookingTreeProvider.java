/*
 * Provides the same cell texts and columns as the table provider, for a tree of CmBooking rows in
 * which collective bookings expand into their single bookings. hasChildren marks collective
 * bookings as expandable, and getChildQuery builds the query for their children, limited to one
 * preferred statement type when the children come from several types. The current-balance column
 * is shown only under the default sorting and is collapsed to zero width otherwise. Columns 7 and
 * 8 are reported as amount columns, and only advice bookings get an icon.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.DatabaseTreeProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.mt940.Helper;

import io.ebean.Query;

import java.math.BigDecimal;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

public class BookingTreeProvider extends DatabaseTreeProvider<CmBooking> {

	// column index of amount column
	private final static int columnIndexAmount = 7;
	// column index of current balance column
	private final static int columnIndexCurrentBalance = 8;
	
	public BookingTreeProvider(TreeViewer viewer) {
		// Uses its own Sorting.Table key, which is different from the one in the table provider.
		super(viewer, Sorting.Table.CM_BOOKING_TREE, new DndUtil.AmountExtractor() {
			public boolean isAmountColumn(int columnIndex) {
				return columnIndex == columnIndexAmount || columnIndex == columnIndexCurrentBalance;
			}
		});
	}

	@Override
	public String getText(CmBooking booking, int index) {
		switch (index) {
		case 0:
			return Account.getDefaultDisplayName(booking.getAccount());
		case 1:
			return Account.getCmDisplayName(booking.getAccount());
		case 2:
			return getFormattedDate(Helper.getBookingDate(booking));
		case 3:
			return getFormattedDate(Helper.getValueDate(booking));
		case 4:
			// Every booking needs an account here, as it does for columns 0 and 1.
			return booking.getAccount().getAccountHolder();
		case 5:
			return booking.getCounterOrLocalParty();
		case 6:
			return booking.getPurposeOverview();
		case 7:
			return getFormattedAmount(booking.getAmount(), booking.getCurrency());
		case 8:
			return getFormattedAmount(booking.getBalance(), booking.getCurrency());
		case 9:
			// A booking without a category gets null text.
			return booking.getCategory() != null ? booking.getCategory().getName() : null;
		case 10:
			return booking.getNote();
		case 11:
			return booking.getAdditionalInformation();
		default:
			return null;
		}
	}

	@Override
	public Image getImage(CmBooking booking, int index) {
		// Only advice bookings get an icon; collective bookings, which the table marks with a
		// second icon, show none in the tree.
		if (index == 0  && booking.getStatement().isAdvice()) {
			return JFaceResources.getImage("emblem-important.png");
		}
		return null;
	}

	public void createColumns() {
		addColumn(SWT.LEFT, GeneralTexts.DEFAULT.ACCOUNT, "account");
		// The tree's addColumn takes no weight argument, unlike the table version; the two
		// booleans are passed the same way.
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountNumberIban"), "account", false, false);
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.booking"), "bookingDate,pos");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.value"), "valueDate,pos");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountOwner"), "account.accountHolder", false, false);
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.counterParty"), "counterParty,localParty");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.purpose"), "purpose");
		addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.amount"), "amount");
		// No sort key; updateCurrentBalanceColumn decides whether this column is visible.
		addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.currentBalance"), null, true, true);
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.bookingCategory"), "category.name");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.bookingNote"), "note");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.furtherInformation"), "additionalInformation", false, false);
		// update current balance column weight
		updateCurrentBalanceColumn(hasDefaultSorting());
	}
	
	/**
	 * Hide current balance column if not sort by date.
	 */
	private void updateCurrentBalanceColumn(boolean sortByDate) {
		// Redraw stays off while the column is resized and the parent is laid out again.
		viewer.getTree().setRedraw(false);
		// ColumnWeightData(0, 0) hides the balance column; the default sorting restores its stored
		// weight.
		layout.setColumnData(viewer.getTree().getColumn(columnIndexCurrentBalance), sortByDate ? new ColumnWeightData(getColumnWeight(columnIndexCurrentBalance)) : new ColumnWeightData(0, 0));
		viewer.getTree().getParent().layout();
		viewer.getTree().setRedraw(true);
	}

	@Override
	protected void setSorting(Boolean ascending, Item column) {
		// A null direction means the default sorting, the only state in which the balance column
		// is shown.
		updateCurrentBalanceColumn(ascending == null);
		super.setSorting(ascending, column);
	}

	@Override
	public BigDecimal getAmount(CmBooking currentRow, int columnIndex) {
		switch (columnIndex) {
		case columnIndexAmount: return currentRow.getAmount();
		case columnIndexCurrentBalance: return currentRow.getBalance();
		default: return null;
		}
	}
	
	@Override
	public boolean hasChildren(CmBooking element) {
		// Only collective bookings can be expanded; getChildQuery supplies their rows.
		return element.isCollective();
	}
	
	/**
	 * Returns null for any element that is not a CmBooking.
	 */
	public Query<CmBooking> getChildQuery(Object element) {
		if (element instanceof CmBooking) {
			CmBooking booking = (CmBooking) element;
			List<CmStatement.Type> childTypes = CmBooking.findChildStatementTypes(booking);
			// Example: a collective booking whose children come from two statement types shows
			// only the children of the preferred type. With one type or none, the unfiltered query
			// returns all children.
			if (childTypes.size() > 1) {
				CmStatement.Type statementTypeId = CmBooking.getPreferredChildStatementType(childTypes, booking);
				// show only children of this statement type
				return CmBooking.findSingleBookingsQuery(booking, statementTypeId);
			} else {
				// show all children
				return CmBooking.findSingleBookingsQuery(booking);
			}
		}
		// Elements that are not bookings have no child query.
		return null;
	}

}
