/*
 * Shows transit entries of an AWV report in a three-column table (ware, country, amount) and sorts
 * and colours its rows. The column enum fixes the column order, header labels and alignment, and
 * both cell text and sorting look columns up by index in that order. Cell text comes from three
 * static builders, and the comparator sorts on the same strings, so a row sorts by exactly what it
 * displays. The constructor registers this provider and a static viewer comparator on the given
 * viewer, so sort state is held in static fields and shared by every instance. Entries that fail
 * the API's validity check are drawn in the error text colour.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.awzel.api.CountryProvider;
import de.garvovio.banking.core.BaseTableViewLabelProvider;
import de.garvovio.banking.database.vo.AwzelTransitEntry;
import de.garvovio.gui.DataTableComparator;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.Locale;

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
 * Table label provider for transit entries in the AWV references page.
 */
public final class TransitReportLabelProvider extends BaseTableViewLabelProvider implements ITableColorProvider {

	/**
	 * The Euro.
	 */
	private static final Currency EUR = Currency.getInstance( "EUR" );	//$NON-NLS-1$


	/**
	 * Columns in the references table.
	 */
	private enum EntriesTableColumn {
		/**
		 * Ware.
		 */
		WARE( "TransitReportPage.ware", SWT.LEFT ), //$NON-NLS-1$
		/**
		 * Country.
		 */
		COUNTRY( "GeneralMessages.country", SWT.LEFT ), //$NON-NLS-1$
		/**
		 * Amount.
		 */
		AMOUNT( "GeneralMessages.amount", SWT.RIGHT ); //$NON-NLS-1$
		
		private final String labelKey;
		private final int flags;

		private EntriesTableColumn( final String labelKey, final int flags ) {
			this.labelKey = labelKey;
			this.flags = flags;
		}

		public String getLabelKey() {
			return labelKey;
		}

		public int getFlags() {
			return flags;
		}

		/**
		 * Returns the column for the given index.
		 * 
		 * @param columnIndex
		 * @return the column or <code>null</code> if there is none
		 */
		public static EntriesTableColumn getByIndex( final int columnIndex ) {
			// Index -1 or any index of 3 or more yields null, which callers treat as "no column".
			if ( columnIndex < 0 || columnIndex >= values().length ) {
				return null;
			} else {
				return values()[ columnIndex ];
			}
		}
	}


	/**
	 * DataTableComparator for the entries table.
	 */
	private static final DataTableComparator<EntriesTableColumn, AwzelTransitEntry> DATA_TABLE_COMPARATOR = new DataTableComparator<EntriesTableColumn, AwzelTransitEntry>( EntriesTableColumn.values() ) {
		// Each branch compares the text built for that column, so the table sorts on exactly what
		// it shows.
		private static final long serialVersionUID = -8475422680638010208L;
		
		@Override
		protected int compare( final AwzelTransitEntry o1, final AwzelTransitEntry o2, final EntriesTableColumn column ) {
			if ( column == EntriesTableColumn.WARE ) {
				return buildWare( o1 ).compareTo( buildWare( o2 ) );
			} else if ( column == EntriesTableColumn.COUNTRY ) {
				return buildCountry( o1 ).compareTo( buildCountry( o2 ) );
			} else if ( column == EntriesTableColumn.AMOUNT ) {
				return buildAmount( o1 ).compareTo( buildAmount( o2 ) );
				
			} else {
				return 0;
			}
		}
	};


	/**
	 * The viewer comparator for {@link AwzelTransitEntry}.
	 */
	private static final ViewerComparator COMPARATOR = new ViewerComparator() {
		@Override
		public int compare( final Viewer viewer, final Object e1, final Object e2 ) {
			// Null elements sort before non-null ones, and two nulls are equal.
			if ( e1 == null && e2 == null ) {
				return 0;
			} else if ( e1 == null && e2 != null ) {
				return -1;
			} else if ( e1 != null && e2 == null ) {
				return 1;
			}
			
			if ( ! ( e1 instanceof AwzelTransitEntry ) || ! ( e2 instanceof AwzelTransitEntry ) ) {
				return -1;
			} else {
				// Delegates to the shared static comparator, whose current column and direction
				// come from header clicks and sort calls.
				return DATA_TABLE_COMPARATOR.compare( ( AwzelTransitEntry ) e1, ( AwzelTransitEntry ) e2 );
			}
		}
	};


