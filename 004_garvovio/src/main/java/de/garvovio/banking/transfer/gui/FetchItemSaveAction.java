/*
 * Saves the stored bank files behind the selected fetch and notification rows to a path the user
 * picks in a save dialog. `selectionChanged` keeps the selection, and enables the action only when
 * the selection is non-empty and no notification in it lacks a file. `run` asks for a path,
 * confirms any overwrite, then runs `saveSelection` under a busy cursor. One item is written
 * straight to the path, while several items go into one ZIP archive with an entry per item named
 * from fetch time, id and order type. For a notification, a matching protocol entry (raw text) or
 * HAC entry (a pain.002.001.03 status report) is written instead of its stored file.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.transfer.core.NotificationItem;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.XmlWriter2;
import de.garvovio.ebics.DateTime2;
import de.garvovio.format.iso20022.pain00200103.ExternalStatusReason1Code;
import de.garvovio.format.iso20022.pain00200103.GenericOrganisationIdentification1;
import de.garvovio.format.iso20022.pain00200103.GroupHeader36;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.iso20022.pain00200103.ISODateTime;
import de.garvovio.format.iso20022.pain00200103.Max105Text;
import de.garvovio.format.iso20022.pain00200103.Max35Text;
import de.garvovio.format.iso20022.pain00200103.OrganisationIdentification4;
import de.garvovio.format.iso20022.pain00200103.OrganisationIdentificationSchemeName1Choice;
import de.garvovio.format.iso20022.pain00200103.OrganisationIdentificationSchemeName1Choice.OrganisationIdentificationSchemeName1Choice_C1;
import de.garvovio.format.iso20022.pain00200103.OriginalGroupInformation20;
import de.garvovio.format.iso20022.pain00200103.OriginalPaymentInformation1;
import de.garvovio.format.iso20022.pain00200103.Party6Choice;
import de.garvovio.format.iso20022.pain00200103.Party6Choice.Party6Choice_C1;
import de.garvovio.format.iso20022.pain00200103.PartyIdentification32;
import de.garvovio.format.iso20022.pain00200103.StatusReason6Choice;
import de.garvovio.format.iso20022.pain00200103.StatusReason6Choice.StatusReason6Choice_C1;
import de.garvovio.format.iso20022.pain00200103.StatusReasonInformation8;
import de.garvovio.io.Streams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.SAXException;

public class FetchItemSaveAction extends Action implements ISelectionChangedListener {

	private final IWorkbenchWindow window;
	/**
	 * Selection last accepted by `selectionChanged`, or null whenever the action was disabled;
	 * `run` and `saveSelection` read it without a null check.
	 */
	private IStructuredSelection selection;

	public FetchItemSaveAction(IWorkbenchWindow window) {
		this.window = window;
		// Stays disabled until `selectionChanged` accepts a selection.
		this.setEnabled(false);
	}

	@Override
	public void run() {
		FileDialog fd = new FileDialog(window.getShell(), SWT.SAVE);
		String path = fd.open();
		if (path != null) {
			// add ".zip" extension to filename, if more than one file
			if (selection.size() > 1 && !path.toLowerCase().endsWith("zip")) { //$NON-NLS-1$
				path += ".zip"; //$NON-NLS-1$
			}
			final File file = new File(path);
			// If the file exists and the user declines to overwrite, nothing is written and the
			// dialog closes silently.
			if (file.exists() && !MessageDialog.openQuestion(window.getShell(), BankingApiMessages.getString("GeneralMessages.fileAlreadyExists"), //$NON-NLS-1$
					MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileOverwriteQuestion"), path))) { //$NON-NLS-1$
				return;
			}

			try {
				// Any throwable from saving is logged and rethrown wrapped in
				// `InvocationTargetException`, so it reaches the catch below and is reported in an
				// error dialog built from `e.toString()`.
				PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
					@Override
					public void run(IProgressMonitor monitor) throws InvocationTargetException {
						try {
							saveSelection(file);
						} catch (Throwable e) {
							Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Failed to store file!", e)); //$NON-NLS-1$ //$NON-NLS-2$
							throw new InvocationTargetException(e);
						}
					}
				});
			} catch (Exception e) {
				String errorMsg = e.toString();
				if (errorMsg == null) {
					errorMsg = BankingApiMessages.getString("GeneralMessages.unknownError"); //$NON-NLS-1$
				}
				MessageDialog.openError(window.getShell(), BankingApiMessages.getString("GeneralMessages.error"), //$NON-NLS-1$
						MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileNotWrittenMessage"), errorMsg)); //$NON-NLS-1$
			}
		}
	}

	private void saveSelection(File file) throws IOException, CoreException {
		Path path = file.toPath();
		// A single item is written to the path as is, without a ZIP wrapper; an item that is
		// neither a `Fetch` nor a `Notification` leaves `ifs` null, so no file is created.
		if (selection.size() == 1) {
			IFileStore ifs = null;
			Object item = selection.getFirstElement();
			if (item instanceof Fetch) {
				ifs = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.getFile(((Fetch) item).getFile()));
			} else if (item instanceof Notification) {
				// When protocol or HAC data was already written to the path, `ifs` stays null and
				// the stored notification file is not copied over it.
				if (!checkToSaveProtocolInformation(file, (Notification) item)) {
					ifs = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.getFile(((Notification) item).getFile()));
				}
			}
			if (ifs != null) {
				Streams.copy(Util.openInputStream(ifs, 0, null), Files.newOutputStream(path));
			}
		} else {
			// Each item becomes one entry, and items of other types are skipped because `ifs`
			// stays null for them.
			ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(path));
			for (Object item : selection) {
				IFileStore ifs = null;
				String filename = "unknown"; //$NON-NLS-1$
				if (item instanceof Fetch) {
					Fetch fetch = (Fetch) item;
					ifs = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.getFile(fetch.getFile()));
					filename = buildZipFilename(fetch.getFetched(), String.valueOf(fetch.getId()), fetch.getOrderType());
				} else if (item instanceof Notification) {
					Notification notification = (Notification) item;
					// The helper has already added and filled an entry for this notification, so
					// the stored file is skipped.
					if (checkToSaveProtocolInformation(zos, notification)) {
						continue;
					}
					ifs = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.getFile(notification.getFile()));
					filename = buildZipFilename(notification.getFetched(), String.valueOf(notification.getId()), notification.getOrderType());
				}
				if (ifs != null) {
					ZipEntry zipEntry = new ZipEntry(filename);
					zos.putNextEntry(zipEntry);

					InputStream is = Util.openInputStream(ifs, 0, null);
					Streams.copy(is, zos, false);
					// Only the input is closed here; the archive stays open for later entries and
					// is closed after the loop.
					is.close();

					zos.closeEntry();
				}
			}
			zos.close();
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		if (!selection.isEmpty() && selection.size() >= 1) {
			for (Object item : selection) {
				// One notification without a stored file disables the action for the whole
				// selection, even when the other items could be saved.
				if (item instanceof Notification && ((Notification) item).getFile() == null) {
					this.setEnabled(false);
					this.selection = null;
					return;
				}
			}
			this.setEnabled(true);
			this.selection = selection;
		} else {
			this.setEnabled(false);
			this.selection = null;
		}
	}

	/**
	 * Looks for a protocol (PTK) entry first and a HAC entry second, writing the first one found
	 * to the path. It returns true when it wrote the file, and false when neither exists so the
	 * caller copies the stored file. PTK text is encoded as ISO-8859-1, and null data leaves an
	 * empty file. A failure while closing is logged rather than thrown.
	 */
	private boolean checkToSaveProtocolInformation(File file, Notification notification) throws IOException {
		PtkEntry ptkEntry = NotificationItem.findPtkEntryForNotification(notification);
		Path path = file.toPath();
		if (ptkEntry != null) {
			OutputStream os = null;
			try {
				os = Files.newOutputStream(path);
				if (ptkEntry.getData() != null) {
					os.write(ptkEntry.getData().getBytes(StandardCharsets.ISO_8859_1));
				}
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Failed to close output stream to file " //$NON-NLS-1$ //$NON-NLS-2$
								+ file.getAbsolutePath(), e));
					}
				}
			}
			return true;
		} else {
			HacEntry hacEntry = NotificationItem.findHacEntryForNotification(notification);
			if (hacEntry != null) {
				OutputStream os = null;
				try {
					os = Files.newOutputStream(path);
					printHacEntry(os, hacEntry);
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
							Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Failed to close output stream to file " //$NON-NLS-1$ //$NON-NLS-2$
									+ file.getAbsolutePath(), e));
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Archive variant of the method above: it adds an entry named as the stored file's entry would
	 * be and writes PTK text or the HAC report into it. The entry is left open here and is closed
	 * by the next `putNextEntry` or by closing the archive.
	 */
	private boolean checkToSaveProtocolInformation(ZipOutputStream zos, Notification notification) throws IOException {
		PtkEntry ptkEntry = NotificationItem.findPtkEntryForNotification(notification);
		if (ptkEntry != null) {
			ZipEntry zipEntry = new ZipEntry(buildZipFilename(notification.getFetched(), String.valueOf(notification.getId()), notification.getOrderType()));
			zos.putNextEntry(zipEntry);
			if (ptkEntry.getData() != null) {
				zos.write(ptkEntry.getData().getBytes(StandardCharsets.ISO_8859_1));
			}
			return true;
		} else {
			HacEntry hacEntry = NotificationItem.findHacEntryForNotification(notification);
			if (hacEntry != null) {
				ZipEntry zipEntry = new ZipEntry(buildZipFilename(notification.getFetched(), String.valueOf(notification.getId()), notification.getOrderType()));
				zos.putNextEntry(zipEntry);
				printHacEntry(zos, hacEntry);
				return true;
			}
		}
		return false;
	}

	/**
	 * For id 42 and order type "STA" the result is the fetch time formatted as yyyy-MM-dd-HH-mm-ss
	 * followed by "_42.STA".
	 */
	private String buildZipFilename(Timestamp fetched, String notificationId, String orderType) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss"); //$NON-NLS-1$
		return sdf.format(fetched) + "_" + notificationId + "." + orderType; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Builds the `Document`/`CstmrPmtStsRpt` report with a group header (message id "0", the
	 * current time, initiating party identified by the bank's host id) and original group
	 * information set to "EBICS" twice. It then adds one payment status block carrying the HAC
	 * entry's action, originator ids, reason and additional text. A `SAXException` is rethrown as
	 * `IOException`, and closing the stream is left to the caller.
	 */
	private void printHacEntry(OutputStream os, HacEntry hacEntry) throws IOException {
		XmlWriter2 xh = new XmlWriter2(os);
		XmlWriter s = new XmlWriter(xh);
		// start document building
		try {
			xh.startDocument();

			// prework
			s.addNamespace("", "urn:iso:std:iso:20022:tech:xsd:pain.002.001.03"); //$NON-NLS-1$ //$NON-NLS-2$
			s.startElement("Document"); //$NON-NLS-1$
			s.closeStartTag();
			s.startElement("CstmrPmtStsRpt"); //$NON-NLS-1$
			s.closeStartTag();
			OrganisationIdentification4 orgId = new OrganisationIdentification4();
			orgId.getOthrs().add(new GenericOrganisationIdentification1(new Max35Text(hacEntry.getBank().getHostId())));
			PartyIdentification32 partyIdentification32 = new PartyIdentification32();
			partyIdentification32.setId(new Party6Choice(Party6Choice_C1.fromOrgId(orgId)));
			GroupHeader36 grpHdr = new GroupHeader36(new Max35Text("0"), new ISODateTime(new Date())); //$NON-NLS-1$
			grpHdr.setInitgPty(partyIdentification32);
			s.writeNamespacedElement(null, "GrpHdr", grpHdr); //$NON-NLS-1$
			s.writeNamespacedElement(null, "OrgnlGrpInfAndSts", new OriginalGroupInformation20(new Max35Text("EBICS"), new Max35Text("EBICS"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// The stored action is an index into `HAC30Entry.Action.values()`, and its constant
			// name becomes the original payment information id; an index outside that range
			// throws.
			OriginalPaymentInformation1 orgnlPmtInfAndSts = new OriginalPaymentInformation1(new Max35Text(HAC30Entry.Action.values()[hacEntry.getAction().intValue()].name()));

			// status report information
			StatusReasonInformation8 sri8 = new StatusReasonInformation8();

			OrganisationIdentification4 originator = new OrganisationIdentification4();
			// Each HAC field becomes a key/value identification of the originator; pairs whose
			// value is null are dropped by the helper.
			buildGenericOrganisationIdentification(originator, "UserID", hacEntry.getUserId()); //$NON-NLS-1$
			buildGenericOrganisationIdentification(originator, "PartnerID", hacEntry.getCustomerId()); //$NON-NLS-1$
			buildGenericOrganisationIdentification(originator, "OrderID", hacEntry.getOrderNumber()); //$NON-NLS-1$
			buildGenericOrganisationIdentification(originator, "OrderType", hacEntry.getOrderType()); //$NON-NLS-1$
			buildGenericOrganisationIdentification(originator, "FileFormat", hacEntry.getFileType()); //$NON-NLS-1$
			buildGenericOrganisationIdentification(originator, "TimeStamp", DateTime2.toString(hacEntry.getHacTime())); //$NON-NLS-1$

			PartyIdentification32 pi = new PartyIdentification32();
			pi.setId(new Party6Choice(Party6Choice_C1.fromOrgId(originator)));
			sri8.setOrgtr(pi);

			if (hacEntry.getReason() != null) {
				sri8.setRsn(new StatusReason6Choice(StatusReason6Choice_C1.fromCd(new ExternalStatusReason1Code(hacEntry.getReason()))));
			}
			if (hacEntry.getAdditionalInformation() != null && hacEntry.getAdditionalInformation().length() > 0) {
				// Splits on LF or CRLF, so "a\r\nb" yields two `AddtlInf` lines, "a" and "b".
				for (String text : hacEntry.getAdditionalInformation().split("\\r?\\n")) { //$NON-NLS-1$
					sri8.getAddtlInfs().add(new Max105Text(text));
				}
			}
			orgnlPmtInfAndSts.getStsRsnInfs().add(sri8);

			s.writeNamespacedElement(null, "OrgnlPmtInfAndSts", orgnlPmtInfAndSts); //$NON-NLS-1$
			// end document
			s.endElement();
			s.endElement();
			xh.flush();
		} catch (SAXException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Adds an `Othr` identification whose id is the value and whose proprietary scheme name is the
	 * key; if any argument is null, nothing is added.
	 */
	private void buildGenericOrganisationIdentification(OrganisationIdentification4 orgId, String key, String value) {
		if (orgId != null && key != null && value != null) {
			GenericOrganisationIdentification1 genericOrg = new GenericOrganisationIdentification1(new Max35Text(value));
			genericOrg.setSchmeNm(new OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1.fromPrtry(new Max35Text(key))));
			orgId.getOthrs().add(genericOrg);
		}
	}
}
