/*
 * Supplies the rows, column texts and bank icons of a table of periodic payments, and offers
 * static helpers that create, copy, update and delete those payments in the database. The
 * constructor stores the newest instance in a static field. Every static helper ends with
 * refreshTable, which queues a reload of that instance, the folder tree and the registered
 * listeners on the UI thread. refresh builds the base query, and applyFilter narrows it by the
 * current folder and filter, recording the count before filtering. loadFromPayment turns a Payment
 * into a periodic payment and keeps the payment's serialized bytes; loadPayment turns those bytes
 * back into a Payment through a handler. Folder operations move selected payments into a folder
 * with SQL, and delete folders after asking the user.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.BankIconHandler;
import de.garvovio.banking.payments.FolderController;
import de.garvovio.banking.payments.FolderProvider;
import de.garvovio.banking.payments.PaymentChangedListener;
import de.garvovio.banking.payments.PaymentFilterDialog;
import de.garvovio.banking.payments.PeriodicPaymentsStartup;
import de.garvovio.banking.payments.api.GenericPurposeHandler;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import io.ebean.Query;
import io.ebean.SqlUpdate;
import io.ebean.Transaction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Provider for the list of periodic payments
 */
public final class PeriodicPaymentContentProvider extends DatabaseTableProvider<PeriodicPayment> implements FolderProvider {
	/**
	 * Listeners told about changes after each queued refresh. The list is static, so it is shared
	 * by all instances, and entries are removed only through unregisterListener.
	 */
	private static final List<PaymentChangedListener> LISTENER = new ArrayList<>(1);
	/**
	 * The most recently constructed provider. refreshTable and getInstance use it; while it is
	 * null, refreshTable queues nothing.
	 */
	private static PeriodicPaymentContentProvider provider;
	/**
	 * Column indexes follow the order of the addColumn calls in createColumns and the cases in
	 * getText: 2 is account number, 6 amount, 8 creator, 12 folder. Keep all three in step when
	 * columns change.
	 */
	public static final int columnIndexAccountNumber = 2;
	public static final int columnIndexAmount = 6;
	public static final int columnIndexCreator = 8;
	private  static final int columnIndexFolder = 12;
	/**
	 * Folder chosen in the folder tree. Null means no folder restriction; NULL_FOLDER means only
	 * payments that have no folder.
	 */
	private PaymentFolder currentFolder;
	private PaymentFilter filter;
	/**
	 * Set by applyFilter: the number of rows in the current folder before the filter expression is
	 * added, or -1 when no filter is set.
	 */
	private int unfilteredCount;
    /**
     * deleteFolder sets these flags after asking the user, and the progress runnable reads them
     * when it deletes; they choose which kinds of payments in a folder are deleted.
     */
    boolean deleteOpenWithPerm = false;
    boolean deletePeriodicWithPerm = false;
    boolean deleteTemplateWithPerm = false;

	/**
	 * Resizes the folder column when the SHOW_PAYMENT_FOLDER preference changes. The constructor
	 * registers it and dispose removes it.
	 */
	private final IPropertyChangeListener myListener = event -> {
        if(PreferenceConstants.SHOW_PAYMENT_FOLDER.getId().equals(event.getProperty())) {
            updateOrderColumn(Util.getBoolean(event.getNewValue()));
        }
    };

	/**
	 * Built once, with the user current at construction and the default locale; getText uses it
	 * for the payment type column.
	 */
	private final PaymentTypeUtil paymentTypeUtil;

	static { Bank.registerListener((b, action) -> {
            if(BankChangedListener.BankAction.DELETED.equals(action)) {
                refreshTable();
            }
        });
	}

	/**
	 * Constructor
	 *
	 * @param viewer a table viewer
	 */
	public PeriodicPaymentContentProvider(TableViewer viewer) {
		// Tells the drag and drop helper that column 6 (columnIndexAmount) holds amounts.
		super(viewer, Sorting.Table.PMT_PERIODIC, new DndUtil.AmountExtractor() {
			@Override
			public boolean isAmountColumn(int columnIndex) {
				return columnIndex == columnIndexAmount;
			}
		});

		// Replaces any earlier instance, so later static refreshes reach only this provider.
		provider = this;
        Activator.getDefault().getPreferenceStore().addPropertyChangeListener(myListener);

        paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
	}

