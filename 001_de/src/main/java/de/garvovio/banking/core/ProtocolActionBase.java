/*
 * Shows the banking protocol entries held in the protocol queries in a modal dialog and prints
 * them as a PDF. When the action runs it checks account permissions for the current send, then
 * opens a table of HAC entries if hacQuery has rows, otherwise a paged text view of PTK entries if
 * ptkQuery has rows, otherwise an information message. The protected query, title, send and order
 * fields must be set before run() is called. The open dialog is kept in a static field, which
 * refreshTable and printProtocol read to decide what to reload or print. Buttons in both dialogs
 * use the ordinals of the private ButtonId enum as their ids.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PrintUtil;
import de.garvovio.banking.api.ProtocolPrinter;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.HacFilter;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.PtkFilter;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.SystemUtils;

import io.ebean.Expression;
import io.ebean.PagedList;
import io.ebean.Query;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public abstract class ProtocolActionBase extends Action implements
		ISelectionChangedListener {

	/**
	 * Threshold for the confirmation prompt before printing HAC entries. With 999 matching rows
	 * printing starts at once; with 1000 or more the user must confirm first.
	 */
	private static final int COUNT_ENTRIES_FOR_PRINT_WARNING = 1000;
	/**
	 * run() checks hacQuery before this query, so when both queries have rows the HAC dialog is
	 * shown.
	 */
	protected Query<PtkEntry> ptkQuery;
	protected Query<HacEntry> hacQuery;
	protected String title;

	/**
	 * Static, so it is shared by every instance and holds the last dialog opened; it still refers
	 * to that dialog after it is closed.
	 */
	private static Dialog dialog = null;
	protected Shell shell;
	/**
	 * Set by run() only when a HAC or PTK dialog is chosen, and handed to ProtocolPrinter as the
	 * protocol name.
	 */
	private String protocolName; // used by printProtocol
	protected PermissionChecker permissionChecker;
	protected Send send;
	protected DsOrderDetails dsOrderDetails;
	/**
	 * The external viewers are refreshed after a HAC-based order state update, and at least one
	 * must be present for the update-state button to appear.
	 */
	private final TableViewer externalTableViewer;
	private final TreeViewer externalTreeViewer;
	private Bank bank;

	/**
	 * When true, the HAC dialog offers fetch and filter buttons instead of the state update, and
	 * the PTK dialog offers a filter button.
	 */
	private final boolean displayForBank;

	/**
	 * Button ids are the ordinals FETCH 0, UPDATE 1, PRINT 2 and OK 3, so reordering the constants
	 * changes the ids that buttonPressed compares against.
	 */
	private enum ButtonId {
		FETCH, UPDATE, PRINT, OK
	};

	private final boolean showOrderInfo;

	/**
	 * Chooses ascending or descending order on ptkTime, then id, for both the PTK display and the
	 * PTK printout.
	 */
	private final boolean sortAsc;

	public ProtocolActionBase(boolean showOrderInfo, boolean sortAsc,
			PermissionChecker permissionChecker) {
		// All public constructors delegate to the private one; only the four-argument boolean
		// variant can set displayForBank, and only the viewer variants pass external viewers.
		this(false, showOrderInfo, sortAsc, permissionChecker, null, null);
	}
	
	public ProtocolActionBase(boolean displayForBank, boolean showOrderInfo, boolean sortAsc,
			PermissionChecker permissionChecker) {
		this(displayForBank, showOrderInfo, sortAsc, permissionChecker, null, null);
	}

	public ProtocolActionBase(boolean showOrderInfo, boolean sortAsc,
			PermissionChecker permissionChecker, TableViewer viewer) {
		this(false, showOrderInfo, sortAsc, permissionChecker, viewer, null);
	}
	
	public ProtocolActionBase(boolean showOrderInfo, boolean sortAsc,
			PermissionChecker permissionChecker, TableViewer viewer,
			TreeViewer treeViewer) {
		this(false, showOrderInfo, sortAsc, permissionChecker, viewer, treeViewer);
	}

	private ProtocolActionBase(boolean displayForBank, boolean showOrderInfo, boolean sortAsc,
			PermissionChecker permissionChecker, TableViewer viewer,
			TreeViewer treeViewer) {
		this.displayForBank = displayForBank;
		this.showOrderInfo = showOrderInfo;
		this.sortAsc = sortAsc;
		this.permissionChecker = permissionChecker;
		this.externalTableViewer = viewer;
		this.externalTreeViewer = treeViewer;
		
		// The action starts disabled, and nothing in this class enables it.
		setEnabled(false);
	}
	
	public void setBank(final Bank bank) {
		this.bank = bank;
	}

	@Override
	public void run() {
		// The permission check comes first, so no count query runs when access is refused.
		if (!hasAccountPermissions())
			return;

		// findCount issues a count query; a null query is skipped, so the order of these tests
		// decides which protocol type wins.
		if (hacQuery != null && hacQuery.findCount() > 0) {
			dialog = new HACDialog(null, title);
			protocolName = "HACReport"; //$NON-NLS-1$
		} else if (ptkQuery != null && ptkQuery.findCount() > 0) {
			dialog = new PTKDialog(null, title);
			protocolName = "PTKReport"; //$NON-NLS-1$
		} else {
			// The message names PTK whenever ptkQuery was set, even if it was empty, and HAC only
			// when ptkQuery is null.
			dialog = new NoProtocolEntriesDialog(null, ptkQuery != null);
		}
		// Opening blocks, so run() returns only after the user closes the dialog.
		dialog.setBlockOnOpen(true);
		dialog.open();
	}

	/**
	 * Only a HAC dialog is reloaded. The reload is posted to the UI thread with asyncExec, so a
	 * caller on a background thread can use this method, and the reload happens later, not before
	 * it returns.
	 */
	public static void refreshTable() {

		if (dialog != null && dialog instanceof HACDialog) {
			Display.getDefault().asyncExec(() -> ((HACDialog) dialog).refresh());		}
	}

	private static class NoProtocolEntriesDialog extends MessageDialog {
		private final String msg;

		/**
		 * No message is passed to the superclass; the formatted text is shown through the
		 * read-only Text built in createDialogArea.
		 */
		NoProtocolEntriesDialog(Shell parentShell, boolean isPTK) {
			super(parentShell, Messages
					.getString("ProtocolActionBase.noProtocolEntries.title"), //$NON-NLS-1$
					null, null, MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0);
			final String type = isPTK ? "PTK" : "HAC"; //$NON-NLS-1$ //$NON-NLS-2$
			msg = MessageFormat
					.format(Messages
							.getString("ProtocolActionBase.noProtocolEntries.description"), type); //$NON-NLS-1$
		}

		@Override
		protected Control createDialogArea(final Composite parent) {

			final Text text = new Text(parent, SWT.READ_ONLY);
			text.setText(msg);

			return text;
		}
	}

	/**
	 * Without a permission checker or a send there is nothing to check against, so access is
	 * granted.
	 */
	protected boolean hasAccountPermissions() {

		if (permissionChecker != null && send != null)
			return permissionChecker.hasAccountPermissions(send);

		else
			return true;

	}
	
	/**
	 * Builds the PDF from the dialog that is open, then prints the file. If the user declines the
	 * large-print warning, the return still runs the finally block that closes the printer, and
	 * the printing step at the end is skipped.
	 */
	protected void printProtocol() {
		ProtocolPrinter protocolPrinter = new ProtocolPrinter(protocolName, title);
		File file = null;
		try {
			file = protocolPrinter.createDocument(Locale.getDefault(),
					showOrderInfo, Util.getPrintLogoPref());
			if (dialog instanceof HACDialog) {
				final HACDialog hacDialog = (HACDialog) dialog;
				// The print query carries the dialog's current filter, so the printout matches the
				// rows the user sees.
				final Query<HacEntry> query = hacDialog.getPrintQuery();
				final int hacCount = query.findCount();
				if (hacCount >= COUNT_ENTRIES_FOR_PRINT_WARNING) {
					int answer = MessageDialog.open(
							MessageDialog.WARNING,
							shell,
							Messages.getString("ProtocolAction.printWarning.title"), MessageFormat.format(Messages.getString("ProtocolAction.printWarning.message"), hacCount),  //$NON-NLS-1$ //$NON-NLS-2$
							SWT.NONE,
							new String[]{ GeneralTexts.DEFAULT.Yes, GeneralTexts.DEFAULT.No });
					if (answer != 0)
						return;
				}
				// findEach streams the rows one at a time. PDFException is wrapped in a
				// RuntimeException because the lambda cannot throw a checked exception.
				query.findEach(hacEntry -> {
					try {
						protocolPrinter.addHac(hacEntry);
					} catch (PDFException e) {
						throw new RuntimeException(e);
					}
				});
			} else if (dialog instanceof PTKDialog) {
				final PTKDialog ptkDialog = (PTKDialog) dialog;
				ptkDialog.addPTKProtocolEntries(protocolPrinter);
			}
		} catch (IOException e) {
			MessageDialog
					.openError(
							shell,
							BankingApiMessages
									.getString(Locale.getDefault(),
											"GeneralMessages.error"), e.toString()); //$NON-NLS-1$
			Activator
					.getDefault()
					.getLog()
					.log(new Status(
							IStatus.ERROR,
							"de.garvovio.banking.application", IStatus.OK, "Error creating a PDF for a PTK file", e)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (PDFException e) {
			MessageDialog
					.openError(
							shell,
							BankingApiMessages
									.getString(Locale.getDefault(),
											"GeneralMessages.error"), e.toString()); //$NON-NLS-1$
			Activator
					.getDefault()
					.getLog()
					.log(new Status(
							IStatus.ERROR,
							"de.garvovio.banking.application", IStatus.OK, "Error build a PDF for a PTK file", e)); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			// The printer is closed on every path, including the early return after the warning.
			SystemUtils.close(protocolPrinter);
		}

		// The file stays null when createDocument failed, so there is nothing to print.
		if (file != null) {
			Util.printPDFwithPageNumbers(file.getAbsolutePath());

		}
	}

	/**
	 * Inner class, so it reads the outer action's queries, send, order details, viewers and flags
	 * directly.
	 */
	private final class HACDialog extends TrayDialog {

		private final String title;

		/**
		 * One translator serves all rows; its bank is reset for each row before the user name is
		 * looked up.
		 */
		private final PrintUtil.NameTranslator translator = new PrintUtil.NameTranslator();

		private TableViewer hacViewer;

		private DatabaseTableProvider<HacEntry> hacProvider = null;

		private HacFilter hacFilter;
		
		private boolean allowUpdateState;

		private Label countLabel;

		/**
		 * Total row count without the filter. It is the second number in the filtered count label
		 * and is refreshed on load, on refresh(), and when a filter has no expression.
		 */
		private int unfilteredCount;

		public HACDialog(final Shell parentShell, final String title) {
			super(parentShell);

			setShellStyle(getShellStyle() | SWT.RESIZE);
			this.title = title;
		}

		@Override
		protected Control createDialogArea(final Composite parent) {

			// The filter is cleared each time the dialog area is built, so a reopened dialog
			// starts unfiltered.
			hacFilter = null;
			// Read once per dialog creation; it decides whether the update-state button appears
			// and whether pressing UPDATE changes order states.
			allowUpdateState = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_STATE_UPDATE);

			final IWorkbenchHelpSystem helpSystem = PlatformUI
					.getWorkbench().getHelpSystem();
			if (helpSystem != null) {

				setHelpAvailable(true);
				helpSystem
			.setHelp(
				parent,
				"de.garvovio.banking.application.jobs_display_protocol"); // the Eclipse help context for this dialog //$NON-NLS-1$
			}

			final Composite tableComposite = new Composite(parent, SWT.NONE);

			GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
			// Calculate the width hint using FontMetrics
			gridData.widthHint = convertWidthInCharsToPixels(180);
			// Together with the width hint, this sizes the table initially at about 180 characters
			// wide and 18 lines high.
			gridData.heightHint = convertHeightInCharsToPixels(18);
			tableComposite.setLayoutData(gridData);
			TableColumnLayout layout = new TableColumnLayout();
			tableComposite.setLayout(layout);

			hacViewer = new TableViewer(tableComposite, SWT.BORDER
					| SWT.FULL_SELECTION | SWT.MULTI | SWT.V_SCROLL
					| SWT.H_SCROLL | SWT.VIRTUAL);

			countLabel = new Label(parent, SWT.NONE);

			final DateFormat dateFormat = DateFormat.getDateTimeInstance(
					DateFormat.SHORT, DateFormat.MEDIUM);

			hacProvider = new DatabaseTableProvider<HacEntry>(hacViewer,
					Sorting.Table.HAC_ENTRY) {
				@Override
				public String getText(final HacEntry e, final int columnNumber) {

					// Column 0 shows the date and time, 1 the order identification (only when
					// showOrderInfo is set), 2 the action text, 3 the user name and 4 the message;
					// any column without a value returns an empty string. The stored action number
					// indexes HAC30Entry.Action.values(), so an action of 2 selects the third
					// constant.
					if (columnNumber == 0) {
						if (e.getHacTime() != null)
							return dateFormat.format(e.getHacTime());

					} else if (showOrderInfo && columnNumber == 1) {

						return PaymentTypeUtil.geOrderIdentification(e);

					} else if (columnNumber == 2) {
						if (e.getAction() != null)
							return HAC30Entry.getActionRepresentation(
									Locale.getDefault(), HAC30Entry.Action
											.values()[e.getAction()]);

					} else if (columnNumber == 3) {
						if (e.getUserId() != null) {
							translator.setBank(e.getBank());
							return translator.getUserName(e
									.getCustomerId(), e.getUserId());
						}

					} else if (columnNumber == 4) {

						// The message column prefers the translated reason text, falls back to the
						// additional information, and otherwise stays empty.
						if (e.getReason() != null) {
							final String msg = HAC30Entry
									.getReasonMessage(Locale.getDefault(), e
											.getReason(), HAC30Entry.Action
											.values()[e.getAction()]);
							if (msg != null)
								return msg;
						}
						if (e.getAdditionalInformation() != null) {
							return e.getAdditionalInformation();
						}
						return ""; //$NON-NLS-1$
					}

					return ""; //$NON-NLS-1$
				}

				@Override
				public Image getImage(final HacEntry e, final int columnNumber) {
					return null;
				}

				@Override
				public void createColumns() {
					// The column order here must match the column numbers used in getText.
					addColumn(SWT.LEFT, BankingApiMessages.getString(
							"GeneralMessages.dateTime"), //$NON-NLS-1$
							"hacTime", 6); //$NON-NLS-1$

					addColumn(SWT.LEFT, BankingApiMessages.getString(
							"GeneralMessages.order"), //$NON-NLS-1$
							"orderType, orderNumber", 7); //$NON-NLS-1$

					addColumn(SWT.LEFT, BankingApiMessages.getString(
							"GeneralMessages.action"), //$NON-NLS-1$
							"action", 14); //$NON-NLS-1$

					addColumn(SWT.LEFT, Messages.getString("HTDPropertyPage.general.user"), "userId", 6); //$NON-NLS-1$ //$NON-NLS-2$

					addColumn(SWT.LEFT, BankingApiMessages.getString(
							"GeneralMessages.message"), //$NON-NLS-1$
							"reason", 17); //$NON-NLS-1$

					// With showOrderInfo false, column 1 stays in the table but gets zero weight
					// and zero minimum width, which hides it.
					if (showOrderInfo)
						layout.setColumnData(
								viewer.getTable().getColumn(1),
								new ColumnWeightData(getColumnWeight(1)));
					else
						layout.setColumnData(viewer.getTable().getColumn(1),
								new ColumnWeightData(0, 0));
					viewer.getTable().getParent().layout();
				}

				@Override
				public void updateSorting() {
					// The superclass step leaves the columns in a new state, so every column is
					// made resizable and the hide rule for column 1 is applied again; column 1 can
					// be resized only when it is shown.
					super.updateSorting();

					// fix column width after changing content
					final TableColumn[] columns = viewer.getTable()
							.getColumns();

					for (final TableColumn column : columns)
						column.setResizable(true);

					layout.setColumnData(viewer.getTable().getColumn(1),
							showOrderInfo ? new ColumnWeightData(
									getColumnWeight(1)) : new ColumnWeightData(
									0, 0));
					viewer.getTable().getColumn(1).setResizable(showOrderInfo);

					viewer.getTable().getParent().layout();
				}

				// With no filter set, the query is returned untouched. A filter without an
				// expression resets the label to the total. A filter with an expression adds a
				// where clause and shows, for example, 12 of 340 using the last known
				// unfilteredCount.
				@Override
				protected Query<HacEntry> applyFilter(final Query<HacEntry> query) {
					if (hacFilter == null)
						return query;

					final Expression expression = hacFilter.getExpression();

					if (expression == null) {
						unfilteredCount = query.findCount();
						setTotalCountText(countLabel, unfilteredCount);
						parent.layout();
						return query;
					}

					final Query<HacEntry> workingQuery = query
							.where(expression);
					final int filteredCount = workingQuery.findCount();
					setFilteredCountText(countLabel, filteredCount, unfilteredCount);
					parent.layout();
					return workingQuery;
				}
			};

			// A double-click on a HAC entry opens a one-page wizard with its details; Finish
			// simply closes it.
			hacViewer.addDoubleClickListener(new IDoubleClickListener() {
				@Override
				public void doubleClick(final DoubleClickEvent event) {
					if (event.getSelection() instanceof IStructuredSelection) {
						final Object object = ((IStructuredSelection) event
								.getSelection()).getFirstElement();
						if (object != null && object instanceof HacEntry) {
							
							final Wizard wizard = new Wizard() {
								
								@Override
								public boolean performFinish() {
									
									return true;
								}
								
								@Override
								public void createPageControls(final Composite pageContainer) {
									super.createPageControls(pageContainer);
									setWindowTitle(Messages.getString("ProtocolActionBase.protocolEntry")); //$NON-NLS-1$
								}
								
							};
							wizard.addPage(new HacDetailsPage((HacEntry)object));
							new WizardDialog(shell, wizard).open();
						}
					}
				}
				
			});
			
			// The table reads the outer hacQuery; the total for the label comes from a separate
			// count query.
			hacViewer.setInput(hacQuery);

			unfilteredCount = hacQuery.findCount();
			setTotalCountText(countLabel, unfilteredCount);

			getShell().setText(title);
			Dialog.applyDialogFont(tableComposite);

			return tableComposite;
		}

		@Override
		protected void createButtonsForButtonBar(final Composite parent) {
			// For a bank the dialog offers Fetch and Filter. Otherwise the update-state button
			// appears only when the preference allows it, there is a send or order details to
			// update, and there is an external viewer to refresh. Print and OK are always added.
			if (displayForBank) {
				createButton(parent, ButtonId.FETCH.ordinal(),
						Messages.getString("ProtocolAction.fetch"), true); //$NON-NLS-1$
			}
			if (displayForBank) {
				createButton(parent, ButtonId.UPDATE.ordinal(),
						Messages.getString("ProtocolAction.filter"), true); //$NON-NLS-1$
			} else if (allowUpdateState && (send != null || dsOrderDetails != null)
						&& (externalTableViewer != null || externalTreeViewer != null)) {
				createButton(parent, ButtonId.UPDATE.ordinal(),
						Messages.getString("ProtocolAction.updateState"), true); //$NON-NLS-1$
			}
			createButton(
					parent,
					ButtonId.PRINT.ordinal(),
					BankingApiMessages.getString("GeneralMessages.print"), true); //$NON-NLS-1$
			createButton(parent, ButtonId.OK.ordinal(),
					IDialogConstants.OK_LABEL, true);
		}

		@Override
		protected void buttonPressed(final int buttonId) {
			if (buttonId == ButtonId.PRINT.ordinal()) {
				printProtocol();
			} else if (buttonId == ButtonId.UPDATE.ordinal()) {
				// For a bank, UPDATE means filter; in every other case it means a state update, if
				// the preference allows it.
				final boolean updateProcessState;
				if (displayForBank) // bank
					updateProcessState = false;
				else
					updateProcessState = allowUpdateState;

				if (updateProcessState) {
					// The send takes precedence over the order details; with neither, nothing is
					// updated and the viewers are not refreshed.
					if (send != null) {
						ProtocolUtil.updateOrderStateByHac(send);
					}
					else if (dsOrderDetails != null) {
						ProtocolUtil.updateOrderStateByHac(dsOrderDetails);
					}
					else
						return;
					updateViewer();
				} else if (displayForBank) {
					final HacFilter hacFilter;
					HACFilterDialog dialog = new HACFilterDialog(getShell(),
							Activator.getDefault().getDialogSettings());

					// Cancelling the filter dialog sets a null filter, so the table goes back to
					// all rows instead of keeping the previous filter.
					if (dialog.open() == Window.OK)
						hacFilter = dialog.getFilter();
					else
						hacFilter = null;

					setFilter(hacFilter);
				}
			}  else if (buttonId == ButtonId.FETCH.ordinal()) {
				// Fetching uses the bank given through setBank; this step does not reload the
				// table, which refreshTable can do afterwards.
				new HACUpdateDialog(getShell(), bank).open();
			} else
				okPressed();
		}
		
		/**
		 * Reloads the table and the total count but keeps the current hacFilter value.
		 */
		private void refresh() {
			hacViewer.setInput(hacQuery);

			unfilteredCount = hacQuery.findCount();
			setTotalCountText(countLabel, unfilteredCount);
		}

		private void updateViewer() {
			if (externalTableViewer != null)
				externalTableViewer.refresh();
			if (externalTreeViewer != null)
				externalTreeViewer.refresh();
		}

		private void setFilter(final HacFilter hacFilter) {
			this.hacFilter = hacFilter;
			hacProvider.refresh();
		}

		/**
		 * The copy keeps the filter's where clause off hacQuery itself, which the table and
		 * refresh() still use.
		 */
		private Query<HacEntry> getPrintQuery() {
			Query<HacEntry> result = hacQuery.copy();
			if (hacFilter != null) {
				Expression expression = hacFilter.getExpression();
				if (expression != null) {
					result = result.where(expression);
				}
			}
			return result;
		}
	}
	
	/**
	 * The format strings come from the message bundle; the filtered variant takes the filtered
	 * count first, then the total.
	 */
	private static void setTotalCountText(final Label countLabel, final int totalCount) {
		countLabel.setText(MessageFormat.format(Messages.getString("ProtocolAction.dialog.count"), Integer.valueOf(totalCount))); //$NON-NLS-1$
	}
	
	private static void setFilteredCountText(final Label countLabel, final int filteredCount,
			final int totalCount) {
		countLabel.setText(MessageFormat.format(Messages.getString("ProtocolAction.dialog.countFiltered"), Integer.valueOf(filteredCount), Integer.valueOf(totalCount))); //$NON-NLS-1$
	}

	final class PTKDialog extends TrayDialog {

		private final String title;
		public static final String CONTEXT_ID = "de.garvovio.banking.application.jobs_display_protocol"; //$NON-NLS-1$

		/**
		 * Page size for the PTK text view; each slider step moves 100 entries.
		 */
		public static final int MAX_PTK_ENTRIES = 100;
		private Text ptkContentTF;
		private Label positionLabel;
		private Scale scale;
		private Label countLabel;
		/**
		 * A copy of ptkQuery that carries the current filter, ordering and row window, so ptkQuery
		 * itself is never changed.
		 */
		private Query<PtkEntry> workingQuery;
		private int unfilteredCount;
		private int pageCount;

		public PTKDialog(final Shell parentShell, final String title) {
			super(parentShell);
	
			setShellStyle(getShellStyle() | SWT.RESIZE);
			this.title = title;
		}
	
		@Override
		protected Control createDialogArea(final Composite parent) {
			
			// A fresh copy each time the dialog area is built, so the paging and filters applied
			// later do not touch ptkQuery.
			workingQuery = ptkQuery.copy();
			
			final IWorkbenchHelpSystem helpSystem = PlatformUI
					.getWorkbench().getHelpSystem();
			if (helpSystem != null) {
	
				setHelpAvailable(true);
				helpSystem.setHelp(parent, CONTEXT_ID);
			}
	
			final ScrolledComposite scrollingContainerComposite = new ScrolledComposite(
					parent, SWT.H_SCROLL | SWT.V_SCROLL);
			scrollingContainerComposite.setLayoutData(new GridData(
					SWT.FILL, SWT.FILL, true, true));
			scrollingContainerComposite.setExpandHorizontal(true);
			scrollingContainerComposite.setExpandVertical(true);
	
			final Composite composite = new Composite(scrollingContainerComposite, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			composite.setLayout(layout);
			scrollingContainerComposite.setContent(composite);
	
			ptkContentTF = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
	
			GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
			// Calculate the height hint using FontMetrics
			gridData.heightHint = convertHeightInCharsToPixels(15);
			ptkContentTF.setLayoutData(gridData);
	
			ptkContentTF.setFont(JFaceResources.getTextFont());
			// The first page is shown before the total is known; the page controls are added below
			// only when they are needed.
			ptkContentTF.setText(getProtocolMessage(0));
			scrollingContainerComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			
			unfilteredCount = ptkQuery.findCount();
			
			// The page label and slider exist only above 100 entries; otherwise positionLabel and
			// scale stay null, which is why the later updates check for scale.
			if (unfilteredCount > MAX_PTK_ENTRIES) {
				
				positionLabel = new Label(composite, SWT.NONE);
				
				scale = new Scale(composite, SWT.HORIZONTAL);
				scale.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				// Integer division plus one: 250 entries give 250 / 100 + 1 = 3 pages, numbered 0
				// to 2 on the slider.
				pageCount = unfilteredCount / MAX_PTK_ENTRIES + 1;
				updatePositionLabel(1, pageCount);
				updateScale(pageCount);
				
				scale.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						// The slider value is the zero-based page index, and the label shows it
						// one-based, so position 2 reads as page 3 of the total.
						final int pos = scale.getSelection();
						ptkContentTF.setText(getProtocolMessage(pos));
						updatePositionLabel(pos + 1, pageCount);
					}
				});
			}
			
			countLabel = new Label(composite, SWT.NONE);
			setTotalCountText(countLabel, unfilteredCount);
			
			getShell().setText(title);
			Dialog.applyDialogFont(composite);
	
			return scrollingContainerComposite;
		}
		
		/**
		 * Uses the same ordering as the display and walks workingQuery, so the printout follows
		 * the current filter.
		 */
		private void addPTKProtocolEntries(ProtocolPrinter protocolPrinter) throws PDFException {
			if (sortAsc)
				workingQuery.order("ptkTime ASC, id ASC"); //$NON-NLS-1$
			else
				workingQuery.order("ptkTime DESC, id DESC"); //$NON-NLS-1$
		
			workingQuery
				.findEach(ptkEntry -> {
					try {
						protocolPrinter.addPtk(ptkEntry);
					} catch (PDFException e) {
						throw new RuntimeException(e);
					}
				});
		}
	
		@Override
		protected void createButtonsForButtonBar(final Composite parent) {
			// The PTK dialog has no fetch or state update; only a bank gets the filter button.
			if (displayForBank)
				createButton(parent, ButtonId.UPDATE.ordinal(),
						Messages.getString("ProtocolAction.filter"), true); //$NON-NLS-1$
			createButton(
					parent,
					ButtonId.PRINT.ordinal(),
					BankingApiMessages.getString("GeneralMessages.print"), true); //$NON-NLS-1$
			createButton(parent, ButtonId.OK.ordinal(),
					IDialogConstants.OK_LABEL, true);
		}
	
		@Override
		protected void buttonPressed(final int buttonId) {
			if (buttonId == ButtonId.PRINT.ordinal()) {
				printProtocol();
			}
			else if (buttonId == ButtonId.UPDATE.ordinal()) {
				if (displayForBank) {
					// Stays null when the filter dialog is cancelled, which restores the
					// unfiltered view.
					PtkFilter ptkFilter = null;
					PTKFilterDialog dialog = new PTKFilterDialog(getShell(),
							Activator.getDefault().getDialogSettings());
			
					if (dialog.open() == Window.OK)
						ptkFilter = dialog.getFilter();

					setFilter(ptkFilter);
				}
			}
			else
				okPressed();
		}
		
		/**
		 * The ordering is set again on each call because workingQuery may have been replaced by
		 * setFilter. Page 2 reads rows 200 to 299, and the data of the entries is joined with no
		 * separator.
		 */
		private String getProtocolMessage(final int page) {
			if (sortAsc)
				workingQuery.order("ptkTime ASC, id ASC"); //$NON-NLS-1$
			else
				workingQuery.order("ptkTime DESC, id DESC"); //$NON-NLS-1$

			final PagedList<PtkEntry> pagedList = workingQuery
				.setFirstRow(page * MAX_PTK_ENTRIES)
				.setMaxRows(MAX_PTK_ENTRIES)
				.findPagedList();
			
			StringBuilder result = new StringBuilder();
			
			for (final PtkEntry entry : pagedList.getList())
				result.append(entry.getData());
	
			return result.toString();
		}
		
		/**
		 * Starts from a fresh copy of ptkQuery so filters do not pile up. A filteredCount of -1
		 * means no expression was applied, in which case the total count and its page count are
		 * used.
		 */
		private void setFilter(final PtkFilter ptkFilter) {
			int filteredCount = -1;
			workingQuery = ptkQuery.copy();

			if (ptkFilter != null) {
				final Expression expression = ptkFilter.getExpression();

				if (expression != null) {
					workingQuery = workingQuery.where(expression);
					filteredCount = workingQuery.findCount();
					setFilteredCountText(countLabel, filteredCount, unfilteredCount);
					
					pageCount = filteredCount / MAX_PTK_ENTRIES + 1;
				}
			}
			
			if (filteredCount < 0) {
				setTotalCountText(countLabel, unfilteredCount);
				pageCount = unfilteredCount / MAX_PTK_ENTRIES + 1;
			}
			countLabel.getParent().layout();

			ptkContentTF.setText(getProtocolMessage(0));
			// the page controls only exist when the protocol has more than one page
			if (scale != null) {
				updatePositionLabel(1, pageCount);
				updateScale(pageCount);
			}
		}

		private void updatePositionLabel(final int pos, final int max) {
			positionLabel.setText(MessageFormat.format(
					BankingApiMessages.getString("Util.pageNumbers"), Integer.valueOf(pos), Integer.valueOf(max))); //$NON-NLS-1$
			positionLabel.getParent().layout();
		}
		
		
		/**
		 * The slider runs from 0 to max - 1 in single steps and returns to the first page; 3 pages
		 * give a range of 0 to 2.
		 */
		private void updateScale(final int max) {
			scale.setMinimum(0);
			scale.setMaximum(max - 1);
			scale.setIncrement(1);
			scale.setPageIncrement(1);
			scale.setSelection(0);
		}
	}

}
