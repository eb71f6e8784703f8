/*
 * Shows the stored value balances of the account picked in the account overview view, as a table
 * in one tab and a line chart in another. A post-selection listener feeds selectionChanged, which
 * sets account and currency, reloads the table through updateInput and rebuilds the chart through
 * updateDiagram. The fields account, currency and bookingBalanceMap are shared by the table's
 * label provider, the print action and both recalculation actions. The static THE_VIEW and
 * refresh() let a bank deletion reload the open view's table on the UI thread. Recalculation goes
 * through ValueBalanceCalculator before the table is reloaded.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.core.ViewWithPermissionCheck;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.ValueBalanceCalculator;
import de.garvovio.banking.mt940.api.ValueBalanceViewPrinter;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import io.ebean.Query;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swtchart.Chart;
import org.eclipse.swtchart.IAxis;
import org.eclipse.swtchart.ILineSeries;
import org.eclipse.swtchart.ISeries;
import org.eclipse.swtchart.LineStyle;
import org.eclipse.swtchart.Range;
import org.eclipse.swtchart.extensions.charts.InteractiveChart;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Übersicht der Wertestände eines Kontos.
 */
public class ValueBalanceView extends ViewWithPermissionCheck implements ISelectionListener {
	public static final String ID = "de.garvovio.banking.mt940.ValueBalanceView";  //$NON-NLS-1$

	/**
	 * Holds the last instance whose createPartControl passed the permission check; refresh() does
	 * nothing while it is null.
	 */
	private static ValueBalanceView THE_VIEW;
	
	static { THE_VIEW = null; }
	
