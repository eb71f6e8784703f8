/*
 * Provides the shared flow that turns a fetched or imported notification stream into stored
 * Notification records. A subclass implements parse and, for each file it extracts, calls
 * checkNotification. That method hashes the decrypted content, drops duplicates for the bank, and
 * otherwise saves the notification and collects it. Callers either call initializeForImport and
 * then process, or call doPostProcessing with a fetch. The fetch path also records the fetch's
 * order, file and fetch type, which are used when notifications are created.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseNotificationProcessing extends NotificationProcessingApi implements Processing {

	private String orderType;
	
	/**
	 * True only between initializeForImport and the next doPostProcessing call; subclasses can
	 * read it.
	 */
	protected boolean startedByImport = false;
	
	private List<Notification> newNotifications;
	
	private ZipProcessingResult processingResult;
	
	public ZipProcessingResult getProcessingResult() {
		return processingResult;
	}
	
	public void setProcessingResult(ZipProcessingResult processingResult) {
		this.processingResult = processingResult;
	}
	
	private String fileType;

	protected String fetchType;
	
	public BaseNotificationProcessing(Notification.Type type, BLLogger logger, EncryptData encryptData) {
		super(type, logger, encryptData);
	}

	/**
	 * Import path: sets the bank and the flag but does not touch orderType and fileType, so
	 * notifications created afterwards use whatever those fields already hold.
	 */
	public void initializeForImport(BankSettings bank) {
		setBank(bank);
		startedByImport = true;
	}
	
	@Override
	public void doPostProcessing(Fetch fetch) throws Exception {
		startedByImport = false;
		// The decrypted stream is closed by the try-with-resources even when parsing throws.
		try(InputStream fisBC2 = encryptData.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()))) {
			super.setBank(fetch.getBank());
			this.orderType = fetch.getOrderType();
			this.fileType = fetch.getFileType();
			this.fetchType = fetch.getFetchType();
			process(fisBC2);
		}
	}
	
	public void process(InputStream inputStream) throws Exception {
		if(inputStream == null){
			return;
		}
		// The list is replaced on every non-null call, so getNewNotifications reflects only the
		// latest run; a null stream leaves the previous list, or null, in place.
		this.newNotifications = new ArrayList<>();
		parse(inputStream);
	}

	protected abstract void parse(InputStream pdsStream) throws Exception;

	protected void checkNotification(File file, Date creationDate) {
		try {
			InputStream stream = encryptData.openInputStream(file);
			String md5 = SystemUtils.calculateMD5Hash(stream);
			stream.close();
			// Duplicates are detected by bank and by the MD5 of the decrypted content; for a
			// duplicate, the freshly written file is deleted and nothing is added.
			if(!Notification.exists(bank, md5)) {
				Notification notification = saveNotification(file, creationDate, md5);
				newNotifications.add(notification);
			} else {
				file.delete();
			}
		} catch (Exception e) {
			logger.logError("Could not check notification '" + file.getName() + "'", e ); //$NON-NLS-1$
		}
	}

	protected Notification saveNotification(File file, Date creationDate, String md5) {
		Notification notification = createBaseNotification(file, creationDate, md5);
		notification.save();
		return notification;
	}

	protected Notification createBaseNotification(File file, Date creationDate, String md5) {
		return super.createBaseNotification(file, creationDate, md5, bank, orderType, fileType);
	}

	public List<Notification> getNewNotifications() {
		return newNotifications;
	}

	@Override
	public abstract String getDescription();
}
