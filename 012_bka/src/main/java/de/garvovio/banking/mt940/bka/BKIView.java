/*
 * Shows the current user's PDF statements in a virtual table and offers open, save as, delete,
 * copy, select all, refresh and filter actions on them. The query comes from getQuery(). The
 * provider's applyFilter adds the filter expression and records the unfiltered count.
 * BKIContentDescriptionHandler then reports the counts. The static PROVIDER holds the provider of
 * the most recently built view, so the static refresh(), also registered with BKIUtils through
 * ViewRefresher, can reload it on the UI thread from anywhere. Each selection-based action keeps
 * the viewer's last selection and enables itself from it. When the preferences ask for it,
 * building the view also starts a fetch through RefreshAction.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.BKIUtils;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.SimpleContentDescriptionHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.database.vo.PdfStatementsFilter;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.format.PdfDocumentType;
import de.garvovio.io.Streams;

import io.ebean.Expression;
import io.ebean.Query;
import io.ebean.Transaction;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

public class BKIView extends BLViewWithPermissionCheck {

   public static final String ID = "de.garvovio.banking.mt940.bka.BKIView";
   
   /**
    * Static so that refresh() and ViewRefresher can reach the table without a view instance; stays
    * null until a view passes the permission check in createPartControl, and each new view
    * replaces it.
    */
   private static DatabaseTableProvider<CmPdfStatement> PROVIDER;
   
   /**
    * Posts the reload with asyncExec so it can be called from background jobs; nothing happens
    * while no view has created its provider, and the provider's own refresh skips a disposed
    * table.
    */
   public static void refresh() {
      if(PROVIDER != null) {
         Display.getDefault().asyncExec(() -> {
            PROVIDER.refresh();
         });
      }
   }
   
   static {
      // Runs once when the class is loaded, so code that only knows BKIUtils can trigger a reload
      // of this view.
      BKIUtils.setBkiRefresh(new ViewRefresher());
   }
   
   /**
    * Locale default date format, used for the date column.
    */
   private final DateFormat df = DateFormat.getDateInstance(DateFormat.DEFAULT);
   private ExtendedTableViewer viewer;
   private PdfStatementsFilter filter;
   /**
    * Count of rows matching the query before the filter's where clause is added; -1 when no filter
    * is set. Written by applyFilter and shown beside the filtered total in the content
    * description.
    */
   private int unfilteredCount;

   @Override
   protected final boolean hasPermission(User user) {
      // Decided by the user's preference for viewing account statements; checkPermissionForView
      // uses this gate.
      return PreferenceUtil.doAllowViewAccountStatements(user);
   }

   @Override
   public void createPartControl(Composite parent) {
      
      // Without permission the method stops here, so viewer and PROVIDER stay unset for this
      // instance.
      if(!checkPermissionForView(parent)) {
         return;
      }
      
      Composite container = new Composite(parent, SWT.NONE);
      
      // VIRTUAL lets the table create rows lazily; MULTI allows the multi-row selections that
      // open, delete and copy work on.
      viewer = new ExtendedTableViewer(container, SWT.VIRTUAL | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);

      // getText, getImage and createColumns must agree on column indices: 0 type, 1 account, 2
      // date, 3 sequential number, 4 zip file name.
      PROVIDER = new DatabaseTableProvider<CmPdfStatement>(viewer, Sorting.Table.CM_PDF_STATEMENT) {

         @Override
         public String getText(CmPdfStatement statement, int column) {
            switch(column) {
            case 0:
               // The type is shown by its localized description, looked up by the enum constant's
               // name.
               return PdfDocumentType.getDescription(statement.getType().name(), Locale.getDefault());
            case 1:
               // Statements without an account show an empty cell, as do those without a
               // sequential number below.
               return statement.getAccount() != null ? statement.getAccount().getName() : "";
            case 2:
               return df.format(statement.getStatementDate());
            case 3:
               Integer statementNumber = statement.getStatementNumber();
               return statementNumber != null ? statementNumber.toString() : "";
            case 4:
               return statement.getZipFileName();
            }
            // Any index outside 0 to 4 yields null.
            return null;
         }
         
         @Override
         public Image getImage(CmPdfStatement statement, int column) {
            if(column == 0) {
               // Only the first column carries an image, the icon of the statement's bank.
               return Bank.getImage(statement.getBank());
            }
            return null;
         }
         
         @Override
         public void createColumns() {
            // Each header is paired with a comma-separated list of statement properties; for
            // example, the date column lists statementDate, then bank, then account.name, the same
            // property names that getQuery orders by.
            addColumn(SWT.LEFT, Messages.getString("BkiView.contentType"), "type");
            addColumn(SWT.LEFT, GeneralTexts.DEFAULT.ACCOUNT, "account.name, bank, statementDate");
            addColumn(SWT.LEFT, GeneralTexts.DEFAULT.DATE, "statementDate, bank, account.name");
            addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.sequentialNumber"), "statementNumber, statementDate, bank, account.name");
            addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.fileName"), "zipFileName");
         }
         
         @Override
         public void refresh() {
            // The table can already be disposed when a posted static refresh arrives after the
            // view closed. Clearing the selection before setting the new input gives the listening
            // actions an empty selection, so they disable themselves.
            if (!viewer.getTable().isDisposed()) {
               viewer.setSelection(null);
               viewer.setInput(getQuery());
            }
         }
         
         @Override
         public Query<CmPdfStatement> applyFilter(Query<CmPdfStatement> query) {
            if (filter != null) {
               // findCount runs before the filter's where clause is added, so unfilteredCount is
               // the number of rows the user would see without the filter.
               unfilteredCount = query.findCount();
               Expression emailExpression = filter.getExpression();
               // A filter with a null expression leaves the query unchanged, but unfilteredCount
               // is still recorded.
               if (emailExpression != null) {
                  query.where(emailExpression);
               }
            } else {
               unfilteredCount = -1;
            }
            return query;
         }
      };
      
      
      // NORMAL ACTIONS
      getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.REFRESH.getId(), new RefreshAction());
      
      // COPY ACTION
      getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), PROVIDER.getCopyAction());
      
      // OPEN
      OpenAction openAction = new OpenAction();
      // Each selection listener stores the selection that run() later reads, and is enabled only
      // while rows are selected.
      viewer.addSelectionChangedListener(openAction);
      getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.OPEN.getId(), openAction);
      
      // DELETE
      DeleteAction deleteAction = new DeleteAction();
      viewer.addSelectionChangedListener(deleteAction);
      getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
      
      // SAVE AS
      SaveAsAction saveAsAction = new SaveAsAction();
      viewer.addSelectionChangedListener(saveAsAction);
      getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SAVE_AS.getId(), saveAsAction);
      
      // SELECT ALL
      getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
         @Override
         public void run() {
            viewer.selectAll();
         }
      });
      
      // A double-click does the same as the Open action on the current selection.
      viewer.addDoubleClickListener(event -> openAction.run());
      
      // GLOBAL ACTION FOR CONFIGURE                  
      final Action configureAction = new Action() {
         @Override
         public void run() {
            BKAExportDirWizard wizard = new BKAExportDirWizard(false);
            // Blocks until the wizard closes.
            WizardDialog dialog = new WizardDialog(getSite().getShell(), wizard);
            dialog.setBlockOnOpen(true);
            dialog.open();
         }
      };
      configureAction.setText(BankingApiMessages.getString("GeneralMessages.exportDir.configure"));
      
      // CONTEXT MENU
      MenuManager contextMenu = new MenuManager();
      contextMenu.add(BLActionFactory.OPEN.create(getSite().getWorkbenchWindow()));
      contextMenu.add(ActionFactory.SAVE_AS.create(getSite().getWorkbenchWindow()));
      contextMenu.add(new Separator());
      contextMenu.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
      contextMenu.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
      contextMenu.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
      // Configure is offered only to admin users, both here in the context menu and in the view
      // menu below.
      if(Util.isAdminUser()) {
         contextMenu.add(new Separator());
         contextMenu.add(configureAction);
      }
      contextMenu.add(new Separator());
      contextMenu.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
      viewer.getControl().setMenu(contextMenu.createContextMenu(viewer.getControl()));
      
      // Filter and column-configuration actions are attached to this view and its provider.
      BkaFilterAction.addFilterActions(this);
      ConfigureColumnsAction.addTableActions(this, PROVIDER);
      
      // Fetch data from bank
      if(!Util.isLocalUser() && Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.AUTOMATIC_BKA_FETCH)) {
         // Runs only for non-local users with automatic fetch switched on; fetch() additionally
         // requires the migration flag.
         fetch();
      }
      
      if(Util.isAdminUser()) {
         IActionBars actionBars = getViewSite().getActionBars();
         actionBars.getMenuManager().add(configureAction);
         actionBars.updateActionBars();
      }

      // The initial load of the table.
      viewer.setInput(getQuery());
      
      // The handler registers itself with the viewer in its constructor, so no reference needs to
      // be kept.
      new BKIContentDescriptionHandler();
   }

   /**
    * The work is posted with asyncExec so that createPartControl finishes first. RefreshAction may
    * run the bank fetch and then always reloads the table. Any exception is logged and not shown
    * to the user.
    */
   private void fetch() {
      // Until the migration flag is set in the preferences, nothing is fetched and only an info
      // entry is logged.
      if(!Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DB_MIGRATION_DONE)) {
         Helper.getLog().log(new Status(IStatus.INFO, Helper.PLUGIN_ID, "fetcchAccountStatement stopped as migration not yet done."));
         return;
      }
      Display.getDefault().asyncExec(() -> {
         try {
            new RefreshAction().run();
         }
         catch (Exception e) {
            Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "error fetching pdf statements", e));
         }
      });
   }
   
   /**
    * Builds readable text for the active filter, one clause for each criterion that is set: bank,
    * account, date range, type. prefixIsRequired is passed to and returned from FilterDialog each
    * time so that it knows whether a clause has already been written. With no filter the result is
    * empty.
    */
   public String getFilterDescription() {
      StringBuffer result = new StringBuffer();
      Locale locale = Locale.getDefault();
      boolean prefixIsRequired = false;
      if(filter == null) {
         return result.toString();
      }
      
      if (filter.getBank() != null) {
         prefixIsRequired = FilterDialog.addPrefix(result, prefixIsRequired);
         result.append(BankingApiMessages.getString(locale, "GeneralMessages.bank"));
         result.append(" ");
         result.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual"));
         result.append(" \"");
         result.append(filter.getBank().getDisplayName());
         result.append("\"");
      }
      if (filter.getAccountId() != null) {
         prefixIsRequired = FilterDialog.addPrefix(result, prefixIsRequired);
         result.append(BankingApiMessages.getString(locale, "GeneralMessages.account"));
         result.append(" ");
         result.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual"));
         result.append(" \"");
         result.append(Account.findAccountByIdAndUser(filter.getAccountId(), Util.getCurrentUser(), false));
         result.append("\"");
      }
      // The date clause is always passed to FilterDialog, which decides from the comparator and
      // dates what to append.
      prefixIsRequired = FilterDialog.addDateDescription(result, prefixIsRequired, GeneralTexts.DEFAULT.DATE, filter.getDateComparator(), filter.getFromDate(), filter.getToDate(), locale);
      if(filter.getType() != null) {
         prefixIsRequired = FilterDialog.addPrefix(result, prefixIsRequired);
         result.append(Messages.getString("BkiView.contentType"));
         result.append(" ");
         result.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual"));
         result.append(" \"");
         result.append(PdfDocumentType.getDescription(filter.getType().name(), Locale.getDefault()));
         result.append("\"");
      }
      return result.toString();
   }
   
   /**
    * After a yes/no confirmation, deletes each selected statement's local file and its database
    * row.
    */
   private class DeleteAction extends Action implements ISelectionChangedListener {
      
      /**
       * Set only from selectionChanged; the action starts disabled and is enabled only once a
       * non-empty selection arrives, so run() sees a non-null selection.
       */
      IStructuredSelection selection;
      
      public DeleteAction() {
         setEnabled(false);
      }
      
      @Override
      public void run() {

         String title = null;
         String message = null;
         // One row gets the singular wording; more rows get the plural message with the count
         // filled in.
         if (selection.size() == 1) {
            title = Messages.getString("AccountStatementDeleteAction.deleteStatementTitle");
            message = Messages.getString("AccountStatementDeleteAction.deleteStatementMessage");
         }
         else if (selection.size() > 1) {
            title = Messages.getString("AccountStatementDeleteAction.deleteStatementsTitle");
            message = MessageFormat.format(Messages.getString("AccountStatementDeleteAction.deleteStatementsMessage"), selection.size());
         }

         // default button is "no"
         MessageDialog dialog = new MessageDialog(getSite().getShell(), title, null, message, MessageDialog.NONE, new String[] {BankingApiMessages.getString("GeneralMessages.yes"), BankingApiMessages.getString("GeneralMessages.no") }, 1);
         // The default button is index 1, "no". Index 0, "yes", equals MessageDialog.OK (0), so
         // only "yes" proceeds.
         int result = dialog.open();
         if (result == MessageDialog.OK) {
            try {
               // Runs under a busy cursor. If the user cancels while statements are being
               // collected, the method returns before anything is deleted.
               PlatformUI.getWorkbench().getProgressService().busyCursorWhile(monitor -> {
                  List<CmPdfStatement> statements = new ArrayList<>();
                  for (Object object : selection) {
                     if (object instanceof CmPdfStatement) {
                        statements.add((CmPdfStatement) object);
                     }
                     if (monitor.isCanceled())                     {
                        return;
                     }
                  }

                  // The row deletions are committed together after the loop. The
                  // try-with-resources ends the transaction, without commit if an exception occurs
                  // first.
                  try (Transaction transaction = DB.beginTransaction()) {
                     for (CmPdfStatement statement : statements) {
                        WorkspaceFileSystem.delete(statement.getLocalFile());
                        DB.delete(statement);
                     }
                     transaction.commit();
                  }
                  // This is the static BKIView.refresh, which posts the reload to the UI thread.
                  refresh();
                  
               });
            }
            catch (Exception e) {
               // Exceptions from the progress service are rethrown unchecked.
               throw new RuntimeException(e);
            }
         }
      }

      @Override
      public void selectionChanged(SelectionChangedEvent event) {
         this.selection = (IStructuredSelection) event.getSelection();
         setEnabled(!selection.isEmpty());
      }
   }
   
   private class OpenAction extends Action implements ISelectionChangedListener {
      
      IStructuredSelection selection = null;
      
      public OpenAction() {
         setEnabled(false);
      }
      
      @Override
      public void run() {
         // Elements that are not CmPdfStatement are skipped, and all remaining statements go to
         // printPdf together with the BKI directory.
         ArrayList<CmPdfStatement> docs = new ArrayList<>();
         for (Object obj : selection) {
            if (obj instanceof CmPdfStatement) {
               docs.add((CmPdfStatement)obj);
            }
         }
         BkaUtils.printPdf(docs, WorkspaceFileSystem.BKI_DIRECTORY);
      }

      @Override
      public void selectionChanged(SelectionChangedEvent event) {
         this.selection = (IStructuredSelection) event.getSelection();
         setEnabled(!selection.isEmpty());
      }
   }
   
   private Query<CmPdfStatement> getQuery() {
      boolean withPaymentPermission = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS);
      // If the preference is set, only accounts with payment permission are included. Results are
      // ordered newest statement date first, then bank and account name ascending.
      return CmPdfStatement.queryBkiByUser(Util.getCurrentUser(), withPaymentPermission).order("statementDate desc, bank asc, account.name asc");
   }
   
   private File getFile(CmPdfStatement document) {
      // If the stored local file is missing, an error is logged and the zip file name inside the
      // BKI directory is used instead; that fallback is returned without checking whether it
      // exists.
      File result = WorkspaceFileSystem.getFile(document.getLocalFile());
      if (!result.exists()) {
         Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Error opening PDF statement: " + result.getAbsolutePath() + "not found."));
         result = new File(WorkspaceFileSystem.BKI_DIRECTORY, document.getZipFileName());
      }
      return result;
   }
   
   /**
    * Copies the file of exactly one selected statement to a path the user chooses.
    */
   private class SaveAsAction extends Action implements ISelectionChangedListener {
            
      /**
       * The statement picked by the last single-row selection; it keeps its value while the action
       * is disabled.
       */
      CmPdfStatement item;
      
      public SaveAsAction() {
         setEnabled(false);
      }
      
      @Override
      public void run() {
         FileDialog dialog = new FileDialog(getSite().getShell(), SWT.SAVE);
         // The zip file name is offered as the default target name.
         dialog.setFileName(item.getZipFileName());
         String fileName = dialog.open();
         if (fileName != null) {
            final File target = new File(fileName);
            // An existing target needs explicit confirmation; answering no cancels the save.
            if (target.exists()) {
               if (!MessageDialog.openQuestion(getSite().getShell(), BankingApiMessages.getString("GeneralMessages.fileAlreadyExistsTitle"), MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileOverwriteQuestion"), fileName))) {
                  return;
               }
            }
            try {
               PlatformUI.getWorkbench().getProgressService().busyCursorWhile(monitor -> {
                  try {
                     // Any failure is wrapped in InvocationTargetException, which busyCursorWhile
                     // may throw, so it reaches showError below.
                     Streams.copy(Util.openInputStream(getFile(item)), Files.newOutputStream(target.toPath()));
                  }
                  catch (Exception e) {
                     throw new InvocationTargetException(e);
                  }
               });
            }
            catch (Exception e) {
               showError(e);
            }
         }
      }

      @Override
      public void selectionChanged(SelectionChangedEvent event) {
         IStructuredSelection selection = (IStructuredSelection) event.getSelection();
         // Enabled only when exactly one row is selected; empty and multi-row selections disable
         // it.
         if (!selection.isEmpty() && selection.size() <= 1) {
            item = (CmPdfStatement) selection.getFirstElement();
            setEnabled(true);
            return;
         }
         setEnabled(false);
      }
   }
   
   private void showError(Exception e) {
      // The exception text is inserted into the localized file-not-written message.
      String message = e.toString();
      if (message == null) {
         message = Messages.getString("BkaView.unknown.error");
      }
      MessageDialog.openError(getSite().getShell(), BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileNotWrittenMessage"), message));
   }
   
   private class RefreshAction extends Action {
      @Override
      public void run() {
         // The bank fetch runs only when the refresh-with-fetch preference is set. The table
         // reload below happens in every case.
         if(Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.REFRESH_WITH_BKA_FETCH)) {
            BkiAction action = new BkiAction();
            action.init(getViewSite().getWorkbenchWindow());
            action.run(this);
         }
         refresh();
      }
   }
   
   public void setFilter(PdfStatementsFilter value) {
      // null clears the filter. The reload makes applyFilter recompute unfilteredCount.
      filter = value;
      refresh();
   }
   
   /**
    * Adapts the BKIUtils.Refreshable callback to the static refresh, so BKIUtils needs no view
    * instance.
    */
   private static class ViewRefresher implements BKIUtils.Refreshable {

      @Override
      public void refresh() {
         BKIView.refresh();
      }
   }
   
   /**
    * Keeps the view's content description in step with the selection and the row counts.
    */
   private class BKIContentDescriptionHandler extends SimpleContentDescriptionHandler<CmPdfStatement> {

      BKIContentDescriptionHandler() {
         super(CmPdfStatement.class);
         viewer.addSelectionChangedListener(this);
      }
      
      @Override
      protected void setSelectedCountMessage(int count) {
         setBLContentDescription(MessageFormat.format(Messages.getString("BkiView.countSelected"), count));
      }
      
      @Override
      protected void setCountMessage() {
         if(filter != null) {
            // The arguments, in order, are the provider's filtered total, unfilteredCount, the
            // localized word for PDF documents, and getFilterDescription().
            setBLContentDescription(MessageFormat.format(BankingApiMessages.getString("Filter.description.foundWithFilter"), 
                  PROVIDER.getTotalRowCount(), 
                  unfilteredCount, 
                  BankingApiMessages.getString("GeneralMessages.pdfDocuments"), 
                  getFilterDescription()));
         }
         else {
            setBLContentDescription(MessageFormat.format(Messages.getString("BkiView.count"), PROVIDER.getTotalRowCount()));
         }
      }
   }
}
