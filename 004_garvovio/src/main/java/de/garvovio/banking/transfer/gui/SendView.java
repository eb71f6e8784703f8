/*
 * Shows the current user's sent files in an Eclipse view, backed by a virtual table whose rows
 * come from a database query through one static DatabaseTableProvider. createPartControl reads the
 * display preferences, builds the provider with its column labels, images, colors and filter hook,
 * then wires the actions to the viewer's selection and to the global, menu and toolbar handlers.
 * Most actions cache the last selection in selectionChanged and act on it in run. Because the
 * provider is static, the static refresh can be called from other code such as SendItem and the
 * refresh action. RefreshJob fetches protocols and notifications for every ready bank in
 * background jobs.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.SendStateUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.SendFilterDialog;
import de.garvovio.banking.core.SimpleContentDescriptionHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SendFilter;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.banking.transfer.api.SendOrderHandler;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.core.CustomerProtocolSettingsHelper;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.banking.transfer.core.SendItemCanceller;
import de.garvovio.banking.transfer.core.StateColorHandler;
import de.garvovio.banking.transfer.core.StateImageHandler;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.io.Streams;
import de.garvovio.pdf.BLDocument;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import io.ebean.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Eclipse view showing the sent files
 */
public class SendView extends BLViewWithPermissionCheck implements BankChangedListener, IPropertyChangeListener {
  /**
   * Column positions in the table. They must match the order of the addColumn calls in
   * createColumns, because getText and getImage switch on these indices.
   */
  private static final int columnIndexOrderInfo = 0;
  private static final int columnIndexSendTime  = 1;
  private static final int columnIndexSubmitter = 2;
  private static final int columnIndexState     = 3;
  private static final int columnIndexAmount    = 4;
  private static final int columnIndexFileSize  = 5;
  private static final int columnIndexFileName  = 6;

  /**
   * 24 * 3600 * 1000 is 86,400,000, which still fits in an int before it is widened to long.
   */
  private static final long DAY_IN_MILLISECONDS = 24 * 3600 * 1000;

  public static final String ID = "de.garvovio.banking.application.SendView";

  /**
   * Keeps the view's content description in step with the selection. With rows selected it shows
   * the selection count and the selected amounts summed per currency. With nothing selected it
   * shows the row count, and the filter text too when a filter is set.
   */
  private class SendContentDescriptionHandler extends SimpleContentDescriptionHandler<Send> {
    private int countWithoutCurrency;
    /**
     * The TreeMap keeps currencies in sorted key order, so a selection with EUR and CHF amounts is
     * listed as "CHF, EUR".
     */
    Map<String, BigDecimal> sumsPerCurrency = new TreeMap<>();


    /**
     * Must be constructed after the viewer exists. The instance is not stored anywhere;
     * registering it as a selection listener is what keeps it alive.
     */
    SendContentDescriptionHandler(Class<Send> clazz) {
      super(clazz);
      viewer.addSelectionChangedListener(this);  // listen to selection changes to react on them
    }

    /**
     * Rebuilds the per-currency sums from scratch on every selection change. Sends with a null
     * amount are skipped entirely. Sends that have an amount but no currency are only counted, not
     * summed.
     */
    @Override
    protected void setSelectedCountMessage(int selectedElementsCount, IStructuredSelection selection) {
      sumsPerCurrency.clear();
      countWithoutCurrency = 0;
      // Example: selecting 100 EUR, 50 EUR and an amount with no currency gives sums {EUR=150} and
      // countWithoutCurrency=1. That takes the second message branch below with the arguments (3,
      // formatted 150 EUR, 1).
      for (Object selectedObject : selection) {
        if (selectedObject instanceof Send send) {
          if (send.getAmount() != null) {
            String currency = send.getCurrency();
            if (currency == null) {
              countWithoutCurrency++;
            }
            else {
              BigDecimal amountBefore = sumsPerCurrency.get(currency);
              if (amountBefore == null) {
                amountBefore = BigDecimal.ZERO;
              }
              BigDecimal amountNew = amountBefore.add(send.getAmount());
              sumsPerCurrency.put(currency, amountNew);
            }
          }
        }
      }

      StringBuilder sbTotalAmount = new StringBuilder();
      for (String currency: sumsPerCurrency.keySet()) {
        BigDecimal amount = sumsPerCurrency.get(currency);
        final String amountFormatted;
        if (currency == null) {
          amountFormatted = PaymentUtils.formatAmount(amount, (Currency) null, Locale.getDefault());
        } else {
          amountFormatted = PaymentUtils.formatAmount(amount, Currency.getInstance(currency), Locale.getDefault());
        }
        // Puts a comma between the currencies, but not before the first one.
        if (!sbTotalAmount.isEmpty()) {
          sbTotalAmount.append(", ");
        }
        sbTotalAmount.append(amountFormatted);
      }

      final String contentDescription;
      // When no selected send has both an amount and a currency, only the count is shown. This
      // holds even if countWithoutCurrency is greater than zero.
      if (sbTotalAmount.length() == 0) {
        contentDescription = MessageFormat.format(Messages.getString("SendView.countSelected"), selectedElementsCount);
      } else if (countWithoutCurrency > 0) {
        contentDescription = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.totalAmountInfoFilesCountNoAmout"), selectedElementsCount, sbTotalAmount, countWithoutCurrency);
      } else {
        contentDescription = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.totalAmountInfoFiles"), selectedElementsCount, sbTotalAmount);
      }
      setBLContentDescription(contentDescription);
    }

