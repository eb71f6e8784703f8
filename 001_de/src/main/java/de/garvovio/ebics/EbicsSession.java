/*
 * Runs one client session against an EBICS bank server: it chooses the protocol version, fetches
 * and caches the bank's encryption and authentication keys, builds request headers, and sends XML
 * requests over a ChannelStreams transport. Requests that are EbicsClientContext instances are
 * signed in sendRequest by digesting the authenticated elements and then the SignedInfo. In
 * sendAndVerify, responses are parsed with SAX and checked against the bank's authentication key.
 * Protocol version, bank keys and key digests are shared state: setProtocolVersion clears the
 * keys, and loadKeys refills them from the BankInfo2 cache or from an HPB request. Each request
 * and response can be appended to one trace file per session.
 */
package de.garvovio.ebics;

import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;
import de.garvovio.io.Streams;
import de.garvovio.io.YInputStream;
import de.garvovio.io.YOutputStream;
import de.garvovio.license.NoLicenseException;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.LogUtils;
import de.garvovio.util.SystemUtils;
import de.garvovio.zkasecurity.X001PublicKey;
import de.garvovio.zkasecurity.X002PublicKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * An EBICS session with a fixed EBICS protocol version and 
 * fixed public keys sent by the server.  
 */
public class EbicsSession {    
    private static final String className = EbicsSession.class.getName();
    private static final Logger logger = Logger.getLogger(className);
    /**
     * Read once at class load. Boolean.parseBoolean gives true only for "true" in any letter case,
     * so any other value turns off the A004 check in the two signature methods. The default is on.
     */
    static final boolean sanityCheck = Boolean.parseBoolean(
        System.getProperty("de.garvovio.ebics.client.EbicsSession.sanityCheck", "true")); 
    /**
     * Read once at class load, default off. When it is on, decryptTransactionKey fails on a
     * mismatched encryption key digest instead of only logging a warning.
     */
    static final boolean pedanticDigest = Boolean.parseBoolean(
        System.getProperty("de.garvovio.ebics.client.EbicsSession.pedanticDigest", "false")); 
    
    /**
     * Configures the default directory for trace log files. 
     * To switch off logging, set <code>defaultLogDir</code> to <code>null</code>.
     * Default setting can be overridden with the system property 
     * <code>de.garvovio.ebics.client.EbicsSession.logDir</code>.
     * @deprecated Use {@link #setLogDir(File, boolean)} to specify the log directory for a single session.
     */
    @Deprecated
    public static File defaultLogDir;
    
    /**
     * setLogDir keeps logEnabled false whenever this is null. ensureTraceFile creates trace files
     * from logDir alone; logEnabled is only reported by isLogEnabled.
     */
    private File logDir;
    private boolean logEnabled;

            /**
             * Product information taken from the license in the static block. It stays null when
             * neither license resource exists, and sessions then start with a null sessionInfo.
             */
            private static InstituteLanguage licenseInfo = null;

        /**
         * Current protocol version. Changing it through setProtocolVersion drops the cached keys
         * and digests below.
         */
        private EbicsVersion protocolVersion; 
            /**
             * Bank encryption key for protocolVersion, filled lazily by loadKeys and cleared on a
             * version change.
             */
            private RSAPublicKey encrPublicKey = null;
    /**
     * Bank's encryption key digest. Internal. Read-only.
     */
        protected byte[] encrKeyDigest;
            /**
             * Bank authentication key for protocolVersion. It is filled and cleared together with
             * encrPublicKey.
             */
            private RSAPublicKey authPublicKey;
    /**
     * Bank's authentication key digest. Internal. Read-only.
     */
        protected byte[] authKeyDigest;
            /**
             * Fixed at construction from the bank info and shared by every header built in this
             * session.
             */
            HostIdElement hostId;
        /**
         * Created on the first sendRequest through ensureTraceFile, then appended to by every
         * later request, response and HPB payload. It is null when there is no log directory or
         * creation failed.
         */
        private File traceFile;
        /**
         * Cached HPD result. sendRequest nulls it when a response carries a newer timestamp, which
         * forces a new HPD in fetchBankParameters.
         */
        HpdResponseOrderData bankParameters; 
        /**
         * Timestamp that the cached bank parameters belong to. It only ever moves forward in
         * sendRequest.
         */
        Date bankParamsTimestamp;
            /**
             * Copied from the static license info when the session is constructed, so a later
             * loadLicense call leaves existing sessions unchanged. It is sent as the product
             * element of request headers.
             */
            InstituteLanguage sessionInfo = licenseInfo; 
    protected final ChannelStreams transport;
            /**
             * Set by resolveOrderID and, for protocol number 4 and above, by sendAndVerify from a
             * response's order ID.
             */
            OrderId lastOrderID;
    /**
     * The customer's credentials. Internal. Read-only.
     */
        protected final EbicsUser credentials;
    /**
     * The credentials for signing and ES uploads. Internal. Read-only.
     */
        protected UserCredentials2 user;
    
    /**
     * Runs at class load. It applies the logDir system property to defaultLogDir, then loads the
     * license from the first of two classpath resources that exists. Any exception escaping
     * loadLicense here fails initialization of the class.
     */
    static
    {
      String dir = System.getProperty("de.garvovio.ebics.client.EbicsSession.logDir");
      if(dir != null) defaultLogDir = new File(dir);
      InputStream in = EbicsSession.class.getResourceAsStream("/de/garvovio/ebics/license");
      if(in == null) {
          in = EbicsSession.class.getResourceAsStream("/de/garvovio/license/License.license");      
      }
      if(in != null) loadLicense(in);
    }
    
            /**
             * Replaces the static product info. Only sessions constructed after this call pick it
             * up.
             */
            public static void loadLicense(InputStream in) throws NoLicenseException {
                // The license's "recipient" property becomes the customer name in the product
                // info, together with the JVM's default locale.
                UnsignedJarLicense license = new UnsignedJarLicense(in);
                licenseInfo = new InstituteLanguage("bl-ebics", Locale.getDefault(), license.getProperty("recipient"));
            }

    public EbicsSession(EbicsUser user) {
        // Uses the default HTTP engine as transport.
        this(user, new EbicsHttpEngineImpl());
    }
    
