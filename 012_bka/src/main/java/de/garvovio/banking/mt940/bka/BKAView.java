/*
 * Shows the current user's PDF account statements in a virtual table built from a database query,
 * and lets the user open, save a copy of, delete, copy, filter and refresh them. createPartControl
 * builds the viewer and a static table provider, then hooks selection-driven actions into the
 * workbench's global handlers and the context menu. The static PROVIDER is what the static
 * refresh() uses, and a ViewRefresher is registered with BKAUtils so it can call that refresh.
 * setFilter stores a filter and reloads; the provider's applyFilter adds its expression and
 * records the unfiltered row count that the content description reports.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.BKAUtils;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

public class BKAView extends BLViewWithPermissionCheck {
	
	public static final String ID = "de.garvovio.banking.mt940.bka.BKAView";
	
	/**
	 * Static, so it holds the provider of the most recently created view; it stays null until
	 * createPartControl has passed the permission check, and refresh() does nothing until then.
	 */
	private static DatabaseTableProvider<CmPdfStatement> PROVIDER;

	private PdfStatementsFilter filter;
	/**
	 * Row count before the filter expression is added, or -1 when no filter is set; written in
	 * applyFilter and read by the content description handler.
	 */
	private int unfilteredCount;
	private ExtendedTableViewer viewer;
	
	/**
	 * Posts the reload with asyncExec so it can be called from any thread; the provider's refresh
	 * then re-runs the query only if the table still exists.
	 */
	public static void refresh() {
		if (PROVIDER != null)
			Display.getDefault().asyncExec(() -> PROVIDER.refresh());
	}
	
	/**
	 * Formats column 1 in the default locale's medium date style.
	 */
	private final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	static {
		// Runs once when the class is loaded, so the refresh hook is registered even before any
		// view is created.
		BKAUtils.setBkaRefresh(new ViewRefresher());
	}
	
	@Override
	protected final boolean hasPermission(User user) {
		return PreferenceUtil.doAllowViewAccountStatements(user);
	}
	
	@Override
	public void createPartControl(Composite parent) {
		// Without permission, checkPermissionForView handles the parent and no viewer, provider or
		// action is created.
		if (!checkPermissionForView(parent))
			return;
		
		Composite child = new Composite(parent, SWT.NONE);
		// MULTI allows several statements to be selected for open, delete and copy.
		viewer = new ExtendedTableViewer(child, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION | SWT.VIRTUAL);
			
		PROVIDER = new DatabaseTableProvider<CmPdfStatement>(viewer, Sorting.Table.CM_PDF_STATEMENT) {
			@Override
			public String getText(CmPdfStatement item, int index) {
				// Indices follow the order of the addColumn calls in createColumns: account,
				// statement date, sequential number, zip file name; any other index yields null.
				switch (index) {
				case 0: return item.getAccount().getName();
				case 1: return df.format(item.getStatementDate());
				case 2: 
					Integer statementNumber = item.getStatementNumber();
					if (statementNumber != null)
						return statementNumber.toString();
					// A statement without a number gets an empty cell instead of the text null.
					return "";
				case 3: return item.getZipFileName();
				}
				return null;
			}
				
			@Override
			public Image getImage(CmPdfStatement item, int index) {
				if (index == 0)
					return Bank.getImage(item.getBank());
				return null;
			}
	
			@Override
			public void createColumns() {
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.account"), "account.name, bank, statementDate");
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.statementDate"), "statementDate, bank, account.name");
				addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.sequentialNumber"), "statementNumber, statementDate, bank, account.name", 1, false, false);
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.fileName"), "zipFileName");
			}
	
			@Override
			public void refresh() {
				// Guards against a refresh posted after the view was closed, since the static
				// PROVIDER outlives the table.
				if (!viewer.getTable().isDisposed()) {
					// Clears the selection before the input is replaced with a freshly built
					// query.
					viewer.setSelection(null);
					viewer.setInput(getQuery());
				}
			}
			
	        @Override
	        public Query<CmPdfStatement> applyFilter(Query<CmPdfStatement> query) {
	            if (filter != null) {
	                // Counted before the filter expression is added, so it is the number of rows
	                // the user could see unfiltered; this costs an extra count query on each load
	                // while a filter is set.
	                unfilteredCount = query.findCount();
	                Expression exp = filter.getExpression();
	                // A filter whose expression is null leaves the query as is, yet the view still
	                // reports it as filtered because filter is non-null.
	                if (exp != null)
	                	query.where(exp);
	            } else {
	                unfilteredCount = -1;
	            }
	            return query;
	        }
		};
		
		// Registered as global handlers so the workbench commands, including the context menu
		// entries created below, act on this view.
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.REFRESH.getId(), new RefreshAction());

		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), PROVIDER.getCopyAction());
		
		// Each selection-aware action is also a selection listener; it starts disabled and enables
		// itself once rows are selected.
		final OpenAction openAction = new OpenAction();
		viewer.addSelectionChangedListener(openAction);
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.OPEN.getId(), openAction);
		
		final DeleteAction deleteAction = new DeleteAction();
		viewer.addSelectionChangedListener(deleteAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
		
		final SaveAsAction saveAsAction = new SaveAsAction();
		viewer.addSelectionChangedListener(saveAsAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SAVE_AS.getId(), saveAsAction);
		
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			@Override
			public void run() {
				viewer.selectAll();
			}
		});
		
		// Double-click reuses the open action, which acts on every selected row, not only the
		// clicked one.
		viewer.addDoubleClickListener(e -> openAction.run());
		
		final Action configureAction = new Action() {
			@Override
			public void run() {
				// open wizard
				BKAExportDirWizard wizard = new BKAExportDirWizard(true);
				WizardDialog dialog = new WizardDialog(getSite().getShell(), wizard);
				// The dialog blocks until the wizard is closed.
				dialog.setBlockOnOpen(true);
				dialog.open();
			}
		};
		configureAction.setText(BankingApiMessages.getString("GeneralMessages.exportDir.configure"));
		
		// context menu
		MenuManager menuManager = new MenuManager();
		menuManager.add(BLActionFactory.OPEN.create(getSite().getWorkbenchWindow()));
		menuManager.add(ActionFactory.SAVE_AS.create(getSite().getWorkbenchWindow()));
		menuManager.add(new Separator());
		menuManager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menuManager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		menuManager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		// The export directory entry is added only for administrators, here and again in the view
		// menu below.
		if (Util.isAdminUser()) {
			menuManager.add(new Separator());
			menuManager.add(configureAction);
		}
		menuManager.add(new Separator());
		menuManager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
		Control control = viewer.getControl();
		Menu menuControl = menuManager.createContextMenu(control);
		control.setMenu(menuControl);
		
		BkaFilterAction.addFilterActions(this);
		ConfigureColumnsAction.addTableActions(this, PROVIDER);
		
		// Automatic fetch on opening needs both a non-local user and the AUTOMATIC_BKA_FETCH
		// preference.
		if (!Util.isLocalUser() && Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.AUTOMATIC_BKA_FETCH)) {
			fetch(); 
		}
		if (Util.isAdminUser()) {
			// add button to menu
			IActionBars bars = getViewSite().getActionBars();
			bars.getMenuManager().add(configureAction);
			bars.updateActionBars();
		}

		// First load of the table; later loads go through the provider's refresh.
		viewer.setInput(getQuery());
		// The handler registers itself as a selection listener in its constructor, so no reference
		// is kept.
		new BKAContentDescriptionHandler();
	}

	private void fetch() {
		// Fetching is skipped, with an info log entry, until the migration preference has been
		// set.
		if (!Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DB_MIGRATION_DONE)) {
			Helper.getLog().log(new Status(IStatus.INFO, Helper.PLUGIN_ID, "fetcchAccountStatement stopped as migration not yet done."));
			return;
		}
		
		// Deferred to the display thread so the fetch runs after view creation returns; an
		// exception is logged instead of reaching the caller.
		Display.getDefault().asyncExec(() -> {
			try {
				new RefreshAction().run();
			} catch (Exception e) {
				Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "error fetching pdf statements", e));
			}
		});
	}
	
	 /**
	  * Builds the filter text shown in the content description from bank, account and date
	  * conditions, threading addComma through FilterDialog.addPrefix between parts; it is empty
	  * when no filter is set.
	  */
	 public String getFilterDescription() {
        StringBuffer filterDescription = new StringBuffer();
        Locale locale = Locale.getDefault();
        boolean addComma = false;
        if (filter != null) {
            if (filter.getBank() != null) {
                addComma = FilterDialog.addPrefix(filterDescription, addComma);
                filterDescription.append(BankingApiMessages.getString(locale, "GeneralMessages.bank"));
                filterDescription.append(" "); //$NON-NLS-1$
                filterDescription.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual"));
                filterDescription.append(" \""); //$NON-NLS-1$
                filterDescription.append(filter.getBank().getDisplayName());
                filterDescription.append("\""); //$NON-NLS-1$
            }
            if (filter.getAccountId() != null) {
                addComma = FilterDialog.addPrefix(filterDescription, addComma);
                filterDescription.append(BankingApiMessages.getString(locale, "GeneralMessages.account"));
                filterDescription.append(" "); //$NON-NLS-1$
                filterDescription.append(BankingApiMessages.getString(locale, "GeneralMessages.isEqual"));
                filterDescription.append(" \""); //$NON-NLS-1$	            
	            // The lookup result is appended through StringBuffer.append(Object), i.e. by its
	            // string form.
	            filterDescription.append(Account.findAccountByIdAndUser(
                		filter.getAccountId(), Util.getCurrentUser(), false));
        		filterDescription.append("\"");
            }
            // The date condition comes last and receives the current addComma state.
            FilterDialog.addDateDescription(filterDescription, addComma, BankingApiMessages.getString(locale, 
            		"GeneralMessages.statementDate"), filter.getDateComparator(), filter.getFromDate(), filter.getToDate(), locale);
        }
        return filterDescription.toString();
	}

	/**
	 * Deletes the selected statements' workspace files and database rows after a yes/no
	 * confirmation.
	 */
	private class DeleteAction extends Action implements ISelectionChangedListener {
		IStructuredSelection selection;
		
		public DeleteAction() {
			setEnabled(false);
		}
		
		@Override
		public void run() {
			String title = null;
			String msg = null;
			// Title and text depend on the selection size; the count is formatted into the plural
			// message.
			if (selection.size() == 1) {
				title = Messages.getString("AccountStatementDeleteAction.deleteStatementTitle");
				msg = Messages.getString("AccountStatementDeleteAction.deleteStatementMessage");
			} else if (selection.size() > 1) {
				title = Messages.getString("AccountStatementDeleteAction.deleteStatementsTitle");
				msg = MessageFormat.format(Messages.getString("AccountStatementDeleteAction.deleteStatementsMessage"), selection.size());
			}
			
			// Yes is button 0 and No, at index 1, is the default, so only an explicit Yes (open()
			// returning 0) deletes.
			MessageDialog dlg = new MessageDialog(getSite().getShell(), title, null, msg, MessageDialog.NONE, 
					new String[] { 
						BankingApiMessages.getString("GeneralMessages.yes"), 
						BankingApiMessages.getString("GeneralMessages.no") }, 
						1);
			if (dlg.open() == 0) {
			try {
				PlatformUI.getWorkbench().getProgressService().busyCursorWhile(monitor -> {
					List<CmPdfStatement> deleteList = new ArrayList<>();
					// Non-statement elements are skipped; cancelling while the list is built
					// returns before anything is deleted.
					for (Object o : selection) {
						if (o instanceof CmPdfStatement)
							deleteList.add((CmPdfStatement) o);
						if (monitor.isCanceled())
							return;
					}
					// All rows are deleted in one transaction; if an exception stops the loop,
					// commit is skipped and try-with-resources closes the transaction, while files
					// already removed stay removed.
					try (final Transaction transaction = DB.beginTransaction()) {
						for (CmPdfStatement item : deleteList) {
							WorkspaceFileSystem.delete(item.getLocalFile());
							DB.delete(item);
						}
						transaction.commit();
					}
					// The reload is posted asynchronously so the table refreshes after the
					// deletions are committed.
					BKAView.refresh();
				});
			} catch (Exception e) {
				// Any failure, including interruption of busyCursorWhile, is rethrown unchecked.
				throw new RuntimeException(e);
			}
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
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
			ArrayList<CmPdfStatement> l = new ArrayList<>();
			for (Object o : selection) {
				if (o instanceof CmPdfStatement)
					l.add((CmPdfStatement) o);
			}
			// Collects every selected statement and hands the whole list to BkaUtils.printPdf
			// together with the workspace BKA directory.
			BkaUtils.printPdf(l, WorkspaceFileSystem.BKA_DIRECTORY);
		}
		
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			setEnabled(!selection.isEmpty());
		}
	}
	
	private Query<CmPdfStatement> getQuery() {
		boolean permissionFilter = Helper.getPreferenceStore()
				.getBoolean(CmPreferenceConstants.DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS);

		// Rows are limited to the current user, and optionally to accounts with payment
		// permissions, and are ordered newest first, then by bank and account name.
		return CmPdfStatement.queryByUser(Util.getCurrentUser(), permissionFilter)
				.order("statementDate desc, bank asc, account.name asc");
	}
	
	/**
	 * Returns the local file of a PdfStatement, falling back to the BKA directory if it is missing.
	 */
	private File getFile(CmPdfStatement statement) {
		File file = WorkspaceFileSystem.getFile(statement.getLocalFile());

		// The missing path is logged as an error; the fallback built from the zip file name is not
		// checked for existence.
		if (!file.exists()) {
			Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Error opening PDF statement: " + file.getAbsolutePath() + "not found."));
			file = new File(WorkspaceFileSystem.BKA_DIRECTORY, statement.getZipFileName());
		}

		return file;
	}
	
	private void showError(Exception e) {
		String message = e.toString();
		if (message == null) {
			message = Messages.getString("BkaView.unknown.error");
		}
		// The exception's text is inserted into the file-not-written message.
		MessageDialog.openError(
				getSite().getShell(), 
				BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"),
				MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileNotWrittenMessage"),
						message));
	}
	
	/**
	 * Passing null removes the filter, and the next query sets unfilteredCount back to -1.
	 */
	public void setFilter(PdfStatementsFilter filter) {
		this.filter = filter;
		refresh();
	}
	
	private class RefreshAction extends Action {
		@Override
		public void run() {
			// With the preference set, a BkaAction is run first to fetch statements; the table is
			// reloaded in either case.
			if (Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.REFRESH_WITH_BKA_FETCH)) {
				final BkaAction action = new BkaAction();
				action.init(getViewSite().getWorkbenchWindow());
				action.run(this);
			}
			BKAView.refresh();
		}
	}
	
	/**
	 * Allows the user to store an account statement.
	 */
	private class SaveAsAction extends Action implements ISelectionChangedListener {
		/**
		 * Set only while exactly one row is selected; it keeps the last single selection while the
		 * action is disabled.
		 */
		CmPdfStatement item;

		public SaveAsAction() {
			setEnabled(false);
		}
		
		@Override
		public void run() {
			FileDialog fileDialog = new FileDialog(getSite().getShell(), SWT.SAVE);
			// The dialog suggests the statement's zip file name.
			fileDialog.setFileName(item.getZipFileName());

			String path = fileDialog.open();
			if (path != null) {
				final File file = new File(path);
				// An existing file is only overwritten after the user confirms.
				if (file.exists()) {
					if (!MessageDialog.openQuestion(
							getSite().getShell(),
							BankingApiMessages.getString("GeneralMessages.fileAlreadyExistsTitle"),
							MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileOverwriteQuestion"), path)))
						return;
				}

				try {
					PlatformUI.getWorkbench().getProgressService().busyCursorWhile(monitor -> {
							try {
							// Errors are wrapped in InvocationTargetException because
							// busyCursorWhile's runnable may throw only that checked type; the
							// outer catch then shows them via showError.
							Streams.copy(Util.openInputStream(getFile(item)), Files.newOutputStream(file.toPath()));
							} catch (Exception e) {
								throw new InvocationTargetException(e);
							}
					});
				} catch (Exception e) {
					showError(e);
				}
			}
		}
		
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			
			// Enabled only for exactly one selected row, since a single target file is chosen.
			if (selection.isEmpty() || selection.size() > 1) {
				setEnabled(false);
				return;
			}
			
			item = (CmPdfStatement) selection.getFirstElement();
			setEnabled(true);
		}
	}
	
	/**
	 * Static so the static initializer can create it without a view instance.
	 */
	private static class ViewRefresher implements BKAUtils.Refreshable {
		@Override
		public void refresh() {
			BKAView.refresh();
		}
	}
	
	/**
	 * Keeps the view's content description in step with the selection count or the number of
	 * loaded rows.
	 */
	private class BKAContentDescriptionHandler extends SimpleContentDescriptionHandler<CmPdfStatement> {
		BKAContentDescriptionHandler() {
			super(CmPdfStatement.class);
			viewer.addSelectionChangedListener(this);
		}
		
		protected void setSelectedCountMessage(int selectionCount) {
			setBLContentDescription(MessageFormat.format(Messages.getString("BkaView.countSelected"), selectionCount));
		}
		
		protected void setCountMessage() {
			// With a filter, shows the filtered row count, the unfiltered count and the filter
			// description; otherwise only the row count.
			if (filter != null) {
				setBLContentDescription(MessageFormat.format(BankingApiMessages.getString("Filter.description.foundWithFilter"), 
						PROVIDER.getTotalRowCount(), unfilteredCount, GeneralTexts.DEFAULT.PDF_STATEMENTS, getFilterDescription()));
			} else {
				setBLContentDescription(MessageFormat.format(Messages.getString("BkaView.count"), PROVIDER.getTotalRowCount()));
			}
		}
	}
}
