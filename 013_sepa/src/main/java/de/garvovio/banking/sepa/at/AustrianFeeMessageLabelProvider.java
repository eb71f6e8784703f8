/*
 * Renders Austrian fee items as table rows with a fee type column and a euro amount column.
 * createColumns adds the columns in the same order as the column indexes switched on in
 * getColumnText and getForeground. Negative amounts are drawn in the platform's error text color,
 * and images and backgrounds are left at their defaults.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.format.sepa.at.AustrianFeeItem;
import de.garvovio.gui.swt.BLLabelProvider;
import de.garvovio.util.PaymentUtils;

import java.util.Locale;

import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class AustrianFeeMessageLabelProvider extends BLLabelProvider implements ITableColorProvider, ITableLabelProvider, SelectionListener {

    /**
     * The column order here matches the order in which the columns are added, not the column
     * indexes.
     */
    private static enum COLUMNS {
    	type, amount;
    }
	
	public void createColumns(Table table) {

		
		addColumn(table, SWT.LEFT, Messages.getString("TaxOfficePaymentPage.feeType"), COLUMNS.type); //$NON-NLS-1$
		addColumn(table, SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.amountInEur"), COLUMNS.amount); //$NON-NLS-1$
	}
	
    private void addColumn(Table table, int alignment, String label, COLUMNS column) {

        TableColumn tblColumn = new TableColumn(table, alignment);
        tblColumn.setText(label);
        tblColumn.setResizable(true);
        tblColumn.setMoveable(true);
        tblColumn.addSelectionListener(this);
        // Tags each column with its enum constant so other code can identify a column after the
        // user moves it.
        tblColumn.setData(column);
    }

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof AustrianFeeItem) {
			AustrianFeeItem item = (AustrianFeeItem) element;
			switch (columnIndex) {
				case 0: return item.getFeeType().toString();
				// Amounts are shown with two decimals in the default locale.
				case 1: return PaymentUtils.formatBigDecimal(item.getAmount(), Locale.getDefault(), 2);
			}
		}
		// Non-fee elements and indexes past the second column get no text.
		return null;
	}

	@Override
	public Color getForeground(Object element, int columnIndex) {
		if (columnIndex == 1 && element instanceof AustrianFeeItem) {
			AustrianFeeItem item = (AustrianFeeItem) element;
			// signum below zero catches any negative amount, for example -5.00. Zero and positive
			// amounts keep the default color.
			if (item.getAmount().signum() < 0) {
				return JFaceColors.getErrorText(Display.getCurrent());
			}
		}
		return null;
	}

	@Override
	public Color getBackground(Object element, int columnIndex) {
		return null;
	}

	@Override
	public void widgetSelected(SelectionEvent arg0) {
		//	Nothing to do.
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent arg0) {
		//	Nothing to do.
	}

}
