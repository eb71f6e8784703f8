/*
 * Renders a stored M6 notification into a PDF document by opening its workspace file and passing
 * the stream and document to the inherited M6Converter, with no bank name. The page layout ignores
 * the notification.
 */
package de.garvovio.banking.bundesbank.notifications;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.transfer.api.NotificationHandler;
import de.garvovio.format.dta.pdf.M6Converter;
import de.garvovio.pdf.BLDocument;

public class M6NotificationHandler extends M6Converter implements NotificationHandler {

    @Override
    public BLDocument.PageLayout getPageSize(Notification notification) {
        return getPageSize();
    }

    @Override
    public void addToDocument(Notification notification, BLDocument doc) throws Exception {
        super.addToDocument(Util.openInputStream(WorkspaceFileSystem.getFile(notification.getFile())), doc);
    }
}