    /**
     * Shows the folder column at its configured weight only when the user has at least one folder
     * and either the folder tree is hidden or no folder is selected. Otherwise the width is set to
     * zero. Example: the tree is shown and a folder is selected, so the column gets width 0,
     * because every row would show the same folder.
     */
    private void updateOrderColumn(final boolean showFolder) {
        // Drawing is suspended while the column data changes, and the parent is laid out again, so
        // the new width takes effect before drawing resumes.
        viewer.getTable().setRedraw(false);

        if (PaymentFolder.findAll(Util.getCurrentUser()).size() > 0 && (!showFolder || currentFolder == null)){
            layout.setColumnData(viewer.getTable().getColumn(columnIndexFolder), new ColumnWeightData(getColumnWeight(columnIndexFolder)));
        } else {
            layout.setColumnData(viewer.getTable().getColumn(columnIndexFolder), new ColumnWeightData(0, 0));
        }

        viewer.getTable().getParent().layout();
        viewer.getTable().setRedraw(true);
    }

	@Override
	public void refresh() {
		// The selection is cleared before the input is replaced, so nothing stays selected from
		// the old rows.
		viewer.setSelection(null);
		// The query gets the current user, the preference for showing only payments with
		// permission, and a flag that excludes open salaries when the user may not see them.
		viewer.setInput(PeriodicPayment.getDefaultQuery(Util.getCurrentUser(), null,
			Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
			!Util.displayOpenSalaries()));
	}

	/**
	 * Each step works on a copy of the query. The folder restriction comes first, so
	 * unfilteredCount counts the rows of the current folder before the filter narrows them.
	 * Example: a folder with 10 payments and a filter matching 3 leaves unfilteredCount at 10, and
	 * the returned query yields 3.
	 */
	public Query<PeriodicPayment> applyFilter(Query<PeriodicPayment> query) {
		if(null != currentFolder) {
			if(PaymentFolder.NULL_FOLDER.equals(currentFolder)) {
				query = query.copy().where().isNull("folder").query(); //$NON-NLS-1$
			} else {
				query = query.copy().where().eq("folder", currentFolder).query(); //$NON-NLS-1$
			}
		}

		if(null != filter) {
			unfilteredCount = query.findCount();
			query = query.copy().where(filter.getPeriodicExpression());
		} else {
			unfilteredCount = -1;
		}
		return query;
	}

