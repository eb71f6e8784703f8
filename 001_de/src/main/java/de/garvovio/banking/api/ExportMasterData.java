package de.garvovio.banking.api;

import de.garvovio.banking.bank.DatabaseToken;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.io.Streams;
import de.garvovio.util.HexTool;
import de.garvovio.util.IProgressMonitorWrapper;
import de.garvovio.zkasecurity.PasswordCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

/**
 * Export of the master data of bank users (bank access data, certificates and the keys as they are
 * stored, protected by the user's passwords) for synchronization with another installation. The
 * export file is a zip; for a QR code export it is encrypted with a new AES key, the
 * synchronization key, that reaches the other device only through the QR code. The file is
 * uploaded to the license server.
 */
public class ExportMasterData {

	private static final int GCM_IV_LENGTH = 12;

	private final List<BankUser> bankUsers;

	private final File workspace;

	private final PasswordCallback signatureCallback;

	private final PasswordCallback loginCallback;

	private final List<Tenant> tenants;

	private byte[] synchronizationEncryptionKey;

	/**
	 * @param bankUsers the bank users to export
	 * @param workspace the workspace; the export file is written into its tmp directory
	 * @param signatureCallback gives the signature password that opens the signature keys
	 * @param loginCallback gives the login password that opens the transport keys
	 * @param tenants the tenants of the current user
	 */
	public ExportMasterData(List<BankUser> bankUsers, File workspace, PasswordCallback signatureCallback,
			PasswordCallback loginCallback, List<Tenant> tenants) {
		this.bankUsers = bankUsers;
		this.workspace = workspace;
		this.signatureCallback = signatureCallback;
		this.loginCallback = loginCallback;
		this.tenants = tenants;
	}

	/**
	 * @return the key the export file was encrypted with, null unless it was exported for a QR code
	 */
	public byte[] getSynchronizationEncryptionKey() {
		return synchronizationEncryptionKey;
	}

	/**
	 * Writes the export file and uploads it to the license server.
	 * 
	 * @param licenseNumber the license number the upload is made for
	 * @param qrCode true to encrypt the export with a new synchronization key
	 * @return the license server's response
	 */
	public String sendToLicenseServer(String licenseNumber, boolean qrCode, IProgressMonitorWrapper monitor)
			throws IOException, GeneralSecurityException {
		monitor.beginTask("", bankUsers.size() + 2); //$NON-NLS-1$
		File exportFile = writeExportFile(qrCode, monitor);
		try {
			// The same license server upload as the log files: base URL (system property) plus the
			// license number.
			HttpsURLConnection con = (HttpsURLConnection) new URL(System.getProperty(
					"de.garvovio.banking.licenseServer", "https://licensing.vendor.example/license/upload/") //$NON-NLS-1$ //$NON-NLS-2$
					+ licenseNumber).openConnection();
			EbicsHttpEngineImpl.applySslSettings(con);
			con.setDoOutput(true);
			OutputStream out = con.getOutputStream();
			try (InputStream in = new FileInputStream(exportFile)) {
				Streams.copy(in, out, false);
			}
			out.close();
			monitor.worked(1);
			InputStream in = con.getInputStream();
			try {
				return new String(Streams.readAll(in), "UTF-8"); //$NON-NLS-1$
			} finally {
				in.close();
				monitor.done();
			}
		} finally {
			exportFile.delete();
		}
	}

	/**
	 * Writes the export zip: tenants.properties, and for each bank user bank<i>.properties with the
	 * access data, certificates and transport keys, and bank<i>.keybag with the signature key.
	 */
	File writeExportFile(boolean qrCode, IProgressMonitorWrapper monitor) throws IOException, GeneralSecurityException {
		File dir = new File(workspace, "tmp"); //$NON-NLS-1$
		dir.mkdirs();
		File file = File.createTempFile("masterdata", ".zip", dir); //$NON-NLS-1$ //$NON-NLS-2$
		OutputStream out = new FileOutputStream(file);
		if (qrCode) {
			KeyGenerator generator = KeyGenerator.getInstance("AES"); //$NON-NLS-1$
			generator.init(256);
			synchronizationEncryptionKey = generator.generateKey().getEncoded();
			byte[] iv = new byte[GCM_IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding"); //$NON-NLS-1$
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(synchronizationEncryptionKey, "AES"), //$NON-NLS-1$
					new GCMParameterSpec(128, iv));
			out.write(iv);
			out = new CipherOutputStream(out, cipher);
		} else {
			synchronizationEncryptionKey = null;
		}
		try (ZipOutputStream zout = new ZipOutputStream(out)) {
			Properties tenantData = new Properties();
			if (tenants != null) {
				for (Tenant tenant : tenants) {
					tenantData.setProperty("tenant." + tenant.getId(), tenant.getName()); //$NON-NLS-1$
				}
			}
			zout.putNextEntry(new ZipEntry("tenants.properties")); //$NON-NLS-1$
			tenantData.store(zout, null);
			zout.closeEntry();
			monitor.worked(1);
			int index = 0;
			for (BankUser bankUser : bankUsers) {
				// Opening the keys proves that the passwords are the user's before anything leaves.
				DatabaseToken token = DatabaseToken.getInstance(bankUser, loginCallback.getPassword());
				token.loadSignatureKey(bankUser, signatureCallback);
				BankSettings bank = bankUser.getBank();
				Properties data = new Properties();
				setProperty(data, "bank.name", bank.getDisplayName()); //$NON-NLS-1$
				setProperty(data, "bank.hostId", bank.getHostId()); //$NON-NLS-1$
				setProperty(data, "bank.url", bank.getUrl()); //$NON-NLS-1$
				setProperty(data, "bank.protocolVersion", bank.getProtocolVersion()); //$NON-NLS-1$
				setProperty(data, "partnerId", bank.getCustomerId()); //$NON-NLS-1$
				setProperty(data, "userId", bankUser.getDefaultUser()); //$NON-NLS-1$
				setProperty(data, "signatureVersion", bankUser.getSignatureVersion()); //$NON-NLS-1$
				setProperty(data, "encrKey", bankUser.getEncrKey()); //$NON-NLS-1$
				setProperty(data, "authKey", bankUser.getAuthKey()); //$NON-NLS-1$
				setProperty(data, "encrCert", bankUser.getEncrCert()); //$NON-NLS-1$
				setProperty(data, "authCert", bankUser.getAuthCert()); //$NON-NLS-1$
				setProperty(data, "sigCert", bankUser.getSigCert()); //$NON-NLS-1$
				zout.putNextEntry(new ZipEntry("bank" + index + ".properties")); //$NON-NLS-1$ //$NON-NLS-2$
				data.store(zout, null);
				zout.closeEntry();
				File keybag = DatabaseToken.getKeybagFile(bankUser);
				if (keybag.exists()) {
					zout.putNextEntry(new ZipEntry("bank" + index + ".keybag")); //$NON-NLS-1$ //$NON-NLS-2$
					try (InputStream in = new FileInputStream(keybag)) {
						Streams.copy(in, zout, false);
					}
					zout.closeEntry();
				}
				index++;
				monitor.worked(1);
			}
		}
		return file;
	}

	private static void setProperty(Properties data, String key, Object value) {
		if (value != null) {
			data.setProperty(key, value instanceof byte[] ? HexTool.toHex((byte[]) value) : value.toString());
		}
	}
}
