package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.User;

import java.io.File;
import java.util.Map;

/**
 * Finds the banks, with their transfer types, that a file to send can be sent with.
 */
public interface SendFileDetector {

	/**
	 * Switches the verification-of-payee check on or off for the next detect call.
	 */
	void doVopCheck(boolean doVopCheck);

	Result detect(File file, User user) throws SendFileAutoDetectException;

	/**
	 * The banks that can send the file, each with the transfer type to use.
	 */
	public static class Result {

		private final Map<BankSettings, String> bankTransferTypeMap;

		public Result(Map<BankSettings, String> bankTransferTypeMap) {
			this.bankTransferTypeMap = bankTransferTypeMap;
		}

		public Map<BankSettings, String> getBankTransferTypeMap() {
			return bankTransferTypeMap;
		}
	}
}