	/**
	 * The order of these calls sets the column indexes that getText, the constants above and
	 * updateOrderColumn depend on.
	 */
	public void createColumns() {
	    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.paymentType"), "pmtType"); //$NON-NLS-1$ //$NON-NLS-2$
	    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.account"), "account.name"); //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountNumber"), "account.iban", false, false);  //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.originator"), "originator"); //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.recipient"), "recipient"); //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.recipientAccount"), "recipientAccount", //$NON-NLS-1$ //$NON-NLS-2$
				Activator.getDefault().getPreferenceStore().getBoolean(
						PreferenceConstants.DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER), false);
		addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.amount"), "amount"); //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.purpose"), "purpose"); //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, Messages.getString("OpenPaymentsView.creator"), "createdUser.name", false, false); //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.executionInterval"), "executionInterval"); //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.previousExecutionDate"), "previousExecutionDate"); //$NON-NLS-1$ //$NON-NLS-2$
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.nextExecutionDate"), "nextExecutionDate"); //$NON-NLS-1$ //$NON-NLS-2$
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.folder"), "folder.name", 1, true, true); //$NON-NLS-1$ //$NON-NLS-2$

        // Sets the folder column width as soon as the columns exist, using the current preference.
        updateOrderColumn(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SHOW_PAYMENT_FOLDER));
    }

	@Override
	public String getText(PeriodicPayment element, int columnIndex) {
		// Column 2 shows the trimmed IBAN, formatted, when it is not empty; otherwise the trimmed
		// national account number; otherwise an empty string. Example: IBAN null and national
		// number " 1234 " gives "1234".
		switch (columnIndex) {
			case 0:
                return paymentTypeUtil.getNameForPeriodicPaymentOverview(element);
			case 1:
				return element.getAccount() != null ? element.getAccount().getName() : ""; //$NON-NLS-1$
			case 2:
				Account account = element.getAccount();
				if(null != account) {
					String iban = StringUtils.checkNullAndTrim(account.getIban());
					if(iban.length() > 0) return IbanUtil.formatIfIBAN(iban);
					String nan = StringUtils.checkNullAndTrim(account.getNationalAccountNumber());
					if(nan.length() > 0) return nan;
				}
				return ""; //$NON-NLS-1$
			case 3:
				return element.getOriginator();
			case 4:
				return element.getRecipient();
			case 5:
				return element.getRecipientAccount();
			case 6:
                return PaymentUtils.formatAmount(element.getAmount(), Currency.getInstance(element.getAmountCurrency()), Locale.getDefault());
			case 7:
                // A generic purpose, when present, takes the place of the plain purpose.
                if (element.getGenericPurpose() != null) {
                    return element.getGenericPurpose();
                } else {
                    return element.getPurpose();
                }
			case 8:
				// A creator with no name, or no creator at all, is shown with the localized
				// "unknown" text.
				User u = element.getCreator();
				if(u != null && u.getName() != null && !u.getName().isEmpty()) {
					return u.getName();
				} else {
					return Messages.getString("OpenPaymentsView.creator.unknown"); //$NON-NLS-1$
				}
			case 9:
				if(element.getExecutionInterval() != null) {
					// The message key is built from the interval code, so each interval code needs
					// a matching entry in the messages.
					return BankingApiMessages.getString("GeneralMessages.executionInterval."+element.getExecutionInterval().getCode() ); //$NON-NLS-1$
				} else {
					return null;
				}
			case 10:
				if(element.getPreviousExecutionDate() != null) {
					// Dates use the default locale's date format. Missing dates, intervals or
					// folders return null rather than an empty string.
					return DateFormat.getDateInstance().format(element.getPreviousExecutionDate());
				}
				return null;
			case 11:
				if(element.getNextExecutionDate() != null) {
					return DateFormat.getDateInstance().format(element.getNextExecutionDate());
				}
				return null;
			case 12:
				if (element.getFolder() == null) {
					return null;
				} else {
					return element.getFolder().getName();
				}
			default:
				return null;
		}
	}

	@Override
	public Image getImage(PeriodicPayment element, int columnIndex) {
		// Only the account column (index 1) gets an icon: the icon of the payment's bank.
		if(columnIndex == 1) {
			return BankIconHandler.getInstance().getBankIcon(element.getBank());
		} else return null;
	}

	/**
	 * Creates copies of selected periodic payments and saves them
	 *
	 * @param selectedPayments selected periodic payments
	 */
	public void copyPeriodicPayments(Collection<PeriodicPayment> selectedPayments) {
		// All copies are saved in one transaction that is committed after the loop, so if one save
		// throws, no copy is committed. The refresh in finally runs either way.
		try (Transaction tx = DB.beginTransaction()) {
			for(PeriodicPayment pmt : selectedPayments) {
				// A fresh object gets no id, so each copy is saved as a new row. It goes into the
				// currently selected folder, not the source payment's folder.
				PeriodicPayment copy = new PeriodicPayment();
				copy.setBank(pmt.getBank());
				copy.setAccount(pmt.getAccount());
				copy.setOrderType(pmt.getOrderType());
				// The file type is taken from getFileTypeOrBTF, not copied field for field.
				copy.setFileType(pmt.getFileTypeOrBTF());
				copy.setPmtType(pmt.getPmtType());
				copy.setCredit(pmt.isCredit());
				copy.setUrgent(pmt.isUrgent());
				copy.setSalaryPayment(pmt.getSalaryPayment());
				copy.setOriginator(pmt.getOriginator());
				copy.setRecipient(pmt.getRecipient());
				copy.setRecipientAccount(pmt.getRecipientAccount());
				copy.setAmount(pmt.getAmount());
				copy.setAmountCurrency(pmt.getAmountCurrency());
				copy.setPurpose(pmt.getPurpose());
				copy.setExecutionInterval(pmt.getExecutionInterval());
				copy.setFirstExecutionDate(pmt.getFirstExecutionDate());
				copy.setLastExecutionDate(pmt.getLastExecutionDate());
				copy.setPreviousExecutionDate(pmt.getPreviousExecutionDate());
				copy.setNextExecutionDate(pmt.getNextExecutionDate());
                copy.setPaymentData(pmt.getPaymentData());
                copy.setGenericPurpose(pmt.getGenericPurpose());
				saveNewPayment(copy, currentFolder);
			}
			tx.commit();
		} finally {
			refreshTable();
		}
	}

	/**
	 * Adds a periodic payment to database and refreshes the table
	 *
	 * @param newPayment a new periodic payment (will be modified)
	 * @param basePayment the payment that will be periodical
	 * @throws PaymentException thrown if the value or type of payment is invalid
	 */
	public static void addPayment(PeriodicPayment newPayment, Payment<?> basePayment) throws PaymentException {
		// A null folder makes saveNewPayment leave the folder unset.
		addPayment(newPayment, null, basePayment);
	}

	/**
	 * Adds a periodic payment to database and refreshes the table
	 *
	 * @param newPayment newPayment a new periodic payment (will be modified)
	 * @param folder folder where the periodic payment should be saved
	 * @param basePayment basePayment the payment that will be periodical
	 * @throws PaymentException thrown if the value or type of payment is invalid
	 */
	public static void addPayment(PeriodicPayment newPayment, PaymentFolder folder, Payment<?> basePayment) throws PaymentException {
		try {
			// If loadFromPayment throws, nothing is saved, but a refresh is still queued.
			loadFromPayment(newPayment, basePayment);
			saveNewPayment(newPayment, folder);
		} finally {
			refreshTable();
		}
	}

	/**
	 * Adds periodic payments to database and refreshes the table
	 *
	 * @param newPayments map with new periodic payments (will be modified) and the corresponding payment
	 * @return number of generated payments
	 * @throws PaymentException thrown if the value or type of payment is invalid
	 */
	public static int addPayments(Map<PeriodicPayment, Payment> newPayments) throws PaymentException {
		// Every entry is filled and saved before any payment is generated. generatePayment counts
		// are summed and committed with the saves in one transaction. An empty map returns 0.
		try (Transaction tx = DB.beginTransaction()) {
			for(PeriodicPayment newPayment : newPayments.keySet()) {
				loadFromPayment(newPayment, newPayments.get(newPayment));
				saveNewPayment(newPayment);
			}
			int periodicPayments = 0;
			for(PeriodicPayment newPayment : newPayments.keySet()) {
				periodicPayments += PeriodicPaymentsStartup.generatePayment(newPayment);
			}
			tx.commit();
			return periodicPayments;
		} finally {
			refreshTable();
		}
	}	

	/**
	 * Update an periodic payment in the database and refresh the table
	 *
	 * @param pmt periodic payment
	 * @param p the payment
	 * @throws PaymentException thrown if the value or type of payment is invalid
	 */
	public static void updatePayment(PeriodicPayment pmt, Payment<?> p, boolean isFourEyesCheckActive) throws PaymentException {
		try {
			// Fields are reloaded from the payment, the periodic payment is marked as having a
			// four-eyes change, and it is saved as the current user.
			loadFromPayment(pmt, p);
            pmt.setHasFourEyesChange(true);
			pmt.save(Util.getCurrentUser(), false);
		} finally {
			refreshTable();
		}
	}

	/**
	 * Deletes a periodic payment and refreshes the table
	 *
	 * @param pmt the payment
	 */
	public static void deletePayment(PeriodicPayment pmt) {
		try {
			// The delete runs as the current user; the refresh is queued even if the delete
			// throws.
			pmt.delete(Util.getCurrentUser());
		} finally {
			refreshTable();
		}
	}

	/**
	 * Delete all select periodic payments and refresh the table
	 *
	 * @param periodicPayments periodic payments
	 */
	public static void deletePayments(Collection<PeriodicPayment> periodicPayments) {
		try {
			// The bulk delete runs as the current user; the refresh is queued even if it throws.
			PeriodicPayment.deletePayments(Util.getCurrentUser(), periodicPayments);
		} finally {
			refreshTable();
		}
	}

	/**
	 * Copies the bank, account, type, routing, amounts, purpose and serialized payment bytes from
	 * the payment into the periodic payment.
	 */
	private static void loadFromPayment(PeriodicPayment pmt, Payment<?> p) throws PaymentException {
		BankSettings bank = p.getBank();
		pmt.setBank(bank);
		pmt.setAccount(p.getAccount());
		PaymentTransferType.PmtType pmtType = p.getPmtType();
		// The type is assigned before the null check, so when the exception is thrown, pmt already
		// holds the bank, the account and a null type.
		pmt.setPmtType(pmtType);
        if (pmtType == null){
            throw new PaymentException("Could not create periodic payment. PmtType is NULL"); //$NON-NLS-1$
        }

		// When the bank's order type is recognized, it is stored together with the BTF. Otherwise
		// the order type becomes "FUL", and the file type is the BTF for protocol H005 or newer,
		// or the raw order type string for older protocols.
		String orderType = SendParameters.getOrderType(bank, pmtType);
		if(de.garvovio.banking.api.Util.isOrderType(orderType)) {
			pmt.setOrderType(SendParameters.getOrderType(bank, pmtType));
			pmt.setFileType(SendParameters.getBTF(bank, pmtType));
		} else {
            pmt.setOrderType("FUL");
            if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
                pmt.setFileType(SendParameters.getBTF(bank, pmtType));
            } else {
                pmt.setFileType(orderType);
            }
		}

		pmt.setCredit(p.isCredit());
		pmt.setUrgent(p.isExpressPayment());
		pmt.setSalaryPayment(p.isSalaryPayment());
		pmt.setOriginator(p.getOriginator());
		pmt.setRecipient(p.getRecipient());
		pmt.setRecipientAccount(p.getRecipientAccount());
		pmt.setAmount(p.getAmount());

        // Without a currency on the payment, "EUR" is stored.
        if (p.getCurrency() != null) {
            pmt.setAmountCurrency(p.getCurrency().getCurrencyCode());
        } else {
            pmt.setAmountCurrency("EUR"); //$NON-NLS-1$
        }

        // The handler may store a generic purpose; only when it leaves none is the plain purpose
        // copied.
        GenericPurposeHandler.getGenericPurposeHandlerForPeriodicPayment(pmt).setGenericPurpose(p.getPurpose());
        if (pmt.getGenericPurpose() == null) {
            pmt.setPurpose(p.getPurpose());
        }
        // The full payment is serialized into paymentData so that loadPayment can rebuild it. A
        // write failure is logged and paymentData keeps its previous value.
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            p.save(out);
            pmt.setPaymentData(out.toByteArray());
        } catch(IOException e) {
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to store payment data!", e)); //$NON-NLS-1$ //$NON-NLS-2$
        }
	}

	/**
	 * Every new periodic payment is marked as having a four-eyes change and saved as the current
	 * user.
	 */
	private static void saveNewPayment(PeriodicPayment newPayment) {
        newPayment.setHasFourEyesChange(true);
        newPayment.save(Util.getCurrentUser(), false);
	}

	private static void saveNewPayment(PeriodicPayment newPayment, PaymentFolder folder) {
		// A folder is assigned only when it is non-null and has an id; otherwise the payment is
		// saved without a folder.
		if(folder != null && folder.getId() != null) newPayment.setFolder(folder);
		saveNewPayment(newPayment);
	}

	/**
	 * Refresh table
	 */
	public static void refreshTable() {
		// Work is queued with asyncExec to the UI thread, so any thread may call this. Order: the
		// table, then the folder tree, then each listener.
		if(null != provider) {
			Display.getDefault().asyncExec(() -> {
				provider.refresh();
				FolderController.refresh();
				for(PaymentChangedListener listener : LISTENER) {
					listener.changed();
				}
			});
		}
	}

	/**
	 * Load a payment object
	 *
	 * @param pmt a periodic payment
	 * @return a payment object
     * @throws PaymentException thrown if no payment could be loaded
	 */
	public static Payment<?> loadPayment(PeriodicPayment pmt) throws PaymentException {
		// A null handler makes the lookup go by the type's handler key.
		return loadPayment(pmt, null);
	}

	/**
	 * Load a payment object from periodic payments view
	 *
	 * @param payment a periodic payment
	 * @return a payment object
	 */
	public static Payment<?> getPaymentFromVO(final PeriodicPayment payment) {
		// Failures are logged and turned into a null result, so callers must check for null.
		try {
			return loadPayment(payment);
		} catch(PaymentException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load periodic payment!", e)); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}

	/**
	 * Load a single payment from a periodic payment.
	 *
	 * @param p The periodic payment
	 * @param currentHandler the current handler (maybe null)
	 * @return A 'normal' payment.
	 * @throws PaymentException thrown if no payment could be loaded
	 */
	public static Payment<?> loadPayment(PeriodicPayment p, PaymentHandler<?> currentHandler) throws PaymentException {
		// The payment type must be non-null, since its handler key is read at once. A handler
		// passed in takes priority over the lookup through OpenPaymentContentProvider.
		PaymentTransferType.PmtType pmtType = p.getPmtType();

		final String handlerKey = pmtType.getHandlerKey();
		PaymentHandler<?> handler = currentHandler;
		if(handler == null) {
			handler = OpenPaymentContentProvider.getPaymentHandlerForHandlerKey(handlerKey);
		}
		if(handler == null) {
			throw new PaymentException("No payment handler defined for handler key " + handlerKey); //$NON-NLS-1$
		} else {
			// The stored paymentData bytes are turned back into a Payment by the handler.
			Payment<?> payment = handler.getPayment(pmtType, p.getBank(), handlerKey, p.getPaymentData());
			if (p.getGenericPurpose() != null){
                List<String> genericPurpose = new ArrayList<>();
                // The generic purpose is split on \n or \r\n and replaces the rebuilt payment's
                // purpose. Example: "A\r\nB" becomes ["A", "B"].
                Collections.addAll(genericPurpose, p.getGenericPurpose().split("\\r?\\n"));
                payment.setPurpose(genericPurpose);
            }
            return payment;
		}
	}

	/**
	 * Set filter
	 *
	 * @param filter a filter
	 */
	public void setFilter(PaymentFilter filter) {
		// Setting a filter, or null to clear it, reloads the table at once through applyFilter.
		this.filter = filter;
		refresh();
	}

	/**
	 * @return number of elements before filtering was applied
	 */
	public int getUnfilteredCount() {
		// Returns -1 when no filter is active.
		return unfilteredCount;
	}

    @Override
    public PaymentFolder getCurrentFolder() {
        return currentFolder;
    }

	@Override
    public void setCurrentFolder(PaymentFolder currentFolder) {
        // The folder column width depends on the current folder, so it is recalculated before the
        // rows are reloaded.
        this.currentFolder = currentFolder;
        updateOrderColumn(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SHOW_PAYMENT_FOLDER));
        refresh();
    }

	/**
	 * Register listener
	 *
	 * @param listener payment listener
	 */
	public static void registerListener(PaymentChangedListener listener) {
		// Plain list add: a listener registered twice is notified twice, and each unregister
		// removes one occurrence.
		LISTENER.add(listener);
	}

	/**
	 * Deregister listener
	 *
	 * @param listener payment listener
	 */
	public static void unregisterListener(PaymentChangedListener listener) {
		LISTENER.remove(listener);
	}

	/**
	 * Get single instance of this provider
	 *
	 * @return the single instance or <code>null</code>
	 */
	public static PeriodicPaymentContentProvider getInstance() {
		return provider;
	}

	@Override
    public void dispose() {
		super.dispose();
        // Removes the preference listener added in the constructor.
        Activator.getDefault().getPreferenceStore().removePropertyChangeListener(myListener);
	}

	@Override
	public int getCount(PaymentFolder folder) {
		// Counts with the same permission and open-salary settings that refresh uses, so the
		// result matches what the table would show.
		return PeriodicPayment.getPeriodicPaymentsCount(
				Util.getCurrentUser(),
				folder,
				Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
				!Util.displayOpenSalaries());
	}

	@Override
	public void updateFolder(PaymentFolder folder, IStructuredSelection selection, final IProgressMonitor monitor) {
		// Only PeriodicPayment entries of the selection add ids. The progress total is twice the
		// selection size, for the collecting pass and the update pass.
		int[] ids = new int[selection.size()];
		int index = 0;

		monitor.beginTask(Messages.getString("PaymentFolder.pasting"), ids.length*2); //$NON-NLS-1$
		try (Transaction tx = DB.beginTransaction()) {
			for (Object selected : selection) {
				if (selected instanceof PeriodicPayment) {
					ids[index++] = ((PeriodicPayment) selected).getId();
					monitor.worked(1);
				}
			}

			// One update statement is reused, with both parameters set again for each id. The
			// transaction is committed before the table refresh is queued.
			SqlUpdate update = DB.sqlUpdate("UPDATE pmt_periodic SET folder_id=? WHERE id=?"); //$NON-NLS-1$
			for (int id : ids) {
				update.setParameter(1, folder.getId());
				update.setParameter(2, id);
				update.execute();
				monitor.worked(1);
			}
			tx.commit();
			monitor.done();
			refreshTable();
		}
	}

	@Override
	public void deleteFolder(final IStructuredSelection selection) {
		// First pass: for each selected folder except NULL_FOLDER, running totals compare all
		// payments of the three kinds with those visible under the current permission and salary
		// settings. The first mismatch stops the loop and blocks deletion. Example: a folder
		// holding 5 payments of which 4 are visible gives 5 against 4, so a warning is shown and
		// nothing is deleted.
		int totalSelectedObjects = selection.size(); //number of selected folders, NULL_FOLDER is subtracted below
		int totalCountPeriodicPayInSelectedFolders = 0;
		int totalCountOpenPayInSelectedFolders = 0;
		int totalCountTemplatePayInSelectedFolders = 0;
		int totalPaymentCountInSelectedFolders = 0;
		int availableCountPeriodicPayInFolders = 0;
		int availableCountOpenPayInFolders = 0;
		int availableCountTemplatePayInFolders = 0;
		boolean showMessageFolderContainsFilteredPayments = false;
		boolean notPossibleToDelete = false;
		boolean deleteFolderAllPayments = false;
		int checkDialog = Window.CANCEL;
		String deleteAllPaymentsInFolderMessage = ""; //$NON-NLS-1$

		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
			PaymentFolder folder = (PaymentFolder) iterator.next();
			if (PaymentFolder.NULL_FOLDER.equals(folder)) {
				totalSelectedObjects--;
			} else {
				// check if all available payments in the selected folders will be shown in the table with the current filters (user, amount, pmttype, ...)
				totalPaymentCountInSelectedFolders +=
						PeriodicPayment.getTotalPeriodicPaymentsCount(folder) +
						OpenPayment.getTotalOpenPaymentsCount(folder) +
						PaymentTemplate.getTotalPaymentsTemplateCount(folder);
				totalCountPeriodicPayInSelectedFolders += this.getCount(folder);
				totalCountOpenPayInSelectedFolders +=
						OpenPayment.getOpenPaymentsCount(
								Util.getCurrentUser(),
								folder,
								Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
								!Util.displayOpenSalaries());
				totalCountTemplatePayInSelectedFolders +=
						PaymentTemplate.getPaymentTemplatesCount(
								Util.getCurrentUser(),
								folder,
								Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
								!Util.displayOpenSalaries());
				// check if the folder contains payment objects that will not be shown with the current table and filters settings in the selected view tab
				if (totalPaymentCountInSelectedFolders != (totalCountPeriodicPayInSelectedFolders + totalCountOpenPayInSelectedFolders + totalCountTemplatePayInSelectedFolders)) {
					showMessageFolderContainsFilteredPayments = true;
					break;
				}
			}
		}

		if (showMessageFolderContainsFilteredPayments) {
			MessageDialog.openWarning(null, Messages.getString("PaymentFolder.deleteNotPossible.title"), Messages.getString("PaymentFolder.deleteNotPossible.message")); //$NON-NLS-1$ $NON-NLS-2$
		} else {
			// When every payment in the selected folders is periodic, a yes/no question is enough.
			// Example: 2 folders holding 3 periodic and nothing else produce a question naming 2
			// folders and 3 payments, and only periodic payments are marked for deletion.
			if (totalPaymentCountInSelectedFolders == totalCountPeriodicPayInSelectedFolders) {
				deleteFolderAllPayments =
						MessageDialog.openQuestion(
								null,
								BankingApiMessages.getString("GeneralMessages.deleteFolder"),  //$NON-NLS-1$
								MessageFormat.format(Messages.getString("PaymentFolder.delete.message"),  //$NON-NLS-1$
										totalSelectedObjects, totalCountPeriodicPayInSelectedFolders ));
				deleteOpenWithPerm = false;
				deletePeriodicWithPerm = true;
				deleteTemplateWithPerm = false;
			} else {
				// Otherwise a dialog shows the count of each kind, with different text when there
				// are no periodic payments. Its checkboxes decide open and template deletion;
				// periodic payments are always deleted.
				if (totalCountPeriodicPayInSelectedFolders == 0) {
					deleteAllPaymentsInFolderMessage = Messages.getString("PaymentFolder.delete.message.periodicPayViewWithOnlyOtherPayments", totalSelectedObjects);  //$NON-NLS-1$
				} else {
					deleteAllPaymentsInFolderMessage = Messages.getString(
							"PaymentFolder.delete.message.periodicWithOtherPayments",  //$NON-NLS-1$
							totalCountPeriodicPayInSelectedFolders, totalSelectedObjects);
				}

				DeleteFolderDialog dialog = new DeleteFolderDialog(
						null,
						totalCountOpenPayInSelectedFolders,
						totalCountPeriodicPayInSelectedFolders,
						totalCountTemplatePayInSelectedFolders,
						FolderController.PaymentType.PERIODIC,
						deleteAllPaymentsInFolderMessage);

				checkDialog = dialog.open();
				deleteOpenWithPerm = dialog.getCheckboxValueOpenPay();
				deletePeriodicWithPerm = true; // in this view we always delete periodic payments without return value from check dialog
				deleteTemplateWithPerm = dialog.getCheckboxValueTemplatePay();
			}

			// Each branch leaves the other's variable at its initial value, so going on requires
			// OK in the dialog or yes in the question.
			if ((checkDialog == Window.OK) || deleteFolderAllPayments) {
				IProgressService ps = PlatformUI.getWorkbench().getProgressService();
				try {
					ps.busyCursorWhile(new IRunnableWithProgress() {
						@Override
						public void run(final IProgressMonitor monitor) {
							// All folders are handled in one transaction. A cancel stops the loop
							// and returns before the commit, so nothing is committed. NULL_FOLDER
							// is skipped.
							monitor.beginTask(BankingApiMessages.getString("GeneralMessages.deleteFolder"), selection.size());  //$NON-NLS-1$
							try (Transaction tx = DB.beginTransaction()) {
								for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
									PaymentFolder folder = (PaymentFolder) iterator.next();

									// check for cancel of user
									if (monitor.isCanceled()) {
										break;
									}

									if (PaymentFolder.NULL_FOLDER.equals(folder)) {
										continue;
									}

									// delete the payments in the folder
									PaymentFolder.deletePaymentsInFolder(folder, deleteOpenWithPerm, deletePeriodicWithPerm, deleteTemplateWithPerm);

									// change the historical payments in the folder
									PaymentFolder.changeHistoricPaymentsInFolder(folder);

									// delete the folder if no payments are left in it
									if (((
											getCount(folder) +
											OpenPayment.getOpenPaymentsCount(
													Util.getCurrentUser(),
													folder,
													Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
													!Util.displayOpenSalaries()) +
											PaymentTemplate.getPaymentTemplatesCount(
													Util.getCurrentUser(),
													folder,
													Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
											!Util.displayOpenSalaries())) == 0)) {
										DB.delete(folder);
									}

									monitor.worked(1);
								}
								if (monitor.isCanceled()) { return; }
								// After the commit, this table always refreshes; the open and
								// template tables refresh only when their kind was chosen for
								// deletion.
								tx.commit();
								refreshTable();
								if (deleteOpenWithPerm) {
									OpenPaymentContentProvider.refreshTable();
								}
								if (deleteTemplateWithPerm) {
									PaymentTemplateContentProvider.refreshTable();
								}
								return;
							}
							catch (Throwable e) {
								// Errors inside the runnable are logged, not rethrown. Exceptions
								// from busyCursorWhile itself are rethrown as unchecked
								// exceptions.
								Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to delete payments folder!", e)); //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Get a description of currently applied filter
	 *
	 * @return filter description text
	 */
	public String getFilterDescription() {
		// Builds a readable text of the active filter; with no filter it returns an empty string.
		// gotFilter records whether text has been appended and is passed through the
		// PaymentFilterDialog helpers, which return the updated flag.
		StringBuffer txt = new StringBuffer();
		Locale locale = Locale.getDefault();
		boolean gotFilter = false;
		if(null != filter) {
			if(null != filter.getAccountId()) {
				txt.append(BankingApiMessages.getString(locale, "GeneralMessages.account")); //$NON-NLS-1$
				txt.append(" \""); //$NON-NLS-1$
				// Looks up the account by the filter's id to show its name.
				txt.append(Account.findById(filter.getAccountId().intValue()).getName());
				txt.append("\""); //$NON-NLS-1$
				gotFilter = true;
			}
			if(null != filter.getPmtType()) {
				gotFilter = PaymentFilterDialog.addPrefix(txt, gotFilter);
				txt.append(BankingApiMessages.getString(locale, "GeneralMessages.paymentType")); //$NON-NLS-1$
				txt.append(" "); //$NON-NLS-1$
				// Only the UNEQUAL comparator produces the "is unequal" text; any other value
				// produces "is equal".
				if(FilterComparator.PaymentType.UNEQUAL.equals(filter.getPmtTypeComparator())) {
					txt.append(BankingApiMessages.getString(locale, "GeneralMessages.isUnequal")); //$NON-NLS-1$
				} else {
					txt.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual")); //$NON-NLS-1$
				}
				txt.append(" \""); //$NON-NLS-1$
				txt.append(PaymentTypeUtil.getUniquePaymentName(Locale.getDefault() , filter.getPmtType()));
				txt.append("\""); //$NON-NLS-1$
			}
			gotFilter = PaymentFilterDialog.addTextDescription(txt, gotFilter, filter.getTextComparator(), filter.getText(), locale);
			gotFilter = PaymentFilterDialog.addAmountDescription(txt, gotFilter, filter.getAmountComparator(), filter.getAmountFrom(), filter.getAmountTo(), locale);
			PaymentFilterDialog.addCreatorDescription(txt, gotFilter, filter.getFilterUserId(), locale);
		}
		return txt.toString();
	}

}
