/*
 * Supplies labels, images, column layout and sorting for a tree of banks and their open orders.
 * The constructor installs a viewer comparator that puts Bank nodes ahead of order nodes and hands
 * order-to-order comparisons to a column-based comparator. sort() and header clicks choose which
 * Column that comparator uses. createColumns fixes the column order, and getColumnText, sort, the
 * amount column constant and setColumnWidths all depend on those indexes. Several columns read
 * cached per-order data only when the viewer's content provider is a DSContentProvider, and parent
 * banks are looked up in the shared DSContentProvider.PROVIDER.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseColumnProvider;
import de.garvovio.banking.core.BaseTreeViewLabelProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.TreeSortingHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.ds.api.DsUtil;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.ebics.PartnerUserInfo;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.OrderDetails4;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.CurrencyCode2;
import de.garvovio.ebics.ReplacedText;
import de.garvovio.ebics.UserIdElement;
import de.garvovio.gui.DataTableComparator;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeColumn;

public final class DSLabelProvider extends BaseTreeViewLabelProvider {

  /**
   * Placeholder user id: when a user id equals its value, the descriptions below show nothing for
   * it or leave the appended id out.
   */
  public static final UserIdElement UNKNOWN_USER = new UserIdElement("unknown");

  /**
   * Prefix that marks a ticket's first line as carrying no file name, in which case getFilename
   * returns null.
   */
  public static final String TICKET_NO_FILE_NAME = "====";

  /**
   * Enum order is only the comparator's key set. The displayed column order is set in
   * createColumns, so ordinals do not match column indexes: SIGNER is column 5 but the last
   * constant.
   */
  private enum Column {
    ORDER,
    FILENAME,
    TIMESTAMP,
    CUSTOMER_ID,
    USER,
    SIGNATURES,
    ADDITIONAL_ORDER_INFO,
    AMOUNT,
    SIZE,
    ORIGINATOR,
    EXECUTION_DATE,
    SIGNER
  }

  /**
   * Compares two orders by the currently selected Column. The AMOUNT, ORIGINATOR and
   * EXECUTION_DATE cases return 0 when their precondition on both elements is not met.
   */
  private final DataTableComparator<Column, BaseOrderInfo> dtComparator = new DataTableComparator<Column, BaseOrderInfo>(Column.values()) {

    private static final long serialVersionUID = 1L;

    @Override
    protected int compare(final BaseOrderInfo e1, final BaseOrderInfo e2, final Column column) {
      int retVal = 0;
      switch (column) {
        case ORDER:
          retVal = compareComparable(getOrder(e1), getOrder(e2));
          break;
        case FILENAME:
          retVal = compareComparable(getFilename(e1), getFilename(e2));
          break;
        case TIMESTAMP:
          retVal = compareComparable(e1.getOriginatorInfo().getTimestamp().getDate(), e2.getOriginatorInfo().getTimestamp().getDate());
          break;
        case CUSTOMER_ID:
          retVal = compareComparable(getCustomerId(e1), getCustomerId(e2));
          break;
        case USER:
          retVal = compareComparable(getOriginatorDescription(e1), getOriginatorDescription(e2));
          break;
        case SIGNATURES:
          // Compares the formatted signature text produced for column index 7, so the order
          // follows that string.
          retVal = getColumnText(e1, 7).compareTo(getColumnText(e2, 7));
          break;
        case ADDITIONAL_ORDER_INFO:
          // Passes null for orders without additional info instead of dereferencing it.
          retVal = compareComparable(e1.getAdditionalOrderInfo() != null ? (e1.getAdditionalOrderInfo().getValue()) : null, e2.getAdditionalOrderInfo() != null ? (e2.getAdditionalOrderInfo().getValue()) : null);
          break;
        case AMOUNT:
          // Only order details carry a total amount, so any other pair compares equal.
          if (e1 instanceof OrderDetails4 && e2 instanceof OrderDetails4) {
            OrderDetails4 ot1 = (OrderDetails4) e1;
            OrderDetails4 ot2 = (OrderDetails4) e2;
            // A missing total counts as zero, so an order without an amount sorts like 0.
            BigDecimal val1 = BigDecimal.ZERO;
            BigDecimal val2 = BigDecimal.ZERO;
            if (ot1.getTotalAmount() != null)
              val1 = ((OrderDetails4) e1).getTotalAmount().getValue();
            if (ot2.getTotalAmount() != null)
              val2 = ((OrderDetails4) e2).getTotalAmount().getValue();
            retVal = val1.compareTo(val2);
          }
          break;
        case SIZE:
          // Missing sizes count as 0, and the result is the plain difference: 300 and 1200 bytes
          // give -900.
          int size1 = 0;
          if (e1.getOrderDataSize() != null)
            size1 = e1.getOrderDataSize().asInt();

          int size2 = 0;
          if (e2.getOrderDataSize() != null)
            size2 = e2.getOrderDataSize().asInt();
          retVal = size1 - size2;
          break;
        case ORIGINATOR:
          if (e1 instanceof OrderDetails4 && e2 instanceof OrderDetails4) {
            // Missing first order info or party info falls back to the empty string, which sorts
            // before any non-empty originator.
            String orig1 = "";
            OrderDetails4 ot1 = (OrderDetails4) e1;
            if (ot1.getFirstOrderInfo() != null && ot1.getFirstOrderInfo().getOrderPartyInfo() != null)
              orig1 = ot1.getFirstOrderInfo().getOrderPartyInfo().getValue();
            String orig2 = "";
            OrderDetails4 ot2 = (OrderDetails4) e2;
            if (ot2.getFirstOrderInfo() != null && ot2.getFirstOrderInfo().getOrderPartyInfo() != null)
              orig2 = ot2.getFirstOrderInfo().getOrderPartyInfo().getValue();
            retVal = orig1.compareTo(orig2);
          }
          break;
        case EXECUTION_DATE:
          // Execution dates come from data cached by the content provider, so this case needs a
          // DSContentProvider and two order details. Only the first date of each list is compared.
          if ((viewer.getContentProvider() instanceof DSContentProvider) && e1 instanceof OrderDetails4 && e2 instanceof OrderDetails4) {
            DSContentProvider provider = (DSContentProvider) viewer.getContentProvider();
            final List<String> executionDates1 = DsUtil.getExecutionDates(provider.getCachedData(e1));
            final List<String> executionDates2 = DsUtil.getExecutionDates(provider.getCachedData(e2));
            retVal = compareComparable(getDate(executionDates1), 
                                       getDate(executionDates2));
          }
          break;
        case SIGNER:
          retVal = compareComparable(getSignerDescription(e1), getSignerDescription(e2));
          break;
        default:
          break;
      }
      return retVal;
    }
    
  };
    
  /**
   * Returns the parsed first execution date, or null when the list is null or empty.
   */
  private Date getDate(final List<String> executionDates) {
    if ((executionDates != null) && (executionDates.size() > 0)) {
      return DsUtil.getDate(executionDates.get(0));
    } else {
      return null;  
    }
  }

  private final ViewerComparator viewerComparator = new ViewerComparator() {

    // Rank 1 for banks, 2 for orders and 0 for anything else, so unknown elements come first and
    // banks precede orders.
    @Override
    public int category(Object element) {
      int category = 0;
      if (element instanceof Bank) {
        category = 1;
      } else if (element instanceof BaseOrderInfo) {
        category = 2;
      }
      return category;
    }

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
      int cat1 = category(e1);
      int cat2 = category(e2);
      // Elements of different kinds sort by rank alone: a bank (1) against an order (2) gives -1.
      if (cat1 != cat2)
        return cat1 - cat2;

      // Two banks, or two elements of another kind, compare equal here.
      if (e1 instanceof BaseOrderInfo && e2 instanceof BaseOrderInfo)
        return dtComparator.compare((BaseOrderInfo) e1, (BaseOrderInfo) e2);
      else
        return 0;
    }

  };

  /**
   * Index of the amount column in createColumns order. The drag-and-drop amount extractor uses it,
   * and it must stay in step with case 8 of getColumnText and sort.
   */
  private static final int columnIndexAmount = 8;

  /**
   * Tracks per-column availability, weight and default visibility, and persists sorting under the
   * DS_OPEN table key.
   */
  private BaseColumnProvider columnProvider = new BaseColumnProvider() {

    @Override
    public void updateSorting() {
      // Redraw stays off while the sorting is applied and the parent is laid out again, so the
      // intermediate states are not painted. It is turned back on at the end.
      viewer.getTree().setRedraw(false);
      DSLabelProvider.this.updateSorting(Sorting.Table.DS_OPEN);
      viewer.getTree().getParent().layout();
      // Reads back the stored sorting for the current user after it has been applied.
      final Sorting sorting = Sorting.getSorting(Util.getCurrentUser(), Sorting.Table.DS_OPEN);
      // a hidden sorting column (width 0) must not stay the sort column
      if (sorting.getSortingColumn() != null) {
        if (viewer.getTree().getColumn(sorting.getSortingColumn()).getWidth() == 0) {
          DSLabelProvider.this.setNoSortColumn();
        }
      }
      viewer.getTree().setRedraw(true);
    }

    @Override
    public void saveSorting() {
      // Stores the tree's current sorting under the same DS_OPEN key that updateSorting reads.
      TreeSortingHandler.saveSorting(Sorting.Table.DS_OPEN, viewer.getTree());
    }

    @Override
    public Sorting.Table getSortingTable() {
      return Sorting.Table.DS_OPEN;
    }

  };
  /**
   * Resolves display names for order types using the current user and the default locale.
   */
  private final PaymentTypeUtil paymentTypeUtil;

  public DSLabelProvider(final TreeViewer viewer) {
    // Tells the base class that column index 8 holds amounts.
    super(viewer, new DndUtil.AmountExtractor() {
      @Override
      public boolean isAmountColumn(final int column) {
        return column == columnIndexAmount;
      }
    });
    // All tree sorting then runs through the bank/order ranking and dtComparator.
    viewer.setComparator(viewerComparator);
    paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
  }

  @Override
  public void createColumns() {
    // Preferences decide which optional columns are available. The call order below fixes the
    // column indexes used everywhere else.
    final EclipseDatabasePreferenceStore prefs = Activator.getDefault().getPreferenceStore();
    boolean isFileNameEnabled = prefs.getBoolean(PreferenceConstants.DS_SHOW_FILENAME);

    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.paymentTypeOrder"), Column.ORDER);
    // With file names disabled, this column is unavailable and marked automatic, and
    // setColumnWidths skips automatic columns.
    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.fileName"), Column.FILENAME, isFileNameEnabled, !isFileNameEnabled);
    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.submissionTime"), Column.TIMESTAMP);
    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.customerID"), Column.CUSTOMER_ID);
    addColumn(SWT.LEFT, GeneralTexts.DEFAULT.SUBMITTER, Column.USER);
    addColumn(SWT.LEFT, GeneralTexts.DEFAULT.SIGNER, Column.SIGNER);
    // Registered but never available, so setColumnWidths forces this column's width to W0.
    addColumn(SWT.LEFT, GeneralTexts.DEFAULT.ADDITIONAL_INFORMATION_SINGULAR, Column.ADDITIONAL_ORDER_INFO, false, false);
    // Availability of the signatures column follows the preference, and it is never automatic.
    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.signatures"), Column.SIGNATURES, prefs.getBoolean(PreferenceConstants.DS_SHOW_SIGNATURES), false);
    addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.amount"), Column.AMOUNT);
    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.executionDate"), Column.EXECUTION_DATE);
    addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.fileSize"), Column.SIZE);
    addColumn(SWT.LEFT, GeneralMessages.getInstance(Locale.getDefault()).ORIGINATOR, Column.ORIGINATOR);

  }

  @Override
  protected void addColumn(final int style, final String text, final Object data) {
    addColumn(style, text, data, true, false);
  }

  private void addColumn(final int style, final String text, final Object data, final boolean isAvailable, final boolean isAutomatic) {
    // The handler is registered right before the tree column is created, so handler index i
    // matches tree column i.
    columnProvider.addColumnHandler(text, 1, isAvailable, isAutomatic);
    super.addColumn(style, text, data);
  }

  @Override
  public void sort(final Integer columnIndex, final boolean isAscending) {
    // A null index leaves the current sort column unchanged.
    if (columnIndex == null)
      return;
    // Maps the displayed column index to its Column; any other index leaves the sort column
    // unchanged.
    switch (columnIndex) {
      case 0:
        dtComparator.setSortColumn(Column.ORDER, isAscending);
        break;
      case 1:
        dtComparator.setSortColumn(Column.FILENAME, isAscending);
        break;
      case 2:
        dtComparator.setSortColumn(Column.TIMESTAMP, isAscending);
        break;
      case 3:
        dtComparator.setSortColumn(Column.CUSTOMER_ID, isAscending);
        break;
      case 4:
        dtComparator.setSortColumn(Column.USER, isAscending);
        break;
      case 5:
        dtComparator.setSortColumn(Column.SIGNER, isAscending);
        break;
      case 6:
        dtComparator.setSortColumn(Column.ADDITIONAL_ORDER_INFO, isAscending);
        break;
      case 7:
        dtComparator.setSortColumn(Column.SIGNATURES, isAscending);
        break;
      case 8:
        dtComparator.setSortColumn(Column.AMOUNT, isAscending);
        break;
      case 9:
        dtComparator.setSortColumn(Column.EXECUTION_DATE, isAscending);
        break;
      case 10:
        dtComparator.setSortColumn(Column.SIZE, isAscending);
        break;
      default:
        break;
    }
  }

  /**
   * Builds the cell text for a bank (its label, in column 0 only) or for an order. Every other
   * element or index yields null.
   */
  public String getColumnText(final Object element, final int columnIndex) {
    if (element instanceof Bank && columnIndex == 0)
      return super.getText(element);
    if (element instanceof BaseOrderInfo) {
      final BaseOrderInfo madOrderInfo = (BaseOrderInfo) element;
      switch (columnIndex) {
        case 0:
          return getOrder(madOrderInfo);
        case 1:
          return getFilename(madOrderInfo);
        case 2:
          // Formats the submission time with the default locale's date-time format.
          return DateFormat.getDateTimeInstance().format(madOrderInfo.getOriginatorInfo().getTimestamp().getDate());
        case 3:
          return getCustomerId(madOrderInfo);
        case 4:
          return getOriginatorDescription(madOrderInfo);
        case 5:
          // signers
          return getSignerDescription(madOrderInfo);
        case 6:
          return madOrderInfo.getAdditionalOrderInfo() != null ? (madOrderInfo.getAdditionalOrderInfo().getValue()) : "";
        case 7:
          // When the done count reaches or exceeds the required count, the total shown becomes
          // done plus one: 2 done of 2 required is formatted with 2 and 3.
          final int current = madOrderInfo.getSigningInfo().getNumSigDone();
          int total = madOrderInfo.getSigningInfo().getNumSigRequired();
          if (current >= total)
            total = current + 1;
          return MessageFormat.format(BankingApiMessages.getString("GeneralMessages.numsignature"), current, total);
        case 8:
          if (madOrderInfo instanceof OrderDetails4) {
            if (((OrderDetails4) madOrderInfo).getTotalAmount() != null) {
              final BigDecimal amoutValue = ((OrderDetails4) madOrderInfo).getTotalAmount().getValue();
              final CurrencyCode2 currency = ((OrderDetails4) madOrderInfo).getCurrency();
              // Without a currency code the amount is formatted with a null currency and 2 decimal
              // places.
              if (currency == null)
                return PaymentUtils.formatAmount(amoutValue, null, 2, Locale.getDefault());
              else {
                return PaymentUtils.formatAmount(amoutValue, Currency.getInstance(currency.getValue()), Locale.getDefault());
              }
            } else {
              return "";
            }
          } else
            return "";
        case 9:{
          // Execution dates exist only in the DSContentProvider cache. Several dates are joined
          // with three spaces.
          IContentProvider contentProvider = viewer.getContentProvider();
          if (contentProvider instanceof DSContentProvider) {
            final List<String> executionDates = DsUtil.getExecutionDates(((DSContentProvider) contentProvider).getCachedData(madOrderInfo));
            return StringUtils.getStringFromStringList(executionDates, "   ");
          } else  {
            return null;
          }
        }
        case 10:
          // Formats the order data size in bytes for the default locale.
          return de.garvovio.banking.api.Util.getFormattedSizeInBytes(madOrderInfo.getOrderDataSize().asLong(), Locale.getDefault());
        case 11:
          // The originator is the first order info's party value. It is null when absent or when
          // the element is not an order details object.
          if (madOrderInfo instanceof OrderDetails4) {
            if (((OrderDetails4) madOrderInfo).getFirstOrderInfo() != null && ((OrderDetails4) madOrderInfo).getFirstOrderInfo().getOrderPartyInfo() != null)
              return ((OrderDetails4) madOrderInfo).getFirstOrderInfo().getOrderPartyInfo().getValue();
            else
              return null;
          } else
            return null;
      }
    }
    return null;
  }

  @Override
  public Image getColumnImage(final Object element, final int columnIndex) {
    // Column 0 shows the bank's icon for banks and a registry image for orders ready to be signed.
    // All other cells have no image.
    if (element instanceof Bank && columnIndex == 0)
      return Bank.getImage((Bank) element);
    if (element instanceof BaseOrderInfo && columnIndex == 0 && ((BaseOrderInfo) element).getSigningInfo().isReadyToBeSigned())
      return JFaceResources.getImageRegistry().get("applications-graphics.png");
    return null;
  }

  @Override
  public void widgetDefaultSelected(SelectionEvent e) {
    // Header items carry their Column enum as data, set through addColumn. That column goes to
    // clickColumn, the header shows the comparator's resulting direction, and refresh makes the
    // viewer re-sort.
    final Item item = (Item) e.widget;
    dtComparator.clickColumn((Column) item.getData());
    setSortColumn((TreeColumn) item, dtComparator.isAscending());
    viewer.refresh();
  }
  
  private String getOrder(final BaseOrderInfo orderInfo) {
    // The parent bank comes from the static DSContentProvider.PROVIDER, not from the viewer's
    // content provider.
    Bank bankObject = (Bank) DSContentProvider.PROVIDER.getParent(orderInfo);
    if (bankObject == null) { // no parent bank: plain order type and order id
    	// For example, order type X with order id A123 gives X/A123.
    	return DSUtil.getGeneralizedOrderType(orderInfo) + "/" + orderInfo.getOrderID().getValue();
    }
    BankSettings bankSettings = bankObject.getBankSettings();
    // With a bank, its settings let paymentTypeUtil choose the overview name for the type and id.
    return paymentTypeUtil.getNameForDSOverview(bankSettings, DSUtil.getGeneralizedOrderType(orderInfo), orderInfo.getOrderID().getValue());
  }  

  private String getFilename(final BaseOrderInfo orderInfo) {
    // Returns "" when no display data is available and null when the first line starts with
    // TICKET_NO_FILE_NAME. Otherwise it returns the trimmed first line of a multi-line ticket, or
    // the whole ticket text when it has no line break.
    String filename = "";

    HvdResponseOrderData hvdResponseOrderData = null;
    final IContentProvider cp = viewer.getContentProvider();
    if (cp instanceof DSContentProvider)
      hvdResponseOrderData = ((DSContentProvider) cp).getData(orderInfo);
    
    if (hvdResponseOrderData != null) {
      filename = DsOpenOrder.getTicket(hvdResponseOrderData.getDisplayFile().getValue());
      // the first line of the ticket holds the file name
      if (filename.indexOf('\n') >= 0) {
        // For example, a ticket " report.xml \nmore" yields "report.xml".
        filename = filename.substring(0, filename.indexOf('\n')).trim();
        if (filename.startsWith(TICKET_NO_FILE_NAME))
          filename = null;
      }
    }
    
    return filename;
  }

  private String getCustomerId(final BaseOrderInfo orderInfo) {
    return orderInfo.getOriginatorInfo().getPartnerId().getValue();
  }

  /**
   * Prefers the provider's login name, then the originator's name, then the bare user id. An
   * unknown user id yields an empty string.
   */
  private String getOriginatorDescription(final BaseOrderInfo orderInfo) {
    final String partnerId = orderInfo.getOriginatorInfo().getPartnerId().getValue();
    final String userId = orderInfo.getOriginatorInfo().getUserId().getValue();
    final Bank bank = (Bank) DSContentProvider.PROVIDER.getParent(orderInfo);
    String userText = DSContentProvider.PROVIDER.getLoginName(partnerId, userId, bank); 
    if (userText != null) {
      // Login names matching SENDER_PATTERN are shown unchanged. Others get the user id appended,
      // so Sales with U1 becomes "Sales (U1)".
      if (DSUtil.SENDER_PATTERN.matcher(userText).matches()) {
        return userText;
      } else {
        return appendUserID(userText, userId);
      }
    } else {
    	final ReplacedText replacedText = orderInfo.getOriginatorInfo().getName6();
      if (replacedText != null && replacedText.getValue() != null && replacedText.getValue().length() > 0) {
        return appendUserID(replacedText.getValue(), userId);
      }
      if (UNKNOWN_USER.getValue().equals(userId))
        return "";
      return userId;
    }
  }
  
  /**
   * Leaves the text unchanged for a null or unknown user id; otherwise appends the id in
   * parentheses.
   */
  private String appendUserID(final String text, final String userId) {
    if (userId == null || UNKNOWN_USER.getValue().equals(userId))
      return text;
    return new StringBuilder(text).append(" (").append(userId).append(")").toString();
  }
  

  /**
   * Lists every signer except the submitter, matched by user key, separated by three spaces. Empty
   * descriptions are skipped, and an order with no signers gives an empty string.
   */
  private String getSignerDescription(final BaseOrderInfo orderInfo) {
    final String userPartnerId = orderInfo.getOriginatorInfo().getPartnerId().getValue();
    final String userId = orderInfo.getOriginatorInfo().getUserId().getValue();
    final Bank bank = (Bank) DSContentProvider.PROVIDER.getParent(orderInfo);
    // The submitter's key, used to leave the submitter out of the signer list.
    final String userKey = DSContentProvider.getUserKey(userPartnerId, userId, bank);
    
    List<PartnerUserInfo> signers = orderInfo.getSigners();
    if ((signers != null) && (signers.size() > 0)) {
      StringBuilder builder = new StringBuilder();
      for (PartnerUserInfo signer : signers) {
        String signerDescription = getSignerDescription(signer, userKey, bank);
        if (signerDescription != null && signerDescription.length() > 0) {
          if (builder.length() > 0) builder.append("   ");
          builder.append(signerDescription);
        }
      }
      return builder.toString();
    } else {
      return "";
    }
  }

  private String getSignerDescription(final PartnerUserInfo signer, final String userKey, final Bank bank) {
    final String signerUserPartnerId = signer.getPartnerId().getValue();
    final String signerUserId = signer.getUserId().getValue();
    // A signer with the submitter's key gets an empty description, which the caller drops.
    if (DSContentProvider.getUserKey(signerUserPartnerId, signerUserId, bank).equals(userKey)) {
      return "";
    } else {
      // Same fallback chain as for the submitter, but without the SENDER_PATTERN check.
      String userText = DSContentProvider.PROVIDER.getLoginName(signerUserPartnerId, signerUserId, bank); 
      if (userText != null) {
        return appendUserID(userText, signerUserId);
      } else {
      	final ReplacedText replacedText = signer.getUserName();
        if (replacedText != null && replacedText.getValue() != null && replacedText.getValue().length() > 0) {
          return appendUserID(replacedText.getValue(), signerUserId);
        }
        if (UNKNOWN_USER.getValue().equals(signerUserId))
          return "";
        return signerUserId;
      }
    }
  }

  @Override
  protected void setColumnWidths(Sorting sorting) {
    // Reuses a TreeColumnLayout already on the parent or installs a new one, then sets layout data
    // for each non-automatic column.
    tree.setHeaderVisible(true);
    tree.setLinesVisible(true);
    TreeColumnLayout columnLayout = null;
    if (viewer.getTree().getParent().getLayout() instanceof TreeColumnLayout)
      columnLayout = (TreeColumnLayout) viewer.getTree().getParent().getLayout();
    else
      columnLayout = new TreeColumnLayout();
    viewer.getTree().getParent().setLayout(columnLayout);

    String[] widths = null;
    // Saved sizes are used only when the saved column order has as many entries as the tree has
    // columns. Otherwise defaults are built as W plus the weight for visible columns (e.g. W1) and
    // W0 for hidden ones.
    if (sorting != null && sorting.getColumnOrder() != null &&
        viewer.getTree().getColumnCount() == sorting.getColumnOrder().length &&
        sorting.getColumnSizes() != null && sorting.getColumnSizes().length() > 0) {
      widths = sorting.getColumnSizes().split(",");
    } else {
      widths = new String[columnProvider.getNumberOfColumns()];
      for (int i = 0; i < widths.length; i++)
        widths[i] = columnProvider.isColumnVisibleByDefault(i)? "W" + columnProvider.getColumnWeight(i) : "W0";
    }
    TreeColumn[] columns = viewer.getTree().getColumns();
    for (int i = 0; i < widths.length; i++) {
      // Automatic columns, and entries beyond the tree's column count, keep their layout data
      // untouched.
      if (i < columns.length && !columnProvider.isColumnAutomatic(i)) {
        if (!columnProvider.isColumnAvailable(i))
          widths[i] = "W0";
        // Each entry is a one-letter kind followed by a number, parsed from the second character
        // on.
        int pixels = Integer.valueOf(widths[i].substring(1)).intValue();
        ColumnLayoutData colData;
        // A W entry with a non-zero number becomes weight data, so W1 gives weight 1. W0 and any
        // other prefix become fixed pixel data, so W0 gives a hidden 0-pixel column.
        if (widths[i].charAt(0) == 'W' && pixels != 0) {
          if (pixels == 0)
            colData = new ColumnWeightData(0, 0);
          else
            colData = new ColumnWeightData(pixels);
        } else
          colData = new ColumnPixelData(pixels);
        columnLayout.setColumnData(columns[i], colData);
        // Zero-width columns can be neither resized nor moved, so hidden columns stay hidden.
        columns[i].setResizable(pixels != 0);
        columns[i].setMoveable(pixels != 0);
      }
    }
  }

  /**
   * Exposes the column provider that holds availability, weights and persisted sorting.
   */
  protected BaseColumnProvider getColumnProvider() {
    return columnProvider;
  }

  @Override
  public void dispose() {
    super.dispose();
  }

}
