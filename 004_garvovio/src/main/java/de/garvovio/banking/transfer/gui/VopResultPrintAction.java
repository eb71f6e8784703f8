/*
 * Prints the VOP notifications behind a selected transfer or notification to a temporary PDF file.
 * selectionChanged clears the earlier state. It then keeps one Send or SignedPayment that has VOP
 * notifications, or the whole selection when it holds other types. run uses the first non-null of
 * send, signedPayment and selection to build the notification list for printNotifications. That
 * method writes each item through a NotificationPrinter whose printOther finds a
 * NotificationHandler by key, may ask the user whether to print only rejected entries, and adds
 * the handler's content to a page. The closed file then goes to Util.printPDFwithPageNumbers.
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
import de.garvovio.banking.transfer.core.NotificationItem;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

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

public class VopResultPrintAction extends Action implements  ISelectionChangedListener {

	private Send send;
	private SignedPayment signedPayment;
	/**
	 * The only constructor shown sets this to null, so the last branch of run hands null to
	 * printNotifications, which prints nothing.
	 */
	private final List<Notification> notifications;
	private final PermissionChecker permissionChecker;
	private IStructuredSelection selection;
	private final Shell shell;

	public VopResultPrintAction(Shell shell,
			ExtendedTableViewer viewer, PermissionChecker permissionChecker)
	{
		this.setText(Messages.getString("VopResultPrintAction.title"));
		this.setEnabled(false);
		viewer.addSelectionChangedListener(this);
		this.permissionChecker = permissionChecker;
		this.notifications = null;
		this.shell = shell;
	}

	public void selectionChanged(SelectionChangedEvent event)
	{
		// All three targets are reset so that run never acts on an item from an earlier selection.
		this.setEnabled(false);
		send = null;
		signedPayment = null;
		this.selection = null;
		IStructuredSelection sel = (IStructuredSelection) event.getSelection();
		if (sel.size() > 0)
		{
			Object obj = sel.getFirstElement();
			if (obj instanceof Send)
			{
				// A multi-row selection of Send or SignedPayment leaves the action disabled.
				if (sel.size() == 1)
				{
					Send firstElement = (Send) obj;
					if (Notification.getVopNotificationCount(firstElement) > 0)
					{
						this.setEnabled(true);
						send = firstElement;
					}
				}
			}
			else if (obj instanceof SignedPayment)
			{
				if (sel.size() == 1)
				{
					SignedPayment firstElement = (SignedPayment) obj;
					if (Notification.getVopNotificationCount(firstElement.getSend()) > 0)
					{
						this.setEnabled(true);
						signedPayment = firstElement;
					}
				}
			}
			else
			{
				// Other element types enable the action with no check. run keeps only the
				// Notification elements, so a selection without any gives an empty list and
				// nothing is printed.
				this.selection = sel;
				this.setEnabled(true);
			}
		}
	}

	@Override
	public void run()
	{
		if (send != null)
		{
			// Only the Send path checks permissions, and a null checker lets it through.
			if (permissionChecker == null ||permissionChecker.hasAccountPermissions(send))
			{
				printNotifications(Notification.getVopNotifications(send));
			}
		}
		else if (signedPayment != null)
		{
			printNotifications(Notification.getVopNotifications(signedPayment.getSend()));
		}
		else if (selection != null)
		{
			List<Notification> notifications = new ArrayList<>();
			for (Object obj : selection)
			{
				if (obj instanceof Notification)
				{
					notifications.add((Notification) obj);
				}
			}
			printNotifications(notifications);
		}
		else
		{
			printNotifications(notifications);
		}
	}

	private void printNotifications(List<Notification> notifications)
	{
		// A null or empty list returns at once without creating a temp file.
		if (notifications != null && notifications.size() > 0)
		{
			File file = null;
			OutputStream os = null;
			try
			{
				file = Util.createTempFile(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.notification"), ".pdf");
				// The file is removed when the JVM exits, after it has been printed.
				file.deleteOnExit();
				os = new FileOutputStream(file);

				// The handler map is read once and captured by the anonymous printer for every
				// notification.
				Map<String, NotificationHandler> handlerMap = NotificationItem.getHandler();

				NotificationPrinter np = new NotificationPrinter(os, Util.getCurrentUser(), Locale.getDefault())
				{
					@Override
					public void printOther(Notification notification) throws PDFException
					{
						String key = NotificationUtil.getHandlerKey(notification);
						NotificationHandler nh = handlerMap.get(key);
						// With no handler for the key, the notification adds nothing and
						// documentHasPage stays unchanged.
						if (nh != null)
						{
							if (nh instanceof SEPANotificationPrinter)
							{
								SEPANotificationPrinter sepaPrinter = (SEPANotificationPrinter) nh;
								PrintDialogInfo dialogInfo = sepaPrinter.checkNotification(notification);
								// A null dialogInfo means no question is asked, and the handler
								// prints with its current rejected-only setting.
								if(dialogInfo != null)
								{
									//based on type open the next dialog
									switch(dialogInfo.getDialogType())
									{
									case PRINT_REJECTED_OR_ALL:
										NotificationPrintDialog dialog = new NotificationPrintDialog(
												shell, dialogInfo.getTitle(),
												dialogInfo.getMessage());
										// A result of 0 prints only rejected entries and 1 prints
										// all of them. Any other value returns, which skips just
										// this notification while the loop in printNotifications
										// goes on.
										int open = dialog.open();
										if(open == 0)
										{
											sepaPrinter.setPrintOnlyRejected(true);
										}
										else if(open == 1)
										{
											sepaPrinter.setPrintOnlyRejected(false);
										}
										else
										{
											return;
										}
										break;
									case PRINT_OR_CANCEL:

										// Yes prints every entry, and No skips only this
										// notification.
										boolean openQuestion = MessageDialog.openQuestion(shell, dialogInfo.getTitle(),dialogInfo.getMessage());
										if(openQuestion)
										{
											sepaPrinter.setPrintOnlyRejected(false);
										}
										else
										{
											return;
										}
										break;
									default:
										//DO NOTHING
									}
								}
							}
							BLDocument doc = createDocumentOrPage(nh.getPageSize(notification));
							try
							{
								nh.addToDocument(notification, doc);
							}
							catch (PDFException e)
							{
								// A PDFException is rethrown so it reaches the outer catch and
								// stops the whole file. Other exceptions are only logged, and the
								// page still counts as present.
								throw e;
							}
							catch (Exception e)
							{
								Activator.getDefault().getLog()
								.log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Failed to write notification to PDF document!", e));
							}
							documentHasPage = true;
						}
					}

				};

				for (Notification notification : notifications)
				{
					np.print(notification);
				}
				// finish is called once, after every notification has been passed to print.
				np.finish();
			}
			catch (Throwable e)
			{
				// Any failure is logged and returns before printing, so no partial PDF is sent to
				// the printer.
				Activator.getDefault().getLog()
				.log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Failed to generate notification PDF", e));
				return;
			}
			finally
			{
				// The stream is closed on success and on failure. A close error is only logged,
				// and printing still follows.
				if (os != null)
				{
					try
					{
						os.close();
					}
					catch (IOException e)
					{
						Activator.getDefault().getLog()
						.log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Failed to close output stream on temp PDF file!", e));
					}
				}
			}

			if(file != null)
			{
				// The print runs only after the stream is closed, so the whole PDF is on disk.
				Util.printPDFwithPageNumbers(file.getAbsolutePath());
			}
		}
	}
}
