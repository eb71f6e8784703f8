/*
 * Supplies the text and icons for a table of signed or rejected DS orders, and defines that
 * table's ten columns. The constructor loads the orders of one type for the current user's banks
 * into the viewer. getText then works out each cell by column index. Submitter names come from a
 * lazily built static map of bank-user logins. Bank events, and refreshTable calls from any
 * thread, are queued onto the UI thread to reload the table. An optional SendFilter adds a where
 * clause to the database query.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.SendStateUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.DatabaseProvider;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.DsSigningInfo;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SendFilter;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.ds.api.DsUtil;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.ptk2.Result;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import io.ebean.Query;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public final class LocalDSContentProvider extends DatabaseTableProvider<DsOrderDetails> implements
        BankChangedListener {

    /**
     * Maps "bankId_customerId_userId" keys to login names. It is built on the first lookup in
     * getOriginatorDescription and then shared by every instance.
     */
    private static Map<String, String> ORIGINATOR_LOGIN_NAME_CACHE = null;

    /**
     * Must match the position of the amount column added in createColumns, because the
     * drag-and-drop amount extractor and the switch in getUIText both rely on it.
     */
    protected static final int columnIndexAmount = 6;

    private SendFilter filter = null;
    private final PaymentTypeUtil paymentTypeUtil;

    /**
     * Each constructed provider adds its viewer here.
     */
    public static List<Viewer> MY_VIEWER = new ArrayList<Viewer>();

    /**
     * Set in createColumns() from the sorting table and read by the static createColumns to choose
     * the heading of column 8.
     */
    private boolean isRejectedProvider;

    public LocalDSContentProvider(TableViewer viewer, final DsOrderDetails.Type type) {
        // Any type other than SIGNED is stored under the rejected sorting table, and
        // createColumns() later reads that to set isRejectedProvider.
        super(viewer, type.equals(DsOrderDetails.Type.SIGNED)? Sorting.Table.DS_SIGNED : Sorting.Table.DS_REJECTED, new DndUtil.AmountExtractor() {

            @Override
            public boolean isAmountColumn(int columnIndex) {
                return columnIndex == columnIndexAmount;
            }
        });
        MY_VIEWER.add(viewer);
        // Fills the table with orders of the given type from the current user's banks, then
        // registers this provider under that type so LocalContentProviderHelper can refresh it.
        viewer.setInput(DsOrderDetails.findByTypeAndBanks(type, Util.getCurrentUser()));
        LocalContentProviderHelper.addLocalContentProvider(this, type);
        paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
    }

    @Override
    public String getText(DsOrderDetails element, int columnIndex) {
        return getUIText(paymentTypeUtil, element, columnIndex);
    }

    /**
     * Column indices follow the order of the addColumn calls in createColumns; an unknown index
     * returns null.
     */
    static String getUIText(PaymentTypeUtil paymentTypeUtil, DsOrderDetails element, int columnIndex) {
        switch (columnIndex) {

            case 0:
                return paymentTypeUtil.getNameForDSOverview(element);

            case 1:
                return element.getFilename();
            case 2:
                return DateFormat.getDateTimeInstance().format(element.getSubmissionDate());
            case 3:
                return element.getCustomerId();
            case 4:
                return getOriginatorDescription(element);

            case 5:
                final int numSigDone = element.getNumSigDone();
                int numSigRequired = element.getNumSigRequired();
                // When fewer signatures are done than there are signing-info records, both numbers
                // in the message are the record count.
                if (numSigDone < element.getSigningInfos().size()) {
                    numSigRequired = element.getSigningInfos().size();
                    return MessageFormat.format(BankingApiMessages.getString("GeneralMessages.numsignature"), numSigRequired, numSigRequired);
                } else {
                    return MessageFormat.format(BankingApiMessages.getString("GeneralMessages.numsignature"), numSigDone, numSigRequired);
                }
            case columnIndexAmount:
                BigDecimal amount = element.getAmount();
                if (amount != null) {
                    String currency = element.getAmountCurrency();
                    // Without a currency code the amount is formatted with two decimals and no
                    // currency symbol.
                    if (currency == null) {
                        return PaymentUtils.formatAmount(amount, null, 2, Locale.getDefault());
                    } else {
                        return PaymentUtils.formatAmount(amount, Currency.getInstance(currency), Locale.getDefault());
                    }
                }
                return null;
            case 7:
                return StringUtils.getStringFromStringList(DsUtil.getExecutionDates(element), "   ");

            case 8:
                // Shows the sign date of the last entry in the list from LocalDSUtil. An empty
                // list or a missing date gives an empty cell.
                List<DsSigningInfo> signingInfos = LocalDSUtil.getSortedSigningInfos(element);
                int size = signingInfos.size();
                if (signingInfos.size() > 0) {
                    DsSigningInfo signingInfo = signingInfos.get(size - 1);
                    if (signingInfo.getSignDate() != null)
                        return DateFormat.getDateTimeInstance().format(signingInfo.getSignDate());
                }
                return "";

            case 9:
                return getStateString(element);

            default:
                return null;
        }
    }

    /**
     * Prefers the cached login name for the bank, customer and user, then the order's own user
     * name, then the bare user id. A name matching DSUtil.SENDER_PATTERN is returned without the
     * id suffix.
     */
    private static String getOriginatorDescription(DsOrderDetails element) {
        String key = createOriginatorKey(element.getBank().getBankId(), element.getCustomerId(), element.getUserId());
        if (ORIGINATOR_LOGIN_NAME_CACHE == null) {
            ORIGINATOR_LOGIN_NAME_CACHE = createOriginatorDescriptionCache();
        }
        String name = ORIGINATOR_LOGIN_NAME_CACHE.get(key);
        if (name != null) {
            return appendUserID(name, element.getUserId());
        }
        name = element.getUserName();
        if (name == null) {
            return element.getUserId();
        }
        if (DSUtil.SENDER_PATTERN.matcher(name).matches())
            return name;
        return appendUserID(name, element.getUserId());
    }

    /**
     * Returns the name unchanged for a null or empty id; otherwise name "Name" with id "U2"
     * becomes "Name (U2)".
     */
    private static String appendUserID(String name, String userId) {
        if (userId == null || userId.length() <= 0) {
            return name;
        }
        StringBuilder str = new StringBuilder(name).append(" (");
        str.append(userId).append(")");
        return str.toString();
    }

    /**
     * Keys that occur for more than one bank user are dropped and remembered in toRemoveKeys, so a
     * third hit cannot add them back. An ambiguous key therefore never resolves, and the order's
     * own user name is used instead.
     */
    private static Map<String, String> createOriginatorDescriptionCache() {
        Map<String, String> usernameCache = new HashMap<String, String>();
        Set<String> toRemoveKeys = new HashSet<String>();
        for (BankUser bankUser : BankUser.findAllWithUserID()) {
            BankSettings bankSettings = bankUser.getBank();
            String key = createOriginatorKey(bankSettings.getBankId(), bankSettings.getCustomerId(), bankUser.getDefaultUser());
            if (toRemoveKeys.contains(key)) {
                continue;
            }
            if (usernameCache.containsKey(key)) {
                usernameCache.remove(key);
                toRemoveKeys.add(key);
            } else {
                usernameCache.put(key, bankUser.getUser().getName());
            }
        }
        return usernameCache;
    }

    private static String createOriginatorKey(Integer bankId, String customerId, String userId) {
        // Concatenation turns a null bankId into "null"; for example bank 7, customer "C1", user
        // "U2" gives "7_C1_U2".
        StringBuilder sb = new StringBuilder(bankId + "");
        sb.append('_').append(customerId).append('_').append(userId);
        return sb.toString();
    }

    @Override
    public Image getImage(DsOrderDetails element, int columnIndex) {
        if (columnIndex == 0) {
            return Bank.getImage(element.getBank());
        } else if (columnIndex == 9) {
            // Column 9 is the state column; only orders that finished with an error get a warning
            // icon there.
            if (element.getState() == DsOrderDetails.State.FINISHED_ERROR) {
                return JFaceResources.getImage("dialog-warning.png");
            }
        }
        return null;
    }

    /**
     * Adds columns in the index order getUIText expects, reading display flags for the filename
     * and signature columns from the preference store.
     */
    public static void createColumns(DatabaseProvider<DsOrderDetails> tp) {
        EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
        boolean showFileName = store.getBoolean(PreferenceConstants.DS_SHOW_FILENAME);

        tp.addColumn(SWT.LEFT,  BankingApiMessages.getString("GeneralMessages.paymentTypeOrder"), "bank,fileType,orderId");
        tp.addColumn(SWT.LEFT,  BankingApiMessages.getString("GeneralMessages.fileName"), "filename", showFileName, !showFileName);
        tp.addColumn(SWT.LEFT,  BankingApiMessages.getString("GeneralMessages.submissionTime"), "submissionDate");
        tp.addColumn(SWT.LEFT,  BankingApiMessages.getString("GeneralMessages.customerID"), "customerId");
        tp.addColumn(SWT.LEFT,  GeneralTexts.DEFAULT.SUBMITTER, "userName");
        tp.addColumn(SWT.LEFT,  BankingApiMessages.getString("GeneralMessages.signatures"), "num_sig_required", store.getBoolean(PreferenceConstants.DS_SHOW_SIGNATURES),
                false);
        tp.addColumn(SWT.RIGHT,  BankingApiMessages.getString("GeneralMessages.amount"), "amount,datasize");
        tp.addColumn(SWT.LEFT,  BankingApiMessages.getString("GeneralMessages.executionDate"), null);

        // Time of the last signature, or the cancellation time for rejected orders
        boolean isRejected = false;
        // The heading of column 8 depends on the provider kind; providers of other classes always
        // get the last-signature heading.
        if (tp instanceof LocalDSContentProvider) {
            isRejected = ((LocalDSContentProvider) tp).isRejectedProvider;
        } else if (tp instanceof LocalDSTreeContentProvider) {
            isRejected = ((LocalDSTreeContentProvider) tp).isRejectedProvider;
        }
        tp.addColumn(SWT.LEFT, isRejected ? BankingApiMessages.getString("GeneralMessages.cancelledOn")
                : BankingApiMessages.getString("GeneralMessages.lastSignatureOn"), null);

        tp.addColumn(SWT.LEFT,  BankingApiMessages.getString("SendUtil.state.state"), "state");
    }

    @Override
    public void createColumns() {
        // Must be set before the static createColumns runs, since that method reads it to pick the
        // heading of column 8.
        isRejectedProvider = Sorting.Table.DS_REJECTED.equals(sortingTable);
        createColumns(this);
    }

    @Override
    public void changed(Bank bank, BankAction reason) {
        // Both deletion and change of a bank reload the table; other reasons are ignored.
        if (reason == BankAction.DELETED) {
            refreshTable();
        } else if (reason == BankAction.CHANGED) {
            refreshTable();
        }
    }

    public void refreshTable() {
        final Display display = PlatformUI.getWorkbench().getDisplay();
        // Queues the reload on the UI thread, so callers on background threads do not touch the
        // widgets directly.
        display.asyncExec(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private static String getStateString(DsOrderDetails order) {
        if (order == null || order.getState() == null) {
            return "";
        }
        DsOrderDetails.State state = order.getState();
        String errorCode = order.getErrorCode();
        return getStateString(state, errorCode);
    }

    public static String getStateString(DsOrderDetails.State state, String errorCode) {
        String error = null;
        if (errorCode != null) {
            // Codes starting with a digit are parsed as numeric result codes; all others are
            // treated as reason codes for a file upload.
            if (Character.isDigit(errorCode.charAt(0))) {
                error = Result.getInstance(Integer.valueOf(errorCode)).toString();
            } else {
                error = HAC30Entry.getReasonMessage(Locale.getDefault(), errorCode, HAC30Entry.Action.FILE_UPLOAD);
            }
        }
        return SendStateUtil.getStateFilterText(state, error, Locale.getDefault());
    }

    /**
     * Returns null when the order has no data file or opening it fails; the IOException is logged,
     * not thrown.
     */
    public static InputStream getDataFileInputStream(DsOrderDetails order) {
        try {
            File file = LocalDSUtil.getDataFile(order);
            if (file == null)
                return null;
            return Util.openInputStream(file);
        } catch (IOException e) {
            Activator.getDefault().getLog()
                    .log(new Status(Status.ERROR, "de.garvovio.banking.application", "Error opening input stream", e));
            return null;
        }
    }

    public static IFileStore getDataFileFromDs(Send order, BLLogger logger) {
        File file = LocalDSUtil.getDataFileFromDs(order, logger);
        if (file != null) {
            return EFS.getLocalFileSystem().fromLocalFile(file);
        }
        return null;
    }

    /**
     * Accepts a Boolean or a String, which parses as true only for "true" in any case; null and
     * any other type give false.
     */
    static boolean getBooleanFromValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return false;
    }

    @Override
    protected Query<DsOrderDetails> applyFilter(Query<DsOrderDetails> query) {
        // Without a filter the query is returned unchanged, so all loaded orders are shown.
        if (filter == null) {
            return query;
        }
        return query.where(filter.getDsSignedExpression());
    }

    public SendFilter getFilter() {
        return filter;
    }

    public void setVisible(boolean visible) {
        // Sets the inherited sortingSaved flag to the opposite of the visibility.
        this.sortingSaved = !visible;
    }

    public void setFilter(SendFilter filter) {
        this.filter = filter;
    }
}
