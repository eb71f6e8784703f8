/*
 * Lets the user reorder and show or hide the columns of a provider's table view, then saves the
 * result as a per-user Sorting record of column order and column sizes. initialize reads the
 * stored order and sizes into a checkbox table, where input holds the listed Column rows in
 * display order and hiddenColumns holds the unlisted ones. The move buttons call shiftItem, which
 * rewrites input and restores row flags, and reset rebuilds both collections from the provider's
 * defaults. performFinish merges listed and hidden columns back into one order array and a size
 * string, saves them, and asks the provider to apply them.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.database.vo.Sorting;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Wizard to configure a certain tableview.
 */

public class ConfigureColumnsWizard extends BLWizard {

	/**
	 * Persisted order and sizes for the current user and the provider's sorting table; it is read
	 * by initialize and reset and written only in performFinish.
	 */
	private Sorting sorting;
	private IColumnProvider provider;
	private TableViewer tableView;
	/**
	 * Listed columns in the order of the table rows; the viewer's input list, rebuilt by shiftItem
	 * before each refresh.
	 */
	private ArrayList<Column> input;
	private Button bottomButton;
	private Button topButton;
	private Button downButton;
	private Button upButton;
	/**
	 * Prefix put before a provider weight, or before "0" for a column that gets no width.
	 */
	private final String defaultPrefix;
	/**
	 * Number of leading display positions offered for configuration; 0 means all of them.
	 */
	private final int configurableColumns;

	/**
	 * Columns that are not listed in the table: locked columns that are hidden
	 * by default and columns beyond configurableColumns.
	 */
	private HashMap<Integer, Column> hiddenColumns;

	/**
	 * Shown in the window title and in the page's title and description.
	 */
	private String viewTitle;

	/**
	 * Creates Configure Columns wizard.
	 */
	public ConfigureColumnsWizard(Shell parent, String viewTitle,
			IColumnProvider provider) {
		// Uses prefix "W" and 0 configurable columns, so every stored position is considered.
		this(parent, viewTitle, provider, "W", 0);
	}

	public ConfigureColumnsWizard(Shell parent, String viewTitle,
			IColumnProvider provider, String defaultPrefix,
			int configurableColumns) {
		this.setWindowTitle(BankingApiMessages.getString(
				"Configure.columns.title", viewTitle));
		// configureColumnsPage is a field initializer, which Java runs before this constructor
		// body, so the page is already built here.
		this.addPage(this.configureColumnsPage);
		this.viewTitle = viewTitle;
		this.provider = provider;
		// Runs before Sorting.getSorting reads the record for the provider's sorting table.
		this.provider.saveSorting();
		this.sorting = Sorting.getSorting(Application.CURRENT_USER,
				this.provider.getSortingTable());
		this.defaultPrefix = defaultPrefix;
		this.configurableColumns = configurableColumns;

	}

	@Override
	protected String getWizardName() {
		return "ConfigureColumnWizard";
	}