    public EbicsSession(EbicsUser user, ChannelStreams clientStreams) {
        // The trace directory is the static default at the time of construction; setLogDir can
        // change it per session afterwards.
        setLogDir(defaultLogDir, true);
        BankInfo2 bank = user.getPartner().getBank();
        // Bank parameters and their timestamp are copied from the bank info, so the session starts
        // with whatever HPD result the bank info already holds.
        bankParamsTimestamp = bank.getTimestampBankParameters();
        bankParameters = bank.getBankParameters();
        String tmpHostId = user.getPartner().getBank().getHostId();
        hostId = new HostIdElement(tmpHostId);
        // The same EbicsUser serves as customer credentials and as signing user until setUser
        // replaces the signing user.
        credentials = user;
        this.user = user;
        transport = clientStreams;
        // This call must come after the fields above. The version must be non-null, because
        // setProtocolVersion calls equals on it.
        setProtocolVersion(user.getPartner().getBank().getProtocolVersion());
    }
 
    /**
     * Returns the preferred trace directory.
     */
    public File getLogDir() {
        return logDir;
    }
    
    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Sets the trace directory for this session.
     * Defaults to the <code>defaultLogDir</code> of the {@link EbicsSession EbicsSession}.
     * To switch off logging, set <code>logDir</code> to <code>null</code>.
     */
    public void setLogDir(File logDir, boolean logEnabled) {
        this.logDir = logDir;
        // Logging counts as enabled only with a directory, so setLogDir(null, true) leaves it
        // false. A trace file that already exists keeps being used.
        this.logEnabled = logDir != null && logEnabled;
    }

    /**
     * Returns the protocol version of this EBICS session.
     */
    public EbicsVersion getProtocolVersion2() {
        // Chooses a version only while none is set. Any ID longer than 8 characters, or a signing
        // version other than A004, selects H003; for example, a 9-character user ID gives H003.
        if(protocolVersion == null) {
            if(credentials.getUserID().length() > 8
                    || user.getUserID().length() > 8
                    || credentials.getPartnerID().length() > 8
                    || credentials.getPartner().getBank().getHostId().length() > 8
                    || !user.getSignatureVersion().equals(SignatureVersion.VERSION_A004)) {
                setProtocolVersion(EbicsVersion.VERSION_H003);
            } else {
                // With cached bank parameters, H003 is used when authentication version 2 is
                // listed and H002 otherwise. Without them, a successful HEV request selects H003.
                if(bankParameters != null) {
                    setProtocolVersion(bankParameters.getProtocolParams().getVersion().
                            getAuthenticationVersions().contains(ProtocolVersion.VERSION_2) 
                            ? EbicsVersion.VERSION_H003 : EbicsVersion.VERSION_H002);
                } else {
                    try {
                        boolean haveV3 = fetchHpbResponse().hasSuccess();
                        setProtocolVersion(haveV3 ? EbicsVersion.VERSION_H003 : EbicsVersion.VERSION_H002);
                    } catch (Throwable e) {
                        LogUtils.logp(logger, Level.INFO, logger.getName(), "getProtocolVersion",
                                "Could not fetch ebics versions", e);
                        setProtocolVersion(EbicsVersion.VERSION_H002);
                    }
                }
            }
        }
        return protocolVersion;
    }
    
    /**
     * Returns the encryption settings of ths session.
     */
    public CryptoContext getEncrCryptoContext() {
        // Derived from the current version on every call, so no cached context needs resetting
        // when the version changes.
        return CryptoContext.forMethod(getProtocolVersion2());
    }
    
    /**
     * Returns the authentication settings of ths session.
     */
    public HashAlgorithm2 getAuthCryptoContext() {
        return HashAlgorithm2.forMethod(getProtocolVersion2());
    }

    /**
     * Sets the protocol version of this EBICS session. Defaults to the
     * protocol version of the bank. Resets the cached bank keys on change.
     */
    public void setProtocolVersion(EbicsVersion version) {
        // A version equal to the current one keeps the cached keys. The version must be non-null,
        // because equals is called on it.
        if(!version.equals(protocolVersion)) {
            this.protocolVersion = version;
            encrPublicKey = null;
            authPublicKey = null;
            // Digests are cleared with the keys, so loadKeys never pairs a digest with a key from
            // another version.
            encrKeyDigest = authKeyDigest = null;
        }
    }

    /**
     * Obtains the server's encryption key.
     * @return The server's encryption key; taken from the {@link BankInfo2 BankInfo2} instance or freshly
     * retrieved and stored into it.
     * @throws IOException if an I/O problem occurred
     * @throws EbicsException if the request returned an EBICS error code 
     */
    public RSAPublicKey getEncrPublicKey() throws IOException, EbicsException {
            // loadKeys is called with lookup true, so the BankInfo2 cache is tried before an HPB
            // request is sent.
            if(encrPublicKey == null) loadKeys(true);    	
        return encrPublicKey;
    }

    /**
     * Obtains the server's authentication key.
     * @return The server's authentication key; taken from the {@link BankInfo2 BankInfo2} instance or freshly
     * retrieved and stored into it.
     * @throws IOException if an I/O problem occurred
     * @throws EbicsException if the request returned an EBICS error code
     */
    public RSAPublicKey getAuthPublicKey() throws IOException, EbicsException {
            if(authPublicKey == null) loadKeys(true);    	
        return authPublicKey;
    }

    public HostIdElement getHostId2() {
        return hostId;
    }

    /**
     * Obtains the bank parameters of the EBICS host.
     * @return The bank parameters; the cached ones if present, otherwise freshly
     * retrieved with an HPD order and stored into the bank information.
     * @throws IOException if an I/O error occurs
     */
    public HpdResponseOrderData fetchBankParameters() throws IOException, EbicsException {
        // Returns the cache when present. Otherwise it downloads the HPD order data through
        // FileTransfer into memory and parses it against the current version's schema.
        if(bankParameters != null) return bankParameters;
            FileTransfer ft = new FileTransfer(this);
            ByteArrayOutputStream hpdb = new ByteArrayOutputStream();
            ft.fetchFile(OrderType2.HPD, null, null, hpdb);
            ByteArrayInputStream hpdin = new ByteArrayInputStream(hpdb.toByteArray());
            try {
                EbicsVersion ver = getProtocolVersion2();
                bankParameters = new HpdResponseOrderData(ver);
                DocumentParser.parse(hpdin, new SingleChildParser(ver.getNamespace(), bankParameters), ver.getSchemaLocation());
            } catch (SAXException e) {
                // SAX failures are wrapped, so callers only deal with IOException or
                // EbicsException.
                IOException io = new IOException("Invalid server XML");
                io.initCause(e);
                throw io;
            }
        // The result is written back to the bank info only when a parameter timestamp is known.
        // Otherwise it is cached in this session alone.
        if(bankParamsTimestamp != null)
            credentials.getPartner().getBank().setBankParameters(
                    bankParamsTimestamp, bankParameters);
    	return bankParameters;
    }
    
