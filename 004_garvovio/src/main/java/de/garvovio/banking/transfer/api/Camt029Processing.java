/*
 * Handles fetched camt.029 files, which may arrive zipped. parse passes the stream to a ZipHandler
 * with this object as the ZipProcessing callback and stores the handler's result. processUnzipped
 * splits each entry into its documents, writes each document to a new encrypted data file and runs
 * the inherited duplicate check. For files that are new, saveNotification records the statuses and
 * links the notification to cancelled payments through Camt029ProcessingApi.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.ZipHandler;
import de.garvovio.banking.api.ZipProcessing;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt029.Camt029Extractor;
import de.garvovio.format.camt029.Camt029Notification;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

public class Camt029Processing extends BaseNotificationProcessing implements ZipProcessing {

	public Camt029Processing(BLLogger logger, EncryptData encryptData) {
		super(Notification.Type.Camt029, logger, encryptData);
	}

	@Override
	protected void parse(InputStream stream) throws Exception {
		ZipHandler handler = new ZipHandler(this, logger);
		handler.process(stream);
		setProcessingResult(handler.getProcessingResult());
	}

	@Override
	public void processUnzipped(String filename, InputStream stream) throws Exception {
		for(BaseElement document : Camt029Extractor.getDocuments(stream)) {
			// Each document gets its own data file, so a message with several documents yields
			// several notifications.
			File file = createDataFile();
			try(OutputStream out = encryptData.openOutputStream(file)) {
				XmlWriter formater = new XmlWriter(out);
				// Each written document carries its own namespace declarations.
				Camt029Extractor.addNameSpaceDecl(formater, document);
				formater.writeDocument(document);
			}
			// The creation date is taken from the document itself, not from the fetch.
			checkNotification(file, Camt029Extractor.getCreationDate(document));
		}
	}

	@Override
	protected Notification saveNotification(File file, Date creationDate, String md5) {
		// The base notification is not saved here; processNotification saves it before adding the
		// status rows, and assignNotification then links it.
		Notification notification = createBaseNotification(file, creationDate, md5);
		InputStream stream = null;
		try {
			stream = encryptData.openInputStream(file);
			Camt029Notification camt029Notification = Camt029Extractor.getNotification(stream);
			Camt029ProcessingApi.processNotification(notification, camt029Notification, logger);
			Camt029ProcessingApi.assignNotification(notification, logger);
		} catch(Exception e) {
			logger.logError("Could not save Camt029 notification '" + file.getAbsolutePath() + "'", e);	//$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			SystemUtils.close(stream);
		}
		return notification;
	}
	
	@Override
	public String getDescription() {
		return TransferApiMessages.getString(Locale.getDefault(), "Camt029Processing.description"); //$NON-NLS-1$
	}
}
