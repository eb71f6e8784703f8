/*
 * Shows the bookings that belong to whatever accounts, statements, pages or bookings are selected
 * in two account views, with filtering, paging, export, print and copy. Two viewers share one
 * StackLayout: a paged tree that groups collective bookings and a flat table.
 * updateCurrentElements raises one of them and points currentViewer and currentProvider at it.
 * Each structured selection is fed into the BookingSQLBuilder, setViewerInput turns the builder's
 * expression plus any user filter into an Ebean query for the current viewer, and
 * updateDescription rebuilds the header text. createPartControl must run first, because the other
 * methods rely on the viewers, providers and layout it creates.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DatabaseProvider;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.DatabaseTreeProvider;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.ExtendedTreeViewer;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.core.ViewWithPermissionCheck;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmBookingFilter;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.BookingExportWizard;
import de.garvovio.banking.mt940.BookingFilterDialog;
import de.garvovio.banking.mt940.BookingInfoAction;
import de.garvovio.banking.mt940.BookingOverviewPrintAction;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.PrintAction;
import de.garvovio.banking.mt940.api.BookingFilterDescription;
import de.garvovio.banking.mt940.api.BookingSQLBuilder;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.gui.swt.PrefereceCheckboxMenu;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.Query;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.persistence.EntityNotFoundException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;

/**
 * Registered as a post-selection listener for two source views, so selectionChanged is the main
 * entry that loads data.
 */
public class BookingView extends ViewWithPermissionCheck implements ISelectionListener {

	/**
	 * Also used as the contribution id when createPopupMenuAndActionBar loads extra popup actions.
	 */
	public final static String ID = "de.garvovio.banking.mt940.BookingView";

	/**
	 * The refresh is posted to the UI thread with asyncExec, so callers may be on any thread. The
	 * lambda reads currentProvider when it runs, so a mode switch in between refreshes the newly
	 * current provider. Before createPartControl has set a provider, or when the permission check
	 * failed, nothing happens.
	 */
	public void refresh() {
		if (currentProvider != null) {
			Display.getDefault().asyncExec(() -> currentProvider.refresh());
		}
	}

	protected DatabaseTreeProvider<CmBooking> treeProvider = null;
	protected DatabaseTableProvider<CmBooking> tableProvider = null;
	/**
	 * After updateCurrentElements this is always either treeProvider or tableProvider;
	 * updatePagingButtons compares against treeProvider to decide whether paging applies.
	 */
	protected DatabaseProvider<CmBooking> currentProvider = null;

	private Composite layoutComposite;
	private Composite tableComposite;
	private Composite treeComposite;
	private StackLayout stackLayout;

	protected TreeViewer treeViewer;
	protected TableViewer tableViewer;
	protected StructuredViewer currentViewer;
	
	/**
	 * Last full header text; setDescription(null) restores it after a temporary message.
	 */
	protected String description;
	/**
	 * Subclasses can supply another builder by overriding getSqlBuilder; the override runs while
	 * this object is being constructed, before the subclass's own field initializers have run.
	 */
	private final BookingSQLBuilder sqlBuilder = getSqlBuilder();
	private FilterToggleAction filterToggle = null;
	/**
	 * Null means no user filter; this changes both the builder call in setViewerInput and the
	 * wording of the header.
	 */
	private CmBookingFilter filter;
	/**
	 * Count of bookings that match the base expression without the user filter, set in addFilter
	 * and shown next to the filtered count.
	 */
	private int unfilteredCount = 0;
	private IStructuredSelection selection; // store the current selection to enable refreshing the label

	/**
	 * When true, the flat table is always used and the header uses the advice-booking count
	 * message.
	 */
	protected boolean isAdviceBookingView = false;

	protected BookingSQLBuilder getSqlBuilder() {
		return new BookingSQLBuilder();
	}