    /**
     * Fetches the HEV response (the EBICS versions supported by the bank).
     * @throws IOException if an I/O problem occurred
     * @return the HEV response
     */
    public HevResponse fetchHpbResponse() throws IOException, EbicsException {
        // Sends an HEV request to this session's bank over the session transport. It traces into
        // the static defaultLogDir, not this session's logDir.
        return fetchHpbFromBank(credentials.getPartner().getBank(), transport);
    }

    /**
     * Fetches the HEV response of a bank, tracing into the default log directory.
     * @throws IOException if an I/O problem occurred
     * @return the HEV response
     */
    public static HevResponse fetchHpbFromBank(BankInfo2 bank, ChannelStreams transport) throws IOException, EbicsException {
        // Passes the static defaultLogDir as trace path; a null default means no tracing.
        return fetchHpbFromUrlLogged(bank.getURL(), bank.getHostId(), transport, defaultLogDir);
    }
    
    public static HevResponse fetchHpbFromBankLogged(BankInfo2 bank, ChannelStreams transport, File logDir) throws IOException, EbicsException {
        return fetchHpbFromUrlLogged(bank.getURL(), bank.getHostId(), transport, logDir);
    }
    
    public static HevResponse fetchHpbFromUrl(URL url, String hostId, ChannelStreams transport) throws IOException, EbicsException {
        return fetchHpbFromUrlLogged(url, hostId, transport, defaultLogDir);
    }
    
    /**
     * Sends an unsigned HEV request and parses the reply against the H000 schema. Each call
     * creates its own trace file under tracePath, or none when tracePath is null.
     */
    public static HevResponse fetchHpbFromUrlLogged(URL url, String hostId, ChannelStreams transport,
            File tracePath) throws IOException, EbicsException {
        HevRequest request = new HevRequest(new HostIdElement(hostId));
        HevResponse response;
        File traceFile = createTraceFile(tracePath);
        // Try-with-resources closes the request stream before the response stream is opened.
        try (OutputStream clientOut = openUploadStream(transport, url, traceFile)) {
            new XmlWriter(clientOut).writeDocument(request);
        }
        try (InputStream clientIn = openDownloadStream(transport, traceFile)) {
            response = (HevResponse) DocumentParser.parse(clientIn,
                new SingleChildParser("http://www.ebics.org/H000",
                        new HevResponse()), "http://www.ebics.org/H000 http://www.ebics.org/H000/ebics_hev.xsd");
            SystemReturnCodeElement root = response.getSystemReturnCode();
            // An error return code is thrown with the server's report text.
            root.getReturnCode().throwOnError(root.getReportText());
        } catch (SAXException e) {
            IOException io = new IOException("Invalid server XML");
            io.initCause(e);
            throw io;
        }
        return response;
    }
    /**
     * Sets the product name (application type) of the customer system.
     */
    public void setSessionInfo(InstituteLanguage info) {
        sessionInfo = info;
    }
    /**
     * Sets the user for signing and for the user ID sent in requests.
     * @param user the new user
     */
    public void setUser(UserCredentials2 user) {
        this.user = user;
    }
    
    /**
     * Returns the user.
     * @return the user
     */
    public UserCredentials2 getUser() {
        return user;
    }
    
    /**
     * Retrieves the HPB response from the bank.
     */
    public HpbResponseData requestBankKeys() throws IOException, EbicsException {
        // Builds an HPB key-management request with a fresh 16-byte nonce and the current time.
        // The DZHNN attribute is set for versions up to H004 and left null from H005 on. It reads
        // protocolVersion directly, so a version must be set.
        NoPubKeyDigestsRequest request;
        StaticOrderDetails requestOrder = new StaticOrderDetails(OrderType2.HPB, null,
                protocolVersion.compare(EbicsVersion.VERSION_H004) <= 0 ? OrderAttribute.DZHNN: null);
        EbicsPartner partner = credentials.getPartner();
        byte[] nonceData = new byte[16];
        // Access to the session's SecureRandom is synchronized here and in both header builders.
        synchronized(random) { random.nextBytes(nonceData); }
        StaticHeader requestHeader = new StaticHeader(
                new HostIdElement(partner.getBank().getHostId()),
                new Nonce(nonceData), new DateTime2(),
                new PartnerIdElement(partner.getPartnerID()),
                new UserIdElement(user.getUserID()), requestOrder,
                new SecurityMediumElement("0000"));
        requestHeader.setProduct(sessionInfo);
        // When the signing user differs from the customer credentials, the customer's user ID goes
        // into the SystemID element.
        if(user != credentials) {
            requestHeader.setSystemId(new UserIdElement(credentials.getUserID()));
        }
        EbicsHeader hdr = new EbicsHeader(requestHeader);
        request = new NoPubKeyDigestsRequest(protocolVersion, hdr);
        // No auth verifier is passed, so the HPB response is not checked against a bank key here;
        // loadKeys calls this method to obtain those keys.
        KeyManagementResponse response = (KeyManagementResponse) sendRequest(
                null, request, KeyManagementResponse.createHandler(request.getConfig()));
        response.processResponse();
        try {
            EncryptedOrderData data = response.getBody().getDataTransfer();
            // The transaction key is decrypted with the customer's private key, and then the order
            // data is decrypted with that key.
            SecretKeySpec keySpec = decryptTransactionKey(data.getEncryptionInfo());
            data.decrypt(getEncrCryptoContext(), keySpec);
            InputStream in = data.openOrderData();
            try {
                // With a trace file, the decrypted HPB data is copied into it as the parser reads
                // it, after a marker line.
                if(traceFile != null) {
                	FileOutputStream outTraceStream = new FileOutputStream(traceFile, true);
                    in = new YInputStream(in, outTraceStream);
                    outTraceStream.write("\n***** HPB \n".getBytes());
                }
                in = StreamInterceptor.wrapInputStream(in);
                EbicsVersion ver = response.getVersion();
                HpbResponseData hpb = new HpbResponseData(ver);
                DocumentParser.parse(in, new SingleChildParser(response.getVersion().getNamespace(), hpb), 
                        ver.getSchemaLocation());
                in = null;
                return hpb;
            } finally {
            	SystemUtils.close(in);
            }
        } catch(SAXException e) {
            IOException io = new IOException("Invalid server XML");
            io.initCause(e);
            throw io;
        }
    }
    