	/**
	 * Returns true so the wizard closes once the order and sizes are saved and the provider has
	 * been told to update.
	 */
	@Override
	public boolean performFinish() {
		// if the first column is unchecked, move the first checked one to the top
		if (!this.tableView.getTable().getItem(0).getChecked()) {
			// If no row is checked, this stays 0 and no row is moved.
			int selectedIndex = 0;
			for (int i = 0; i < this.tableView.getTable().getItems().length; i++) {
				if (this.tableView.getTable().getItem(i).getChecked()) {
					selectedIndex = i;
					break;
				}
			}
			// Example: rows unchecked, unchecked, checked gives selectedIndex 2, and that row
			// moves to the top.
			if (selectedIndex != 0) {
				this.shiftItem(selectedIndex, 0);
			}
		}

		// Both arrays cover listed plus hidden columns; columnOrder is indexed by display
		// position, newItemsList by the provider's column index.
		int[] columnOrder = new int[this.input.size() + this.hiddenColumns.size()];
		StringBuilder sizes = new StringBuilder();

		TableItem[] newItemsList = new TableItem[this.input.size()
				+ this.hiddenColumns.size()];

		int numberOfHidden = 0;
		// numberOfHidden turns a position into a table row. Example: hidden key 1 with three
		// listed rows gives positions 0, 2 and 3 mapped to rows 0, 1 and 2.
		for (int i = 0; i < this.input.size() + this.hiddenColumns.size(); i++) {
			if (this.hiddenColumns.containsKey(i)) {
				numberOfHidden++;
				columnOrder[i] = this.hiddenColumns.get(i).index;
				// New items are appended after the existing rows, so the getItem calls for listed
				// rows keep their indices. They are checked so that the size read below is the
				// column's stored size.
				TableItem newItem = new TableItem(this.tableView.getTable(),
						SWT.NONE);
				newItem.setData(this.hiddenColumns.get(i));
				newItem.setChecked(true);
				newItemsList[this.hiddenColumns.get(i).index] = newItem;
			} else {
				columnOrder[i] = this.input.get(i - numberOfHidden).index;
				newItemsList[this.input.get(i - numberOfHidden).index] = this.tableView
						.getTable().getItem(i - numberOfHidden);
			}
		}
		// Sizes are written in column-index order, each followed by a comma. Example: checked
		// sizes "W3" and "W5" with an unchecked column between them give "W3,W0,W5," for prefix
		// "W".
		for (int i = 0; i < this.input.size() + this.hiddenColumns.size(); i++) {
			sizes.append(newItemsList[i].getChecked() ? ((Column) newItemsList[i]
					.getData()).originalSize : this.defaultPrefix + "0");
			sizes.append(",");
		}

		this.sorting.setColumnOrder(columnOrder);
		this.sorting.setColumnSizes(sizes.toString());
		this.sorting.save();

		// trigger column update
		this.provider.updateSorting();
		return true;
	}

