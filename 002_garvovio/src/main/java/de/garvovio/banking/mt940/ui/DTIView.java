/*
 * Shows the user's accounts in a tree whose content comes from DTIContentProvider, with the Ebean
 * default server as input, and builds the view's toolbar toggles, context menu and global action
 * handlers around it. The static VIEWER and VIEW fields hold the most recently created instance,
 * so static refresh calls from other code, including a listener for deleted banks, reach that
 * view. Each refresh is posted to the UI thread and finishes by rebuilding the content
 * description. The description shows the account count, the filtered count against the full count,
 * or how many accounts are selected.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DndTreeUtil;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.PeriodSelectionDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.core.ViewWithPermissionCheck;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.AccountFilterDialog;
import de.garvovio.banking.mt940.AccountStatementExportAction;
import de.garvovio.banking.mt940.AccountStatementImportAction;
import de.garvovio.banking.mt940.AccountStatementSaveAction;
import de.garvovio.banking.mt940.AutomaticExportAction;
import de.garvovio.banking.mt940.CMAccountDeleteAction;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.PrintAction;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import io.ebean.Ebean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Access is decided by hasPermission through the base class. The view also listens to its own
 * viewer so the description can show the size of a multi-selection.
 */
public class DTIView extends ViewWithPermissionCheck implements ISelectionChangedListener {

	public final static String ID = "de.garvovio.banking.mt940.dti.DTIAccountView";
	
	private DTIContentProvider dtiContentProvider;
	
	/**
	 * Static and shared by every instance: a later createPartControl replaces both fields, and
	 * refresh then acts on that newest view.
	 */
	private static TreeViewer VIEWER;
	private static DTIView VIEW;

	// add listener for changed banks
	static {
		// Registered once, when the class is loaded. Only a DELETED bank action triggers a full
		// reload; other bank actions are ignored here.
		Bank.registerListener((bank,action)->{
			if(BankChangedListener.BankAction.DELETED.equals(action))
				refresh();
		});
	}
	
	// reloads the whole input if o is null, otherwise refreshes only the given element
	public static void refresh(final Object o) {
        // VIEWER is still null before createPartControl has built it, or when the permission check
        // returned early, so refresh does nothing then. Because VIEW is assigned before VIEWER,
        // VIEW is never null inside the posted block.
        if(VIEWER != null) {
            // asyncExec lets callers on any thread use refresh, but the update runs later on the
            // UI thread, not before refresh returns.
            Display.getDefault().asyncExec(() -> {
				if(o == null) {
					// The selection is cleared before the input is replaced, so selection
					// listeners never keep elements from the old tree.
					VIEWER.setSelection(null);
					VIEWER.setInput(Ebean.getServer(null));
				}
				else {
					VIEWER.refresh(o);
				}
				// Runs after both kinds of refresh, because filter or period changes alter the
				// counts in the description.
				VIEW.initDefaultDescription();
			});
        }
	}

	public static void refresh() {
		refresh(null);
	}
	
	@Override
	protected final boolean hasPermission(User user) {
		return PreferenceUtil.doAllowViewAccountStatements(user);
	}

	@Override
	public void createPartControl(Composite parent) {
		
		// If permission is denied, the method returns before VIEW or VIEWER are set, so static
		// refresh calls stay no-ops for this instance.
		if(!checkPermissionForView(parent)) 
			return;

		VIEW = this;

		// fetchDTIFiles only posts the command, so the fetch runs after this method has finished
		// building the viewer.
		if(Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.AUTOMATIC_DTI_FETCH)) {
			fetchDTIFiles();
		}
		
		int style = SWT.MULTI | SWT.V_SCROLL|SWT.FULL_SELECTION|SWT.BORDER|SWT.VIRTUAL;
		FolderController.getInstance();
		
		Composite viewerClient = new Composite(parent, SWT.NONE);
		
		dtiContentProvider = new DTIContentProvider(this);
		
