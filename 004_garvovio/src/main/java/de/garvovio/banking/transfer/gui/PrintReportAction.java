/*
 * Builds and prints PDF send reports for orders. A workbench action collects the selected orders,
 * checks account permissions and prints one report per order, while static helpers let other code
 * print a report after a send or print a standalone signature ticket. openPDF hands a callback
 * object to SendOrderHandler.printSendReport, which calls back for status reports, file details,
 * ticket text, order name and format. The resulting file goes to Util.printPDFwithPageNumbers. The
 * selection field is written by selectionChanged and read by run, and printing errors are logged
 * to the plugin log rather than shown to the user.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PrintUtil;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.transfer.api.NotificationHandler;
import de.garvovio.banking.transfer.api.NotificationUtil;
import de.garvovio.banking.transfer.api.SendOrderHandler;
import de.garvovio.banking.transfer.core.NotificationItem;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLParagraph;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFElement;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

public class PrintReportAction extends Action implements ISelectionChangedListener {

	/**
	 * Small Courier font used for the paragraph that holds the ticket's display text.
	 */
	private static final BLFont DISPLAY = BLFont.COURIER_SMALL;
	private static final BLFont H1 = BLFont.H1_BOLD;

	private final PermissionChecker permissionChecker;
	private final Locale locale;
	/**
	 * Last selection delivered by selectionChanged; it stays null until the first event, and until
	 * then run returns at once.
	 */
	private IStructuredSelection selection;

	/**
	 * Acts on the PRINT_SEND_REPORT preference: PROMPT asks the user on the UI thread, ALWAYS
	 * prints at once on the calling thread, and any other stored value prints nothing.
	 */
	public static void print(final SendItem send) {

		final String printSetting = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.PRINT_SEND_REPORT);

		if (printSetting.equals(MessageDialogWithToggle.PROMPT)) {

			// asyncExec opens the dialog on the UI thread without blocking the caller, so printing
			// happens later, if at all.
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {

					EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();

					// When the toggle is ticked, the dialog writes the answer back into the store
					// under the same preference key, so later calls skip the prompt.
					MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoCancelQuestion(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							Messages.getString("PrintReportAction.print.dialog.title"),
							MessageFormat.format(Messages.getString("PrintReportAction.print.dialog.message"),
									send.getOriginalFilename(), send.getOrderNumber(), send.getBank().getName()),
							Messages.getString("PrintReportAction.print.dialog.toggle"),
							false,
							store,
							PreferenceConstants.PRINT_SEND_REPORT.getId());

					// Only Yes prints; No and Cancel both leave the report unprinted.
					if (dialog.getReturnCode() == IDialogConstants.YES_ID) {
						openPDF(send.getSend(), Locale.getDefault());
					}

				}

			});

		} else if (printSetting.equals(MessageDialogWithToggle.ALWAYS)) {
			openPDF(send.getSend(), Locale.getDefault());
		}

	}

	/**
	 * Variant for the workbench print command: it borrows that command's images and label, appends
	 * an in-English marker, and fixes the report locale to English whatever the system locale is.
	 */
	public PrintReportAction(ActionFactory.IWorkbenchAction print, PermissionChecker permissionChecker) {

		this.permissionChecker = permissionChecker;
		this.locale = Locale.ENGLISH;

		// Starts disabled; selectionChanged enables it once a non-empty selection arrives.
		setEnabled(false);
		setDisabledImageDescriptor(print.getDisabledImageDescriptor());
		setHoverImageDescriptor(print.getHoverImageDescriptor());
		setImageDescriptor(print.getImageDescriptor());
		setText(print.getText() + " (" + GeneralTexts.DEFAULT.IN_ENGLISH + ")");

	}

	/**
	 * Variant with its own label that prints in the system default locale.
	 */
	public PrintReportAction(PermissionChecker permissionChecker) {

		this.permissionChecker = permissionChecker;
		this.locale = Locale.getDefault();

		setEnabled(false);
		setText(BankingApiMessages.getString("GeneralMessages.printSentReport"));
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// The cast assumes the viewer delivers an IStructuredSelection.
		selection = (IStructuredSelection) event.getSelection();
		setEnabled(!selection.isEmpty());
	}

	@Override
	public void run() {

		if (selection == null) {
			return;
		}

		List<Send> list = new ArrayList<Send>();

		// Elements that are neither SendItem nor Send are ignored, so a mixed selection prints
		// only the orders in it.
		for (Object item : selection) {

			if (item instanceof SendItem) {
				list.add(((SendItem) item).getSend());
			} else if (item instanceof Send) {
				list.add((Send) item);
			}

		}

		// With no checker or no orders the check is skipped; if the checker rejects the list, none
		// of the orders is printed.
		if (permissionChecker != null && (list.size() > 0)) {

			if (!permissionChecker.hasAccountPermissions(list)) {
				return;
			}

		}

		// Each selected order gets its own PDF and its own print job.
		for (Send send : list) {
			openPDF(send, locale);
		}

	}

	/**
	 * Generates the report through SendOrderHandler and prints it under the title "<original send
	 * type>-<order number>"; for example type "X" and order "A001" give "X-A001". IOException and
	 * PDFException are logged, not thrown.
	 */
	public static void openPDF(Send send, Locale locale) {

		try {

			Util.printPDFwithPageNumbers(new SendOrderHandler(send).printSendReport(locale, Util.getCurrentUser(), new SendOrderHandler.SendReportPrintHelper() {

				// Handler table fetched once per report and reused for every notification.
				final Map<String, NotificationHandler> handlerMap = NotificationItem.getHandler();

				@Override
				public void printStatusReports(BLDocument doc, List<Notification> notifications) throws PDFException, IOException {

					// Each notification with a known handler gets a new page sized by that
					// handler. Notifications without a handler are skipped silently, and a failing
					// handler is logged so the remaining notifications still print.
					for (Notification notification : notifications) {

						final String key = NotificationUtil.getHandlerKey(notification);

						final NotificationHandler handler = handlerMap.get(key);

						if (handler != null) {

							try {
								doc.newPage();
								doc.setPageSize(handler.getPageSize(notification));
								handler.addToDocument(notification, doc);
							} catch (Exception e) {
								Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", Status.OK, "Error when printing status reports", e));
							}
						}
					}
				}

				@Override
				public void printDetails(BLDocument doc, Send send) throws PDFException, IOException {

					// Details are left out entirely when PrintUtil judges the file too large for
					// them.
					if (!PrintUtil.isFileTooLargeForDetails(send.getSize(), doc, Util.getCurrentUser(), Locale.getDefault())) {

						try {

							final DisplayFileHandler displayFileHandler = Util.getDisplayFileHandler(send.getOriginalSendType(), Bank.getBank(send.getBank()));

							// Details are added only if a display handler exists for the original
							// send type, it supports detail printing, and the order still has a
							// data file. SEND_REPORT_DETAILS_WITH_PAGE_BREAK is passed through to
							// the handler.
							if (displayFileHandler != null && displayFileHandler.canPrintDetails()) {

								final File dataFile = new SendOrderHandler(send).getDataFile();

								if (dataFile != null) {

									displayFileHandler.addToDocument(
											Bank.getBank(send.getBank()),
											EFS.getLocalFileSystem().fromLocalFile(dataFile),
											send.getOriginalSendType(),
											doc,
											Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SEND_REPORT_DETAILS_WITH_PAGE_BREAK),
											locale
									);
								}
							}
						} catch (Exception e) {
							// A failure while adding details is logged, and the report is still
							// produced without them.
							Activator.getDefault().getLog()
									.log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", Status.OK, "Error when printing details of send report", e));
						}
					}
				}

				// Returns ticket text built from the data file's signing info, or null when the
				// order has no data file or the text cannot be built; the latter case is logged.
				@Override
				public String generateTicket(SendOrderHandler handler, Locale locale) throws IOException {

					if (handler.getDataFile() != null) {

						try {
							return PrintReportAction.getDisplayText(new SendItem(handler.getSend()), locale);

						} catch (Exception e) {
							Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", Status.OK,
									"Failed to generate display file for " + handler.getSend().getOriginalSendType() + " order!", e));
						}

					}
					return null;
				}

				@Override
				public String getOrderName(Send send, Locale locale) {
					return Util.getOrderName(send, locale);
				}

				@Override
				public String getFormat(Send send) {
					return Util.getFormat(send);
				}
			}).getAbsolutePath(), send.getOriginalSendType() + "-" + send.getOrderNumber(), locale);

		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", Status.OK, "Error when printing status report", e));
		} catch (PDFException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", Status.OK, "Error when printing status report", e));
		}

	}

	/**
	 * Opens an A4 document on the given stream, titled with the localized sent-report text; the
	 * caller adds content and closes it.
	 */
	public static BLDocument startPrintTicket(OutputStream os, Locale locale) throws PDFException {
		return Util.createBLDocument(os,
				BLDocument.PageLayout.A4,
				BankingApiMessages.getString(locale, "GeneralMessages.sentReport"));
	}

	/**
	 * Lays out one ticket: a centered headline, an info line with send type, order number and
	 * customer id, the display text, then a signature row.
	 */
	public static void addTicket(BLDocument document, SendItem send, Locale locale) throws Exception {

		document.addHeadline(BankingApiMessages.getString(locale, "GeneralMessages.ticket"), H1, Alignment.ALIGN_CENTER, 0);

		document.addTextln(MessageFormat.format(Messages.getString(locale, "PrintReportAction.info"),
				send.getOriginalSendType(),
				send.getOrderNumber(),
				send.getBank().getCustomerId()),
				Alignment.ALIGN_CENTER);

		final BLParagraph paragraph = PDFCreator.getInstance()
				.createParagraph(getDisplayText(send, locale), DISPLAY);
		paragraph.setSpacingBefore(5);
		document.add((PDFElement) paragraph);

		final BLTable table = PDFCreator.getInstance().createTable(3);

		// Column ratio 5:1:5 gives place/date and signature about 45% of the width each (5 of 11),
		// with a narrow empty gap between them; the top borders draw the lines to sign on.
		table.setWidths(new int[] { 5, 1, 5 });
		table.setBorder(BLBorder.NO_BORDER);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		table.addCell(Messages.getString(locale, "PrintReportAction.place.and.date"), BLFont.FONT_NORMAL, 0,
				Alignment.ALIGN_CENTER, null, null, BLBorder.TOP);
		table.addCell("");
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.signature"), BLFont.FONT_NORMAL, 0, Alignment.ALIGN_CENTER,
				null, null, BLBorder.TOP);
		document.addTable(table, 60);
	}

	/**
	 * Writes a single ticket to a temp file named after the bank, then prints it; any exception is
	 * logged.
	 */
	public static void printTicket(SendItem send, Locale locale) {

		try {
			File tempFile = Util.createTempFile(StringUtils.convertToValidFileName(send.getBank().getName()), ".pdf");

			FileOutputStream fos = new FileOutputStream(tempFile);

			BLDocument document = startPrintTicket(fos, locale);

			addTicket(document, send, locale);

			// The document is closed before its stream and before printing, so the file is
			// complete when the printer reads it.
			document.close();
			fos.close();

			Util.printPDFwithPageNumbers(tempFile.getAbsolutePath());

		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", Status.OK, "Error when printing status report", e));
		}

	}

	/**
	 * Text comes from the data file's signing info when the order still has a data file, otherwise
	 * from the ticket stored in the protocol. If the order has no stored amount, it takes the
	 * amount and currency from the signing info and SendItem.fireRefresh is called.
	 */
	private static String getDisplayText(SendItem send, Locale locale) throws Exception {

		String displayText = null;

		if (send.getDataFile() != null) {

			SigningInfo signingInfo = Util.generateDisplayMessage(send.getSend().getOriginalSendType(),
					send.getBank(), send.getDataFile(), true, false, false).getSigningInfo();

			if (send.getAmount() == null) {

				BigDecimal sum = signingInfo.getAmount();
				Currency c = signingInfo.getCurrency();

				// Stored only when both amount and currency are present, so a partial result
				// leaves the order unchanged.
				if ((sum != null) && (c != null)) {
					send.storeAmountAndCurrency(sum, c);
					SendItem.fireRefresh();
				}

			}

			StringBuilder infoBuilder = new StringBuilder();

			signingInfo.appendText(locale, infoBuilder);

			displayText = infoBuilder.toString();

		} else {
			displayText = send.getTicketFromProtocol();

		}
		return displayText;
	}

}