    /**
     * Obtains the bank's keys if they have not been read with this
     * {@link EbicsSession}. Stores them into the bank information.
     * @param lookup whether keys already known to the session or the bank information may be used
     * @throws IOException if an I/O problem occurred
     * @throws EbicsException if an EBICS error occurred
     */
    synchronized void loadKeys(boolean lookup) throws IOException, EbicsException {
        // Synchronized so that concurrent callers do not fetch keys in parallel. With lookup, it
        // returns at once when both keys are cached. Otherwise it loads both keys from the bank
        // info and computes their digests: from H005 on over the certificate data, before that
        // over the key itself.
        CryptoContext encr = getEncrCryptoContext();
        HashAlgorithm2 ac = getAuthCryptoContext();
        if(lookup) {
            if(encrPublicKey != null && authPublicKey != null) return;
            
            BankInfo2 bank = credentials.getPartner().getBank();
            encrPublicKey = bank.getEncrKey(protocolVersion);
            authPublicKey = bank.getAuthKey(protocolVersion);
            if(encrPublicKey != null && authPublicKey != null) {
                try {
                    if(protocolVersion.compare(EbicsVersion.VERSION_H005) >= 0) {
                        encrKeyDigest = encr.digestCertificate(((X509PublicKeyWrapper) encrPublicKey).getCertificateData());
                        authKeyDigest = encr.digestCertificate(((X509PublicKeyWrapper) authPublicKey).getCertificateData());
                    } else {
                        encrKeyDigest = encr.getHash(encrPublicKey);
                        authKeyDigest = ac.getHash(authPublicKey);
                    }
                    return;
                } catch(ClassCastException cce) {}
            }
        }
        
        // Reached without lookup, or when the bank info lacks a key or lacks certificate-based
        // keys for H005.
        HpbResponseData response = requestBankKeys();
        
        RSAPublicKey encrPublicKey2 = response.getEncryptionKeyInfo().getPublicKey();
        RSAPublicKey authPublicKey2 = response.getAuthenticationKeyInfo().getPublicKey();
        byte[] encrKeyDigest2, authKeyDigest2;

        // From H005 on, the digests come from the X509 data lists. Below H005, any certificate
        // sent with a key must carry the same modulus and exponent as the key, or a
        // RuntimeException stops before any state changes.
        if(protocolVersion.compare(EbicsVersion.VERSION_H005) >= 0) {
            encrKeyDigest2 = encr.digestFromList(response.getEncryptionKeyInfo().getX509Data());
            authKeyDigest2 = encr.digestFromList(response.getAuthenticationKeyInfo().getX509Data());
        } else {
            if(response.getEncryptionKeyInfo().getX509Data() != null) {
                X509Certificate cert = (X509Certificate) response.getEncryptionKeyInfo().getX509Data().getCertificateAndValue()[0];
                RSAPublicKey wrongPublicKey = (RSAPublicKey) cert.getPublicKey();
                if(!wrongPublicKey.getModulus().equals(encrPublicKey2.getModulus())
                        || !wrongPublicKey.getPublicExponent().equals(encrPublicKey2.getPublicExponent())) {
                    throw new RuntimeException("Encryption key does not match certificate");
                }
            }
            if(response.getAuthenticationKeyInfo().getX509Data() != null) {
                X509Certificate cert = (X509Certificate) response.getAuthenticationKeyInfo().getX509Data().getCertificateAndValue()[0];
                RSAPublicKey wrongPublicKey = (RSAPublicKey) cert.getPublicKey();
                if(!wrongPublicKey.getModulus().equals(authPublicKey2.getModulus())
                        || !wrongPublicKey.getPublicExponent().equals(authPublicKey2.getPublicExponent())) {
                    throw new RuntimeException("Authentication key does not match certificate");
                }
            }
            // Below H005, the encryption digest uses the encryption context and the authentication
            // digest uses the hash algorithm for the version.
            encrKeyDigest2 = encr.getHash(encrPublicKey2);
            authKeyDigest2 = ac.getHash(authPublicKey2);
        }
        // The bank info is updated first, and the session fields are assigned only after every
        // check above has passed.
        credentials.getPartner().getBank().setBankKeys(
                protocolVersion, response.getEncryptionKeyInfo(), encrKeyDigest2,
                response.getAuthenticationKeyInfo(), authKeyDigest2);
        encrPublicKey = encrPublicKey2;
        encrKeyDigest = encrKeyDigest2;
        authPublicKey = authPublicKey2;
        authKeyDigest = authKeyDigest2;
    }
    
