package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.format.dta.DTAZVCapitalMessage;
import de.garvovio.format.dta.DTAZVTransitMessage;
import de.garvovio.gui.swt.BLLabelProvider;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.Locale;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Label provider for the {@link DTAZVMessageOverviewPage}
 * 
 *
 */
public class DTAZVMessageLabelProvider extends BLLabelProvider implements ITableLabelProvider, SelectionListener {
    /** The names of the columns */
    private enum COLUMNS {type, description, amount}
    
    /** The page with this label provider */
    private DTAZVMessageOverviewPage overviewPage;
    
    /**
     * Constructs a new DTA ZV message label provider
     * 
     * @param overviewPage the page with this label provider
     */
    DTAZVMessageLabelProvider(DTAZVMessageOverviewPage overviewPage) {
        // The page supplies the currency for the amount column title.
        this.overviewPage = overviewPage;
    }
    
    /**
     * Adds a column to the table and initializes it
     * 
     * @param table the table to add the column to
     * @param align the alignment of the new column
     * @param title the titel of the new column
     * @param name the name of the new column
     */
    private void addColumn(Table table, int align, String title, COLUMNS name) {
        TableColumn column = new TableColumn(table, align);
        column.setText(title);
        column.setResizable(true);
        column.setMoveable(true);
        column.addSelectionListener(this);
        
        // The column keeps its COLUMNS constant as data, so a selection event can identify the
        // column even after the user has moved it.
        column.setData(name);
    }
    
    /**
     * Creates the columns of the specified table
     * 
     * @param table the table to create the columns in
     */
    public void createColumns(Table table) {
        // The creation order fixes the indexes used in getColumnText: 0 type, 1 description, 2
        // amount. The page's updateAmountColumnTitle also addresses index 2.
        addColumn(table, SWT.LEFT, BankingApiMessages.getString("GeneralMessages.type"), COLUMNS.type); //$NON-NLS-1$
        addColumn(table, SWT.LEFT, Messages.getString("DTAZVMessageLabelProvider.description"), COLUMNS.description); //$NON-NLS-1$
        // The title ends with the page currency's ISO code, and the page rewrites it when the
        // currency changes.
        addColumn(table, SWT.RIGHT, Messages.getString("DTAZVMessageOverviewPage.amountIn") + overviewPage.getCurrency().getCurrencyCode(), COLUMNS.amount); //$NON-NLS-1$
    }
    
    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    @Override
    public String getColumnText(Object element, int columnIndex) {
        if(element instanceof DTAZVTransitMessage) {
            DTAZVTransitMessage msg = (DTAZVTransitMessage) element;
            
            switch(columnIndex) {
            case 0: return Messages.getString("DTAZVMessageLabelProvider.transit"); //$NON-NLS-1$
            case 1: return msg.getBuyDesciption();
            // Message amounts are whole numbers, so they are formatted with zero fraction digits.
            case 2: return PaymentUtils.formatBigDecimal(new BigDecimal(msg.getBuyPrice()), Locale.getDefault(), 0);
            }
        } else if(element instanceof DTAZVCapitalMessage) {
            DTAZVCapitalMessage msg = (DTAZVCapitalMessage) element;
            
            switch(columnIndex) {
            case 0: return Messages.getString("DTAZVMessageLabelProvider.capital"); //$NON-NLS-1$
            case 1: return msg.getDescription();
            case 2: return PaymentUtils.formatBigDecimal(new BigDecimal(msg.getAmount()), Locale.getDefault(), 0);
            }
        }
        
        // Other element types and column indexes beyond 2 yield null.
        return null;
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
        Item column = (Item) e.widget; 
        COLUMNS name = (COLUMNS) column.getData();
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        widgetDefaultSelected(e);
    }
}
