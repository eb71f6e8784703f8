/*
 * Shows the current user's fetched files in a virtual, sortable and filterable table, with actions
 * to open, print, save, copy, delete and post-process them. createPartControl first checks the
 * permission. It then builds a DatabaseTableProvider, stores it in a static field and feeds the
 * viewer a query of fetches for the user's banks, newest first. Selection-driven actions are
 * registered as global handlers and in a context menu. The static provider is shared by refresh(),
 * the bank-deleted listener and setFilter, and refresh() does nothing until a view has created it.
 * The filter and the unfiltered count set during querying are read back to build the row-count
 * description.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.SimpleContentDescriptionHandler;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.FetchFilter;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.transfer.api.FetchDeleteHandler;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.io.Streams;

import io.ebean.Expression;
import io.ebean.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

/**
 * ViewPart for fetched files
 *
 */
public class FetchView extends BLViewWithPermissionCheck {

  public static final String ID = "de.garvovio.banking.application.FetchView";

  /**
   * Static so that the static refresh() and the bank listener can reach it; each createPartControl
   * overwrites it, so only the most recently created table is refreshed.
   */
  private static DatabaseTableProvider<Fetch> PROVIDER;
  private ExtendedTableViewer viewer;
  private FetchFilter filterVO;
  /**
   * Row count before the filter expression is applied, set in applyFilter only while a filter is
   * active and read only when filterVO is non-null.
   */
  private int unfilteredCount;

  static {
    // Registered once when the class loads, so the table is reloaded after any bank deletion even
    // before a view exists; refresh() then simply finds no provider.
    Bank.registerListener((bank, action) -> {
      if (BankChangedListener.BankAction.DELETED.equals(action)) {
        refresh();
      }
    });
  }

  public static void refresh() {
    if (PROVIDER != null) {
      // Callers include the delete runnable and the bank listener, which may run off the UI
      // thread, so the reload is posted to the display thread.
      Display.getDefault().asyncExec(() -> PROVIDER.refresh());
    }
  }

