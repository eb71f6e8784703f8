/*
 * Base for handlers that turn fetched files into Notification records of one fixed type. A
 * subclass calls setBank first, which fixes the per-bank notification directory. createDataFile
 * then makes uniquely named files there, and createBaseNotification registers a file in the
 * workspace and fills the bank, fetch time and type fields.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public abstract class NotificationProcessingApi {

	private final Notification.Type type;
	protected BankSettings bank;
	protected final BLLogger logger;
	protected final EncryptData encryptData;
	private File bankDir = null;

	/**
	 * Default base constructoor.
	 *
	 * @param type of Notification as defined in Notification.Type
	 */
	public NotificationProcessingApi(Notification.Type type, BLLogger logger, EncryptData encryptData) {
		this.type = type;
		this.logger = logger;
		this.encryptData = encryptData;
	}

	protected void setBank(BankSettings bank) {
		this.bank = bank;
		// Same directory as NotificationDeleteHandler.getBankDir, so delete(bank) removes these
		// files.
		this.bankDir = new File(WorkspaceFileSystem.NOTIFICATION_DIR, bank.getUniqueKey());
	}

	/**
	 * Utility method to create a temporary data file inside the bank's notification directory.
	 *
	 * @return generated file
	 * @throws IOException
	 */
	protected File createDataFile() throws IOException {
		// bankDir is set only by setBank, which must run before this.
		if (!bankDir.exists()) {
			bankDir.mkdirs();
		}
		// createTempFile inserts a random part between prefix and suffix and requires the handler
		// key to be at least three characters.
		return File.createTempFile(type.getHandlerKey(), "." + type.getHandlerKey(), bankDir);
	}

	protected Notification createBaseNotification(File file, Date fetchedDate, String fileName, BankSettings bank, String oderType, String fileType) {

		Notification n = new Notification();
		// Uses the bank argument, not the field set by setBank.
		n.setBank(bank);
		if (fetchedDate != null) {
			n.setFetched(new Timestamp(fetchedDate.getTime()));
		} else {
			n.setFetched(new Timestamp(System.currentTimeMillis()));
		}
		// The file is registered before the type check, so a null type throws after this has run.
		n.setFile(de.garvovio.banking.api.WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.NOTIFICATIONS, file, file.length(), fileName, null));
		if (type != null) {
			n.setType(type);
			n.setFileType(fileType);
			n.setOrderType(oderType);
		} else {
			logger.logError("Notification type not set for processing of file '" + file.getName() + "'", null);
			throw new RuntimeException("Notification type not set !");
		}

		return n;
	}

	protected Notification.Type getType() {
		return this.type;
	}

	public abstract String getDescription();

}
