/*
 * Replaces an EBICS user's key set with a newly generated one for a chosen signature version.
 * createNewKeys must run first: it creates the new token and, when asked, collects in dts the
 * digests the user must sign (HCS, or HCA and PUB, or whatever KeyMgmt returns for a transfer
 * system). changeSignatureVersion then sends the new keys to the bank through the worker given at
 * construction, or else the one passed in. It stores the keys under the user's passwords and marks
 * the user ready. Subclasses supply addSignature, which is called only on the transfer-system
 * path.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.bank.DatabaseToken;
import de.garvovio.banking.bank.PropertiesKeys;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.bltransfer.ebics.client.KeyMgmt;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.ClassInstanceList;
import de.garvovio.ebics.ProtocolParams;
import de.garvovio.ebics.HpdResponseOrderData;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.PartnerIdElement;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.ebics.UserIdElement;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.util.IProgressMonitorWrapper;
import de.garvovio.zkasecurity.PasswordCallback;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public abstract class SignatureVersionChanger {
	private final BankUser bankUser;
	protected final BankSettings bankSettings;
	private final SignatureVersion newVersion;
	/**
	 * Key lengths passed unchanged to DatabaseToken.createNewToken.
	 */
	private final int sigKeyLength, encKeyLength, authKeyLength;
	private final boolean createCertificates;
	/**
	 * Null until createNewKeys runs. changeSignatureVersion reads it without a check, so it must
	 * not be called first.
	 */
	private DatabaseToken newToken;
	
	/**
	 * H002 offers only A004. Later protocols take the versions announced in the bank's HPD
	 * protocol parameters minus A004, falling back to A005 and A006 when none are known, and sort
	 * the result in descending order of getValue.
	 */
	public static List<SignatureVersion> getSignatureVersions(BankSettings bs) {
		List<SignatureVersion> versions = null;
		EbicsVersion protocol = BankUtils.getProtocolVersion(bs);
		if (EbicsVersion.VERSION_H002.equals(protocol)) {
			versions = new ClassInstanceList<SignatureVersion>(SignatureVersion.class); 
			versions.add(SignatureVersion.VERSION_A004);
		} else {
			HpdResponseOrderData hpdData = EbicsWorker.getHpdResponseOrderData(bs);
			if(hpdData != null) {
				ProtocolParams params = hpdData.getProtocolParams();
				if (params != null) {
					versions = params.getVersion().getSignatureVersions();
					if(versions != null) {
						// A004 is removed even if the bank still lists it, so it is never offered
						// for protocols after H002.
						versions.remove(SignatureVersion.VERSION_A004);
					}
				}
			}
			if(versions == null) {
				versions = new ClassInstanceList<SignatureVersion>(SignatureVersion.class); 
				versions.add(SignatureVersion.VERSION_A005);
				versions.add(SignatureVersion.VERSION_A006);
			}
			// Negating compareTo turns the natural order into descending order.
			versions.sort((v1, v2) -> { return v1.getValue().compareTo(v2.getValue()) * -1; });
		}
		return versions;
	}

	/**
	 * Digests to sign, in the order createNewKeys adds them; changeSignatureVersion relies on
	 * index 1 being the PUB entry.
	 */
	private final ArrayList<DataToSign> dts = new ArrayList<>();
	/**
	 * Set by createNewKeys on the transfer-system path and reused by changeSignatureVersion, which
	 * creates its own when it is absent.
	 */
	private KeyMgmt keyMgmt;
	private final EbicsWorker myWorker;
	/**
	 * True when the constructor's worker uses an older protocol than the target; in that case the
	 * bank settings are not saved at the end of the change.
	 */
	private final boolean hasWorkerForOldProtocolVersion;
	/**
	 * Null means the bank's useCertsWithoutExpirationDate setting applies; a non-null value
	 * overrides it in createNewKeys.
	 */
	private Boolean createCertsWithoutExpirationDate;
	
	public void setCreateCertsWithoutExpirationDate(Boolean createCertsWithoutExpirationDate) {
		this.createCertsWithoutExpirationDate = createCertsWithoutExpirationDate;
	}

	public SignatureVersionChanger(BankUser bankuser, SignatureVersion newVersion, int sigKeyLength, int encKeyLength, int authKeyLength, EbicsVersion newVersionEbicsVersion) {
		this(bankuser, newVersion, sigKeyLength, encKeyLength, authKeyLength, newVersionEbicsVersion, null);
	}

	public SignatureVersionChanger(BankUser bankuser, SignatureVersion newVersion, int sigKeyLength, int encKeyLength, int authKeyLength, EbicsVersion newVersionEbicsVersion, EbicsWorker worker) {
		this.bankUser = bankuser;
		this.bankSettings = bankuser.getBank();
		this.newVersion = newVersion;
		this.sigKeyLength = sigKeyLength;
		this.encKeyLength = encKeyLength;
		this.authKeyLength = authKeyLength;
		// Certificates are generated only when the target protocol is H005 or newer; a null
		// version means no certificates.
		this.createCertificates = certificatesRequired(newVersionEbicsVersion);
		createCertsWithoutExpirationDate = null;
		
		myWorker = worker;
		
		if(myWorker != null) {
			// A compare result below zero means the worker's protocol precedes the target version.
			hasWorkerForOldProtocolVersion = myWorker.getProtocolVersion().compare(newVersionEbicsVersion) < 0;
		} else {
			hasWorkerForOldProtocolVersion = false;
		}
	}

	public boolean hasWorker() {
		return myWorker != null;
	}

	protected boolean certificatesRequired(EbicsVersion ebicsVersion) {
		if(ebicsVersion != null) {
			return BankUtils.isProtocolH005OrNewer(ebicsVersion);
		}
		return false;
	}
	
	public void createNewKeys(IProgressMonitorWrapper progressMonitor, EbicsWorker ebicsWorker, boolean generateDigests) throws GeneralSecurityException, IOException, EbicsException {
		// The constructor's worker takes precedence over the bank settings for the protocol
		// version used to build the token and the digest input.
		EbicsVersion ebicsVersion = null;
		if(myWorker != null) {
			ebicsVersion = myWorker.getProtocolVersion();
		} else {
			ebicsVersion = BankUtils.getProtocolVersion(bankSettings);
		}
		if(ebicsVersion == null) {
			throw new IOException("Could not get protocol version");
		}
		
		boolean useCertsWithoutExpirationDate = bankUser.getBank().useCertsWithoutExpirationDate();
		if (createCertsWithoutExpirationDate != null) {
			useCertsWithoutExpirationDate = createCertsWithoutExpirationDate.booleanValue();
		}
		newToken = DatabaseToken.createNewToken(bankSettings.getCustomerId(), bankUser.getDefaultUser(), PropertiesKeys.SignatureVersion.valueOf(newVersion.getValue()), sigKeyLength, encKeyLength, authKeyLength, createCertificates, useCertsWithoutExpirationDate, ebicsVersion);
		// With generateDigests false, only the token is created and dts stays untouched.
		if (!generateDigests) {
			return;
		}
		if (! bankSettings.isTransferSystem()) {
			byte[] digest = null;
			// From H003 on, unless the bank uses HCA/PUB, all three public keys go into one HCS
			// order covered by one digest. Otherwise the authentication and encryption keys (HCA)
			// and the signature key (PUB) are hashed separately, adding two entries in that order.
			// The progress monitor advances by 2 in total on either branch.
			if(EbicsVersion.VERSION_H003.compare(ebicsVersion) <= 0 && ! bankSettings.useHCA_PUB()) {
				// The digest algorithm comes from the user's current signature version, not from
				// newVersion.
				digest = DigestAlgorithm.forEnum(BankUtils.getSignatureVersion(bankUser)).createMessageDigest().digest(EbicsOrders.buildOrderWithKeysBytes(ebicsVersion, new PartnerIdElement(bankSettings.getCustomerId()), new UserIdElement(bankUser.getDefaultUser()), newVersion, newToken.getSigPubKey(), newToken.getSigCerts(), newToken.getAuthPubKey(), newToken.getAuthCerts(), newToken.getEncrPubKey(), newToken.getEncrCerts()));
				dts.add(new DataToSign(bankSettings, digest, "HCS"));
				progressMonitor.worked(2);
			} else {				
				digest = DigestAlgorithm.forEnum(BankUtils.getSignatureVersion(bankUser)).createMessageDigest().digest(EbicsOrders.buildKeysBytes(ebicsVersion, new PartnerIdElement(bankSettings.getCustomerId()), new UserIdElement(bankUser.getDefaultUser()), newToken.getAuthPubKey(), newToken.getAuthCerts(), newToken.getEncrPubKey(), newToken.getEncrCerts()));
				dts.add(new DataToSign(bankSettings, digest, "HCA"));
				progressMonitor.worked(1);
				
				digest = DigestAlgorithm.forEnum(BankUtils.getSignatureVersion(bankUser)).createMessageDigest().digest(EbicsOrders.buildIniRequestBytes(ebicsVersion, new PartnerIdElement(bankSettings.getCustomerId()), new UserIdElement(bankUser.getDefaultUser()), newVersion, newToken.getSigPubKey(), newToken.getSigCerts()));
				dts.add(new DataToSign(bankSettings, digest, "PUB"));
				progressMonitor.worked(1);
			}
		} else {
			// For a transfer system, KeyMgmt builds the key requests and returns one digest and
			// order type per item to sign, each becoming a dts entry.
			EbicsSession session = (myWorker != null) ? myWorker.getEbicsSession(): ebicsWorker.getEbicsSession();
			keyMgmt = new KeyMgmt(session);
			List<KeyMgmt.SignInfo> signInfos = keyMgmt.fetchSignInfo(newVersion, newToken.getSigPubKey(), newToken.getSigCerts(), newToken.getAuthPubKey(), newToken.getAuthCerts(), newToken.getEncrPubKey(), newToken.getEncrCerts());
			progressMonitor.worked(1);
			for(KeyMgmt.SignInfo signInfo : signInfos) {
				dts.add(new DataToSign(bankSettings, signInfo.getDigest(), signInfo.getOrderType()));
			}
			progressMonitor.worked(1);
		}
	}
	
	public void changeSignatureVersion(PasswordCallback signatureCallback, PasswordCallback transporState, EbicsWorker ebicsWorker) throws Exception {
		// The constructor's worker wins over the argument, matching createNewKeys.
		EbicsWorker activeWorker = (myWorker != null) ? myWorker : ebicsWorker;
		EbicsSession session = activeWorker.getEbicsSession();
		if (! bankSettings.isTransferSystem()) {
			EbicsOrders orders = new EbicsOrders(session);
			if(EbicsVersion.VERSION_H003.compare(BankUtils.getProtocolVersion(bankSettings)) <= 0 && ! bankSettings.useHCA_PUB()) {
				orders.sendThreeKeys(newVersion, newToken.getSigPubKey(), newToken.getSigCerts(), newToken.getAuthPubKey(), newToken.getAuthCerts(), newToken.getEncrPubKey(), newToken.getEncrCerts());
			} else {
				orders.sendKeysWithCertificates(newToken.getAuthPubKey(), newToken.getAuthCerts(), newToken.getEncrPubKey(), newToken.getEncrCerts());
				
				// The worker receives the new token and the signature stored on the PUB entry (dts
				// index 1) before INI is sent. This requires that createNewKeys ran with
				// generateDigests on this same path and that the entry's signature was set.
				activeWorker.setSecurityToken(newToken);
				activeWorker.setPregeneratedSignatur(dts.get(1).getSignature());

				orders.sendIniWithCertificates(newVersion, newToken.getSigPubKey(), newToken.getSigCerts());
			}
		} else {
			// Without a prior createNewKeys on this path, the key requests are rebuilt here. The
			// returned sign info is not used, since the digest comes from buildSignedRequest.
			if(keyMgmt == null) {
				keyMgmt = new KeyMgmt(session);
				keyMgmt.fetchSignInfo(newVersion, newToken.getSigPubKey(), newToken.getSigCerts(), newToken.getAuthPubKey(), newToken.getAuthCerts(), newToken.getEncrPubKey(), newToken.getEncrCerts());
			}
			// The subclass signs this digest through addSignature before updateKeys submits the
			// change.
			byte[] digest = DigestAlgorithm.forEnum(BankUtils.getSignatureVersion(bankUser)).createMessageDigest().digest(keyMgmt.buildSignedRequest());
			addSignature(digest, signatureCallback);
			keyMgmt.updateKeys();
		}
		
		// The keys are stored locally only after the send steps above have returned: the signature
		// key under the signature password, the transport keys under the transport password.
		newToken.saveSignatureKey(bankUser, signatureCallback.getPassword());
		newToken.saveTransportKeys(bankUser, transporState.getPassword());
		newToken.saveLockUserSignature(bankUser);

		// Only a user waiting for a key change is moved to READY; any other state is kept.
		if (BankUser.UserState.KEY_CHANGE_REQUIRED.equals(bankUser.getState())) {
			bankUser.setState(BankUser.UserState.READY);
		}
		bankUser.save();

		if(! hasWorkerForOldProtocolVersion) {
			bankSettings.save();
		}
	}

	/**
	 * Returns the field itself, so callers see and can work on the same entries that
	 * changeSignatureVersion later reads.
	 */
	public ArrayList<DataToSign> getDts() {
		return dts;
	}
	
	/**
	 * Called only for transfer systems, with the digest of KeyMgmt's signed key request and the
	 * callback used for the signature key.
	 */
	protected abstract void addSignature(byte[] digest, PasswordCallback signatureCallback) throws Exception;
}
