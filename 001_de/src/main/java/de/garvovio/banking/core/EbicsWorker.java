/*
 * EbicsWorker ties one stored bank configuration (BankSettings) and one bank user (BankUser) to a
 * security token and an EbicsSession, and serves as both the EBICS user and the partner the
 * session calls back into. The anonymous BankInfo2 in the bank field gives the session the host
 * id, URL, protocol version, cached bank parameters and bank public keys, and checks newly
 * received bank keys against expected digests before storing them. The public methods run orders.
 * Fetches go through FileTransfer or EbicsFileTransfer and retry on IOException. Uploads are sent
 * chunk by chunk, initialize sends INI and HIA and writes the INI letter, and lockUser sends a
 * suspend request. Methods that change state first reload settings and user via refreshEntities
 * and then write both back via save.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.KeyUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.bank.SecurityToken;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.bcs.appetizer.HIALetter;
import de.garvovio.bcs.core.OrderNumber;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsUser;
import de.garvovio.ebics.OrderDataTarget;
import de.garvovio.ebics.FileTransfer;
import de.garvovio.ebics.EbicsFileTransfer;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.EbicsIOException;
import de.garvovio.ebics.EncryptedChunkStream;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.FulOrderParams;
import de.garvovio.ebics.BinaryElement;
import de.garvovio.ebics.GenericOrderData;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.OrderId;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.InstituteLanguage;
import de.garvovio.ebics.HpdResponseOrderData;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.InternalErrorException;
import de.garvovio.ebics.InvalidKeyException2;
import de.garvovio.ebics.AuthenticationInfo;
import de.garvovio.ebics.ProtocolVersion;
import de.garvovio.ebics.EncryptionInfo;
import de.garvovio.ebics.EncryptionVersion;
import de.garvovio.ebics.NameValuePair;
import de.garvovio.ebics.X509Data;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.ebics.X509PublicKeyWrapper;
import de.garvovio.ebics.DigestMismatchException2;
import de.garvovio.ebics.BankInfo2;
import de.garvovio.ebics.EbicsPartner;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.io.ContentFactory;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.BLLogger;
import de.garvovio.util.HexTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class EbicsWorker implements EbicsUser, EbicsPartner {
	
	public static final String FUL = "FUL";
	
	public static final String FDL = "FDL";
	
	/**
	 * Reset at the start of every fetch and shared by all fetches of this worker; setRetrys can
	 * replace it.
	 */
	private Retry retry = new Retry();
	
	private BankUser bankUser;
	
	private BankSettings settings;
	
	/**
	 * Created once in the constructor with this worker as its user, so the session calls back into
	 * sign, decrypt, nextOrderID and the bank field.
	 */
	private final EbicsSession session;
	
	/**
	 * When set, the next call to sign must receive exactly these bytes; it is cleared after a
	 * match, so it guards a single signature.
	 */
	private byte[] verifyDigest;
	
	private SecurityToken securityToken;
	
	/**
	 * May be null. In that case a digest mismatch is never offered for acceptance and goes
	 * straight to DigestMismatchException2.verifyDigestHex.
	 */
	private final IAcceptHashes acceptHashes;
	
	/**
	 * Only has an effect when acceptHashes is non-null; it then accepts any digest mismatch
	 * without calling acceptHashes.accept.
	 */
	private boolean skipHashValuesDialog = false;
	
	/**
	 * While non-null, sign returns these bytes for every request, whatever data is passed.
	 */
	private byte[] pregeneratedSignatur;
	
	private BLLogger logger;

	public void setSkipHashValuesDialog(final boolean skipHashValuesDialog) {
		this.skipHashValuesDialog = skipHashValuesDialog;
	}

	/**
	 * Reads the enclosing settings field on every call rather than holding a copy, because
	 * refreshEntities replaces that field with a freshly loaded object.
	 */
	private final BankInfo2 bank = new BankInfo2() {
	    
	    // Joins the certificate bytes of all X509 items in list order and returns the hex SHA-256
	    // of the result. It returns null when x509data is null or any step throws. With no
	    // entries, the hash is taken over zero bytes.
	    private String getHashFromCert(final X509Data x509data) {
	        try {
	            if (x509data != null) {
	                final List entries = x509data.getEntries();
	                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
	                if (entries != null) {
	                    for (final Iterator i = entries.iterator(); i.hasNext();) {
	                        final BinaryElement val = ((X509Data.X509DataItem) i.next()).getCertificate();
	                        if (val != null) {
	                            baos.write(val.getValue());
	                        }
	                    }
	                }
	                final MessageDigest md = MessageDigest.getInstance("SHA-256");
	                final String hexHash = HexTool.toHex(md.digest(baos.toByteArray()));
	                return hexHash;
	            }
	        } catch (final Exception e) {
	            // no hash available from the certificate, the caller keeps the original digest
	        }
	        return null;
	    }
		
		// Called by the session with newly received bank keys and their digests. It checks each
		// key against the expected digest stored for its version, offers mismatches to
		// acceptHashes, and, for a suitable protocol version, stores the keys and their digests in
		// settings. Those stored digests become the expected values for later calls.
		@Override
		public void setBankKeys(final EbicsVersion version, final EncryptionInfo encryptionInfo, byte[] encryptionDigest, final AuthenticationInfo authenticationInfo, byte[] authenticationDigest) throws DigestMismatchException2,
		        InvalidKeyException2 {
			// Reloads settings and user so that the checks and the save at the end work on the
			// current database rows, not on stale copies.
			refreshEntities();
			final EncryptionVersion encryptionVersion = encryptionInfo.getEncryptionVersion();
			final ProtocolVersion authenticationVersion = authenticationInfo.getAuthenticationVersion();
			RSAPublicKey encryptionKey = encryptionInfo.getPublicKey();
			RSAPublicKey authenticationKey = authenticationInfo.getPublicKey();
			
			boolean encryptionDigestError = false;
			boolean authenticationDigestError = false;
			
			final String digestHexE;
			// The encryption version picks the stored expectation: VERSION_1 uses E001, and every
			// other value, null included, uses E002.
			if (EncryptionVersion.VERSION_1.equals(encryptionVersion)) {
				digestHexE = settings.getExpectedDigestE001();
			} else {
				digestHexE = settings.getExpectedDigestE002();
			}
			
			final String digestHexX;
			if (ProtocolVersion.VERSION_1.equals(authenticationVersion)) {
				digestHexX = settings.getExpectedDigestX001();
			} else {
				digestHexX = settings.getExpectedDigestX002();
			}
			
			// Wenn wir schon einen Encryption-Key haben,dann wird nur geprüft,
			// ob der gleiche übergeben wurde
			if (!EbicsSession.verifyNewKey(encryptionKey, getEncrKey(version))) {
				// The digest is checked only when verifyNewKey returns false for the new key
				// against the stored one, and only when an expected digest is configured; a null
				// or empty expectation skips the check.
				if (digestHexE != null && digestHexE.length() > 0) {
					// This is a case-sensitive prefix test, so an expectation holding only the
					// first 16 hex digits passes whenever the received digest begins with them.
					encryptionDigestError = !HexTool.toHex(encryptionDigest).startsWith(digestHexE);
	                if (encryptionDigestError) {
	                    // in case of mismatch try with X509 cert if given
	                    final String hashHex = getHashFromCert(encryptionInfo.getX509Data());
	                    if (hashHex != null) {
	                        encryptionDigestError = !hashHex.startsWith(digestHexE);
	                        // On the fallback, the certificate hash replaces the received digest.
	                        // It is then what acceptHashes sees and what gets stored as the new
	                        // expected E digest.
	                        encryptionDigest = HexTool.fromHex(hashHex);
	                    }
	                }
				}
			}
			// Wenn wir schon einen Auth-Key haben,dann wird nur geprüft, ob der
			// gleiche übergeben wurde
			if (!EbicsSession.verifyNewKey(authenticationKey, getAuthKey(version))) {
				if (digestHexX != null && digestHexX.length() > 0) {
					// Same prefix test as for encryption, against the X001 or X002 expectation.
					authenticationDigestError = !HexTool.toHex(authenticationDigest).startsWith(digestHexX);
                    if (authenticationDigestError) {
                        // in case of mismatch try with X509 cert if given
                        final String hashHex = getHashFromCert(authenticationInfo.getX509Data());
                        if (hashHex != null) {
                            authenticationDigestError = !hashHex.startsWith(digestHexX);
                            // As above, the certificate hash replaces the authentication digest
                            // for display and storage.
                            authenticationDigest = HexTool.fromHex(hashHex);
                        }
                    }
				}
			}
			// Either mismatch triggers the decision once for both keys. acceptHashes receives the
			// received and expected hex of both pairs, even if only one differs.
			if (encryptionDigestError || authenticationDigestError) {
				boolean ok = false;
				if (acceptHashes != null) {
					if (skipHashValuesDialog) {
						ok = true;
					} else {
						ok = acceptHashes.accept(encryptionVersion, HexTool.toHex(encryptionDigest), digestHexE, authenticationVersion, HexTool.toHex(authenticationDigest), digestHexX);
					}
				}
				// Without acceptance, the mismatching pair goes to
				// DigestMismatchException2.verifyDigestHex. When both mismatch, only the
				// encryption pair is passed.
				if (!ok) {
					if (encryptionDigestError) {
						DigestMismatchException2.verifyDigestHex(encryptionVersion.getValue(), digestHexE, encryptionVersion.getValue(), encryptionDigest);
					} else {
						DigestMismatchException2.verifyDigestHex(authenticationVersion.getValue(), digestHexX, authenticationVersion.getValue(), authenticationDigest);
					}
				}
			}
			// Keys are stored when the version given is H005 or newer, or when the configured
			// version is older than H005. Example: settings say H005 and the call brings H004, so
			// the first test is false and the second is false too, and nothing is stored.
			if (BankUtils.isProtocolH005OrNewer(version) || !BankUtils.isProtocolH005OrNewer(settings.getProtocolVersion())) {
				if (EncryptionVersion.VERSION_1.equals(encryptionVersion)) {
					// The stored key and its digest are updated together, so the next check
					// compares against this digest.
					settings.setE001Key(getUpdatedKeyVo(settings.getE001Key(), encryptionKey));
					settings.setExpectedDigestE001(HexTool.toHex(encryptionDigest));
				} else {
					settings.setE002Key(getUpdatedKeyVo(settings.getE002Key(), encryptionKey));
					settings.setExpectedDigestE002(HexTool.toHex(encryptionDigest));
				}
				if (ProtocolVersion.VERSION_1.equals(authenticationVersion)) {
					settings.setX001Key(getUpdatedKeyVo(settings.getX001Key(), authenticationKey));
					settings.setExpectedDigestX001(HexTool.toHex(authenticationDigest));
				} else {
					settings.setX002Key(getUpdatedKeyVo(settings.getX002Key(), authenticationKey));
					settings.setExpectedDigestX002(HexTool.toHex(authenticationDigest));
				}
				// Receiving bank keys moves a user from CREATED (set by initialize) to READY;
				// other states are left unchanged.
				if (BankUser.UserState.CREATED.equals(bankUser.getState())) {
					bankUser.setState(BankUser.UserState.READY);
				}
				save();
			}
		}
		
		// Reuses the existing value object or creates one. It writes the two's-complement bytes of
		// exponent and modulus, which may carry a leading zero byte, and saves the object before
		// the caller attaches it to settings.
		private de.garvovio.banking.database.vo.RSAPublicKey getUpdatedKeyVo(de.garvovio.banking.database.vo.RSAPublicKey key,
		        final RSAPublicKey ebicsKey) {
			if (key == null) {
				key = new de.garvovio.banking.database.vo.RSAPublicKey();
			}
			key.setExponent(ebicsKey.getPublicExponent().toByteArray());
			key.setModulo(ebicsKey.getModulus().toByteArray());
			// Nur, wenn wir bei der Prüfung ein gültiges Zertifikat bekamen
			key.setCertificate(ebicsKey instanceof X509PublicKeyWrapper ? ((X509PublicKeyWrapper) ebicsKey).getCertificateData() : null);
			// Saved here because the caller only assigns the object to settings; settings itself
			// is saved later by save().
			key.save();
			return key;
		}
		
		@Override
		public RSAPublicKey getEncrKey(final EbicsVersion version) {
			de.garvovio.banking.database.vo.RSAPublicKey key;
			// Only H002 uses the E001 key; every other version, null included, uses E002.
			// getAuthKey makes the same choice between X001 and X002.
			if (EbicsVersion.VERSION_H002.equals(version)) {
				key = settings.getE001Key();
			} else {
				key = settings.getE002Key();
			}
			if (key == null) {
				return null;
			}
			return getPublicKey(key.getExponent(), key.getModulo(), key.getCertificate());
		}
		
		@Override
		public RSAPublicKey getAuthKey(final EbicsVersion version) {
			de.garvovio.banking.database.vo.RSAPublicKey key;
			if (EbicsVersion.VERSION_H002.equals(version)) {
				key = settings.getX001Key();
			} else {
				key = settings.getX002Key();
			}
			if (key == null) {
				return null;
			}
			return getPublicKey(key.getExponent(), key.getModulo(), key.getCertificate());
		}
		
		// Prefers the stored certificate; falls back to building a key from modulus and exponent
		// when both are present; otherwise returns null. A GeneralSecurityException from building
		// the key is rethrown unchecked.
		private RSAPublicKey getPublicKey(final byte[] expB, final byte[] modB, final byte[] certB) {
			// es macht wohl keinen Sinn einen X509KeyWrapper zu erzeugen, wenn
			// wir keine Daten für das Zertifikat haben
			final X509PublicKeyWrapper x = certB != null ? new X509PublicKeyWrapper(certB) : null;
			if (x != null) {
				return x;
			} else if (modB != null && expB != null) {
				RSAPublicKey key;
				try {
					key = Provider.buildKey(modB, expB);
				} catch (final GeneralSecurityException e) {
					throw new RuntimeException("Wrong security setup", e);
				}
				return key;
			} else {
				return null;
			}
		}
		
		@Override
		public String getHostId() {
			return settings.getHostId();
		}
		
		@Override
		public Date getTimestampBankParameters() {
			return settings.getBankParametersTime();
		}
		
		// Deserializes the stored bytes again on every call; it returns null when none are stored
		// or they cannot be read.
		@Override
		public HpdResponseOrderData getBankParameters() {
			return getHpdResponseOrderData(settings);
			
		}
		
		@Override
		public void setBankParameters(final Date timeStamp, final HpdResponseOrderData value) {
			// A null value is ignored, so previously stored parameters and their timestamp stay in
			// place.
			if (value == null) {
				return;
			}
			ByteArrayOutputStream baos;
			ObjectOutputStream out;
			try {
				baos = new ByteArrayOutputStream();
				out = new ObjectOutputStream(baos);
				// Java serialization; getHpdResponseOrderData reads these exact bytes back.
				out.writeObject(value);
				out.close();
				// The reload comes after serialization and just before the fields are set, so only
				// these two fields change on the fresh rows. timeStamp must not be null, since
				// getTime is called on it.
				refreshEntities();
				settings.setBankParameters(baos.toByteArray());
				settings.setBankParametersTime(new Timestamp(timeStamp.getTime()));
				save();
			} catch (final IOException e) {
				// failures to store the bank parameters are ignored
			}
		}
		
		@Override
		public URL getURL() {
			try {
				// An invalid stored URL surfaces as an unchecked exception, not as a null.
				return new URL(settings.getUrl());
			} catch (final MalformedURLException e) {
				throw new RuntimeException("Invalid URL found", e);
			}
		}
		
		@Override
		public EbicsVersion getProtocolVersion() {
			// A null or empty configured version defaults to H004 here, unlike the worker's own
			// getProtocolVersion, which does not default.
			if (settings.getProtocolVersion() == null || settings.getProtocolVersion().length() == 0) {
				return EbicsVersion.VERSION_H004;
			} else {
				return EbicsVersion.fromValue(settings.getProtocolVersion());
			}
		}
	};
	
	/** keys of the autService server */
	private static RSAPublicKey AUTHSERV_ENCKEY = null;
	
	/**
	 * Together with AUTHSERV_ENCKEY, holds fixed bank keys used only for the special-case INI
	 * letter in initialize.
	 */
	private static RSAPublicKey AUTHSERV_AUTHKEY = null;
	
	static {
		// Builds both keys from fixed moduli with exponent 010001. Any exception is swallowed and
		// the fields stay null, which initialize tests before using them.
		try {
			AUTHSERV_ENCKEY = Provider.buildKey(new BigInteger(
			        "E47B04C5F95D431B9C66A29E6274A199A15DB6D794DD709AF26182370B1EA69F9D9E32E6D49008076722E13276FCD2B35EE41F66236AB7A93761841F4619EC19BDBA3A12DCA5FD4D83B5F10B46695059619D8BAE9FFC974210AA459AB9B2BDF3416B920BA0EA558DACCD4099348ABE163CEB39C588429633F387DBBCA23F7BC039F41BF230857358CA7D6E7D3D26003889DF22373E2B0660E222C1D42850CE8E7D83EC767A1E8F560D3B2B49A45DFF700FF2F084EF7711B9F9AB72F5F9EC87F5B2DEF0C114E6C2F27F89EA1478D7EA97DF207C9793426BD257999E26B3613062401A1AE84453F26E91B274F5AB8C285456EF20EA81AEDB75E78D7F2D30D4DA49",
			        16), new BigInteger("010001", 16));
			        
			AUTHSERV_AUTHKEY = Provider.buildKey(new BigInteger(
			        "8B8B8263BBB708B72ED128F2B6F1066C5CD7A4EB1678F4987654BBAA362AB7DEEEC2BEF3E2BBB8CDDC283101B5BE159B169B5A107A5C76E04BE57DDC948ABBC7CDDCBAC6EDD0A43D265B6A22DE59C2818FEA24FC14FE313F90A02A90D340AAB4D092DB38D57B331C037DD080EAECFDC3896D3D621EF65387630A7791AF8C5836852F2169658F3B925926B0391F8B4D35514A1971E543DF6650E7C3E69AB8B040B2DA3F9E1F6CBA706249342F233E3A7590C2128D2A1D2A4649AB0A3D809E0F4993854F85223F165F597AD9A96F6075B957F941031DA60839084760F2958993242BD23AE693204B27D968210E06B7CFAF34563609F6A2B55C21FBC298C9A1E931",
			        16), new BigInteger("010001", 16));
	        
		} catch (final Exception e) {}
	}
	
	/**
	 * Receives received and expected hex for the encryption and authentication digests; returning
	 * true lets setBankKeys store the keys despite the mismatch.
	 */
	public interface IAcceptHashes {
		
		boolean accept(EncryptionVersion encryptionVersion, String digestHexE, String digestHexETarget, ProtocolVersion protocolVersion, String digestHexX, String digestHexXTarget);
	}
	
	/**
	 * Same as the full constructor with no performance logger.
	 */
	public EbicsWorker(final BankSettings settings, final BankUser bankUser, final SecurityToken securityToken, final InstituteLanguage instituteLanguage, final IAcceptHashes acceptHashes,
	        final File logDir) throws IOException {
		this(settings, bankUser, securityToken, instituteLanguage, acceptHashes, logDir, null);
	}

	/**
	 * Create a new EBICS worker object.
	 * 
	 * @param bank
	 *            BankSettings
	 * @param bankUser
	 *            BankUser
	 * @param securityToken
	 *            SecurityToken
	 * @param instituteLanguage
	 *            language of the session, may be <code>null</code>
	 * @param logDir
	 *            the directory the log file shall be written to
	 * @throws IOException
	 *             if new keys are required for the configured protocol version
	 */
	public EbicsWorker(final BankSettings bank, final BankUser bankUser, final SecurityToken securityToken, final InstituteLanguage instituteLanguage, final IAcceptHashes acceptHashes, final File logDir, final BLLogger logger) throws IOException {
		this.settings = bank;
		this.bankUser = bankUser;
		this.acceptHashes = acceptHashes;
		this.securityToken = securityToken;
		this.logger = logger;
		session = new EbicsSession(this);
		final String instituteVersion = bank.getProtocolVersion();
		// Refuses to build a worker when the token holds transport keys and KeyUtil reports that
		// new keys are needed for the configured version; the message names the bank and that
		// version.
		if (securityToken.hasTransportKeys() && KeyUtil.newKeysRequired(bankUser, instituteVersion)) {
			final String message = "You have to create new keys for the bank " + bank.getDisplayName() + " (ID = " + bank.getBankId() + ") since the protocol version has been changed to " + bank.getProtocolVersion() + ".";
			throw new IOException(message);
		}
		// The session takes its version from the settings string with no default; log directory
		// and language are applied only when given.
		session.setProtocolVersion(EbicsVersion.fromValue(instituteVersion));
		if (logDir != null) {
			session.setLogDir(logDir, true);
		}
		if (instituteLanguage != null) {
			session.setSessionInfo(instituteLanguage);
		}
	}
	
	/**
	 * Fetches through a service entry, with no order type.
	 */
	public void fetchFile30(final OutputStream out, final ServiceEntry serviceEntry, final YYMMDD begin, final YYMMDD end) throws EbicsException, IOException {
		fetchFile(out, serviceEntry, null, begin, end);
	}
	
	/**
	 * Fetches by order type, with no service entry.
	 */
	public void fetchFile(final OutputStream out, final String instituteType, final YYMMDD begin, final YYMMDD end) throws EbicsException, IOException {
		fetchFile(out, null, instituteType, begin, end);
	}
	
	/**
	 * Two phases: the first request is repeated until it returns an OrderDataTarget, and then
	 * chunks are pulled until nextChunk returns false. EbicsIOException and
	 * DigestMismatchException2 are rethrown unchanged, so only other IOExceptions reach
	 * retry.retry.
	 */
	private void fetchFile(final OutputStream out, final ServiceEntry service, final String instituteType, final YYMMDD begin, final YYMMDD end) throws EbicsException, IOException {
		// Initialisierung
		final FileTransfer ft = new FileTransfer(session);
		
		OrderDataTarget odt = null;
		
		retry.reset();
		
		// Taken before the first request, so the performance log covers the initial request and
		// its retries.
		long time = System.currentTimeMillis();
		
		// The loop ends only when a fetch returns a non-null target or an exception escapes, so
		// any limit on attempts has to come from retry.retry throwing.
		do {
			try {
				if (service != null) {
					odt = ft.fetchFile30(service, begin, end, out);
				} else {
					odt = ft.fetchIterating(new OrderType2(instituteType), begin, end, out);
				}
			} catch (final EbicsIOException emeEx) {
				throw emeEx;
			} catch (final DigestMismatchException2 dmmEx) {
				throw dmmEx;
			} catch (final IOException ioEx) {
				retry.retry(ioEx);
			}
		} while (odt == null);

		if (logger != null) {
			// The order type is tested first; exactly one of instituteType and service is
			// non-null, depending on the public overload used.
			if (instituteType != null) {
				Util.writePerformanceLogStartTime(logger, getClass(), "writing fetched file of order type " + instituteType, time);
			} else if (service != null) {
				Util.writePerformanceLogStartTime(logger, getClass(), "writing fetched file of BTF " + service.toString(), time);
			}
		}
		boolean bContinue = true;
		do {
			try {
				bContinue = ft.nextChunk(odt);
			} catch (final EbicsIOException emeEx) {
				throw emeEx; 
			} catch (final DigestMismatchException2 dmmEx) {
				throw dmmEx;
			} catch (final IOException ex) {
				// In a do-while, continue jumps to the condition; bContinue still holds true from
				// before, so the same nextChunk call runs again after the retry.
				retry.retry(ex);
				continue;
			}
		} while (bContinue);
		
	}
	
	/**
	 * Same two-phase retry pattern as fetchFile, without the performance log.
	 */
	public void fetchFDL(final OutputStream outStream, final FdlOrderParams fdlParams) throws EbicsException, IOException {
		final EbicsFileTransfer ft = new EbicsFileTransfer(session);
		
		OrderDataTarget odt = null;
		retry.reset();
		do {
			try {
				odt = ft.fetchFile2(fdlParams, outStream);
			} catch (final EbicsIOException emeEx) {
				throw emeEx;
			} catch (final DigestMismatchException2 dmmEx) {
				throw dmmEx;
			} catch (final IOException ioEx) {
				retry.retry(ioEx);
			}
		} while (odt == null);
		
		boolean bContinue = true;
		do {
			try {
				bContinue = ft.nextChunk(odt);
			} catch (final EbicsIOException emeEx) {
				throw emeEx;
			} catch (final DigestMismatchException2 dmmEx) {
				throw dmmEx;
			} catch (final IOException ex) {
				retry.retry(ex);
				continue;
			}
		} while (bContinue);
	}
	
	public void setSecurityToken(final SecurityToken securityToken) {
		this.securityToken = securityToken;
	}
	
	/**
	 * Loads the stored lock signature so that sign returns it during the suspend request. The
	 * field is not cleared afterwards, so later signatures from this worker return it as well.
	 */
	public String lockUserWithExistingSignature() throws IOException, EbicsException {
		pregeneratedSignatur = bankUser.getLockUserSignature();
		if (pregeneratedSignatur == null) {
			throw new IOException("No locking signature for this user.");
		}
		return lockUser();
	}

	public void setPregeneratedSignatur(final byte[] pregeneratedSignatur) {
		this.pregeneratedSignatur = pregeneratedSignatur;
	}
	
	/**
	 * The user is marked LOCKED only when sendSuspendRequest returns. save runs in the finally
	 * block even on failure, and a null order id gives "".
	 */
	public String lockUser() throws IOException, EbicsException {
		final EbicsOrders orders = new EbicsOrders(session);
		try {
			final OrderId orderId = orders.sendSuspendRequest();
			bankUser.setState(BankUser.UserState.LOCKED);
			return orderId == null ? "" : orderId.getValue();
		} finally {
			save();
		}
	}
	
	/**
	 * Upload through a service entry, with no order type and no file name parameter.
	 */
	public String sendFile30(final ContentFactory contentFactory, final String target, final ServiceEntry service, final EbicsWorker[] additionalSigners, final boolean isPrehash,
	        final String teleTransmissionText) throws IOException, EbicsException {
		return sendFile(contentFactory, target, service, null, additionalSigners, isPrehash, false, teleTransmissionText);
	}
	
	public String sendFile(final ContentFactory contentFactory, final String target, final String instituteType, final EbicsWorker[] additionalSigners, final boolean isPrehash,
	        final String teleTransmissionText) throws IOException, EbicsException {
		return sendFile(contentFactory, target, null, instituteType, additionalSigners, isPrehash, false, teleTransmissionText);
	}
	
	/**
	 * additionalSigners must be non-null; it is copied into a new EbicsUser array of the same
	 * length. A service entry selects the 3.0 path, otherwise the order type is used.
	 */
	public String sendFile(final ContentFactory contentFactory, final String target, final ServiceEntry service, final String instituteType, final EbicsWorker[] additionalSigners, final boolean isPrehash,
	        final boolean includeFilename, final String teleTransmissionText) throws IOException, EbicsException {
		// Initialisierung
		final FileTransfer ft = new FileTransfer(session);
		
		final EbicsUser[] addSigner = new EbicsUser[additionalSigners.length];
		System.arraycopy(additionalSigners, 0, addSigner, 0, additionalSigners.length);
		
		final EncryptedChunkStream out;
		if (service != null) {
			out = ft.sendFile30(contentFactory, target, service, addSigner, isPrehash, teleTransmissionText);
		} else {
			GenericOrderData parameters = null;
			if (includeFilename) {
				parameters = new GenericOrderData();
				// Only direct callers of this overload can set includeFilename; the other public
				// overloads pass false.
				parameters.getParameters().add(new NameValuePair(GenericOrderData.fileName, new NameValuePair.ValueType(target)));
			}
			out = ft.sendFile(contentFactory, target, new OrderType2(instituteType), null, addSigner, isPrehash, parameters, teleTransmissionText);
		}
		
		boolean bContinue = true;
		try {
			// Unlike the fetches, uploads are not retried. An IOException or
			// InternalErrorException during chunking is wrapped in TransmittedException together
			// with the stream and the order type.
			do {
				bContinue = ft.nextChunk(out);
			} while (bContinue);
		} catch (final IOException e) {
			throw new TransmittedException(instituteType, out, e);
		} catch (final InternalErrorException e) {
			throw new TransmittedException(instituteType, out, e);
		}
		
		// The value of the response from the stream is what the caller receives.
		return out.getResponse().getValue();
	}
	
	/**
	 * instituteType is used only in the TransmittedException; the transfer itself is described by
	 * fulParams. additionalSigners must be non-null.
	 */
	public String sendFUL(final ContentFactory contentFactory, final String target, final String instituteType, final FulOrderParams fulParams, final EbicsWorker[] additionalSigners, final boolean isPrehash)
				throws IOException, EbicsException {
		// Initialisierung
		final EbicsFileTransfer ft = new EbicsFileTransfer(session);
		
		final EbicsUser[] addSigner = new EbicsUser[additionalSigners.length];
		System.arraycopy(additionalSigners, 0, addSigner, 0, additionalSigners.length);
		final EncryptedChunkStream out = ft.sendFile3(contentFactory, target, fulParams, null, addSigner, isPrehash);
		
		boolean bContinue;
		
		try {
			do {
				bContinue = ft.nextChunk(out);
			} while (bContinue);
		} catch (final IOException e) {
			throw new TransmittedException(instituteType, out, e);
		}
		
		return out.getResponse().getValue();
	}
	
	@Override
	public RSAPublicKey getEncrPubKey() {
		return securityToken.getEncrPubKey();
	}
	
	@Override
	public BankInfo2 getBank() {
		return bank;
	}
	
	@Override
	public String getPartnerID() {
		return settings.getCustomerId();
	}
	
	/**
	 * Synchronized so that parallel requests on this worker never share a number. The user is
	 * reloaded so the counter continues from the stored value; numbering starts at "A000" when
	 * none is stored, otherwise OrderNumber.next derives the successor. The new value is persisted
	 * only for a user that has an id.
	 */
	@Override
	public synchronized String nextOrderID(final String instType) {
		if (bankUser == null) {
			throw new RuntimeException("No bankUser, no ordernumber!");
		}
		if (bankUser.getId() != null) {
			bankUser = BankUser.findById(bankUser.getId());
		}
		String orderNumber = "A000";
		if (bankUser.getOrderNumber() != null) {
			orderNumber = OrderNumber.next(bankUser.getOrderNumber());
		}
		bankUser.setOrderNumber(orderNumber);
		if (bankUser.getId() != null) {
			bankUser.save();
		}
		return orderNumber;
	}
	
	@Override
	public byte[] authenticate(final byte[] data) {
		return securityToken.authenticate(data);
	}
	
	@Override
	public byte[] decrypt(final byte[] data) throws IllegalBlockSizeException, BadPaddingException {
		return securityToken.decrypt(data);
	}
	
	@Override
	public EbicsPartner getPartner() {
		return this;
	}
	
	@Override
	public String getSecurityMedium() {
		return securityToken.getSecurityMedium();
	}
	
	@Override
	public String getUserID() {
		return bankUser.getDefaultUser();
	}
	
	@Override
	public SignatureVersion getSignatureVersion() {
		return SignatureVersion.fromValue(bankUser.getSignatureVersion());
	}
	
	/**
	 * No default here: the settings string goes straight to EbicsVersion.fromValue.
	 */
	public EbicsVersion getProtocolVersion() {
		return EbicsVersion.fromValue(settings.getProtocolVersion());
	}
	
	@Override
	public byte[] sign(final byte[] data, final String instType, final Date date, final String sessionId) {
		// A pregenerated signature takes priority over both the digest check and the token.
		if (pregeneratedSignatur != null) {
			return pregeneratedSignatur;
		}
		final boolean bv = verifyDigest != null;
		if (bv) {
			// A mismatch raises a RuntimeException with the localized message naming the order
			// type; a match clears verifyDigest so the next signature is unchecked.
			if (!Arrays.equals(data, verifyDigest)) {
				throw new RuntimeException(MessageFormat.format(Messages.getString("EbicsWorker.fileModification"), instType));
			}
			verifyDigest = null;
		}
		return securityToken.getSignature(bankUser.getDefaultUser(), data, instType, date, sessionId);
	}
	
	/**
	 * Arms a one-time check in sign against the digest the caller expects to be signed.
	 */
	public void setVerifyDigest(final byte[] verifyDigest) {
		this.verifyDigest = verifyDigest;
	}
	
	/**
	 * Sends the keys of the security token to the bank via INI and HIA order and writes the INI letter.
	 * <p>
	 * You can use the session to retrieve all keys and certificates after this operation.
	 * 
	 * @param directory
	 *            A directory to place INI letter or <code>null</code> if a temp file should be created and an exception be thrown
	 *            if this fails.
	 * @param locale
	 *            Locale which should be used to create the letter
	 * @return True if the keys have been sent to the bank, false if the security token has no signature key and therefore
	 *         no request has been sent.
	 */
	public boolean initialize(final File directory, final Locale locale) throws GeneralSecurityException, IOException, EbicsException {
		final String userId = getUserID();
		final Date date = new Date();
		final EbicsOrders ebicsOrders = new EbicsOrders(session);
		// Reloads settings and user before the orders so that the state and letter saved below
		// apply to current rows.
		refreshEntities();
		
		final RSAPublicKey sigKey = securityToken.getSigPubKey();
		// Without a signature key, no request is sent and false is returned.
		if (sigKey == null) {
			return false;
		}
		final RSAPublicKey au = securityToken.getAuthPubKey();
		final RSAPublicKey enc = securityToken.getEncrPubKey();
		final List signatureChain = securityToken.getSigCerts();
		final List encChain = securityToken.getEncrCerts();
		final List authChain = securityToken.getAuthCerts();
		final SignatureVersion signatureVersion = getSignatureVersion();
		// INI carries the signature key; HIA sends the encryption and authentication keys. The
		// user becomes CREATED and is saved before the letter is written.
		ebicsOrders.sendIni(signatureVersion, sigKey, signatureChain);
		ebicsOrders.sendKeysWithPassword(enc, encChain, au, authChain);
		bankUser.setState(BankUser.UserState.CREATED);
		save();
		final File letter = getINILetter(directory, settings);
		// Creates missing parent directories; getINILetter may return a path in a key directory
		// that does not exist yet.
		if (!letter.getParentFile().exists()) {
			letter.getParentFile().mkdirs();
		}
		final FileOutputStream out = new FileOutputStream(letter);
		// With a signature certificate chain, the letter prints certificates and takes the first
		// entry of each chain, so the encryption and authentication chains must be non-empty too.
		if (signatureChain != null && signatureChain.size() > 0) {
			HIALetter.printINIandHIA(out, settings.getDisplayName(), bank.getHostId(), getPartnerID(), userId, bankUser.getUser().getName(), signatureVersion.getValue(),
			        (X509Certificate) signatureChain.get(0), session.getEncrCryptoContext().getAlgorithm(), (X509Certificate) encChain.get(0), session.getAuthCryptoContext().getAlgorithm(), (X509Certificate) authChain.get(0), date, locale);
		} else {
			// Spezielle Behandlung für autService..
			if ("https://authsrv.example/ebics/EbicsServlet".equals(getBank().getURL().toExternalForm()) && "AUTHOSER".equals(getBank().getHostId()) && AUTHSERV_AUTHKEY != null
			        && AUTHSERV_ENCKEY != null) {
				// For one fixed URL and host id, and only when both static keys were built, the
				// letter shows those fixed keys in place of the token's encryption and
				// authentication keys.
				HIALetter.printINIandHIA(out, settings.getDisplayName(), bank.getHostId(), getPartnerID(), userId, bankUser.getUser().getName(), signatureVersion.getValue(), sigKey, session
				        .getEncrCryptoContext().getAlgorithm(), AUTHSERV_ENCKEY, session.getAuthCryptoContext().getAlgorithm(), AUTHSERV_AUTHKEY, date, locale);
			} else {
				// Otherwise the letter prints the token's raw public keys.
				HIALetter.printINIandHIA(out, settings.getDisplayName(), bank.getHostId(), getPartnerID(), userId, bankUser.getUser().getName(), signatureVersion.getValue(), sigKey, session
				        .getEncrCryptoContext().getAlgorithm(), enc, session.getAuthCryptoContext().getAlgorithm(), au, date, locale);
			}
		}
		out.close();
		// The letter is attached to the user and saved, so the static getINILetter(BankUser) can
		// later find it there.
		bankUser.setIniLetter(letter);
		bankUser.save();
		return true;
	}
	
	public EbicsSession getEbicsSession() {
		return session;
	}
	
	/**
	 * Replaces settings and bankUser with fresh database copies, but only for objects that have
	 * ids; unsaved changes on the old objects are dropped.
	 */
	private void refreshEntities() {
		if (settings != null && settings.getBankId() != null) {
			settings = BankSettings.getById(settings.getBankId());
		}
		if (bankUser != null && bankUser.getId() != null) {
			bankUser = BankUser.findById(bankUser.getId());
		}
	}
	
	/**
	 * settings must be non-null; bankUser is optional.
	 */
	private void save() {
		settings.save();
		if (bankUser != null) {
			bankUser.save();
		}
	}
	
	/**
	 * When the user holds stored letter bytes, they are written to a new temp file whose name
	 * starts with "INI_" plus the default user and the unique id; otherwise the method falls back
	 * to the path in the user's key directory.
	 */
	public static File getINILetter(final BankUser bankUser) throws IOException {
		if (bankUser.getIniLetter() != null) {
			final File file = Util.createTempFile("INI_" + (bankUser.getDefaultUser() != null ? bankUser.getDefaultUser() : "") + getUniqueId(bankUser.getBank()) + "_", "pdf", true);
			final FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bankUser.getIniLetter());
			} finally {
				fos.close();
			}
			return file;
		}
		return getINILetter(Util.getKeyDirectory(bankUser.getUser()), bankUser.getBank());
	}

	/**
	 * With no directory, a temp file is created and a failure is rethrown unchecked; otherwise the
	 * name is the unique id plus ".pdf" inside the directory.
	 */
	public static File getINILetter(final File keyDirectory, final BankSettings settings) {
		if (keyDirectory == null) {
			try {
				return Util.createTempFile("INI_" + getUniqueId(settings), "pdf", true);
			} catch (final IOException e) {
				throw new RuntimeException("Failed to create tmp file for INI letter: " + e.getMessage());
			}
		} else {
			return new File(keyDirectory, getUniqueId(settings) + ".pdf");
		}
	}
	
	/**
	 * Example: bank id 7 gives "6". Settings that are null or have no bank id give the text
	 * "null".
	 */
	public static String getUniqueId(final BankSettings settings) {
		if(settings != null && settings.getBankId() != null) {
			return String.valueOf(settings.getBankId()-1);
		}
		return "null";
	}
	
	/**
	 * The same Retry object is reset at the start of each fetch and shared by all of them.
	 */
	public Retry getRetry() {
		return retry;
	}
	
	public void setRetrys(final Retry retry) {
		this.retry = retry;
	}
	
	/**
	 * Reads the bytes written by setBankParameters. Any Throwable during deserialization yields
	 * null, so unreadable data looks the same as absent data.
	 */
	public static HpdResponseOrderData getHpdResponseOrderData(final BankSettings settings) {
		final byte[] bData = settings.getBankParameters();
		if (bData == null) {
			return null;
		}
		final ByteArrayInputStream bis = new ByteArrayInputStream(bData);
		HpdResponseOrderData responseOrderData;
		try {
			responseOrderData = (HpdResponseOrderData) new ObjectInputStream(bis).readObject();
		} catch (final Throwable e) {
			responseOrderData = null;
		}
		return responseOrderData;
	}

}
