/*
 * Keeps a view's content description in step with a table selection by summing the selected
 * orders' amounts per currency. selectionChanged fills the shared count, countWithoutCurrency and
 * sums fields, then calls setContentDescription(null), which turns that state into text. A caller
 * may also call setContentDescription with a date to set the default last-update description.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLViewPart;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.ebics.OrderDetails4;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * This class can be used as {@link ISelectionChangedListener} to update the content description according the
 * selection within a table. 
 * (see {@link BLViewPart#setDefaultContentDescription(String)}).
 * If the view, for which you create an instance of this class, should not have a default content description,
 * call {@link #setContentDescription(java.util.Date)} (lastUpdate) with a null value!
 */
public class ContentDescriptionHandler implements ISelectionChangedListener {

	private final BLViewPart viewPart;
	
	private int               count;
	private int               countWithoutCurrency;
	/**
	 * Keyed by currency code; the TreeMap keeps the codes sorted, which fixes the order of amounts
	 * in the description.
	 */
	Map<String, BigDecimal>   sums       = new TreeMap<String, BigDecimal>();
	
	public ContentDescriptionHandler(BLViewPart viewPart) {
		this.viewPart = viewPart;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			// The totals are rebuilt from scratch for each selection, and count is overwritten
			// below.
			sums.clear();
			countWithoutCurrency = 0;
			for (Object o : selection) {
				if (o instanceof OrderDetails4) {
					OrderDetails4 orderDetails = (OrderDetails4) o;
					// Orders lacking a currency or a total amount add nothing to the sums, but
					// they are counted so the message can mention them.
					if (orderDetails.getCurrency() == null || orderDetails.getTotalAmount() == null) {
						countWithoutCurrency++;
						continue;
					}
					BigDecimal sum = sums.get(orderDetails.getCurrency().getValue());
					if (sum == null) {
						sum = BigDecimal.ZERO;
					} 
					sum = sum.add(orderDetails.getTotalAmount().getValue());
					sums.put(orderDetails.getCurrency().getValue(), sum);
				} else if (o instanceof DsOrderDetails) {
					DsOrderDetails orderDetails = (DsOrderDetails) o;
					String currency = orderDetails.getAmountCurrency();
					if (currency == null) {
						countWithoutCurrency++;
						continue;
					}
					BigDecimal sum = sums.get(currency);
					if (sum == null) {
						sum = BigDecimal.ZERO;
					} 
					sum = sum.add(orderDetails.getAmount());
					sums.put(currency, sum);
				} else if (o instanceof Bank) {
					// Do nothing
				} else {
					// Banks are skipped silently; any other type is printed to standard output,
					// and both still count toward the selection size.
					System.out.println("type is: " + o.getClass().getName()); //$NON-NLS-1$
				}
			}
			// count is the size of the whole selection, including banks and items without an
			// amount.
			count = selection.size();
			setContentDescription(null);
		}
	}
	
	public void setContentDescription(Date lastUpdate) {
		if (lastUpdate != null) {
			viewPart.setDefaultContentDescription(GeneralTexts.DEFAULT.LAST_UPDATE + ": " + DateFormat.getDateTimeInstance().format(lastUpdate));
		}
		
		// A summary appears only when more than one item is selected and at least one currency
		// total exists; otherwise the description is cleared, which also happens when this runs
		// before any selection. Example: orders of 10.00 EUR, 5.50 EUR and 3.00 USD give EUR 15.50
		// and USD 3.00, joined with a comma in code order.
		if (count > 1 && !sums.isEmpty()) {
			StringBuilder text = new StringBuilder();
			for (String currency : sums.keySet()) {
				BigDecimal amount = sums.get(currency);
				String amountString;
				if (currency == null) {
					amountString = PaymentUtils.formatAmount(amount, (Currency) null, Locale.getDefault());
				} else {
					amountString = PaymentUtils.formatAmount(amount, Currency.getInstance(currency), Locale.getDefault());
				}
				if (!text.isEmpty()) {
					text.append(", "); //$NON-NLS-1$
				}
				text.append(amountString);
			}
			String contentDescription;
			// When some items had no amount, a variant message also receives their count as its
			// third argument.
			if (countWithoutCurrency > 0) {
				contentDescription = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.totalAmountInfoFilesCountNoAmout"), count, text, countWithoutCurrency);
			} else {
				contentDescription = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.totalAmountInfoFiles"), count, text);
			}
			viewPart.setBLContentDescription(contentDescription);
		} else {
			viewPart.setBLContentDescription(null);
		}
		
	}
}
