package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.User;

import java.io.File;
import java.util.List;

/**
 * Finds the banks that a file to send belongs to.
 */
public interface SendFileAutoDetect {

	Result detect(File file, User user) throws SendFileAutoDetectException;

	/**
	 * The banks that can send the file and the key of the handler that reads it.
	 */
	public static class Result {

		private final List<BankSettings> banks;
		private final String handlerKey;

		public Result(List<BankSettings> banks, String handlerKey) {
			this.banks = banks;
			this.handlerKey = handlerKey;
		}
	}
}