	/**
	 * Page for configuring columns.
	 */
	private final WizardPage configureColumnsPage = new BLWizardPage(
			"conversionPage") {

		// Builds a two-column grid, with the checkbox table on the left and the move and reset
		// buttons on the right. The buttons start disabled, and initialize fills the table once
		// the control exists.
		@Override
		public void createControl(Composite parent) {
			this.initHelpSystem(
					"de.garvovio.banking.application.interface_configure_columns",
					parent);

			this.setTitle(BankingApiMessages.getString(
					"Configure.columns.title", viewTitle));
			this.setDescription(BankingApiMessages.getString(
					"Configure.columns.description", viewTitle));

			Composite container = new Composite(parent, SWT.NONE);
			container.setLayout(new GridLayout(2, false));

			/*
			 * Central
			 */
			tableView = new TableViewer(container, SWT.CHECK | SWT.BORDER
					| SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
			tableView.setContentProvider(new ArrayContentProvider());
			tableView.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public void selectionChanged(SelectionChangedEvent e) {
					// An empty selection disables all four move buttons.
					updateButtons(e.getSelection().isEmpty());

				}

			});
			// Needed so that getToolTipText below is shown for rows.
			ColumnViewerToolTipSupport.enableFor(tableView);

			Table table = tableView.getTable();
			table.setHeaderVisible(false);
			table.setLinesVisible(false);
			// locked (grayed) columns cannot be unchecked
			table.addListener(SWT.Selection, e -> {
				if (e.detail == SWT.CHECK) {
					if (((TableItem) e.item).getGrayed()) {
						((TableItem) e.item).setChecked(true);
					}
				}
			});

			final TableViewerColumn nameCol = new TableViewerColumn(tableView,
					SWT.NONE);
			nameCol.getColumn().setWidth(400);
			nameCol.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public void update(ViewerCell cell) {
					cell.setText(((Column) cell.getElement()).getTitle());
				}

				@Override
				public String getToolTipText(Object element) {
					// Only locked columns get a tooltip; null shows none.
					return ((Column) element).isLocked() ? BankingApiMessages
							.getString("Configure.columns.lockedcolumnmessage")
							: null;
				}
			});

			GridData tableGridData = new GridData(SWT.FILL, SWT.FILL, true,
					true, 1, 1);
			tableGridData.heightHint = 300;
			tableGridData.horizontalSpan = 1;
			table.setLayoutData(tableGridData);

			/*
			 * Lateral
			 */
			Composite buttonsContainer = new Composite(container, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(1, true));
			upButton = new Button(buttonsContainer, SWT.PUSH);
			upButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
					false, 1, 1));
			upButton.setText(Messages.getString("ConfigureColumnsDialog.up"));
			upButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int index = tableView.getTable().getSelectionIndex();
					if (index > 0) {
						shiftItem(index, index - 1);
					}
				}
			});
			downButton = new Button(buttonsContainer, SWT.PUSH);
			downButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
					false, 1, 1));
			downButton
					.setText(Messages.getString("ConfigureColumnsDialog.down"));
			downButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int index = tableView.getTable().getSelectionIndex();
					if (index < tableView.getTable().getItems().length - 1) {
						shiftItem(index, index + 1);
					}
				}
			});

			// Empty label used as a spacer between button groups.
			new Label(buttonsContainer, SWT.NONE);

			topButton = new Button(buttonsContainer, SWT.PUSH);
			topButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
					false, 1, 1));
			topButton.setText(Messages.getString("ConfigureColumnsDialog.top"));
			topButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Top moves the selected row to index 0; the guard skips no selection (-1) and
					// a row already on top.
					int index = tableView.getTable().getSelectionIndex();
					if (index > 0) {
						shiftItem(index, 0);
					}
				}
			});
			bottomButton = new Button(buttonsContainer, SWT.PUSH);
			bottomButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
					false, false, 1, 1));
			bottomButton.setText(Messages
					.getString("ConfigureColumnsDialog.bottom"));
			bottomButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int index = tableView.getTable().getSelectionIndex();
					int last = tableView.getTable().getItems().length - 1;
					if (index < last) {
						shiftItem(index, last);
					}
				}
			});

			// Spacer before the reset button.
			new Label(buttonsContainer, SWT.NONE);

			Button resetButton = new Button(buttonsContainer, SWT.PUSH);
			resetButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
					false, 1, 1));
			resetButton.setText(GeneralTexts.DEFAULT.RESET);
			resetButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					reset();
				}
			});

			upButton.setEnabled(false);
			downButton.setEnabled(false);
			topButton.setEnabled(false);
			bottomButton.setEnabled(false);
			this.setControl(container);
			// Called last because it needs tableView to exist.
			this.initialize();
		}

		// Rebuilds input and hiddenColumns from the stored sorting, then sets each row's checked
		// and grayed state.
		@Override
		public void initialize() {

			int[] columnOrder = sorting.getColumnOrder();
			// A null size string is read as an empty string so split has input; tokens are indexed
			// by provider column index, not by display position.
			String[] columnSizeTokens = (sorting.getColumnSizes() != null ? sorting
					.getColumnSizes() : "").split(",");

			input = new ArrayList<Column>();
			hiddenColumns = new HashMap<Integer, Column>();
			// Example: configurableColumns 5 with 8 stored positions gives 5; a value of 0, or 10,
			// gives 8.
			int cols = configurableColumns != 0
					&& configurableColumns < columnOrder.length ? configurableColumns
					: columnOrder.length;

			for (int c = 0; c < cols; c++) {
				// Positions reported as locked and not visible by default get no table row; they
				// are kept under their position with a zero size so performFinish can slot them
				// back.
				if (provider.isColumnLocked(c)
						&& !provider.isColumnVisibleByDefault(c)) {
					hiddenColumns.put(c, new Column(provider
							.getColumnTitle(columnOrder[c]), columnOrder[c],
							defaultPrefix + "0", true));
				} else {
					// A missing token, or an unlocked column whose token is "W0", "P0" or "0",
					// falls back to prefix plus the provider weight, so checking it again gives a
					// real width. Otherwise the stored token is kept.
					String size = (columnSizeTokens.length <= columnOrder[c]
							|| columnSizeTokens[columnOrder[c]] == null || !provider
								.isColumnLocked(columnOrder[c])
							&& (columnSizeTokens[columnOrder[c]].equals("W0")
									|| columnSizeTokens[columnOrder[c]]
											.equals("P0") || columnSizeTokens[columnOrder[c]]
										.equals("0"))) ? defaultPrefix
							+ provider.getColumnWeight(c)
							: columnSizeTokens[columnOrder[c]];
					Column column = new Column(provider
							.getColumnTitle(columnOrder[c]), columnOrder[c],
							size, provider.isColumnLocked(columnOrder[c]));
					input.add(column);
				}
			}

			// Items exist only after setInput, so the flags are set in a second pass.
			tableView.setInput(input);

			// sets checked and grayed state once the input has been set
			int numberOfhiddenColumns = 0;
			for (int c = 0; c < cols; c++) {
				if (hiddenColumns.containsKey(c)) {
					numberOfhiddenColumns++;
				} else if (provider.isColumnLocked(columnOrder[c])) {
					// Locked rows are grayed and forced checked; the table's selection listener
					// keeps them checked.
					tableView.getTable()
							.getItem(c - numberOfhiddenColumns).setGrayed(true);
					tableView.getTable()
							.getItem(c - numberOfhiddenColumns).setChecked(true);
				} else {
					// A row is checked unless its stored token is one of the zero sizes.
					tableView
							.getTable()
							.getItem(c - numberOfhiddenColumns)
							.setChecked(
									columnSizeTokens.length <= columnOrder[c]
											|| columnSizeTokens[columnOrder[c]] == null
											|| !columnSizeTokens[columnOrder[c]]
													.equals("W0")
											&& !columnSizeTokens[columnOrder[c]]
													.equals("P0")
											&& !columnSizeTokens[columnOrder[c]]
													.equals("0"));
				}
			}

			// Positions beyond cols are kept hidden under their column index, not locked, with
			// their stored size token.
			for (int c = cols; c < columnOrder.length; c++) {
				hiddenColumns.put(columnOrder[c], new Column(provider
						.getColumnTitle(columnOrder[c]), columnOrder[c],
						columnSizeTokens[columnOrder[c]], false));
			}

		}

		// Nothing to validate or store here; the results are written in performFinish.
		@Override
		public void checkData() {
		}

		@Override
		public void saveData() {
		}

	};

	/**
	 * Restores the provider's default layout: natural column order, default visibility, and
	 * weights for unlocked columns. It saves nothing; performFinish does that.
	 */
	public void reset() {
		input.clear();
		hiddenColumns.clear();
		String[] columnSizeTokens = (sorting.getColumnSizes() != null ? sorting
				.getColumnSizes() : "").split(",");

		for (int c = 0; c < provider.getNumberOfColumns(); c++) {
			// Columns beyond configurableColumns and locked columns keep a stored token if one
			// exists, other listed columns get prefix plus weight, and locked columns hidden by
			// default get prefix plus "0".
			String size = (configurableColumns != 0 && c >= configurableColumns
					|| !provider.isColumnLocked(c) || provider
					.isColumnVisibleByDefault(c)) ? columnSizeTokens.length > c
					&& columnSizeTokens[c] != null
					&& (provider.isColumnLocked(c) || (configurableColumns != 0 && c >= configurableColumns)) ? columnSizeTokens[c]
					: defaultPrefix + provider.getColumnWeight(c)
					: defaultPrefix + "0";
			Column column = new Column(provider.getColumnTitle(c), c, size,
					provider.isColumnLocked(c));
			// Columns beyond configurableColumns are hidden first, whatever their lock state.
			if (configurableColumns != 0 && c >= configurableColumns) {
				hiddenColumns.put(c, column);
			} else if (!provider.isColumnLocked(c)
					|| provider.isColumnVisibleByDefault(c)) {
				input.add(column);
			} else {
				hiddenColumns.put(c, column);
			}
		}

		tableView.setInput(input);
		int numberOfhiddenColumns = 0;
		// Columns are added in index order, so c is both the position and the column index here.
		for (int c = 0; c < input.size() + hiddenColumns.size(); c++) {
			if (hiddenColumns.containsKey(c)) {
				numberOfhiddenColumns++;
			} else if (provider.isColumnLocked(c)) {
				tableView.getTable().getItem(c - numberOfhiddenColumns).setGrayed(true);
				tableView.getTable().getItem(c - numberOfhiddenColumns).setChecked(true);
			} else {
				// Unlocked rows are checked exactly when the provider shows them by default.
				tableView.getTable().getItem(c - numberOfhiddenColumns).setChecked(
						provider.isColumnVisibleByDefault(c));
			}
		}
	}

	/**
	 * Updates buttons on selection change in table
	 */
	private void updateButtons(boolean empty) {

		// Also covers the state after a refresh clears the selection.
		if (empty) {
			upButton.setEnabled(false);
			topButton.setEnabled(false);
			downButton.setEnabled(false);
			bottomButton.setEnabled(false);
			return;
		}

		// Up and top need a row above the selection; down and bottom need a row below it.
		int index = tableView.getTable().getSelectionIndex();
		int total = tableView.getTable().getItems().length;

		upButton.setEnabled(index > 0);
		topButton.setEnabled(index > 0);
		downButton.setEnabled(index < total - 1);
		bottomButton.setEnabled(index < total - 1);
	}

	/**
	 * Shifts a table row from source to dest.
	 */
	private void shiftItem(int srcIndex, int destIndex) {

		// Row flags belong to the TableItems, not to the Column elements, so they are captured
		// before setInput and written back row by row afterwards.
		TableItem[] items = this.tableView.getTable().getItems();
		int numberOfItems = items.length;

		boolean[] isChecked = new boolean[numberOfItems];
		boolean[] isGrayed = new boolean[numberOfItems];

		// input is rebuilt from the current row order, which matches the table before the move.
		this.input.clear();

		for (int i = 0; i < numberOfItems; i++) {
			TableItem item = items[i];
			isChecked[i] = item.getChecked();
			isGrayed[i] = item.getGrayed();

			this.input.add((Column) item.getData());
		}

		boolean bool1 = items[srcIndex].getChecked();
		boolean bool2 = items[srcIndex].getGrayed();

		Column data = (Column) items[srcIndex].getData();

		// Rows between the two indices shift by one toward srcIndex. Example: src 3, dest 1 on
		// A,B,C,D,E gives A,D,B,C,E.
		if (srcIndex > destIndex) {

			for (int i = srcIndex; i > destIndex; i--) {
				isChecked[i] = isChecked[i - 1];
				isGrayed[i] = isGrayed[i - 1];
				this.input.set(i, this.input.get(i - 1));
			}

		} else if (srcIndex < destIndex) {

			for (int i = srcIndex; i < destIndex; i++) {
				isChecked[i] = isChecked[i + 1];
				isGrayed[i] = isGrayed[i + 1];
				this.input.set(i, this.input.get(i + 1));
			}

		} else {
			// No move is needed when source and destination are the same.
			return;
		}

		isChecked[destIndex] = bool1;
		isGrayed[destIndex] = bool2;
		this.input.set(destIndex, data);

		this.tableView.setInput(this.input);

		TableItem[] newItems = this.tableView.getTable().getItems();
		for (int i = 0; i < newItems.length; i++) {
			newItems[i].setChecked(isChecked[i]);
			newItems[i].setGrayed(isGrayed[i]);
		}

		// Selecting a row from code fires no selection event in SWT, so the buttons are updated
		// directly below.
		this.tableView.getTable().setSelection(destIndex);

		this.upButton.setEnabled(destIndex > 0);
		this.topButton.setEnabled(destIndex > 0);
		this.downButton.setEnabled(destIndex < numberOfItems - 1);
		this.bottomButton.setEnabled(destIndex < numberOfItems - 1);
	}

	/**
	 * One configurable column; index is the provider's column index used for order and sizes.
	 */
	private class Column {

		final String title;
		final int index;
		/**
		 * Size token written to the size string when the row is checked.
		 */
		final String originalSize;
		/**
		 * Drives the lock tooltip; the grayed state of the table row is set separately.
		 */
		final boolean isLocked;

		public Column(String title, int index, String originalSize,
				boolean isLocked) {
			this.title = title;
			this.index = index;
			this.originalSize = originalSize;
			this.isLocked = isLocked;
		}

		public String getTitle() {
			return title;
		}

		public int getIndex() {
			return index;
		}

		public String getOriginalSize() {
			return originalSize;
		}

		public boolean isLocked() {
			return isLocked;
		}

	}

}
