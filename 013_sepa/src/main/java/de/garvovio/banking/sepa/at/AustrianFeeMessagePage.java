/*
 * Lets the user pick a tax period and a list of fee items with amounts, and keeps them as a
 * compact period code plus item list for a TaxOfficePaymentPage. The period type combo switches a
 * stack of five input groups. Every edit in a group, the table or the buttons runs checkData,
 * which rebuilds the period code from the visible group, drops items whose fee type is not allowed
 * for the new code's date type, refreshes the purpose preview and sets page completion. initialize
 * must run after createGUIElements, since it parses an existing code back into the widgets, and
 * saveData hands the result to the payment page.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.format.sepa.at.AustrianFeeItem;
import de.garvovio.format.sepa.at.AustrianFeeMessageHandler;
import de.garvovio.format.sepa.at.AustrianFeeType;
import de.garvovio.format.sepa.at.AustrianFeeTypeProvider;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class AustrianFeeMessagePage extends BaseWizardPage implements ICellModifier {

	/**
	 * Column property names; index 1 is the only editable column, matched by canModify, getValue
	 * and modify.
	 */
	private static final String[] COLUMNS = new String[] { "TYPE", "AMOUNT" };
	
	/**
	 * The period type combo lists these in declaration order, so a combo index equals the ordinal
	 * in both directions; reordering breaks initialize and the combo listener.
	 */
	public enum PeriodType { YEAR, MONTH, INTERVAL, DATE, QUARTER };
	
	private final TaxOfficePaymentPage paymentPage;
	
	private Combo periodTypeCombo;
	/**
	 * Kept in step with the combo selection; checkData reads it to pick which group builds the
	 * code.
	 */
	private PeriodType periodType;
	
	private StackLayout stackLayout;
	private Composite stackComposite;
	
	private Composite yearGroup;
	private Spinner yearSpinner1;
	
	private Composite monthGroup;
	private Combo monthCombo;
	private Spinner yearSpinner2;
	
	private Composite intervalGroup;
	private Combo fromMonthCombo;
	private Combo toMonthCombo;
	private Spinner yearSpinner3;
	
	private Composite dateGroup;
	private DateTime dateDT;
	
	private Composite quarterGroup;
	private Combo quarterCombo;
	private Spinner yearSpinner4;
	
	private TableViewer tableViewer;
	private Button deleteButton;
	private Text purposeTF;
	
	/**
	 * Current period code: the year minus 2000, then an optional month, day or "MM/MM" month
	 * range, e.g. April 2024 gives "2404".
	 */
	private String dateInfo;
	/**
	 * Code the page was opened with; saveData removes the fee items filed under it.
	 */
	private String oldDateInfo;
	
	/**
	 * Working list shown in the table and edited in place; checkData replaces it with a new
	 * filtered list when the code changes.
	 */
	private List<AustrianFeeItem> items = new ArrayList<AustrianFeeItem>();
	/**
	 * Items as passed in; saveData removes these from the payment page before adding the current
	 * ones.
	 */
	private List<AustrianFeeItem> oldItems = new ArrayList<AustrianFeeItem>();
	
	public AustrianFeeMessagePage(final TaxOfficePaymentPage paymentPage) {
		super("AustrianFeeMessagePage");
		this.paymentPage = paymentPage;
		
		this.title = Messages.getString("AustrianFeeMessagePage.title");
		this.description = Messages.getString("AustrianFeeMessagePage.description");
	}
	
	/**
	 * Copies each fee item into a new AustrianFeeItem so amount edits on this page leave the
	 * caller's objects unchanged until saveData; the originals stay in oldItems.
	 */
	public AustrianFeeMessagePage(final TaxOfficePaymentPage paymentPage, final String dateInfo, final List<AustrianFeeItem> feeItems) {
		this(paymentPage);
		this.dateInfo = dateInfo;
		this.oldDateInfo = dateInfo;
		this.oldItems = feeItems;
		this.items = new ArrayList<AustrianFeeItem>(); 
		for (AustrianFeeItem item : feeItems) {
			items.add(new AustrianFeeItem(item.getFeeType(), item.getAmount()));
		}
	}
	
	@Override
	protected final String getContextHelpId() {
		return "de.garvovio.banking.sepa.at.payments_duties";
	}
	
	@Override
	protected final void createGUIElements(final Composite parent) {
		final Label label = new Label(parent, SWT.NONE);
		label.setText(Messages.getString("AustrianFeeMessagePage.hint"));
		
		// Empty labels take up cells in the parent layout so the following controls land in the
		// right place.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		
		createDateComboGroup(parent);
		
		tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		tableViewer.setContentProvider(new ArrayContentProvider());
		final AustrianFeeMessageLabelProvider labelProvider = new AustrianFeeMessageLabelProvider();
		labelProvider.createColumns(tableViewer.getTable());
		tableViewer.setLabelProvider(labelProvider);
		
		tableViewer.setColumnProperties(COLUMNS);
		tableViewer.setCellModifier(this);
		// A null editor for TYPE keeps that column read-only; only AMOUNT gets a text editor.
		tableViewer.setCellEditors(new CellEditor[] { null, new TextCellEditor(tableViewer.getTable()) });

		final Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		final ArrayList<Integer> spalten = new ArrayList<Integer>();

		// spalten is empty here, so each column gets an equal weight: with two columns, 100 / 2 =
		// 50 each.
		if (spalten.size() == 0) {
			final TableLayout tableLayout = new TableLayout();
			final int anzahl = table.getColumnCount();

			for (int i = 0; i < anzahl; i++) {
				tableLayout.addColumnData(new ColumnWeightData(100 / anzahl));
			}
			table.setLayout(tableLayout);
		} else {
			int j = 0;
			for (int i : spalten) {
				if (i == 0) {
					i = 50;
				}

				if (j < table.getColumnCount()) {
					table.getColumn(j++).setWidth(i);
				}
			}

			for (int m = j; m < table.getColumnCount(); m++) {
				table.getColumn(m).setWidth(50);
			}
		}
		
		// The viewer holds the items list object itself, so after checkData replaces the list,
		// setInput must be called again.
		tableViewer.setInput(items);
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Delete is only available while at least one row is selected.
				deleteButton.setEnabled(selection.size() > 0);
			}
		});
		
		final Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, true));
		final Button newButton = new Button(composite, SWT.PUSH);
		newButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		newButton.setText(GeneralMessages.getInstance(Locale.getDefault()).NEW);
		newButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final AustrianFeeTypeProvider provider = paymentPage.getFeeTypeProvider();
				// The fee types offered depend on the date type of the current code; without a
				// date type no dialog opens and an error is shown instead.
				final AustrianFeeTypeProvider.DateType dateType = provider.getDateType(dateInfo);
				if (dateType != null) {
					final AustrianFeeItemDialog dialog = new AustrianFeeItemDialog(getShell(), provider.getFeeTypes(dateType));
					if (dialog.open() == Window.OK) {
						// The new item is appended, the list re-set so the viewer refreshes, then
						// checkData updates purpose and completion.
						items.add(dialog.getItem());
						tableViewer.setInput(items);
						checkData();
					}
				} else {
					setErrorMessage("Invalid dateInfo = " + dateInfo);
				}
			}
		});
		
		deleteButton = new Button(composite, SWT.PUSH);
		deleteButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		deleteButton.setText(GeneralMessages.getInstance(Locale.getDefault()).DELETE);
		deleteButton.setEnabled(false);
		deleteButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
				// Removes from both the model list and the viewer so they stay in step without a
				// full refresh.
				items.removeAll(selection.toList());
				tableViewer.remove(selection.toArray());
				checkData();
			}
		});
		
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		
		final Composite purposeComposite = new Composite(parent, SWT.NONE);
		purposeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		purposeComposite.setLayout(layout);
		final Label purposeLBL = new Label(purposeComposite, SWT.NONE);
		purposeLBL.setText(GeneralMessages.getInstance(Locale.getDefault()).PURPOSE);
		purposeTF = new Text(purposeComposite, SWT.NONE);
		purposeTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Read-only preview of the purpose text built by checkData.
		purposeTF.setEnabled(false);
	}
	
	/**
	 * Sets the widgets from dateInfo, choosing the period type by its length: 2 year, 4 year and
	 * month, 6 year, month and day, 7 year and month range.
	 */
	@Override
	public void initialize() {
		if (dateInfo != null) {
			final int len = dateInfo.length();
			// The first two characters are the year offset from 2000, e.g. "24" gives 2024.
			final int year = 2000 + Integer.parseInt(dateInfo.substring(0, 2));
			if (len == 2) {
				periodType = PeriodType.YEAR;
				periodTypeCombo.select(periodType.ordinal());
				yearSpinner1.setSelection(year);
				stackLayout.topControl = yearGroup;
			} else if (len == 4) {
				periodType = PeriodType.MONTH;
				periodTypeCombo.select(periodType.ordinal());
				yearSpinner2.setSelection(year);
				final int month = getMonthIndex(dateInfo.substring(2));
				monthCombo.select(month);
				stackLayout.topControl = monthGroup;
			} else if (len == 6) {
				periodType = PeriodType.DATE;
				periodTypeCombo.select(periodType.ordinal());
				final int month = getMonthIndex(dateInfo.substring(2, 4));
				final int day = getDayIndex(dateInfo.substring(4));
				dateDT.setDate(year, month, day);
				stackLayout.topControl = dateGroup;
			} else if (len == 7) {
				final int fromMonth = getMonthIndex(dateInfo.substring(2, 4));
				final int toMonth = getMonthIndex(dateInfo.substring(5));
				int quarter = getQuarter(fromMonth, toMonth);
				if (quarter > 0) {
					periodType = PeriodType.QUARTER;
					periodTypeCombo.select(periodType.ordinal());
					yearSpinner4.setSelection(year);
					quarterCombo.select(quarter-1);
					stackLayout.topControl = quarterGroup;
				} else {
					periodType = PeriodType.INTERVAL;
					periodTypeCombo.select(periodType.ordinal());
					yearSpinner3.setSelection(year);
					fromMonthCombo.select(fromMonth);
					toMonthCombo.select(toMonth);
					stackLayout.topControl = intervalGroup;
				}
			}
		} else { //default = annual
			periodType = PeriodType.YEAR;
			periodTypeCombo.select(PeriodType.YEAR.ordinal());
			stackLayout.topControl = yearGroup;
			// With no code given, start as annual with the spinner's default year, e.g. 2024 gives
			// "24".
			dateInfo = String.valueOf(yearSpinner1.getSelection() - 2000);
		}
		
		if (items != null) {
			tableViewer.setInput(items);
			// false: a fresh page with no items is incomplete but shows no error yet.
			checkItems(false);
		}
	}
	
	/**
	 * Rebuilds dateInfo from the group of the current period type, filters items if the code
	 * changed, then updates the purpose preview and page completion; runs after every widget
	 * change.
	 */
	@Override
	public void checkData() {
		// Local copy of the previous code, separate from the oldDateInfo field used by saveData.
		final String oldDateInfo = dateInfo;
		final StringBuilder dateInfoBuilder = new StringBuilder();
		if (PeriodType.YEAR.equals(periodType)) {
			dateInfoBuilder.append(yearSpinner1.getSelection() - 2000);
		} else if (PeriodType.MONTH.equals(periodType)) {
			dateInfoBuilder.append(yearSpinner2.getSelection() - 2000);
			dateInfoBuilder.append(getMonth(monthCombo.getSelectionIndex()));
		} else if (PeriodType.INTERVAL.equals(periodType)) {
			dateInfoBuilder.append(yearSpinner3.getSelection() - 2000);
			dateInfoBuilder.append(getMonth(fromMonthCombo.getSelectionIndex()));
			dateInfoBuilder.append("/");
			dateInfoBuilder.append(getMonth(toMonthCombo.getSelectionIndex()));
		} else if (PeriodType.QUARTER.equals(periodType)) {
			dateInfoBuilder.append(yearSpinner4.getSelection() - 2000);
			// A quarter is stored as its month range, e.g. combo index 1 gives quarter 2 and
			// "04/06", so initialize reads it back as a length-7 code.
			dateInfoBuilder.append(getQuarterString(quarterCombo.getSelectionIndex()+1));
		} else if (PeriodType.DATE.equals(periodType)) {
			dateInfoBuilder.append(dateDT.getYear() - 2000);
			// DateTime months are zero-based and getMonth adds one; days are already one-based and
			// are only padded.
			dateInfoBuilder.append(getMonth(dateDT.getMonth()));
			dateInfoBuilder.append(getDay(dateDT.getDay()));
		}
		
		dateInfo = dateInfoBuilder.toString();
		
		// Only when the code changed: items whose fee type is not allowed for the new date type
		// are dropped, into a new list that the viewer then gets.
		if (!dateInfo.equals(oldDateInfo)) {
			final List<AustrianFeeItem> oldItems = items;
			items = new ArrayList<AustrianFeeItem>();
			final AustrianFeeTypeProvider provider = paymentPage.getFeeTypeProvider();
			final AustrianFeeTypeProvider.DateType dateType = provider.getDateType(dateInfo);
			for (AustrianFeeItem item : oldItems) {
				if (provider.isDateTypeAllowed(item.getFeeType(), dateType)) {
					items.add(item);
				}
			}
			tableViewer.setInput(items);
		}
		
		// The purpose is the period code followed by the part AustrianFeeMessageHandler builds
		// from the items.
		final String purpose = dateInfo + AustrianFeeMessageHandler.getPurposePart(items);
		purposeTF.setText(purpose);
		
		checkItems(true);
	}
	
	private void checkItems(final boolean displayError) {
		// The page is complete only with at least one item; with displayError false the error
		// message is left unchanged.
		if (items == null || items.size() == 0) { 
			setPageComplete(false);
			if (displayError) {
				setErrorMessage(Messages.getString("TaxOfficePaymentPage.feeMustBePresent"));
			}
		} else {
			setPageComplete(true);
			setErrorMessage(null);
		}
	}
	
	/**
	 * Maps quarter 1–4 to its one-based month range; any other value falls through to the fourth
	 * quarter.
	 */
	private static String getQuarterString(final int quarter) {
		switch (quarter) {
		case 1:
			return "01/03";
		case 2:
			return "04/06";
		case 3:
			return "07/09";
		case 4:
		default:
			return "10/12";
		}
	}
	
	/**
	 * Takes zero-based month indexes and returns 1–4 only when the pair spans exactly one calendar
	 * quarter, e.g. (3, 5) gives 2; any other pair gives -1.
	 */
	public static int getQuarter(final int fromMonth, final int toMonth) {
		if (fromMonth == 0 && toMonth == 2) {
			return 1;
		} else if (fromMonth == 3 && toMonth == 5) {
			return 2;
		} else if (fromMonth == 6 && toMonth == 8) {
			return 3;
		} else if (fromMonth == 9 && toMonth == 11) {
			return 4;
		}
		return -1;
	}
	
	/**
	 * Zero-based index to a two-digit one-based month: 0 gives "01", 11 gives "12".
	 */
	private static String getMonth(final int month) {
		final int idx = month + 1;
		if (idx < 10) {
			return "0" + idx;	
		} else {
			return String.valueOf(idx);
		}
	}
	
	/**
	 * Inverse of getMonth: "04" gives 3, "12" gives 11; a non-numeric string throws
	 * NumberFormatException.
	 */
	public static int getMonthIndex(String date) {
		if (date.startsWith("0")) {
			date = date.substring(1);
		}
		final int month = Integer.parseInt(date) - 1;
		return month;
	}
	
	/**
	 * Zero-based index into the default locale's month names.
	 */
	public static String getMonthName(final int monthIndex) {
		DateFormatSymbols dfs = new DateFormatSymbols();
		String months[] = dfs.getMonths();
		return months[monthIndex];
	}
	
	/**
	 * Pads the day to two digits: 7 gives "07", 15 gives "15".
	 */
	private static String getDay(final int day) {
		if (day < 10) {
			return "0" + day;
		} else {
			return String.valueOf(day);
		}
	}
	
	/**
	 * "07" gives 7; the result stays one-based, as DateTime.setDate expects for days.
	 */
	private static int getDayIndex(String date) {
		if (date.startsWith("0")) {
			date = date.substring(1);
		}
		final int day = Integer.parseInt(date);
		return day;
	}

	/**
	 * Removes the entries the page was opened with under their old code, then adds the current
	 * items under the current code.
	 */
	public void saveData() {
		paymentPage.removeFeeItems(oldDateInfo, oldItems);
		paymentPage.addFeeItems(dateInfo, items);
	}
	
	private void createDateComboGroup(final Composite parent) {
		final Composite dateComposite = new Composite(parent, SWT.NONE);
		dateComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		dateComposite.setLayout(layout);
		
		periodTypeCombo = new Combo(dateComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		for (PeriodType type : PeriodType.values()) {
			periodTypeCombo.add(BankingApiMessages.getString("GeneralMessages.taxoffice.periodType." + type.toString()));
		}
		periodTypeCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// The combo index maps to the enum by ordinal, relying on the order in which the
				// labels were added.
				periodType = PeriodType.values()[periodTypeCombo.getSelectionIndex()];
			
				if (PeriodType.YEAR.equals(periodType)) {
					stackLayout.topControl = yearGroup;
					stackComposite.layout();
				} else if (PeriodType.MONTH.equals(periodType)) {
					stackLayout.topControl = monthGroup;
					stackComposite.layout();
				} else if (PeriodType.INTERVAL.equals(periodType)) {
					stackLayout.topControl = intervalGroup;
					stackComposite.layout();
				} else if (PeriodType.QUARTER.equals(periodType)) {
					stackLayout.topControl = quarterGroup;
					stackComposite.layout();
				} else {
					stackLayout.topControl = dateGroup;
					stackComposite.layout();
				}
				// Switching type recomputes the code from the newly shown group, which may drop
				// items not allowed for the new date type.
				checkData();
			}
		});

		stackComposite = new Composite(dateComposite, SWT.NONE);
		stackLayout = new StackLayout();
		stackComposite.setLayout(stackLayout);

		createYearGroup(stackComposite);
		createMonthGroup(stackComposite);
		createIntervalGroup(stackComposite);
		createDateGroup(stackComposite);	
		createQuarterGroup(stackComposite);
		
		// Provisional; initialize sets the top control that matches dateInfo.
		stackLayout.topControl = monthGroup;
	}
	
	private void createYearGroup(final Composite parent) {
		yearGroup = new Composite(parent, SWT.NONE);
		yearGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout layout = new GridLayout(5, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		yearGroup.setLayout(layout);
		
		yearSpinner1 = createYearSpinner(yearGroup);
	}
		
	private void createMonthGroup(final Composite parent) {
		monthGroup = new Composite(parent, SWT.NONE);
		monthGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout layout = new GridLayout(5, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		monthGroup.setLayout(layout);
		
		monthCombo = createMonthCombo(monthGroup);
		yearSpinner2 = createYearSpinner(monthGroup);
	}
	
	private void createIntervalGroup(final Composite parent) {
		intervalGroup = new Composite(parent, SWT.NONE);
		intervalGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout layout = new GridLayout(5, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		intervalGroup.setLayout(layout);
		
		Label label = new Label(intervalGroup, SWT.NONE);
		label.setText(GeneralMessages.getInstance(Locale.getDefault()).from);
		fromMonthCombo = createMonthCombo(intervalGroup);
		label = new Label(intervalGroup, SWT.NONE);
		label.setText(GeneralMessages.getInstance(Locale.getDefault()).to);
		toMonthCombo = createMonthCombo(intervalGroup);
		yearSpinner3 = createYearSpinner(intervalGroup);
	}
	
	private void createDateGroup(final Composite parent) {
		dateGroup = new Composite(parent, SWT.NONE);
		dateGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout layout = new GridLayout(5, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		dateGroup.setLayout(layout);
		
		dateDT = new DateTime(dateGroup, SWT.DATE | SWT.DROP_DOWN | SWT.LONG);
		dateDT.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				checkData();
			}
		});
	}	
	
	private void createQuarterGroup(final Composite parent) {
		quarterGroup = new Composite(parent, SWT.NONE);
		quarterGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout layout = new GridLayout(5, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		quarterGroup.setLayout(layout);
		
		quarterCombo = createQuarterCombo(quarterGroup);
		yearSpinner4 = createYearSpinner(quarterGroup);
	}
	
	private Spinner createYearSpinner(final Composite parent) {
		final Spinner spinner = new Spinner(parent, SWT.BORDER);
		spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		// The range runs from ten years back to two ahead of the current year, e.g. 2024 gives
		// 2014–2026, with no digits, step 1 and page step 5.
		final int base = Calendar.getInstance().get(Calendar.YEAR);
		spinner.setValues(base, base - 10, base + 2, 0, 1, 5);
		
		spinner.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both plain and default selection run checkData.
				widgetDefaultSelected(e);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				checkData();
			}
		});
		return spinner;
	}
	
	private Combo createMonthCombo(final Composite parent) {
		final Combo monthCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		DateFormatSymbols dfs = new DateFormatSymbols();
		String months[] = dfs.getMonths();
				
		for (int i = 0; i < months.length; i++) {
			// DateFormatSymbols.getMonths has a thirteenth, empty entry for the Gregorian
			// calendar; skipping empty names leaves twelve, so a combo index equals the zero-based
			// month.
			if (months[i].length() > 0) {
				monthCombo.add(months[i]);
			}
		}
		monthCombo.select(0);
		
		monthCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				checkData();
			}
		});
		return monthCombo;
	}
	
	private Combo createQuarterCombo(final Composite parent) {
		final Combo quarterCB = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		for (int i = 1; i <= 4; i++) {
			// Each label comes from a pattern filled with the quarter number 1–4, so a combo index
			// is the quarter minus one.
			quarterCB.add(MessageFormat.format(Messages.getString("TaxOfficePaymentPage.quarter"), i));
		}
		quarterCB.select(0);
		
		quarterCB.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				checkData();
			}
		});
		return quarterCB;
	}
	
	/*** ICellModifier *********************************************************/
	
	@Override
	public boolean canModify(final Object element, final String property) {
		// Only AMOUNT can be edited.
		if (property.equals(COLUMNS[1])) {
			return true;
		}
		return false;
	}

	@Override
	public Object getValue(final Object element, final String property) {
		if (property.equals(COLUMNS[1])) {
			// The editor shows the amount formatted for the default locale with two decimals.
			return PaymentUtils.formatBigDecimal(((AustrianFeeItem)element).getAmount(), Locale.getDefault(), 2);
		}
		return null;
	}

	@Override
	public void modify(final Object element, final String property, final Object value) {
		if (property.equals(COLUMNS[1])) {
			// JFace passes the table row widget here, not the model item; the model item is taken
			// from the row's data.
			final TableItem tableItem = (TableItem) element;
			final String sValue = (String) value;
			try {
				final Locale locale = Locale.getDefault();
				final BigDecimal amountBD = PaymentUtils.parseAmount(PaymentUtils.removeInvalidBigDecimalValues(
						sValue, locale), locale);
				final AustrianFeeItem item = (AustrianFeeItem) tableItem.getData();
				// An amount that is not valid for the fee type is ignored and the old value kept;
				// unparsable input ends in the empty catch with the same result.
				if (AustrianFeeType.isValidAmount(item.getFeeType(), amountBD)) {
					item.setAmount(amountBD);
					tableItem.setText(1, sValue);
					// Refresh the viewer, then checkData updates purpose and completion for the
					// new amount.
					tableViewer.setInput(items);
					checkData();
				}
			} catch (NumberFormatException e) { 
			}
		}
	}
}
