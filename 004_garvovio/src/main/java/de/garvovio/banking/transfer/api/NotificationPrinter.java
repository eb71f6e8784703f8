/*
 * Collects notifications into a single PDF written to the given stream, starting a new page for
 * each printed item. print(Notification) dispatches by notification kind. Additional info from PTK
 * or HAC loads one protocol entry by ID, error notifications load every protocol entry of the
 * linked send order, and anything else goes to the subclass's printOther. The document is created
 * lazily by the first createDocumentOrPage call, and documentHasPage tells later calls to add a
 * page instead. finish closes the document after printing.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.User;
import de.garvovio.format.iso20022.pain00200103.Hac2Pdf;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;

import io.ebean.Query;

import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Print Notification objects to a PDF document.
 *
 *
 *
 */
public abstract class NotificationPrinter {

	private final Logger LOGGER = Logger.getLogger(NotificationPrinter.class.getName());

	private BLDocument document;

	protected final User user;
	protected final Locale locale;
	/**
	 * Stays false until something has been written; while false, createDocumentOrPage reuses the
	 * first page rather than adding a blank one.
	 */
	protected boolean documentHasPage;

	/**
	 * If false than no logo
	 */
	protected boolean printLogo;

	private final OutputStream outputStream;

	public NotificationPrinter(OutputStream outputStream, User user, Locale locale) {
		this.outputStream = outputStream;
		this.user = user;
		this.locale = locale;
		this.printLogo = Util.printLogo(user);
	}

	public NotificationPrinter(OutputStream outputStream, User user, Locale locale, boolean printLogo) {
		this.outputStream = outputStream;
		this.user = user;
		this.locale = locale;
		this.printLogo = printLogo;
	}

	/**
	 * Returns the shared document. The first call creates it with the localized notification title
	 * and the logo setting; later calls add a page only when something was already printed,
	 * setting the page size before newPage.
	 */
	public BLDocument createDocumentOrPage(BLDocument.PageLayout pageLayout) throws PDFException {
		if (document == null) {
			document = Util.createBLDocument(outputStream, pageLayout, BankingApiMessages.getString(locale, "GeneralMessages.notification", new Object[0]), printLogo, locale);
		}

		if (documentHasPage) {
			document.setPageSize(pageLayout);
			document.newPage();
		}
		return document;
	}

	/**
	 * Print a PTK notification.
	 *
	 * @param ptkEntry
	 * @throws PDFException
	 */
	private void print(PtkEntry ptkEntry) throws PDFException {
		createDocumentForPtk(TransferApiMessages.getString(locale, "notification.print.ptk.title"));
		document.addTextln(ptkEntry.getData(), BLFont.COURIER_SMALL);
		documentHasPage = true;
	}

	private void printPtkErrorProtocol(Send send) throws PDFException {

		Query<PtkEntry> query = ProtocolUtil.getPtkEntries(send);
		// With no entries nothing is added and documentHasPage stays unchanged, so the next item
		// still uses the current page.
		if (query.findCount() > 0) {
			createDocumentForPtk(NotificationUtil.getErrorProtocolTitle(send, "PTK", locale));

			// get all PTK entries
			List<PtkEntry> ptkEntries = query.findList();
			for (PtkEntry entry : ptkEntries) {
				document.addTextln(entry.getData(), BLFont.COURIER_SMALL);
			}
			documentHasPage = true;
		} else {
			LOGGER.log(Level.SEVERE, "Could not find PTK entries for send order with ID " + send.getId());
		}
	}

	private void createDocumentForPtk(String title) throws PDFException {
		createDocumentOrPage(BLDocument.PageLayout.A4);
		document.addHeadline(title, BLFont.FONT_BOLD, null, 20);
	}

	/**
	 * Print a HAC notification.
	 *
	 * @param hacEntry
	 * @throws PDFException
	 */
	private void print(HacEntry hacEntry) throws PDFException {
		createDocumentForHac(TransferApiMessages.getString(locale, "notification.print.hac.title"));

		Hac2Pdf hac2Pdf = new Hac2Pdf(false, locale);
		// A fresh Hac2Pdf for this entry yields a table holding only this one entry.
		document.addTable(hac2Pdf.addEntry(ProtocolUtil.toHAC(hacEntry)));
		documentHasPage = true;
	}

	private void printHacErrorProtocol(Send send) throws PDFException {
		Query<HacEntry> query = ProtocolUtil.getHacEntries(send);
		if (query != null && query.findCount() > 0) {
			createDocumentForHac(NotificationUtil.getErrorProtocolTitle(send, "HAC", locale));

			Hac2Pdf hac2Pdf = new Hac2Pdf(false, locale);
			List<HacEntry> entries = query.findList();
			// All entries go into one Hac2Pdf, and its table is added once after the loop.
			for (HacEntry entry : entries) {
				hac2Pdf.addEntry(ProtocolUtil.toHAC(entry));
			}
			document.addTable(hac2Pdf.getHacTable());
			documentHasPage = true;
		} else {
			LOGGER.log(Level.SEVERE, "Could not find HAC entries for send order with ID " + send.getId());
		}
	}

	private void createDocumentForHac(String title) throws PDFException {
		createDocumentOrPage(BLDocument.PageLayout.A4);
		document.addHeadline(title, BLFont.FONT_BOLD, null, 20);
	}

	/**
	 * Needs the document, which exists only once createDocumentOrPage has run; a failure while
	 * closing is swallowed.
	 */
	public void finish() {
		try {
			document.close();
		} catch (PDFException e) {
			// ignore
		}
	}

	public final void print(Notification notification) throws PDFException {

		// The checks run in this order and the first match wins, so a notification matching
		// several flags is printed once.
		if (notification.isAdditionalInfoFromPTK()) {
			try {
				// The ID is everything after the first four characters of the order info. For
				// example, a suffix of "123" loads entry 123, while a non-numeric suffix is logged
				// and nothing is printed.
				int id = Integer.parseInt(notification.getOrderInfo().substring(4));
				PtkEntry ptkEntry = DB.find(PtkEntry.class, id);
				if (ptkEntry != null && ptkEntry.getData() != null) {
					print(ptkEntry);
				}
			} catch (NumberFormatException e) {
				LOGGER.log(Level.SEVERE, "Failed to parse PTK ID of notification!", e);
			}
		} else if (notification.isAdditionalInfoFromHAC()) {
			try {
				int id = Integer.parseInt(notification.getOrderInfo().substring(4));
				HacEntry hacEntry = DB.find(HacEntry.class, id);
				if (hacEntry != null && hacEntry.getAdditionalInformation() != null) {
					print(hacEntry);
				}
			} catch (NumberFormatException e) {
				LOGGER.log(Level.SEVERE, "Failed to parse HAC ID of notification!", e);
			}
		} else if (notification.isErrorNotificationFromHAC()) {
			Send send = notification.getSend();
			if (send != null) {
				printHacErrorProtocol(send);
			} else {
				LOGGER.log(Level.SEVERE, "Could not find send order for error notification with ID " + notification.getId());
			}
		} else if (notification.isErrorNotificationFromPTK()) {
			Send send = notification.getSend();
			if (send != null) {
				printPtkErrorProtocol(send);
			} else {
				LOGGER.log(Level.SEVERE, "Could not find send order for error notification with ID " + notification.getId());
			}
		} else {
			printOther(notification);
			// Set after printOther returns, so the next notification starts on a new page.
			documentHasPage = true;
		}
	}

	public abstract void printOther(Notification notification) throws PDFException;

}