  @Override
  protected final boolean hasPermission(User currentUser) {
    return PreferenceUtil.doAllowViewFetchedFiles(currentUser);
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets.Composite)
   */
  @Override
  public void createPartControl(Composite parent) {

    // Without permission no viewer or provider is built, so viewer stays null; setFocus guards
    // against that.
    if (!checkPermissionForView(parent)) {
      return;
    }
    Composite composite = new Composite(parent, SWT.NONE);
    // VIRTUAL creates rows lazily as they scroll into view; MULTI lets delete, open and print act
    // on several fetches at once.
    viewer = new ExtendedTableViewer(composite,
        SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.VIRTUAL);
    PROVIDER = new DatabaseTableProvider<Fetch>(viewer, Sorting.Table.FETCH) {

      @Override
      public String getText(Fetch element, int column) {
        // Column indices follow the order of addColumn calls in createColumns: order, fetch time,
        // user, size.
        switch (column) {
          case 0: {
            String orderType = getFetchDescrption(element);
            // The date range is appended only when both dates are set; if either is missing, only
            // the description is shown.
            return element.getFromDate() != null && element.getToDate() != null ? MessageFormat
                .format("{0} ({1, date} - {2, date})", orderType, element.getFromDate(),
                    element.getToDate()) : orderType;
          }

          case 1:
            return element.getFetched() != null ? getFormattedDateTime(element.getFetched()) : "";

          case 2:
            return element.getFetcher() != null ? element.getFetcher() : "";

          case 3:
            return Util.getFormattedSizeInBytes(element.getSize(), Locale.getDefault());

          default:
            return null;
        }
      }

      // A BTF fetch type is looked up by its handler key, any other type by its raw value. A
      // lookup result starting with "!" is treated as "no message", and the order type description
      // of the bank is used instead. If that is unusable, the bare key is returned without the " -
      // type" suffix; otherwise the full fetch type is appended.
      private String getFetchDescrption(Fetch element) {
        boolean known = BtfFormatter.isBtf(element.getFetchType());
        String fetchType = known ? BtfFormatter.getHandlerKey(element.getFetchType())
            : element.getFetchType();
        String result = Messages.getString("FetchView.type." + fetchType);
        // no message for this type, fall back to the order type description
        if (result.startsWith("!")) {
          OrderType orderType = OrderType.findOrderType(element.getBank(),
              OrderType.TransferType.FETCH, element.getOrderType(),
              element.getFileType());
          if (orderType == null || orderType.getDescription() == null
              || orderType.getDescription().equals("")
              || orderType.getDescription().equals(fetchType) && !known) {
            return fetchType;
          }
          result = orderType.getDescription();
        }
        return result + " - " + element.getFetchType();
      }

      @Override
      public String getToolTip(Fetch element) {
        return element.getError();
      }


      @Override
      public Image getImage(Fetch element, int column) {
        if (column == 0) {
          return getBankIcon(element.getBank());
        } else if (column == 1) {
          // A warning icon in the fetch-time column marks fetches whose error text, also shown as
          // tooltip, is set.
          return element.getError() != null ? JFaceResources.getImage("dialog-warning.png") : null;
        } else {
          return null;
        }
      }

      @Override
      public void createColumns() {
        // The third argument is the comma-separated sort properties used when the column header is
        // clicked, e.g. fetch time sorts by fetched, then orderType, then fileType.
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.order"),
            "orderType,fileType,fetched");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.fetchTime"),
            "fetched,orderType,fileType");
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.USER, "fetcher,fetched");
        addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.size"), "file.size");
      }

      @Override
      protected Query<Fetch> applyFilter(Query<Fetch> query) {
        if (filterVO == null) {
          return query;
        } else {
          // Counted before the where clause is added, so the description can report "n of m"; this
          // costs one extra count query per reload while a filter is active.
          unfilteredCount = query.findCount();
          Expression expr = filterVO.getExpression();
          return expr == null ? query : query.where(expr);
        }
      }

    };

    // The same query is rebuilt by the refresh handler below; both must be changed together.
    viewer.setInput(DB.find(Fetch.class)
        .where()
        .in("bank", BankSettings.findBanksForUser(
            de.garvovio.banking.core.Util.getCurrentUser()))
        .order("fetched DESC").query());

    getSite().setSelectionProvider(viewer);

    // configure global action handler for select all (ctrl+a)
    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(),
        new Action() {

          @Override
          public void run() {
            viewer.selectAll();
          }
        });
    // Selection-listening actions enable themselves only for a non-empty selection; as global
    // handlers they serve the workbench menu items created below.
    DeleteAction deleteAction = new DeleteAction();
    viewer.addSelectionChangedListener(deleteAction);
    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
    // refresh action
    getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(),
        new Action() {
      @Override
      public void run() {
        // Rebuilding the input re-reads the user's banks, which PROVIDER.refresh() alone does not.
        viewer.setInput(DB.find(Fetch.class)
            .where()
            .in("bank", BankSettings.findBanksForUser(
                de.garvovio.banking.core.Util.getCurrentUser()))
            .order("fetched DESC").query());

      }
    });
    OpenAction openAction = new OpenAction();
    viewer.addSelectionChangedListener(openAction);
    getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.OPEN.getId(), openAction);
    // A double-click runs the same action as the open command.
    viewer.addDoubleClickListener(e -> openAction.run());
    PrintFileAction printAction = new PrintFileAction();
    viewer.addSelectionChangedListener(printAction);
    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);

    // context menu
    MenuManager menuMgr = new MenuManager();
    menuMgr.add(MyActionFactory.FETCH.create(getSite().getWorkbenchWindow()));
    menuMgr.add(new Separator());
    menuMgr.add(BLActionFactory.OPEN.create(getSite().getWorkbenchWindow()));
    menuMgr.add(new Separator());
    menuMgr.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));
    menuMgr.add(new Separator());
    FetchItemSaveAction saveAction = new FetchItemSaveAction(getSite().getWorkbenchWindow());
    viewer.addSelectionChangedListener(saveAction);
    getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.SAVE_AS.getId(),
        saveAction);
    menuMgr.add(BLActionFactory.SAVE_AS.create(getSite().getWorkbenchWindow()));
    // Copy is delegated to the provider's own copy action.
    getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(),
        PROVIDER.getCopyAction());
    menuMgr.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
    menuMgr.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
    menuMgr.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
    // Unlike the others, this action goes into the menu directly instead of through a global
    // handler.
    PostProcessingAction postProcessingAction =
        new PostProcessingAction(getSite().getWorkbenchWindow());
    viewer.addSelectionChangedListener(postProcessingAction);
    menuMgr.add(postProcessingAction);
    menuMgr.add(new Separator());
    menuMgr.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
    menuMgr.add(new Separator());
    // The "additions" marker is where contributed menu items get inserted.
    menuMgr.add(new GroupMarker("additions"));
    viewer.getControl().setMenu(menuMgr.createContextMenu(viewer.getControl()));

    FetchFilterAction.addFilterActions(this);
    ConfigureColumnsAction.addTableActions(this, PROVIDER);

    // The handler registers itself as selection listener in its constructor, so no reference is
    // kept.
    new FetchContentDescriptionHandler(Fetch.class);
  }

  /**
   * A null filter removes filtering. PROVIDER must already exist, i.e. createPartControl must have
   * run with permission.
   */
  void setFilter(FetchFilter filterVO) {
    this.filterVO = filterVO;
    PROVIDER.refresh();
  }

  /**
   * Asks for confirmation with a singular or counted message, then collects the selected Fetch
   * objects under a busy cursor and deletes them in one call. Cancelling during collection returns
   * before anything is deleted.
   */
  private class DeleteAction extends Action implements ISelectionChangedListener {

    IStructuredSelection selection;

    public DeleteAction() {
      setEnabled(false);
    }

    @Override
    public void run() {
      // selection is non-null here because the action is enabled only after selectionChanged has
      // seen a non-empty selection.
      int count = selection.size();
      String message =
          count == 1 ? Messages.getString("FetchView.delete.message")
              : MessageFormat.format(
                  Messages.getString("FetchView.delete.message2"), count);
      if (MessageDialog
          .openQuestion(getSite().getShell(), Messages.getString("FetchView.delete.title"), message)) {
        try {
          PlatformUI.getWorkbench().getProgressService().busyCursorWhile(monitor -> {
            List<Fetch> toDelete = new ArrayList<>();
            for (Object obj : selection) {
              if (obj instanceof Fetch) {
                toDelete.add((Fetch) obj);
              }
              if (monitor.isCanceled()) {
                return;
              }
            }
            FetchDeleteHandler.delete(toDelete);
            // The runnable may run off the UI thread, which is why refresh() posts the reload via
            // asyncExec.
            refresh();
          });
        } catch (Exception ex) {
          // Any failure, including interruption of the busy-cursor runnable, is rethrown
          // unchecked.
          throw new RuntimeException(ex);
        }
      }
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
      selection = (IStructuredSelection) event.getSelection();
      setEnabled(!selection.isEmpty());
    }
  }

  /**
   * Copies each selected fetch's workspace file to a temporary .txt file named after its order
   * type and opens it externally. An exception on one file stops the remaining ones.
   */
  private static class OpenAction extends Action implements ISelectionChangedListener {

    IStructuredSelection selection = null;

    public OpenAction() {
      setEnabled(false);
    }

    @Override
    public void run() {
      for (Object obj : selection) {
        if (obj instanceof Fetch) {
          Fetch fetched = (Fetch) obj;
          try {
            File temp =
                de.garvovio.banking.core.Util.createTempFile(fetched.getOrderType(), ".txt");
            Streams.copy(
                de.garvovio.banking.core.Util.openInputStream(
                    WorkspaceFileSystem.getFile(fetched.getFile())),
                new FileOutputStream(temp));
            de.garvovio.banking.core.Util.openFile(temp.getAbsolutePath());
          } catch (Exception ex) {
            throw new RuntimeException(ex);
          }
        }
      }
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
      selection = (IStructuredSelection) event.getSelection();
      setEnabled(!selection.isEmpty());
    }
  }

  @Override
  public void setFocus() {
    // viewer is null when the view was created without permission.
    if (hasPermissionForView()) {
      viewer.getControl().setFocus();
    }
  }

  private class FetchContentDescriptionHandler extends SimpleContentDescriptionHandler<Fetch> {

    FetchContentDescriptionHandler(Class<Fetch> clazz) {
      super(clazz);
      viewer.addSelectionChangedListener(this);
    }

    @Override
    protected void setSelectedCountMessage(int count) {
      setBLContentDescription(MessageFormat.format(Messages.getString("SendView.countSelected"),
          count));
    }

    @Override
    protected void setCountMessage() {
      // With a filter the message gets three arguments: filtered row count, unfiltered count and
      // filter text; without one, only the total row count.
      String message = filterVO != null ? MessageFormat.format(
          Messages.getString("SendView.foundWithFilter"), PROVIDER.getTotalRowCount(),
          unfilteredCount, getFilterDescription()) : MessageFormat.format(
              Messages.getString("SendView.count"),
          PROVIDER.getTotalRowCount());
      setBLContentDescription(message);
    }

    /**
     * The comma flag is threaded through each helper so that every part after the first is
     * separated. The bank comes first, then order type, user and fetch date. With no filter the
     * result is empty.
     */
    private String getFilterDescription() {
      StringBuffer result = new StringBuffer();
      Locale l = Locale.getDefault();
      boolean comma = false;
      if (filterVO != null) {
        if (filterVO.getBank() != null) {
          result.append(BankingApiMessages.getString(l, "GeneralMessages.bank"));
          result.append(" \"");
          result.append(filterVO.getBank().getDisplayName());
          result.append("\"");
          comma = true;
        }
        comma =
            FilterDialog.addTextDescription(result, comma,
                BankingApiMessages.getString(l, "GeneralMessages.orderType"),
                filterVO.getOrderTypeComparator(), filterVO.getOrderType(), l);
        comma =
            FilterDialog.addTextDescription(result, comma,
                BankingApiMessages.getString(l, "GeneralMessages.user"),
                filterVO.getFetcherComparator(), filterVO.getFetcher(), l);
        FilterDialog.addDateDescription(result, comma,
            BankingApiMessages.getString(l, "GeneralMessages.fetchDate"),
            filterVO.getDateComparator(), filterVO.getFromDate(), filterVO.getToDate(), l);
      }
      return result.toString();
    }
  }
}