		// The same preference decides at 237 whether CheckStatementsAction is offered, so checkbox
		// actions exist only when the viewer has checkboxes.
		boolean addCheckBoxes = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.ADD_CHECK_BOXES_TO_DTI_VIEW);
		if(addCheckBoxes) {
			CheckboxTreeViewer checkboxViewer = new CheckboxTreeViewer(viewerClient, style);
			checkboxViewer.addCheckStateListener(dtiContentProvider);
			checkboxViewer.setCheckStateProvider(dtiContentProvider);
			VIEWER = checkboxViewer;
		} else {
			VIEWER = new TreeViewer(viewerClient, style);
		}
		VIEWER.setContentProvider( dtiContentProvider );
		
		DTILabelProvider labelProvider = new DTILabelProvider();
		Util.applyTableFont(VIEWER.getControl());
		VIEWER.setLabelProvider(labelProvider);
		labelProvider.createColumns(VIEWER);
		VIEWER.getTree().setLinesVisible(true);
		// Hash lookup lets refresh(o) find the tree item for a given element by equals and
		// hashCode.
		VIEWER.setUseHashlookup(true);
		// The null server name selects Ebean's default server, which the content provider reads
		// the accounts from.
		VIEWER.setInput(Ebean.getServer(null) );
		getSite().setSelectionProvider(VIEWER);

		// add refresh action
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.REFRESH.getId(), new Action() {
			
			@Override
			public void run() {
				// Unlike refresh(), this handler can first trigger a DTI fetch, and it reloads
				// synchronously because it already runs on the UI thread.
				if(Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.REFRESH_WITH_DTI_FETCH)) {
					fetchDTIFiles();
				}
				VIEWER.setSelection(null);
				VIEWER.setInput(Ebean.getServer(null) );
				initDefaultDescription();
			}
		});

		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {

			@Override
			public void run() {
				// Only the provider's account list is selected, so bank folders in the tree stay
				// unselected.
				VIEWER.setSelection(new StructuredSelection(dtiContentProvider.getDtiAccounts()));
			}
		});

		// add print action
		PrintAction printSelectionAction = new PrintAction(dtiContentProvider,null);
		VIEWER.addSelectionChangedListener(printSelectionAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printSelectionAction);

		// add properties action
		AccountPropertiesAction propertiesAction = new AccountPropertiesAction(this);
		VIEWER.addSelectionChangedListener(propertiesAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), propertiesAction);
		
		//add copy action
		DndUtil.AmountExtractor amountExtractor = new DndUtil.AmountExtractor(){
			@Override
			public boolean isAmountColumn(int col) {
				// Column index 2 is the only one treated as an amount when copying. If the label
				// provider's column order changes, this index must follow it.
				return col == 2;
			}
		}; 

		DndTreeUtil dtu = new DndTreeUtil(VIEWER, true, amountExtractor);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), dtu);

		// double click opens the account properties
		VIEWER.addDoubleClickListener(event-> propertiesAction.run());

		// create context menu from scratch
		MenuManager contextMenuManager = new MenuManager();
		
		// Each action follows the same pattern. As a selection listener it updates itself for the
		// current selection. As a global handler it receives the workbench action that the factory
		// creates for the menu.
		OpenStatementAction openAction = new OpenStatementAction();
		VIEWER.addSelectionChangedListener(openAction);
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.OPEN.getId(), openAction);
		contextMenuManager.add(BLActionFactory.OPEN.create(getSite().getWorkbenchWindow() ) );

		AccountStatementSaveAction saveAccountStatementAction = new AccountStatementSaveAction(getSite().getWorkbenchWindow(),true,dtiContentProvider);
		VIEWER.addSelectionChangedListener(saveAccountStatementAction);
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.SAVE_AS.getId(), saveAccountStatementAction);
		contextMenuManager.add(BLActionFactory.SAVE_AS.create(getSite().getWorkbenchWindow() ) );

		// This menu entry dispatches to printSelectionAction, registered as the PRINT handler at
		// 166.
		contextMenuManager.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));

		// The overview print has no global handler and is reachable only from this menu entry.
		PrintAction printOverviewAction = new PrintAction(dtiContentProvider, GeneralTexts.DEFAULT.PRINT_OVERVIEW, false);
		VIEWER.addSelectionChangedListener(printOverviewAction);
		contextMenuManager.add(printOverviewAction);

		// Import is not a selection listener, because the code gives it no dependence on the
		// selection.
		AccountStatementImportAction importerAction = new AccountStatementImportAction(getSite().getWorkbenchWindow());
		contextMenuManager.add(importerAction);
		
		AccountStatementExportAction exportAction = new AccountStatementExportAction(getSite().getWorkbenchWindow(),dtiContentProvider);
		VIEWER.addSelectionChangedListener(exportAction);
		contextMenuManager.add(exportAction);

		AutomaticExportAction automaticExportAction = new AutomaticExportAction(getSite().getWorkbenchWindow(),dtiContentProvider);
		VIEWER.addSelectionChangedListener(automaticExportAction);
		contextMenuManager.add(automaticExportAction);
		
		
		contextMenuManager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		
		CMAccountDeleteAction deleteAccountAction = new CMAccountDeleteAction(this);
		VIEWER.addSelectionChangedListener(deleteAccountAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAccountAction);
		contextMenuManager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));

		contextMenuManager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));

		AccountRenameAction accountRenameAction = new AccountRenameAction(getSite().getWorkbenchWindow(),dtiContentProvider);
		VIEWER.addSelectionChangedListener(accountRenameAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.RENAME.getId(), accountRenameAction);
		contextMenuManager.add(ActionFactory.RENAME.create(getSite().getWorkbenchWindow()));

		AccountRestoreNameAction accountRestoreNameAction = new AccountRestoreNameAction(dtiContentProvider);
		VIEWER.addSelectionChangedListener(accountRestoreNameAction);
		contextMenuManager.add(accountRestoreNameAction);
		

		if(addCheckBoxes) {
			CheckStatementsAction checkStatementsAction = new CheckStatementsAction(this);
			VIEWER.addSelectionChangedListener(checkStatementsAction);
			contextMenuManager.add(checkStatementsAction);
		}

		contextMenuManager.add(new Separator());
		
		contextMenuManager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));

		contextMenuManager.add(new Separator());
		
		contextMenuManager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));

		contextMenuManager.add(new Separator());
		
		// The "additions" group is where contributions registered through registerContextMenu at
		// 275 can be placed.
		contextMenuManager.add(new GroupMarker("additions"));
		
		// configuration tasks: config export directory
	    Action configureExportDirectory = new Action() {

			@Override
			public void run() {
				C54ExportDirWizard exportRootDirWizard = new C54ExportDirWizard();
				WizardDialog wizardDialog = new WizardDialog(getSite().getShell(), exportRootDirWizard);
				// The wizard is modal, and run returns only after the dialog closes.
				wizardDialog.setBlockOnOpen(true);
				wizardDialog.open();
			}
		};
		configureExportDirectory.setText( BankingApiMessages.getString("GeneralMessages.exportDir.configure") );

		// Only admins get this entry, and the same action object is added to the view's pull-down
		// menu at 302.
		if(Util.isAdminUser()) {
			contextMenuManager.add(new Separator());
			contextMenuManager.add(configureExportDirectory);
		}
		
		// attach menu
		VIEWER.getControl().setMenu(contextMenuManager.createContextMenu(VIEWER.getControl()));
		getSite().registerContextMenu(contextMenuManager, VIEWER);
		
		// offer a filter action
		getViewSite().getActionBars().getToolBarManager().add(new FilterAction());

		SelectPeriodAction dtiSelectPeriodAction = new SelectPeriodAction();
		EclipseDatabasePreferenceStore prefs = Helper.getPreferenceStore();
		// The saved period is restored only when the period preference is on and the stored end
		// value is at most 1. Both stored ints are turned into dates by
		// PeriodSelectionDialog.getDateFromInt. The toggle is checked so it matches the active
		// period.
		if(prefs.getBoolean(CmPreferenceConstants.DTIVIEW_PERIOD_FILTER) && prefs.getInt(CmPreferenceConstants.DTIVIEW_PERIOD_END)<=1) {
			dtiSelectPeriodAction.setChecked(true);
			Date fromDate = PeriodSelectionDialog.getDateFromInt(prefs.getInt(CmPreferenceConstants.DTIVIEW_PERIOD_START));
			Date toDate = PeriodSelectionDialog.getDateFromInt(prefs.getInt(CmPreferenceConstants.DTIVIEW_PERIOD_END));
			dtiContentProvider.setStatementsPeriod(fromDate,toDate);
			// The input was set at 138 before the period was applied, so this posted reload makes
			// the tree and description reflect the period.
			refresh();
		}
		getViewSite().getActionBars().getToolBarManager().add(dtiSelectPeriodAction);

		// activate context menu that allows to configure columns
		ConfigureColumnsAction.addTableActions(this,labelProvider);

		// register this class as selection listener
		VIEWER.addSelectionChangedListener(this);
		
		//if Admin user then add configuration menu
		if (Util.isAdminUser()) {
			//add the menu to the pull-down menu
			IActionBars actionBars = getViewSite().getActionBars();
			IMenuManager menuManager = actionBars.getMenuManager();
			menuManager.add(configureExportDirectory);
			actionBars.updateActionBars();
		}
	}
	
	private void fetchDTIFiles() {
		// Returning early means no fetch is attempted until the migration flag is set, for both
		// the automatic and the refresh-triggered fetch.
		boolean migrationDoneFlag = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DB_MIGRATION_DONE);
		if(!migrationDoneFlag) {
			// we must not call the DtiRefresh command before migration takes place. 
			return;
		}
		
		Display.getDefault().asyncExec(() -> {
				
				// The command is run by its id through the handler service. Any exception is
				// logged rather than thrown, so a failed fetch leaves the view usable.
				IHandlerService toolbarService = (IHandlerService)getViewSite().getService(IHandlerService.class);
				try {
					toolbarService.executeCommand("de.garvovio.banking.mt940.DtiRefresh", null);
				}
				catch (Exception ex) {
					Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "no refresh", ex)); //$NON-NLS-1$
				}
			} );
	}

	/**
	 * The filtered wording is used when an account filter is set or a period start date exists. A
	 * period with only an end date keeps the plain count.
	 */
	protected void initDefaultDescription() {
		String text;
		
		java.sql.Date startDate = dtiContentProvider.getStatementsPeriodStartDate();
		
		if(dtiContentProvider.hasAccountFilter()==false && startDate==null) {
			// no filter applied: classical description
			text = Messages.getString("AccountContentProvider.countAccounts") + " " + dtiContentProvider.getDtiAccounts().size();
		}
		else {
			// filter applied: modified description
			text = MessageFormat.format(BankingApiMessages.getString("Filter.description.foundWithFilter"), dtiContentProvider.getDtiAccounts().size(), dtiContentProvider.countUnfilteredDtiAccounts(), GeneralTexts.DEFAULT.ACCOUNTS, dtiContentProvider.getFilterDescription());
		}
		
		setContentDescription(text);
	}

	public void setFocus() {
		// Without permission, VIEWER may never have been created, so focus is only passed on when
		// access is granted.
		if(hasPermissionForView())
			VIEWER.getControl().setFocus();
	}
	
	/**
	 * As a checkbox action, its checked state is flipped by JFace before run. run corrects it, so
	 * the button stays checked only while a filter is actually set.
	 */
	private final class FilterAction extends Action {


		public FilterAction() {
			super(BankingApiMessages.getString("Filter.accounts.title"),Action.AS_CHECK_BOX);
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png"));
		}

		@Override
		public void run() {
			
			// No filter yet: the dialog is opened. Cancelling, or confirming without a filter,
			// leaves hasAccountFilter false, and the button is then unchecked again.
			if (dtiContentProvider.hasAccountFilter() == false) {
				AccountFilterDialog dialog = new AccountFilterDialog(getSite().getShell() );
				// set selected/deselected filter
				if (dialog.open() == Window.OK) {
					dtiContentProvider.setAccountFilter(dialog.getAccountFilter());
					dtiContentProvider.setFilterText(dialog.getFilterDescription()); // set filter text
				}
				if (dtiContentProvider.hasAccountFilter()==false)
					setChecked(false); //deselect button if no filter selected
			}
			else {
				// remove current filter
				dtiContentProvider.setAccountFilter(null);
				setChecked(false); //deselect button with no filter selected
			}
			
			DTIView.refresh();
		}
	}

	/**
	 * Toggles the statement period in the same way as FilterAction. A period counts as active when
	 * either date is non-null.
	 */
	private final class SelectPeriodAction extends Action {

		
		public SelectPeriodAction() {
			super(Messages.getString("DTIView.selectDtiPeriod"),Action.AS_CHECK_BOX);
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("calendar.png"));
		}

		@Override
		public void run() {
			
			if (dtiContentProvider.getStatementsPeriodStartDate()==null && dtiContentProvider.getStatementsPeriodEndDate()==null) {
				SelectDTIPeriodDialog dialog = new SelectDTIPeriodDialog(getSite().getShell() );
				// set selected/deselected filter
				if (dialog.open() == Window.OK) {
					dtiContentProvider.setStatementsPeriod(dialog.getFromDate(), dialog.getToDate());
				}
				if (dtiContentProvider.getStatementsPeriodStartDate()==null && dtiContentProvider.getStatementsPeriodEndDate()==null)
					setChecked(false); //deselect button if no filter selected
			}
			else {
				// remove current filter
				dtiContentProvider.setStatementsPeriod(null,null);
				setChecked(false); //deselect button with no filter selected
				// The stored preference is cleared too, so the next createPartControl does not
				// restore a period the user removed.
				Helper.getPreferenceStore().setValue(CmPreferenceConstants.DTIVIEW_PERIOD_FILTER, false);
			}
			
			DTIView.refresh();
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// The cast relies on the tree viewer always delivering a structured selection.
		IStructuredSelection sel = (IStructuredSelection) event.getSelection();
		if(sel.size()<2)
			initDefaultDescription();
		else {
			ArrayList<Account> accountsList = new ArrayList<Account>();
			for(Object obj:sel) {
				//add accounts only (skip bank folders or users)
				if(obj instanceof Account) {
					accountsList.add((Account) obj);
				}
			}
			// check wether at least two accounts selected
			if(accountsList.size()<2)
				initDefaultDescription();
			else {
				// show number of selected accounts
				setContentDescription(MessageFormat.format(Messages.getString("AccountContentProvider.countSelected"), accountsList.size()));
			}
		}
	}
	
	
}