	/**
	 * Checks THE_VIEW when called but reloads later on the default display's UI thread via
	 * asyncExec, so callers on other threads can trigger it.
	 */
	public static void refresh() {
		if (THE_VIEW != null)
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// updateInput itself leaves the table unchanged when no account has been
					// selected yet.
					THE_VIEW.updateInput();
				}
			});
	}
	
	private ExtendedTableViewer viewer = null;
	private Account account;
	private Currency currency;
	private Chart chart;
	/**
	 * Booking balance per value date, read by column 3 of the table; a date without an entry
	 * yields null from get.
	 */
	private Map<Date, BigDecimal> bookingBalanceMap;
	
	/**
	 * Grants the view to a user exactly when PreferenceUtil.doAllowViewAccountStatements returns
	 * true for that user.
	 */
	protected final boolean hasPermission(User user) {
		return PreferenceUtil.doAllowViewAccountStatements(user);
	}
	
	static {
		// Registered once when the class loads; only a DELETED bank action reloads the table, and
		// all other actions are ignored.
		Bank.registerListener(new BankChangedListener() {
			public void changed(de.garvovio.banking.core.Bank bank, de.garvovio.banking.core.BankChangedListener.BankAction action) {
				if (BankChangedListener.BankAction.DELETED.equals(action))
					refresh();
			};
		});
	}

	/**
	 * The date column is the only column the amount extractor treats as not holding an amount.
	 */
	private static final int columnIndexDate = 0;
	/**
	 * Fixed once at class load from Util.isVEUClient; when false, createColumns hides column 2 and
	 * the printer is told to leave the advice values out.
	 */
	private static boolean WITH_ADVICE_COLUMN;
	
	static {
		WITH_ADVICE_COLUMN = !Util.isVEUClient();
	}
	
	public void createPartControl(Composite parent) {
		// Without permission the method returns before THE_VIEW, the listener or the viewer are
		// set, so viewer stays null for this instance.
		if (!checkPermissionForView(parent))
			return;
		
		THE_VIEW = this;
		
		// Subscribes only to post-selections from the account overview view, by its ID; dispose
		// removes the same registration.
		getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener("de.garvovio.banking.mt940.CMAccountOverviewView", this);
		
		final TabFolder tabFolder = new TabFolder(parent, SWT.TOP);

        TabItem tbtmTable = new TabItem(tabFolder, SWT.NULL);
        tbtmTable.setText(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.table"));   //$NON-NLS-1$

        TabItem tbtmChart = new TabItem(tabFolder, SWT.NULL);
        tbtmChart.setText(Messages.getString("ValueBalanceView.chart")); //$NON-NLS-1$

        // The chart has no titles or legend, shows X ticks as day.month.year dates and Y ticks in
        // the default locale's currency format.
        chart = new InteractiveChart(tabFolder, SWT.NONE);
        chart.getTitle().setVisible(false);
        chart.getAxisSet().getXAxis(0).getTitle().setVisible(false);
        chart.getAxisSet().getYAxis(0).getTitle().setVisible(false);
        chart.getLegend().setVisible(false);
        chart.getAxisSet().getXAxis(0).getTick().setFormat(new SimpleDateFormat("dd.MM.yyyy"));
        chart.getAxisSet().getYAxis(0).getTick().setForeground(JFaceColors.getBannerForeground(Display.getCurrent()));
        chart.getAxisSet().getXAxis(0).getTick().setForeground(JFaceColors.getBannerForeground(Display.getCurrent()));
        chart.getAxisSet().getYAxis(0).getTick().setFormat(DecimalFormat.getCurrencyInstance());
        tbtmChart.setControl(chart);

        Composite compTable = new Composite(tabFolder, SWT.NULL);
        
		// The table sits inside compTable, and that composite, not the table, becomes the table
		// tab's control.
		viewer = new ExtendedTableViewer(compTable, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.VIRTUAL);
        tbtmTable.setControl(compTable);
		
		// Binds the viewer to the CM_VALUE_BALANCES sorting table, from which column sizes are
		// loaded and saved.
		DatabaseTableProvider<CmBalance> provider = new DatabaseTableProvider<CmBalance>(viewer, Sorting.Table.CM_VALUE_BALANCES, new DndUtil.AmountExtractor() {
			public boolean isAmountColumn(int columnIndex) {
				return columnIndex != columnIndexDate;
			};
		}) {
			
			// Column 1 gives the value balance, 2 the balance with advice, 3 the booking balance
			// looked up by value date; the date column and unknown indices give null.
			public BigDecimal getAmount(CmBalance element, int columnIndex) {
				switch (columnIndex) {
				case 1 : return element.getValueBalance();
				case 2 : return element.getValueBalanceWithAdvice();
				case 3 : return bookingBalanceMap.get(element.getVauleDate());
				}
				return null;
			}
			
			public String getText(CmBalance element, int columnIndex) {
				switch (columnIndex) {
				case 0 : return DateFormat.getDateInstance().format(element.getVauleDate());
				case 1 : return PaymentUtils.formatAmount(element.getValueBalance(), currency, Locale.getDefault()); 
				// The cell is filled only when the two balances differ: 100.00 and 100.00 leave it
				// empty, 100.00 and 80.00 show 80.00; compareTo ignores scale, so 100.0 equals
				// 100.00.
				case 2 : if (element.getValueBalance().compareTo(element.getValueBalanceWithAdvice()) != 0)
							return PaymentUtils.formatAmount(element.getValueBalanceWithAdvice(), currency, Locale.getDefault());
						else 
							return null;
				case 3 : return PaymentUtils.formatAmount(bookingBalanceMap.get(element.getVauleDate()), currency, Locale.getDefault());
				}
				return null;
			}
			
			public Image getImage(CmBalance element, int columnIndex) {
				return null;
			}
	
			@Override
			public void createColumns() {
				// The order of these four columns must match the index switches in getText and
				// getAmount and columnIndexDate; the booking balance column gets no sort property.
				addColumn(SWT.LEFT, GeneralTexts.DEFAULT.DATE, "valueDate");
				addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.valueBalance"), "valueBalance");
				addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.valueBalanceWithAdvice"), "valueBalanceWithAdvice");
				addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.bookingBalance"), null);
				
				// hide column if it is not used
				if (!WITH_ADVICE_COLUMN)
					updateColumn(layout, false, 2);
			}
			
			/**
			 * Updates the layout of a column and persists the current column sizes.
			 */
			private String updateColumn(TableColumnLayout layout, boolean createTime, int columnIndex) {
				// Applies the stored size to one column, then rebuilds the sizes string from every
				// column's layout data as "W<weight>," or "P<pixels>," entries, for example
				// "P120,W1,P0,W2,", and saves it on the user's Sorting record. Columns with any
				// other layout data add no entry, so later entries would shift to lower indices.
				Sorting sorting = Sorting.getSorting(Util.getCurrentUser(),sortingTable);
				String result = updateColumn(layout, createTime, columnIndex, getColumnWidth(sorting, columnIndex));
				StringBuilder builder = new StringBuilder();
				TableColumn[] columns = viewer.getTable().getColumns();
				for (int index = 0; index < columns.length; index++) {
					// TableColumnLayout keeps each column's layout data under this key.
					ColumnLayoutData data = (ColumnLayoutData) columns[index].getData("org.eclipse.jface.LAYOUT_DATA");
					if (data instanceof ColumnWeightData) {
						builder.append('W');
						builder.append(((ColumnWeightData)data).weight);
						builder.append(',');
					}
					else if (data instanceof ColumnPixelData) {
						builder.append('P');
						builder.append(((ColumnPixelData)data).width);
						builder.append(',');
					}
				}
				sorting.setColumnSizes(builder.toString());
				sorting.save();
				return result;
			}
			
			// With stored sizes "P120,W1,P0", column 1 yields "W1" and column 2 yields "P0"; with
			// no stored string, or too few entries, the default is "W1".
			private String getColumnWidth(Sorting sorting, int columnIndex) {
				String columnSizes = sorting.getColumnSizes();
				if (columnSizes != null) {
					String[] widths = columnSizes.split(",");
					if (widths != null && widths.length > columnIndex) {
						return widths[columnIndex];
					}
				}
				return "W1";
			}


			// When createTime is true, the first character picks weight or pixels and the rest is
			// parsed as an int, so a malformed entry throws NumberFormatException: "W3" gives
			// weight 3, "P150" gives 150 pixels, and any size 0, such as "P0", brings the column
			// back at 100 pixels. When createTime is false, the column is hidden at zero fixed
			// width, and the returned "P<width>" records the width it had.
			private String updateColumn(TableColumnLayout layout, boolean createTime, int columnIndex, String description) {
				TableColumn column = viewer.getTable().getColumn(columnIndex);
				if (createTime) {
					int size = Integer.parseInt((description.substring(1)));
					if (size == 0) {
						layout.setColumnData(column, new ColumnPixelData(100));
						column.setWidth(100);
					} else if (description.startsWith("W"))
						layout.setColumnData(column, new ColumnWeightData(size));
					else {
						layout.setColumnData(column, new ColumnPixelData(size));
						column.setWidth(size);
					}
					column.setResizable(true);
				} else {
					description = "P" + column.getWidth();
					column.setWidth(0);
					layout.setColumnData(column, new ColumnPixelData(0));
					column.setResizable(false);
				}
				return description;
			}
		};
		
		// The global Refresh handler recalculates the balances before reloading, unlike refresh(),
		// which only reloads.
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new Refresh());

		PrintAction printAction = new PrintAction();		
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);
		
		// Copy is delegated to the provider's own copy action.
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), provider.getCopyAction());
		
		// create context menu and hook it with the table viewer.
		MenuManager menuManager = new MenuManager();
		menuManager.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));
		menuManager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menuManager.add(new Separator());
		// The same recalculation action also appears in the view's pull-down menu, added by
		// addMenu.
		menuManager.add(new CalculateValueBalance(this));
		menuManager.add(new Separator());
		menuManager.add(new GroupMarker("additions")); //$NON-NLS-1$

		viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));
		
		// The print action tracks the table selection to decide which rows to print.
		viewer.addSelectionChangedListener(printAction);
		
		ConfigureColumnsAction.addTableActions(this, provider);
		
		// Pulls the overview's current selection once, so an account that was already selected
		// shows when the view opens; a null or non-structured selection is ignored.
		selectionChanged(null, getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.CMAccountOverviewView"));
		
		// add the menu
		addMenu(Helper.getPreferenceStore());
	}

	/**
	 * Puts the recalculation action into the view's pull-down menu.
	 */
	private void addMenu(EclipseDatabasePreferenceStore store) {
		/** Menu */
		getViewSite().getActionBars().getMenuManager().add(new CalculateValueBalance(this));
	}
	
	/**
	 * Recalculates only when an account is set, but reloads the table and refreshes the action
	 * bars either way.
	 */
	private class CalculateValueBalance extends Action {
		
		private final ValueBalanceView view;

		public CalculateValueBalance(ValueBalanceView view) {
			this.view = view;
			setText(de.garvovio.banking.mt940.Messages.getString("ValueBalancesView.calculateBalanceNew")); //$NON-NLS-1$
		}
		
		@Override
		public void run() {
			if (account != null)
				ValueBalanceCalculator.recalculate(account);
			
			updateInput();
			view.getViewSite().getActionBars().updateActionBars();;
		}
		
	}
	
	/**
	 * Only the first element picks the table's account, while the chart uses every CMAccount in
	 * the selection; a selection whose first element is not a CMAccount keeps the old account and
	 * table.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			if (structuredSelection.getFirstElement() instanceof CMAccount) {
				account = ((CMAccount)structuredSelection.getFirstElement()).getAccount();
				// The currency code comes from the account and is later used by the table labels
				// and the printer.
				currency = Currency.getInstance(account.getCurrency());
				setContentDescription(getAccountLabel(account));
				updateInput();
			}
			updateDiagram(structuredSelection);
		}
	}

	private Color[] chartColors = null;

	/**
	 * Creates the nine chart colors on first use only; updateDiagram cycles through them, one per
	 * account.
	 */
	private void initColors() {
		if (chartColors == null) {
			Display display = Display.getCurrent();
			chartColors = new Color[9];
			chartColors[0] = new Color(display, 237,  86,  27);
			chartColors[1] = new Color(display,   5, 141, 199);
			chartColors[2] = new Color(display,  80, 180,  50);
			chartColors[3] = new Color(display, 221, 223,   0);
			chartColors[4] = new Color(display,  36, 203, 229);
			chartColors[5] = new Color(display, 100, 229, 114);
			chartColors[6] = new Color(display, 255, 150,  85);
			chartColors[7] = new Color(display, 255, 242,  99);
			chartColors[8] = new Color(display, 106, 249, 196);
		}
	}

	private void updateDiagram(IStructuredSelection structuredSelection) {
	    initColors();
    	// Chart updates are suspended while series change; the finally block resumes and redraws
    	// even if a query throws.
    	chart.suspendUpdate(true);
	    try {
	    	boolean first = true;
	    	int symbolIndex = 0;
	    	int colorIndex = 0;
	    	for (Object element : structuredSelection)
	    		if (element instanceof CMAccount) {
		    		if (first) {
		    			// Old series are removed only once a CMAccount is found, so a selection
		    			// without accounts keeps the previous chart and only adjusts its axes.
		    			for (ISeries series : chart.getSeriesSet().getSeries())
		    		        chart.getSeriesSet().deleteSeries(series.getId());
		    			first = false;
		    		}
	    			CMAccount current = (CMAccount) element;
					// Loads at most the 500 newest balances, in descending value date order like
					// the table.
					List<CmBalance> list = DB.find(CmBalance.class).where().eq("account", current.getAccount()).orderBy("valueDate DESC").setMaxRows(500).findList();
					java.util.Date[] dateSeries = new java.util.Date[list.size()];
					double[] ySeries = new double[list.size()];
					int i = 0;
					for (CmBalance statement : list) {
						dateSeries[i] = statement.getVauleDate(); 
						ySeries[i] = statement.getValueBalance().doubleValue();
						i++;
					}
					ILineSeries lineSeries = (ILineSeries) chart.getSeriesSet().createSeries(ISeries.SeriesType.LINE, Account.getDefaultDisplayName(current.getAccount()));
			        lineSeries.setXDateSeries(dateSeries);
			        lineSeries.setYSeries(ySeries);
			        lineSeries.setLineStyle(LineStyle.SOLID);
			        // The symbol index starts at 1 for the first account and wraps back to 1,
			        // skipping the first enum constant: with N symbol types, accounts get 1 to N-1
			        // and then 1 again.
			        symbolIndex++;
			        if (symbolIndex >= ILineSeries.PlotSymbolType.values().length) symbolIndex = 1;
			        lineSeries.setSymbolType(ILineSeries.PlotSymbolType.values()[symbolIndex]);
			        lineSeries.setLineColor(chartColors[colorIndex]);
			        lineSeries.setSymbolColor(chartColors[colorIndex]);

			        // set limit
			        BigDecimal limit = current.getAccount().getCreditLimit();
					// A credit limit is drawn as a flat line at its negation over the same dates,
					// for example 5000 becomes -5000 at every point, in the account's color and
					// without symbols.
					if (limit != null) {
						double negateLimit = limit.negate().doubleValue();
				        for (i = 0; i < ySeries.length; i++)
				        	ySeries[i] = negateLimit;
	    		        lineSeries = (ILineSeries) chart.getSeriesSet().createSeries(ISeries.SeriesType.LINE, "Limit " + Account.getDefaultDisplayName(current.getAccount()));
				        lineSeries.setXDateSeries(dateSeries);
				        lineSeries.setYSeries(ySeries);
				        lineSeries.setLineStyle(LineStyle.SOLID);
				        lineSeries.setSymbolType(ILineSeries.PlotSymbolType.NONE);
				        lineSeries.setLineColor(chartColors[colorIndex]);
				        lineSeries.setSymbolColor(chartColors[colorIndex]);
					}
			        
			        // Colors repeat from the start after nine accounts; an account and its limit
			        // line share one color.
			        colorIndex++;
			        if (colorIndex >= chartColors.length)
			        	colorIndex = 0;
	    		}

    		// adjust the axis range
	    	StatementContentProvider statementContentProvider = StatementView.getStatementContentProvider();
	        // If the statement view has a period start, the X axis is fixed to that period, ending
	        // now when no end date is set, and only Y auto-fits; otherwise both axes auto-fit.
	        if (statementContentProvider != null && statementContentProvider.getStatementsPeriodStartDate() != null) {
		        IAxis xAxis = chart.getAxisSet().getXAxis(0);
		        long endDate = System.currentTimeMillis();
		        if (statementContentProvider.getStatementsPeriodEndDate() != null)
		        	endDate = statementContentProvider.getStatementsPeriodEndDate().getTime();
		        xAxis.setRange(new Range(statementContentProvider.getStatementsPeriodStartDate().getTime(), endDate));
		        chart.getAxisSet().getYAxis(0).adjustRange();
	        } else 
	        	chart.getAxisSet().adjustRange();
	    } finally {
	    	chart.suspendUpdate(false);
	    	chart.redraw();
	    }
	}

	/**
	 * Loads the map before setting the input so the labels read the new map; the input is an
	 * unexecuted query, which PrintAction later runs with findList.
	 */
	private void updateInput() {
		if (account != null) {
			bookingBalanceMap = CmStatement.findBookingBalanceValueDateMap(account);
			viewer.setInput(DB.find(CmBalance.class).where().eq("account", account).orderBy("valueDate DESC").query());
		}
	}

	/**
	 * Builds "<account text>: <display name>", adding the virtual balances text after three spaces
	 * when the account uses virtual balances.
	 */
	private String getAccountLabel(Account account) {
		StringBuffer result = new StringBuffer();
		result.append(BankingApiMessages.getString("GeneralMessages.account"));  //$NON-NLS-1$
		result.append(": ");  //$NON-NLS-1$
		result.append(Account.getDefaultDisplayName(account));
		if (account.getUseVirtualBalances()) {
			result.append("   ");
			result.append(BankingApiMessages.getString("GeneralMessages.virtualBalances"));
		}
		return result.toString();
	}

	@Override
	public void dispose() {
		super.dispose();
		// Removes the post-selection listener that createPartControl registered for the overview
		// view.
		getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener("de.garvovio.banking.mt940.CMAccountOverviewView", this);

	}

	
	/**
	 * Recalculates and reloads only when an account is set; any exception is shown in an error
	 * dialog with the exception's text added to the message.
	 */
	public class Refresh extends Action {
		@Override
		public void run() {
			try {
				if (account != null) {
					ValueBalanceCalculator.recalculate(account);
					updateInput();
				}
			} catch (Exception e) {
				MessageDialog.openError(getViewSite().getShell(), Messages.getString("ValueBalanceView.error.title"), Messages.getString("ValueBalanceView.error.message") + e.toString());
			}
		}
	}
	
	public void setFocus() {
		// Focus is set only with permission, since viewer stays null when createPartControl
		// returned early.
		if (hasPermissionForView())
			viewer.getControl().setFocus();
	}

	/**
	 * Keeps the last structured table selection, which decides the rows that run prints.
	 */
	private class PrintAction extends Action implements ISelectionChangedListener {
		private IStructuredSelection selection;

		public void selectionChanged(SelectionChangedEvent changedEvent) {
			if (changedEvent.getSelection() instanceof IStructuredSelection) {
				this.selection = (IStructuredSelection) changedEvent.getSelection();
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			try {
				List<CmBalance> list = new ArrayList<>();
				// Two or more selected rows print only those CmBalance rows, so selecting three
				// prints three; no selection or a single selected row prints every row from the
				// viewer's input query.
				if (selection != null && !selection.isEmpty() && selection.size() != 1) {
					for (Object element : selection) 
						if (element instanceof CmBalance)  {
							list.add((CmBalance) element);
						}		
				} else {
					list = (List<CmBalance>) ((Query<CmBalance>)viewer.getInput()).findList();
				}
				boolean printAccountOwner = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.PRINT_ACCOUNT_OWNER);
				// Nothing is printed for an empty list; otherwise the printer writes a file, and
				// its absolute path is handed to Util.printPDF.
				if (list.size() >= 1) {
					
					ValueBalanceViewPrinter printer = new ValueBalanceViewPrinter(Util.getCurrentUser(), Locale.getDefault(), account, currency, Helper.getBLLogger());
					File file = printer.print(list, WITH_ADVICE_COLUMN, printAccountOwner);
	
					Util.printPDF(file.getAbsolutePath());
				}
			} catch (Exception e) {
				// Any failure while printing is logged under the plugin ID and not shown to the
				// user.
				Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "Exception", e)); //$NON-NLS-1$
			}
		}
	}
	
}
