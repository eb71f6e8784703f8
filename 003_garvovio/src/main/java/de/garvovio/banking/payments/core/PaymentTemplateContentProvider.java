/*
 * Feeds a payment-template table with templates for the current user, narrowed by the selected
 * folder and an optional filter, and converts payments to templates and back. The static
 * `provider` field holds the most recently constructed instance. The static add, modify and delete
 * methods change the database and then call `refreshTable`, which schedules a refresh of that
 * instance, of `FolderController` and of every registered listener on the display thread. A
 * preference listener and the folder selection together decide whether the folder column has
 * width. `deleteFolder` first checks counts, then asks for confirmation, then deletes inside a
 * progress runnable.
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
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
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
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.BankIconHandler;
import de.garvovio.banking.payments.FolderController;
import de.garvovio.banking.payments.FolderProvider;
import de.garvovio.banking.payments.PaymentChangedListener;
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
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public final class PaymentTemplateContentProvider extends
		DatabaseTableProvider<PaymentTemplate> implements FolderProvider {
	/**
	 * Shared by all instances and notified by `refreshTable` in registration order. A listener
	 * registered twice is called twice, and `unregisterListener` removes only one occurrence.
	 */
	private static final List<PaymentChangedListener> LISTENER = new ArrayList<>(
			1);
	/**
	 * Overwritten by every constructor call, so refreshes reach only the latest provider. It stays
	 * null until the first construction, and until then `refreshTable` does nothing.
	 */
	private static PaymentTemplateContentProvider provider;
	/**
	 * Must equal the position of the amount column in `createColumns` (the eighth `addColumn`
	 * call) and case 7 in `getText`. The drag-and-drop amount extractor reads it.
	 */
	private final static int columnIndexAmount = 7; // important to set if layout
													// of table changes
	private final static int columnIndexFolder = 8;
	/**
	 * Null means no folder restriction. `PaymentFolder.NULL_FOLDER` selects templates that have no
	 * folder, and any other folder selects templates stored in it.
	 */
	private PaymentFolder currentFolder;
	private PaymentFilter filter;
	/**
	 * Row count after the folder restriction but before the filter, set by `applyFilter`. It is -1
	 * whenever no filter is set.
	 */
	private int unfilteredCount;
	private final PaymentTypeUtil paymentTypeUtil;
	/**
	 * These three flags are written by `deleteFolder` before the progress runnable starts and are
	 * read inside it. Both dialog paths set the template flag to true.
	 */
	boolean deleteOpenWithPerm = false;
	boolean deletePeriodicWithPerm = false;
	boolean deleteTemplateWithPerm = false;

	static {
		// Registered once when the class loads. A deleted bank triggers a table refresh, which
		// does nothing while no provider exists.
		Bank.registerListener((bank, action) -> {
		    if(BankChangedListener.BankAction.DELETED.equals(action)) {
		        refreshTable();
		    }
		});
	}

	/**
	 * Reacts only to the show-folder preference. Other preference changes, such as the permission
	 * filter, do not refresh the table here.
	 */
	private final IPropertyChangeListener myListener = event -> {
	    if(PreferenceConstants.SHOW_PAYMENT_FOLDER.getId().equals(event.getProperty())) {
	        updateOrderColumn(Util.getBoolean(event.getNewValue()));
	    }
	};

	public PaymentTemplateContentProvider(final TableViewer viewer) {
		super(viewer, Sorting.Table.PMT_TEMPLATE, new DndUtil.AmountExtractor() {

			@Override
			public boolean isAmountColumn(final int columnIndex) {
				// Only column 7 is treated as an amount column.
				return columnIndex == columnIndexAmount;
			}
		});
		provider = this;
		// Paired with the removal in `dispose`. Without that removal, the preference store would
		// keep calling a disposed provider.
		Activator.getDefault().getPreferenceStore()
				.addPropertyChangeListener(myListener);
		paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(),
				Locale.getDefault());
	}

	  /**
	   * The folder column gets its configured weight only when the user owns at least one folder
	   * and either `showFolder` is false or no folder is selected. Otherwise its width is zero.
	   * Example: with `showFolder` true and folder X selected, the second condition fails and the
	   * column is hidden. With no folders at all, it is hidden regardless of the other inputs.
	   */
	  private void updateOrderColumn(final boolean showFolder) {
	        // Redraw stays off while the column data changes and is switched back on after the
	        // layout pass.
	        viewer.getTable().setRedraw(false);

	        if (PaymentFolder.findAll(Util.getCurrentUser()).size() > 0 &&
	            (!showFolder || this.currentFolder == null)) {
	            // This fetches column 8, so the method may only run after `createColumns` has
	            // added the folder column.
	            layout.setColumnData(viewer.getTable().getColumn(columnIndexFolder),
	                new ColumnWeightData(getColumnWeight(columnIndexFolder)));
	        } else {
	            layout.setColumnData(viewer.getTable().getColumn(columnIndexFolder),
	                new ColumnWeightData(0, 0));
	        }

	        // The new column data takes effect only when the parent lays out again.
	        viewer.getTable().getParent().layout();

	        viewer.getTable().setRedraw(true);
	    }

	@Override
	public void refresh() {
	    // The selection is cleared before new input replaces the rows, so that it does not point
	    // at elements of the old input.
	    viewer.setSelection(null);
		// The permission preference and the negated open-salary setting are the same arguments
		// that `getCount` and `deleteFolder` pass, so their counts match the rows shown here.
		viewer.setInput(PaymentTemplate.getDefaultQuery(
				Util.getCurrentUser(),
				null,
				Activator.getDefault().getPreferenceStore()
						.getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
				!Util.displayOpenSalaries()));
	}

	/**
	 * Each restriction works on `query.copy()`, so the caller's query object is not changed. The
	 * folder restriction comes first, so `unfilteredCount` includes it but not the filter.
	 * Example: a folder holding 10 templates with a filter matching 3 leaves `unfilteredCount` at
	 * 10, while the returned query yields 3.
	 */
	public Query<PaymentTemplate> applyFilter(Query<PaymentTemplate> query) {
	    if(currentFolder != null) {
	        if (PaymentFolder.NULL_FOLDER.equals(currentFolder)) {
	            query = query.copy().where().isNull("folder").query();
	        } else {
	            query = query.copy().where().eq("folder", this.currentFolder).query();
	        }
	    }

	    if(filter != null) {
            // Runs an extra count query every time a filter is active.
            unfilteredCount = query.findCount();

            query = query.copy().where(filter.getTemplateExpression());
	    } else {
	        unfilteredCount = -1;
	    }

		return query;
	}

	@Override
	public String getText(final PaymentTemplate elem, final int column) {
		switch (column) {
			case 0 : // name
				return elem.getName();
			case 1 : // payment type
				return paymentTypeUtil.getNameForPaymentTemplateOverview(elem);
			case 2 : // account name
				return elem.getAccount() != null
						? elem.getAccount().getName()
						: "";
			// An IBAN is preferred and is formatted by `IbanUtil`. The national account number is
			// used only when the trimmed IBAN is empty, and an empty string is returned when
			// neither is set or there is no account.
			case 3 : {// account number
				final Account account = elem.getAccount();
				if (account != null) {
					final String iban = StringUtils
							.checkNullAndTrim(account.getIban());
					if (iban.length() > 0)
						return IbanUtil.formatIfIBAN(iban);
					final String nationAccountNumber = StringUtils
							.checkNullAndTrim(account.getNationalAccountNumber());
					if (nationAccountNumber.length() > 0)
						return nationAccountNumber;
					return "";
				} else
					return "";
			}
			case 4 : // originator
				return elem.getOriginator();
			case 5 : // recipient
				return elem.getRecipient();
			case 6 : // recipient account
				return elem.getRecipientAccount();
			case 7 : // amount
				// Uses the template's stored currency code and the default locale, so equal
				// amounts in different currencies render differently.
				return PaymentUtils.formatAmount(elem.getAmount(),
						Currency.getInstance(elem.getAmountCurrency()),
						Locale.getDefault());
			case 8 : // folder
			    // Without a folder the cell text is null rather than an empty string.
			    if (elem.getFolder() == null) {
			        return null;
			    }
			    return elem.getFolder().getName();
		}

		// Column indices outside 0 to 8 yield null.
		return null;
	}

	@Override
	public Image getImage(final PaymentTemplate elem, final int column) {
		// Only the account column (2) gets an image: the icon of the template's bank.
		switch (column) {
			case 2 : // bank icon
				return BankIconHandler.getInstance().getBankIcon(elem.getBank());
		}

		return null;
	}

	/**
	 * The order of the calls fixes the column indices that `getText`, `getImage` and both index
	 * constants rely on. The third argument of each call is the property path of the column.
	 */
	public void createColumns() {
		addColumn(SWT.LEFT,
				BankingApiMessages.getString("GeneralMessages.name"), "name");
		addColumn(SWT.LEFT, GeneralTexts.DEFAULT.PAYMENT_TYPE, "pmtType");
		addColumn(SWT.LEFT,
				BankingApiMessages.getString("GeneralMessages.account"),
				"account.name");
		addColumn(SWT.LEFT,
				BankingApiMessages.getString("GeneralMessages.accountNumber"),
				"account.iban", false, false);
		addColumn(SWT.LEFT,
				BankingApiMessages.getString("GeneralMessages.originator"),
				"originator");
		addColumn(SWT.LEFT,
				BankingApiMessages.getString("GeneralMessages.recipient"),
				"recipient");
		addColumn(SWT.LEFT,
				BankingApiMessages
						.getString("GeneralMessages.recipientAccount"),
				"recipientAccount",
				Activator.getDefault()
						.getPreferenceStore()
						.getBoolean(PreferenceConstants.DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER),
				false);
		addColumn(SWT.RIGHT,
				BankingApiMessages.getString("GeneralMessages.amount"),
				"amount");
		addColumn(SWT.LEFT,
                BankingApiMessages.getString("GeneralMessages.folder"),
                "folder.name",
                1,
                true,
                true);
		// Must come after the folder column is added, because `updateOrderColumn` looks up column
		// 8.
		updateOrderColumn(Activator.getDefault().getPreferenceStore()
                .getBoolean(PreferenceConstants.SHOW_PAYMENT_FOLDER));
	}

	/**
	 * Each source becomes a new template with the same fields and a name not yet in use, saved
	 * into `currentFolder` rather than into the source's folder. A folder without an id leaves the
	 * copy folderless. All saves share one transaction, and the table is refreshed even when a
	 * save fails.
	 */
	public void copyPaymentTemplates(final Collection<PaymentTemplate> sourceTemplates) {
	    try(Transaction txn = DB.beginTransaction()) {
	        for(final PaymentTemplate sourceTemplate : sourceTemplates) {
	            final PaymentTemplate copy = new PaymentTemplate();
	            copy.setBank(sourceTemplate.getBank());
	            copy.setName(getUniqueTemplateName(sourceTemplate.getName()));
	            copy.setAccount(sourceTemplate.getAccount());
	            copy.setOrderType(sourceTemplate.getOrderType());
	            copy.setFileType(sourceTemplate.getFileTypeOrBTF());
	            copy.setPmtType(sourceTemplate.getPmtType());
	            copy.setCredit(sourceTemplate.isCredit());
	            copy.setUrgent(sourceTemplate.isUrgent());
	            copy.setSalaryPayment(sourceTemplate.getSalaryPayment());
	            copy.setOriginator(sourceTemplate.getOriginator());
	            copy.setRecipient(sourceTemplate.getRecipient());
	            copy.setRecipientAccount(sourceTemplate.getRecipientAccount());
	            copy.setAmount(sourceTemplate.getAmount());
	            copy.setAmountCurrency(sourceTemplate.getAmountCurrency());
	            copy.setPaymentData(sourceTemplate.getPaymentData());
	            copy.setGenericPurpose(sourceTemplate.getGenericPurpose());

	            saveNewPayment(copy, this.currentFolder);
            }

	        // If an exception occurs before this line, closing the Ebean transaction in
	        // try-with-resources rolls back copies already saved in the loop.
	        txn.commit();
	    } finally {
	        refreshTable();
	    }
	}

	/**
	 * Returns the name unchanged when no template has it. Otherwise it appends `.1`, `.2` and so
	 * on, and returns the first free one. Example: with "Rent" and "Rent.1" taken, the result is
	 * "Rent.2". The lookup receives no user or folder, and null is returned only if every index
	 * below `Integer.MAX_VALUE` is taken.
	 */
	private String getUniqueTemplateName(final String originalName) {
	    if(PaymentTemplate.findTemplateByName(originalName) == null) {
	        return originalName;
	    }

	    int index = 1;

	    while(index < Integer.MAX_VALUE) {
	        // The post-increment makes the first candidate use 1, and each pass tries the next
	        // number.
	        final String name = originalName.concat(("." + index++));

	        if(PaymentTemplate.findTemplateByName(name) == null) {
    	        return name;
    	    }
	    }

	    return null;
	}

	/**
	 * Passes no folder, so the template keeps whatever folder `loadFromPayment` derives from the
	 * payment.
	 */
	public static void addPayment(final String name, final Payment<?> payment)
			throws PaymentException {
	    addPayment(name, null, payment);
	}

    /**
     * Builds a new template from the payment under the given name and saves it without an explicit
     * transaction. A persisted `folder` argument replaces the folder taken from the payment. The
     * table refreshes even when `PaymentException` is thrown.
     */
    public static void addPayment(final String name,
            final PaymentFolder folder,
            final Payment<?> payment) throws PaymentException {
		try {
			final PaymentTemplate template = new PaymentTemplate();
            loadFromPayment(name, payment, template);
            saveNewPayment(template, folder);
		} finally {
			refreshTable();
		}
	}

	/**
	 * Fills each map key from its payment without renaming it and saves all of them in one
	 * transaction. It returns the number saved. An exception ends the method before `commit`, so
	 * no count is returned and the transaction closes uncommitted.
	 */
	public static int addPayments(
			final Map<PaymentTemplate, Payment> templatePayments)
			throws PaymentException {
		try (Transaction txn = DB.beginTransaction()) {
		    int result = 0;
			for (final PaymentTemplate template : templatePayments.keySet()) {
				loadFromPayment(null, templatePayments.get(template), template);
				saveNewPayment(template);
				result++;
			}
			txn.commit();
			return result;
		} finally {
			refreshTable();
		}
	}

	/**
	 * Overwrites the existing template from the payment and keeps its name, because null is passed
	 * as the name.
	 */
	public static void modifyPayment(final PaymentTemplate template,
			final Payment<?> payment) throws PaymentException {
		try {
			loadFromPayment(null, payment, template);
			template.save();
		} finally {
			refreshTable();
		}
	}

	/**
	 * Deletes one template at a time with no shared transaction. An exception stops the loop,
	 * templates deleted before it stay deleted, and the refresh still runs.
	 */
	public static void deletePaymentTemplates(final Collection<PaymentTemplate> templates) {
	    try {
            for(final PaymentTemplate template : templates) {
                template.delete();
            }
        } finally {
            refreshTable();
        }
	}

    /**
     * Saves with whatever folder `loadFromPayment` set.
     */
    private static void saveNewPayment(final PaymentTemplate template) {
		template.save();
	}

	/**
	 * The folder is applied only when it has an id, meaning it is persisted. Otherwise the
	 * template's current folder stays.
	 */
	private static void saveNewPayment(final PaymentTemplate template, final PaymentFolder folder) {
        if (folder != null && folder.getId() != null) {
            template.setFolder(folder);
        }
		template.save();
	}

	/**
	 * A null name keeps the existing name, and a null payment leaves the template untouched apart
	 * from the name. When the payment type is null, bank, account and folder are already set on
	 * the object before the exception, but this method does not save it.
	 */
	private static PaymentTemplate loadFromPayment(final String name,
			final Payment<?> payment,
			final PaymentTemplate template) throws PaymentException {
		if (name != null) {
			template.setName(name);
		}
		if (payment != null) {
			final BankSettings bank = payment.getBank();
			template.setBank(bank);
			template.setAccount(payment.getAccount());
			// The folder is resolved by the payment's folder value within the bank's tenant.
			// `findByNameOrCreateNew` is called with that value.
			template.setFolder(PaymentFolder
					.findByNameOrCreateNew(payment.getFolder(),
							bank.getTenant()));
			PaymentTransferType.PmtType pmtType = payment.getPmtType();
			template.setPmtType(pmtType);
			if(pmtType == null) {
	            throw new PaymentException(
	                    "Could not create payment template. PmtType is NULL");
			}

			// If the value from `SendParameters` passes `isOrderType`, it becomes the order type
			// and the BTF becomes the file type. Otherwise the order type is "FUL", and the file
			// type is the BTF for H005-or-newer protocols or that same value for older ones.
			final String orderType = SendParameters.getOrderType(bank, pmtType);

			if(de.garvovio.banking.api.Util.isOrderType(orderType)) {
	            template.setOrderType(SendParameters.getOrderType(bank, pmtType));
	            template.setFileType(SendParameters.getBTF(bank, pmtType));
			}
			else {
	            template.setOrderType("FUL");

	            if(BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
	                template.setFileType(SendParameters.getBTF(bank, pmtType));
	            }
	            else {
	                template.setFileType(orderType);
	            }
			}

			template.setCredit(payment.isCredit());
			template.setUrgent(payment.isExpressPayment());
			template.setSalaryPayment(payment.isSalaryPayment);
			template.setOriginator(payment.getOriginator());
			template.setRecipient(payment.getRecipient());
			template.setRecipientAccount(payment.getRecipientAccount());
			template.setAmount(payment.getAmount());
			// A payment without a currency is stored as EUR.
			if (payment.getCurrency() != null) {
				template.setAmountCurrency(payment.getCurrency()
						.getCurrencyCode());
			} else {
				template.setAmountCurrency("EUR");
			}

			// The purpose lines are written through the handler returned for this template, not
			// set directly on it.
			GenericPurposeHandler
					.getGenericPurposeHandlerForPaymentTemplate(template)
					.setGenericPurpose(payment.getPurpose());

			// The payment serializes itself into memory, and the bytes become the template's
			// payment data. On `IOException` the error is only logged, the previous payment data
			// stays, and callers still save the template.
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				payment.save(bos);

				template.setPaymentData(bos.toByteArray());
			} catch (final IOException e) {
				Activator
						.getDefault()
						.getLog()
						.log(new Status(IStatus.ERROR,
								"de.garvovio.banking.payments", 0,
								"Failed to store payment data!", e));
			}
		}

		return template;
	}

	/**
	 * Rebuilds a payment from the stored bytes using the handler registered for the payment type's
	 * handler key. It throws `PaymentException` when the type is missing or no handler is found.
	 * The template's folder and purpose then replace what the stored data held.
	 */
	public static Payment<?> loadPayment(final PaymentTemplate template)
			throws PaymentException {
		final PaymentTransferType.PmtType pmtType = template.getPmtType();
		if(pmtType == null) {
			throw new PaymentException("Payment template with id = "
						+ template.getId() + " and order type = "
						+ template.getOrderTypeOrFileType()
						+ " has no pmtType.");
		}
		final String handlerKey = pmtType.getHandlerKey();
		final PaymentHandler handler = OpenPaymentContentProvider
				.getPaymentHandlerForHandlerKey(handlerKey);

		if (handler == null) {
			throw new PaymentException("No payment handler found for pmtType = "
					+ pmtType + " and handler key = " + handlerKey);
		}

		Payment<?> pmt = handler.getPayment(pmtType, template.getBank(),
				handlerKey, template.getPaymentData());

		pmt.setFolder(template.getFolder());

		if (template.getGenericPurpose() != null) {
			List<String> purpose = new ArrayList<String>();

			// Splits on LF or CRLF, so "A\r\nB" yields ["A", "B"]. `String.split` drops trailing
			// empty lines.
			for (String p : template.getGenericPurpose().split("\\r?\\n")) {
				purpose.add(p);
			}

			pmt.setPurpose(purpose);
		}

		return pmt;
	}

	/**
	 * Performs the same steps as `modifyPayment`: the template is overwritten from the payment,
	 * keeps its name and is saved, and the table refreshes even on failure.
	 */
	public static void updatePayment(final PaymentTemplate template,
			final Payment<?> payment, final boolean onlyNoneRFData)
			throws PaymentException {
		try {
			loadFromPayment(null, payment, template);
			template.save();
		} finally {
			refreshTable();
		}
	}

	/**
	 * Posting through `asyncExec` lets non-UI threads, such as the folder-deletion runnable, call
	 * this. The refresh runs later on the display thread, in the order provider,
	 * `FolderController`, then listeners.
	 */
	public static void refreshTable() {
		if (provider != null) {
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					provider.refresh();

					FolderController.refresh();

					for (final PaymentChangedListener listener : LISTENER) {
						listener.changed();
					}
				}
			});
		}
	}

	public static void registerListener(final PaymentChangedListener listener) {
		LISTENER.add(listener);
	}

	public static void unregisterListener(final PaymentChangedListener listener) {
		LISTENER.remove(listener);
	}

	/**
	 * Returns null until a provider has been constructed.
	 */
	public static PaymentTemplateContentProvider getInstance() {
		return provider;
	}

    @Override
    public PaymentFolder getCurrentFolder() {
        return this.currentFolder;
    }

    /**
     * Column visibility is recomputed before `refresh`, because it depends on whether a folder is
     * selected.
     */
    @Override
    public void setCurrentFolder(final PaymentFolder folder) {
        this.currentFolder = folder;

        updateOrderColumn(Activator.getDefault().getPreferenceStore().getBoolean(
        		PreferenceConstants.SHOW_PAYMENT_FOLDER));

        refresh();
    }

    /**
     * Uses the same user, permission and salary settings as `refresh`, so the count matches the
     * rows a folder would show.
     */
    @Override
    public int getCount(final PaymentFolder folder) {
        return PaymentTemplate.getPaymentTemplatesCount(
        		Util.getCurrentUser(),
        		folder,
        		Activator.getDefault().getPreferenceStore()
                .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                !Util.displayOpenSalaries());
    }

    @Override
    public void dispose() {
    	super.dispose();

    	Activator.getDefault()
    	.getPreferenceStore()
    	.removePropertyChangeListener(myListener);
    }

    /**
     * Works in two passes over the selection: first it collects the ids of template elements, then
     * it updates each id's folder by SQL. Progress totals twice the selection size. `monitor.done`
     * and the refresh are reached only when the commit succeeds.
     */
    @Override
    public void updateFolder(final PaymentFolder destinationFolder, final IStructuredSelection selection, final IProgressMonitor monitor) {
        // The array is sized to the whole selection, counting non-template elements too.
        int[] idsOfItemsToUpdate = new int[selection.size()];
        int i = 0;
        monitor.beginTask(Messages.getString("PaymentFolder.pasting"), idsOfItemsToUpdate.length * 2);

        try (Transaction txn = DB.beginTransaction()) {
            for(final Iterator<?> iterator = selection.iterator();iterator.hasNext();) {
                final Object element = iterator.next();
                if(element instanceof PaymentTemplate) {
                    final PaymentTemplate payment = (PaymentTemplate)element;
                    idsOfItemsToUpdate[i++] = payment.getId();
                    monitor.worked(1);
                }
            }

            // The update is written as SQL against the table rather than through template objects.
            // The refreshed query shows the new folder ids.
            SqlUpdate updateTemplate = DB.sqlUpdate("UPDATE pmt_template SET folder_id=? WHERE id=?");

            for(int id : idsOfItemsToUpdate) {
                // Parameter positions are 1-based. The destination id is the same on every pass,
                // and only the template id changes.
                updateTemplate.setParameter(1, destinationFolder.getId());
                updateTemplate.setParameter(2, id);
                updateTemplate.execute();
                monitor.worked(1);
            }

            txn.commit();

            monitor.done();

            refreshTable();
        }
    }

    public int getUnfilteredCount() {
        return this.unfilteredCount;
    }

    public void setFilter(final PaymentFilter filter) {
        this.filter = filter;
        refresh();
    }

    /**
     * For each selected folder except `NULL_FOLDER`, the count of all payments is compared with
     * the counts visible to this user. A mismatch means some payments cannot be seen, so a warning
     * is shown and nothing is deleted. When every counted payment is a template, a simple yes/no
     * question follows. Otherwise `DeleteFolderDialog` opens, and its checkboxes decide whether
     * open and periodic payments are deleted too.
     */
    @Override
	public void deleteFolder(final IStructuredSelection selection) {
        // check permissions
        int deleteSelection = selection.size();
        int totalPayments = 0;
        int openPayments = 0;
        int periodicPayments = 0;
        int templatePayments = 0;
        boolean ok = false;
        // Starts at 1, so only a return of 0 from `open` on the dialog path lets deletion go
        // ahead.
        int dialog = 1;
        String text = "";

        for(final Iterator<?> iterator = selection.iterator();iterator.hasNext();) {
            // The cast requires a selection made only of `PaymentFolder` objects.
            final PaymentFolder folder = (PaymentFolder)iterator.next();

            if(PaymentFolder.NULL_FOLDER.equals(folder)) {
                // `NULL_FOLDER` is skipped, so it counts neither as a folder to delete nor toward
                // any total.
                deleteSelection--;
            }
            else {
            	totalPayments += PeriodicPayment.getTotalPeriodicPaymentsCount(folder)
            			+ OpenPayment.getTotalOpenPaymentsCount(folder)
            			+ PaymentTemplate.getTotalPaymentsTemplateCount(folder);

                openPayments += OpenPayment.getOpenPaymentsCount(
                		Util.getCurrentUser(),
                		folder,
                		Activator.getDefault().getPreferenceStore()
                		.getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                		!Util.displayOpenSalaries());

                periodicPayments += PeriodicPayment.getPeriodicPaymentsCount(
                		Util.getCurrentUser(),
                		folder,
                		Activator.getDefault().getPreferenceStore()
                		.getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                		!Util.displayOpenSalaries());

                templatePayments += this.getCount(folder);

                // The sums run across all folders checked so far, so the test compares cumulative
                // totals. Example: folder A with 5 stored payments of which 4 are visible stops
                // the process at A.
                if(totalPayments != periodicPayments + openPayments + templatePayments) {
                    MessageDialog.openWarning(null,
                            Messages.getString("PaymentFolder.deleteNotPossible.title"),
                            Messages.getString("PaymentFolder.deleteNotPossible.message"));
                    return;
                }
            }
        }

        // Example: 3 templates and nothing else gives 3 == 3, which leads to the question. Adding
        // 2 visible open payments gives 5 != 3, which leads to the dialog with counts 2, 0 and 3.
        if(totalPayments == templatePayments) {
            ok = MessageDialog.openQuestion(null,
                    BankingApiMessages.getString("GeneralMessages.deleteFolder"),
                    MessageFormat.format(Messages.getString("PaymentFolder.delete.message"),
                            new Object[]
                {
                    Integer.valueOf(deleteSelection),
                    Integer.valueOf(templatePayments)
                }));
            deleteOpenWithPerm = false;
            deletePeriodicWithPerm = false;
            deleteTemplateWithPerm = true;
        }
        else {
        	if (templatePayments == 0) {
                // Picks the message for folders holding only other payment kinds or the one for
                // mixed contents, with the counts as arguments.
                text = Messages.getString("PaymentFolder.delete.message.templatePayViewWithOnlyOtherPayments", Integer.valueOf(deleteSelection));
            } else {
            	text = Messages.getString("PaymentFolder.delete.message.templateWithOtherPayments", Integer.valueOf(templatePayments), Integer.valueOf(deleteSelection));
            }

            final DeleteFolderDialog deleteDialog = new DeleteFolderDialog(null,
                    openPayments,
                    periodicPayments,
                    templatePayments,
                    FolderController.PaymentType.TEMPLATE,
                    text);
            dialog = deleteDialog.open();
            deleteOpenWithPerm = deleteDialog.getCheckboxValueOpenPay();
            deletePeriodicWithPerm = deleteDialog.getCheckboxValuePeriodicPay();
            deleteTemplateWithPerm = true;
        }

        if (dialog==0 || ok) {
        	final IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			try {
				// `busyCursorWhile` runs the work with a busy cursor and progress. Any exception
				// it throws is rethrown as a `RuntimeException`.
				progressService.busyCursorWhile(new IRunnableWithProgress() {
				    @Override
					public void run(final IProgressMonitor monitor) {
				    	monitor.beginTask(
				    		      BankingApiMessages.getString("GeneralMessages.deleteFolder"),
				    		      selection.size());

						try (Transaction  txn = DB.beginTransaction()) {
							for(final Iterator<?> iterator = selection.iterator();iterator.hasNext();) {
								final PaymentFolder folder = (PaymentFolder)iterator.next();
								// Returning on cancel skips `commit`, so nothing deleted in this
								// run is committed.
								if (monitor.isCanceled())
				                    return;
								if(PaymentFolder.NULL_FOLDER.equals(folder)) {
					            	continue;
					            }
								// Deletes contents according to the three flags, then moves on to
								// the folder's historic payments.
								PaymentFolder.deletePaymentsInFolder(folder, deleteOpenWithPerm, deletePeriodicWithPerm, deleteTemplateWithPerm);
								PaymentFolder.changeHistoricPaymentsInFolder(folder);

								// The visible contents are counted again after the deletion. The
								// folder itself is deleted only when none remain, so open or
								// periodic payments the user chose to keep also keep their folder.
								int folderSize = 0;
								folderSize += getCount(folder);
								folderSize += PeriodicPayment.getPeriodicPaymentsCount(
										Util.getCurrentUser(),
										folder,
										Activator.getDefault().getPreferenceStore()
										.getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
										!Util.displayOpenSalaries());
								folderSize += OpenPayment.getOpenPaymentsCount(
										Util.getCurrentUser(),
										folder,
										Activator.getDefault().getPreferenceStore()
										.getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
										!Util.displayOpenSalaries());

								if (folderSize == 0) {
									DB.delete(folder);
								}

								monitor.worked(1);
							}
							if (monitor.isCanceled())
			                    return;

							txn.commit();

							// The template table always refreshes. The open and periodic tables
							// refresh only when those kinds were deleted.
							refreshTable();
							if (deletePeriodicWithPerm)
								PeriodicPaymentContentProvider.refreshTable();
							if (deleteOpenWithPerm)
								OpenPaymentContentProvider.refreshTable();
				    	}
				    	catch(final Throwable e) {
				    		Activator
				    			.getDefault()
				    			.getLog()
				    			.log(new Status(IStatus.ERROR,
				    						"de.garvovio.banking.payments",
				    						0,
				    						"Failed to delete payments folder!",
				    						e));
				    	}
				    }
				});
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
        }
    }

	/**
	 * Returns an empty string without a filter. Otherwise it joins the account, payment type, text
	 * and amount parts.
	 */
	public String getFilterDescription() {
		final StringBuffer filterDescription = new StringBuffer();
		Locale locale = Locale.getDefault();
		// `requirePrefix` records whether a part has already been written, and each `FilterDialog`
		// helper returns the updated value.
		boolean requirePrefix = false;
		if (this.filter != null) {
			// filter for account
			if (this.filter.getAccountId() != null) {
				filterDescription.append(BankingApiMessages.getString(locale, "GeneralMessages.account"));
				filterDescription.append(" \"").append(Account.findById(this.filter.getAccountId()).getName()).append("\"");
				requirePrefix = true;
			}
			// filter for payment type
			if (this.filter.getPmtType() != null) {
				requirePrefix = FilterDialog.addPrefix(filterDescription, requirePrefix);
				filterDescription.append(BankingApiMessages.getString(locale, "GeneralMessages.paymentType"));
				filterDescription.append(" ");
				// Only an explicit UNEQUAL comparator prints "is unequal". Any other value,
				// including null, prints "is equal".
				if (FilterComparator.PaymentType.UNEQUAL.equals(this.filter.getPmtTypeComparator())) {
					filterDescription.append(BankingApiMessages.getString(locale, "GeneralMessages.isUnequal"));
				} else {
					filterDescription.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual"));
				}
				filterDescription.append(" \"").append(PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), this.filter.getPmtType())).append("\"");
			}
			requirePrefix = FilterDialog.addTextDescription(filterDescription, requirePrefix, filter.getTextComparator(), filter.getText(), locale);
			// The amount part is last, so the flag it would return is not needed.
			FilterDialog.addAmountDescription(filterDescription, requirePrefix, filter.getAmountComparator(), filter.getAmountFrom(), filter.getAmountTo(), locale);
		}
		return filterDescription.toString();
	}

}
