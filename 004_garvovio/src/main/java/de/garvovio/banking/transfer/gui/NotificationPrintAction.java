/*
 * A JFace action that writes notifications into a temporary PDF and then prints it with page
 * numbers. Which notifications it prints comes from one of two places: a list given to the
 * constructor, or a target that selectionChanged picks from a table viewer. That target is a send,
 * a signed payment or a raw selection, and at most one of them is set at a time. run takes the
 * first one that is set and passes the resulting list to printNotifications. That method overrides
 * printOther so that each notification is routed to a handler looked up by key, and SEPA handlers
 * may ask the user first.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.transfer.api.NotificationHandler;
import de.garvovio.banking.transfer.api.NotificationPrinter;
import de.garvovio.banking.transfer.api.NotificationUtil;
import de.garvovio.banking.transfer.api.PrintDialogInfo;
import de.garvovio.banking.transfer.api.SEPANotificationPrinter;
import de.garvovio.banking.transfer.api.SEPANotificationUtil;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.core.NotificationItem;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Shell;

public class NotificationPrintAction extends Action implements
		ISelectionChangedListener {

	/**
	 * Set only by selectionChanged, for a single selected Send, or for a SignedPayment whose
	 * parent send is rejected or booked.
	 */
	private Send send;

	private SignedPayment signedPayment;

	private final PermissionChecker permissionChecker;

	private final List<Notification> notifications;

	/**
	 * Kept only when the first selected element is neither a Send nor a SignedPayment.
	 */
	private IStructuredSelection selection;

	private final Shell shell;

	/**
	 * Has no viewer and no list, and nothing here enables the action, so run would reach
	 * printNotifications(null) and return at once.
	 */
	public NotificationPrintAction(Shell shell) {
		super("Notification Printer");
		setEnabled(false);
		permissionChecker = null;
		notifications = null;
		this.shell = shell;
	}

	/**
	 * Registers itself with the viewer, so selectionChanged drives both the enabled state and what
	 * run prints.
	 */
	public NotificationPrintAction(Shell shell, ExtendedTableViewer viewer,
			PermissionChecker permissionChecker) {
		setText(Messages.getString("NotificationDisplayAction.title")); //$NON-NLS-1$
		setEnabled(false);
		viewer.addSelectionChangedListener(this);
		this.permissionChecker = permissionChecker;
		notifications = null;
		this.shell = shell;
	}

	/**
	 * The shell is null, so any dialog that printOther opens has no parent shell.
	 */
	public NotificationPrintAction(List<Notification> notifications) {
		permissionChecker = null;
		this.notifications = notifications;
		shell = null;
	}

	/**
	 * Clears every target first, so a target from an earlier selection can never be printed after
	 * the selection changes.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		setEnabled(false);
		send = null;
		signedPayment = null;
		selection = null;
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		if (selection.size() > 0) {
			Object obj = selection.getFirstElement();
			if (obj instanceof Send) {
				// A multi-selection of sends leaves the action disabled.
				if (selection.size() == 1) {
					Send send = (Send) obj;
					if (Notification.getNonVopNotificationCount(send) > 0) {
						setEnabled(true);
						this.send = send;
					}
				}
			} else if (obj instanceof SignedPayment) {
				if (selection.size() == 1) {
					SignedPayment signedPayment = (SignedPayment) obj;
					Send send = signedPayment.getSend();
					String sts = StringUtils.checkNullAndTrim(send.getSts());
					// A blank parent status leaves the action disabled.
					if (sts.length() > 0) {
						// check overall status first if SEPA
						if (SEPANotificationUtil.isStatusCodeRejected(sts)
								|| SEPANotificationUtil.isStatusCodeBooked(SendUtil.isInstantPaymentOrder(send), sts)) {
							if (Notification.getNonVopNotificationCount(send) > 0) {
								setEnabled(true);
								this.send = send;
							}
						} else {
							// When the parent send is neither rejected nor booked, only this
							// payment's own notifications are used, and only if the payment has a
							// status.
							String payStatus = StringUtils.checkNullAndTrim(signedPayment.getSts());
							if (payStatus.length() > 0
									&& Notification.getNonVopNotificationCount(signedPayment) > 0) {
								setEnabled(true);
								this.signedPayment = signedPayment;
							}
						}
					}
				}
			} else {
				// Any other element type enables the action unconditionally; run later keeps only
				// the Notification elements.
				this.selection = selection;
				setEnabled(true);
			}
		}
	}

	public void run() {
		if (send != null) {
			// A null checker, which only the constructors without a viewer set up, skips the
			// check.
			if (permissionChecker == null || permissionChecker.hasAccountPermissions(send)) {
				printNotifications(Notification.getNonVopNotifications(send));
			}
		} else if (signedPayment != null) {
			printNotifications(Notification.getNonVopNotifications(signedPayment));
		} else if (selection != null) {
			List<Notification> notifications = new ArrayList<Notification>();
			for (Object obj : selection) {
				if (obj instanceof Notification) {
					notifications.add((Notification) obj);
				}
			}
			printNotifications(notifications);
		} else {
			printNotifications(notifications);
		}
	}

	private void printNotifications(final List<Notification> notifications) {
		// With no notifications, no temp file is created and nothing is printed.
		if (notifications == null || notifications.size() <= 0) {
			return;
		}
		File file = null;
		OutputStream out = null;
		try {
			file = Util.createTempFile(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.notification"), ".pdf");
			file.deleteOnExit();
			out = new FileOutputStream(file);
			// Fetched once and captured by the anonymous printer for every printOther call.
			final Map<String, NotificationHandler> handlerMap = NotificationItem.getHandler();
			NotificationPrinter printer = new NotificationPrinter(out, Util.getCurrentUser(), Locale.getDefault()) {
				@Override
				public void printOther(Notification notification)
						throws PDFException {
					String key = NotificationUtil.getHandlerKey(notification);
					NotificationHandler handler = handlerMap.get(key);
					if (handler != null) {
						if (handler instanceof SEPANotificationPrinter) {
							SEPANotificationPrinter sepaPrinter = (SEPANotificationPrinter) handler;
							sepaPrinter.setPrintSalaries(Util.printSalaries());
							PrintDialogInfo info = sepaPrinter.checkNotification(notification);
							if (info != null) {
								switch(info.getDialogType()) {
									case PRINT_OR_CANCEL:
										// Yes prints everything; No or closing the dialog returns
										// before a page is created, so this notification is
										// skipped.
										if (MessageDialog.openQuestion(shell, info.getTitle(), info.getMessage())) {
											sepaPrinter.setPrintOnlyRejected(false);
										} else {
											return;
										}
										break;
									case PRINT_REJECTED_OR_ALL:
										NotificationPrintDialog npd
												  = new NotificationPrintDialog(shell, info.getTitle(), info.getMessage());
										// open returns the button index: 0 prints only rejected
										// entries, 1 prints all, and Cancel (2) or any other
										// result skips the notification.
										int printMode = npd.open();
										if (printMode == 0) { // Just Rejected
											sepaPrinter.setPrintOnlyRejected(true);
										} else if (printMode == 1) { // All
											sepaPrinter.setPrintOnlyRejected(false);
										} else {
											return;
										}
										break;
								}
							}
						}
						BLDocument doc = createDocumentOrPage(handler.getPageSize(notification));
						try {
							handler.addToDocument(notification, doc);
						} catch (PDFException e1) {
							// A PDFException is rethrown and aborts the whole run through the
							// outer catch; other exceptions are only logged.
							throw e1;
						} catch (Exception e1) {
							Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Failed to write notification to PDF document!", e1));
						}
						// Set even when addToDocument failed with a logged non-PDF exception.
						documentHasPage = true;
					}
				}
			};
			for (Notification notification : notifications) {
				printer.print(notification);
			}
			printer.finish();
		} catch(Throwable e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Failed to generate notification PDF", e));
			// The finally block still closes the stream, but the return means no printing happens.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Failed to close output stream on temp PDF file!", e));
				}
			}
		}
		// Printing runs only after finally has closed the stream, so the file on disk is complete.
		if (file != null) {
			Util.printPDFwithPageNumbers(file.getAbsolutePath());
		}
	}

}
