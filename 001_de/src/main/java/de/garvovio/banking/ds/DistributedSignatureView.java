/*
 * Shows distributed-signature orders in three tabs. The open tab is a tree fed by the shared
 * DSContentProvider.PROVIDER, whose orders are signed, cancelled or shown through DSWizard. The
 * signed and rejected tabs each hold a table and a tree of locally stored DsOrderDetails, and a
 * StackLayout shows one of the two. The DS_USE_TREE preference or the tree toggle picks which one,
 * and currentSignedViewer/currentRejectedViewer track it. The global actions register on the tab
 * folder and the viewers in their constructors, so createPartControl must build every viewer and
 * call updateStackLayouts before creating them. Each action then uses folder.getSelectionIndex()
 * to decide which viewer it acts on.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.ExtendedFileHandler;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ConfigureColumnsWizard;
import de.garvovio.banking.core.DatabaseProvider;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.ExtendedTreeViewer;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.IColumnProvider;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.SendFilterDialog;
import de.garvovio.banking.core.TreeSortingHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.SendFilter;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.io.Streams;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.progress.IProgressService;

@SuppressWarnings("restriction")
public final class DistributedSignatureView extends BLViewWithPermissionCheck {
	/**
	 * Workbench identifier of the view; it equals the fully qualified class name.
	 */
	public static final String ID = "de.garvovio.banking.ds.DistributedSignatureView";
	
	/**
	 * Tab indices must match the order in which createPartControl adds the TabItems: open is 0,
	 * signed is 1, rejected is 2. Every switch on folder.getSelectionIndex() in this class relies
	 * on that order, so reordering the items means changing these constants too.
	 */
	protected static final int OPEN_TAB = 0;
	protected static final int SIGNED_TAB = OPEN_TAB + 1;
	protected static final int REJECTED_TAB = SIGNED_TAB + 1;
	
	/**
	 * Stays null when the permission check in createPartControl fails, because then no widgets are
	 * built at all.
	 */
	private TabFolder folder = null;
	/**
	 * Points at either signedTable or signedTree, whichever updateStackLayouts made the top
	 * control. Actions read the selection of the visible viewer through it. It is null until the
	 * first updateStackLayouts call.
	 */
	private StructuredViewer currentSignedViewer;
	private ExtendedTableViewer signedTable;
	private ExtendedTreeViewer signedTree;
	private StructuredViewer currentRejectedViewer;
	private ExtendedTableViewer rejectedTable;
	private ExtendedTreeViewer rejectedTree;
	/**
	 * Each StackLayout shows exactly one of its table and tree composites. The other composite
	 * stays alive, so its viewer keeps its input and listeners.
	 */
	private StackLayout signedStackLayout;
	private StackLayout rejectedStackLayout;
	private Composite signedComposite;
	private Composite signedTreeComposite;
	private Composite signedTableComposite;
	private Composite rejectedComposite;
	private Composite rejectedTreeComposite;
	private Composite rejectedTableComposite;
	
	/**
	 * One handler per tab. Each one listens to its tab's viewer and is called again when its tab
	 * becomes active.
	 */
	private final ContentDescriptionHandler openContentDescription = new ContentDescriptionHandler(this);
	private final ContentDescriptionHandler signedContentDescription = new ContentDescriptionHandler(this);
	private final ContentDescriptionHandler rejectedContentDescription = new ContentDescriptionHandler(this);
	
	private TreeViewer viewer;
	private DSLabelProvider openLabelProvider;
	
	static {
		Bank.registerListener(new BankChangedListener() {
			public void changed(Bank bean, BankAction changeAction) {
				if(BankAction.DELETED.equals(changeAction)) {
					LocalContentProviderHelper.refreshLocalContentProvider();
				}
			}
		});
	}
		
	private LocalDSPrintAction printAction;
	private FilterToggleAction filterToggle;
	private FilterAction filterAction;
	private TreeToggleAction treeToggle;
	
	private PermissionChecker permissionChecker;
	
	/**
	 * Read once in createPartControl. Later changes to the preference take effect only after the
	 * view is created again.
	 */
	private boolean allowDeleteHistoric = false;
	
	@Override
	protected boolean hasPermission(User user) {
		// The base class builds the view content only when this returns true, so users without VEU
		// permission get no tabs or actions.
		return PreferenceUtil.doAllowVEU(user);
	}

	public void createPartControl(Composite parent) {
		// On failure every widget and action field stays null; saveState guards against this by
		// checking viewer for null.
		if(!checkPermissionForView(parent)) {
			return;
		}
		// Lets DeleteCancelAction enable itself on the signed and rejected tabs as well as on the
		// open tab.
		allowDeleteHistoric = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_ALLOW_DELETE_HISTORIC);
		
		permissionChecker = new PermissionChecker(getViewSite().getShell());
		
		folder = new TabFolder(parent, SWT.BOTTOM | SWT.BORDER);
		
		// Tabs are added in the order the constants expect. printAction is created after the open
		// tab but before createSignedViewer and createRejectedViewer, which add it as a selection
		// listener; creating it later would register null.
		TabItem item = new TabItem(folder, SWT.NONE);
		item.setText(Messages.getString("DistributedSignatureView.openTab"));
		item.setControl(createOpenViewer(folder));
		printAction = new LocalDSPrintAction(permissionChecker);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);
		item = new TabItem(folder, SWT.NONE);
		item.setText(Messages.getString("DistributedSignatureView.signedTab"));
		item.setControl(createSignedViewer(folder));
		item = new TabItem(folder, SWT.NONE);
		item.setText(BankingApiMessages.getString("SendUtil.state.canceled"));
		item.setControl(createRejectedViewer(folder));
		
		// Only the two local trees receive this per-user bank list as input. The tables get their
		// data through their own content providers.
		List<BankSettings> l = BankSettings.findBanksForUser(Util.getCurrentUser());
		rejectedTree.setInput(l);
		signedTree.setInput(l);
		
		EclipseDatabasePreferenceStore pStore = Activator.getDefault().getPreferenceStore();
		// Keeps both stack layouts in sync when DS_USE_TREE is changed elsewhere. The new value is
		// converted by getBooleanFromValue because the event carries an untyped object.
		pStore.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if(PreferenceConstants.DS_USE_TREE.getId().equals(event.getProperty())) {
					updateStackLayouts(LocalDSContentProvider.getBooleanFromValue(event.getNewValue()));
				}
			}
		});
		// Must run after both stacked viewers exist and before the actions below. It sets
		// currentSignedViewer and currentRejectedViewer, which the listener registrations at the
		// end of this method dereference.
		updateStackLayouts(pStore.getBoolean(PreferenceConstants.DS_USE_TREE));
		
		// Refresh fetches the open orders again from all banks, resets both local trees to the
		// user's banks, refreshes the local providers, and stamps the open tab's description with
		// the current time.
		Action refreshAction = new Action() {
			public void run() {
				viewer.setInput(Bank.getBanks());
				List<BankSettings> l = BankSettings.findBanksForUser(Util.getCurrentUser());
				rejectedTree.setInput(l);
				signedTree.setInput(l);
				LocalContentProviderHelper.refreshLocalContentProvider();
				openContentDescription.setContentDescription(new Date());
			}
		};
		// Each handler's constructor registers itself on the folder and the viewers, so these
		// calls only work once the viewers exist. Registering by id binds the toolbar and
		// context-menu workbench actions to these handlers.
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SAVE_AS.getId(), new SaveAsAction());
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), refreshAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new SelectAllAction());
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.SIGN.getId(), new SignAction());
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), new DeleteCancelAction());
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), new PropertiesAction());
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction());
		// The filter and tree toggles start disabled, and the tab listener below enables them only
		// on the signed and rejected tabs.
		filterToggle = new FilterToggleAction();
		filterAction = new FilterAction();
		treeToggle = new TreeToggleAction();
		getViewSite().getActionBars().getMenuManager().add(filterAction);
		getViewSite().getActionBars().getToolBarManager().add(filterToggle);
		getViewSite().getActionBars().getMenuManager().add(treeToggle);
		
		DSConfigureColumnsAction configureColumnsAction = new DSConfigureColumnsAction();
		getViewSite().getActionBars().getMenuManager().add(configureColumnsAction);
		getViewSite().getActionBars().getToolBarManager().add(configureColumnsAction);
		
		// On every tab switch this listener enables the filter and tree actions only for index
		// above 0. It tells the shared provider the current tab and calls the newly active tab's
		// description handler with null instead of a date.
		folder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				TabFolder folder = (TabFolder)e.getSource();
				filterToggle.setEnabled(folder.getSelectionIndex() > 0);
				filterAction.setEnabled(folder.getSelectionIndex() > 0);
				treeToggle.setEnabled(folder.getSelectionIndex() > 0);
				DSContentProvider.PROVIDER.setCurrentTab(folder.getSelectionIndex());
				
				switch(folder.getSelectionIndex()) {
					case OPEN_TAB:
						openContentDescription.setContentDescription(null);
						break;
					case SIGNED_TAB:
						signedContentDescription.setContentDescription(null);
						break;
					case REJECTED_TAB:
						rejectedContentDescription.setContentDescription(null);
						break;
					default:
						break;
				};
			}
		});
		
		// Workbench actions created from the factories delegate to the global handlers registered
		// above under the same ids.
		getViewSite().getActionBars().getToolBarManager().add(BLActionFactory.SIGN.create(getViewSite().getWorkbenchWindow()));
		getViewSite().getActionBars().getToolBarManager().add(ActionFactory.DELETE.create(getViewSite().getWorkbenchWindow()));
		getViewSite().getActionBars().getToolBarManager().add(BLActionFactory.REFRESH.create(getViewSite().getWorkbenchWindow()));
		
		getViewSite().getActionBars().updateActionBars();
		
		// Exposes the selection of the active tab's viewer to the workbench. Listener registration
		// goes to the open viewer and the two current stacked viewers, so a site listener hears
		// selection changes from every tab.
		getSite().setSelectionProvider(new ISelectionProvider() {
			public void setSelection(ISelection selection) {
				switch(folder.getSelectionIndex()) {
					case OPEN_TAB:
						viewer.setSelection(selection);
						break;
					case SIGNED_TAB:
						currentSignedViewer.setSelection(selection);
						break;
					case REJECTED_TAB:
						currentRejectedViewer.setSelection(selection);
						break;
					default:
						break;
				}
			}
			
			public void removeSelectionChangedListener(ISelectionChangedListener listener) {
				viewer.removeSelectionChangedListener(listener);
				currentSignedViewer.removeSelectionChangedListener(listener);
				currentRejectedViewer.removeSelectionChangedListener(listener);
			}
			
			public ISelection getSelection() {
				switch(folder.getSelectionIndex()) {
					case OPEN_TAB:
						return viewer.getSelection();
					case SIGNED_TAB:
						return currentSignedViewer.getSelection();
					case REJECTED_TAB:
						return currentRejectedViewer.getSelection();
					default:
						// Any other index, such as when no tab is selected, yields no selection.
						return null;
				}
			}
			
			public void addSelectionChangedListener(ISelectionChangedListener listener) {
				viewer.addSelectionChangedListener(listener);
				currentSignedViewer.addSelectionChangedListener(listener);
				currentRejectedViewer.addSelectionChangedListener(listener);
			}
		});
		
		// Listeners are attached to the viewers current at this moment, so this must come after
		// updateStackLayouts has set currentSignedViewer and currentRejectedViewer.
		viewer.addSelectionChangedListener(openContentDescription);
		currentSignedViewer.addSelectionChangedListener(signedContentDescription);
		currentRejectedViewer.addSelectionChangedListener(rejectedContentDescription);
	}
	
	public boolean isOpenTabSelected() {
		return folder.getSelectionIndex() == OPEN_TAB;
	}
	
	/**
	 * Swaps the top control and the current viewer only when it actually changes, and relayouts
	 * only the composite that changed. Every call then sets visibility on all four local
	 * providers. For example, with useTree true the tree providers get true and the table
	 * providers get false.
	 */
	private void updateStackLayouts(boolean useTree) {
		if(useTree) {
			if(!rejectedTreeComposite.equals(rejectedStackLayout.topControl)) {
				rejectedStackLayout.topControl = rejectedTreeComposite;
				currentRejectedViewer = rejectedTree;
				rejectedComposite.layout();
			}
			if(!signedTreeComposite.equals(signedStackLayout.topControl)) {
				signedStackLayout.topControl = signedTreeComposite;
				currentSignedViewer = signedTree;
				signedComposite.layout();
			}
		}
		else {
			if(!rejectedTableComposite.equals(rejectedStackLayout.topControl)) {
				rejectedStackLayout.topControl = rejectedTableComposite;
				currentRejectedViewer = rejectedTable;
				rejectedComposite.layout();
			}
			if(!signedTableComposite.equals(signedStackLayout.topControl)) {
				signedStackLayout.topControl = signedTableComposite;
				currentSignedViewer = signedTable;
				signedComposite.layout();
			}
		}
		
		((LocalDSTreeContentProvider)signedTree.getContentProvider()).setVisible(useTree);
		((LocalDSContentProvider)signedTable.getContentProvider()).setVisible(!useTree);
		((LocalDSTreeContentProvider)rejectedTree.getContentProvider()).setVisible(useTree);
		((LocalDSContentProvider)rejectedTable.getContentProvider()).setVisible(!useTree);
	}
	
	public Bank getBank(BaseOrderInfo enclosed) {
		// The shared provider reports the owning Bank as the parent of an order; the cast relies
		// on that.
		return (Bank)DSContentProvider.PROVIDER.getParent(enclosed);
	}
	
	public HvdResponseOrderData getData(BaseOrderInfo enclosed) {
		return DSContentProvider.PROVIDER.getData(enclosed);
	}

	/**
	 * Builds the open-orders tree on the shared singleton provider with columns from the DS_OPEN
	 * sorting table. When DS_OVERVIEW_ON_STARTUP is off the input is null, so nothing is fetched
	 * until Refresh.
	 */
	private Control createOpenViewer(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);

		viewer = new TreeViewer(container, SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(DSContentProvider.PROVIDER);
		openLabelProvider = new DSLabelProvider(viewer);
		openLabelProvider.createColumns(Sorting.Table.DS_OPEN);
		viewer.setLabelProvider(openLabelProvider);
		boolean fetchAllOpenDS = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_OVERVIEW_ON_STARTUP);
		if(fetchAllOpenDS) {
			viewer.setInput(Bank.getBanks());
			openContentDescription.setContentDescription(new Date());
		}
		else {
			viewer.setInput(null);
		}
		
		// Double-click collects every selected order, regardless of whether it is ready, into
		// per-bank lists and per-order response data, then picks the wizard mode from the orders'
		// readiness.
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();

				Map<Bank, List<BaseOrderInfo>> details = new HashMap<Bank, List<BaseOrderInfo>>();
				
				Map<BaseOrderInfo, HvdResponseOrderData> datas = new HashMap<BaseOrderInfo, HvdResponseOrderData>();
				
				DSContentProvider prov = (DSContentProvider)viewer.getContentProvider();
				
				// Once either flag turns false it stays false. For example, one ready and one
				// not-ready order leave both false, giving SHOW; all ready gives SIGN; none ready
				// gives CANCEL.
				boolean allSignable = true;
				boolean allCancelable = true;
				
				prov.fillDatas(filter(selection, false), details, datas);
				for(BaseOrderInfo o : datas.keySet()) {
					if(allSignable) {
						allSignable = allSignable && o.getSigningInfo().isReadyToBeSigned();
					}
					
					if(allCancelable) {
						allCancelable = allCancelable && !o.getSigningInfo().isReadyToBeSigned();
					}
				}
				
				// When no selected element maps to a bank there is nothing to show, so no dialog
				// opens.
				if(details.isEmpty()) {
					return;
				}
				
				WizardDialog dialog;
				DSWizard.Mode mode = DSWizard.Mode.SHOW;
				if(allSignable) {
					mode = DSWizard.Mode.SIGN;
				}
				
				// Checked after SIGN, so if both flags stay true because datas has no entries,
				// CANCEL wins.
				if(allCancelable) {
					mode = DSWizard.Mode.CANCEL;
				}
				
				// The SIGN and CANCEL dialogs only relabel the Finish button after the default
				// buttons exist; SHOW keeps the standard labels.
				if(mode.equals(DSWizard.Mode.SIGN)) {
					dialog = new WizardDialog(getViewSite().getShell(), new DSWizard(mode, details, datas, prov)) {
						protected void createButtonsForButtonBar(Composite parent) {
							super.createButtonsForButtonBar(parent);
						
							de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), BankingApiMessages.getString("GeneralMessages.sign"));
						}
					};
				}
				else if(mode.equals(DSWizard.Mode.CANCEL)) {
					dialog = new WizardDialog(getViewSite().getShell(), new DSWizard(mode, details, datas, prov)) {
						protected void createButtonsForButtonBar(Composite parent) {
							super.createButtonsForButtonBar(parent);
						
							de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), Messages.getString("DistributedSignatureView.cancel"));
						}
					};
				}
				else {
					dialog = new WizardDialog(getViewSite().getShell(), new DSWizard(mode, details, datas, prov));
				}
				
				dialog.open();
			}
		});
		
		// The open tab's context menu uses retargetable workbench actions that reach the global
		// handlers. The Delete entry is relabelled to cancel because on this tab
		// DeleteCancelAction opens the CANCEL wizard.
		MenuManager menuMgr = new MenuManager();
		ActionFactory.IWorkbenchAction action = (ActionFactory.IWorkbenchAction)ActionFactory.DELETE.create(getSite().getWorkbenchWindow());
		action.setText(Messages.getString("DistributedSignatureView.cancel"));
		menuMgr.add(action);
		menuMgr.add(ActionFactory.SAVE_AS.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menuMgr.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		menuMgr.add(new Separator());
		menuMgr.add(BLActionFactory.SIGN.create(getSite().getWorkbenchWindow()));
		menuMgr.add(BLActionFactory.REFRESH.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(new Separator());
		menuMgr.add(ActionFactory.PROPERTIES.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(new GroupMarker("additions"));

		viewer.getControl().setMenu(menuMgr.createContextMenu(viewer.getControl()));
		
		// Registering the menu allows other plug-ins to contribute at the "additions" group.
		getSite().registerContextMenu(menuMgr, viewer);
		
		return container;
	}
	
	/**
	 * Builds both a table and a tree for signed orders under one StackLayout. The providers are
	 * not stored in fields; later code reads them back with getContentProvider() and casts them,
	 * so each constructor must install itself on its viewer.
	 */
	private Control createSignedViewer(Composite parent) {
		signedComposite = new Composite(parent, SWT.NONE);
		signedStackLayout = new StackLayout();
		signedComposite.setLayout(signedStackLayout);
		
		signedTableComposite = new Composite(signedComposite, SWT.NONE);
		signedTable = new ExtendedTableViewer(signedTableComposite, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		new LocalDSContentProvider(signedTable, DsOrderDetails.Type.SIGNED);
		
		signedTreeComposite = new Composite(signedComposite, SWT.NONE);
		signedTree = new ExtendedTreeViewer(signedTreeComposite, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		new LocalDSTreeContentProvider(signedTree, DsOrderDetails.Type.SIGNED);

		MenuManager menuMgr = new MenuManager();
		menuMgr.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		menuMgr.add(ActionFactory.SAVE_AS.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menuMgr.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		menuMgr.add(new Separator());
		// printAction and protocolAction listen to both viewers, so they follow whichever of the
		// two is visible.
		signedTable.addSelectionChangedListener(printAction);
		signedTree.addSelectionChangedListener(printAction);
		menuMgr.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));
		menuMgr.add(new Separator());
		menuMgr.add(BLActionFactory.REFRESH.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(new Separator());
		ProtocolAction protocolAction = new ProtocolAction(permissionChecker, signedTable, signedTree);
		signedTable.addSelectionChangedListener(protocolAction);
		signedTree.addSelectionChangedListener(protocolAction);
		menuMgr.add(protocolAction);
		menuMgr.add(new Separator());
		menuMgr.add(ActionFactory.PROPERTIES.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(new GroupMarker("additions"));

		// Only the table's menu is registered for contributions, although the same manager also
		// supplies the tree's menu below.
		getSite().registerContextMenu(menuMgr, signedTable);
		
		// Opens the first DsOrderDetails in the selection as a non-rejected detail view. Other
		// elements, such as grouping nodes in the tree, are skipped, and if none qualifies nothing
		// happens.
		IDoubleClickListener dcl = new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent e) {
				IStructuredSelection selection = (IStructuredSelection)e.getSelection();
				if(selection.isEmpty()) {
					return;
				}
				
				DsOrderDetails dsDetails = null;
				for(Iterator<?> iter = selection.iterator(); dsDetails == null && iter.hasNext(); ) {
					Object object = iter.next();
					if(object instanceof DsOrderDetails) {
						dsDetails = (DsOrderDetails)object;
					}
				}
				if(dsDetails == null) {
					return;
				}
				
				openLocalDSWizard(dsDetails, false);
			}
		};
		signedTable.addDoubleClickListener(dcl);
		signedTree.addDoubleClickListener(dcl);
		
		// Each control needs its own Menu widget, but both are created from the same manager and
		// therefore show the same entries.
		signedTable.getControl().setMenu(menuMgr.createContextMenu(signedTable.getControl()));
		signedTree.getControl().setMenu(menuMgr.createContextMenu(signedTree.getControl()));
		
		return signedComposite;
	}
	
	/**
	 * Mirrors createSignedViewer with DsOrderDetails.Type.REJECTED, and its double-click opens
	 * details with the rejected flag set.
	 */
	private Control createRejectedViewer(Composite parent) {
		rejectedComposite = new Composite(parent, SWT.NONE);
		rejectedStackLayout = new StackLayout();
		rejectedComposite.setLayout(rejectedStackLayout);
		
		rejectedTableComposite = new Composite(rejectedComposite, SWT.NONE);
		rejectedTable = new ExtendedTableViewer(rejectedTableComposite, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		new LocalDSContentProvider(rejectedTable, DsOrderDetails.Type.REJECTED);
		
		rejectedTreeComposite = new Composite(rejectedComposite, SWT.NONE);
		rejectedTree = new ExtendedTreeViewer(rejectedTreeComposite, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		new LocalDSTreeContentProvider(rejectedTree, DsOrderDetails.Type.REJECTED);

		MenuManager menuMgr = new MenuManager();
		menuMgr.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		menuMgr.add(ActionFactory.SAVE_AS.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menuMgr.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		menuMgr.add(new Separator());
		rejectedTable.addSelectionChangedListener(printAction);
		rejectedTree.addSelectionChangedListener(printAction);
		menuMgr.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));
		menuMgr.add(new Separator());
		menuMgr.add(BLActionFactory.REFRESH.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(new Separator());
		ProtocolAction protocolAction = new ProtocolAction(permissionChecker, rejectedTable, rejectedTree);
		rejectedTable.addSelectionChangedListener(protocolAction);
		rejectedTree.addSelectionChangedListener(protocolAction);
		menuMgr.add(protocolAction);
		menuMgr.add(new Separator());
		menuMgr.add(ActionFactory.PROPERTIES.create(getViewSite().getWorkbenchWindow()));
		menuMgr.add(new GroupMarker("additions"));

		getSite().registerContextMenu(menuMgr, rejectedTable);
		
		IDoubleClickListener dcl = new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent e) {
				IStructuredSelection selection = (IStructuredSelection)e.getSelection();
				if(selection.isEmpty()) {
					return;
				}
				
				DsOrderDetails dsDetails = null;
				for(Iterator<?> iter = selection.iterator(); dsDetails == null && iter.hasNext(); ) {
					Object object = iter.next();
					if(object instanceof DsOrderDetails) {
						dsDetails = (DsOrderDetails)object;
					}
				}
				if(dsDetails == null) {
					return;
				}
				
				openLocalDSWizard(dsDetails, true);
			}
		};
		rejectedTable.addDoubleClickListener(dcl);
		rejectedTree.addDoubleClickListener(dcl);
		
		rejectedTable.getControl().setMenu(menuMgr.createContextMenu(rejectedTable.getControl()));
		rejectedTree.getControl().setMenu(menuMgr.createContextMenu(rejectedTree.getControl()));
		
		return rejectedComposite;
	}
	
	/**
	 * Keeps only BaseOrderInfo elements, and with isOpen also only those ready to be signed. For
	 * example, [bank node, ready A, not-ready B] yields [A] with isOpen and [A, B] without it.
	 */
	private List<BaseOrderInfo> filter(IStructuredSelection sel, boolean isOpen) {
		List<BaseOrderInfo> v = new ArrayList<BaseOrderInfo>();
		for(Iterator<?> i = sel.iterator(); i.hasNext(); ) {
			Object o = i.next();
			if(o instanceof BaseOrderInfo) {
				BaseOrderInfo bo = (BaseOrderInfo)o;
				if(isOpen) {
					if(bo.getSigningInfo().isReadyToBeSigned()) {
						v.add(bo);
					}
				}
				else {
					v.add(bo);
				}
			}
		}
		return v;
	}
	
	private void openLocalDSWizard(DsOrderDetails dsDetails, boolean isRejected) {
		// The permission check is skipped when permissionChecker is null; createPartControl sets
		// it before any viewer exists.
		if((permissionChecker != null) && (!permissionChecker.hasAccountPermissions(dsDetails))) {
			return;
		}
		
		// A read-only wizard: performFinish just returns true so the dialog closes. The window
		// title is set after the page controls exist.
		BLWizard wizard = new BLWizard() {
			@Override
			public boolean performFinish() {
				return true;
			}
			@Override
			protected String getWizardName() {
				return "LocalDSShowDetailsWizard";
			}
			@Override
			public void createPageControls(Composite pageContainer) {
				super.createPageControls(pageContainer);
				setWindowTitle(Messages.getString("DSWizard.window.title"));
			}
		};
		wizard.addPage(new LocalDSShowDetailPage(dsDetails, isRejected));
		new WizardDialog(getViewSite().getShell(), wizard).open();
	}
	
	/**
	 * Enabled only for exactly one selected BaseOrderInfo or DsOrderDetails on any tab. It opens a
	 * SHOW DSWizard for an open order and the local details wizard for a stored one.
	 */
	private final class PropertiesAction extends Action implements ISelectionChangedListener, SelectionListener {
		private IStructuredSelection selection;
		
		public PropertiesAction() {
			folder.addSelectionListener(this);
			viewer.addSelectionChangedListener(this);
			signedTable.addSelectionChangedListener(this);
			rejectedTable.addSelectionChangedListener(this);
			signedTree.addSelectionChangedListener(this);
			rejectedTree.addSelectionChangedListener(this);
			setEnabled(false);
		}

		public void run() {
			// run is reachable only while enabled, and enabling happens only through
			// checkSelection after selection was assigned, so selection is non-null here.
			if(selection.getFirstElement() instanceof BaseOrderInfo) {
				BaseOrderInfo  d = (BaseOrderInfo)selection.getFirstElement();
				
				DSContentProvider prov = (DSContentProvider)viewer.getContentProvider();
				
				new WizardDialog(getViewSite().getShell(), new DSWizard(DSWizard.Mode.SHOW,
						(Bank)prov.getParent(d), d, prov.getData(d), prov, false)).open();
			}
			else if(selection.getFirstElement() instanceof DsOrderDetails) {
				// The rejected flag comes from the active tab, not from the element.
				openLocalDSWizard((DsOrderDetails)selection.getFirstElement(), folder.getSelectionIndex() == REJECTED_TAB);
			}
		}

		/**
		 * Uses the selection carried by the event, whichever registered viewer fired it. Anything
		 * other than a single matching element clears the state and disables the action.
		 */
		public void selectionChanged(SelectionChangedEvent e) {
			ISelection s = e.getSelection();
			if(s instanceof IStructuredSelection) {
				selection = (IStructuredSelection)s;
				if(checkSelection()) {
					return;
				}
			}
			
			selection = null;
			setEnabled(false);
		}
		
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
		
		public void widgetSelected(SelectionEvent e) {
			if(folder.getSelectionIndex() == OPEN_TAB) {
				selection = (IStructuredSelection)viewer.getSelection();
			}
			else if(folder.getSelectionIndex() == SIGNED_TAB) {
				selection = (IStructuredSelection)currentSignedViewer.getSelection();
			}
			else if(folder.getSelectionIndex() == REJECTED_TAB) {
				selection = (IStructuredSelection)currentRejectedViewer.getSelection();
			}
			else {
				selection = null;
				setEnabled(false);
				return;
			}
			if(!checkSelection()) {
				selection = null;
				setEnabled(false);
			}
		}
		
		/**
		 * Only ever enables the action; each caller is responsible for clearing and disabling when
		 * this returns false.
		 */
		private boolean checkSelection() {
			if(selection.size() == 1) {
				Object o = selection.getFirstElement();
				if(o instanceof BaseOrderInfo || o instanceof DsOrderDetails) {
					setEnabled(true);
					return true;
				}
			}
			
			return false;
		}
	}
	
	/**
	 * Listens only to the folder and the open tree, so it can be enabled only on the open tab. It
	 * is enabled when at least one selected order is ready to be signed.
	 */
	private final class SignAction extends Action implements ISelectionChangedListener, SelectionListener {
		private IStructuredSelection selection;
		
		public SignAction() {
			folder.addSelectionListener(this);
			viewer.addSelectionChangedListener(this);
			setEnabled(false);
		}

		public void run() {
			Map<Bank, List<BaseOrderInfo>> details = new HashMap<Bank, List<BaseOrderInfo>>();
			
			Map<BaseOrderInfo, HvdResponseOrderData> datas = new HashMap<BaseOrderInfo, HvdResponseOrderData>();
			
			final DSContentProvider prov = (DSContentProvider)viewer.getContentProvider();
			
			// Orders that are not ready are dropped here, so signing covers only the ready part of
			// a mixed selection.
			prov.fillDatas(filter(selection, true), details, datas);
			
			// Any ready order without response data aborts the whole signing with an error naming
			// its order ID and bank; nothing is signed.
			for(Bank b : details.keySet()) {
				for(BaseOrderInfo bo : details.get(b)) {
					if(datas.get(bo) == null) {
						MessageDialog.openError(getViewSite().getShell(), GeneralTexts.DEFAULT.ERROR,
								Messages.getString("DistributedSignatureView.errorNoData", bo.getOrderID().getValue(),b.getName()));
						return;
					}
				}
			}
			
			// Quick sign skips the wizard and builds one DataToSign per order. For example,
			// selecting three orders of which two are ready gives two digests. After
			// authentication succeeds, PasswordRunnable calls runAuthenticated, which schedules a
			// user-visible DSSignJob.
			if(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_QUICK_SIGN)) {
				// Final aliases let the anonymous PasswordRunnable capture the maps.
				final Map<Bank, List<BaseOrderInfo>> finalDetails = details;
				final Map<BaseOrderInfo, HvdResponseOrderData> finalDatas = datas;
				List<DataToSign> digests = new ArrayList<DataToSign>();
				for(Bank b : details.keySet()) {
					for(BaseOrderInfo bo : details.get(b)) {
						digests.add(
								new DataToSign(
										b.getBankSettings(),
										datas.get(bo).getDataDigest().getValue(),
										DSUtil.getGeneralizedOrderType(bo),
										bo.getOrderID().getValue()
										));
					}
				}
				PasswordRunnable r = new PasswordRunnable(digests) {
					public void runAuthenticated() {
						Job update = new DSSignJob(finalDetails, finalDatas, null, prov);
						update.setUser(true);
						update.schedule();
					}
				};
				r.run();
			} else {
				WizardDialog dialog = new WizardDialog(getViewSite().getShell(), new DSWizard(DSWizard.Mode.SIGN, details, datas, prov)) {
					protected void createButtonsForButtonBar(Composite parent) {
						super.createButtonsForButtonBar(parent);
					
						de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), BankingApiMessages.getString("GeneralMessages.sign"));
					}
				};
				
				dialog.open();
			}
		}

		public void selectionChanged(SelectionChangedEvent e) {
			if(folder.getSelectionIndex() == OPEN_TAB && e.getSelection() instanceof IStructuredSelection) {
				selection = (IStructuredSelection)e.getSelection();
				if(checkSelection()) {
					return;
				}
			}
			selection = null;
			setEnabled(false);
		}
		
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
		
		public void widgetSelected(SelectionEvent e) {
			if(folder.getSelectionIndex() == OPEN_TAB && viewer.getSelection() instanceof IStructuredSelection) {
				selection = (IStructuredSelection)viewer.getSelection();
				if(checkSelection()) {
					return;
				}
			}
			selection = null;
			setEnabled(false);
		}
		
		/**
		 * Enables the action as soon as any single selected order is ready; run later filters the
		 * rest out.
		 */
		private boolean checkSelection() {
			if(selection != null && selection.size() > 0) {
				for(Iterator<?> i = selection.iterator(); i.hasNext(); ) {
					Object o = i.next();
					if(o instanceof BaseOrderInfo) {
						BaseOrderInfo b = (BaseOrderInfo)o;
						if(b.getSigningInfo().isReadyToBeSigned()) {
							setEnabled(true);
							return true;
						}
					}
				}
			}
			
			return false;
		}
	}
	
	/**
	 * On the open tab it opens a CANCEL wizard for the selected orders. run only does work when
	 * the open tab is selected.
	 */
	private final class DeleteCancelAction extends Action implements ISelectionChangedListener, SelectionListener {
		private IStructuredSelection selection;
		
		public DeleteCancelAction() {
			folder.addSelectionListener(this);
			viewer.addSelectionChangedListener(this);
			signedTable.addSelectionChangedListener(this);
			rejectedTable.addSelectionChangedListener(this);
			signedTree.addSelectionChangedListener(this);
			rejectedTree.addSelectionChangedListener(this);
			setEnabled(false);
		}

		public void run() {
			if(folder.getSelectionIndex() == OPEN_TAB) {
				Map<Bank, List<BaseOrderInfo>> details = new HashMap<Bank, List<BaseOrderInfo>>();
				
				Map<BaseOrderInfo, HvdResponseOrderData> datas = new HashMap<BaseOrderInfo, HvdResponseOrderData>();
				
				DSContentProvider prov = (DSContentProvider)viewer.getContentProvider();
				
				prov.fillDatas(filter(selection, false), details, datas);
				
				// A selection without any orders produces no dialog.
				if(details.isEmpty() && datas.isEmpty()) {
					return;
				}
				
				for(Bank b : details.keySet()) {
					for(BaseOrderInfo bo : details.get(b)) {
						if(datas.get(bo) == null) {
							MessageDialog.openError(getViewSite().getShell(), GeneralTexts.DEFAULT.ERROR,
									Messages.getString("DistributedSignatureView.errorNoData", bo.getOrderID().getValue(),b.getName()));
							return;
						}
					}
				}
				
				WizardDialog dialog = new WizardDialog(getViewSite().getShell(), new DSWizard(DSWizard.Mode.CANCEL, details, datas, prov)) {
					protected void createButtonsForButtonBar(Composite parent) {
						super.createButtonsForButtonBar(parent);
					
						de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), Messages.getString("DistributedSignatureView.cancel"));
					}
					// Stores dialog bounds in a settings section named after the current page's
					// order type, creating the section on first use, so each order type keeps its
					// own dialog size. Without an order type or root settings it falls back to the
					// wizard's settings.
					protected IDialogSettings getDialogBoundsSettings() {
						IWizardPage currentPage = getCurrentPage();
						if(currentPage instanceof DSWizard.DSPage) {
							DSWizard.DSPage dsPage = (DSWizard.DSPage)currentPage;
							String orderType = dsPage.getOrderType();
							if(orderType != null) {
								IDialogSettings rootDialogSettings = getWizard().getDialogSettings();
								if(rootDialogSettings != null) {
									if(rootDialogSettings.getSection(orderType) == null) {
										return rootDialogSettings.addNewSection(orderType);
									}
									else {
										return rootDialogSettings.getSection(orderType);
									}
								}
							}
						}
						return getWizard().getDialogSettings();
					}
				};
				
				dialog.open();
			}
		}

		public void selectionChanged(SelectionChangedEvent e) {
			// On the signed and rejected tabs the action follows selections only when deleting
			// historic entries is allowed; otherwise it stays disabled.
			if(folder.getSelectionIndex() == OPEN_TAB || allowDeleteHistoric) {
				if(e.getSelection() instanceof IStructuredSelection) {
					selection = (IStructuredSelection)e.getSelection();
					setEnabled(selection != null && !selection.isEmpty());
				}
				else {
					selection = null;
					setEnabled(false);
				}
			}
			else {
				setEnabled(false);
			}
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
		
		/**
		 * On a tab switch it takes the newly active tab's visible viewer and enables for any
		 * non-empty selection.
		 */
		public void widgetSelected(SelectionEvent e) {
			if(folder.getSelectionIndex() == OPEN_TAB) {
				selection = (IStructuredSelection)viewer.getSelection();
			}
			else if(folder.getSelectionIndex() == SIGNED_TAB) {
				selection = (IStructuredSelection)currentSignedViewer.getSelection();
			}
			else if(folder.getSelectionIndex() == REJECTED_TAB) {
				selection = (IStructuredSelection)currentRejectedViewer.getSelection();
			}
			else {
				selection = null;
				setEnabled(false);
				return;
			}
			setEnabled(selection != null && !selection.isEmpty());
		}
	}
	
	private final class SelectAllAction extends Action {
		public SelectAllAction() {
		};

		/**
		 * The open tab selects every element returned by getAllDetails() from the shared provider.
		 * The stacked tabs call selectAll on whichever Extended viewer is current; the cast in the
		 * else branch holds because the current viewer is always the table or the tree.
		 */
		public void run() {
			if(folder.getSelectionIndex() == OPEN_TAB) {
				viewer.setSelection(new StructuredSelection(((DSContentProvider)viewer.getContentProvider()).getAllDetails()));
			}
			else if(folder.getSelectionIndex() == SIGNED_TAB) {
				if(currentSignedViewer instanceof ExtendedTreeViewer) {
					((ExtendedTreeViewer)currentSignedViewer).selectAll();
				}
				else {
					((ExtendedTableViewer)currentSignedViewer).selectAll();
				}
			}
			else if(folder.getSelectionIndex() == REJECTED_TAB) {
				if(currentRejectedViewer instanceof ExtendedTreeViewer) {
					((ExtendedTreeViewer)currentRejectedViewer).selectAll();
				}
				else {
					((ExtendedTableViewer)currentRejectedViewer).selectAll();
				}
			}
		}
	}
	
	/**
	 * Copies through the open tab's label provider, or through the current stacked viewer's
	 * content provider when that provider is a DatabaseProvider. Enabling follows only whether the
	 * selection is empty.
	 */
	private final class CopyAction extends Action implements ISelectionChangedListener, SelectionListener {
		public CopyAction() {
			folder.addSelectionListener(this);
			viewer.addSelectionChangedListener(this);
			signedTable.addSelectionChangedListener(this);
			rejectedTable.addSelectionChangedListener(this);
			signedTree.addSelectionChangedListener(this);
			rejectedTree.addSelectionChangedListener(this);
			setEnabled(false);
		}

		public void run() {
			if(folder.getSelectionIndex() == OPEN_TAB) {
				openLabelProvider.getCopyAction().run();
			}
			else if(folder.getSelectionIndex() == SIGNED_TAB) {
				if(currentSignedViewer.getContentProvider() instanceof DatabaseProvider) {
					((DatabaseProvider)currentSignedViewer.getContentProvider()).getCopyAction().run();
				}
			}
			else if(folder.getSelectionIndex() == REJECTED_TAB) {
				if(currentRejectedViewer.getContentProvider() instanceof DatabaseProvider) {
					((DatabaseProvider)currentRejectedViewer.getContentProvider()).getCopyAction().run();
				}
			}
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
		
		public void widgetSelected(SelectionEvent e) {
			if(folder.getSelectionIndex() == OPEN_TAB) {
				setEnabled(!viewer.getSelection().isEmpty());
			}
			else if(folder.getSelectionIndex() == SIGNED_TAB) {
				setEnabled(!currentSignedViewer.getSelection().isEmpty());
			}
			else if(folder.getSelectionIndex() == REJECTED_TAB) {
				setEnabled(!currentRejectedViewer.getSelection().isEmpty());
			}
		}
		
        public void selectionChanged(SelectionChangedEvent event) {
        	setEnabled(!event.getSelection().isEmpty());
		}
	}

	/**
	 * Persists the open tree's column sorting under DS_OPEN; the memento itself is not written.
	 * viewer is null when the permission check failed.
	 */
	public void saveState(IMemento memento) {
		if(viewer != null) {
			TreeSortingHandler.saveSorting(Sorting.Table.DS_OPEN, viewer.getTree());
		}
	}
	
	/**
	 * Save As has two modes chosen by the active tab. On the open tab it downloads an order's data
	 * with DSDownloadJob; on the stored tabs it copies the local data file. checkDownloadFile and
	 * checkLocalFile refresh the state fields on every selection and tab change, and run reads
	 * them.
	 */
	private class SaveAsAction extends Action implements IJobChangeListener, ISelectionChangedListener, SelectionListener {
		private BaseOrderInfo order;
		private HvdResponseOrderData data;
		private IFileStore localFile;
		private DsOrderDetails dsDetails;
		private DSDownloadJob job;
		
		public SaveAsAction() {
			folder.addSelectionListener(this);
			viewer.addSelectionChangedListener(this);
			if(signedTree != null) {
				signedTree.addSelectionChangedListener(this);
			}
			if(signedTable != null) {
				signedTable.addSelectionChangedListener(this);
			}
			if(rejectedTree != null) {
				rejectedTree.addSelectionChangedListener(this);
			}
			if(rejectedTable != null) {
				rejectedTable.addSelectionChangedListener(this);
			}
			setEnabled(false);
		}

		public void run() {
			// Existing local files need account permission and, when salaries are hidden, a
			// salary-content check before the user may choose a target.
			if(localFile != null && localFile.fetchInfo().exists() && dsDetails != null) {
				if(!hasPermissionsForLocalFile(permissionChecker, dsDetails, localFile)) {
					return;
				}
			}
			String fileName = new FileDialog(getSite().getShell(), SWT.SAVE).open();
			if(fileName == null) {
				return;
			}
			
			// An existing target file is overwritten only after the user confirms.
			if(new File(fileName).exists()) {
				if(!MessageDialog.openQuestion(getSite().getShell(), GeneralTexts.DEFAULT.FILE_ALREADY_EXISTS_TITLE,
						MessageFormat.format(GeneralTexts.DEFAULT.FILE_OVERWRITE_QUESTION, fileName))) {
					return;
				}
			}
			
			if(localFile != null && localFile.fetchInfo().exists()) {
				try {
					final String f = fileName;
					// Runs the copy with a busy cursor. Failures are wrapped in
					// InvocationTargetException so they reach the error dialog below.
					PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) throws InvocationTargetException {
							try {
								Streams.copy(Util.openInputStream(localFile, EFS.NONE, null), Files.newOutputStream(Paths.get(f)));
							}
							catch(Exception e) {
								throw new InvocationTargetException(e);
							}
						}
					});
				}
				catch(Exception e) {
					String message = e.toString();
					if(message == null) {
						message = GeneralTexts.DEFAULT.UNKNOWN_ERROR;
					}
					MessageDialog.openError(getSite().getShell(), GeneralTexts.DEFAULT.ERROR, 
							MessageFormat.format(GeneralTexts.DEFAULT.FILE_NOT_WRITTEN_MESSAGE, message));
				}
			}
			else {
				IProgressService service = PlatformUI.getWorkbench().getProgressService();
				
				DSContentProvider prov = ((DSContentProvider)viewer.getContentProvider());
	        	
	        	ExtendedFileHandler extendedFileHandler = null;
	        	
	        	// A file handler is needed only when salaries must be hidden. If creating it
	        	// fails, the error is logged and the download continues without it.
	        	if(!Util.displaySalaries()) {
		        	try {
		        		extendedFileHandler = Util.getExtendedFileHandler(DSUtil.getGeneralizedOrderType(order), ((Bank)prov.getParent(order)));
					} catch (Exception e) {
				    	Activator.getDefault().getLog().log(new Status(
				    			IStatus.ERROR
				    			, "de.garvovio.banking.application"
				    			, Status.OK
				    			, "Failed to create extended file handler!"
				    			, e
				    	));
					}
	        	}
				
				job = new DSDownloadJob(fileName, prov, order, extendedFileHandler);
				// The job listener is added only when the handler can contain salary payments, so
				// done() is called only for such downloads.
				if(extendedFileHandler != null && extendedFileHandler.canContainSalaryPayments()) {
					job.addJobChangeListener(this);
				}
				job.schedule();
				
				service.showInDialog(getSite().getShell(), job);
			}
		}
		
		/**
		 * Requires account permission. When salaries are hidden it also opens the stored file and
		 * refuses if the handler finds salary payments. Any exception is logged and treated as no
		 * permission.
		 */
		private boolean hasPermissionsForLocalFile(PermissionChecker permissionChecker, DsOrderDetails dsDetails, IFileStore localFile) {
			if(!permissionChecker.hasAccountPermissions(dsDetails)) {
				return false;
			}
			
			if(!Util.displaySalaries()) {
				ExtendedFileHandler extendedFileHandler;
				InputStream is = null;
				try {
					extendedFileHandler = Util.getExtendedFileHandler(dsDetails.getFileType(), Bank.getBank(dsDetails.getBank()));
					
					if(extendedFileHandler != null && extendedFileHandler.canContainSalaryPayments()) {
						is = Util.openInputStream(localFile, EFS.NONE, null);
						if(extendedFileHandler.containsSalaryPayments(is)) {
							MessageDialog.openError(getViewSite().getShell(), Messages.getString("PermissionChecker.title.noPermission"), BankingApiMessages.getString("GeneralMessages.noPermissionToStoreSalaryPayments"));
							return false;
						}
					}
				}
				catch(Exception e) {
			    	Activator.getDefault().getLog().log(new Status(
			    			IStatus.ERROR
			    			, "de.garvovio.banking.application"
			    			, Status.OK
			    			, "Failed to check whether local DS file contains salary payments!"
			    			, e
			    	));
			    	return false;
				}
				finally {
					SystemUtils.close(is);
				}
			}
			
			return true;
		}

		/**
		 * Enabled only when exactly one order is selected and its response data reports order data
		 * available. For example, two selected orders leave order null and disable the action.
		 * localFile is cleared so run takes the download path.
		 */
		private void checkDownloadFile(ISelection s) {
			localFile = null;
			if(s instanceof IStructuredSelection) {
				List<BaseOrderInfo> l = filter((IStructuredSelection)s, false);
				if(l.size() == 1) {
					order = l.get(0);
					
					data = ((DSContentProvider)viewer.getContentProvider()).getData(order);
				}
				else {
					order = null;
					data = null;
				}
				
				setEnabled(data != null && data.getOrderDataAvailable().booleanValue());
			}
			else {
				order = null;
				data = null;
				setEnabled(false);
			}
		}
		
		/**
		 * All state is reset first, so stale values from the other mode cannot leak. The action is
		 * enabled only for a single DsOrderDetails with a data file, which is resolved to a
		 * workspace file and wrapped as an EFS store.
		 */
		private void checkLocalFile(ISelection s) {
			order = null;
			data = null;
			localFile = null;
			dsDetails = null;
			
			if(s instanceof IStructuredSelection && ((IStructuredSelection)s).size() == 1) {
				Object obj = ((IStructuredSelection)s).getFirstElement();
				if(obj instanceof DsOrderDetails) {
					dsDetails = (DsOrderDetails)obj;
					if(dsDetails.getDataFile() != null) {
						localFile = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.getFile(dsDetails.getDataFile()));
					}
				}
			}
			
			setEnabled(localFile != null);
		}

		@Override
		public void selectionChanged(SelectionChangedEvent e) {
			try {
				folder.getItems();
			}
			catch(NullPointerException ex) {
				return;
			}
			// The event's own selection is ignored; the state is recomputed from the active tab's
			// visible viewer.
			if(folder.getSelectionIndex() == OPEN_TAB) {
				checkDownloadFile(viewer.getSelection());
			}
			else if(folder.getSelectionIndex() == SIGNED_TAB) {
				checkLocalFile(currentSignedViewer.getSelection());
			}
			else if(folder.getSelectionIndex() == REJECTED_TAB) {
				checkLocalFile(currentRejectedViewer.getSelection());
			}
			else {
				setEnabled(false);
			}
		}
		
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
		
		public void widgetSelected(SelectionEvent e) {
			if(folder.getSelectionIndex() == OPEN_TAB) {
				checkDownloadFile(viewer.getSelection());
			}
			else if(folder.getSelectionIndex() == SIGNED_TAB) {
				checkLocalFile(currentSignedViewer.getSelection());
			}
			else if(folder.getSelectionIndex() == REJECTED_TAB) {
				checkLocalFile(currentRejectedViewer.getSelection());
			}
			else {
				setEnabled(false);
			}
		}

		@Override
		public void aboutToRun(IJobChangeEvent event) {
			// Ignore event
		}

		@Override
		public void awake(IJobChangeEvent event) {
			// Ignore event
		}

		/**
		 * Job listeners may be called off the UI thread, so the salary-payment error is shown
		 * through asyncExec on the display thread.
		 */
		@Override
		public void done(IJobChangeEvent event) {
			if(job != null && job.containsSalaryPayments()) {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						 MessageDialog.openError(getViewSite().getShell(), Messages.getString("PermissionChecker.title.noPermission"), BankingApiMessages.getString("GeneralMessages.noPermissionToStoreSalaryPayments"));
					}
				});
			}
		}

		@Override
		public void running(IJobChangeEvent event) {
			// Ignore event
		}

		@Override
		public void scheduled(IJobChangeEvent event) {
			// Ignore event
		}

		@Override
		public void sleeping(IJobChangeEvent event) {
			// Ignore event
		}
	}
	
	/**
	 * Holds its own flag, seeded from DS_USE_TREE. run flips the flag and the layouts but does not
	 * write the preference back.
	 */
	private class TreeToggleAction extends Action {
		boolean useTree;
		public TreeToggleAction() {
			super(Messages.getString("DistributedSignatureView.groupByBanks"), Action.AS_CHECK_BOX);
			setEnabled(false);
			useTree = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_USE_TREE);
			setChecked(useTree);
		}
		public void run() {
			useTree = !useTree;
			updateStackLayouts(useTree);
			setChecked(useTree);
		}
	}

	@SuppressWarnings("restriction")
	private class DSConfigureColumnsAction extends ConfigureColumnsAction {
		public DSConfigureColumnsAction() {
			super(null, getPartName(), null);
		}

		@Override
		public void run() {
			IColumnProvider colProv = null;
			if(folder.getSelectionIndex() == OPEN_TAB) {
				colProv = openLabelProvider.getColumnProvider();
			}
			else if(folder.getSelectionIndex() == SIGNED_TAB) {
				colProv = (IColumnProvider)currentSignedViewer.getContentProvider();
			}
			else {
				colProv = (IColumnProvider)currentRejectedViewer.getContentProvider();
			}
			
			Messages.getString("DSConfigureColumnsAction.title" + folder.getSelectionIndex());
			ConfigureColumnsWizard w = new ConfigureColumnsWizard(getSite().getShell(), Messages.getString("DSConfigureColumnsAction.title" + folder.getSelectionIndex()), colProv);
			WizardDialog wd = new WizardDialog(shell, w);
			wd.open();
		}
	}
	
	/**
	 * A new dialog is created for each use, backed by the plug-in's dialog settings.
	 */
	private SendFilterDialog createSendFilterDialog() {
		return new SendFilterDialog(getSite().getShell(), Activator.getDefault().getDialogSettings(), true);
	}
	
    /**
     * Toolbar check box; JFace flips the checked state before run. Checking it opens the dialog,
     * and cancelling yields a null filter, which unchecks the box again. Unchecking clears the
     * filter.
     */
    private class FilterToggleAction extends Action {
    	public FilterToggleAction() {
            super(BankingApiMessages.getString("Filter.veu.title"), Action.AS_CHECK_BOX);
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png"));
            setEnabled(false);
        }
        
        public void run() {
        	if(isChecked()) {
				SendFilterDialog dialog = createSendFilterDialog();
				SendFilter filter = null;
				if( dialog.open() == Dialog.OK ) {
					filter = dialog.getFilter();
				}
				setFilter(filter);
        	}
        	else {
        		setFilter(null);
        	}
        }
    }
    
    /**
     * Applies the same filter to all four local providers and refreshes each, so switching between
     * table and tree keeps the filter. It then syncs the toggle: a null filter unchecks it.
     */
    private void setFilter(SendFilter sf) {
		LocalDSContentProvider sProv = (LocalDSContentProvider)signedTable.getContentProvider();
		sProv.setFilter(sf);
		sProv.refresh();

		LocalDSContentProvider rProv = (LocalDSContentProvider)rejectedTable.getContentProvider();
		rProv.setFilter(sf);
		rProv.refresh();
		
		LocalDSTreeContentProvider sTreeProv = (LocalDSTreeContentProvider)signedTree.getContentProvider();
		sTreeProv.setFilter(sf);
		sTreeProv.refresh();

		LocalDSTreeContentProvider rTreeProv = (LocalDSTreeContentProvider)rejectedTree.getContentProvider();
		rTreeProv.setFilter(sf);
		rTreeProv.refresh();
		
		filterToggle.setChecked(sf != null);
    }
    
	/**
	 * Menu entry that always opens the filter dialog; cancelling clears any active filter.
	 */
	public class FilterAction extends Action {
		public FilterAction() {
			super();
			setText(BankingApiMessages.getString("Filter.veu.title"));
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png"));
			setEnabled(false);
		}
		
		public void run() {
			SendFilter sf = null;
			SendFilterDialog dialog = createSendFilterDialog();
			if( dialog.open() == Dialog.OK ) {
				sf = dialog.getFilter();
			}
			setFilter(sf);
		}
	}
	
	@Override
	public void dispose() {
		// Releases the shared local provider registrations before the workbench disposes the
		// widgets.
		LocalContentProviderHelper.removeAll();
		super.dispose();
	}
}
