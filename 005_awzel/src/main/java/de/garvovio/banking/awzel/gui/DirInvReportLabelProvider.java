/*
 * Renders a list of AwzelDirInvEntry holdings as a four-column table (ISIN, label, stock number,
 * amount) and controls how that table is sorted and coloured. The constructor registers this
 * provider and the shared COMPARATOR on the given viewer. createColumns builds one column per
 * BondsTableColumn constant and passes the constant to addColumn. A header click goes through
 * widgetDefaultSelected, which steps DATA_TABLE_COMPARATOR and then refreshes the viewer. Entries
 * that AwzelApi reports as invalid get the error text colour. The comparator fields are static, so
 * every table built with this provider shares one sort column and direction.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.core.BaseTableViewLabelProvider;
import de.garvovio.banking.database.vo.AwzelDirInvEntry;
import de.garvovio.gui.DataTableComparator;
import de.garvovio.util.Currency;

import java.math.BigDecimal;

import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableColumn;

/**
 * LabelProvider zur Anzeige der Wertpapierbestände bei AWVAnzeigen der Kategorie C/D.
 */
public final class DirInvReportLabelProvider extends BaseTableViewLabelProvider implements ITableColorProvider
{
	/**
	 * All amounts are formatted in this currency, because entries are shown through getAmountInEur
	 * only.
	 */
	private static final Currency EUR = Currency.getInstance("EUR");

	/** Die anzuzeigenden Spaltennamen */
	private static enum BondsTableColumn
	{
		/**
		 * Declaration order is also the column order: getByColumnIndex maps a table index to the
		 * ordinal, so ISIN is column 0 and AMOUNT is column 3, and reordering the constants
		 * changes both display and sorting.
		 */
		ISIN("GeneralMessages.awv.dirInv.isin", SWT.LEFT),
		LABEL("GeneralMessages.label", SWT.LEFT),
		STOCK_NUMBER("GeneralMessages.stockNumber", SWT.LEFT),
		AMOUNT("GeneralMessages.amount", SWT.RIGHT);

		/**
		 * Resolved in createColumns: keys starting with "GeneralMessages." are looked up in
		 * BankingApiMessages, any other key in Messages.
		 */
		private final String labelKey;
		/**
		 * SWT alignment style handed to addColumn; only AMOUNT is right-aligned.
		 */
		private final int flags;

		private BondsTableColumn(final String labelKey, final int flags)
		{
			this.labelKey = labelKey;
			this.flags = flags;
		}

		public String getLabelKey()
		{
			return labelKey;
		}

		public int getFlags()
		{
			return flags;
		}

		public static BondsTableColumn getByColumnIndex(final int index)
		{
			// Any index outside 0..3, for example 4 or -1, yields null, which getColumnText treats
			// as an empty cell and sort treats as no change.
			if (index < 0 || index >= values().length) return null;
			return values()[index];
		}
	}

	/** Der Comparator für die Tabelle */
	private static final DataTableComparator<BondsTableColumn, AwzelDirInvEntry> DATA_TABLE_COMPARATOR =
		new DataTableComparator<BondsTableColumn, AwzelDirInvEntry>(BondsTableColumn.values())
		{
			private static final long serialVersionUID = 324645236189157723L;

			@Override
			protected int compare(final AwzelDirInvEntry entry1, final AwzelDirInvEntry entry2, final BondsTableColumn param)
			{
				// Each branch compares the one property shown in the selected column.
				if (param == BondsTableColumn.ISIN)
				{
					return compareComparable(entry1.getIsin(), entry2.getIsin());
				}
				else if (param == BondsTableColumn.LABEL)
				{
					return compareComparable(entry1.getLabel(), entry2.getLabel());
				}
				else if (param == BondsTableColumn.STOCK_NUMBER)
				{
					return compareComparable(entry1.getStockNumber(), entry2.getStockNumber());
				}
				else if (param == BondsTableColumn.AMOUNT)
				{
					// In this method's result, an entry without an amount ranks after one that has
					// an amount, and two missing amounts count as equal.
					if ((entry1.getAmountInEur() == null) && (entry2.getAmountInEur() == null)) return 0;
					else if ((entry1.getAmountInEur() != null) && (entry2.getAmountInEur() == null)) return -1;
					else if ((entry1.getAmountInEur() == null) && (entry2.getAmountInEur() != null)) return 1;
					else return compareComparable(entry1.getAmountInEur(), entry2.getAmountInEur());
				}
				// Only reached for a column this method has no branch for.
				return 0;
			}
		};

