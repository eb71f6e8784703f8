/*
 * Supplies the rows, columns, cell text and icons for the mandates table, and an optional text
 * filter over it. setFilter turns the user's text into a query expression. applyFilter then
 * narrows the base query with that expression and records the row count before filtering, so the
 * view can show "x of y". The latest instance is kept in a static field so that refreshTable can
 * redraw the table from any thread. dispose clears that field.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.SimpleTextFilterProvider;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.iban.IbanUtil;

import io.ebean.Expression;
import io.ebean.Query;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class MandatesContentProvider extends DatabaseTableProvider<PaymentRecipient>
	implements SimpleTextFilterProvider {

	/**
	 * The most recently constructed instance. Both refreshTable and isDisposed read it, so after
	 * dispose every instance reports itself as disposed.
	 */
	private static MandatesContentProvider provider;

	private Expression filterExpression;
	/**
	 * The row count before filtering, or -1 when no filter is set. It is written by applyFilter.
	 */
	private int unfilteredCount;
	private String filterDescription;

	public MandatesContentProvider(TableViewer viewer) {
		super(viewer, Sorting.Table.PMT_MANDATES);
		provider = this;
	}

	@Override
	public String getText(PaymentRecipient recipient, int column) {
		// Column indices follow the order of addColumn calls in createColumns. Any other index
		// gives an empty string.
		switch (column) {
			case 0:
				return recipient.getDisplayName();
			case 1:
				return recipient.getName();
			case 2:
				return recipient.getSepaMandateId();
			case 3:
				// The account number is formatted only when it is an IBAN.
				return IbanUtil.formatIfIBAN(recipient.getAccountNumber());
			case 4:
				return recipient.getBankCode();
			case 5:
				return recipient.getBankName();
		}
		return "";
	}

	@Override
	public Image getImage(PaymentRecipient recipient, int column) {
		// Only the first column gets the in-process icon.
		if (column == 0 && recipient.isInProcess()) {
			return JFaceResources.getImageRegistry().get("applications-graphics.png");
		}
		return null;
	}

	@Override
	public void createColumns() {
		addColumn(SWT.LEFT, GeneralTexts.DEFAULT.DISPLAY_NAME, "displayName");
		addColumn(SWT.LEFT, GeneralTexts.DEFAULT.PAYER, "name");
		addColumn(SWT.LEFT, GeneralTexts.DEFAULT.MANDATE_REFERENCE, "sepaMandateId");
		addColumn(SWT.LEFT, GeneralTexts.DEFAULT.IBAN, "accountNumber");
		addColumn(SWT.LEFT, GeneralTexts.DEFAULT.BIC, "bankCode");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.bank"), "bankName");
	}

	@Override
	public boolean isFilterSet() {
		return filterExpression != null;
	}

	/**
	 * Stores both the label text for the content description and the query expression. Once set,
	 * the filter stays set, because nothing here resets filterExpression to null.
	 */
	@Override
	public void setFilter(String filter) {
		filterDescription = BankingApiMessages.getString("GeneralMessages.text") + " \"" + filter + "\"";
		filterExpression = PaymentRecipient.getFilterExpression(filter);
	}

	@Override
	public int getUnfilteredCount() {
		return unfilteredCount;
	}

	@Override
	public void refreshContent() {
		refresh();
	}

	@Override
	public Query<PaymentRecipient> applyFilter(Query<PaymentRecipient> query) {
		// Counts the whole query first, then applies the filter to a copy, so the caller's query
		// stays unfiltered. For example, with 50 mandates and 3 matches, unfilteredCount becomes
		// 50 and the table gets the 3 rows.
		if (filterExpression != null) {
			unfilteredCount = query.findCount();
			query = query.copy().where(filterExpression);
		} else {
			unfilteredCount = -1;
		}
		return query;
	}

	public static void refreshTable() {
		if (provider != null) {
			// The refresh is posted to the display thread, so background jobs such as the delete
			// job can call this.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					provider.refresh();
				}
			});
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		provider = null;
	}

	@Override
	public boolean isDisposed() {
		return provider == null;
	}

	@Override
	public String getFilterDescription() {
		return filterDescription;
	}
}
