/*
 * Shows, per account and per day, the balances of a chosen account group in an Eclipse view table,
 * starting at a chosen opening date. Changes to the group combo, the date picker or the
 * value/booking radio buttons lead to setData, which runs a background job that loads rows through
 * ValueBalancesDataProvider. The job hands the rows back to the UI thread, where they are sorted
 * by the current sort column and set as the viewer input. The table always holds four account
 * columns followed by twenty date columns, and the day-count spinner only hides or shows date
 * columns by setting their width. Sort column, direction, column widths and column order are
 * restored from a per-user Sorting record when the columns are built and saved when the label
 * provider is disposed.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.BaseColumnProvider;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ConfigureColumnsWizard;
import de.garvovio.banking.core.DndTableUtil;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.core.ViewWithPermissionCheck;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmValueGroup;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.EclipseFreeHelper;
import de.garvovio.banking.mt940.api.ValueBalancesDataProvider;
import de.garvovio.banking.mt940.api.ValueBalancesDataProvider.Data;
import de.garvovio.banking.mt940.api.ValueBalancesViewPrinter;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.gui.swt.PrefereceCheckboxMenu;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Nothing is built unless the permission check in createPartControl passes, so the widget fields
 * stay null for users without the right to view account statements.
 */
public class ValueBalancesView extends ViewWithPermissionCheck {

	public static final String ID = "de.garvovio.banking.mt940.ValueBalancesView";
	
	/**
	 * Maximale Anzahl Spalten für die Tage in der Wertstellungstabelle
	 * Darf <b>nicht</b> größer sein als MAX_COLUMNS - COUNT_ACCOUNT_COLUMNS
	 */
	private static final int MAX_DATE_COLUMNS = 20;
	
	/**
	 * Anzahl Daten-Spalten, die nicht geändert werden können/dürfen (Kontoname, Bezeichnung des Kontos, usw)
	 */
	private static final int COUNT_ACCOUNT_COLUMNS = 4;

	/**
	 * Anzahl Daten-Spalten, die wahlweise aktiviert werden können (standard account name, bank account name, account owner)
	 */
	private static final int COUNT_OPTIONAL_ACCOUNT_COLUMNS = 3;
	
	/**
	 * Gesamtzahl der Spalten. Ergibt sich aus geschriebenen Spalten und der Maximalanzahl von Datums-Spalten
	 */
	private static final int MAX_COLUMNS = COUNT_ACCOUNT_COLUMNS + MAX_DATE_COLUMNS;
	
	/**
	 * Standardzahl der Spalten, die initial angezeigt werden
	 */
	private static final int DEFAULT_COUNT_DATE_COLUMNS = 7;
	
	private static final int ACCOUNT_DEFAULT_WIDTH = 250;
	/**
	 * Width given to a date column when the spinner shows it again after it had been hidden with
	 * width zero.
	 */
	private static final int DATE_DEFAULT_WIDTH = 120;
	
	
	
	private Combo groupCombo;
	private DateTime dateTime;
	private Spinner dateCount;
	private Button removeButton;
	private Button editButton;
	private TableViewer viewer;
	
	private DndTableUtil copyAction;
	
	/**
	 * Null stands for the "all accounts" entry at combo index 0, which is also what the data
	 * provider receives as the group in that case.
	 */
	private CmValueGroup currentGroup = null;
	/**
	 * Start day of the first date column and the opening date passed to the data provider, and
	 * also reused by the static refresh.
	 */
	private Calendar currentDate = Calendar.getInstance();
	/**
	 * Maps group names to groups and is rebuilt by fillGroups; the "all accounts" label is never a
	 * key, so a lookup of it yields null; groups with equal names keep only the last one found.
	 */
	private final HashMap<String, CmValueGroup> map = new HashMap<String, CmValueGroup>();
	private boolean sortAsc;
	/**
	 * Null means unsorted; sortAsc only matters while a column is set, and both are changed by
	 * header clicks and restored from the Sorting record.
	 */
	private Integer sortColumn = null;
	/**
	 * Chooses between value-date and booking-date balances for loading, cell text, colouring and
	 * printing; the background job reads it when it runs, not when it is scheduled.
	 */
	private boolean displayValueBalances;
	
	static {
		// Registered once when the class is loaded; when any bank is deleted, the open view
		// reloads its data for its current date and group.
		Bank.registerListener(new BankChangedListener() {
			
			@Override
			public void changed(Bank bank, BankAction action) {
				if (BankAction.DELETED.equals(action)) {
					refresh();
				}
			}
		});		
	}
	
