/*
 * Lists notification transactions in a virtual table whose rows come from a database query. The
 * query is filtered by a notification list and a transaction status passed to
 * setNotificationTrxFilter. The table provider sits in a static field so that the static refresh,
 * also triggered when a bank is deleted, can reload it on the display thread; each
 * createPartControl replaces that field. The column set depends on whether the instance is the
 * direct-debit subclass. That view inserts a mandate column after the recipient and drops the
 * execution-date column, and getText maps indexes to match.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.transfer.api.TransferApiMessages;
import de.garvovio.format.sepa.RejectedSEPAOrder;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import io.ebean.Expr;
import io.ebean.Query;

import java.util.List;
import java.util.Locale;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.actions.ActionFactory;

public class RejectedPaymentsView extends BLViewWithPermissionCheck {

	public static final String ID = "de.garvovio.banking.transfer.gui.RejectedPaymentsView";

	static {
		// Registered once, when the class is loaded, so any bank deletion refreshes whichever
		// provider was created last.
		Bank.registerListener((bank, action) -> {
			if (BankChangedListener.BankAction.DELETED.equals(action)) {
				RejectedPaymentsView.refresh();
			}
		});
	}

	/**
	 * Static, so refresh() only reaches the provider of the most recently built view; it stays
	 * null until some view builds its part control with permission.
	 */
	private static DatabaseTableProvider<NotificationTrx> PROVIDER;

	private ExtendedTableViewer viewer;
	/**
	 * Filter list; null or empty adds no notification condition to the query.
	 */
	private List<Notification> notifications;
	/**
	 * Status filter; null or empty adds no status condition.
	 */
	private String txSts;

	public static void refresh() {
		if (PROVIDER != null) {
			// Posted to the display thread, so callers need not run on it themselves.
			Display.getDefault().asyncExec(() -> PROVIDER.refresh());
		}
	}

	@Override
	protected boolean hasPermission(User user) {
		return PreferenceUtil.doAllowViewSentFiles(user);
	}

	@Override
	public void createPartControl(Composite parent) {

		// Without permission, the method returns before any table, provider, selection provider or
		// action is set up.
		if (!checkPermissionForView(parent)) {
			return;
		}

		// Evaluated once and captured by the provider, which fixes the column layout for this
		// instance.
		final boolean isDirectDebitView = this instanceof RejectedDirectDebitsView;

		Composite composite = new Composite(parent, SWT.NONE);
		viewer = new ExtendedTableViewer(composite, SWT.VIRTUAL | SWT.V_SCROLL
				| SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);

		PROVIDER = new DatabaseTableProvider<NotificationTrx>(viewer, Sorting.Table.NOTIFICATION_TRX) {

			@Override
			public String getText(NotificationTrx t, int index) {
				// Indexes follow createColumns. In the general view, 2 is amount, 3 purpose and 4
				// execution date. In the direct-debit view, 2 is mandate, 3 amount and 4 purpose.
				// Indexes 5 and 6 are the same in both. A missing execution date or reason info
				// falls through to null.
				if (index == 0) {
					return getPartyInfo(t.getOriginator(), t.getOriginatorBankCode(), IbanUtil.formatIfIBAN(t.getOriginatorAccountNumber()));
				} else if (index == 1) {
					return getPartyInfo(t.getRecipient(), t.getRecipientBankCode(), IbanUtil.formatIfIBAN(t.getRecipientAccountNumber()));
				} else if (index == 2 && isDirectDebitView) {
					return t.getMandateId();
				} else if ((index == 2 && !isDirectDebitView) || (index == 3 && isDirectDebitView)) {
					return PaymentUtils.formatAmount(t.getAmount(), Currency.getInstance(t.getAmountCurrency()), Locale.getDefault());
				} else if ((index == 3 && !isDirectDebitView) || (index == 4 && isDirectDebitView)) {
					return t.getPurpose();
				} else if (index == 4 && !isDirectDebitView) {
					if (t.getExecutionDate() != null) {
						return Util.getFormattedExecutionTime(t.getExecutionDate(), Locale.getDefault());
					}
				} else if (index == 5) {
					return t.getOrgnlEndToEndId();
				} else if (index == 6) {
					if (t.getStatusReasonInfo() != null) {
						return RejectedSEPAOrder.getDescriptionFromTrxReasonInfo(t.getStatusReasonInfo(), false, Locale.getDefault());
					}
				}
				return null;
			}

			// Builds "name (bank / account)" and leaves out null or empty parts. All three give "N
			// (B / A)", name and account give "N (A)", and bank and account alone give "B / A".
			// Parentheses appear only when a name is followed by something.
			private String getPartyInfo(String partyName, String partyBic, String partyAccountNumber) {
				StringBuilder partyTextBuilder = new StringBuilder();
				boolean hasName = partyName != null && partyName.length() > 0;
				boolean hasBic = partyBic != null && partyBic.length() > 0;
				boolean hasAccountNr = partyAccountNumber != null && partyAccountNumber.length() > 0;
				if (hasName) {
					partyTextBuilder.append(partyName);
				}
				if (hasBic) {
					if (hasName) {
						partyTextBuilder.append(" (");
					}
					partyTextBuilder.append(partyBic);
				}
				if (hasAccountNr) {
					if (hasBic) {
						partyTextBuilder.append(" / ");
					} else if (hasName) {
						partyTextBuilder.append(" (");
					}
					partyTextBuilder.append(partyAccountNumber);
				}
				if (hasName && (hasBic || hasAccountNr)) {
					partyTextBuilder.append(")");
				}
				return partyTextBuilder.toString();
			}

			@Override
			public String getToolTip(NotificationTrx trx) {
				String trxStatusReasonInfo = trx.getStatusReasonInfo();
				if (trxStatusReasonInfo != null) {
					String description = RejectedSEPAOrder.getDescriptionFromTrxReasonInfo(trxStatusReasonInfo, false, Locale.getDefault());
					String additionalInfo = RejectedSEPAOrder.getAdditionalInfoFromTrxReasonInfo(trxStatusReasonInfo);
					// Appends the extra info only when the description does not already contain
					// it, so it is not shown twice.
					if (additionalInfo != null && !description.contains(additionalInfo)) {
						description = description + " " + additionalInfo;
					}
					return TransferApiMessages.getString("NotificationUtil.paymentRejected", description);
				} else {
					return null;
				}
			}

			@Override
			public Image getImage(NotificationTrx t, int index) {
				if (index == 0) {
					// Only the first column carries an icon, taken from the bank of the
					// transaction's notification.
					return getBankIcon(t.getNotification().getBank());
				}
				return null;
			}

			@Override
			public void createColumns() {
				// The order of these calls must match the index mapping in getText.
				addColumn(SWT.LEFT, getOriginatorColumnTitle(), "originator,originatorAccountNumber");
				addColumn(SWT.LEFT, getRecipientColumnTitle(), "recipient,recipientAccountNumber");
				if (isDirectDebitView) {
					addColumn(SWT.LEFT, GeneralTexts.DEFAULT.MANDATE_REFERENCE, "mandateId");
				}
				addColumn(SWT.RIGHT, GeneralTexts.DEFAULT.AMOUNT, "amount");
				addColumn(SWT.LEFT, GeneralTexts.DEFAULT.PURPOSE, "purpose");
				if (!isDirectDebitView) {
					addColumn(SWT.LEFT, GeneralTexts.DEFAULT.EXECUTION_DATE, "executionDate");
				}
				addColumn(SWT.LEFT, GeneralTexts.DEFAULT.END_TO_END_REFERENCE, "orgnlEndToEndId");
				addColumn(SWT.LEFT, GeneralTexts.DEFAULT.REASON, "statusReasonInfo");
			}

		};
		
		// Publishes the table's selection to the workbench.
		getSite().setSelectionProvider(viewer);
		
		// Routes the global Select All command to this table.
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			@Override
			public void run() {
				viewer.selectAll();
			}
		});

		ConfigureColumnsAction.addTableActions(this, PROVIDER);

	}

	/**
	 * Overridable, so a subclass can relabel the originator and recipient columns.
	 */
	protected String getOriginatorColumnTitle() {
		return GeneralTexts.DEFAULT.ORIGINATOR;
	}

	protected String getRecipientColumnTitle() {
		return GeneralTexts.DEFAULT.RECIPIENT;
	}

	/**
	 * Builds a new query from the current filters. With both filters unset, every transaction is
	 * listed. Rows are ordered with the highest id first.
	 */
	private Query<NotificationTrx> getQuery() {
		Query<NotificationTrx> query = DB.find(NotificationTrx.class);
		if (notifications != null && notifications.size() > 0) {
			query.where().add(Expr.in("notification", notifications));
		}
		if (txSts != null && txSts.length() > 0) {
			query.where().add(Expr.eq("txSts", txSts));
		}
		query.order("id DESC");
		return query;
	}

	/**
	 * Stores the filters and reloads the table from a fresh query; the viewer must already exist,
	 * so createPartControl must have run with permission.
	 */
	void setNotificationTrxFilter(List<Notification> notifications, String txSts) {
		this.notifications = notifications;
		this.txSts = txSts;
		this.viewer.setInput(getQuery());
	}

}