	/**
	 * Creates a lable provider for the given table viewer.
	 * 
	 * @param viewer
	 */
	public TransitReportLabelProvider( final TableViewer viewer ) {
		super( viewer );
		
		// Both registrations go on the viewer passed in; the comparator object is static, so every
		// table built this way uses one sort state.
		viewer.setLabelProvider( this );
		viewer.setComparator( COMPARATOR );
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText( final Object element, final int columnIndex ) {
		if ( element instanceof AwzelTransitEntry ) {
			final AwzelTransitEntry transitEntry = ( AwzelTransitEntry ) element;
			
			final EntriesTableColumn column = EntriesTableColumn.getByIndex( columnIndex );
			if ( column == EntriesTableColumn.WARE ) {
				return buildWare( transitEntry );
			} else if ( column == EntriesTableColumn.COUNTRY ) {
				return buildCountry( transitEntry );
			} else if ( column == EntriesTableColumn.AMOUNT ) {
				return buildAmount( transitEntry );
				
			} else {
				return null;
			}
		} else {
			return null;
		}
	}


	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected( final SelectionEvent e ) {
		// Expects the header's widget data to be the enum constant handed to addColumn in
		// createColumns.
		DATA_TABLE_COMPARATOR.clickColumn( ( EntriesTableColumn ) e.widget.getData() );
		
		final TableColumn column = ( TableColumn ) e.widget;
		// On a third click of the same header the sort indicator is cleared; otherwise it follows
		// the comparator's current direction.
		if ( hasClickedThirdTime( column ) ) {
			setNoSortColumn();
		} else {
			setSortColumn( column, DATA_TABLE_COMPARATOR.isAscending() );
		}
        // Refresh re-sorts and redraws the rows with the updated comparator state.
        viewer.refresh( );
	}


	/* (non-Javadoc)
	 * @see de.garvovio.banking.core.BaseTableViewLabelProvider#createColumns()
	 */
	@Override
	protected void createColumns() {
		for ( final EntriesTableColumn column : EntriesTableColumn.values() ) {
			String label;
			// Keys with the "GeneralMessages." prefix come from the shared banking bundle, and all
			// other keys from this module's bundle.
			if ( column.getLabelKey().startsWith( "GeneralMessages." ) ) { //$NON-NLS-1$
				label = BankingApiMessages.getString( column.getLabelKey() );
			} else {
				label = Messages.getString( column.getLabelKey() );
			}
			
			addColumn( column.getFlags(), label, column );
		}
	}


	/* (non-Javadoc)
	 * @see de.garvovio.banking.core.BaseTableViewLabelProvider#sort(java.lang.Integer, boolean)
	 */
	@Override
	protected void sort( final Integer sortColumn, final boolean ascending ) {
		// A null or out-of-range index leaves the current sort unchanged.
		if ( sortColumn == null ) {
			return;
		}
		
		final EntriesTableColumn column = EntriesTableColumn.getByIndex( sortColumn );
		if ( column == null ) {
			return;
		}
		
		DATA_TABLE_COMPARATOR.setSortColumn( column, ascending );
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableColorProvider#getBackground(java.lang.Object, int)
	 */
	public Color getBackground( final Object element, final int columnIndex ) {
		// Null keeps the table's default background for every cell.
		return null;
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableColorProvider#getForeground(java.lang.Object, int)
	 */
	public Color getForeground( final Object element, final int columnIndex ) {
		if ( ! ( element instanceof AwzelTransitEntry ) ) {
			return null;
		} else {
			final AwzelTransitEntry entry = ( AwzelTransitEntry ) element;
			// Valid entries use the default colour (null); any entry failing the check gets the
			// display's error text colour.
			if ( AwzelApi.isTransitEntryValid( entry ) ) {
				return null;
			} else {
				return JFaceColors.getErrorText( Display.getCurrent() );
			}
		}
	}


	/**
	 * Creates the ware representation of a transit entry.
	 * 
	 * @param entry
	 * @return the ware
	 */
	private static String buildWare( final AwzelTransitEntry entry ) {
		final StringBuilder sb = new StringBuilder();
		// With name "Steel" and code "7208" this builds "Steel (7208)", with only the code "7208",
		// and with neither an empty string.
		if ( entry.getWareName() != null && entry.getWareName().length() != 0 ) {
			sb.append( entry.getWareName() );
		}
		if ( entry.getWareCode() != null && entry.getWareCode().length() != 0 ) {
			if ( sb.length() == 0 ) {
				sb.append( entry.getWareCode() );
			} else {
				sb.append( " (" ); //$NON-NLS-1$
				sb.append( entry.getWareCode() );
				sb.append( ')' );
			}
		}
		
		return sb.toString();
	}


	/**
	 * Creates the country representation of a transit entry.
	 * 
	 * @param entry
	 * @return the country
	 */
	private static String buildCountry( final AwzelTransitEntry entry ) {
		if ( entry.getCountryCode() != null ) {
			// A provider is built on each call with the default locale, so country names follow
			// the current locale; a null code gives an empty string.
			final CountryProvider provider = new CountryProvider( Locale.getDefault() );
			return provider.getCountryNameByISOCode( entry.getCountryCode() );
		} else {
			return ""; //$NON-NLS-1$
		}
	}


	/**
	 * Creates the amount representation of a transit entry.
	 * 
	 * @param entry
	 * @return the amount
	 */
	private static String buildAmount( final AwzelTransitEntry entry ) {
		if ( entry.getAmountInEur() != null ) {
			// the amount is stored in cents
			return PaymentUtils.formatAmount( new BigDecimal( entry.getAmountInEur().longValue() ).movePointLeft( 2 ), EUR, Locale.getDefault() );
		} else {
			return ""; //$NON-NLS-1$
		}
	}
}
