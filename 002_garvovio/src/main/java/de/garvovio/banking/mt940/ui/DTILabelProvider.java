/*
 * Defines the four columns of the DTI tree (account, creation date, amount, file size) and
 * supplies each cell's text, icon and text color. Column sort state is restored and saved through
 * a TreeSortingHandler, which createColumns builds, so createColumns must run before
 * updateSorting, saveSorting, getSortingTable or dispose. Accounts show only their name and bank
 * icon in the first column, while statements and pages fill all four columns. Negative amounts in
 * the amount column are drawn in the error text color.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseColumnProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.TreeSortingHandler;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class DTILabelProvider extends BaseColumnProvider implements ITableColorProvider, ITableLabelProvider {

	/**
	 * Both formats use the default locale and are created once per provider.
	 */
	private final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private TreeSortingHandler sortingHandler;

	/**
	 * Must match the position of the amount column, the third addColumn call in createColumns;
	 * getForeground relies on it.
	 */
	protected static final int columnIndexAmount = 2; //TODO remove, columns should be adressed by text only

	public void createColumns(TreeViewer viewer) {
		TreeColumnLayout layout = new TreeColumnLayout();
		final Tree tree = viewer.getTree();
		tree.getParent().setLayout(layout);
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		addColumn(tree, layout, SWT.LEFT, GeneralTexts.DEFAULT.ACCOUNT, 10);
		addColumn(tree, layout, SWT.LEFT, GeneralTexts.DEFAULT.CREATION_DATE, 5);
		addColumn(tree, layout, SWT.RIGHT, GeneralTexts.DEFAULT.AMOUNT, 5);
		addColumn(tree, layout, SWT.RIGHT, GeneralTexts.DEFAULT.FILE_SIZE, 5);
		sortingHandler = new TreeSortingHandler(Sorting.Table.CM_DTI, tree, layout, this);
		updateSorting();
	}

	/**
	 * Weights are relative, so 10, 5, 5, 5 give the account column 10 / 25 = 40% of the tree
	 * width.
	 */
	private void addColumn(final Tree tree, TreeColumnLayout layout, int align, String text, int weight) {
		addColumnHandler(text, weight, true);
		TreeColumn column = new TreeColumn(tree, align);
		column.setText(text);
		column.setMoveable(true);
		column.setResizable(true);
		layout.setColumnData(column, new ColumnWeightData(weight));
	}

	public void updateSorting() {
		sortingHandler.doInitialSorting();
	}

	public void saveSorting() {
		sortingHandler.saveSorting();
	}

	public Sorting.Table getSortingTable() {
		return sortingHandler.getSortingTable();
	}

	/**
	 * Only account rows get an image, the bank's icon in the first column.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		if (columnIndex == 0 && element instanceof Account) {
			return Bank.getImage(((Account) element).getBank());
		}
		return null;
	}

	/**
	 * Returns null for unknown element types and for columns past 3; accounts yield an empty
	 * string outside the first column.
	 */
	public String getColumnText(Object element, int columnIndex) {
		String text = null;
		if(element instanceof Account) {
			if(columnIndex == 0) {
				return Account.getDefaultDisplayName((Account) element);
			}
			return "";
		}
		if(element instanceof CmStatement) {
			CmStatement dtiFile = (CmStatement) element;
			switch (columnIndex) {
				case 0:
					text = Helper.getDisplayText(dtiFile, Locale.getDefault());
					break;
				case 1:
					if(dtiFile.getCreationDate() != null) {
						text = buildCreationDate(dtiFile.getCreationDate());
					} else {
						text = "";
					}
					break;
				case 2:
					BigDecimal totalSum = dtiFile.getTotalSum();
					if(totalSum != null) {
						Currency currency = dtiFile.getCurrency();
						if(currency == null) {
							// A statement without a currency has its amount formatted as euros.
							currency = Currency.getInstance("EUR"); //TODO Default currency handling
						}
						text = PaymentUtils.formatAmount(totalSum, currency, Locale.getDefault());
					} else {
						text = "";
					}
					break;
				case 3:
					// The size is blank for logical payment files and for zero-byte files.
					if(CmStatement.Type.LOGICAL_PAYMENT_FILE.equals(dtiFile.getType()) || dtiFile.getSize() == 0) { //Don't display dti file size if it's 0 or if it's a logical payment file
						text = "";
					} else {
						text = Util.getFormattedSizeInBytes(dtiFile.getSize(), Locale.getDefault());
					}
					break;
				default:
					break;
			}
		} else if(element instanceof CmPage) {
			CmPage page = (CmPage) element;
			switch (columnIndex) {
				case 0:
					text = Helper.getDisplayText(page, Locale.getDefault());
					break;
				case 1:
					if(page.getCreationDate() != null) {
						text = buildCreationDate(page.getCreationDate());
					} else {
						text = "";
					}
					break;
				case 2:
					BigDecimal totalSum = page.getTotalSum();
					if(totalSum != null) {
						Currency currency = page.getCurrency();
						if(currency == null) {
							currency = Currency.getInstance("EUR"); //TODO Default currency handling
						}
						text = PaymentUtils.formatAmount(totalSum, currency, Locale.getDefault());
					} else {
						text = "";
					}
					break;
				case 3:
					// A page hides its size only when its statement is a logical payment file; a
					// zero size is still formatted.
					if(CmStatement.Type.LOGICAL_PAYMENT_FILE.equals(page.getStatement().getType())) { //Don't display dti page size if it's a logical payment file
						text = "";
					} else {
						text = Util.getFormattedSizeInBytes(page.getSize(), Locale.getDefault());
					}
					break;
				default:
					break;
			}
		}
		return text;
	}

	/**
	 * Checks the time in the default time zone and ignores milliseconds: 00:00:00 shows the date
	 * only, while 00:00:30 shows date and time.
	 */
	private String buildCreationDate(Timestamp creationDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(creationDate);
		//Timestamps at exactly midnight are shown as date only
		if(cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0) {
			return dateFormat.format(creationDate);
		}
		return dateTimeFormat.format(creationDate);
	}

	/**
	 * Base disposal runs first, then the column sorting is saved.
	 */
	public void dispose() {
		super.dispose();
		saveSorting();
	}

	public Color getBackground(Object element, int columnIndex) {
		return null;
	}


	/**
	 * Both statements and pages with a negative total get the error color in the amount column;
	 * every other cell keeps the default color.
	 */
	public Color getForeground(Object element, int columnIndex) {
		if (columnIndexAmount == columnIndex && element instanceof CmStatement) {
			CmStatement dtiFile = (CmStatement) element;
			BigDecimal totalSum = dtiFile.getTotalSum();
			if(totalSum != null && totalSum.signum() < 0) {
				return JFaceColors.getErrorText(Display.getCurrent());
			}
		}
		if (columnIndexAmount == columnIndex && element instanceof CmPage) {
			CmPage page = (CmPage) element;
			BigDecimal totalSum = page.getTotalSum();
			if(totalSum != null && totalSum.signum() < 0) {
				return JFaceColors.getErrorText(Display.getCurrent());
			}
		}
		return null;
	}

}
