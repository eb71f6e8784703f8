package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.Notification;
import de.garvovio.pdf.BLDocument;

/**
 * Prints a stored notification of one kind into a PDF document. Handlers are registered per
 * notification type and looked up through NotificationItem.getHandler().
 */
public interface NotificationHandler {

	/**
	 * Writes the notification onto the current page of the document.
	 */
	void addToDocument(Notification notification, BLDocument document) throws Exception;

	/**
	 * @return the page layout the notification is printed on
	 */
	BLDocument.PageLayout getPageSize(Notification notification);
}
