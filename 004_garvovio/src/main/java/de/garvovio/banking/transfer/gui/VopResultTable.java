/*
 * Shows VOP results in a resizable JFace dialog, in one of two modes. Given a non-empty list of
 * NotificationTrx, the constructor drops duplicates and records whether all entries share one
 * fetch date and one bank. The table then has six columns, and the date and bank columns are
 * hidden when those values are common. Given no entries, the dialog parses the notification's file
 * into ResultInfo rows with three columns. Clicking a column header sorts the list the viewer
 * shows, in place. The print button either builds an overview PDF through
 * VopResultTableOverviewPrinter or prints the notification itself.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.format.sepa.GeneralSEPAReportExtractor;
import de.garvovio.format.sepa.RejectedSEPAOrder;
import de.garvovio.format.sepa.StatusCode;
import de.garvovio.format.sepa.StatusTransactionInfo;
import de.garvovio.gui.swt.BLLabelProvider;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class VopResultTable extends TitleAreaDialog {

	private TableViewer viewer;
	/**
	 * Used only when there are no entries, both for parsing its file and for printing; it may be
	 * null when the dialog is built from a list.
	 */
	private Notification notification;
	/**
	 * Holds the deduplicated entries in HashMap iteration order; column sorting reorders this same
	 * list, so a later print follows the on-screen order.
	 */
	private final List<NotificationTrx> vopResults;
	/**
	 * Maps each entry of the constructor's original list, duplicates included, to its index in
	 * that list.
	 */
	private final Map<NotificationTrx, Integer> resultPositionMap = new HashMap<>();
	
	/**
	 * Shared by every column, so the first click on a different column always resets it to false.
	 */
	private boolean sortAscending = false;
	/**
	 * Set by removeDuplicates when the kept entries differ in fetch date or bank; it decides
	 * whether those two columns are visible.
	 */
	private boolean showDateInTable = false;
	private boolean showBankInTable = false;
	/**
	 * Holds the bank common to all kept entries, or null when they differ; create() and
	 * printTable() read it.
	 */
	private BankSettings bank;
	/**
	 * Holds the fetch time common to all kept entries, or null when they differ.
	 */
	private Timestamp vopDate;
	/**
	 * Selects which information message create() shows; the notification constructor passes true
	 * and the plain list constructor passes false.
	 */
	private boolean showSelection;
	
	private static final String CONTEXT_HELP = "de.garvovio.banking.sepa.payments_vop_results";
	
	/**
	 * Each comparator maps null strings to "" through checkNull, so missing values sort before any
	 * text in natural order.
	 */
	protected static final Comparator<NotificationTrx> BANK_COMPARATOR = new Comparator<NotificationTrx>() {
		@Override
		public int compare(NotificationTrx o1, NotificationTrx o2) {
			return checkNull(o1.getNotification().getBank().getDisplayName()).compareTo(checkNull(o2.getNotification().getBank().getDisplayName()));
		}
	};

	protected static final Comparator<NotificationTrx> RECIPIENT_COMPARATOR = new Comparator<NotificationTrx>() {
		@Override
		public int compare(NotificationTrx o1, NotificationTrx o2) {
			return checkNull(o1.getRecipient()).compareTo(checkNull(o2.getRecipient()));
		}
	};

	protected static final Comparator<NotificationTrx> RECIPIENT_IBAN_COMPARATOR = new Comparator<NotificationTrx>() {
		@Override
		public int compare(NotificationTrx o1, NotificationTrx o2) {
			return checkNull(o1.getRecipientAccountNumber()).compareTo(checkNull(o2.getRecipientAccountNumber()));
		}
	};

	protected static final Comparator<NotificationTrx> VOP_RESULT_COMPARATOR = new Comparator<NotificationTrx>() {
		@Override
		public int compare(NotificationTrx o1, NotificationTrx o2) {
			return checkNull(o1.getTxSts()).compareTo(checkNull(o2.getTxSts()));
		}
	};

	protected static final Comparator<NotificationTrx> VOP_NAME_COMPARATOR = new Comparator<NotificationTrx>() {
		@Override
		public int compare(NotificationTrx o1, NotificationTrx o2) {
			// Compares only the text between the first and second "_" of the status reason info.
			// For example, "x_abc_d" yields "abc", and a value without "_" yields "", so such
			// entries sort first.
			String[] split1 = checkNull(o1.getStatusReasonInfo()).split("_");
			String splitNr1 = split1.length > 1 ? split1[1] : "";
			String[] split2 = checkNull(o2.getStatusReasonInfo()).split("_");
			String split2Nr2 = split2.length > 1 ? split2[1] : "";
			return splitNr1.compareTo(split2Nr2);
		}
	};

	/**
	 * Has no null guard, so every entry needs a notification with a fetch time.
	 */
	protected static final Comparator<NotificationTrx> VOP_DATE_COMPARATOR = new Comparator<NotificationTrx>() {
		@Override
		public int compare(NotificationTrx o1, NotificationTrx o2) {
			return o1.getNotification().getFetched().compareTo(o2.getNotification().getFetched());
		}
	};
	
	/**
	 * Holds one row of the fallback table: the short result text, the count of transactions with
	 * that status code, and the order's legal info for that code.
	 */
	private class ResultInfo {
		final String result;
		final int number;
		final String legalInfo;
		public ResultInfo(String result, int number, String legalInfo) {
			this.result = result;
			this.number = number;
			this.legalInfo = legalInfo;
		}
	}

	protected static final Comparator<ResultInfo> VOP_RESULT_COMPARATOR_2 = new Comparator<ResultInfo>() {
		@Override
		public int compare(ResultInfo o1, ResultInfo o2) {
			return checkNull(o1.result).compareTo(checkNull(o2.result));
		}
	};

	protected static final Comparator<ResultInfo> NUMBER_COMPARATOR = new Comparator<ResultInfo>() {
		@Override
		public int compare(ResultInfo o1, ResultInfo o2) {
			return Integer.compare(o1.number, o2.number);
		}
	};

	protected static final Comparator<ResultInfo> INFO_COMPARATOR = new Comparator<ResultInfo>() {
		@Override
		public int compare(ResultInfo o1, ResultInfo o2) {
			return checkNull(o1.legalInfo).compareTo(checkNull(o2.legalInfo));
		}
	};

	
	/**
	 * Turns null into "" so the comparators and the split calls never dereference null.
	 */
	private static String checkNull(String str) {
		if (str == null) return "";
		return str;
	}
	
	/**
	 * Loads the notification's stored entries; if that lookup returns a non-empty list, the dialog
	 * uses list mode rather than parsing the file.
	 */
	public VopResultTable(Shell shell, Notification notification) {
		this(shell, NotificationTrx.find(notification), notification, true);
	}

	public VopResultTable(Shell shell, List<NotificationTrx> vopResults) {
		this(shell, vopResults, false);
	}
	
	public VopResultTable(Shell shell, List<NotificationTrx> vopResults, boolean showSelection) {
		this(shell, vopResults, null, showSelection);
	}

	public VopResultTable(Shell shell, List<NotificationTrx> vopResults, Notification notification, boolean showSelection) {
		super(shell);
		// Field initializers have already run at this point, so removeDuplicates starts with both
		// show flags false and can set them.
		this.vopResults = removeDuplicates(vopResults);
		this.showSelection = showSelection;
		this.notification = notification;
		int resultPosition = 0;
		for (NotificationTrx trx : vopResults) {
			resultPositionMap.put(trx, resultPosition++);
		}
	}
	
	/**
	 * Keeps one entry per bank unique key, recipient and account number, choosing the one with the
	 * latest fetch time. For example, for two matching entries fetched at 10:00 and 11:00, only
	 * the 11:00 entry survives; on equal times the first one stays, because before() is strict.
	 * The date and bank checks look at every entry that was stored at any point, including entries
	 * later replaced.
	 */
	private List<NotificationTrx> removeDuplicates(List<NotificationTrx> vopResults) {
		Map<String, NotificationTrx> vopMap = new HashMap<>();
		for (NotificationTrx trx : vopResults) {
			String uniqueKey = trx.getNotification().getBank().getUniqueKey() + checkNull(trx.getRecipient()) + checkNull(trx.getRecipientAccountNumber());
			NotificationTrx trx2 = vopMap.get(uniqueKey);
			// Storing or replacing happens only when the key is new or the stored entry is
			// strictly older.
			if (trx2 == null || trx2.getNotification().getFetched().before(trx.getNotification().getFetched())) {
				vopMap.put(uniqueKey, trx);
				if (!showDateInTable) {
					if (vopDate == null) {
						vopDate = trx.getNotification().getFetched();
					} else if (!vopDate.equals(trx.getNotification().getFetched())) {
						showDateInTable = true;
					}
				}
				if (!showBankInTable) {
					if (bank == null) {
						bank = trx.getNotification().getBank();
					} else if (!bank.equals(trx.getNotification().getBank())) {
						showBankInTable = true;
					}
				}
			}
		}
		// Nulling the common values here makes create() omit them from the title and makes the
		// printer add date and bank columns.
		if (showDateInTable) vopDate = null;
		if (showBankInTable) bank = null;
		List<NotificationTrx> resultList = new ArrayList<>();
		for (Map.Entry<String, NotificationTrx> entry : vopMap.entrySet()) {
			resultList.add(entry.getValue());
		}
		return resultList;
	}
	
	@Override
	public void create() {
		super.create();
		getShell().setText(BankingApiMessages.getString("GeneralMessages.vopResults.long"));
		String title = Messages.getString("VopResultTable.title");
		// Bank and date appear in the title only when removeDuplicates found them common to all
		// entries.
		if (this.bank != null) {
			title += " " + MessageFormat.format(Messages.getString("VopResultTable.ofBank"), this.bank.getDisplayName());
		}
		if (this.vopDate != null) {
			title += " " + MessageFormat.format(Messages.getString("VopResultTable.fromDate"), this.vopDate);
		}
		setTitle(title);
		String message;
		if (this.showSelection) {
			message = Messages.getString("VopResultTable.message.selected");
		} else {
			message = Messages.getString("VopResultTable.message.previous");
		}
		setMessage(message, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		if (help != null) help.setHelp(parent, CONTEXT_HELP);
		Composite dialogArea = (Composite) super.createDialogArea(parent);
		Composite control = new Composite(dialogArea, SWT.NONE);
		control.setLayout(new GridLayout(2, false));
		control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer = new TableViewer(control, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new VopResultLabelProvider());
		final Table table = viewer.getTable();
		// List mode applies when entries were supplied or found; otherwise the branch below reads
		// the notification file.
		if (vopResults != null && !vopResults.isEmpty()) {
			createColumn(table, GeneralTexts.DEFAULT.RECIPIENT, 200, SWT.LEFT, vopResults, RECIPIENT_COMPARATOR);
			createColumn(table, GeneralTexts.DEFAULT.RECIPIENT_IBAN, 200, SWT.LEFT, vopResults, RECIPIENT_IBAN_COMPARATOR);
			createColumn(table, BankingApiMessages.getString("GeneralMessages.vopResult"), 210, SWT.LEFT, vopResults, VOP_RESULT_COMPARATOR);
			createColumn(table, BankingApiMessages.getString("GeneralMessages.vopName"), 200, SWT.LEFT, vopResults, VOP_NAME_COMPARATOR);
			// The date and bank columns are always created so that their indices 4 and 5 match
			// VopResultLabelProvider. When not needed, they are hidden with zero width and cannot
			// be resized.
			TableColumn dateColumn = createColumn(table, BankingApiMessages.getString("GeneralMessages.vopDate"), 200, SWT.LEFT, vopResults, VOP_DATE_COMPARATOR);
			TableColumn bankColumn = createColumn(table, GeneralTexts.DEFAULT.BANK, 200, SWT.LEFT, vopResults, BANK_COMPARATOR);
			if (!showDateInTable) {
				dateColumn.setWidth(0);
				dateColumn.setResizable(false);
			}
			if (!showBankInTable) {
				bankColumn.setWidth(0);
				bankColumn.setResizable(false);
			}
			table.setHeaderVisible(true);
			// The table spans both columns of the two-column GridLayout.
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			viewer.setInput(vopResults);
		} else { // Extract VOP results from the notification file
			InputStream in = null;
			// The same default locale is used for the result descriptions and for the PDF message
			// bundle that labels the column headers.
			Locale locale = Locale.getDefault();
			List<ResultInfo> results = new ArrayList<>();
			if (notification != null) {
				try {
					in = Util.getLocalEncryptInstance().openInputStream(WorkspaceFileSystem.getFile(notification.getFile()));
					List<RejectedSEPAOrder> orders = GeneralSEPAReportExtractor.getRejectedOrders(in);
					for (RejectedSEPAOrder order : orders) {
						for (StatusTransactionInfo trxInfo : order.getGroupStatusTransactionInfos()) {
							// Adds one row per group status entry of each rejected order, so a
							// single order can yield several rows.
							results.add(new ResultInfo(de.garvovio.banking.api.Util.getShortVopResultDescription(trxInfo.getStatusCode(), locale), trxInfo.getCountTransactions(), order.getVopLegalInfo(trxInfo.getStatusCode())));
						}
					}
				} catch (Exception ex) {
					// Rows parsed before the failure stay in the table; on a failure, or when the
					// notification is null, the table shows only its headers.
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Failed to parse vop result!", ex));
				} finally {
					de.garvovio.banking.api.Util.closeStream(in);
				}
			}
			de.garvovio.format.sepa.pdf.Messages messages = new de.garvovio.format.sepa.pdf.Messages(locale);
			createColumn(table, BankingApiMessages.getString("GeneralMessages.vopResult"), 200, SWT.LEFT, results, VOP_RESULT_COMPARATOR_2);
			createColumn(table, messages.getString("GeneralTexts.countPayments"), 150, SWT.LEFT, results, NUMBER_COMPARATOR);
			createColumn(table, messages.getString("StatusReport.vop.recommendedMeasures"), 700, SWT.LEFT, results, INFO_COMPARATOR);
			table.setHeaderVisible(true);
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			viewer.setInput(results);
		}
		// The dialog font is applied only after all columns exist, so that every header gets it.
		Dialog.applyDialogFont(control);
		control.layout();
		return dialogArea;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OPEN_ID carries the print action, and buttonPressed intercepts it before the default
		// handling.
		createButton(parent, IDialogConstants.OPEN_ID, GeneralTexts.DEFAULT.PRINT, false);
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OPEN_ID) {
			// Mirrors the choice in createDialogArea: in list mode the overview PDF is printed,
			// otherwise the notification. List.of rejects a null element, so the second path needs
			// a notification.
			if (vopResults != null && !vopResults.isEmpty()) {
				// 1. Print PDF overview table
				printTable();
			} else {
				// 2. Print the notification
				NotificationPrintAction printAction = new NotificationPrintAction(List.of(notification));
				printAction.run();
			}
		} else {
			super.buttonPressed(buttonId);
		}
	}

	private void printTable() {
		try {
			VopResultTableOverviewPrinter printer = new VopResultTableOverviewPrinter(Util.getCurrentUser(), Locale.getDefault(), Activator.getBLLogger());
			// Passes null date or bank when entries differ, which makes the printer add the
			// matching columns.
			File file = printer.print(vopResults, vopDate, bank);
			Util.printPDF(file.getAbsolutePath());
		} catch (PDFException ex) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Failed to create overview PDF for VOP results!", ex));
			MessageDialog.openError(null, Messages.getString("VopResultPrinter.error.title"), MessageFormat.format(BankingApiMessages.getString("VopResultPrinter.error.message"),  ex.getLocalizedMessage()));
		} catch (IOException ex) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Failed to create overview PDF for VOP results!", ex));
			MessageDialog.openError(null, Messages.getString("VopResultPrinter.error.title"), MessageFormat.format(BankingApiMessages.getString("VopResultPrinter.error.message"),  ex.getLocalizedMessage()));
		}
	}

	@Override
	protected void setShellStyle(int newShellStyle) {
		// Adds resizing and maximizing to whatever style JFace requests.
		super.setShellStyle(newShellStyle | SWT.RESIZE | SWT.MAX);
	}

	/**
	 * Creates a movable, resizable column whose header click sorts the given list in place with
	 * the comparator. The list must be the same object that was passed to viewer.setInput, because
	 * the refresh only redisplays that list.
	 */
	private <T> TableColumn createColumn(final Table table, String text, int width, int style, List<T> input, Comparator<T> comparator) {
		final TableColumn column = new TableColumn(table, style);
		column.setResizable(true);
		column.setMoveable(true);
		column.setText(text);
		column.setWidth(width);
		column.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Makes a single click and a default selection behave the same.
				widgetDefaultSelected(e);
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// A repeated click on the current sort column toggles the order, while a click on
				// another column starts over. For example, the first click on the recipient column
				// sorts in comparator order and shows SWT.DOWN, and a second click reverses the
				// order and shows SWT.UP.
				if (column == table.getSortColumn()) {
					sortAscending = !sortAscending;
				} else {
					sortAscending = false;
				}
				if (sortAscending) {
					table.setSortDirection(SWT.UP);
					Collections.sort(input, Collections.reverseOrder(comparator));
				} else {
					table.setSortDirection(SWT.DOWN);
					Collections.sort(input, comparator);
				}
				table.setSortColumn(column);
				viewer.refresh();
			}
		});
		return column;
	}

	/**
	 * Serves both row types, so the column index is interpreted by the element's class; indices
	 * without a case fall through to "".
	 */
	private class VopResultLabelProvider extends BLLabelProvider implements ITableLabelProvider {
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof NotificationTrx) {
				NotificationTrx trx = (NotificationTrx)element;
				// Splits the status reason info so that column 3 can show the text after the first
				// "_".
				String[] split = VopResultTable.checkNull(trx.getStatusReasonInfo()).split("_");
				switch (columnIndex) {
					case 0: return trx.getRecipient();
					case 1: return IbanUtil.formatIBAN(trx.getRecipientAccountNumber());
					case 2: return de.garvovio.banking.api.Util.getShortVopResultDescription(trx.getTxSts(), Locale.getDefault());
					case 3: // VOP name (for result info RVMC == name matching closely)
						// A name appears only for entries whose transaction status equals the RVMC
						// code name and whose reason info contains "_"; all other entries show an
						// empty cell.
						if (StatusCode.VopResultCodes.RVMC.name().equals(trx.getTxSts())) {
							if (split.length > 1) {
								return split[1];
							}
						}
						return "";
					// Columns 4 and 5 are filled even when hidden, because their width is set to
					// zero rather than the columns being removed.
					case 4: return DateFormat.getDateTimeInstance().format(trx.getNotification().getFetched());
					case 5: return trx.getNotification().getBank().getDisplayName();
				}
			} else if (element instanceof ResultInfo) {
				ResultInfo info = (ResultInfo)element;
				switch (columnIndex) {
					// The three cases match the three columns created in the fallback branch.
					case 0: return info.result;
					case 1: return Integer.toString(info.number);
					case 2: return info.legalInfo;
				}
			}
			return "";
		}
	}

}
