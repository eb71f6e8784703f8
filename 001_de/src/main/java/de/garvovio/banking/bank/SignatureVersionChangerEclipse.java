package de.garvovio.banking.bank;

import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.SignatureVersionChanger;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.bltransfer.ebics.client.KeyMgmt;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.zkasecurity.PasswordCallback;

/**
 * Signature version changer that stores the key management signature in a software token.
 */
public class SignatureVersionChangerEclipse extends SignatureVersionChanger {

	private final SoftwareToken token;

	/**
	 * @param bankUser
	 *            BankUser object to work with
	 * @param old
	 *            old signature version
	 * @param supportBegin
	 *            first supported date for supported
	 * @param supportEnd
	 *            last supported date for this version
	 * @param lockDate
	 *            date to lock to the other signature version
	 * @param ebicsVersion
	 *            Ebics version to send to bank
	 */
	public SignatureVersionChangerEclipse(SoftwareToken token, BankUser bankUser,
			SignatureVersion old, int supportBegin, int supportEnd,
			int lockDate, EbicsVersion ebicsVersion, EbicsWorker worker) {
		super(bankUser, old, supportBegin, supportEnd, lockDate, ebicsVersion, worker);
		this.token = token;
	}

	/**
	 * @param bankUser
	 *            BankUser object to work with
	 * @param old
	 *            old signature version
	 * @param supportBegin
	 *            first supported date for supported
	 * @param supportEnd
	 *            last supported date for this version
	 * @param lockDate
	 *            date to lock to the other signature version
	 * @param ebicsVersion
	 *            Ebics version to send to bank
	 */
	public SignatureVersionChangerEclipse(SoftwareToken token, BankUser bankUser,
			SignatureVersion old, int supportBegin, int supportEnd,
			int lockDate, EbicsVersion ebicsVersion) {
		super(bankUser, old, supportBegin, supportEnd, lockDate, ebicsVersion);
		this.token = token;
	}

	@Override
	protected boolean certificatesRequired(EbicsVersion ebicsVersion) {
		// French clients always require certificates, whatever the EBICS version.
		if (Util.isFrenchClient()) {
			return true;
		}
		return super.certificatesRequired(ebicsVersion);
	}

	@Override
	protected void addSignature(byte[] digest, PasswordCallback callback)
			throws Exception {
		// A non-null callback clears any pending signatures in the token, so only the digest added
		// next is waiting.
		token.setCallback(callback);
		// Stored under KeyMgmt.ORDER_TYPE. A later getSignature finds it only with the same bank
		// settings, digest and order type.
		token.addSignature(new DataToSign(bankSettings,
				digest, KeyMgmt.ORDER_TYPE.getValue()));
	}

}
