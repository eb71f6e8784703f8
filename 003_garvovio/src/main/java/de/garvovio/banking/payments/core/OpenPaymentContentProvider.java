/*
 * Backs the SWT table of open (not yet sent) payments: it builds the database query for the rows,
 * turns each row into cell text and icons, and moves payments between their in-memory Payment form
 * and the stored OpenPayment record. A single static provider is remembered so that static callers
 * can save, update, delete or copy payments and then call refreshTable, which on the UI thread
 * reloads the table, refreshes the folders and notifies registered listeners. Payment handlers and
 * converters are loaded lazily from Eclipse extension points and looked up by handler key or order
 * type. Folder operations move payments to another folder or delete folders after checking that
 * none of their payments are hidden from the user.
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
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.BankIconHandler;
import de.garvovio.banking.payments.FolderController;
import de.garvovio.banking.payments.FolderProvider;
import de.garvovio.banking.payments.PaymentChangedListener;
import de.garvovio.banking.payments.PaymentFilterDialog;
import de.garvovio.banking.transfer.core.Converter;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import io.ebean.Query;
import io.ebean.SqlUpdate;
import io.ebean.Transaction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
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

public final class OpenPaymentContentProvider extends DatabaseTableProvider<OpenPayment> implements FolderProvider {

    /**
     * Most recently constructed instance, used by refreshTable and getPaymentContentProvider; it
     * stays null until a provider is constructed, and refreshTable does nothing until then.
     */
    private static OpenPaymentContentProvider provider;
    /**
     * Lazily filled cache of handlers keyed by the extension's orderType attribute; keys of length
     * 3 count as order types and longer keys as file types.
     */
    private static Map<String, PaymentHandler<? extends Payment<?>>> paymentHandlers;
    private static Map<String, Converter> conversionHandlers;
    /**
     * Listeners notified in registration order after every refreshTable run on the UI thread.
     */
    private static final List<PaymentChangedListener> LISTENER = new ArrayList<>(1);
    /**
     * These indexes must match the order of the addColumn calls in createColumns and the cases in
     * getText.
     */
    public static final int columnIndexAccountNumber = 2;
    public static final int columnIndexAmount = 6;
    public static final int columnIndexCreator = 8;
    private static final int columnIndexFolder = 10;
    private PaymentFolder currentFolder;
    private PaymentFilter filter;
    /**
     * Row count after the folder restriction but before the filter expression, or -1 when no
     * filter is set; set by applyFilter.
     */
    private int unfilteredCount;
    /**
     * Set by deleteFolder before its runnable starts and read inside it; they are fields because
     * locals that are reassigned cannot be read from the anonymous runnable.
     */
    boolean deleteOpenWithPerm = false;
    boolean deletePeriodicWithPerm = false;
    boolean deleteTemplateWithPerm = false;

    /**
     * Shows or hides the folder column when the SHOW_PAYMENT_FOLDER preference changes; other
     * preference changes are ignored.
     */
    private final IPropertyChangeListener myListener = event -> {
        if (PreferenceConstants.SHOW_PAYMENT_FOLDER.getId().equals(event.getProperty())) {
            updateOrderColumn(Util.getBoolean(event.getNewValue()));
        }
    };

    /**
     * Built once with the user and default locale current at construction time, so it gives the
     * names in the payment type column.
     */
    private final PaymentTypeUtil paymentTypeUtil;

    static {
        // Runs once when the class is loaded, so a deleted bank refreshes the open payment table
        // of whatever provider exists at that moment.
        Bank.registerListener((bank, action) -> {
            if (BankChangedListener.BankAction.DELETED.equals(action)) {
                OpenPaymentContentProvider.refreshTable();
            }
        });
    }
    
    public OpenPaymentContentProvider(TableViewer viewer) {
        // The AmountExtractor marks column 6 as the amount column for the base class's
        // drag-and-drop handling.
        super(viewer, Sorting.Table.PMT_OPEN, new DndUtil.AmountExtractor() {
            @Override
            public boolean isAmountColumn(int columnIndex) {
                return columnIndex == columnIndexAmount;
            }
        });
        provider = this;
        // Removed again in dispose; without that the preference store would keep calling this
        // provider after the table is gone.
        Activator.getDefault().getPreferenceStore().addPropertyChangeListener(myListener);
        paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
    }
    
    /**
     * The folder column gets its configured weight only when the user has at least one folder and
     * either showOrder is false or no folder is selected; otherwise it gets width 0. For example,
     * with folders present, showOrder true and a folder selected, the column is hidden.
     */
    private void updateOrderColumn(boolean showOrder) {
        // Painting is suspended while the column data changes and the parent is laid out again,
        // then turned back on.
        viewer.getTable().setRedraw(false);
        if (PaymentFolder.findAll(Util.getCurrentUser()).size() > 0 && (!showOrder || currentFolder == null)) {
            layout.setColumnData(viewer.getTable().getColumn(columnIndexFolder), new ColumnWeightData(getColumnWeight(columnIndexFolder)));
        }
        else {
            layout.setColumnData(viewer.getTable().getColumn(columnIndexFolder), new ColumnWeightData(0, 0));
        }
        viewer.getTable().getParent().layout();
        viewer.getTable().setRedraw(true);
    }
    
    @Override
    public void refresh() {
        // The selection is cleared before the input is replaced, so no rows from the previous
        // query stay selected.
        viewer.setSelection(null);
        // The query is limited to the current user, to payments with permission when the
        // preference asks for it, and hides salary payments when displayOpenSalaries is false.
        viewer.setInput(
                OpenPayment.getDefaultQuery(Util.getCurrentUser(), null, Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries())
                );
    }
    
    /**
     * Works on copies so the query passed in keeps its own conditions. NULL_FOLDER selects
     * payments with no folder at all, any other folder selects its members, and a null
     * currentFolder adds no folder condition.
     */
    public Query<OpenPayment> applyFilter(Query<OpenPayment> query) {
        
        if (currentFolder != null) {
            if (PaymentFolder.NULL_FOLDER.equals(currentFolder)) {
                query = query.copy().where().isNull("folder").query();
            } else {
                query = query.copy().where().eq("folder", currentFolder).query();
            }
        }
        if (filter != null) {
            // The count is taken before the filter expression is added, so the view can show how
            // many rows the filter hides.
            unfilteredCount = query.findCount();
            query = query.copy().where(filter.getOpenExpression());
        }
        else {
            unfilteredCount = -1;
        }
        return query;
    }
    
    @Override
    public String getText(OpenPayment element, int columnIndex) {
        String text = "";
        
        switch (columnIndex) {
        case 0: {
            text = paymentTypeUtil.getNameForOpenPaymentOverview(element);
            break;
        }
        case 1: {
            if (element.getAccount() != null) {
                text = element.getAccount().getName();
            }
            break;
        }
        // Falls back in steps: a non-blank IBAN is formatted, else the national account number is
        // used, else the originator. An account with blank IBAN "  " and number "12345" shows
        // "12345".
        case 2: {
            Account account = element.getAccount();
            if (account == null) {
                text = "";
            }
            else {
                text = StringUtils.checkNullAndTrim(account.getIban());
                if (text.length() > 0) {
                    text = IbanUtil.formatIfIBAN(text);
                }
                else {
                    text = StringUtils.checkNullAndTrim(account.getNationalAccountNumber());
                    if (text.length() == 0) {
                        text = element.getOriginator();
                    }
                }
            }
            break;
        }
        case 3: {
            text = element.getOriginator();
            break;
        }
        case 4: {
            text = element.getRecipient();
            break;
        }
        case 5: {
            text = element.getRecipientAccount();
            break;
        }
        case 6: {
            text = PaymentUtils.formatAmount(element.getAmount(), Currency.getInstance(element.getAmountCurrency()), Locale.getDefault());
            break;
        }
        case 7: {
            text = element.getPurpose();
            break;
        }
        case 8: {
            // A missing creator, or one with a null or empty name, shows the localized
            // unknown-creator text.
            User creator = element.getCreator();
            if (creator == null || creator.getName() == null || creator.getName().isEmpty()) {
                text = Messages.getString("OpenPaymentsView.creator.unknown");
            }
            else {
                text = creator.getName();
            }
            break;
        }
        case 9: {
            if (element.getExecutionDate() != null) {
                text = de.garvovio.banking.api.Util.getFormattedExecutionTime(element.getExecutionDate(), Locale.getDefault());
            }
            else {
                text = null;
            }
            break;
        }
        case 10: {
            if (element.getFolder() == null) {
                text = null;
            }
            else {
                text = element.getFolder().getName();
            }
            break;
        }
        default: {
            text = null;
            break;
        }
        }
        return text;
    }
    
    @Override
    public Image getImage(OpenPayment element, int columnIndex) {
        Image image = null;
        
        // Only the account column carries an image, the icon of the payment's bank; every other
        // column gets null.
        switch (columnIndex) {
        case 1: {
            image = BankIconHandler.getInstance().getBankIcon(element.getBank());
            break;
        }
        }
        
        return image;
    }
    
    /**
     * The call order fixes the column indexes used by getText and the index constants; inserting a
     * column here shifts them all.
     */
    public void createColumns() {
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.paymentType", new Object[0]), "pmtType");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.account", new Object[0]), "account.name");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountNumber", new Object[0]), "account.iban", false, false);
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.originator", new Object[0]), "originator");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.recipient", new Object[0]), "recipient");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.recipientAccount", new Object[0]), "recipientAccount", Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER), false);
        addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.amount", new Object[0]), "amount");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.purpose", new Object[0]), "purpose");
        addColumn(SWT.LEFT, Messages.getString("OpenPaymentsView.creator"), "createdUser.name", false, false);
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.executionDate", new Object[0]), "executionDate");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.folder", new Object[0]), "folder.name", true, true);
        
        // Runs after the folder column exists, so its width follows the current preference and
        // folder.
        updateOrderColumn(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SHOW_PAYMENT_FOLDER));
    }
    
    /**
     * Uses the current user as the owner of the new record.
     */
    public static void addPayment(final Payment<?> payment, final PaymentFolder folder) {
        addPayment(payment, folder, Util.getCurrentUser());
    }
    
    /**
     * The table is refreshed in the finally block, so it is reloaded even when converting or
     * saving throws.
     */
    public static void addPayment(final Payment<?> payment, final PaymentFolder folder, final User user) {
        try {
            OpenPayment op = new OpenPayment();
            loadFromPayment(op, payment);
            saveNewPayment(op, folder, user);
        }
        finally {
            refreshTable();
        }
    }
    
    /**
     * Saves all payments in one transaction that is committed only after the loop finishes. On
     * cancel the method returns before commit, so the transaction closes uncommitted; the finally
     * block still ends the monitor and refreshes the table.
     */
    public static void addPayments(Collection<? extends Payment> payments, PaymentFolder folder, IProgressMonitor progressMonitor) {
        try (Transaction transaction = DB.beginTransaction()) {
            if(progressMonitor != null){
                progressMonitor.beginTask("", payments.size());   
            }
            for (Payment<?> payment : payments) {
                OpenPayment openPayment = new OpenPayment();
                loadFromPayment(openPayment, payment);
                saveNewPayment(openPayment, folder, Util.getCurrentUser());
                if (progressMonitor != null) {
                    if(progressMonitor.isCanceled()){
                        return;
                    }
                    progressMonitor.worked(1);
                }
            }
            transaction.commit();
        }
        finally {
            if (progressMonitor != null) {
                progressMonitor.done();
            }
            refreshTable();
        }
    }

    /**
     * Creates a new record for each source with its fields copied one by one and stores it in
     * currentFolder, not the source's folder. Creator and four-eyes state come from saveNewPayment
     * rather than from the source. Cancel returns before commit, as in addPayments.
     */
    public void copyPayments(Collection<OpenPayment> payments, IProgressMonitor progressMonitor) {
        if (progressMonitor != null) {
            progressMonitor.beginTask(Messages.getString("OpenPaymentsView.pastingPayments"), payments.size());
        }
        try (Transaction transaction = DB.beginTransaction()) {
            for (OpenPayment source : payments) {
                OpenPayment openPayment = new OpenPayment();
                openPayment.setBank(source.getBank());
                openPayment.setAccount(source.getAccount());
                openPayment.setOrderType(source.getOrderType());
                openPayment.setFileType(source.getFileTypeOrBTF());
                openPayment.setCredit(source.isCredit());
                openPayment.setUrgent(source.isUrgent());
                openPayment.setSalaryPayment(source.getSalaryPayment());
                openPayment.setOriginator(source.getOriginator());
                openPayment.setRecipient(source.getRecipient());
                openPayment.setRecipientAccount(source.getRecipientAccount());
                openPayment.setAmount(source.getAmount());
                openPayment.setAmountCurrency(source.getAmountCurrency());
                openPayment.setPurpose(source.getPurpose());
                openPayment.setExecutionDate(source.getExecutionDate());
                openPayment.setPaymentData(source.getPaymentData());
                openPayment.setPmtType(source.getPmtType());
                saveNewPayment(openPayment, currentFolder, Util.getCurrentUser());
                if (progressMonitor != null) {
                    if(progressMonitor.isCanceled()){
                        return;
                    }
                    progressMonitor.worked(1);
                }
            }
            transaction.commit();
        }
        finally {
            refreshTable();
            if (progressMonitor != null) {
                progressMonitor.done();
            }
        }
    }
    
    public static void updatePayment(final OpenPayment payment, final Payment<?> source) {
        updatePayment(payment, source, true);
    }
    
    /**
     * The refresh flag lets a caller updating many payments skip the refresh for each one and
     * refresh once at the end.
     */
    public static void updatePayment(final OpenPayment payment, final Payment<?> source, boolean refresh) {
        try {
            loadFromPayment(payment, source);
            // The record is marked as changed for the four-eyes check before it is saved.
            payment.setHasFourEyesChange(true);
            payment.save(Util.getCurrentUser(), false);
        }
        finally {
            if (refresh) {
                refreshTable();
            }
        }
    }

    public static void deletePayment(final OpenPayment payment) {
        try {
            payment.delete(Util.getCurrentUser());
        }
        finally {
            refreshTable();
        }
    }

    /**
     * Synchronized on the class, so two batch deletes through this method do not run at the same
     * time; the refresh runs only when the delete returns normally.
     */
    public synchronized static void deletePayments(final Collection<OpenPayment> payments) {
        OpenPayment.deletePayments(Util.getCurrentUser(), payments);
        refreshTable();
    }

    /**
     * A failure is only logged; the caller gets no exception or result to tell whether the unlock
     * worked.
     */
    public static void unlockPayments(final Collection<OpenPayment> payments) {
        try {
            OpenPayment.unlockPayments(payments);
        }
        catch (Exception e) {
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to unlock payments", e));
        }
}

    /**
     * Copies every field the table and the send path need from the Payment into the record and
     * serializes the payment into paymentData. The folder is resolved by name in the bank's tenant
     * and created there if it does not exist.
     */
    private static void loadFromPayment(final OpenPayment op, final Payment<?> payment) {
        
        final BankSettings bankSettings = payment.getBank();
        op.setBank(bankSettings);
        op.setAccount(payment.getAccount());
        op.setFolder(PaymentFolder.findByNameOrCreateNew(payment.getFolder(), bankSettings.getTenant()));
        final PaymentTransferType.PmtType pmtType = payment.getPmtType();
        op.setPmtType(pmtType);        
        if (pmtType != null) {
            // The ident is the order type that SendParameters returns for this bank and payment
            // type; isOrderType decides which branch runs.
            String ident = SendParameters.getOrderType(bankSettings, pmtType);
            // Without a real order type the payment is stored as "FUL" with its BTF or ident as file type
            if (de.garvovio.banking.api.Util.isOrderType(ident)) {
                op.setOrderType(SendParameters.getOrderType(bankSettings, pmtType)); 
                op.setFileType(SendParameters.getBTF(bankSettings, pmtType));
            } else {
                // For example, with an ident that is not an order type, a bank on H005 or newer
                // stores "FUL" plus the BTF, while an older bank stores "FUL" plus the ident
                // itself.
                op.setOrderType("FUL");
                // H005 and newer store the BTF in the file type, older protocols the ident
                if (BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion())) {
                    op.setFileType(SendParameters.getBTF(bankSettings, pmtType));
                }else {
                    op.setFileType(ident);
                }
            }
        } else {
            // Without a payment type the decision is made from the payment's own order type
            // string, and the attempt is logged as an error.
            String orderType = payment.getOrderType();
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Try to save open payment without PmtType, but with order type '" + orderType + "'", null));
            if (de.garvovio.banking.api.Util.isOrderType(orderType)) {
                op.setOrderType(SendParameters.getOrderType(bankSettings, pmtType));
                op.setFileType(SendParameters.getBTF(bankSettings, pmtType));
            } else if (BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion())) {
                Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Try to save open payment with unexpected order type '" + orderType + "'", null));
                op.setOrderType(orderType);
            } else {
                // Older protocols keep the order type string as file type under "FUL".
                op.setOrderType("FUL");
                op.setFileType(orderType);
            }
        }
        op.setCredit(payment.isCredit());
        op.setUrgent(payment.isExpressPayment());
        op.setSalaryPayment(payment.isSalaryPayment());
        op.setOriginator(payment.getOriginator());
        op.setRecipient(payment.getRecipient());
        op.setRecipientAccount(payment.getRecipientAccount());
        op.setAmount(payment.getAmount());
        // A payment with no currency is stored as EUR.
        if(payment.getCurrency() != null) {
        	op.setAmountCurrency(payment.getCurrency().getCurrencyCode());
        }else {
        	op.setAmountCurrency("EUR");
        }
        op.setPurpose(payment.getPurpose());
        // The date is copied into a new Timestamp with the same millisecond time.
        if (payment.getExecutionDate() != null) {
            op.setExecutionDate(new Timestamp(payment.getExecutionDate().getTime()));
        }
        else {
            op.setExecutionDate(null);
        }
        
        try {
            // The buffer starts at 3000 bytes and grows as needed. The same bytes are also set on
            // the source payment, so both hold the serialized form; an IOException is logged and
            // leaves paymentData as it was.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(3000);
            payment.save(bos);
            op.setPaymentData(bos.toByteArray());
            payment.setPaymentData(bos.toByteArray());
        }
        catch (IOException e) {
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to store payment data!", e));
        }
    }
    
    /**
     * The folder given here replaces any folder loadFromPayment derived from the payment's folder
     * name, including with null.
     */
    private static void saveNewPayment(OpenPayment op, PaymentFolder folder, User user) {
        op.setFolder(folder);
        op.setHasFourEyesChange(true);
        op.save(user, false);
    }
    
    /**
     * Safe to call from any thread because the work is queued with asyncExec on the display
     * thread. The payment table, then the folders, then the listeners are refreshed in that order.
     */
    public static void refreshTable() {
        if (provider != null) {
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    provider.refresh();
                    FolderController.refresh();
                    for (PaymentChangedListener listener : LISTENER) {
                        listener.changed();
                    }
                }
            });
        }
    }

    public static OpenPaymentContentProvider getPaymentContentProvider() {
        return provider;
    }
    
    /**
     * The payment type's handler key picks the handler, which rebuilds the payment from the stored
     * bytes; a missing type or a key with no registered handler throws PaymentException with the
     * record id.
     */
    public static Payment<?> loadPayment(OpenPayment payment) throws PaymentException {
        Payment<?> paym = null;
        
        // get the proper handler
        PaymentTransferType.PmtType pmtType = payment.getPmtType();
        if (pmtType == null) {
            throw new PaymentException("Could not load open payment with id " + payment.getId() + ". PmtType is NULL.");
        }
        String handlerKey = pmtType.getHandlerKey();
        PaymentHandler<? extends Payment<?>> handler = getPaymentHandlerForHandlerKey(handlerKey);
        if (handler == null) {
            throw new PaymentException("Could not load open payment with id " + payment.getId() + ". No handler defined for pmtType " + pmtType + " with handlerKey " + handlerKey);
        }

        paym = handler.getPayment(pmtType, payment.getBank(), handlerKey, payment.getPaymentData());
        // The record's folder is copied onto the rebuilt payment.
        paym.setFolder(payment.getFolder());
        
        return paym;
    }
    
    /**
     * Returns null after logging when loadPayment throws, so callers must check for null.
     */
    public static Payment<?> getPaymentFromVO(OpenPayment payment) {
        Payment<?> result = null;
        try {
            result = loadPayment(payment);
        }
        catch (PaymentException e) {
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load open payment!", e));
        }
        return result;
    }

    /**
     * A null key returns null without building the handler cache; otherwise the cache is filled on
     * first use.
     */
    public static PaymentHandler<? extends Payment<?>> getPaymentHandlerForHandlerKey(String handlerKey) {
        PaymentHandler<? extends Payment<?>> handler = null;
        
        if (handlerKey != null) {
            handler = getPaymentHandlers().get(handlerKey);
        }
        return handler;
    }

    
    /**
     * Resolves the handler key for this bank and payment type name first; either argument being
     * null gives null.
     */
    public static PaymentHandler<? extends Payment<?>> getPaymentHandler(BankSettings bankSettings, String pmtTypeName) {
        PaymentHandler<? extends Payment<?>> handler = null;
        
        if (bankSettings != null && pmtTypeName != null) {
            String handlerKey = SendParameters.getHandlerKey(bankSettings, pmtTypeName);
            handler = getPaymentHandlerForHandlerKey(handlerKey);
        }
        
        return handler;
    }
    
    public static PaymentHandler<? extends Payment<?>> getPaymentHandler(PaymentTransferType.PmtType pmtType) {
        PaymentHandler<? extends Payment<?>> handler = null;
        
        if (pmtType != null) {
            handler = getPaymentHandlerForHandlerKey(pmtType.getHandlerKey());
        }
        
        return handler;        
    }

    /**
     * Looks up by the send's payment type and gives null for a null send or an unknown type.
     */
    public static PaymentHandler<? extends Payment<?>> getPaymentHandler(Send send) {
        PaymentHandler<? extends Payment<?>> handler = null;
        
        if (send != null) {
            handler = getPaymentHandler(send.getPmtType());
        }
        
        return handler;        
    }

    /**
     * With a handler the result is "description (key)", the description taken without the short
     * form; without one it is just the key, for example "ABC".
     */
    private static String buildHandlerKeyRepresentation(String handlerKey) {
        StringBuilder sb = new StringBuilder();
        PaymentHandler<?> handler = getPaymentHandlerForHandlerKey(handlerKey);
        if (handler != null) {
            sb.append(handler.getPaymentTypeDescription(handlerKey, true, false)).append(" (").append(handlerKey);
        } else {
            sb.append(handlerKey);
        }
        if (handler != null) {
            sb.append(')');
        }
        return sb.toString();
    }

    /**
     * Keys of exactly three characters are listed with descriptions and sorted as text, so they
     * sort by description first.
     */
    public static List<String> getSupportedOrderTypesWithDescription() {
        List<String> orderTypes = new ArrayList<>();
        final Collection<String> handlerKeys = getPaymentHandlers().keySet();
        for (String orderType : handlerKeys) {
            // We just add the ordertype keys (length = 3)
            if (orderType != null && orderType.length() == 3) {
                orderTypes.add(buildHandlerKeyRepresentation(orderType));
            }
        }
        
        Collections.sort(orderTypes);
        
        return orderTypes;
    }

    /**
     * Same three-character keys as above, but bare and sorted.
     */
    public static List<String> getSupportedOrderTypes() {
        List<String> orderTypes = new ArrayList<>();
        final Collection<String> handlerKeys = getPaymentHandlers().keySet();
        for (String orderType : handlerKeys) {
            // We just add the ordertype keys (length = 3)
            if (orderType != null && orderType.length() == 3) {
                orderTypes.add(orderType);
            }
        }
        
        Collections.sort(orderTypes);
        
        return orderTypes;
    }

    /**
     * Keys longer than three characters are listed with descriptions and sorted.
     */
    public static List<String> getSupportedFileTypesWithDescription() {
        List<String> orderTypes = new ArrayList<>();
        final Collection<String> handlerKeys = getPaymentHandlers().keySet();
        for (String orderType : handlerKeys) {
            // We just add the filetype keys (length > 3)
            if (orderType != null && orderType.length() > 3) {
                orderTypes.add(buildHandlerKeyRepresentation(orderType));
            }
        }
        
        Collections.sort(orderTypes);
        
        return orderTypes;
    }

    /**
     * Same longer keys as above, bare and sorted.
     */
    public static List<String> getSupportedFileTypes() {
        List<String> orderTypes = new ArrayList<>();
        final Collection<String> handlerKeys = getPaymentHandlers().keySet();
        for (String orderType : handlerKeys) {
            // We just add the filetype keys (length > 3)
            if (orderType != null && orderType.length() > 3) {
                orderTypes.add(orderType);
            }
        }
        
        Collections.sort(orderTypes);
        
        return orderTypes;
    }

    /**
     * Reads every paymentHandler extension once and keys the created instance by its orderType
     * attribute. A handler that fails to load is logged and left out, and a later extension with
     * the same key replaces an earlier one.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, PaymentHandler<? extends Payment<?>>> getPaymentHandlers() {
        if (paymentHandlers == null) {
            paymentHandlers = new HashMap<>();
            
            IExtensionRegistry erp = Platform.getExtensionRegistry();
            IConfigurationElement[] iCEs = erp.getConfigurationElementsFor("de.garvovio.banking.payments", "paymentHandler");
            for (IConfigurationElement ice : iCEs) {
                try {
                    paymentHandlers.put(ice.getAttribute("orderType"), (PaymentHandler<? extends Payment<?>>)ice.createExecutableExtension("class"));
                }
                catch (CoreException ce) {
                    Activator.getDefault().getLog().log(ce.getStatus());
                }
            }
        }
        
        return paymentHandlers;
    }

    /**
     * Builds the converter map from the transfer plugin's extension point on first call, skipping
     * converters that fail to load, then returns the converter for the order type or null.
     */
    public static Converter getConverterHandler(String orderType) {
        if (conversionHandlers == null) {
            conversionHandlers = new HashMap<>();
            
            IExtensionRegistry erp = Platform.getExtensionRegistry();
            IConfigurationElement[] iCEs = erp.getConfigurationElementsFor("de.garvovio.banking.transfer", "converter");
            for (IConfigurationElement ice : iCEs) {
                try {
                    conversionHandlers.put(ice.getAttribute("orderType"), (Converter)ice.createExecutableExtension("class"));
                }
                catch (CoreException ce) {
                    Activator.getDefault().getLog().log(ce.getStatus());
                }
            }
        }
        
        return conversionHandlers.get(orderType);
    }
    
    public static void registerListener(PaymentChangedListener listener) {
        LISTENER.add(listener);
    }
    
    public static void unregisterListener(PaymentChangedListener listener) {
        LISTENER.remove(listener);
    }

    /**
     * Removes the preference listener added in the constructor; the static provider reference is
     * not cleared here.
     */
    @Override
    public void dispose() {
        super.dispose();
        Activator.getDefault().getPreferenceStore().removePropertyChangeListener(myListener);
    }

    @Override
    public PaymentFolder getCurrentFolder() {
        return currentFolder;
    }

    /**
     * The column width is updated before the query runs again, so both follow the newly selected
     * folder.
     */
    @Override
    public void setCurrentFolder(PaymentFolder currentFolder) {
        this.currentFolder = currentFolder;
        updateOrderColumn(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SHOW_PAYMENT_FOLDER));
        refresh();
    }

    /**
     * A null filter removes filtering and sets unfilteredCount to -1 on the next refresh.
     */
    public void setFilter(PaymentFilter filter) {
        this.filter = filter;
        refresh();
    }
    
    public int getUnfilteredCount() {
        return unfilteredCount;
    }
    
    @Override
    public int getCount(PaymentFolder currentFolder) {
        return OpenPayment.getOpenPaymentsCount(Util.getCurrentUser(), currentFolder, Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries());
    }

    @Override
    public void updateFolder(final PaymentFolder folder, IStructuredSelection selection, IProgressMonitor monitor) {
        // The array is sized to the whole selection; entries for objects that are not OpenPayments
        // stay 0 and are still passed to the update loop.
        int[] ids = new int[selection.size()];
        int nr = 0;
        monitor.beginTask(Messages.getString("PaymentFolder.pasting"), ids.length * 2);
        try (Transaction tran = DB.beginTransaction()) {
            for (Object object : selection) {
                if (object instanceof OpenPayment) {
                    ids[nr++] = ((OpenPayment)object).getId();
                    monitor.worked(1);
                }
            }
            
            SqlUpdate update = DB.sqlUpdate("UPDATE pmt_open SET folder_id=? WHERE id=?");
            for (int id : ids) {
                update.setParameter(1, folder.getId());
                update.setParameter(2, id);
                update.execute();
                monitor.worked(1);
            }
            
            tran.commit();
            monitor.done();
            refreshTable();
        }
    }

    @Override
    public void deleteFolder(final IStructuredSelection selection) {
        int countPmts = selection.size();
        int totalNrPayments = 0;
        int nrPayments = 0;
        int nrOpenPay = 0;
        int nrOpenPayTotal = 0;
        int nrPeriodicPay = 0;
        int nrPeriodicPayTotal = 0;
        int nrTemplatePay = 0;
        int nrTemplatePayTotal = 0;
        boolean deleteAll = false;
        // Starts at 1 so that only an explicit 0 from the dialog, or a yes from the question, lets
        // the deletion run.
        int delete = 1;
        String warning = "";
        
        for (Iterator<?> iterator = selection.iterator(); iterator.hasNext();) {
            PaymentFolder folder = (PaymentFolder)iterator.next();
            if (PaymentFolder.NULL_FOLDER.equals(folder)) {
                // The no-folder entry is not counted and cannot be deleted.
                countPmts--;
                continue;
            }
            nrOpenPayTotal = OpenPayment.getTotalOpenPaymentsCount(folder);
            nrPeriodicPayTotal = PeriodicPayment.getTotalPeriodicPaymentsCount(folder);
            nrTemplatePayTotal = PaymentTemplate.getTotalPaymentsTemplateCount(folder);
            // Totals include payments the user cannot see; the running visible sum is compared
            // with it after every folder. For example, 5 payments in total with 4 visible stops
            // the deletion.
            totalNrPayments = totalNrPayments + nrPeriodicPayTotal + nrOpenPayTotal + nrTemplatePayTotal;

            nrOpenPay = nrOpenPay + getCount(folder);
            nrPeriodicPay = nrPeriodicPay + PeriodicPayment.getPeriodicPaymentsCount(Util.getCurrentUser(), folder, Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries());
            nrTemplatePay = nrTemplatePay + PaymentTemplate.getPaymentTemplatesCount(Util.getCurrentUser(), folder, Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries());
            nrPayments = nrPeriodicPay + nrOpenPay + nrTemplatePay;

            if (totalNrPayments != nrPayments){
                MessageDialog.openWarning(null, Messages.getString("PaymentFolder.deleteNotPossible.title"), Messages.getString("PaymentFolder.deleteNotPossible.message"));
                return;
            }

        }
        
        //Check hidden payments
        if (totalNrPayments == nrOpenPay) {
            deleteAll = MessageDialog.openQuestion(null, BankingApiMessages.getString("GeneralMessages.deleteFolder", new Object[0]), MessageFormat.format(Messages.getString("PaymentFolder.delete.message"), countPmts, nrOpenPay));
            deleteOpenWithPerm = true;
            deletePeriodicWithPerm = false;
            deleteTemplateWithPerm = false;
        } else {
            //Ask which kind of payments should be deleted if more payments are included.
            if (nrOpenPay == 0) {
                warning = Messages.getString("PaymentFolder.delete.message.openPayViewWithOnlyOtherPayments", countPmts);
            } else {
                warning = Messages.getString("PaymentFolder.delete.message.openWithOtherPayments", nrOpenPay, countPmts);
            }
            DeleteFolderDialog dialog = new DeleteFolderDialog(null, nrOpenPay, nrPeriodicPay, nrTemplatePay, FolderController.PaymentType.OPEN, warning);
            delete = dialog.open();
            deleteOpenWithPerm = true;
            deletePeriodicWithPerm = dialog.getCheckboxValuePeriodicPay();
            deleteTemplateWithPerm = dialog.getCheckboxValueTemplatePay();
        }
        
        if (delete == 0 || deleteAll) {
            IProgressService ps = PlatformUI.getWorkbench().getProgressService();
            try { 
                ps.busyCursorWhile(new IRunnableWithProgress() {
                    @Override
                    public void run(final IProgressMonitor monitor) {
                        monitor.beginTask(BankingApiMessages.getString("GeneralMessages.deleteFolder", new Object[0]), selection.size());
                        try (Transaction dbTransaction = DB.beginTransaction()) {
                            for (Iterator<?> iterator = selection.iterator(); iterator.hasNext();) {
                                PaymentFolder folder = (PaymentFolder)iterator.next();
                                if (monitor.isCanceled()) {
                                    return;
                                }
                                if (PaymentFolder.NULL_FOLDER.equals(folder)) {
                                    continue;
                                }
                                // Payments are removed by the chosen kinds and historic payments
                                // in the folder are changed before the folder itself is checked.
                                PaymentFolder.deletePaymentsInFolder(folder, deleteOpenWithPerm, deletePeriodicWithPerm, deleteTemplateWithPerm);
                                PaymentFolder.changeHistoricPaymentsInFolder(folder);
                                int nrPaymentsOverall = 0;
                                // The folder is removed only when no visible payment of any kind
                                // is left in it, so kinds the user chose to keep protect the
                                // folder.
                                nrPaymentsOverall = getCount(folder) + PeriodicPayment.getPeriodicPaymentsCount(Util.getCurrentUser(), folder, Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries()) + PaymentTemplate.getPaymentTemplatesCount(Util.getCurrentUser(), folder, Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries());
                                if (nrPaymentsOverall == 0) {
                                    DB.delete(folder);
                                }
                                monitor.worked(1);
                            }
                            // Cancelling after the loop still skips the commit, so nothing done in
                            // the loop is kept.
                            if (monitor.isCanceled()) {
                                return;
                            }
                            dbTransaction.commit();
                            refreshTable();
                            // The other views are refreshed only when their kind of payment was
                            // deleted.
                            if (deletePeriodicWithPerm) {
                                PeriodicPaymentContentProvider.refreshTable();
                            }
                            if (deleteTemplateWithPerm) {
                                PaymentTemplateContentProvider.refreshTable();
                            }
                        }
                        catch(Throwable e) {
                            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to delete payments folder!", e));
                        }
                    }
                });
            }             
            catch(Exception e) {
                // Exceptions from the progress service are rethrown unchecked; errors inside the
                // runnable are already logged and not rethrown.
                throw new RuntimeException(e);
            }
        }
        
    }

    /**
     * Returns an empty string when no filter is set. Otherwise the account and payment type parts
     * are written here and the text, date, amount and creator parts by PaymentFilterDialog
     * helpers.
     */
    public String getFilterDescription() {
        StringBuffer descr = new StringBuffer();
        Locale locale = Locale.getDefault();
        boolean hasPrevElement = false;
        
        if (filter != null) {
            
            if (filter.getAccountId() != null) {
                descr.append(BankingApiMessages.getString(locale, "GeneralMessages.account", new Object[0]));
                descr.append(" \"");
                Account account = Account.findById(filter.getAccountId());
                descr.append(account.getName());
                descr.append("\"");
                hasPrevElement = true;
            }
            
            if (filter.getPmtType() != null) {
                // hasPrevElement is handed through every helper and returned, so each part knows
                // whether an earlier part was already written.
                hasPrevElement = PaymentFilterDialog.addPrefix(descr, hasPrevElement);
                descr.append(BankingApiMessages.getString(locale, "GeneralMessages.paymentType", new Object[0]));
                descr.append(" ");
                // Only UNEQUAL gives the "is unequal" wording; any other comparator, including
                // null, reads as "is equal".
                if (FilterComparator.PaymentType.UNEQUAL.equals(filter.getPmtTypeComparator())) {
                    descr.append(BankingApiMessages.getString(locale, "GeneralMessages.isUnequal", new Object[0]));
                } else {
                    descr.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual", new Object[0]));
                }
                descr.append(" \"");
                descr.append(PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), filter.getPmtType()));
                descr.append("\"");
            }
            
            hasPrevElement = PaymentFilterDialog.addTextDescription(descr, hasPrevElement, filter.getTextComparator(), filter.getText(), locale);
            hasPrevElement = PaymentFilterDialog.addDateDescription(descr, hasPrevElement, BankingApiMessages.getString(locale, "GeneralMessages.executionDate", new Object[0]), filter.getExecutionDateCompator(), filter.getFromExecutionDate(), filter.getToExecutionDate(), locale);
            hasPrevElement = PaymentFilterDialog.addAmountDescription(descr, hasPrevElement, filter.getAmountComparator(), filter.getAmountFrom(), filter.getAmountTo(), locale);
            // The returned flag is not needed because the creator part is the last one.
            PaymentFilterDialog.addCreatorDescription(descr, hasPrevElement, filter.getFilterUserId(), locale);
            
        }
        
        return descr.toString();
    }
    
}