	/**
	 * Set in createPartControl only after the permission check passes, so it points at the last
	 * view instance built with content and stays null otherwise.
	 */
	private static ValueBalancesView THE_VIEW = null;
	/**
	 * Statische Methode, die man aufrufen kann um diese View neu zu fuellen.
	 */
	public static void refresh() {
		if (THE_VIEW != null) {
			// Queued on the UI thread, so callers on any thread may call refresh; the date and
			// group are read when the runnable runs.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					THE_VIEW.setData(THE_VIEW.currentDate, THE_VIEW.currentGroup);
				}
			});
		}
		
	}

	@Override
	protected final boolean hasPermission(User account) {
		return PreferenceUtil.doAllowViewAccountStatements(account);
	}
	
	public void createPartControl(Composite parent) {
		// On failure the method returns before any widget or the static view reference is set.
		if (!checkPermissionForView(parent)) {
			return;
		}
		
		THE_VIEW = this;

		
		
		parent.setLayout(new GridLayout(1, true));
		
		Composite buttons = new Composite(parent, SWT.NONE);
		RowLayout layout = new RowLayout(SWT.HORIZONTAL);
		layout.center = true;
		buttons.setLayout(layout);
		Label label = new Label(buttons, SWT.NONE);
		label.setText(Messages.getString("ValueBalancesView.group"));
		
		groupCombo = new Combo(buttons, SWT.READ_ONLY);
		groupCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				groupChanged();
			}
		});
		
		Button add = new Button(buttons, SWT.PUSH);
		add.setText(BankingApiMessages.getString("GeneralMessages.new"));
		add.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addGroup();
			}
		});
		
		editButton = new Button(buttons, SWT.PUSH);
		editButton.setText(BankingApiMessages.getString("GeneralMessages.edit"));
		editButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				editGroup();
			}
		});
		
		removeButton = new Button(buttons, SWT.PUSH);
		removeButton.setText(BankingApiMessages.getString("GeneralMessages.delete"));
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeGroup();
			}
		});

		label = new Label(buttons, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.openingDate"));
		
		dateTime = new DateTime(buttons, SWT.DROP_DOWN | SWT.DATE | SWT.MEDIUM | SWT.BORDER);
		dateTime.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				dateChanged();
			}
		});
		// 4 Tage in die Vergangenheit
		Calendar date = Calendar.getInstance();
		// Default opening date is four days before today; currentDate copies that instant and
		// keeps the current time of day, while dateChanged later builds the date at midnight.
		date.add(Calendar.DAY_OF_MONTH, -4);
		dateTime.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
		currentDate = Calendar.getInstance();
		currentDate.setTime(date.getTime());
		
		label = new Label(buttons, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.dateCount"));
		
		this.dateCount = new Spinner(buttons, SWT.BORDER);
		// Arguments are selection, minimum, maximum, digits, increment and page increment: start
		// at 7 days, allowed range 1 to 20.
		this.dateCount.setValues(DEFAULT_COUNT_DATE_COLUMNS, 1, MAX_DATE_COLUMNS, 0, 1, 1);
		// Both plain and default selection lead to the same column width update.
		this.dateCount.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				dateCountChanged();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				dateCountChanged();
			}
		});
		
		// Both radio buttons share one parent, so selecting one deselects the other; each handler
		// sets the flag and reloads through the static refresh.
		this.displayValueBalances = true;
		final Button showValueBalances = new Button(buttons, SWT.RADIO);
		showValueBalances.setText(BankingApiMessages.getString("GeneralMessages.valueBalances"));
		showValueBalances.setSelection(this.displayValueBalances);
		showValueBalances.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				displayValueBalances = true;
				refresh();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				displayValueBalances = true;
				refresh();
			}
		});
		final Button showBookingBalances = new Button(buttons, SWT.RADIO);
		showBookingBalances.setText(BankingApiMessages.getString("GeneralMessages.bookingBalances"));
		showBookingBalances.setSelection(!this.displayValueBalances);
		showBookingBalances.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				displayValueBalances = false;
				refresh();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				displayValueBalances = false;
				refresh();
			}
		});

		
		// Tabelle mit Salden
		this.viewer = new TableViewer(parent, SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		Table table = this.viewer.getTable();
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Columns are created by the provider itself, so its column indices match the indices used
		// in getColumnText and getForeground.
		MyProvider provider = new MyProvider();
		this.viewer.setLabelProvider(provider);
		provider.createColumns(this.viewer);
		this.viewer.setContentProvider(new ArrayContentProvider());
		Util.applyTableFont(viewer.getControl());

		// Copying treats every column from index four on as an amount column, which covers exactly
		// the date columns.
		copyAction = new DndTableUtil(viewer, true, new DndUtil.AmountExtractor() {
			@Override
			public boolean isAmountColumn(int columnIndex) {
				return columnIndex >= COUNT_ACCOUNT_COLUMNS;
			}
		});
		
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), copyAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			/* (non-Javadoc)
			 * @see org.eclipse.jface.action.Action#run()
			 */
			@Override
			public void run() {
				viewer.getTable().selectAll();
			}
		});
		
		// The print action also listens to selection changes, so printing can be limited to the
		// selected rows.
		PrintAction printAction = new PrintAction();
		this.viewer.addSelectionChangedListener(printAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);
		
		MenuManager menu = new MenuManager();
		menu.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menu.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		menu.add(new Separator());
		menu.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));

		// groups befüllen, inkl Data
		fillGroups();
		
		// The anonymous subclass replaces run so the wizard gets this view's provider and the
		// count of account columns.
		ConfigureColumnsAction action = new ConfigureColumnsAction(getSite().getShell(), getTitle(), provider) {
			@Override
			public void run() {
				new WizardDialog(shell, new ConfigureColumnsWizard(shell, viewTitle, provider, "", COUNT_ACCOUNT_COLUMNS)).open();
			}
		};
		getViewSite().getActionBars().getMenuManager().add(action);
		getViewSite().getActionBars().getToolBarManager().add(action);
		
		addMenu(Helper.getPreferenceStore());
	}
	
	/**
	 * The checkbox is bound to the advice-info preference, which cell text, cell colour and
	 * printing read each time; it is not offered when Util.isVEUClient() is true.
	 */
	private void addMenu(EclipseDatabasePreferenceStore prefs) {
		IMenuManager mm = getViewSite().getActionBars().getMenuManager();
		if (!Util.isVEUClient()) {
			mm.add(new PrefereceCheckboxMenu(prefs, CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO));
		}
	}


	/**
	 * Rebuilds the combo with "all accounts" at index 0 followed by the groups of the current
	 * user, then keeps the current group selected when its name still exists and falls back to
	 * index 0 otherwise. After a delete the name is gone, so the selection returns to index 0;
	 * after an add, the new group was set as current beforehand and gets selected.
	 */
	private void fillGroups() {
		groupCombo.removeAll();
		this.groupCombo.add(BankingApiMessages.getString("GeneralMessages.allAccounts"));
		this.map.clear();
		for (CmValueGroup valuedGroup : CmValueGroup.findAll(Util.getCurrentUser())) {
			this.groupCombo.add(valuedGroup.getName());
			this.map.put(valuedGroup.getName(), valuedGroup);
		}
		// currentGroup setzen bzw. überprüfen
		if (currentGroup != null && map.containsKey(currentGroup.getName())) {
			this.groupCombo.select(this.groupCombo.indexOf(currentGroup.getName()));
		} else {
			this.currentGroup = null;
			this.groupCombo.select(0);
		}
		
		this.groupCombo.getParent().layout();
		groupChanged();
	}

	
	/**
	 * Index 0 is the "all accounts" entry, which is not a stored group, so edit and delete are
	 * disabled there; the group is then looked up by the combo text and the data reloaded.
	 */
	private void groupChanged() {
		int index = groupCombo.getSelectionIndex();
		this.editButton.setEnabled(index != 0);
		this.removeButton.setEnabled(index != 0);
		
		this.currentGroup = this.map.get(groupCombo.getText());
		setData(this.currentDate, this.currentGroup);
	}
	
	private void addGroup() {
		ValueBalanceGroupWizard wizzi = new ValueBalanceGroupWizard();
		WizardDialog dlg = new WizardDialog(getSite().getShell(), wizzi);
		// Only a finished wizard changes anything; the new group becomes current so fillGroups
		// selects it.
		if (dlg.open() == WizardDialog.OK) {
			this.currentGroup = wizzi.getValueGroup();
			this.fillGroups();
		}
	}
	

	/**
	 * Reachable only while a real group is selected, because the button is disabled at index 0;
	 * nothing happens unless the user confirms.
	 */
	private void removeGroup() {
		if (MessageDialog.openQuestion(getSite().getShell(),
				Messages.getString("ValueBalancesView.delete.title"),
				MessageFormat.format(Messages.getString("ValueBalancesView.delete.message"), this.currentGroup.getName()))) {
			CmValueGroup.delete(this.currentGroup);
			fillGroups();
		}
	}
	
	private void editGroup() {
		ValueBalanceGroupWizard wizzi = new ValueBalanceGroupWizard(currentGroup);
		WizardDialog dlg = new WizardDialog(getSite().getShell(), wizzi);
		if (dlg.open() == WizardDialog.OK) {
			this.fillGroups();
		}
	}

	/**
	 * Clearing the calendar before setting year, month and day yields midnight of the picked day.
	 * The headers of all date columns, hidden ones included, are then relabelled with consecutive
	 * days; Calendar.add rolls across month ends, e.g. a pick of 30 Jan labels the first three
	 * date columns 30 Jan, 31 Jan and 1 Feb.
	 */
	private void dateChanged() {
		// Neues Datum holen
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(Calendar.YEAR, dateTime.getYear());
		date.set(Calendar.MONTH, dateTime.getMonth());
		date.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
		
		currentDate = Calendar.getInstance();
		currentDate.setTime(date.getTime());
		
		// Spaltenüberschriften setzen
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		TableColumn[] columns = viewer.getTable().getColumns();
		for (int i = COUNT_ACCOUNT_COLUMNS; i < columns.length; i++) {
			columns[i].setText(df.format(date.getTime()));
			date.add(Calendar.DATE, 1);
		}
		
		setData(currentDate, currentGroup);
	}
	
	/**
	 * Only changes widths and does not reload, because the provider always loads the full twenty
	 * days. With a count of 5, columns 4 to 8 are shown and columns 9 to 23 get width zero and
	 * cannot be resized; already visible columns keep their width and only zero-width ones get the
	 * default.
	 */
	private void dateCountChanged() {
		TableColumn[] columns = viewer.getTable().getColumns();
		int count = dateCount.getSelection();
		for (int index=COUNT_ACCOUNT_COLUMNS; index < MAX_COLUMNS; index++) {
			if (index < COUNT_ACCOUNT_COLUMNS + count) {
				if (columns[index].getWidth() == 0) {
					columns[index].setWidth(DATE_DEFAULT_WIDTH);
					columns[index].setResizable(true);
				}
			} else {
				columns[index].setWidth(0);
				columns[index].setResizable(false);
			}
		}
		viewer.getTable().layout();
	}
	
	/**
	 * Loading runs as a user job off the UI thread; a null result ends with a cancel status and
	 * leaves the table as it was, while a result is passed to the UI thread to be sorted and
	 * shown.
	 */
	private void setData(final Calendar date, final CmValueGroup group) {
		Job job = new Job(Messages.getString("ValueBalancesView.jobName")) {
			
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				EclipseDatabasePreferenceStore prefs = Helper.getPreferenceStore();
				ProgressMonitorWrapper wrappi = new ProgressMonitorWrapper(monitor);
				
				final ValueBalancesDataProvider.Data[] data = new ValueBalancesDataProvider(group, date, MAX_DATE_COLUMNS, displayValueBalances, prefs, wrappi).getData(Util.getCurrentUser());
				if (data == null) {
					return Status.CANCEL_STATUS;
				}

				Display.getDefault().asyncExec(new Runnable() {
					
					@Override
					public void run() {
						ValueBalancesView.this.sort(data);
					}
				});
				return Status.OK_STATUS;
			}
		};
		
		job.setUser(true);
		job.schedule();
	}
	
	/**
	 * The row order comes from ValueBalancesDataProvider.sort, using the current column and
	 * direction, and is stored back so printing without a selection uses the same order.
	 */
	private void sort() {
		this.currentData = ValueBalancesDataProvider.sort(currentData, sortColumn, sortAsc);
		viewer.setInput(this.currentData);
	}
	
	/**
	 * Replaces the stored rows before sorting them, so a later header click re-sorts the newest
	 * data.
	 */
	private void sort(ValueBalancesDataProvider.Data[] data) {
		this.currentData = data;
		sort();
	}
	
	/**
	 * Rows last shown in the table; printing uses them when no row is selected.
	 */
	private ValueBalancesDataProvider.Data[] currentData = null;
	
	/**
	 * Remembers the last structured selection of the table and prints either those rows or all
	 * current rows as a PDF.
	 */
	private class PrintAction extends Action implements ISelectionChangedListener {

		private IStructuredSelection selection;
		
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			if (event.getSelection() instanceof IStructuredSelection) {
				this.selection = (IStructuredSelection)event.getSelection();
			}
		}
		
		@Override
		public void run() {
			List<Data> datas = new ArrayList<Data>();
			if (this.selection != null && !this.selection.isEmpty()) {
				for (Iterator<?> it = this.selection.iterator(); it.hasNext(); ) {
					// The viewer input is an array of Data rows, so each selected element can be
					// cast to Data.
					Data data = (ValueBalancesDataProvider.Data)it.next();
					datas.add(data);
				}
			} else {
				datas = Arrays.asList(currentData);
			}
			boolean withAdviceInfo = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO);
			// The report date is rebuilt from the picker at midnight, and the spinner value limits
			// the PDF to the number of days visible in the table.
			Calendar date = Calendar.getInstance();
			date.clear();
			date.set(Calendar.YEAR, dateTime.getYear());
			date.set(Calendar.MONTH, dateTime.getMonth());
			date.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
			
			try {
				String fileName = new ValueBalancesViewPrinter(
						Util.getCurrentUser(), 
						Locale.getDefault(),
						Helper.getBLLogger()).print(datas, date.getTime(), dateCount.getSelection(), displayValueBalances, withAdviceInfo).getAbsolutePath();
				Util.printPDF(fileName);
			} catch (IOException ioEx) {
				Helper.getLog().log(new Status(Status.ERROR, Helper.PLUGIN_ID, 0, "IOException", ioEx));
			} catch (PDFException ex) {
				Helper.getLog().log(new Status(Status.ERROR, Helper.PLUGIN_ID, 0, "DocumentException", ex));
			}
		}
	}
	
	/**
	 * Supplies columns, cell text, images and colours, and handles sorting, because it registers
	 * itself as the selection listener of every column header.
	 */
	private class MyProvider extends BaseColumnProvider implements ITableColorProvider, ITableLabelProvider, SelectionListener {
		/**
		 * Adds the four account columns at indices 0 to 3 (standard name and bank name shown by
		 * preference, owner hidden by default), then the twenty date columns labelled from the
		 * picker date onward; updateSorting finally overrides widths, column order and the sort
		 * header with stored values.
		 */
		protected void createColumns(TableViewer viewer) {
			EclipseDatabasePreferenceStore prefs = Helper.getPreferenceStore();
			
			addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.account"), ACCOUNT_DEFAULT_WIDTH, true);
			addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.standardName"), ACCOUNT_DEFAULT_WIDTH, prefs.getBoolean(CmPreferenceConstants.DISPLAY_COLUMN_STANDARD_ACCOUNT_NAME));
			addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.nameInBankProfile"), ACCOUNT_DEFAULT_WIDTH, prefs.getBoolean(CmPreferenceConstants.DISPLAY_COLUMN_BANK_ACCOUNT_NAME));
			addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountOwner"), ACCOUNT_DEFAULT_WIDTH, false);

			// Datumsspalten
			Calendar date = Calendar.getInstance();
			date.clear();
			date.set(Calendar.YEAR, dateTime.getYear());
			date.set(Calendar.MONTH, dateTime.getMonth());
			date.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
			DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
			for (int index = COUNT_ACCOUNT_COLUMNS; index < MAX_COLUMNS; index++) {
				addColumn(SWT.RIGHT, df.format(date.getTime()), DATE_DEFAULT_WIDTH, true);
				date.add(Calendar.DATE, 1);
			}
			
			updateSorting();
		}

		/**
		 * Registers the column with the base class for column configuration, then creates the
		 * actual table column; columns cannot be moved by dragging.
		 */
		private void addColumn(int style, String text, int width, boolean initiallyVisible) {
			addColumnHandler(text, width, initiallyVisible);
			
			TableColumn col = new TableColumn(viewer.getTable(), style);
			col.setText(text);
			col.setResizable(true);
			col.setMoveable(false);
			col.addSelectionListener(this);
		}
		
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			Data data = (Data)element;
			// Only account rows show a bank icon in the first column; sum rows have no image.
			if (columnIndex == 0 && data.account != null) {
				return Bank.getImage(data.account.getBank());
			}
			
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			Data data = (Data)element;
			// Sum rows have no account: with onlyOneSum they show one total label (credit limit,
			// free liquidity or plain sum), otherwise a per-currency label with the currency
			// filled in, and an empty text when no currency is set.
			switch (columnIndex) {
			case 0:
				if (data.account != null) {
					return Account.getDefaultDisplayName(data.account);
				} else if (data.onlyOneSum) {
					if (data.creditLimit) {
						return BankingApiMessages.getString("GeneralMessages.sumCreditLimits");
					} else if (data.freeLiquidity) {
						return BankingApiMessages.getString("GeneralMessages.freeLiquiditySum");
					} else {
						return BankingApiMessages.getString("GeneralMessages.sum");
					}
				}
				else {
					if (data.currency != null && data.currency.length() > 0) {
						String text;
						if (data.creditLimit) {
							text = BankingApiMessages.getString("GeneralMessages.sumInCurrencyCreditLimit");
						} else if (data.freeLiquidity) {
							text = BankingApiMessages.getString("GeneralMessages.freeLiquiditySumInCurrency");
						} else {
							text = BankingApiMessages.getString("GeneralMessages.sumInCurrency");
						}
						return MessageFormat.format(text, data.currency);
					}
				}
				return "";
			case 1:
				return data.account != null ? Account.getCmDisplayName(data.account) : "";
			case 2:
				if (data.account != null && data.account.getDescription() != null) {
					return data.account.getDescription();
				}
				return "";
			case 3:
				if (data.account != null && data.account.getAccountHolder() != null) {
					return data.account.getAccountHolder();
				} else {
					return "";
				}
			default:
				// Date column six, for example, maps to balances[2], the third day; columns beyond
				// the loaded days stay empty.
				int index = columnIndex-COUNT_ACCOUNT_COLUMNS;
				if (index < 0 || index >= data.balances.length) {
					return "";
				}
				CmBalance balance = data.balances[index];
				if (balance != null) {
					// The row currency wins over the account currency, so sum rows are formatted
					// in their own currency.
					String currency = data.currency;
					if (currency == null) {
						currency = data.account.getCurrency();
					}
					boolean withAdviceInfo = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO);
					return PaymentUtils.formatAmount(EclipseFreeHelper.getBalance(balance, displayValueBalances, withAdviceInfo), 
							Currency.getInstance(currency), Locale.getDefault());
				}
				return "";
			}
		}

		@Override
		public Color getBackground(Object element, int columnIndex) {
			return null;
		}

		@Override
		public Color getForeground(Object element, int columnIndex) {
			// Uses the same balance choice as the cell text and shows negative amounts in the
			// error text colour; empty and non-negative cells keep the default colour.
			Data data = (Data)element;
			int index = columnIndex-COUNT_ACCOUNT_COLUMNS;
			if (index < 0 || index >= data.balances.length) {
				return null;
			}
			CmBalance balance = data.balances[index];
			if (balance != null) {
				boolean withAdviceInfo = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO);
				BigDecimal amount = EclipseFreeHelper.getBalance(balance, displayValueBalances, withAdviceInfo);
				if (amount != null && amount.signum() < 0) {
					return JFaceColors.getErrorText(Display.getCurrent());
				}
			}
			return null;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.BaseLabelProvider#dispose()
		 */
		@Override
		public void dispose() {
			// Column widths, order and sorting are persisted when the provider is disposed
			// together with the viewer.
			saveSorting();
		}
		
        /**
         * A null direction maps to SWT.NONE, which shows no sort arrow.
         */
        private void setSortHeader(TableColumn column, Boolean asc) {
			viewer.getTable().setSortColumn(column);
			int dir = SWT.NONE;
			if (asc != null) {
				dir = asc.booleanValue() ? SWT.UP : SWT.DOWN;
			}
			viewer.getTable().setSortDirection(dir);
		}
		
		/**
		 * The clicked column's index is found by a linear search in creation order. Clicks cycle a
		 * column through ascending, descending and unsorted; e.g. three clicks on column 5 give 5
		 * ascending, 5 descending, then no sort column, while a click on another column always
		 * starts ascending.
		 */
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			TableColumn col = (TableColumn)e.getSource();
			int index= 0;
			TableColumn[] cols = viewer.getTable().getColumns();
			for (index= 0; index < cols.length && !cols[index].equals(col); index++);
			
			if (sortColumn != null && index == sortColumn.intValue()) {
				if (sortAsc) {
					sortAsc = !sortAsc;
				} else {
					sortColumn = null;
				}
			} else {
				sortColumn = Integer.valueOf(index);
				sortAsc = true;
			}
			
			this.setSortHeader(col, sortColumn == null ? null : Boolean.valueOf(sortAsc));
			sort();
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			widgetDefaultSelected(e);
		}

		@Override
		public Sorting.Table getSortingTable() {
			return Sorting.Table.CM_VALUE_BALANCES2;
		}
		
		/**
		 * Widths are stored as one string with a trailing comma, e.g. "250,0,0,0,120,...,";
		 * String.split drops the trailing empty entry on restore, so all twenty-four values come
		 * back.
		 */
		public void saveSorting() {
			Sorting sort = Sorting.getSorting(Util.getCurrentUser(), Sorting.Table.CM_VALUE_BALANCES2);
			sort.setColumnOrder(viewer.getTable().getColumnOrder());
			StringBuilder sb = new StringBuilder();
			TableColumn[] cols = viewer.getTable().getColumns();
			for (TableColumn col : cols) {
				sb.append(col.getWidth()).append(",");
			}
			sort.setColumnSizes(sb.toString());
			sort.setSortAscending(sortAsc);
			sort.setSortingColumn(sortColumn);
			DB.save(sort);
		}
		
		/**
		 * Stored widths are used only when both widths and a column order of exactly MAX_COLUMNS
		 * entries exist. Otherwise only the account column gets 250 pixels, the three optional
		 * account columns get zero, and date columns 4 to 10 get 120, which gives the default of
		 * seven days. Any column with width zero is made non-resizable, which keeps it hidden.
		 */
		public void updateSorting() {
			Sorting sort = Sorting.getSorting(Util.getCurrentUser(), Sorting.Table.CM_VALUE_BALANCES2);
			sortColumn = sort.getSortingColumn();
			sortAsc = sort.isSortAscending();
			
			String[] colSizes = null;
			if (sort.getColumnSizes() != null && sort.getColumnOrder() != null && sort.getColumnOrder().length == MAX_COLUMNS) {
				colSizes = sort.getColumnSizes().split(",");
			} else {
				colSizes = new String[MAX_COLUMNS];
				colSizes[0] = String.valueOf(ACCOUNT_DEFAULT_WIDTH);
				colSizes[1] = "0";
				colSizes[2] = "0";
				colSizes[3] = "0";
				int defaultDateWidth = COUNT_ACCOUNT_COLUMNS + DEFAULT_COUNT_DATE_COLUMNS;
				for (int i=COUNT_ACCOUNT_COLUMNS; i < colSizes.length; i++) {
					if (i < defaultDateWidth) {
						colSizes[i] = String.valueOf(DATE_DEFAULT_WIDTH);
					} else {
						colSizes[i] = "0";
					}
				}
			}
			
			for (int i=0; i < colSizes.length; i++) {
				viewer.getTable().getColumn(i).setWidth(Integer.valueOf(colSizes[i]));
				viewer.getTable().getColumn(i).setResizable(Integer.valueOf(colSizes[i]) != 0);
			}
			if (sort.getColumnOrder() != null && sort.getColumnOrder().length == MAX_COLUMNS) {
				viewer.getTable().setColumnOrder(sort.getColumnOrder());
			}

			// Anzahl Datumsspalten korrigieren
			int days = 0;
			for (int i=COUNT_ACCOUNT_COLUMNS; i < MAX_COLUMNS; i++) {
				int size = 0;
				if (i < colSizes.length) {
					size = Integer.valueOf(colSizes[i]);
				}
				if (size > 0) {
					days++;
				}
			}
			dateCount.setSelection(days);
			
			viewer.getTable().getParent().layout();
			
			// The sort arrow is shown only when the stored sort column exists and is visible;
			// otherwise the header shows no sort indicator.
			if (sortColumn == null || viewer.getTable().getColumn(sortColumn) == null || viewer.getTable().getColumn(sortColumn.intValue()).getWidth()==0) {
				setSortHeader(null, null);
			} else {
				setSortHeader(viewer.getTable().getColumn(sortColumn), sortAsc);
			}
		}
	}
	
	
	
	
	@Override
	public void setFocus() {
		// Without permission no combo was created, so focus is only set when the view has its
		// content.
		if (hasPermissionForView()) {
			groupCombo.setFocus();
		}
		
	}
}