	/** Der Viewer Comparator für die Tabelle */
	private static final ViewerComparator COMPARATOR = new ViewerComparator()
	{
		// Null ranks before non-null, and two entries go to DATA_TABLE_COMPARATOR, which holds the
		// current sort column and direction; any other pairing returns -1.
		@Override
		public int compare(final Viewer viewer, final Object arg1, final Object arg2)
		{
			if ((arg1 == null) && (arg2 == null)) return 0;
			else if ((arg1 == null) && (arg2 != null)) return - 1;
			else if ((arg1 != null) && (arg2 == null)) return 1;
			else if ((arg1 instanceof AwzelDirInvEntry) && (arg2 instanceof AwzelDirInvEntry))
			{
				return DATA_TABLE_COMPARATOR.compare((AwzelDirInvEntry)arg1, (AwzelDirInvEntry)arg2);
			}
			else return - 1;
		}
	};

	public DirInvReportLabelProvider(final TableViewer viewer)
	{
		super(viewer);
		// Registering itself here means callers only need to construct the provider.
		viewer.setLabelProvider(this);
		viewer.setComparator(COMPARATOR);
	}

	@Override
	public String getColumnText(final Object element, final int columnIndex)
	{
		// Rows that are not holdings show no text.
		if (element instanceof AwzelDirInvEntry == false) return null;

		final AwzelDirInvEntry entry = (AwzelDirInvEntry)element;
		final BondsTableColumn column = BondsTableColumn.getByColumnIndex(columnIndex);

		if (column == BondsTableColumn.ISIN)
		{
			return entry.getIsin();
		}
		else if (column == BondsTableColumn.LABEL)
		{
			return entry.getLabel();
		}
		else if ((column == BondsTableColumn.STOCK_NUMBER) && (entry.getStockNumber() != null))
		{
			return entry.getStockNumber().toString();
		}
		else if ((column == BondsTableColumn.AMOUNT) && (entry.getAmountInEur() != null))
		{
			// The double value is wrapped in a BigDecimal and formatted by the base class with the
			// EUR currency.
			return getFormattedAmount(new BigDecimal(entry.getAmountInEurDouble().doubleValue()), EUR);
		}

		return null;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent event)
	{
		// The comparator is stepped first, so isAscending already reflects the new direction when
		// the header indicator is set below.
		DATA_TABLE_COMPARATOR.clickColumn((BondsTableColumn)event.widget.getData());

		final TableColumn column = (TableColumn)event.widget;
		// After the third click on the same column, no header shows a sort indicator.
		if (hasClickedThirdTime(column)) setNoSortColumn();
		else setSortColumn(column, DATA_TABLE_COMPARATOR.isAscending());

		// The refresh re-sorts the rows with the updated comparator state.
		viewer.refresh();
	}

	@Override
	protected void createColumns()
	{
		for (final BondsTableColumn column : BondsTableColumn.values())
		{
			String label = "";
			if (column.getLabelKey().startsWith("GeneralMessages."))
			{
				label = BankingApiMessages.getString(column.getLabelKey());
			}
			else
			{
				label = Messages.getString(column.getLabelKey());
			}
			addColumn(column.getFlags(), label, column);
		}
	}

	@Override
	protected void sort(final Integer propertyIndex, final boolean ascending)
	{
		// A null or out-of-range index leaves the current sort column untouched.
		if (propertyIndex == null) return;

		final BondsTableColumn column = BondsTableColumn.getByColumnIndex(propertyIndex);
		if (column == null) return;

		DATA_TABLE_COMPARATOR.setSortColumn(column, ascending);
	}

	@Override
	public Color getBackground(final Object element, final int columnIndex)
	{
		// No background override, so the table's default is used.
		return null;
	}

	@Override
	public Color getForeground(final Object element, final int columnIndex)
	{
		if (element instanceof AwzelDirInvEntry == false) return null;

		// Wenn der Bestandseintrag ungültig ist, rot darstellen
		if (AwzelApi.isDirInvEntryValid((AwzelDirInvEntry)element) == false)
		{
			// Display.getCurrent is only non-null on the UI thread, where viewers call this
			// method.
			return JFaceColors.getErrorText(Display.getCurrent());
		}

		return null;
	}
}
