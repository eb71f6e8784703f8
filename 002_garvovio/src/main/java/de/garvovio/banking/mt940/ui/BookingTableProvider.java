/*
 * Supplies cell text, icons, columns and amount values for a flat table of CmBooking rows.
 * createColumns registers twelve columns, and their order must match the index switches in getText
 * and getAmount and the two index constants. The current-balance column is shown only while the
 * table uses its default sorting: setSorting widens or collapses it before delegating. The
 * extractor passed to the superclass tells DndUtil that columns 7 and 8 are amount columns, and
 * getAmount returns their BigDecimal values.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.mt940.Helper;

import java.math.BigDecimal;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

public class BookingTableProvider extends DatabaseTableProvider<CmBooking> {

	// column index of amount column
	private final static int columnIndexAmount = 7;
	// column index of current balance column
	private final static int columnIndexCurrentBalance = 8;
	
	public BookingTableProvider(TableViewer viewer) {
		// The anonymous extractor reads the index constants, so changing a constant also moves
		// which column is treated as an amount.
		super(viewer, Sorting.Table.CM_BOOKING_TABLE, new DndUtil.AmountExtractor() {
			public boolean isAmountColumn(int columnIndex) {
				return columnIndex == columnIndexAmount  || columnIndex == columnIndexCurrentBalance;
			}
		});
	}

	@Override
	public String getText(CmBooking booking, int index) {
		switch (index) {
		case 0:
			// Column 0 shows the default display name and column 1 the CM display name; both are
			// registered with the account sort key.
			return Account.getDefaultDisplayName(booking.getAccount());
		case 1:
			return Account.getCmDisplayName(booking.getAccount());
		case 2:
			return getFormattedDate(Helper.getBookingDate(booking));
		case 3:
			return getFormattedDate(Helper.getValueDate(booking));
		case 4:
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
			// Category is optional, so a booking without one gets null text.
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
		if (index == 0) {
			// The advice check comes first, so a collective booking from an advice statement shows
			// only the advice icon. The booking's statement must not be null.
			if (booking.getStatement().isAdvice()) {
				return JFaceResources.getImage("emblem-important.png");
			} else if (booking.isCollective()) {
				return JFaceResources.getImage("media-playback-start.png");
			}
		}
		return null;
	}

	public void createColumns() {
		addColumn(SWT.LEFT, GeneralTexts.DEFAULT.ACCOUNT, "account");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountNumberIban"), "account", 1, false, false);
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.booking"), "bookingDate,pos");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.value"), "valueDate,pos");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountOwner"), "account.accountHolder", 1, false, false);
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.counterParty"), "counterParty,localParty");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.purpose"), "purpose");
		addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.amount"), "amount");
		// Registered with a null sort key; whether it is visible is decided by
		// updateCurrentBalanceColumn.
		addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.currentBalance"), null, 1, true, true);
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.bookingCategory"), "category.name");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.bookingNote"), "note");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.furtherInformation"), "additionalInformation", 1, false, false);
		// update current balance column weight
		updateCurrentBalanceColumn(hasDefaultSorting());
	}
	
	/**
	 * Hide current balance column if not sort by date.
	 */
	private void updateCurrentBalanceColumn(boolean sortByDate) {
		// Redraw is suspended while the column data changes and the parent is laid out again, and
		// it must be switched back on afterwards or the table stays frozen.
		viewer.getTable().setRedraw(false);
		// A weight of 0 with a minimum width of 0 collapses the column; otherwise the stored
		// weight for column 8 is restored.
		layout.setColumnData(viewer.getTable().getColumn(columnIndexCurrentBalance), sortByDate ? new ColumnWeightData(getColumnWeight(columnIndexCurrentBalance)) : new ColumnWeightData(0, 0));
		viewer.getTable().getParent().layout();
		viewer.getTable().setRedraw(true);
	}

	@Override
	protected void setSorting(Boolean ascending, Item column) {
		// A null direction is the only case that shows the balance. Example: any true or false
		// direction collapses column 8 before the inherited sorting is applied.
		updateCurrentBalanceColumn(ascending == null);
		super.setSorting(ascending, column);
	}

	@Override
	public BigDecimal getAmount(CmBooking currentRow, int columnIndex) {
		switch (columnIndex) {
		// The other columns return null, so they yield no amount.
		case columnIndexAmount: return currentRow.getAmount();
		case columnIndexCurrentBalance: return currentRow.getBalance();
		default: return null;
		}
	}
}