    @Override
    protected void setSelectedCountMessage(int selectedElementsCount) {
      setBLContentDescription(MessageFormat.format(Messages.getString("SendView.countSelected"), selectedElementsCount));
    }

    @Override
    protected void setCountMessage() {
      final String countString;
      if (filter != null) {
        countString = MessageFormat.format(Messages.getString("SendView.foundWithFilter"), PROVIDER.getTotalRowCount(), unfilteredCount, getFilterDescription());
      } else {
        countString = MessageFormat.format(Messages.getString("SendView.count"), PROVIDER.getTotalRowCount());
      }
      setBLContentDescription(countString);
    }

  }

  /**
   * Refreshes the table asynchronously if the view has been created
   */
  public static void refresh() {
     // PROVIDER stays null until createPartControl has run, so calls made before the view exists
     // are ignored. The refresh is posted to the UI thread, which lets background jobs call this
     // method.
     if (PROVIDER != null) {
       Display.getDefault().asyncExec(() -> PROVIDER.refresh());
     }
  }

  /**
   * Null when the user lacks permission, because createPartControl returns before creating it.
   * setFocus and dispose guard against that case.
   */
  private ExtendedTableViewer viewer;
  private Action filterToggle;
  private SendFilter filter;
  /**
   * Total row count before filtering. applyFilter writes it and setCountMessage reads it.
   */
  private int unfilteredCount;

  private PrintAccompanyingDocumentAction printAccompanyingDocumentAction;
  private CancelAction cancelAction;
  private PermissionChecker permissionChecker;
  /**
   * Both display flags are read from the preference store in createPartControl and updated in
   * propertyChange. The label provider reads them on every repaint.
   */
  private boolean displayColoredStates;
  private boolean displayExtendedState;

  private final StateColorHandler stateColorHandler = new StateColorHandler();

