/*
 * Renders a stored M9 notification into a PDF document by opening the notification's workspace
 * file and passing the stream, the document and the bank's display name to the inherited
 * M9Converter. The page layout comes from the converter whatever the notification.
 */
package de.garvovio.banking.bundesbank.notifications;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.transfer.api.NotificationHandler;
import de.garvovio.format.dta.pdf.M9Converter;
import de.garvovio.pdf.BLDocument;

public class M9NotificationHandler extends M9Converter implements NotificationHandler {

    @Override
    public void addToDocument(Notification notification, BLDocument doc) throws Exception {
        super.addToDocument(Util.openInputStream(WorkspaceFileSystem.getFile(notification.getFile())), doc, notification.getBank().getDisplayName());
    }

    @Override
    public BLDocument.PageLayout getPageSize(Notification notification) {
        return getPageSize();
    }
}