	protected final boolean hasPermission(User user) {
		return PreferenceUtil.doAllowViewAccountStatements(user);
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	public void createPartControl(Composite panel) {
		// If the check fails, no widgets or listeners are created and every field stays null;
		// setFocus and refresh guard against that.
		if (! checkPermissionForView(panel)) {
			return;
		}
		
		layoutComposite = panel;
		
		EclipseDatabasePreferenceStore preferenceStore = Helper.getPreferenceStore();
		// The preference is read before the viewers exist so that the first updateCurrentElements
		// already raises the right viewer.
		sqlBuilder.setSingleBookingsOnly(preferenceStore.getBoolean(CmPreferenceConstants.DISPLAY_ONLY_SINGLE_BOOKINGS));
		// Toggling the single-bookings preference switches between tree and table; passing true
		// reloads data only if the visible control actually changed.
		preferenceStore.addPropertyChangeListener(event -> {
			if (event.getProperty().equals(CmPreferenceConstants.DISPLAY_ONLY_SINGLE_BOOKINGS.getId())) {
				sqlBuilder.setSingleBookingsOnly(Util.getBoolean(event.getNewValue()));
				updateCurrentElements(true);
			}
		});
		
		ISelectionService selectionService = getSite().getWorkbenchWindow().getSelectionService();
		// Only post-selections from these two part ids reach selectionChanged; dispose removes the
		// same two registrations.
		selectionService.addPostSelectionListener("de.garvovio.banking.mt940.CMAccountOverviewView", this);
		selectionService.addPostSelectionListener("de.garvovio.banking.mt940.dti.DTIAccountView", this);

		
		stackLayout = new StackLayout();
		panel.setLayout(stackLayout);
		
		// Both composites must exist before updateCurrentElements, which references both and
		// assigns one as topControl.
		treeComposite = new Composite(panel, SWT.NONE);
		createTreeViewerAndProvider(treeComposite);
		
		tableComposite = new Composite(panel, SWT.NONE);
		createTableViewerAndProvider(tableComposite);

		// No query is loaded here; the initial selectionChanged call at the end of this method
		// loads the first data.
		updateCurrentElements(false);

		treeViewer.addDoubleClickListener(event -> showBookingDetailsView());

		tableViewer.addDoubleClickListener(event -> showBookingDetailsView());

		// One provider is registered with the site and listens to both viewers, so other parts see
		// the selection of whichever viewer is in front.
		final MySelectionProvider mySelectionProvider = new MySelectionProvider();
		tableViewer.addSelectionChangedListener(mySelectionProvider);
		treeViewer.addSelectionChangedListener(mySelectionProvider);
		getSite().setSelectionProvider(mySelectionProvider);

		final PrintAction printAction = new PrintAction(null, null);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);		
		tableViewer.addSelectionChangedListener(printAction);
		treeViewer.addSelectionChangedListener(printAction);

		final PropertiesAction propertiesAction = new PropertiesAction();
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), propertiesAction);
		tableViewer.addSelectionChangedListener(propertiesAction);
		treeViewer.addSelectionChangedListener(propertiesAction);
		
		// This replaces the provider's copy action installed by the updateCurrentElements call
		// above; a later mode switch installs the provider's copy action again.
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction());
		
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			@Override
			public void run() {
				// Other viewer types are left unchanged by Select All.
				if (currentViewer instanceof ExtendedTableViewer) {
					((ExtendedTableViewer) currentViewer).selectAll();
				} else if (currentViewer instanceof ExtendedTreeViewer) {
					((ExtendedTreeViewer) currentViewer).selectAll();
				}
			}
		});
		
		createPopupMenuAndActionBar(tableViewer, true, true);
		createPopupMenuAndActionBar(treeViewer, true, true);

		createFilter();
		
		// columnsAction is only created here, after the first updateCurrentElements, which is why
		// that method checks it for null.
		columnsAction = ConfigureColumnsAction.addTableActions(this, currentProvider);
		getViewSite().getActionBars().getMenuManager().add(new PrefereceCheckboxMenu(preferenceStore, CmPreferenceConstants.DISPLAY_ONLY_SINGLE_BOOKINGS));

		updatePagingButtons();

		// Initialize selection
		if (getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.CMAccountOverviewView") != null) {
			selectionChanged(null, getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.CMAccountOverviewView"));
		} else {
			selectionChanged(null, getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.dti.DTIAccountView"));
		}
	}
	
	private void updateCurrentElements(boolean updateDescription) {
		// switch the display mode

		Control oldTopControl = stackLayout.topControl;
		
		// Advice views and the single-bookings preference both need a flat list; otherwise
		// collective bookings are grouped in the tree.
		if (isAdviceBookingView || sqlBuilder.isSingleBookingsOnly()) {
			// show the bookings flat in the table
			stackLayout.topControl = tableComposite;
			currentViewer = tableViewer;
			currentProvider = tableProvider;
		} else {
			// show the bookings in the tree, grouped by collective bookings
			stackLayout.topControl = treeComposite;
			currentViewer = treeViewer;
			currentProvider = treeProvider;
		}

		if (columnsAction != null) {
			columnsAction.setProvider(currentProvider);
		}
		
		// The global copy handler follows the provider so Copy uses the visible viewer's copy
		// logic.
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), currentProvider.getCopyAction());

		// Example: switching the preference on while the tree is shown raises the table, so the
		// query is rebuilt and the header reset; in an advice view the table is already on top, so
		// nothing reloads.
		if (updateDescription && (! stackLayout.topControl.equals(oldTopControl))) {
			// only if the top control changed, we have reload new data and update the description
			setViewerInput();
			updateDescription(null);
		}

		// Display the new page 
		layoutComposite.layout();
	}

	private void createTreeViewerAndProvider(Composite parent) {
		// SWT.VIRTUAL lets the provider fill rows lazily; each viewer gets its own SumCalculator
		// for the selection total.
		treeViewer = new ExtendedTreeViewer(parent, SWT.VIRTUAL | SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.BORDER);
		treeProvider = new BookingTreeProvider(treeViewer);
		treeViewer.setContentProvider(treeProvider);
		treeViewer.addSelectionChangedListener(new SumCalculator());
	}

	/**
	 * Protected so subclasses can install a different table viewer or provider.
	 */
	protected void createTableViewerAndProvider(Composite parent) {
		tableViewer = new ExtendedTableViewer(parent, SWT.VIRTUAL | SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.BORDER);
		tableProvider = new BookingTableProvider(tableViewer);
		tableViewer.setContentProvider(tableProvider);
		tableViewer.addSelectionChangedListener(new SumCalculator());
	}

	/**
	 * withExport only controls whether Export appears in the menu; the export action still listens
	 * to the viewer's selection either way.
	 */
	protected void createPopupMenuAndActionBar(Viewer viewer, boolean withExport, boolean appendExtended) {
		MenuManager popupMenuManager = new MenuManager();
		ExportAction exportAction = new ExportAction(getSite().getWorkbenchWindow());
		if (withExport) {
			popupMenuManager.add(exportAction);
		}

		// Print action
		popupMenuManager.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));

		BookingOverviewPrintAction bookingOverviewPrintAction = new BookingOverviewPrintAction();
		popupMenuManager.add(bookingOverviewPrintAction);
		viewer.addSelectionChangedListener(bookingOverviewPrintAction);

		BookingInfoAction bookingInfoAction = new BookingInfoAction(this);
		popupMenuManager.add(bookingInfoAction);
		viewer.addSelectionChangedListener(bookingInfoAction);
		popupMenuManager.add(new Separator());

		// Copy, Select All and Properties entries likewise dispatch to the global handlers
		// registered for this view.
		popupMenuManager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		popupMenuManager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		
		popupMenuManager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));
		
		if (appendExtended) {
			ExtendedTableViewer.loadContributedActions(this, viewer, ID, popupMenuManager);
		}

		viewer.addSelectionChangedListener(exportAction);

		viewer.getControl().setMenu(popupMenuManager.createContextMenu(viewer.getControl()));
	}
	
	/**
	 * The menu entry and the toolbar toggle both end in setFilter, and both keep the toggle's
	 * checked state in line with the filter.
	 */
	protected void createFilter() {
		filterToggle = new FilterToggleAction(this);
		getViewSite().getActionBars().getMenuManager().add(new FilterAction(this));
		getViewSite().getActionBars().getToolBarManager().add(filterToggle);
	}

	/**
	 * The buttons are removed first so they are never added twice; they are re-added only while
	 * the tree is current and has more than one page.
	 */
	private void updatePagingButtons() {
		getViewSite().getActionBars().getToolBarManager().remove(previousButton);
		getViewSite().getActionBars().getToolBarManager().remove(nextButton);
		// Table mode never pages.
		boolean hasPaging = currentProvider.equals(treeProvider) ? (treeProvider.hasNextPage() || treeProvider.hasPreviousPage()) : false;
		if (hasPaging) {
			getViewSite().getActionBars().getToolBarManager().add(previousButton);
			getViewSite().getActionBars().getToolBarManager().add(nextButton);
			previousButton.getAction().setEnabled(treeProvider.hasPreviousPage());
			nextButton.getAction().setEnabled(treeProvider.hasNextPage());
		}
		getViewSite().getActionBars().getToolBarManager().update(false);
	}

	protected void showBookingDetailsView() {
		try {
			// VIEW_VISIBLE makes the details view visible without activating it, so focus stays
			// here; a failure to open is silently dropped.
			getViewSite().getPage().showView("de.garvovio.banking.mt940.BookingDetailsView", null, IWorkbenchPage.VIEW_VISIBLE);
		} catch (PartInitException e) {
			// ignore
		}
	}

	private void setViewerInput() {
		// The builder is told whether no user filter is set; its expression is then narrowed by
		// addFilter.
		final Expression expression = addFilter(sqlBuilder.getExpression(filter == null));

		final Query<CmBooking> query;
		if (expression == null) {
			// A null expression gives the viewer a null input.
			query = null;
		} else {
			// Advice statement types sort first, then newest statement, statement number, page,
			// reference and position, with id last as a tie-breaker so the order is fully
			// determined.
			query = DB.find(CmBooking.class).where(expression)
				.order("case when statement.type in " + CmStatement.formatForRawSQL(CmStatement.AdviceTypes) +" then 1 else 0 end DESC, statement.creationDate DESC, statement.statementNumber DESC, page.pageNumber DESC, statement.reference1 DESC, pos DESC, id DESC");
		}
		currentViewer.setInput(query);
		
		if (treeProvider != null) {
			// New input can change the number of tree pages, so the paging buttons are recomputed.
			updatePagingButtons();
		}
	}

	/**
	 * With a filter, the base expression is counted once without the filter to fill
	 * unfilteredCount, then ANDed with the filter's expression. Without a filter the default
	 * passes through and unfilteredCount is left as it was.
	 */
	protected Expression addFilter(final Expression defaultExpression) {
		if (filter != null) {
			Expression expression;
			// If the builder gives no restriction, the filter is limited to the accounts known to
			// the statement content provider, so it does not run over every booking.
			if (defaultExpression == null) {
				// no restriction from the selection -> restrict the filter to the known accounts
				expression = Expr.in("account", getAccountsFromCMAccounts(StatementView.getStatementContentProvider().getCMAccounts()));
			} else {
				expression = defaultExpression;
			}
			unfilteredCount = DB.find(CmBooking.class).where(expression).findCount();
			return Expr.and(expression, filter.getExpression());
		} else {
			return defaultExpression;
		}
	}

	/**
	 * Maps each CMAccount to its underlying Account, keeping order and duplicates.
	 */
	private List<Account> getAccountsFromCMAccounts(final List<CMAccount> cmAccounts) {
		final List<Account> accounts = new ArrayList<>();
		for (final CMAccount account : cmAccounts) {
			accounts.add(account.getAccount());
		}
		return accounts;
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		// Without permission no viewer was created, so focus is not forwarded.
		if (hasPermissionForView()) {
			currentViewer.getControl().setFocus();
		}
}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection sel) {
		// Non-structured selections are ignored entirely; the stored selection and query stay as
		// they were.
		if (sel instanceof IStructuredSelection) {
			selection = (IStructuredSelection) sel;
			
			// The builder is rebuilt from scratch; elements of unlisted types are skipped. The
			// loop variable shadows the field, which is why this.selection is used below.
			sqlBuilder.clearSelection();
			for (Object selection : selection) {
				if (selection instanceof CMAccount) {
					sqlBuilder.addCMAccount((CMAccount) selection);
				} else if (selection instanceof Account) {
					sqlBuilder.addDTIAccount((Account) selection);
				} else if (selection instanceof CmStatement) {
					sqlBuilder.addCmStatement((CmStatement) selection);
				} else if (selection instanceof CmPage) {
					sqlBuilder.addCmPage((CmPage) selection);
				} else if (selection instanceof CmBooking) {
					sqlBuilder.addCmBooking((CmBooking) selection);
				}
			}
			// The old viewer selection is cleared before the new input is set.
			currentViewer.setSelection(null);
			
			setViewerInput();
			updateDescription(this.selection);
		}
	}

	/**
	 * A prefix is written only for a single-element selection. Example: one CmStatement gives
	 * "Account: <name>   <statement text>   ". A non-collective CmBooking adds nothing.
	 */
	private void addPrefix(StringBuilder title, IStructuredSelection selection2) {
		if (selection2 != null && selection2.size() == 1) {
			Object selection = selection2.getFirstElement();

			if (selection instanceof CMAccount) {
				title.append(BankingApiMessages.getString("GeneralMessages.account")); //$NON-NLS-1$
				title.append(": "); //$NON-NLS-1$
				title.append(Account.getDefaultDisplayName(((CMAccount) selection).getAccount()));
				title.append("   ");
			} else if (selection instanceof Account) {
				title.append(BankingApiMessages.getString("GeneralMessages.account")); //$NON-NLS-1$
				title.append(": "); //$NON-NLS-1$
				title.append(Account.getDefaultDisplayName((Account) selection));
				title.append("   ");
			} else if (selection instanceof CmStatement) {
				final CmStatement statement = (CmStatement) selection;
				title.append(BankingApiMessages.getString("GeneralMessages.account")); //$NON-NLS-1$
				title.append(": "); //$NON-NLS-1$
				title.append(Account.getDefaultDisplayName(statement.getAccount()));
				title.append("   ");
				title.append(Helper.getDisplayText(statement, Locale.getDefault()));
				title.append("   ");
			} else if (selection instanceof CmPage) {
				final CmPage page = (CmPage) selection;
				title.append(BankingApiMessages.getString("GeneralMessages.account")); //$NON-NLS-1$
				title.append(": "); //$NON-NLS-1$
				title.append(Account.getDefaultDisplayName(page.getStatement().getAccount()));
				title.append("   ");
				title.append(Helper.getDisplayText(page, Locale.getDefault()));
				title.append("   ");
			} else if (selection instanceof CmBooking) {
				final CmBooking booking = (CmBooking) selection;
				if (booking.isCollective()) {
					final String referenceText = booking.getCustomerReference();
					// use the customer reference if present, otherwise the amount
					if (referenceText != null) {
						title.append(MessageFormat.format(Messages.getString("BookingView.collectiveBookingWithRefNumber"), referenceText)); //$NON-NLS-1$
					} else {
						title.append(MessageFormat.format(Messages.getString("BookingView.collectiveBookingWithAmount"), PaymentUtils.formatAmount(booking.getAmount(), booking.getCurrency(), Locale.getDefault()))); //$NON-NLS-1$
					}
				}
			}
		}
	}

	/**
	 * Paging and mode switches pass null, so then only a filter summary is shown, if any. With a
	 * selection and no filter, the count is followed by the page number when the tree pages; both
	 * getCurrentPage and getPages are shifted by one, so 0 and 2 read as page 1 of 3.
	 */
	private void updateDescription(IStructuredSelection selection) {
		try {
			StringBuilder title = new StringBuilder();
			addPrefix(title, selection);

			if (selection == null || selection.isEmpty()) {
				if (filter == null) {
					// do nothing when no filter applied
				} else {
					title.append(BookingFilterDescription.getDescription(filter, currentProvider.getTotalRowCount(), unfilteredCount, Locale.getDefault()));
				}
			} else {
				if (filter == null) {
					if (isAdviceBookingView) {
						title.append(MessageFormat.format(Messages.getString("BookingView.countAdviceBookings"), currentProvider.getTotalRowCount()));
					} else {
						title.append(MessageFormat.format(Messages.getString("BookingView.countBookings"), currentProvider.getTotalRowCount())); //$NON-NLS-1$
					}
					if (currentViewer.equals(treeViewer) && treeProvider.hasPaging()) {
						title.append(" (").append(MessageFormat.format(BankingApiMessages.getString("Util.pageNumbers"), treeProvider.getCurrentPage() + 1, treeProvider.getPages() + 1)).append(")");
					}
				} else {
					title.append(BookingFilterDescription.getDescription(filter, currentProvider.getTotalRowCount(), unfilteredCount, Locale.getDefault()));
				}
			}
			description = title.toString();
			setContentDescription(description);
		} catch (EntityNotFoundException e) {
			Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, "DB Error. Element not found.", e)); //$NON-NLS-1$
		}
	}
	
	/**
	 * The stored selection is reused, so the header prefix stays after the filter changes.
	 */
	private void setFilter(final CmBookingFilter filter) {
		this.filter = filter;
		if (currentViewer instanceof TreeViewer) {
			// clear the selection before reloading
			currentViewer.setSelection(null);
		}

		setViewerInput();
		updateDescription(selection);
	}

	
	/**
	 * Null restores the last full header; any other text, including the empty string, replaces it.
	 */
	private void setDescription(final String description) {
		if (description == null) {
			if (this.description != null) {
				setContentDescription(this.description);
			}
		} else {
			setContentDescription(description);
		}
	}

	/**
	 * Instance initializers run during construction, so both buttons exist before
	 * createPartControl calls updatePagingButtons.
	 */
	private final ActionContributionItem nextButton = new ActionContributionItem(new NextButtonAction());
	private final ActionContributionItem previousButton = new ActionContributionItem(new PreviousButtonAction());

	private ConfigureColumnsAction columnsAction;

	private class NextButtonAction extends Action {
		public NextButtonAction() {
			super(Messages.getString("BookingView.nextButton"), Action.AS_PUSH_BUTTON); //$NON-NLS-1$
			setId("BookingView.nextButton"); //$NON-NLS-1$
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("go-next.png")); //$NON-NLS-1$
		}

		@Override
		public void run() {
			// Paging acts on the tree provider only; the buttons are visible only while the tree
			// is current.
			treeProvider.nextPage();
			nextButton.getAction().setEnabled(treeProvider.hasNextPage());
			previousButton.getAction().setEnabled(treeProvider.hasPreviousPage());
			updateDescription(null);
		}
	}

	private class PreviousButtonAction extends Action {
		public PreviousButtonAction() {
			super(Messages.getString("BookingView.previousButton"), Action.AS_PUSH_BUTTON); //$NON-NLS-1$
			setId("BookingView.previousButton"); //$NON-NLS-1$
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("go-previous.png")); //$NON-NLS-1$
		}

		@Override
		public void run() {
			treeProvider.previousPage();
			nextButton.getAction().setEnabled(treeProvider.hasNextPage());
			previousButton.getAction().setEnabled(treeProvider.hasPreviousPage());
			updateDescription(null);
		}
	}

	private class FilterAction extends Action {
		final private BookingView view;
		public FilterAction(final BookingView view) {
			this.view = view;
			setText(BankingApiMessages.getString("Filter.bookings.title"));
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png"));
		}

		@Override
		public void run() {
			final BookingFilterDialog dialog = new BookingFilterDialog(view.getSite().getShell());
			if (dialog.open() == Window.OK) {
				final CmBookingFilter filter = dialog.getFilter();
				view.setFilter(filter);
				filterToggle.setChecked(filter != null);
			} else {
				view.setFilter(null);
				filterToggle.setChecked(false);
			}
			view.getViewSite().getActionBars().updateActionBars();
		}
	}

	/**
	 * Enabled while either viewer has a non-empty selection; run looks up the current provider's
	 * copy action at run time, so it follows mode switches.
	 */
	private class CopyAction extends Action implements ISelectionChangedListener {
		public CopyAction() {
			tableViewer.addSelectionChangedListener(this);
			treeViewer.addSelectionChangedListener(this);
			setEnabled(false);
		}
		
		@Override
		public void run() {
			currentProvider.getCopyAction().run();
		}
		
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			setEnabled(! event.getSelection().isEmpty());
		}
	}
	
	/**
	 * Static, so it reaches the view through the stored reference. Unchecking clears the filter;
	 * checking opens the dialog, and cancelling leaves the filter null and unchecks the button
	 * again.
	 */
	private static class FilterToggleAction extends Action {
		final private BookingView view;
		public FilterToggleAction(final BookingView view) {
			super(BankingApiMessages.getString("Filter.bookings.title"), Action.AS_CHECK_BOX);
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png"));
			this.view = view;
		}

		@Override
		public void run() {
			CmBookingFilter filter = null;
			if (isChecked()) {
				final BookingFilterDialog dialog = new BookingFilterDialog(view.getSite().getShell());
				if (dialog.open() == Window.OK) {
					filter = dialog.getFilter();
				}
			}
			view.setFilter(filter);
			setChecked(filter != null);
		}
	}

	/**
	 * Sums the selected amounts when at least two bookings share one currency. Each element is
	 * cast to CmBooking. Example: EUR 10, EUR 5.50 and EUR -2 give count 3 and 13.50. The loop
	 * stops at the first currency that differs from the first booking's; then, or for fewer than
	 * two bookings, the header is set to the empty string. Null amounts are counted but not added.
	 */
	protected class SumCalculator implements ISelectionChangedListener {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			final IStructuredSelection selection = (IStructuredSelection) event.getSelection();

			int count = 0;
			BigDecimal amount = BigDecimal.ZERO;
			Currency currentCurrency = null;
			boolean equalCurrencys = true;
			for (final Iterator<?> iterator = selection.iterator(); iterator.hasNext();) {
				final CmBooking element = (CmBooking) iterator.next();
	
				// calculate the sum of the selected rows
				final Currency bookingCurrency = element.getCurrency();
				if (currentCurrency == null) {
					currentCurrency = bookingCurrency;
				} else {
					if ( ! currentCurrency.equals(bookingCurrency)) {
						equalCurrencys = false;
						break;
					}
				}
				count++;
				final BigDecimal value = element.getAmount();
				if (value != null) {
					amount = amount.add(value);
				}
			}

			if (equalCurrencys && (count > 1)) {
				final String message = MessageFormat.format(Messages.getString("BookingView.totalAmountInfo"), count, PaymentUtils.formatAmount(amount, currentCurrency, Locale.getDefault())); //$NON-NLS-1$
				setDescription(message);
			} else {
				setDescription(""); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Enabled for exactly one selected element; run opens the details view with showView, which
	 * also activates it.
	 */
	protected class PropertiesAction extends Action implements ISelectionChangedListener {
		public PropertiesAction() {
			setEnabled(false);
		}

		@Override
		public void run() {
			try {
				getViewSite().getPage().showView("de.garvovio.banking.mt940.BookingDetailsView");
			} catch (PartInitException e) {
				//ignore;
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			setEnabled(((IStructuredSelection) event.getSelection()).size() == 1);
		}
	}

	/**
	 * Holds the last selection seen; the action stays disabled until a non-empty selection
	 * arrives, and run passes that selection to the export wizard.
	 */
	private static class ExportAction extends Action implements ISelectionChangedListener {
		IStructuredSelection selection = null;
		private final IWorkbenchWindow window;

		public ExportAction(IWorkbenchWindow window) {
			this.window = window;
			final IWorkbenchAction action = ActionFactory.EXPORT.create(window);
			setImageDescriptor(action.getImageDescriptor());
			setText(action.getText());
			setToolTipText(action.getToolTipText());
			setEnabled(false);
		}

		@Override
		public void run() {
			if (! selection.isEmpty()) {
				final BookingExportWizard expWizard = new BookingExportWizard(selection);
				new WizardDialog(window.getShell(), expWizard).open();
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			setEnabled( ! selection.isEmpty());
		}
	}

	/**
	 * Stores the last selection from either viewer and hands the same event to every registered
	 * listener. The HashSet registers a listener only once and gives no fixed call order.
	 * setSelection only stores the value; it neither notifies nor changes the viewers.
	 */
	private static class MySelectionProvider implements ISelectionChangedListener, ISelectionProvider {

		private ISelection selection;
		private final HashSet<ISelectionChangedListener> listener = new HashSet<>();

		@Override
		public void addSelectionChangedListener(
			ISelectionChangedListener listener) {
			this.listener.add(listener);
		}

		@Override
		public ISelection getSelection() {
			return selection;
		}

		@Override
		public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
			this.listener.remove(listener);
		}

		@Override
		public void setSelection(ISelection selection) {
			this.selection = selection;
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			setSelection(event.getSelection());
			for (final Iterator<ISelectionChangedListener> iterator =
				listener.iterator(); iterator.hasNext();
					) {
				final ISelectionChangedListener listener =
					iterator.next();

				listener.selectionChanged(event);
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();

		// Removes the same two post-selection registrations made in createPartControl.
		ISelectionService selectionService = getSite().getWorkbenchWindow().getSelectionService();
		selectionService.removePostSelectionListener("de.garvovio.banking.mt940.CMAccountOverviewView", this);
		selectionService.removePostSelectionListener("de.garvovio.banking.mt940.dti.DTIAccountView", this);
	}
}
