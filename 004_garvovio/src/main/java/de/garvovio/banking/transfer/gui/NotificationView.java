/*
 * Shows the current user's notifications, or only those of one send order, in a virtual, sortable
 * table backed by a database query. It also connects open, print, save, delete, details,
 * rejected-payment and VOP actions to the table selection and the context menu. Each fully built
 * view is kept in a static list, so the static refresh() can reload every open table on the UI
 * thread, for example after a bank is deleted or new notifications arrive. The send and filter
 * fields shape both the query and the count text in the content description. createPartControl may
 * start a fetch job and a one-time migration job that turns stored protocol entries into
 * notifications.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.SendOrderNameHandler;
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
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationFilter;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.transfer.api.CustomerProtocolProcessing;
import de.garvovio.banking.transfer.api.NotificationUtil;
import de.garvovio.format.iso20022.pain00200103.HACEntry;
import de.garvovio.io.Streams;

import io.ebean.Expression;
import io.ebean.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

public class NotificationView extends BLViewWithPermissionCheck {
	public static final String ID = "de.garvovio.banking.transfer.gui.NotificationView"; //$NON-NLS-1$
	/**
	 * Holds each view whose createPartControl ran to the end. Entries are removed only inside
	 * refresh(), once their control is disposed.
	 */
	private static final List<NotificationView> VIEWS = new ArrayList<NotificationView>();
	static {
		// Runs once when the class loads. Only DELETED bank events reload the open views; other
		// bank actions are ignored.
		Bank.registerListener((BankChangedListener) (bank, action) -> {
			if(BankChangedListener.BankAction.DELETED.equals(action)) {
				refresh();
			}
		});
	}

	public static void refresh() {
		// asyncExec lets background callers, such as the migration job and new-notification
		// events, reach the widgets on the UI thread. An explicit iterator lets disposed views be
		// removed from the list while it is being walked.
		Display.getDefault().asyncExec(() -> {
			Iterator<NotificationView> it = VIEWS.iterator();
			while(it.hasNext()) {
				NotificationView view = it.next();
				// The selection is cleared first. The disposed check then decides whether the view
				// is reloaded with a fresh query or dropped from VIEWS.
				view.viewer.setSelection(null);
				if(!view.viewer.getControl().isDisposed()) {
					view.viewer.setInput(view.getInput());
				}
				else {
					it.remove();
				}
			}
		});
	}

	private DatabaseTableProvider<Notification> myProvider;
	private ExtendedTableViewer viewer;

	/**
	 * When non-null, the table shows only the notifications of this send. It is set by
	 * displayNotifications and never reset to null here.
	 */
	private Send send;
	/**
	 * Null means no filter is active. It is set through setFilter and read by applyFilter and the
	 * count message.
	 */
	private NotificationFilter filterVO;
	/**
	 * Row count before the filter is applied. It is updated only while a filter is set, and the
	 * "found with filter" message reads it.
	 */
	private int unfilteredCount;

	/**
	 * Switches the view to the notifications of one send and reloads them. It needs the viewer
	 * that createPartControl creates.
	 */
	public void displayNotifications(Send send) {
		this.send = send;
		viewer.setInput(getInput());
	}

	@Override
	protected final boolean hasPermission(User user) {
		return PreferenceUtil.doAllowNotifications(user);
	}

	@Override
	public void createPartControl(Composite parent) {
		// Without permission no table is built and viewer stays null, which is why setFocus checks
		// the permission again.
		if(!checkPermissionForView(parent)) return;
		Composite cmpTable = new Composite(parent, SWT.NONE);
		// A VIRTUAL table lets the provider fill rows on demand. MULTI allows several rows to be
		// selected, but most actions act on a single row only.
		viewer = new ExtendedTableViewer(cmpTable, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL);
		// The column indices 0 to 3 in getText and getImage follow the order of the addColumn
		// calls in createColumns. The third addColumn argument names the sort property.
		myProvider = new DatabaseTableProvider<Notification>(viewer, Sorting.Table.NOTIFICATION) {
			// Built once per provider, with the user who is current when the view opens.
			private final SendOrderNameHandler orderNameHandler = new SendOrderNameHandler(Util.getCurrentUser());

			@Override
			public String getText(Notification element, int columnIndex) {
				switch (columnIndex) {
				case 0:
					return NotificationUtil.getDescription(element, Locale.getDefault(), orderNameHandler);
				case 1:
					return getFormattedDateTime(element.getFetched());
				case 2:
					// A null reject count gives an empty cell, not "0". Otherwise the count is
					// formatted with the default locale's grouping, so 1234 becomes "1,234" in an
					// English locale.
					return element.getNbOfRjct() == null ? "" : NumberFormat.getIntegerInstance(Locale.getDefault()).format(element.getNbOfRjct()); //$NON-NLS-1$
				case 3:
					// A null, zero or negative size gives an empty cell instead of a formatted
					// byte size.
					return element.getSize() == null || element.getSize() <= 0 ? "" : de.garvovio.banking.api.Util.getFormattedSizeInBytes(element.getSize(), Locale.getDefault()); //$NON-NLS-1$
				}
				return null;
			}

			@Override
			public Image getImage(Notification element, int columnIndex) {
				if(columnIndex == 0) {
					return Bank.getImage(element.getBank());
				}

				return null;
			}

			@Override
			public void createColumns() {
				addColumn(SWT.LEFT, GeneralTexts.DEFAULT.NOTIFICATION_TYPE, "orderType"); //$NON-NLS-1$
				addColumn(SWT.LEFT, GeneralTexts.DEFAULT.CREATION_TIME, "fetched"); //$NON-NLS-1$
				addColumn(SWT.RIGHT, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.countRejectedPayments"), "nbOfRjct"); //$NON-NLS-1$ //$NON-NLS-2$
				addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.size"), "size,fetched"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			@Override
			protected Query<Notification> applyFilter(Query<Notification> query) {
				if(filterVO == null) {
					return query;
				}
				unfilteredCount = query.findCount();
				Expression filter = filterVO.getExpression();
				if(filter == null) {
					return query;
				}
				return query.where(filter);
			}
		};
		viewer.setInput(getInput());

		// Store for the transfer application and the current user. The refresh action below
		// captures it, so its preference is read again on every run.
		final DatabasePreferenceStore store = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, Util.getCurrentUser());
		if(store.getBoolean(PreferenceConstants.AUTOMATIC_NOT_FETCH)) {
			Job deviceJob = new NotificationRefreshJob();
			// setUser(true) marks the job as started by the user, so the Eclipse job framework
			// shows its progress in the UI.
			deviceJob.setUser(true);
			deviceJob.schedule();
		}

		getSite().setSelectionProvider(viewer);

		// Each selection-driven action listens to the viewer so its enabled state follows the
		// selection. It is also registered as the global handler that the factory-created menu
		// entries forward to.
		OpenAction openAction = new OpenAction();
		viewer.addSelectionChangedListener(openAction);
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.OPEN.getId(), openAction);

		NotificationPrintAction printAction = new NotificationPrintAction(getViewSite().getShell());
		viewer.addSelectionChangedListener(printAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);

		// Refresh always reloads from the database. It starts a new fetch job only when
		// REFRESH_WITH_NOT_FETCH is set.
		Action transferWorkspaceRefresh = new Action() {
			public void run() {
				viewer.setInput(getInput());
				if (store.getBoolean(PreferenceConstants.REFRESH_WITH_NOT_FETCH)) {
					Job deviceJob = new NotificationRefreshJob();
					deviceJob.setUser(true);
					deviceJob.schedule();
				}
			}
		};
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), transferWorkspaceRefresh);

		NotificationDetailsAction detailsAction = new NotificationDetailsAction();
		viewer.addSelectionChangedListener(detailsAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), detailsAction);

		MenuManager manager = new MenuManager();
		// Actions created by the factories are retargetable. They forward to whatever handler this
		// view registered under the same id on its action bars.
		manager.add(BLActionFactory.OPEN.create(getSite().getWorkbenchWindow()));

		FetchItemSaveAction saveAction = new FetchItemSaveAction(getSite().getWorkbenchWindow());
		viewer.addSelectionChangedListener(saveAction);
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.SAVE_AS.getId(), saveAction);

		manager.add(BLActionFactory.SAVE_AS.create(getSite().getWorkbenchWindow()));
		manager.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));
		manager.add(new ImportAction(getSite().getWorkbenchWindow()));

		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), myProvider.getCopyAction());
		manager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));

		NotificationDeleteAction deleteAction = new NotificationDeleteAction(getSite().getWorkbenchWindow());
		viewer.addSelectionChangedListener(deleteAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
		manager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));

		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			@Override
			public void run() {
				viewer.selectAll();
			}
		});
		manager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));

		manager.add(new Separator());

		manager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));

		manager.add(new Separator());

		manager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));

		RejectedPaymentsDisplayAction rejectedPaymentsAction = new RejectedPaymentsDisplayAction();
		manager.add(rejectedPaymentsAction);
		viewer.addSelectionChangedListener(rejectedPaymentsAction);

		// Not added as a selection listener; it gets the viewer itself and reads the selection
		// from it.
		VopResultDisplayAction vopAction = new VopResultDisplayAction(getViewSite().getShell(), viewer);
		manager.add(vopAction);

		manager.add(new Separator());
		manager.add(new GroupMarker("additions")); //$NON-NLS-1$

		viewer.getControl().setMenu(manager.createContextMenu(viewer.getControl()));

		// A double-click acts only when exactly one row is selected. Pain002Vop notifications open
		// the VOP result, and every other type opens the details.
		viewer.addDoubleClickListener(event -> {
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if(selection.size() == 1) {
				if(selection.getFirstElement() instanceof Notification && ((Notification) selection.getFirstElement()).getType() == Notification.Type.Pain002Vop) {
					vopAction.run();
				}
				else {
					detailsAction.run();
				}
			}
		});

		migrateProtocolNotifications();

		NotificationFilterAction.addFilterActions(this);
		ConfigureColumnsAction.addTableActions(this, myProvider);
		// The constructor attaches the handler to the viewer as a selection listener, so the
		// instance does not need to be stored.
		new NotificationContentDescriptionHandler(Notification.class);

		// Registered last, so refresh() only ever sees views whose viewer and provider exist.
		VIEWS.add(this);
	}

	/**
	 * Passing null clears the filter. The provider refresh runs the query again through
	 * applyFilter and updates the counts.
	 */
	void setFilter(NotificationFilter filterVO) {
		this.filterVO = filterVO;
		myProvider.refresh();
	}

	/**
	 * A set send takes priority; otherwise all notifications of the current user are queried.
	 */
	private Query<Notification> getInput() {
		Query<Notification> query;
		if(send != null) {
			query = Notification.getNotificationQuery(send);
		}
		else {
			query = Notification.getNotificationQuery(Util.getCurrentUser());
		}

		return query;
	}

	/**
	 * Copies the image, text and tooltip of the workbench's standard import action so the menu
	 * entry looks the same, but it opens the notification import wizard instead.
	 */
	private static class ImportAction extends Action {
		private final IWorkbenchWindow window;

		public ImportAction(IWorkbenchWindow window) {
			this.window = window;
			ActionFactory.IWorkbenchAction myAction = ActionFactory.IMPORT.create(window);
			setImageDescriptor(myAction.getImageDescriptor());
			setText(myAction.getText());
			setToolTipText(myAction.getToolTipText());
		}

		@Override
		public void run() {
			NotificationImportWizard wizard = new NotificationImportWizard();
			WizardDialog dlg = new WizardDialog(window.getShell(), wizard);
			dlg.open();
		}
	}

	/**
	 * With the preference "always" the notifications print at once on the calling thread. With
	 * "prompt" the user is asked on the UI thread. Any other value, such as "never", does nothing.
	 */
	private static void openPrintNewNotificationsDialog(String title, String message, final List<Notification> notifications) {
		final String preferenceValue = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.PRINT_NEW_NOTIFICATIONS);
		if("always".equals(preferenceValue)) { //$NON-NLS-1$
			new NotificationPrintAction(notifications).run();
		}
		else if("prompt".equals(preferenceValue)) { //$NON-NLS-1$
			PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
				MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, message, GeneralTexts.DEFAULT.REMEMBER_DECISION, false, null, null);
				// In JFace, 2 is IDialogConstants.YES_ID, so yesNo is true only when Yes is
				// chosen; closing the dialog counts as No.
				boolean yesNo = dialog.getReturnCode() == 2;
				// When "remember" is ticked, the answer is saved as "always" or "never", so the
				// prompt is not shown again.
				if(dialog.getToggleState()) {
					Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.PRINT_NEW_NOTIFICATIONS, yesNo ? "always" : "never"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				if(yesNo) {
					new NotificationPrintAction(notifications).run();
				}
			});
		}
	}

	/**
	 * Reloads all open views first, then picks singular or plural texts. The plural texts get the
	 * count as their argument: three fetched notifications give descriptionFetched formatted with
	 * 3. An empty list takes the plural branch with 0.
	 */
	public static void newNotificationsEvent(List<Notification> notifications, boolean imported) {
		refresh();
		String title;
		String message;
		int nbOfNotifications = notifications.size();
		if(nbOfNotifications == 1) {
			if(imported) {
				title = Messages.getString("NotificationView.printNewNotification.title"); //$NON-NLS-1$
				message = Messages.getString("NotificationView.printNewNotification.descriptionImported"); //$NON-NLS-1$
			}
			else {
				title = Messages.getString("NotificationView.printNewNotification.title"); //$NON-NLS-1$
				message = Messages.getString("NotificationView.printNewNotification.descriptionFetched"); //$NON-NLS-1$
			}
		}
		else {
			if(imported) {
				title = Messages.getString("NotificationView.printNewNotifications.title"); //$NON-NLS-1$
				message = MessageFormat.format(Messages.getString("NotificationView.printNewNotifications.descriptionImported"), nbOfNotifications); //$NON-NLS-1$
			}
			else {
				title = Messages.getString("NotificationView.printNewNotifications.title"); //$NON-NLS-1$
				message = MessageFormat.format(Messages.getString("NotificationView.printNewNotifications.descriptionFetched"), nbOfNotifications); //$NON-NLS-1$
			}
		}
		openPrintNewNotificationsDialog(title, message, notifications);
	}

	@Override
	public void setFocus() {
		// viewer is null when createPartControl returned early for lack of permission.
		if(hasPermissionForView()) {

			viewer.getControl().setFocus();
		}
	}

	/**
	 * Enabled only while exactly one notification that has an attached workspace file is selected.
	 */
	private static class OpenAction extends Action implements ISelectionChangedListener {
		Notification selectedNotification = null;

		public OpenAction() {
			setEnabled(false);
		}

		@Override
		public void run() {
			try {
				// The file content is copied into a temporary ".txt" file named after the order
				// type, which is then opened with the system's handler. Any failure is rethrown
				// unchecked.
				File tempFile = Util.createTempFile(selectedNotification.getOrderType(), ".txt"); //$NON-NLS-1$
				WorkspaceFile workspaceFile = selectedNotification.getFile();
				if(workspaceFile != null) {
					Streams.copy(Util.openInputStream(WorkspaceFileSystem.getFile(workspaceFile)), new FileOutputStream(tempFile));
					Util.openFile(tempFile.getAbsolutePath());
				}
			}
			catch(Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			// Reset first, so any selection that does not qualify leaves the action disabled.
			selectedNotification = null;
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			if(selection.size() == 1 && selection.getFirstElement() instanceof Notification) {
				Notification notification = (Notification) selection.getFirstElement();
				if(notification.getFile() != null) {
					selectedNotification = notification;
				}
			}

			setEnabled(selectedNotification != null);
		}
	}

	/**
	 * The preference flag makes this run once per preference store. For every bank the job creates
	 * one PTK notification per additional-info PTK entry and one HAC notification per additional
	 * HAC entry, saving each on its own. The flag is written only after all banks are processed
	 * and a refresh has been queued.
	 */
	private void migrateProtocolNotifications() {
		EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		if(!store.getBoolean(PreferenceConstants.PROTOCOL_DATABASE_MIGRATION_DONE)) {
			Job job = new Job(Messages.getString("NotificationView.migrateProtocolInformation")) { //$NON-NLS-1$
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					for(Bank bank : Bank.getBanks()) {
						// The bank's protocol format name becomes the order type of every
						// notification migrated for that bank.
						String protocolFormatName = CustomerProtocolSettings.byBank(bank.getBankSettings()).getProtocolFormat().name();
						for(PtkEntry entry : (List<PtkEntry>) (List) PtkEntry.findByActionNoOrderNumber(bank.getBankSettings(), de.garvovio.format.ptk2.Action.ADDITIONAL_INFO.getId())) {
							Notification notification = new Notification();
							notification.setType(Notification.Type.PTK);
							notification.setBank(bank.getBankSettings());
							notification.setFetched(entry.getPtkTime());
							notification.setOrderInfo(CustomerProtocolProcessing.buildProtocolFilename(entry));
							notification.setOrderType(protocolFormatName);
							DB.save(notification);
						}
						// HAC entries are matched by the ordinal of the ADDITIONAL action, so the
						// order of that enum's constants matters here.
						for(HacEntry entry : (List<HacEntry>) (List) HacEntry.findByActionNoOrderNumber(bank.getBankSettings(), HACEntry.Action.ADDITIONAL.ordinal())) {
							Notification notification = new Notification();
							notification.setType(Notification.Type.HAC);
							notification.setBank(bank.getBankSettings());
							notification.setFetched(entry.getHacTime());
							notification.setOrderInfo(CustomerProtocolProcessing.buildProtocolFilename(entry));
							notification.setOrderType(protocolFormatName);
							DB.save(notification);
						}
					}

					NotificationView.refresh();

					Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.PROTOCOL_DATABASE_MIGRATION_DONE, true);
					return Status.OK_STATUS;
				}
			};
			job.setUser(true);
			job.schedule();
		}
	}

	/**
	 * Shows either the number of selected rows or a total count in the view's content description,
	 * depending on the selection.
	 */
	private class NotificationContentDescriptionHandler extends SimpleContentDescriptionHandler<Notification> {
		NotificationContentDescriptionHandler(Class<Notification> cls) {
			super(cls);

			viewer.addSelectionChangedListener(this);
		}

		@Override
		protected void setSelectedCountMessage(int selectionCount) {
			setBLContentDescription(MessageFormat.format(Messages.getString("NotificationView.countSelected"), selectionCount));  //$NON-NLS-1$
		}

		/**
		 * A set send takes priority over the filter, so an active filter is not described while a
		 * single send is shown. The filter text combines the filtered total, unfilteredCount and
		 * the filter description.
		 */
		@Override
		protected void setCountMessage() {
			String countMessage;
			if(send != null) {
				countMessage = MessageFormat.format(Messages.getString("NotificationView.countSend"), de.garvovio.banking.api.Util.getOrderRepresentation(send), myProvider.getTotalRowCount()); //$NON-NLS-1$
			}
			else if(filterVO != null) {
				countMessage = MessageFormat.format(Messages.getString("NotificationView.foundWithFilter"), myProvider.getTotalRowCount(), unfilteredCount, //$NON-NLS-1$
					getFilterDescription());
			}
			else {
				countMessage = MessageFormat.format(Messages.getString("NotificationView.count"), myProvider.getTotalRowCount()); //$NON-NLS-1$
			}
			setBLContentDescription(countMessage);
		}

		/**
		 * Builds text such as the bank label followed by the quoted display name, then the order
		 * type and date conditions. isPreviousCondition tells the FilterDialog helpers whether a
		 * separator is needed before the next part. With no filter it returns an empty string.
		 */
		private String getFilterDescription() {
			StringBuffer filterMessage = new StringBuffer();
			Locale locale = Locale.getDefault();
			boolean isPreviousCondition = false;
			if(filterVO != null) {
				if(filterVO.getBank() != null) {
					filterMessage.append(BankingApiMessages.getString(locale, "GeneralMessages.bank")); //$NON-NLS-1$
					filterMessage.append(" \""); //$NON-NLS-1$
					filterMessage.append(filterVO.getBank().getDisplayName());
					filterMessage.append("\""); //$NON-NLS-1$
					isPreviousCondition = true;
				}
				isPreviousCondition = FilterDialog.addTextDescription(filterMessage, isPreviousCondition, BankingApiMessages.getString(locale, "GeneralMessages.orderType"), filterVO.getOrderTypeComparator(), filterVO.getOrderType(), locale);  //$NON-NLS-1$
				FilterDialog.addDateDescription(filterMessage, isPreviousCondition, BankingApiMessages.getString(locale, "GeneralMessages.creationDate"), filterVO.getDateComparator(), filterVO.getFromDate(), filterVO.getToDate(), locale); //$NON-NLS-1$
			}
			return filterMessage.toString();
		}
	}
}
