/*
 * Runs segmented, encrypted upload and download transactions over an EbicsSession. An upload call
 * builds signatures and optional prevalidation data, sends the initialisation request and returns
 * an EncryptedChunkStream; a download call sends the initialisation request, handles the first
 * segment and returns an OrderDataTarget. Either way the caller then calls nextChunk until it
 * returns false, which sends or fetches the remaining segments and, for downloads, finishes with a
 * receipt request. The transaction id kept in the target's digest field links these calls, and a
 * null digest marks the transaction as ended. From protocol H005 on, classic order types are
 * translated to BTU uploads or BTD downloads through the BtfFormatter. Prevalidation settings come
 * from a static system-property flag and a static registry of Prevalidator classes keyed by order
 * type, which every instance shares.
 */
package de.garvovio.ebics;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.io.ByteArrayContentFactory;
import de.garvovio.io.ContentFactory;
import de.garvovio.io.IteratingFileInputStream;
import de.garvovio.util.HexTool;
import de.garvovio.util.LogUtils;
import de.garvovio.util.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.InflaterInputStream;

import javax.crypto.spec.SecretKeySpec;

import org.xml.sax.SAXException;

/**
 * This class provides the basic ebics upload and download commands.
 */
public class FileTransfer {

    private static final String CLASSNAME = FileTransfer.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASSNAME);

    /**
     * One shared default translator; every instance uses it until setBTFTranslator replaces it for
     * that instance.
     */
    private static final BtfFormatter BTF_TRANSLATOR = new BtfFormatter();

    /**
     * Source of every request, crypto context, key digest and user; it is used by all upload and
     * download steps.
     */
    protected final EbicsSession session;
    /**
     * Download segments are written here as part files whose names include the transaction id; it
     * defaults to java.io.tmpdir.
     */
    private File workDir;

    /**
     * When set, this Prevalidator is used for every upload of this instance, taking precedence
     * over the SUPPLIERS registry.
     */
    private Prevalidator prevalidationSupplier;
    /**
     * Copied from PREVALIDATION at construction and consulted only by the upload path.
     */
    private boolean usePrevalidation;
    /**
     * Static registry shared by all instances, keyed by the order type's string value; a later put
     * for the same value replaces the earlier class, and a new instance of the class is made for
     * each upload.
     */
    private static final HashMap<String, Class<? extends Prevalidator>> SUPPLIERS = new HashMap<String, Class<? extends Prevalidator>>();
    /**
     * Boolean.getBoolean yields true only when the system property equals "true", ignoring case;
     * it is read once when the class loads.
     */
    private static boolean PREVALIDATION = Boolean.getBoolean("de.garvovio.ebics.client.FileTransfer.prevalidation");

    protected BtfFormatter btfTranslator = BTF_TRANSLATOR;

    public FileTransfer(EbicsSession session) {
        this.session = session;
        this.workDir = new File(System.getProperty("java.io.tmpdir"));
        // The global flag is copied here, so setGlobalPrevalidation affects only instances created
        // afterwards.
        this.usePrevalidation = PREVALIDATION;
    }

    public void setWorkDir(File workDir) {
        this.workDir = workDir;
    }

    public void setBTFTranslator(BtfFormatter ta) {
        // Null is rejected because the upload and download mapping calls dereference btfTranslator
        // without a check.
        if (ta == null) {
            throw new NullPointerException();
        }
        this.btfTranslator = ta;
    }

    public boolean isUsePrevalidation() {
        return usePrevalidation;
    }

    /**
     * Get the underlying session.
     * 
     * @return The session passed to the constructor.
     */
    public EbicsSession getSession() {
        return session;
    }

    /**
     * Determine the prevalidation setting automatically from the bank's capabilities.
     * @throws IOException 
     * @throws EbicsException 
     * @see #setUsePrevalidation(boolean)
     * @see #isUsePrevalidation()
     */
    public void setUsePrevalidation()
        throws IOException, EbicsException {
        // The preValidation flag from the protocol parameters of the session's bank parameters
        // replaces any earlier setting, including one made through setPrevalidationSupplier.
        HpdResponseOrderData futHpb = session.fetchBankParameters();
        usePrevalidation = futHpb.getProtocolParams().isPreValidation();
    }

    /**
     * Enable or disable prevalidation of uploaded data.
     * This setting affects only uploads.
     * For automatic setting, you can use {@link #setUsePrevalidation()}.
     * @param usePrevalidation
     * @see #setUsePrevalidation()
     * @see #isUsePrevalidation()
     */
    public void setUsePrevalidation(boolean usePrevalidation) {
        this.usePrevalidation = usePrevalidation;
    }

    public void setPrevalidationSupplier(Prevalidator prevalidationSupplier) {
        // Passing null also switches prevalidation off for this instance, even when the global
        // flag is on.
        this.prevalidationSupplier = prevalidationSupplier;
        this.usePrevalidation = (prevalidationSupplier != null);
    }

    public static void addPrevalidationSupplier(OrderType2 orderType, Class<? extends Prevalidator> supplierClass) {
        // Takes effect for every instance, since SUPPLIERS is static and is looked up again on
        // each upload.
        SUPPLIERS.put(orderType.getValue(), supplierClass);
    }

    public static void setGlobalPrevalidation(boolean yes) {
        // Changes only the default copied by later constructors; existing instances keep their own
        // flag.
        PREVALIDATION = yes;
    }

    /**
     * Send the contents of an in-memory array to the bank.
     *
     * @param data
     *        The data to be transfered.
     * @param orderType
     *        The ebics order type.
     * @param users
     *        The user (credentials) whose keys should be used for signing.
     * @param signed
     *        Signature flag.
     *
     * @return The OrderID assigned by the bank (if any).
     *
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (i.e. malformed request or server, no connectivity)
     *         error condition.
     */
    public OrderId sendFile(byte[] data, OrderType2 orderType,
                            UserCredentials[] users, boolean signed)
        throws IOException, EbicsException {
        // The array is wrapped as content, and "memory" is sent as the external name.
        ByteArrayContentFactory contentFactory = new ByteArrayContentFactory(data);
        // No order id is passed, so any id the bank assigns is recorded on the returned stream
        // during initialisation.
        EncryptedChunkStream os =
            sendFile(
                     contentFactory,
                     "memory",
                     orderType, null, users,
                     signed);
        // Each call sends one segment; the loop ends when nextChunk reports that no segments
        // remain.
        while (nextChunk(os)) {
            continue;
        }
        return os.getResponse();
    }

    /**
     * Lower-level send function which gives full control over the protocol.
     *
     * @param is
     *        The data to be transmitted.
     * @param length
     *        The number of bytes to be transmitted.
     * @param orderType
     *        The ebics order type.
     * @param orderID
     *        The desired order ID. This parameter is optional
     *        and can be left <code>null</code>.
     * @param users
     *        The user data whose signatures are added to the order.
     * @param signed
     *        Signature flag.
     * @param auth
     *        Authorisation data for initial order prevalidation.
     * @return
     *        This contains a stream to send the segment data and may contain
     *        an order ID assigned by the server
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (e.g. communication to the server 
     *         cannot be established) error condition.
     */
    @Deprecated
    public EncryptedChunkStream sendFile(InputStream is,
                                         long length, OrderType2 orderType, OrderId orderID,
                                         UserCredentials[] users, boolean signed,
                                         AuthorisationData auth)
        throws IOException, EbicsException {
        // Always uses StandardOrderParams with a null date range; no BTU translation happens on
        // this path.
        return sendFileIntern(is, length,
                              orderType, orderID, users, signed, auth, new StandardOrderParams(null));
    }

    @Deprecated
    protected EncryptedChunkStream sendFileIntern(InputStream contentStream,
                                                  long fileSize, OrderType2 orderType,
                                                  OrderId orderID,
                                                  UserCredentials[] users, boolean signed,
                                                  AuthorisationData auth, BaseElement orderParams)
        throws IOException, EbicsException {
        // In this path the signatures come from prepared UserCredentials data. No data digest or
        // additional info is sent, and a BankDataRequest propagates without a key reload.
        orderID = session.resolveOrderID(orderType, orderID);

        // The same context encrypts the transaction key below and is handed to the chunk stream.
        CryptoContext encrContext = session.getEncrCryptoContext();

        // This stream is built from the raw stream and its stated length, with no prevalidation
        // output and no users.
        EncryptedChunkStream encrChunkStream
            = new EncryptedChunkStream(encrContext,
                                       contentStream, fileSize, orderID, null, null);

        // The flag lets the finally block close the chunk stream only when the method exits by an
        // exception; on success the caller owns the stream.
        boolean success = false;
        try {
            // A signed order is sent with DZHNN and an unsigned one with OZHNN.
            OrderAttribute orderAttribute = signed
                ? OrderAttribute.DZHNN : OrderAttribute.OZHNN;
            EbicsHeader2 hd
                = session.createOrderRequest(
                                             orderType, orderID,
                                             orderAttribute,
                                             new SecurityMediumElement(
                                                                       session.user.getSecurityMedium()),
                                             orderParams);

            // Initialisation requests carry no segment progress, hence the null.
            RequestHeader2 hr = new RequestHeader2(
                                                   hd, new MutableHeader(
                                                                         TransactionPhase.INITIALISATION,
                                                                         null));

            SignatureDataDocument signatureData
                = new SignatureDataDocument(session.getProtocolVersion2());
            // Signatures come from each credential's prepared data; an empty users array leaves
            // the signature document empty.
            for (UserCredentials user : users) {
                session.addSignatureFromData(signatureData, user);
            }

            DataTransfer dt = new DataTransfer();
            dt.setSignatureData(signatureData);
            EbicsHeader2.StaticHeader sobd = hd.requireStaticHeader();
            // The segment count computed by the chunk stream is announced in the static header so
            // the server knows how many transfer requests follow.
            sobd.setNumSegments(
                             new Sequence(encrChunkStream.segmentCount));

            session.traceSignatureData(dt);
            // The signature data is encrypted with the bank's encryption public key and digest
            // together with the chunk stream's secretKey.
            dt.encryptData(encrContext,
                           session.getEncrPublicKey(),
                           session.encrKeyDigest, encrChunkStream.secretKey);

            // The caller's AuthorisationData travels in the same data section as the encrypted
            // signatures.
            TransferResponse tr = new TransferResponse(
                                                       new TransferResponse.DataSection(auth, dt));

            EbicsRequest req = new EbicsRequest(session.getProtocolVersion2(), hr, tr);

            EbicsResponse res = session.executeRequestUnchecked(req);
            // The transaction id is stored in the stream's digest field; nextChunk treats a null
            // digest as finished, so without this step the stream would send nothing.
            encrChunkStream.digest = res.getHeader().getStaticHeader().getTransactionId();
            // An order id is read from the response only when the caller supplied none.
            if (orderID == null) {
                encrChunkStream.setResponse(res.getHeader().getMutableHeader().
                                            getOrderId());
            }
            success = true;
            return encrChunkStream;
        } finally {
            // Exceptions from closing are swallowed so the original failure reaches the caller.
            if(!success) {
                try {
                    encrChunkStream.closeStreams();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Send the contents of an external file to the bank.
     *
     * @param contentFactory
     *        Creates the stream containing the data to be transferred.
     * @param externalName
     *        The optional external file name.
     * @param orderType
     *        The ebics order type.
     * @param orderID
     *        The desired order ID. This parameter is optional
     *        and can be left <code>null</code>.
     * @param users
     *        The user (credentials) whose keys should be used for signing.
     * @param signed
     *        Signature flag.
     *
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (e.g. communication to the server 
     *         cannot be established) error condition.
     */
    public EncryptedChunkStream sendFile(ContentFactory contentFactory, String externalName,
                                         OrderType2 orderType,
                                         OrderId orderID,
                                         UserCredentials2[] users, boolean signed)
        throws IOException, EbicsException {
        // Chains with null order parameters, which the next overload replaces with
        // StandardOrderParams.
        return sendFile(contentFactory, externalName, orderType, orderID, users, signed, null);
    }

    public EncryptedChunkStream sendFile(ContentFactory contentFactory, String externalName,
                                         OrderType2 orderType,
                                         OrderId orderID,
                                         UserCredentials2[] users, boolean signed,
                                         BaseElement orderParams)
        throws IOException, EbicsException {
        // Chains with no additional order info.
        return sendFile(contentFactory, externalName, orderType, orderID, users, signed,
                        orderParams, null);
    }

    public EncryptedChunkStream sendFile(ContentFactory contentFactory, String externalName,
                                         OrderType2 orderType,
                                         OrderId orderID,
                                         UserCredentials2[] users, boolean signed,
                                         BaseElement orderParams, String addInfo)
        throws IOException, EbicsException {
        // From H005 on, any order type outside OTHER_ORDER_TYPES is translated into a BTU upload
        // whose service parameters come from the translator.
        if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) >= 0
            && !OrderType2.OTHER_ORDER_TYPES.contains(orderType)) {
            ServiceEntry sd = btfTranslator.getSecondaryMessage(orderType);
            if (sd != null) {
                BtuOrderParams btuParams = new BtuOrderParams(sd);
                if (externalName != null) {
                    // The external name, when present, becomes the BTU file name.
                    btuParams.setFileName(new BoundedString(externalName));
                }
                // Only an unsigned upload gets an EdsRequest with requestEDS TRUE.
                if (!signed) {
                    EdsRequest eds = new EdsRequest();
                    eds.setRequestEDS(BooleanValue.TRUE);
                    btuParams.setSignatureFlag(eds);
                }
                // In this branch the caller's orderID and orderParams are not used; the BTU order
                // type, a null order id and the BTU params are sent instead.
                return sendFileIntern(contentFactory, externalName,
                                      new OrderType2("BTU"), null,
                                      users, signed, btuParams, addInfo);
            } else if (EbicsSession.sanityCheck) {
                throw new IllegalArgumentException(
                                                   "Unknown mapping for order type " + orderType);
            }
        }
        // A missing parameter set is replaced by StandardOrderParams with no date range.
        if (orderParams == null) {
            orderParams = new StandardOrderParams(null);
        }
        return sendFileIntern(contentFactory, externalName,
                              orderType, orderID,
                              users, signed, orderParams, addInfo);
    }

    /**
     * Send an external file through the EBICS file format 
     * {@link OrderType2#BTU}.
     *
     * @param contentFactory
     *        Creates the stream containing the data to be transferred.
     * @param externalName
     *        The optional external file name.
     * @param serviceElement
     *        Contains the ebics file format parameters.
     * @param users
     *        The user (credentials) whose keys should be used for signing.
     * @param signed
     *        Signature flag.
     *
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (e.g. communication to the server 
     *         cannot be established) error condition.
     */
    public EncryptedChunkStream sendFile30(ContentFactory contentFactory, 
                             String externalName, ServiceEntry serviceElement,
                             UserCredentials2[] users, boolean signed,
                             String addInfo)
        throws IOException, EbicsException {
        // Before H005 the service element is mapped back to a classic order type and sent with
        // standard parameters.
        if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
            OrderType2 orderType = btfTranslator.getSecondaryType(serviceElement);
            if (orderType == null) {
                // The message includes the service element serialised as XML.
                throw new IllegalArgumentException("Unknonw mapping for "
                        + new String(XmlWriter.toBytesWithName("RestrictedServiceType", serviceElement)));
            }
            return sendFileIntern(contentFactory, externalName,
                                  orderType, null,
                                  users, signed, new StandardOrderParams(null), addInfo);
        }
        // From H005 on, the service element is sent directly as BTU parameters.
        BtuOrderParams btuParams = new BtuOrderParams(serviceElement);
        if (externalName != null) {
            btuParams.setFileName(new BoundedString(externalName));
        }
        // Both branches set an EdsRequest; only the unsigned one sets requestEDS TRUE. Because a
        // signature flag is always set, the next overload passes signed as false to
        // sendFileIntern.
        if (!signed) {
            EdsRequest eds = new EdsRequest();
            eds.setRequestEDS(BooleanValue.TRUE);
            btuParams.setSignatureFlag(eds);
        } else {
            EdsRequest eds = new EdsRequest();
            btuParams.setSignatureFlag(eds);
        }
        return sendFile30(contentFactory, btuParams,
                          users, addInfo);
    }

    /**
     * Create and send a BTU request.
     * 
     * @throws IOException 
     * @throws EbicsException 
     */
    public EncryptedChunkStream sendFile30(ContentFactory cf,
                                           BtuOrderParams btuParams,
                                           UserCredentials2[] users,
                                           String addInfo) 
        throws IOException, EbicsException {
        // With sanityCheck on, BTU is refused below H005; with it off the request is built anyway.
        if (EbicsSession.sanityCheck
            && session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
            throw new IllegalStateException(
                                            "BTF not available in " + session.getProtocolVersion2());
        }
        // The file name, or an empty string when absent, serves as the external name in the
        // signatures, and signed is true only when the params hold no signature flag.
        return sendFileIntern(cf, 
                              btuParams.getFileName() != null
                              ? btuParams.getFileName().getValue() : "",
                              OrderType2.BTU, null,
                              users, btuParams.getSignatureFlag() == null,
                              btuParams, addInfo);
    }


    /**
     * Main upload routine: selects prevalidation, builds the chunk stream and signatures, and
     * sends the initialisation request, retrying once after a key reload.
     */
    protected EncryptedChunkStream sendFileIntern(ContentFactory contentFactory, String externalName,
                                                  OrderType2 orderType,
                                                  OrderId orderID,
                                                  UserCredentials2[] users, boolean signed,
                                                  BaseElement orderParams, String addInfo)
        throws IOException, EbicsException {
        orderID = session.resolveOrderID(orderType, orderID);

        // Without explicit users, only the session's own user signs.
        if (users == null) {
            users = new UserCredentials2[] { session.user };
        }

        Prevalidator settings = null;
        PrevalidationStream prevalidationOutput = null;
        // The instance supplier wins; otherwise a class registered for this order type is
        // instantiated. With no class found, no prevalidation stream exists, but an
        // AuthorisationData with digests is still sent below.
        if (usePrevalidation) {
            if (prevalidationSupplier != null) {
                settings = prevalidationSupplier;
                // The PrevalidationStream constructor calls reset, so a supplier reused across
                // uploads starts each upload cleared.
                prevalidationOutput = new PrevalidationStream(settings);
            } else {
                Class<? extends Prevalidator> psClass = SUPPLIERS.get(orderType.getValue());
                if (psClass != null) {
                    LOGGER.fine("Using supplier " + psClass.getName());
                    try {
                        // The class needs a public no-argument constructor; any failure here is
                        // rethrown as an unchecked RuntimeException.
                        settings = psClass.newInstance();
                        prevalidationOutput = new PrevalidationStream(settings);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    LOGGER.fine("No supplier for order type '" + orderType + "'");
                }
            }
        }

        CryptoContext encrContext = session.getEncrCryptoContext();

        // Besides encrypting segments, this stream supplies the sha1Digest and sha256Digest read
        // right after construction, and it receives the prevalidation output.
        EncryptedChunkStream encrChunkStream
            = new EncryptedChunkStream(encrContext,
                                       contentFactory, orderID, prevalidationOutput,
                                       users);

        // One timestamp is shared by all signatures of this order.
        Date now = new Date();
        SignatureDataDocument sigData1
            = new SignatureDataDocument(session.getProtocolVersion2());
        for (int i = 0; i < users.length; i++) {
            UserCredentials2 user = users[i];
            // A004 signers sign the SHA-1 digest, and any other signature version signs the
            // SHA-256 digest.
            byte[] dataDigest
                = (user.getSignatureVersion().equals(SignatureVersion.VERSION_A004))
                ? encrChunkStream.sha1Digest : encrChunkStream.sha256Digest;
            session.addSignatureFromUser(sigData1, user, dataDigest, externalName,
                                         now, orderType.getValue());
        }

        AuthorisationData auth = null;
        if (usePrevalidation) {
            // The prevalidator's result is used when there is one; otherwise an empty
            // AuthorisationData is created so the digests can still be attached.
            if (prevalidationOutput != null) {
                auth = prevalidationOutput.supplier.getResult();
            }
            if (auth == null) {
                auth = new AuthorisationData();
            }
            // Adds one data digest per distinct signature version, indexed in the BitSet by
            // version number; for example users with versions 5, 5 and 6 yield two SHA-256
            // entries, for 5 and 6, while version 4 yields a SHA-1 entry.
            BitSet sigVersionsSeen = new BitSet();
            for (int i = 0; i < users.length; i++) {
                UserCredentials2 user = users[i];
                SignatureVersion sigVersion = user.getSignatureVersion();
                if (!sigVersionsSeen.get(sigVersion.getNumber())) {
                    byte[] digest;
                    switch (sigVersion.getNumber()) {
                    case 4:
                        digest = encrChunkStream.sha1Digest;
                        break;
                    default:
                        digest = encrChunkStream.sha256Digest;
                        break;
                    }
                    SignatureInfo sigInfo = new SignatureInfo(digest,
                                                              sigVersion);
                    auth.getDataDigests().add(sigInfo);
                    sigVersionsSeen.set(sigVersion.getNumber());
                }
            }
        }

        boolean success = false;
        try {
            // The same signature document is reused if the request is repeated after a key reload.
            final SignatureDataDocument sigData = sigData1;
            // Limits the key-reload retry to one: a second BankDataRequest is rethrown.
            boolean repeat = false;
            // The loop body repeats only through the continue after a successful key reload; every
            // other path returns or throws.
            do {
                OrderAttribute orderAttribute = signed
                    ? OrderAttribute.DZHNN : OrderAttribute.OZHNN;
                // Header and data transfer are rebuilt on each pass, so a retry encrypts with
                // whatever getEncrPublicKey returns after the reload.
                EbicsHeader2 hd
                    = session.createOrderRequest(
                                                 orderType, orderID,
                                                 orderAttribute,
                                                 new SecurityMediumElement(
                                                                           session.user.getSecurityMedium()),
                                                 orderParams);

                RequestHeader2 hr = new RequestHeader2(
                                                       hd, new MutableHeader(
                                                                             TransactionPhase.INITIALISATION,
                                                                             null));

                DataTransfer dt = new DataTransfer();

                // From H005 on, the SHA-256 data digest is tagged with the first user's signature
                // version, so users must not be empty here.
                if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) >= 0) {
                    dt.setDataDigest(new SignatureInfo(
                                                       encrChunkStream.sha256Digest,
                                                       users[0].getSignatureVersion()));
                    if (addInfo != null) {
                        // Truncation happens only with sanityCheck on; for example a 300-character
                        // text keeps its first 255 characters, while with the check off the full
                        // text is sent.
                        if (addInfo.length() > 255 && EbicsSession.sanityCheck) {
                            addInfo = addInfo.substring(0, 255);
                        }
                        dt.setAdditionalOrderInfo(new LongText(addInfo));
                    }
                }

                dt.setSignatureData(sigData);
                EbicsHeader2.StaticHeader sobd = hd.requireStaticHeader();
                // The segment count is announced again because the header is rebuilt on each pass.
                sobd.setNumSegments(
                                 new Sequence(encrChunkStream.segmentCount));

                session.traceSignatureData(dt);
                dt.encryptData(encrContext,
                               session.getEncrPublicKey(),
                               session.encrKeyDigest, encrChunkStream.secretKey);

                // The auth data is present only when prevalidation is on; otherwise the section
                // carries null for it.
                TransferResponse tr = new TransferResponse(
                                                           new TransferResponse.DataSection(auth, dt));

                EbicsRequest req = new EbicsRequest(session.getProtocolVersion2(), hr, tr);

                EbicsResponse res;
                try {
                    res = session.executeRequestUnchecked(req);
                } catch (BankDataRequest keyUpdateRequired) {
                    if (repeat) {
                        throw keyUpdateRequired;
                    }
                    repeat = true;
                    LOGGER.info("Got BankPubKeyUpdateRequiredException");
                    try {
                        session.loadKeys(false);
                        continue;
                    } catch (IOException reqExc) {
                        // If reloading fails below H005, the reload error is logged at FINEST and
                        // the original BankDataRequest is rethrown; from H005 on, the reload error
                        // itself is thrown.
                        if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
                            LogUtils.logp(LOGGER, Level.FINEST, CLASSNAME, "sendFileIntern",
                                          "automatic HPB for EBICS-2.x failed", reqExc);
                            throw keyUpdateRequired;
                        }
                        throw reqExc;
                    } catch (EbicsException reqExc) {
                        if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
                            LogUtils.logp(LOGGER, Level.FINEST, CLASSNAME, "sendFileIntern",
                                          "automatic HPB for EBICS-2.x failed", reqExc);
                            throw keyUpdateRequired;
                        }
                        throw reqExc;
                    }
                }
                // Storing the transaction id makes the stream ready for nextChunk; an order id is
                // read only when none was supplied.
                encrChunkStream.digest = res.getHeader().getStaticHeader().getTransactionId();
                if (orderID == null) {
                    encrChunkStream.setResponse(res.getHeader().getMutableHeader().
                                                getOrderId());
                }
                success = true;
                return encrChunkStream;
            
            } while (true);
        } finally {
            // Streams are closed only on failure, with secondary exceptions ignored.
            if(!success) {
                try {
                    encrChunkStream.closeStreams();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Fetch data from the server and place online to output stream.
     * Prevalidation is not supported when downloading data.
     *
     * @param orderType
     * @param start
     * @param end
     * @param os
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (e.g. communication to the server 
     *         cannot be established) error condition.
     */
    public void fetchFile(OrderType2 orderType,
                              YYMMDD start, YYMMDD end,
                              OutputStream os)
        throws IOException, EbicsException {
        // This overload drives the whole download, including the receipt phase, before returning.
        OrderDataTarget target = fetchFile25(orderType, start, end, os);
        while (nextChunk(target)) {
            continue;
        }
    }

    /**
     * The destination is passed on untyped; callers in this class pass either an OutputStream or a
     * File.
     */
    private OrderDataTarget fetchFile25(OrderType2 orderType, YYMMDD start,                                      
                                        YYMMDD end, Object param)
        throws IOException, EbicsException {
        DateRange transferRange;
        // A date range is sent only when both ends are given; if either is null, no range is used.
        if (start == null || end == null) {
            transferRange = null;
        } else {
            XmlDateValue ds = new XmlDateValue(start);
            XmlDateValue dt = new XmlDateValue(end);
            transferRange = new DateRange(ds, dt);
        }
        BaseElement orderParams = null;
        // From H005 on, order types outside ACTIVE_ORDER_TYPES are translated into BTD with
        // service parameters from the translator, and the date range moves into the BTD params.
        if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) >= 0) {
            if (!OrderType2.ACTIVE_ORDER_TYPES.contains(orderType)) {
                ServiceEntry sd = btfTranslator.getPrimaryMessage(orderType);
                if (sd != null) {
                    orderType = OrderType2.BTD;
                    BtdOrderParams btdParams = new BtdOrderParams(sd);
                    btdParams.setDateRange(transferRange);
                    orderParams = btdParams;
                } else if (EbicsSession.sanityCheck) {
                    throw new IllegalArgumentException(
                                                       "No mapping for " + orderType);
                }
            }
        }
        if (orderParams == null) {
            orderParams = new StandardOrderParams(transferRange);
        }
        return fetchFileIntern(orderType, orderParams, param);
    }
    
    /**
     * Fetch data from the server and place online to output stream,
     * referencing the data via an <code>OrderDataTarget</code> object.
     *
     * @param orderType
     * @param start
     * @param end
     * @param os
     * @return
     *         The target whose remaining segments are fetched with
     *         {@link #nextChunk(SegmentedData) nextChunk}.
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (e.g. communication to the server 
     *         cannot be established) error condition.
     */
    public OrderDataTarget fetchIterating(OrderType2 orderType,
                                        YYMMDD start, YYMMDD end,
                                        OutputStream os)
        throws IOException, EbicsException {
        // Returns after the initialisation step; the caller fetches the remaining segments with
        // nextChunk.
        return fetchFile25(orderType, start, end, os);
    }

    /**
     * Fetch data from the server and place it into a file.
     * Prevalidation is not supported when downloading data.
     *
     * @param orderType
     * @param start
     * @param end
     * @param dest
     * @return
     *         The target whose remaining segments are fetched with
     *         {@link #nextChunk(SegmentedData) nextChunk}.
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (e.g. communication to the server 
     *         cannot be established) error condition.
     */
    public OrderDataTarget fetchFile(OrderType2 orderType,
                                     YYMMDD start, YYMMDD end,
                                     File dest)
        throws IOException, EbicsException {
        return fetchFile25(orderType, start, end, dest);
    }

    /**
     * Fetch data from the server and place online to output stream.
     * Prevalidation is not supported when downloading data.
     *
     * @param serviceElement
     * @param start
     * @param end
     * @param os
     * @return
     *         The target whose remaining segments are fetched with
     *         {@link #nextChunk(SegmentedData) nextChunk}.
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (e.g. communication to the server 
     *         cannot be established) error condition.
     */
    public OrderDataTarget fetchFile30(ServiceEntry serviceElement, 
                                       YYMMDD start, YYMMDD end,
                                       OutputStream os)
        throws IOException, EbicsException {
        // Both ends must be non-null for a date range to be sent.
        DateRange transferRange;
        if (start == null || end == null) {
            transferRange = null;
        } else {
            XmlDateValue ds = new XmlDateValue(start);
            XmlDateValue dt = new XmlDateValue(end);
            transferRange = new DateRange(ds, dt);
        }
        // Below H005 the service element is mapped to a classic order type, which is fetched with
        // standard parameters.
        if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
            OrderType2 orderType = btfTranslator.getPrimaryType(serviceElement);
            if (orderType == null) {
                throw new IllegalArgumentException(
                                                   "Unknown mapping for "
                                                   + new String(XmlWriter.toBytesWithName("Service", serviceElement)));
            }
            return fetchFileIntern(orderType, new StandardOrderParams(transferRange), os);
        }

        // From H005 on, the service element is sent directly as BTD parameters carrying the date
        // range.
        BtdOrderParams params = new BtdOrderParams(serviceElement);
        params.setDateRange(transferRange);
        return fetchFileIntern(OrderType2.BTD, params, os);
    }

    /**
     * Fetch data from the server and place it into a file.
     * Prevalidation is not supported when downloading data.
     *
     * @param serviceElement
     * @param start
     * @param end
     * @param destFile
     * @return
     *         The target whose remaining segments are fetched with
     *         {@link #nextChunk(SegmentedData) nextChunk}.
     * @throws IOException
     *         On any i/o error.
     * @throws EbicsException
     *         On any application-level (e.g. communication to the server 
     *         cannot be established) error condition.
     */
    public OrderDataTarget fetchFile30(ServiceEntry serviceElement, 
                                       YYMMDD start, YYMMDD end,
                                       File destFile)
        throws IOException, EbicsException {
        DateRange transferRange;
        if (start == null || end == null) {
            transferRange = null;
        } else {
            XmlDateValue ds = new XmlDateValue(start);
            XmlDateValue dt = new XmlDateValue(end);
            transferRange = new DateRange(ds, dt);
        }
        // Same mapping as the OutputStream overload, but the error message serialises the element
        // without an explicit element name.
        if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
            OrderType2 orderType = btfTranslator.getPrimaryType(serviceElement);
            if (orderType == null) {
                throw new IllegalArgumentException(
                                                   "Unknown mapping for "
                                                   + new String(XmlWriter.toBytes(serviceElement)));
            }
            return fetchFileIntern(orderType, new StandardOrderParams(transferRange),
                                   destFile);
        }

        BtdOrderParams params = new BtdOrderParams(serviceElement);
        params.setDateRange(transferRange);
        return fetchFileIntern(OrderType2.BTD, params, destFile);
    }

    /**
     * Create and send a FetchRequest with <code>BtdOrderParams</code>.
     * 
     * @param btdParams
     * @param os
     * @throws IOException 
     * @throws EbicsException 
     */
    public OrderDataTarget fetch30(BtdOrderParams btdParams, OutputStream os)
        throws IOException, EbicsException {
        return fetch30Intern(btdParams, os);
    }

    public OrderDataTarget fetch30(BtdOrderParams btdParams, File destFile)
        throws IOException, EbicsException {
        return fetch30Intern(btdParams, destFile);
    }

    private OrderDataTarget fetch30Intern(BtdOrderParams btdParams,
                                          Object destTarget)
        throws IOException, EbicsException {
        // With sanityCheck on, BTD is refused below H005.
        if (EbicsSession.sanityCheck
            && session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
            throw new IllegalStateException(
                                            "BTF not available in " + session.getProtocolVersion2());
        }
        return fetchFileIntern(OrderType2.BTD, btdParams, destTarget);
    }
        
    /**
     * Sends the download initialisation request, retrying once after a key reload, and handles the
     * first segment: it is decoded and written at once when it is also the last, otherwise it is
     * stored as part file 1.
     */
    protected OrderDataTarget fetchFileIntern(OrderType2 orderType,
                                              BaseElement orderParams,
                                              Object destTarget)
        throws IOException, EbicsException {
        session.getEncrPublicKey();
        boolean repeat = false;
        do {
            // Downloads always use DZHNN and leave the order id to the server.
            EbicsHeader2 hd
                = session.createOrderRequest(
                                             orderType, null,
                                             OrderAttribute.DZHNN,
                                             new SecurityMediumElement(
                                                                       session.user.getSecurityMedium()),
                                             orderParams);

            EbicsHeader2.StaticHeader sobd = hd.requireStaticHeader();
            // The request names the bank keys by the digests of the session's authentication and
            // encryption keys.
            sobd.setBankPubKeyDigests(
                                 new SecurityKeys(
                                                  session.getAuthCryptoContext().createReference(
                                                                                               session.authKeyDigest),
                                                  session.getEncrCryptoContext().createReference(
                                                                                                 session.encrKeyDigest)));

            RequestHeader2 hr = new RequestHeader2(
                                                   hd, new MutableHeader(
                                                                         TransactionPhase.INITIALISATION,
                                                                         null));

            // An empty body, since an initialisation request for a download carries no data.
            TransferResponse tr = new TransferResponse();
            EbicsRequest req = new EbicsRequest(session.getProtocolVersion2(), hr, tr);

            EbicsResponse res;
            try {
                res = session.executeRequest(req);
            } catch (BankDataRequest keyUpdateRequired) {
                if (repeat) {
                    throw keyUpdateRequired;
                }
                repeat = true;
                LOGGER.info("Got BankPubKeyUpdateRequiredException");
                try {
                    session.loadKeys(false);
                    continue;
                } catch (IOException reqExc) {
                    if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
                        LogUtils.logp(LOGGER, Level.FINEST, CLASSNAME, "sendFileIntern",
                                      "automatic HPB for EBICS-2.x failed", reqExc);
                        throw keyUpdateRequired;
                    }
                    throw reqExc;
                } catch (EbicsException reqExc) {
                    if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
                        LogUtils.logp(LOGGER, Level.FINEST, CLASSNAME, "sendFileIntern",
                                      "automatic HPB for EBICS-2.x failed", reqExc);
                        throw keyUpdateRequired;
                    }
                    throw reqExc;
                }
            }

            DataTransfer dt = res.getBody().getDataTransfer();
            // The order data is taken out and then cleared from the response object, so only the
            // local copy holds it.
            byte[] orderData = dt.getOrderData();
            dt.setOrderData(null); // free memory
            SecretKeySpec dataKey;
            try {
                // The transaction key is decrypted from the response's encryption info; XML parse
                // errors surface as IOException.
                dataKey = session.decryptTransactionKey(dt.getEncryptionInfo());
            } catch (SAXException e) {
                throw new IOException(
                                      "Malformed server response", e);
            }

            // The target keeps the transaction id, the server's announced segment count, the
            // destination and the data key for later segments.
            OrderDataTarget result
                = new OrderDataTarget(
                                      res.getHeader().getStaticHeader().getTransactionId(),
                                      res.getHeader().getStaticHeader().getNumSegments().
                                      asInt(),
                                      destTarget, dataKey);
            MutableHeader2 mh = res.getHeader().getMutableHeader();
            // When the first segment is also the last, it is decrypted, inflated and written
            // straight to the destination, with segmentCount set to 1 to match.
            if (mh.getSegmentNumber().getLastSegment()) {
                result.segmentCount = 1;
                InputStream is = new ByteArrayInputStream(orderData);
                is = session.getEncrCryptoContext().decryptStream(dataKey, is);
                is = new InflaterInputStream(is);
                result.writeOutput(session, is);
            } else {
                // Otherwise the still-encrypted first segment is stored as part file 1 in workDir.
                try (FileOutputStream fos = new FileOutputStream(createTempFile(result, 1))) {
                    fos.write(orderData);
                }
                // If the server announced one segment but did not mark it last, the count is
                // raised to 2 so a further transfer request is made.
                if (result.segmentCount == 1) {
                    result.segmentCount = 2;
                }
            }
            return result;
            
        } while (true);
    }

    /**
     * Upload or download the next segment.
     * 
     * @throws EbicsException
     * @throws IOException
     * @throws RuntimeException (or a subclass thereof)
     *        On (local) I/O error.
     * @return true if not finished
     */
    public boolean nextChunk(SegmentedData target)
        throws IOException, EbicsException {
        // A null digest marks a finished transaction, so no request is sent and false is returned.
        if (target.digest == null) {
            return false;
        }
        // Any target that is not an EncryptedChunkStream is cast to OrderDataTarget, so other
        // SegmentedData types fail with ClassCastException.
        if (target instanceof EncryptedChunkStream) {
            return nextSendChunk((EncryptedChunkStream) target);
        } else {
            return nextFetchChunk((OrderDataTarget) target);
        }
    }

    private boolean nextSendChunk(EncryptedChunkStream target)
        throws IOException, EbicsException {
        // segments hold at most 786432 bytes (768 KiB)
        long lastChunkSize = target.length
            - 786432L
            * (target.currentSegment - 1);
        // Worked example: with length 2,000,000 and currentSegment 3, the remainder is 2,000,000 −
        // 2 × 786,432 = 427,136, so chunkSize is 427,136; with currentSegment 1 the remainder
        // exceeds 786,432, so a full chunk is sent. A remainder of zero or less ends sending
        // without a request.
        if (lastChunkSize <= 0) {
            return false;
        }
        final int chunkSize;
        if (786432L < lastChunkSize) {
            chunkSize = 786432;
        } else {
            chunkSize = (int) lastChunkSize;
        }

        byte[] chunk = new byte[chunkSize];
        try {
            // A local read error closes the streams and surfaces as an unchecked RuntimeException,
            // as the method contract states.
            target.readChunk(session.getEncrCryptoContext(), chunk);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Local read error", e);
            target.closeStreams();
            throw new RuntimeException(e);
        }
        // Transfer requests identify the transaction only by host id and transaction id.
        EbicsHeader2 hd = new EbicsHeader2(
                                           session.getHostId2(), target.digest);
        RequestHeader2 hr = new RequestHeader2(
                                               hd, new MutableHeader(
                                                                     TransactionPhase.TRANSFER,
                                                                     target.getSegmentProgress()
                                                                     ));
        DataTransfer dt = new DataTransfer();
        dt.setOrderData(chunk);

        TransferResponse tr = new TransferResponse(
                                                   new TransferResponse.DataSection(null, dt));

        EbicsRequest req = new EbicsRequest(session.getProtocolVersion2(), hr, tr);

        EbicsResponse resp;
        try {
            // An I/O failure records whether this was the final segment before closing and
            // rethrowing.
            resp = session.executeRequestUnchecked(req);
        } catch (IOException e) {
            target.finished = (target.currentSegment == target.segmentCount);
            target.closeStreams();
            throw e;
        } catch (EbicsException e) {
            target.closeStreams();
            // When finished was set by an earlier failed attempt, a BaseEbicsException is rethrown
            // wrapped in EbicsWrappedException.
            if (target.finished) {
                if (e instanceof BaseEbicsException) {
                    throw new EbicsWrappedException((BaseEbicsException) e);
                }
            }
            throw e;
        }


        MutableHeader2 mh = resp.getHeader().getMutableHeader();
        // On TX_RECOVERY_SYNC the server reports the last segment it holds; sending resumes at the
        // next one, or at 1 if none is reported. For example a reported 2 sets currentSegment to
        // 3.
        if (mh.getReturnCode().equals(ReturnCode.TX_RECOVERY_SYNC)) {
            DataTransferSegment segmentNumber = mh.getSegmentNumber();
            if (segmentNumber == null) {
                target.currentSegment = 1;
            } else {
                target.currentSegment = segmentNumber.asInt() + 1;
            }
            target.closeStreams();
            return true;
        }

        // After the last announced segment is acknowledged, the streams are closed and false ends
        // the upload.
        ++target.currentSegment;
        if (target.currentSegment > target.segmentCount) {
            target.closeStreams();
            return false;
        }
        return true;
    }

    private boolean nextFetchChunk(OrderDataTarget target)
        throws IOException, EbicsException {
        EbicsHeader2 hd = new EbicsHeader2(session.getHostId2(), target.digest);
        EbicsResponse resp;
        RequestHeader2 hr;
        // Once every segment has been received, the next call sends the receipt, acknowledging
        // positively unless the target has failed.
        if (target.currentSegment > target.segmentCount) {
            hr = new RequestHeader2(
                                    hd, new MutableHeader(
                                                          TransactionPhase.RECEIPT,
                                                          null));

            ReceiptData rd = new ReceiptData(
                                             new FlagValue(!target.isFailed()));
            TransferResponse tr = new TransferResponse(rd);

            EbicsRequest req = new EbicsRequest(session.getProtocolVersion2(), hr, tr);
            try {
                session.executeRequest(req);
            } catch (IOException e) {
                target.finished = true;
                throw e;
            } catch (BaseEbicsException e) {
                // An EBICS error is fatal only on the first attempt; after an earlier I/O failure
                // it is logged and ignored.
                if (!target.finished) {
                    throw new EbicsWrappedException(e);
                }
                LOGGER.fine(
                            "Ignoring unknown transaction id");
            }
            // Clearing the digest ends the transaction, so later nextChunk calls return false;
            // rethrowError is called before that result is returned.
            target.digest = null;
            target.rethrowError();
            return false;
        }

        hr = new RequestHeader2(
                                hd, new MutableHeader(
                                                      TransactionPhase.TRANSFER,
                                                      target.getSegmentProgress()));

        TransferResponse tr = new TransferResponse();
        EbicsRequest req = new EbicsRequest(session.getProtocolVersion2(), hr, tr);

        // Asks for the segment named by getSegmentProgress.
        resp = session.executeRequestUnchecked(req);
        
        MutableHeader2 mh = resp.getHeader().getMutableHeader();
        DataTransferSegment segmentNumber = mh.getSegmentNumber();
        // On TX_RECOVERY_SYNC nothing is written and fetching resumes after the segment the server
        // reports.
        if (mh.getReturnCode().equals(ReturnCode.TX_RECOVERY_SYNC)) {
            target.currentSegment
                = segmentNumber.asInt() + 1;
        } else {
            ++target.currentSegment;
            DataTransfer dt = resp.getBody().getDataTransfer();
            // The part file is numbered by the server's segment number, not by currentSegment.
            try (FileOutputStream fos = new FileOutputStream(createTempFile(target, segmentNumber.asInt()))) {
                fos.write(dt.getOrderData());
            }
            if (segmentNumber.getLastSegment()) {
                // If the last segment arrives earlier than announced, the count shrinks to match;
                // for example 4 announced and last flagged at 3 gives 3.
                if (segmentNumber.asInt() != target.segmentCount) {
                    LOGGER.fine(
                                "Segment number underrun!");
                    target.segmentCount = segmentNumber.asInt();
                }

                File[] partFiles = new File[target.segmentCount];
                // Fills the array backwards so index i holds part file i + 1, which gives the
                // parts in ascending order.
                for (int i = partFiles.length; --i >= 0; ) {
                    partFiles[i] = createTempFile(target, i + 1);
                }

                // The parts are read as one concatenated stream, decrypted with the target's key,
                // inflated and written to the destination.
                InputStream is = new IteratingFileInputStream(partFiles);
                try {
                    is = session.getEncrCryptoContext().decryptStream(target.cipherKey, is);
                    is = new InflaterInputStream(is);
                    target.writeOutput(session, is);
                    is = null;
                } finally {
                    SystemUtils.close(is);
                }
                // Part files are deleted only after a successful write; if decoding fails they
                // stay in workDir.
                for (int i = partFiles.length; --i >= 0; ) {
                    partFiles[i].delete();
                }
            } else {
                // If a segment that is not flagged last reaches the announced count, the count
                // grows by one; for example 3 announced and segment 3 not last gives 4, so
                // fetching continues.
                if (segmentNumber.asInt() == target.segmentCount) {
                    LOGGER.fine(
                                "Segment number overrun");
                    ++target.segmentCount;
                }
            }
        }
        // Always true here, because the receipt is sent by a later call.
        return true;
    }

    /**
     * Only builds the path and does not create the file; for example segment 2 of a transaction
     * whose id hex is "AB12" maps to workDir/ebicsTransactionAB12.part2.
     */
    private File createTempFile(SegmentedData target, int segmentNumber) {
        return new File(workDir,
                        "ebicsTransaction"
                        + HexTool.toHex(target.digest.getValue())
                        + ".part"
                        + segmentNumber);
    }


    /**
     * An output stream for prevalidation.
     * We bypass double buffering with the default implementation for 
     * {@link OutputStream#write(byte[]) write(byte[])}
     * and wrap the range-based {@link Prevalidator#write write(byte[] int, int)} method.
     */
    private static class PrevalidationStream extends OutputStream {

        final Prevalidator supplier;
        /**
         * Reused for every single-byte write to avoid allocating an array per call.
         */
        final byte[] singleByte = new byte[1];

        PrevalidationStream(Prevalidator supplier) {
            this.supplier = supplier;
            // Resetting here clears state left over from any earlier upload that used the same
            // Prevalidator.
            supplier.reset();
        }

        /**
         * This method is just overridden for performance reasons, to bypass double buffering.
         */
        @Override
        public void write(byte[] data, int offs, int len) {
            // Passes the caller's range straight to the prevalidator, with no intermediate copy.
            supplier.write(data, offs, len);
        }

        @Override
        public void write(int val) throws IOException {
            // The int is narrowed to its low eight bits, as OutputStream.write(int) specifies.
            singleByte[0] = (byte) val;
            supplier.write(singleByte, 0, 1);
        }
    }
}