    /**
     * Checks whether a key is <em>official</em>, i.e. confirmed by the bank.
     * @param newPubKey the new key
     * @param confirmedKey the key confirmed by the bank (<code>null</code> will yield the value <code>false</code>).
     * @return <code>true</code> if the modulus and exponent of <code>newPubKey</code> coincide with <code>confirmedKey</code> 
     * or if its certificate is issued by <code>confirmedKey</code>. 
     * In any other case, <code>false</code>.
     */
    public static boolean verifyNewKey(RSAPublicKey newPubKey, RSAPublicKey confirmedKey) {
        // A null confirmed key always gives false. Equal modulus and exponent accept the new key
        // at once.
        if(confirmedKey == null) return false;
        if(confirmedKey.getModulus().equals(newPubKey.getModulus())
                && confirmedKey.getPublicExponent().equals(newPubKey.getPublicExponent()))
            return true;
        // Otherwise the new key must carry certificate data. The TBS part of its first certificate
        // is verified with SHA256withRSA under the confirmed key, and any exception is logged and
        // yields false.
        if(!(newPubKey instanceof X509PublicKeyWrapper)) return false;
        X509Certificate newCert = (X509Certificate) 
            Provider.convertX509Data(((X509PublicKeyWrapper)newPubKey).getCertificateData()).get(0);
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(confirmedKey);
            verifier.update(newCert.getTBSCertificate());
            return verifier.verify(newCert.getSignature());                
        } catch(Exception e) {
            LogUtils.logp(logger, Level.INFO, className, "verifyNewKey", e);
        }
        return false;
    }

	/**
	 * Executes an {@link EbicsRequest} and returns the verified response.
	 * @throws EbicsException if the server answers with {@link ReturnCode#TX_RECOVERY_SYNC}
	 */
    public EbicsResponse executeRequest(EbicsRequest request) throws IOException, EbicsException {
        // A TX_RECOVERY_SYNC return code is turned into an exception here. executeRequestUnchecked
        // hands such responses back to callers inside the package.
        EbicsResponse result = executeRequestUnchecked(request);
        if(result.getHeader().getMutableHeader().getReturnCode().equals(ReturnCode.TX_RECOVERY_SYNC)) throw new EbicsException(ReturnCode.TX_RECOVERY_SYNC);
        return result;
    }
    
    EbicsResponse executeRequestUnchecked(EbicsRequest request) throws IOException, EbicsException {
        // Applies when the transaction header has a static part. The signature data is traced
        // before handleOrderResponse encrypts it, because traceSignatureData skips transfers that
        // already carry encryption info.
        if(request.getHeader().getStaticHeader().getTransactionHeader().getStaticHeader() != null) {
            TransferResponse.DataSection dataSection = request.getBody().getDataSection();
            DataTransfer dataTransfer = dataSection != null ? dataSection.getDataTransfer(): null;
            traceSignatureData(dataTransfer);
            if(dataTransfer != null) {
                handleOrderResponse(request.getHeader().getStaticHeader(), dataTransfer);
            }
        }
        return sendAndVerify(request, request.getConfig());
    }

    /**
     * Executes an {@link EbicsInstRequest}. 
     * @return the response
     */
    EbicsResponse executeSecureRequest(EbicsInstRequest request) throws IOException, EbicsException {
        // Encrypts the upload data and sets the authentication key digest before the request is
        // sent and verified.
        handleUploadResponse(request.getHeader(), request.getBody().getDataTransfer());
        return sendAndVerify(request, request.getConfig());
    }

    /**
     * The two handlers are chained, so one parse computes both digests: the SignedInfo digest, and
     * through authVerifier the digest of the authenticated elements.
     */
    private EbicsResponse sendAndVerify(NamespacedElement serializable, EbicsVersion schema) throws IOException, EbicsException {
        CanonicalDigestHandler authVerifier = new AuthDigestParser();
        CanonicalDigestHandler responseVerifier = new SignedInfoDigestHandler();
        responseVerifier.setNextHandler(authVerifier);
        EbicsResponse response = (EbicsResponse) sendRequest(responseVerifier, serializable, 
                EbicsResponse.createHandler(schema));
        // From protocol number 4 on, a server-assigned order ID in the response replaces
        // lastOrderID; a missing ID leaves it unchanged.
        if(response.getVersion().getNumber() >= 4) {
        	OrderId rspOrderId = response.getHeader().getMutableHeader().getOrderId(); 
        	if(rspOrderId != null) lastOrderID = rspOrderId;
        }
        MutableHeader2 txHdr = response.getHeader().getMutableHeader();
        txHdr.validate();
        Signature2 signature = response.getAuthSignature();
        SignedInfo signedInfo = signature.getSignedInfo();
        try {
            // Checks the Reference digest in SignedInfo against the digest of the elements marked
            // for authentication. Version errors are wrapped as IOException.
            signedInfo.verify(schema, authVerifier.digest().digest());
        } catch (VersionOrderData x) {
            throw new CauseIOException(x);
        }
        
        byte[] signatureBytes;
        try {
            BCRSAPkcs1PaddingCipher rsa = new BCRSAPkcs1PaddingCipher();
            // getAuthPublicKey may trigger loadKeys and thus a nested HPB request during
            // verification.
            rsa.init(Cipher.DECRYPT_MODE, getAuthPublicKey());
            // The PKCS#1 decryption with the public key recovers the digest block that the bank
            // signed.
            signatureBytes = rsa.doFinal(signature.getSignatureValue().getValue());      
        } catch (GeneralSecurityException e) {
            IOException io = new IOException("Malformed signature or strange security setup");
            io.initCause(e);
            throw io;
        }
        
        byte[] digest;
        // H002 compares against the X001 digest form and every other version against X002,
        // matching the choice in sendRequest. A mismatch rejects the response before
        // response.verify runs.
        if(schema.equals(EbicsVersion.VERSION_H002)) digest = X001PublicKey.digest(responseVerifier.digest());
        else digest = X002PublicKey.digest(responseVerifier.digest());
        if(!Arrays.equals(signatureBytes, digest)) {
          throw new IOException("Wrong signature");
        }
        
        response.verify();
        return response;
    }

    /**
     * Sends an order request to the EBICS Server and returns the parsed answer.
     * @throws EbicsException if the request cannot be executed.
     */
    @SuppressWarnings("unchecked")
    <T extends AbstractResponse> T sendOrder(NamespacedElement serializable, ResponseHandler2<T> responseParser) throws IOException, EbicsException {
        // No verifier is passed, so the response's authentication signature is not checked here.
        return (T) sendRequest(null, serializable, responseParser);
    }
    
    private AbstractResponse sendRequest(CanonicalDigestHandler authVerifier, NamespacedElement serializable,
            ElementParser responseParser) throws IOException, EbicsException {
        // The trace file is created on the first request of the session.
        ensureTraceFile();

        // Prepare signing stuff ...
        if(serializable instanceof EbicsClientContext) {
            CanonicalDigestHandler authSigner = new AuthDigestParser();
            XmlWriter xml = new XmlWriter(authSigner);
            xml.writeDocument(serializable);
            DigestMethod digestMethod;
            SignatureMethod signatureMethod;
            // Only H002 uses SHA-1 and RSA-SHA1; every later version uses SHA-256.
            if(protocolVersion == EbicsVersion.VERSION_H002) {
                digestMethod = DigestMethod.SHA1;
                signatureMethod = SignatureMethod.RSA_SHA1;
            } else {
                digestMethod = DigestMethod.SHA256;
                signatureMethod = SignatureMethod.RSA_SHA256;                
            }
            Reference ref = new Reference("#xpointer(//*[@authenticate='true'])", 
                    new Transforms(Transform.C14N_TRANSFORM),
                    digestMethod, new BinaryElement(authSigner.digest().digest()));
            SignedInfo signedInfo = new SignedInfo(
                CanonicalizationMethod.CANONICAL_XML, signatureMethod, ref);

            SignatureValue value = new SignatureValue();
            Signature2 signature = new Signature2(signedInfo, value);
            ((EbicsClientContext) serializable).setKeys(signature);
            CanonicalDigestHandler signer = new SignedInfoDigestHandler();
            XmlWriter signerXml = new XmlWriter(signer);
            signerXml.writeDocument(serializable);
            if(protocolVersion == EbicsVersion.VERSION_H002) {
                value.setValue(credentials.authenticate(X001PublicKey.digest(signer.digest())));
            } else {
                value.setValue(credentials.authenticate(X002PublicKey.digest(signer.digest())));                
            }
        }
        
        // A new SAX factory is made per request, and validation follows DocumentParser.validate.
        // DOCTYPE declarations are refused where the parser supports the feature; otherwise only a
        // FINE log entry is written.
        SAXParserFactory pf = SAXParserFactory.newInstance();
        pf.setValidating(DocumentParser.validate);
        pf.setNamespaceAware(true);
        try {
        	pf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch(Exception e) {
        	LogUtils.logp(logger, Level.FINE, logger.getName(), "sendRequest", 
        			"Failed to disallow DOCTYPE declaration!", e);
        }
        SAXParser parser;
        try {
            parser = pf.newSAXParser();
            // When validating, the current version's schema location is used as the external
            // schema. A parser without use-attributes2 support is refused, and any setup failure
            // becomes a RuntimeException.
            if(pf.isValidating()) {
                XMLReader reader = parser.getXMLReader();
                reader.setFeature("http://apache.org/xml/features/validation/schema/normalized-value", false);
                reader.setFeature("http://xml.org/sax/features/validation", true);
                reader.setFeature("http://apache.org/xml/features/validation/schema", true);
                reader.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", 
                        protocolVersion.getSchemaLocation());
                if(!reader.getFeature("http://xml.org/sax/features/use-attributes2")) throw new RuntimeException("http://xml.org/sax/features/use-attributes2");
            }
        } catch (Exception e) {
            throw new RuntimeException("No parser available", e);
        }

        // Execute
        URL url = credentials.getPartner().getBank().getURL();
        // The request stream is closed before the response stream is opened.
        try (OutputStream out = openUploadStream(transport, url, traceFile)) {
            new XmlWriter(out).writeDocument(serializable);
        }
        DocumentParser currentParser;
        try (InputStream in = openDownloadStream(transport, traceFile)) {
            InputSource src = new InputSource(in);
            currentParser = new DocumentParser(responseParser);
            // authVerifier receives the parse events for digesting; it is null for unsigned
            // exchanges such as HPB.
            currentParser.setContentHandler(authVerifier);
            parser.parse(src, currentParser);
        } catch (SAXException e) {
            IOException io = new IOException("Invalid server XML");
            io.initCause(e);
            throw io;
        }
        AbstractResponse response = (AbstractResponse) currentParser.getResult();
        TimestampElement timestamp = response.getTimestamp();
        // A response timestamp that is the first one seen, or later than the known one,
        // invalidates the cached bank parameters in the session and in the bank info. For example,
        // known 10:00 and response 11:00 drops the parameters and stores 11:00; a response at
        // 09:00 changes nothing.
        if(timestamp != null) {
            Date d = timestamp.getDate();
            if(bankParamsTimestamp == null || bankParamsTimestamp.before(d)) {
                bankParamsTimestamp = d;
                bankParameters = null;
                credentials.getPartner().getBank().setBankParameters(bankParamsTimestamp, null);
            }
        }
        
        return response;
    }
    
    /**
     * From protocol number 4 on, it returns null, and the server assigns the ID. Below that, it
     * uses the temporary ID or draws the next one from the partner's counter for the order type.
     * lastOrderID is updated in every case.
     */
    OrderId resolveOrderID(OrderType2 orderType, OrderId tempOrderId) {
        EbicsVersion ver = getProtocolVersion2();
        if(ver.getNumber() >= 4) {
            return lastOrderID = null;            
        } else if(tempOrderId != null) {
            return lastOrderID = tempOrderId;            
        } else {
            return lastOrderID = new OrderId(credentials.getPartner().nextOrderID(orderType.getValue()));
        }       
    }
    
    /**
     * Creates a normalized header.
     * @param type the order type
     * @param tempOrderId a temporary order ID used to identify a transaction up to
     * the point where the assignment takes place.
     * @param attribute the signature class attribute.
     * @param securityMedium the security medium; <code>null</code> for the one of the user.
     * @param inlineFileData the header data for an instruction message,
     * <code>null</code>, if the <code>OrderData</code> element is intended<br/>
     * (remember that it cannot be present at the same time).
     * @return the header 
     */
    public EbicsHeader2 createOrderRequest(OrderType2 type, OrderId tempOrderId, OrderAttribute attribute, 
            SecurityMediumElement securityMedium, BaseElement inlineFileData) {
        return buildOrderRequest(type, tempOrderId, attribute, securityMedium, inlineFileData, null);
    }
    
    /**
     * Creates a normalized header.
     * @param type the order type
     * @param tempOrderId a temporary order ID used to identify a transaction up to
     * the point where the assignment takes place.
     * @param attribute the signature class attribute.
     * @param securityMedium the security medium; <code>null</code> for the one of the user.
     * @param inlineFileData the header data for an instruction message,
     * <code>null</code>, if the <code>OrderData</code> element is intended<br/>
     * (remember that it cannot be present at the same time).
     * @param nonce an optional preassigned nonce
     * @return the header 
     */
    public EbicsHeader2 buildOrderRequest(OrderType2 type, OrderId tempOrderId, OrderAttribute attribute,
            SecurityMediumElement securityMedium, BaseElement inlineFileData, Nonce nonce) {
        EbicsPartner partner = credentials.getPartner();
        // A null security medium defaults to the signing user's medium.
        if(securityMedium == null) securityMedium = new SecurityMediumElement(user.getSecurityMedium());
        DateTime2 timestamp;
        // HIA, INI and HSA headers carry neither nonce nor timestamp, and any nonce passed in is
        // dropped. All other order types get the given nonce or 16 fresh random bytes, plus the
        // current time.
        if(type.equals(OrderType2.HIA) || type.equals(OrderType2.INI) || type.equals(OrderType2.HSA)) {
            timestamp = null;
            nonce = null;
        } else {
            if(nonce == null) {
                byte[] nonceData = new byte[16];
                synchronized(random) { random.nextBytes(nonceData); }
                nonce = new Nonce(nonceData);
            }
            timestamp = new DateTime2();
        }
        OrderDetails3 orderDetails = new OrderDetails3(type, tempOrderId,
                protocolVersion.compare(EbicsVersion.VERSION_H005) >= 0 ? null: attribute, inlineFileData);
        PartnerIdElement partnerId = new PartnerIdElement(partner.getPartnerID());
        UserIdElement userId = new UserIdElement(user.getUserID());
        // SystemID is set only when the signing user differs from the customer credentials.
        UserIdElement systemId = user == credentials ? null : new UserIdElement(credentials.getUserID());
        
        return new EbicsHeader2(hostId, new EbicsHeader2.StaticHeader(
                nonce,
                timestamp, partnerId, userId, systemId, sessionInfo, orderDetails, securityMedium));
    }
    
    /**
     * Like buildOrderRequest, but it always sets a nonce and timestamp and never a SystemID or
     * order attribute.
     */
    public StaticHeader3 createUploadRequest(SecurityMediumElement securityMedium,
            BtuOrderParams inlineFileData, Nonce nonce) {
        EbicsPartner partner = credentials.getPartner();
        if(securityMedium == null) securityMedium = new SecurityMediumElement(user.getSecurityMedium());
        if(nonce == null) {
            byte[] nonceData = new byte[16];
            synchronized(random) { random.nextBytes(nonceData); }
            nonce = new Nonce(nonceData);
        }
        DateTime2 timestamp = new DateTime2();
        OrderDetails5 orderDetails = new OrderDetails5(inlineFileData);
        PartnerIdElement partnerId = new PartnerIdElement(partner.getPartnerID());
        UserIdElement userId = new UserIdElement(user.getUserID());
        
        return new StaticHeader3(hostId, nonce, timestamp, partnerId, userId, orderDetails, securityMedium);
    }

    PartnerIdElement getPartnerIdentifier() {
        return new PartnerIdElement(credentials.getPartner().getPartnerID());
    }
    
    /**
     * Returns the order ID of the last order.
     */
    public OrderId getLastOrderID() {
        return lastOrderID;        
    }

    UserIdElement getUserIdentifier() {
        return new UserIdElement(user.getUserID());
    }
    
    /**
     * Per-session random source for nonces. Every use synchronizes on it.
     */
    final private SecureRandom random = new SecureRandom();

    /**
     * With a trace file, every byte written is also appended to the file, after a marker with URL
     * and time. If setting up the trace fails, the transport stream is closed before the exception
     * is rethrown.
     */
    private static OutputStream openUploadStream(ChannelStreams transport, URL url, 
            File traceFile) throws IOException {
        OutputStream out = transport.openOutputStream(url);
        if(traceFile != null) {
            FileOutputStream outTraceStream;
            try {
                outTraceStream = new FileOutputStream(traceFile, true);
                out = new YOutputStream(outTraceStream, out);
                outTraceStream.write(("\n****** request " + url + " " + new Date() + "\n").getBytes());
            } catch (IOException e) {
                SystemUtils.close(out);
                throw e;
            }
        }
        return out;
    }

    /**
     * Mirrors openUploadStream for the response, with a marker line before the data read from the
     * transport.
     */
    private static InputStream openDownloadStream(ChannelStreams transport,
            File traceFile) throws IOException {
        InputStream in = transport.openInputStream();
        if(traceFile != null) {
            FileOutputStream outTraceStream;
            try {
                outTraceStream = new FileOutputStream(traceFile, true);
                in = new YInputStream(in, outTraceStream, true, true);
                outTraceStream.write(("\n****** reading response " + new Date() + "\n").getBytes());
            } catch (IOException e) {
                SystemUtils.close(in);
                throw e;
            }
        }
        return in;
    }

    void ensureTraceFile() {
        // Created once per session. If creation fails it stays null and is tried again on the next
        // request.
        if(traceFile == null) traceFile = createTraceFile(logDir);
    }
    
    private static File createTraceFile(File logDir) {
        // A null directory means no tracing. Missing directories are created, and each file gets a
        // unique temporary name with the prefix ebicsClient and the suffix .http.
        if(logDir == null) return null;
        try {
            if(!logDir.exists()) logDir.mkdirs();
            return File.createTempFile("ebicsClient", ".http", logDir); 
        } catch (IOException e) {
            // IO failures are logged as SEVERE and turn off tracing for that call, not the request
            // itself.
            logger.logp(Level.SEVERE, className, "createLogFile", "Cannot log", e);
            return null;       
        }
    }

    void traceSignatureData(DataTransfer dataTransfer) {
        // Only unencrypted transfers are traced, and only when a trace file exists or a
        // StreamInterceptor is active.
        if(dataTransfer == null || dataTransfer.hasEncryptionInfo()) {
            return;
        }
        if(traceFile == null && !StreamInterceptor.isActive()) {
            return;
        }
        try {
            InputStream sig = dataTransfer.getSignatureStream();
            if(sig != null) {
                OutputStream out = null; 
                try {
                    if(traceFile != null) {
                        out = new FileOutputStream(traceFile, true);
                        out.write("\n****** Signature data for next request\n".getBytes());
                    }
                    // The interceptor may wrap or replace the trace stream. A null result means
                    // nothing is copied.
                    out = StreamInterceptor.wrapSecondaryOutputStream(out);
                    if(out != null) {
                        Streams.copy(sig, out);
                        // After a copy both references are set to null, so the finally block
                        // closes them only when the copy was not reached.
                        out = null; sig = null;
                    }
                } finally {
                    SystemUtils.close(out);
                    SystemUtils.close(sig);
                }
            }
        } catch (Exception ignore) {
            // Tracing failures are logged as warnings and never reach the caller.
            logger.log(Level.WARNING, "Could not trace data", ignore);
        }
    }

    SecretKeySpec decryptTransactionKey(DataEncryptionInfo encrInfo) throws IOException, InvalidRequestContentException {
        CryptoContext encr = CryptoContext.forMethod(protocolVersion);
        boolean digestOK = false; 
        // From H005 on, the server's digest is first compared with the digest of the customer's
        // encryption certificate. Otherwise, or on a mismatch, it is compared with the key itself.
        if(protocolVersion.compare(EbicsVersion.VERSION_H005) >= 0) {
            if(credentials.getEncrPubKey() instanceof X509PublicKeyWrapper) {
                X509PublicKeyWrapper pubKey = (X509PublicKeyWrapper) credentials.getEncrPubKey();
                digestOK = encr.verifyReference(encrInfo.getEncryptionPubKeyDigest(), 
                        encr.digestCertificate(pubKey.getCertificateData()));
            } 
        } 
        if(!digestOK && !encr.verifyReference(encrInfo.getEncryptionPubKeyDigest(), credentials.getEncrPubKey())) {
            // A mismatch in both comparisons is only logged unless pedanticDigest is on.
            if(pedanticDigest) throw new IOException("Server uses the wrong encryption digest");
            logger.log(Level.WARNING, "Server uses the wrong encryption digest.");
        }
        try {
            byte[] transactionKey = credentials.decrypt(encrInfo.getTransactionKey().getValue());
            return encr.createKeySpec(transactionKey);
        } catch (Exception e) {
            // Runtime exceptions pass through unchanged; checked ones from decryption or key
            // creation become IOException.
            if(e instanceof RuntimeException) throw (RuntimeException) e;
            IOException io = new IOException("Malformed server response");
            io.initCause(e);
            throw io;             
        }
    }

    private void handleOrderResponse(EbicsHeader2 txHeader, DataTransfer transfer) throws IOException, EbicsException {
        // Ensures the keys and digests are loaded, because encrKeyDigest and authKeyDigest are
        // read directly from the fields afterwards.
        getEncrPublicKey();
        CryptoContext encr = getEncrCryptoContext();
        HashAlgorithm2 auth = getAuthCryptoContext();
        transfer.encryptData(encr, getEncrPublicKey(), encrKeyDigest, null);
        SecurityKeys bankKeyDigests = new SecurityKeys(auth.createReference(authKeyDigest),
                encr.createReference(encrKeyDigest));
        // Both bank key digests are set only when the transaction header element is an
        // EbicsHeader2.StaticHeader.
        BaseElement txh = txHeader.getTransactionHeader().getElement();
        if(txh instanceof EbicsHeader2.StaticHeader) {
            ((EbicsHeader2.StaticHeader) txh).setBankPubKeyDigests(bankKeyDigests);
        }
    }

    private void handleUploadResponse(StaticHeader3 transferHeader, DataTransfer transfer) throws IOException, EbicsException {
        // Same key loading as handleOrderResponse. Only the authentication key digest goes into
        // the upload header.
        getEncrPublicKey();
        CryptoContext encr = getEncrCryptoContext();
        HashAlgorithm2 auth = getAuthCryptoContext();
        transfer.encryptData(encr, getEncrPublicKey(), encrKeyDigest, null);
        transferHeader.setBankPubKeyDigests(auth.createReference(authKeyDigest));
    }
    
    /**
     * Signs the given data with the user's credentials and adds the signature to the document.
     */
    protected void addSignatureFromUser(SignatureDataDocument document, UserCredentials2 credentials,
            byte[] nonce, String transationKeyParam, Date timestamp, String promptAnswer) {
        // Signing happens first, so the signature is computed even when the A004 check below then
        // throws.
        byte[] signature = credentials.sign(nonce, transationKeyParam, timestamp, promptAnswer);
        // A004 signatures use the SignatureFile form only below H005. From H005 on they are
        // rejected while sanityCheck is on, which is the default; with it switched off they go
        // into the OrderSignatureDataElement form like every other version.
        if(credentials.getSignatureVersion().equals(SignatureVersion.VERSION_A004)) {
            if(protocolVersion.compare(EbicsVersion.VERSION_H005) < 0) {
                SignatureFile file = new SignatureFile(
                        new PartnerIdElement(credentials.getPartnerID()),
                        signature);
                document.getSignatures().add(file);
            } else {
                if(sanityCheck) {
                    throw new IllegalArgumentException("A004 not allowed in protocol version " + protocolVersion);                    
                } 
                // Sign anyway
                OrderSignatureDataElement info = new OrderSignatureDataElement(
                        credentials.getSignatureVersion(),
                        new BinaryElement(signature),
                        new PartnerIdElement(credentials.getPartnerID()),
                        new UserIdElement(credentials.getUserID()));                
                document.getSignatures().add(info);
            }
        } else {
            OrderSignatureDataElement info = new OrderSignatureDataElement(
                    credentials.getSignatureVersion(),
                    new BinaryElement(signature),
                    new PartnerIdElement(credentials.getPartnerID()),
                    new UserIdElement(credentials.getUserID()));
            document.getSignatures().add(info);
        }
    }

    /**
     * Adds a user signature specified by its components.
     */
    protected void addSignatureFromData(SignatureDataDocument document, UserCredentials credentials) {
        // Uses the same placement rules as addSignatureFromUser, but with a signature already
        // carried by the UserCredentials instead of signing here.
        if(credentials.getVersion().equals(SignatureVersion.VERSION_A004)) {
            if(protocolVersion.compare(EbicsVersion.VERSION_H005) < 0) {
                SignatureFile file = new SignatureFile(credentials.getPartnerId(),
                        credentials.getSignature());
                document.getSignatures().add(file);
            } else {
                if(sanityCheck) {
                    throw new IllegalArgumentException("A004 not allowed in protocol version " + protocolVersion);                    
                } 
                // Sign anyway
                OrderSignatureDataElement info = new OrderSignatureDataElement(credentials.getVersion(),
                        new BinaryElement(credentials.getSignature()), 
                        credentials.getPartnerId(), credentials.getUserId());                
                document.getSignatures().add(info);
            }
        } else {
            OrderSignatureDataElement info = new OrderSignatureDataElement(credentials.getVersion(),
                    new BinaryElement(credentials.getSignature()), 
                    credentials.getPartnerId(), credentials.getUserId());
            document.getSignatures().add(info);
        }
    }

    
}