  private final PaymentTypeUtil paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());

  /**
   * Shared across the class so the static refresh can reach it. It is reassigned each time
   * createPartControl builds the table.
   */
  private static DatabaseTableProvider<Send> PROVIDER = null;
  
  static {
    // let SendItem trigger a refresh of this view
    SendItem.registerRefreshHandler(SendView::refresh);
  }

  /**
   * this view has no permissions if it can't view sent files
   */
  @Override
  protected final boolean hasPermission(User user) {
    // The view's controls are only built when the user may view sent files. See the guard at the
    // start of createPartControl.
    return PreferenceUtil.doAllowViewSentFiles(user);
  }

  @Override
  public void createPartControl(Composite parent) {
    // Without permission, the base class handles the parent. Nothing below is created and no
    // listeners are registered.
    if (!checkPermissionForView(parent)) {
      return;
    }

    EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
    // The preferences are loaded before the provider is built, because its label and color methods
    // read these flags.
    displayExtendedState = store.getBoolean(PreferenceConstants.DISPLAY_EXTENDED_STATE);
    displayColoredStates = store.getBoolean(PreferenceConstants.DISPLAY_COLORED_STATES);

    stateColorHandler.setDisplayExtendedState(displayExtendedState);

    Composite top = new Composite(parent, SWT.NONE);
    viewer = new ExtendedTableViewer(top, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION | SWT.VIRTUAL);

    // The amount extractor marks the amount column for the drag-and-drop helper.
    PROVIDER = new DatabaseTableProvider<>(viewer, Sorting.Table.SEND, new DndUtil.AmountExtractor() {

      @Override
      public boolean isAmountColumn(final int column) {
        return column == columnIndexAmount;
      }

    }) {

      public String getText(Send send, int columnIndex) {
        switch (columnIndex) {
          case columnIndexOrderInfo:
            return paymentTypeUtil.getNameForSendOverview(send);
          case columnIndexSendTime:
            return getFormattedDateTime(send.getSent());
          case columnIndexSubmitter:
            return send.getSender();
          case columnIndexState:
            // With the extended-state preference, the state text and the state image both come
            // from the extended variants.
            if (displayExtendedState) {
              return SendUtil.getExtendedState(send, Locale.getDefault());
            } else {
              // show normal text for state
              return SendUtil.convertSendState(send, Locale.getDefault());
            }
          case columnIndexAmount:
            return getFormattedAmount(send.getAmount(), send.getCurrency());
          case columnIndexFileSize:
            // A size of 0 is shown as an empty cell rather than as "0 bytes".
            if (send.getSize() == 0) {
              return "";
            } else {
              return de.garvovio.banking.api.Util.getFormattedSizeInBytes(send.getSize(), Locale.getDefault());
            }
          case columnIndexFileName:
            return send.getOrigFileName();
          default:
            return null;
        }
      }

      @Override
      public Image getImage(Send send, int columnIndex) {
        switch (columnIndex) {
          case columnIndexOrderInfo:
            return Bank.getImage(send.getBank());
          case columnIndexState:
            if (displayExtendedState) {
              return StateImageHandler.getExtendedStateImage(send);
            }
            return StateImageHandler.getStateImage(send);
        }
        // Only the order info and state columns carry an image.
        return null;
      }

      @Override
      public Color getBackground(Object element, int columnIndex) {
        // Returning null leaves the table's default colors in place, which is what happens when
        // colored states are switched off.
        if (!displayColoredStates || !(element instanceof Send)) {
          return null;
        }
        else {
          return stateColorHandler.getBackgroundColor((Send)element);
        }
      }

      @Override
      public Color getForeground(Object element, int columnIndex) {
        if (!displayColoredStates || !(element instanceof Send)) {
          return null;
        }
        else {
          return stateColorHandler.getForegroundColor((Send)element);
        }
      }
      
      public void createColumns() {
        // The third argument names the sort properties for each column. The first column sorts by
        // bank, order type, file type and order number together.
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.paymentTypeOrder"), "bank,orderType,fileType,orderNumber");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.sendingTime"), "sent");
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.SUBMITTER, "sender");
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.STATE, "state");
        addColumn(SWT.RIGHT, GeneralTexts.DEFAULT.AMOUNT, "amount");
        addColumn(SWT.RIGHT, GeneralTexts.DEFAULT.SIZE,   "file.size");
        addColumn(SWT.LEFT, BankingApiMessages.getString("SendUtil.state.origfilename"), "origFileName");
      }

      @Override
      protected Query<Send> applyFilter(final Query<Send> find) {
        // With no filter the query runs unchanged, and unfilteredCount is not updated.
        if (filter == null) {
          return find;
        }

        // Runs an extra count query before the filter expression is added, so the description can
        // show the unfiltered total.
        unfilteredCount = find.findCount();
        // A filter whose send expression is null restricts nothing, but it still makes the
        // description show filter text.
        if (filter.getSendExpression() == null) {
          return find;
        }
        else {
          return find.where(filter.getSendExpression());
        }
      }

    };

    viewer.setContentProvider(PROVIDER);
    // The input is a lazy query over the current user's sends. When salary sending is not allowed,
    // the second argument asks findSendByUser to treat salary files differently.
    viewer.setInput(getInput());


    // Makes the view reload its input when banks change. It is unregistered in dispose.
    Bank.registerListener(this);

    getSite().setSelectionProvider(viewer);

    permissionChecker = new PermissionChecker(getViewSite().getShell());

    cancelAction = new CancelAction();
    viewer.addSelectionChangedListener(cancelAction);
    // The cancel action also serves the workbench delete command. Its label switches between
    // cancel and delete depending on the selection.
    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), cancelAction);

    SendPropertiesAction propertiesAction = new SendPropertiesAction(getViewSite().getShell(), viewer, permissionChecker);
    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), propertiesAction);

    getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new RefreshAction());

    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {

      public void run() {
        viewer.selectAll();
      }
    });

    // open action
    OpenAction action = new OpenAction();
    viewer.addSelectionChangedListener(action);
    getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.OPEN.getId(), action);

    // print action (double-click)
    PrintReportAction printAction =  new PrintReportAction(permissionChecker);
    viewer.addSelectionChangedListener(printAction);
    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);
    // Double-clicking a row runs the same print action that is bound to the global print command.
    viewer.addDoubleClickListener((DoubleClickEvent event) -> {
      printAction.run();
    });


    // The toolbar toggle and the menu filter action both go through setFilter, which keeps the
    // toggle's checked state in sync.
    filterToggle = new FilterToggleAction();
    getViewSite().getActionBars().getMenuManager().add(new FilterAction());
    getViewSite().getActionBars().getToolBarManager().add(filterToggle);

    ConfigureColumnsAction.addTableActions(this, PROVIDER);
    
    // Created before createMenuManager runs below, because that method adds this instance to the
    // context menu.
    printAccompanyingDocumentAction = new PrintAccompanyingDocumentAction(printAction);
    viewer.addSelectionChangedListener(printAccompanyingDocumentAction);

    // Listens for the display and report preferences. It is removed again in dispose.
    store.addPropertyChangeListener(this);
    viewer.getControl().setMenu(createMenuManager().createContextMenu(viewer.getControl()));

    // Created last so that its listener sees the fully set up viewer.
    new SendContentDescriptionHandler(Send.class);
  }

  private Query<Send> getInput() {
    // The second argument is the negation of Util.sendSalaries().
    return Send.findSendByUser(Util.getCurrentUser(), !Util.sendSalaries());
  }

  /**
   * Builds the context menu. propertyChange calls it again when the report preference changes, and
   * each call creates fresh action instances and registers them with the viewer.
   */
  private MenuManager createMenuManager() {
    MenuManager mm = new MenuManager();

    // file actions
    SaveAsAction saveAsAction = new SaveAsAction();
    viewer.addSelectionChangedListener(saveAsAction);
    getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.SAVE_AS.getId(), saveAsAction);

    mm.add(MyActionFactory.SEND.create(getSite().getWorkbenchWindow()));

    mm.add(new Separator());

    mm.add(BLActionFactory.OPEN.create(getSite().getWorkbenchWindow()));
    mm.add(BLActionFactory.SAVE_AS.create(getSite().getWorkbenchWindow()));

    // Copy is served by the provider's own copy action, which copies the selected rows.
    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), PROVIDER.getCopyAction());
    mm.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
    mm.add(cancelAction);

    mm.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));

    mm.add(new Separator());

    // print actions
    ActionFactory.IWorkbenchAction printAction = ActionFactory.PRINT.create(getSite().getWorkbenchWindow());
    mm.add(printAction);
    // The extra report print entry is only added when the default locale's language is not
    // English.
    if (!Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
      PrintReportAction printReportAction = new PrintReportAction(printAction, permissionChecker);
      viewer.addSelectionChangedListener(printReportAction);
      mm.add(printReportAction);
    }

    mm.add(printAccompanyingDocumentAction);
    SendOverviewPrintAction summaryAction = new SendOverviewPrintAction();
    mm.add(summaryAction);
    viewer.addSelectionChangedListener(summaryAction);

    mm.add(new Separator());


    mm.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
    mm.add(new Separator());

    // properties
    mm.add(ActionFactory.PROPERTIES.create(getViewSite().getWorkbenchWindow()));
    mm.add(new ProtocolAction(viewer, permissionChecker));
    mm.add(new NotificationPrintAction(getViewSite().getShell(), viewer, permissionChecker));
    if (Util.allowStateUpdate()) {
      mm.add(new UpdateNotificationStateAction(viewer));
    }
    mm.add(new VopResultPrintAction(getViewSite().getShell(), viewer, permissionChecker));
    mm.add(new VopResultDisplayAction(getViewSite().getShell(), viewer));
    mm.add(new Separator());
    mm.add(new CallbackPropertiesAction(getSite().getShell(), viewer, permissionChecker));
    mm.add(new CallbackProtocolAction(viewer, permissionChecker));
    mm.add(new Separator());

    mm.add(new GroupMarker("additions"));    // marker
    // we do only add additional actions here if the preference is set
    if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SEND_REPORT_WITH_DETAILS)) {
      ExtendedTableViewer.loadContributedActions(this, viewer, ID, mm);
    }
    return mm;
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
   */
  public void propertyChange(PropertyChangeEvent event) {
    // Only three properties are handled here. Any other preference change is ignored.
    String property = event.getProperty();

    if (PreferenceConstants.SEND_REPORT_WITH_DETAILS.getId().equals(property)) {
      // Replaces the context menu so that contributed actions appear or disappear to match the new
      // setting.
      viewer.getControl().setMenu(createMenuManager().createContextMenu(viewer.getControl()));
    } else if (PreferenceConstants.DISPLAY_COLORED_STATES.getId().equals(property)) {
      displayColoredStates = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_COLORED_STATES);
      viewer.refresh();
    } else if (PreferenceConstants.DISPLAY_EXTENDED_STATE.getId().equals(property)) {
      displayExtendedState = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_EXTENDED_STATE);
      // The color handler also depends on the extended-state flag, so it is updated before the
      // viewer redraws.
      stateColorHandler.setDisplayExtendedState(displayExtendedState);
      viewer.refresh();
    }
  }

  /**
   * Prints one PDF with a ticket page for each selected send that has a file. The constructor
   * takes the print action but does not use it.
   */
  private class PrintAccompanyingDocumentAction extends Action implements ISelectionChangedListener {
    private IStructuredSelection selection = null;

    public PrintAccompanyingDocumentAction(PrintReportAction printAction) {
      super();
      setText(Messages.getString("SendView.print.ticket"));
      setEnabled(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void selectionChanged(SelectionChangedEvent event) {
      // Enabled as soon as any selected Send has a sender. Sends without a file are still skipped
      // in run.
      selection = (IStructuredSelection)event.getSelection();
      for (Object object : selection) {
        if (object instanceof Send) {
          if (((Send)object).getSender() != null) {
            setEnabled(true);
            return;
          }
        }
      }
      setEnabled(false);
    }

    @Override
    public void run() {
      File file = null;
      FileOutputStream fileoutputstream = null;
      BLDocument document = null;
      List<Send> listSend = new ArrayList<>();
      List<SendItem> lSendItems = new ArrayList<>();
      // Only sends with an attached file become SendItems. listSend and lSendItems stay parallel.
      for (Object object : selection) {
        if (object instanceof Send) {
          Send send = (Send) object;
          if (send.getFile() != null) {
            SendItem item = new SendItem(send);
            lSendItems.add(item);
            listSend.add((Send) object);
          }
        }
      }

      // The account permission check runs once for all collected sends. If it fails, nothing is
      // printed.
      if (permissionChecker != null && listSend.size() > 0 && !permissionChecker.hasAccountPermissions(listSend)) {
        return;
      }

      for (SendItem item : lSendItems) {
        try {
          // The first item opens the temporary PDF, named after that item's bank. Each later item
          // starts a new page in the same document.
          if (document == null) {
            file = Util.createTempFile(StringUtils.convertToValidFileName(item.getBank().getName()), ".pdf");
            fileoutputstream = new FileOutputStream(file);
            document = PrintReportAction.startPrintTicket(fileoutputstream, Locale.getDefault());
          } else {
            document.newPage();
          }
          PrintReportAction.addTicket(document, item, Locale.getDefault());
        } catch (Exception e) {
          Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", IStatus.OK, "Error when printing status report", e));
        }
      }

      // document stays null when no selected send had a file or when opening the first page
      // failed. In that case only a warning is shown.
      if (document != null) {
        try {
            // The document is closed before the stream so the PDF is complete on disk before it is
            // sent to the printer.
            document.close();
            fileoutputstream.close();
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }
        Util.printPDF(file.getAbsolutePath());
      } else {
        MessageDialog.openWarning(null, "No document created", "No document created, maybe no file available");
      }
    }
  }

  /**
   * At most one of orderToDelete and orderToCancel is set, and only for a single selected Send.
   * run acts on whichever one is set.
   */
  private class CancelAction extends Action implements ISelectionChangedListener {
    Send orderToDelete = null;
    Send orderToCancel = null;

    public CancelAction() {
      super();
      setText(GeneralTexts.DEFAULT.CANCEL);
      setEnabled(false);
      setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
      setActionDefinitionId(ActionFactory.DELETE.getCommandId());
    }

    @Override
    public void run() {
      // Deleting asks for confirmation first, showing the original send type and the order number.
      if (orderToDelete != null) {
        if (permissionChecker != null && !permissionChecker.hasAccountPermissions(orderToDelete)) {
          return;
        }
        String message = MessageFormat.format(Messages.getString("SendView.delete.message"), orderToDelete.getOriginalSendType() + " " + orderToDelete.getOrderNumber());
        if (MessageDialog.openQuestion(getSite().getShell(), Messages.getString("SendView.delete.title"), message)) {
          List<Send> send = new ArrayList<>();
          send.add(orderToDelete);
          SendOrderHandler.delete(send);
        }
      }
      else if (orderToCancel != null) {
        if (permissionChecker != null && !permissionChecker.hasAccountPermissions(orderToCancel)) {
          return;
        }
        // Cancelling is delegated to SendItemCanceller. Its dialog opens only when canCancel
        // agrees.
        SendItem itemToCancel = new SendItem(orderToCancel);
        SendItemCanceller canceller = new SendItemCanceller(itemToCancel);
        if (canceller.canCancel()) {
          canceller.openCancelDialog(getViewSite().getShell()).open();
        }
      }
    }


    @Override
    public void selectionChanged(SelectionChangedEvent event) {
      // reset cancel/delete
      orderToDelete = null;
      orderToCancel = null;
      // disable by default and overwrite with more necessary information
      this.setEnabled(false);
      this.setText(GeneralTexts.DEFAULT.CANCEL);

      IStructuredSelection selection = (IStructuredSelection)event.getSelection();

      if (selection.size() == 1 && selection.getFirstElement() instanceof Send) {
        Send toCheck = (Send)selection.getFirstElement();
        Send.State sendState = toCheck.getState();
        // The deletable state is checked first. A send that is both deletable and cancellable is
        // therefore offered for deletion, with the label changed to delete.
        if (SendUtil.isDeletableState(sendState)) {
          // delete
          orderToDelete = toCheck;
          this.setEnabled(true);
          this.setText(GeneralTexts.DEFAULT.DELETE);
        }
        else if (SendUtil.isCancellableState(sendState) && Bank.getBank(toCheck.getBank()).isReady()) {
          // order is cancelable only if bank is ready
          this.orderToCancel = toCheck;
          this.setEnabled(true);
        }
      }
    }
  }

  /**
   * Opens the data of each selected send with the system's default program, by way of a temporary
   * copy.
   */
  private class OpenAction extends Action implements ISelectionChangedListener {

    IStructuredSelection selection = null;

    public OpenAction() {
      super();
      setEnabled(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
      List<Send> send = new ArrayList<>();
      // Non-Send elements in the selection are ignored.
      for (Object object : selection) {
        if (object instanceof Send) {
          send.add((Send) object);
        }
      }

      if (permissionChecker != null && send.size() > 0 && !permissionChecker.hasAccountPermissions(send)) {
        return;
      }

      for (Send item : send) {
        if (item.getFile() != null) {
          // Salary files are only opened when the user may display salaries.
          if (Util.displaySalaries() || !item.isWithSalaries()) {
            try {
              SendItem sendItem = new SendItem(item);
              // The temporary file is named after the order id, with no suffix given.
              File file = Util.createTempFile(sendItem.getOrderId(), null);
              Streams.copy(Util.openInputStream(sendItem.getDataFile(), 0, null), new FileOutputStream(file));
              Util.openFile(file.getAbsolutePath());
            } catch (Exception e) {
              // An exception stops the loop, so later items are not opened.
              throw new RuntimeException(e);
            }
          }
        }
      }
    }

    @Override
    @SuppressWarnings({ "unchecked" })
    public void selectionChanged(SelectionChangedEvent event) {
      selection = (IStructuredSelection)event.getSelection();
      for (Object object : selection) {
        if (object instanceof Send) {
          // Enabled if any selected Send has both a sender and a file.
          if (((Send)object).getSender() != null && ((Send)object).getFile() != null) {
            this.setEnabled(true);
            return;
          }
        }
      }
      this.setEnabled(false);
    }
  }

  /**
   * Background job that, for each ready bank, schedules a customer protocol download and a
   * notification download for each configured fetch type. It then waits for all of them.
   */
  public static class RefreshJob extends org.eclipse.core.runtime.jobs.Job {

    public RefreshJob() {
      super(Messages.getString("PTKJob.title.refresh"));
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor
     * )
     */
    protected IStatus run(IProgressMonitor monitor) {

      // run all these jobs in the same group
      List<Job> bankDownloadJobs = new ArrayList<>();

      List<Bank> banks = new ArrayList<>();
      for (Bank bank : Bank.getBanks()) {
        if (bank.isReady()) {
          banks.add(bank);
        }
      }

      // All the download jobs report into one shared progress group.
      IProgressMonitor progressGroup = getJobManager().createProgressGroup();

      try {
        progressGroup.beginTask(Messages.getString("PTKJob.title.refresh"), banks.size());
        for (Bank bank : banks) {
          // a) PTK
          Date lastFetchDate = CustomerProtocolSettingsHelper.getLastProtocolFetchDate(bank.getBankSettings());
          if (lastFetchDate == null) {
            // Without a previous fetch date, the protocol is fetched from today.
            lastFetchDate = new Date();
          } else {
            // do not fetch further back than the configured maximum interval
            Date oldestPTKFromDate = getOldestPTKFromDate();
            // Example: with a maximum interval of 30 days and a last fetch 45 days ago, the start
            // date is moved forward to 30 days ago.
            if (oldestPTKFromDate.after(lastFetchDate)) {
              lastFetchDate = oldestPTKFromDate;
            }
          }

          PTKJob fetchJob = new PTKJob(bank, new YYMMDD(lastFetchDate.getTime()));
          fetchJob.setProgressGroup(progressGroup, 1);
          fetchJob.schedule();
          bankDownloadJobs.add(fetchJob);

          // b) Notifications
          NotificationSettings notificationSettings = NotificationSettings.getForBank(bank.getBankSettings());
          List<String> fetchTypes = notificationSettings.getFetchTypes(bank.getBankUser(), Util.isBundesbankClient());
          // No notification jobs are scheduled when the bank has no fetch types.
          if (fetchTypes != null && fetchTypes.size() > 0) {
              // fetch all notifications for selected fetch types
            YYMMDD lastNotificationDate = notificationSettings.getLastFetchDate();
            CmBank.FetchMode fetchMode = notificationSettings.getFetchMode();
            // One job per fetch type. All of them share the bank's last notification date and
            // fetch mode.
            for (String fetchType : fetchTypes) {
              NotificationFetchJob notificationFetchJob = new NotificationFetchJob(bank, fetchType, fetchMode, lastNotificationDate);
              notificationFetchJob.setProgressGroup(progressGroup, 1);
              notificationFetchJob.schedule();
              bankDownloadJobs.add(notificationFetchJob);
            }
          }
        }

        // join keeps this job running until every download job has ended.
        for (Job job : bankDownloadJobs) {

          job.join();
        }
      } catch (InterruptedException e) {
        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", IStatus.OK, "InterruptedException", e));
      } finally {
        progressGroup.done();
      }
      return Status.OK_STATUS;
    }

    private Date getOldestPTKFromDate() {
      // getInt returns an int, but multiplying it by the long constant is done in long arithmetic.
      // Thirty days gives 2,592,000,000 ms, which is above the int range.
      long interval = Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.MAX_PTK_INTERVAL) * DAY_IN_MILLISECONDS;
      return new Date(System.currentTimeMillis() - interval);
    }
  }

  /**
   * Refresh action that reloads the view and fetches protocols and notifications for each ready bank
   */
  public static class RefreshAction extends Action {

    @Override
    public void run() {
      // Reloads the table from the database right away, then starts the user-visible download job.
      SendView.refresh();
      Job job = new RefreshJob();
      job.setUser(true);
      job.schedule();
    }
  }

  /**
   * Saves the data file of the single selected send to a path the user chooses.
   */
  private class SaveAsAction extends Action implements ISelectionChangedListener {

    Send item;
    IFileStore dataFile;

    public SaveAsAction() {
      super();
      setEnabled(false);
    }

    @Override
    public void run() {
      // item is the send stored by the last selectionChanged that enabled this action.
      if (permissionChecker != null && !permissionChecker.hasAccountPermissions(item)) {
        return;
      }

      FileDialog fd = new FileDialog(getSite().getShell(), SWT.SAVE);
      String filename = fd.open();
      // A null filename means the dialog was cancelled.
      if (filename != null) {
        File file = new File(filename);
        // An existing file is only overwritten after the user confirms.
        if (file.exists()) {
          if (!MessageDialog.openQuestion(getSite().getShell(),
              BankingApiMessages.getString("GeneralMessages.fileAlreadyExists"),
              MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileOverwriteQuestion"), filename))) {
            return;
          }
        }
        try {
          // copy the file while showing a busy cursor
          PlatformUI.getWorkbench().getProgressService().busyCursorWhile(monitor -> {
            try {
              // no progress monitor available
              Streams.copy(Util.openInputStream(dataFile, 0, null), Files.newOutputStream(file.toPath()));
            }
            catch (Exception e1) {
              // busyCursorWhile only accepts InvocationTargetException and InterruptedException.
              // Any copy error is therefore wrapped and reported by the catch below.
              throw new InvocationTargetException(e1);
            }
          });
        }
        catch (Exception e1) {
          String message = e1.toString();
          if (message == null) {
            message = BankingApiMessages.getString("GeneralMessages.unknownError");
          }
          MessageDialog.openError(getSite().getShell(),
              BankingApiMessages.getString("GeneralMessages.error"),
              MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileNotWrittenMessage"), message));
        }
      }
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void selectionChanged(SelectionChangedEvent event) {
      IStructuredSelection selection = (IStructuredSelection)event.getSelection();
      // Enabled only for exactly one selected element.
      if (selection.isEmpty() || selection.size() > 1) {
        setEnabled(false);
      } else {
        item = (Send) selection.getFirstElement();
        dataFile = null;
        // A data file is only looked up when the send has a file and salary rules allow it.
        // Otherwise the action stays disabled.
        if (item.getFile() != null && (Util.displaySalaries() || !item.isWithSalaries())) {
          dataFile = SendItem.getDataFile(item);
        }
        setEnabled(dataFile != null);
      }
    }
  }

  @Override
  public void setFocus() {
    if (hasPermissionForView()) {
      viewer.getControl().setFocus();
    }
  }

  @Override
  public void changed(Bank bank, BankChangedListener.BankAction action) {
    // Only changed, imported or deleted banks reload the input. The reload is posted to the UI
    // thread and rebuilds the query.
    if (action == BankChangedListener.BankAction.CHANGED || action == BankChangedListener.BankAction.IMPORTED || action == BankChangedListener.BankAction.DELETED) {
      Display.getDefault().asyncExec(() -> viewer.setInput(getInput()));
    }
  }

  @Override
  public void dispose() {
    // Colors are released in every case. The listeners are removed only when permission was
    // granted, because only then did createPartControl register them.
    if (stateColorHandler != null) {
      stateColorHandler.disposeColors();
    }
    if (hasPermissionForView()) {
      Bank.unregisterListener(this);
      Activator.getDefault().getPreferenceStore().removePropertyChangeListener(this);
    }
  }

  /**
   * A null filter clears filtering. The refresh reruns the query through applyFilter, and the
   * toggle's checked state then follows whether a filter is active.
   */
  private void setFilter(SendFilter filter) {
    this.filter = filter;
    PROVIDER.refresh();
    filterToggle.setChecked(filter != null);
  }

  private class FilterToggleAction extends Action {

    public FilterToggleAction() {
      super(BankingApiMessages.getString("Filter.sent.title"), IAction.AS_CHECK_BOX);
      setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png"));
    }

    @Override
    public void run() {
      // When checked, the toggle opens the filter dialog. Cancelling it passes null, which clears
      // the filter and unchecks the toggle again.
      if (isChecked()) {
        SendFilterDialog selectFilterDialog = createSendFilterDialog();
        SendFilter filter = null;
        if (selectFilterDialog.open() == Dialog.OK) {
          filter = selectFilterDialog.getFilter();
        }
        setFilter(filter);
      } else {
        // Unchecking the toggle removes the filter without opening the dialog.
        setFilter(null);
      }
    }
  }

  private SendFilterDialog createSendFilterDialog() {
    return new SendFilterDialog(getSite().getShell(), Activator.getDefault().getDialogSettings(), false);
  }

  /**
   * Menu entry that always opens the filter dialog. Cancelling the dialog clears any active
   * filter.
   */
  public class FilterAction extends Action {

    public FilterAction() {
      super();
      setText(BankingApiMessages.getString("Filter.sent.title"));
      setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png"));
    }

    @Override
    public void run() {
      SendFilter filter = null;
      SendFilterDialog filterDialog = createSendFilterDialog();
      if (filterDialog.open() == Dialog.OK) {
        filter = filterDialog.getFilter();
      }
      setFilter(filter);
    }
  }

  /**
   * Builds a readable summary of the active filter for the content description, and returns an
   * empty string when no filter is set. addPrefix records whether a criterion has already been
   * written, so the FilterDialog helpers can insert a separator before the next one.
   */
  private String getFilterDescription() {
    StringBuffer text = new StringBuffer();
    Locale locale = Locale.getDefault();
    boolean addPrefix = false;
    if (filter != null) {
      // Bank, account and each value after the comparator are put in quotes. For example, a bank
      // filter adds the bank label followed by the bank's display name in quotes.
      if (filter.getBank() != null) {
        addPrefix = true;
        text.append(BankingApiMessages.getString(locale, "GeneralMessages.bank"));
        text.append(" \"");
        text.append(filter.getBank().getDisplayName());
        text.append("\"");
      }
      if (filter.getAccount() != null) {
        addPrefix = FilterDialog.addPrefix(text, addPrefix);
        text.append(BankingApiMessages.getString(locale, "GeneralMessages.account"));
        text.append(" \"");
        text.append(filter.getAccount().getName());
        text.append("\"");
      }

      if (filter.getPmtType() != null) {
        addPrefix = FilterDialog.addPrefix(text, addPrefix);
        text.append(BankingApiMessages.getString(locale, "GeneralMessages.paymentType"));
        text.append(" ");
        // Any comparator other than UNEQUAL, including null, is shown as "is equal".
        if (FilterComparator.PaymentType.UNEQUAL.equals(filter.getPmtTypeComparator())) {
          text.append(BankingApiMessages.getString(locale, "GeneralMessages.isUnequal"));
        } else {
          text.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual"));
        }
        text.append(" \"");
        text.append(PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), filter.getPmtType()));        text.append("\"");
      }

      // These helpers append text only for criteria that are set, and they return the updated
      // addPrefix flag.
      addPrefix = FilterDialog.addTextDescription(text, addPrefix, BankingApiMessages.getString(locale, "GeneralMessages.orderType"), filter.getOrderTypeComparator(), filter.getOrderType(), locale);
      addPrefix = FilterDialog.addTextDescription(text, addPrefix, BankingApiMessages.getString(locale, "GeneralMessages.orderNumber"), filter.getOrderNumberComparator(), filter.getOrderNumber(), locale);
      addPrefix = FilterDialog.addTextDescription(text, addPrefix, BankingApiMessages.getString(locale, "GeneralMessages.submitter"), filter.getSenderComparator(), filter.getSender(), locale);
      if (filter.getSendState() != null) {
        addPrefix = FilterDialog.addPrefix(text, addPrefix);
        text.append(BankingApiMessages.getString(locale, "GeneralMessages.state"));
        text.append(" ");
        if (FilterComparator.SendState.UNEQUAL.equals(filter.getOrderStateComparator())) {
          text.append(BankingApiMessages.getString(locale, "GeneralMessages.isUnequal"));
        } else {
          text.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual"));
        }
        text.append(" \"");
        text.append(SendStateUtil.getStateFilterText(filter.getSendState(), Locale.getDefault()));
        text.append("\"");
      }

      addPrefix = FilterDialog.addDateDescription(text, addPrefix, BankingApiMessages.getString(locale, "GeneralMessages.transferDate"), filter.getDateComparator(), filter.getFromDate(),
          filter.getToDate(), locale);
      // The amount range comes last, so its returned flag is not needed.
      FilterDialog.addAmountDescription(text, addPrefix, filter.getAmountComparator(), filter.getFromAmount(), filter.getToAmount(), locale);
    }
    return text.toString();
  }

}
