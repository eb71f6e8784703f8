package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationPmtInf;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.format.sepa.StatusCode;
import de.garvovio.util.BLLogger;

import io.ebean.Transaction;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Diese Klasse benötigt die Informationen über die Notification und das
 * entsprechend beauftragte Send und versucht die
 * gesendeten sign vs. report Beziehungsinformationen darauf zu untersuchen ob
 * - alle gemeldeten PmtInfId,Ref aus dem report in dem
 * gesendeten signed gefunden werden - alle PmtInfId,Ref aus dem signed auch im
 * report zu finden sind.
 *
 * Wenn immer alle PmtInfId,Ref gefunden werden so ist der Auftrag komplett
 * beantwortet. Gibt es nur für Teile des Auftrags eine Antwort, so wird der
 * Auftrag als teilweise gebucht (PBK) bzw. teilweise zurückgewiesen (PRJ)
 * markiert.
 */
public class SEPANotificationUtil {
    /** ONE_DAY in ms. */
    private final static long ONE_DAY = 24 * 60 * 60 * 1000L;

    /** THIRTY_DAYS in ms. */
    private final static long THIRTY_DAYS = 30 * ONE_DAY;

    /** Feste Strings fuer das Feld originalGroupStatus / groupStatus der pain.002 */
    private final static String PARTIAL_BOOKED = "PBK";
    private final static String PARTIAL_REJECTED = "PRJ";
    private final static String ACCP = "ACCP";
    private final static String ACSC = "ACSC";
    private final static String ACSP = "ACSP";
    private final static String RCVD = "RCVD";
    private final static String ACTC = "ACTC";
    private final static String ACWC = "ACWC";
    private final static String PART = "PART";
    private static final String PDNG = "PDNG";
    private final static String RJCT = "RJCT";

    /** Status-Codes eines Vop-Ergebnisses */
    private static final String VOP_MATCH = "RCVC";
    private static final String VOP_NO_MATCH = "RVNM";
    private static final String VOP_CLOSE_MATCH = "RVMC";
    private static final String VOP_NOT_APPLICABLE = "RVNA";
    private static final String VOP_HAS_MISMATCHES = "RVCM";

    /**
     * Diese Methode sucht nach einer pain.001-Order, zu der die uebergebene
     * pain.002-Notification gehoert. Dazu wird geschaut, ob eine Order mit
     * passender OrderId existiert. Wenn dies mit verschiedenen Nachrichtentypen
     * der pain.001 der Fall sein sollte, wird noch geschaut ob der Nachrichtentyp
     * der pain.001 und der pain.002 zusammenpassen. Ist eine pain.001 mit passender
     * OrderId und, wenn die entsprechende Einstellung gesetzt ist, mit passender
     * Nachrichtentyp gefunden, wird geschaut ob die Sendezeit der pain.001 nicht zu
     * weit in der Vergangenheit oder in der Zukunft liegt.
     *
     * Da die <OrgnlMsgNmId> nicht verpflichtend ist, wird fuer pain.002, bei denen
     * diese Information nicht vorhanden ist, der Nachrichtentyp nicht geprueft.
     *
     * @param sepaNot
     *          Notification als pain.002-Nachricht
     * @param logger
     *          Logger, in den diverse Status-Informationen geschrieben werden
     * @return Auftrag aus der pain.001-Nachricht passend zur pain.002-Notification
     */
    static public Send findSEPASendOrder(final Notification sepaNot, final BLLogger logger) {
        // Stays null unless a matching order is found. The time-window paths return directly, so
        // null is returned when OrgnlMsgId is missing, no order has that id, or no candidate's
        // send time fits.
        Send send = null;

        // Without OrgnlMsgId there is nothing to search by, so this is logged as an error rather
        // than a warning.
        if (sepaNot.getOrgnlMsgId() != null) {
            final String orgnlMsgId = sepaNot.getOrgnlMsgId();
            final Timestamp fetched = sepaNot.getFetched();
            List<Send> sends = Send.findByMessageId(sepaNot.getBank(), orgnlMsgId);

            if (!sends.isEmpty()) {
                // Ermittle besten Send
                // Suche jetzt ggf. noch nach der oder den Sendes, welche OrgnlCtrlSum
                // dasselbe haben
                if (sends.size() > 1) {
                    // The control-sum filter runs only when there are several candidates and the
                    // notification carries OrgnlCtrlSum. Orders without an amount cannot be ruled
                    // out and are kept.
                    if(sepaNot.getOrgnlCtrlSum() != null) {
                        Iterator<Send> iterator = sends.iterator();
                        while (iterator.hasNext()) {
                            Send next = iterator.next();
                            if (next.getAmount() != null
                                    && next.getAmount().compareTo(sepaNot.getOrgnlCtrlSum()) != 0) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while the list is walked.
                                iterator.remove();
                            }
                        }
                    }

                    // Still ambiguous after filtering: this is only logged, and the first
                    // candidate passing the later checks wins.
                    if(sends.size() > 1) {
                        logger.logWarning("Found " + sends.size() + " send orders with msgId '" + orgnlMsgId
                                + "' for the pain.002-message from " + fetched);
                    }
                }

                final DatabasePreferenceStore databasePreferenceStore = new DatabasePreferenceStore(
                        Preference.ApplicationId.TRANSFER, null);
                // With the check switched off, the first candidate is taken without any message
                // type or send time check.
                final boolean doCheck = databasePreferenceStore.getBoolean(PreferenceConstants.DO_ADDITIONAL_PAIN002_CHECK);
                // Wenn Pruefung in den Einstellungen NICHT aktiviert ist, nehme einfach
                // den ersten Send.
                if (!doCheck) {
                    return sends.get(0);
                }

                // Wenn doch, prüfe dann, ob der MessageType stimmt
                final String orgnlMsgNmId = sepaNot.getOrgnlMsgNmId();
                // Only the first 8 characters are compared, e.g. "pain.001" from
                // "pain.001.001.03", so every version of the same message family matches. The
                // length check guards the substring call.
                if (orgnlMsgNmId != null && orgnlMsgNmId.length() >= 8) {
                    final String msgType = orgnlMsgNmId.substring(0, 8);

                    // This can leave zero candidates. The loop below then finds nothing and null
                    // is returned.
                    sends = checkMessageType(msgType, sends);

                    // This also warns when no candidate is left.
                    if (sends.size() != 1) {
                        logger.logWarning("Found " + sends.size() + " send orders with msgId '" + orgnlMsgId
                                + "', msgType '" + msgType + "' for the pain.002-message from " + fetched);
                    }
                }
                // Notification enthält kein <OrgnlMsgNmId>
                else {
                    logger.logWarning("pain.002-message from " + fetched
                            + " is invalid. orglMsgNmId is missing. MessageType is not checked !");
                }

                // A fetch time is required from here on; getTime is called on it without a null
                // check.
                final long fetchedTime = fetched.getTime();

                Send fallback = null;
                long diffFallback = 0;

                // Candidates are checked in list order, and the first one sent at most 30 days
                // before the fetch wins. Orders sent after the fetch become the fallback, and a
                // later one overwrites an earlier one.
                for (final Send tmpSend : sends) {
                    // A positive diff means the order was sent before the notification was
                    // fetched. For example, sent 2 days earlier gives 172,800,000 ms.
                    final long diff = fetchedTime - tmpSend.getSent().getTime();
                    // Sendezeit liegt in der Zukunft
                    if (diff < 0) {
                        diffFallback = diff;
                        fallback = tmpSend;
                        continue;
                    }

                    // The bound is inclusive: a send time exactly 30 days (2,592,000,000 ms)
                    // before the fetch is still accepted.
                    if (diff <= THIRTY_DAYS) {
                        send = tmpSend;
                        return send;
                    } else {
                        logger.logWarning("Found send order with msgId " + orgnlMsgId
                                + " for the pain.002-message from " + fetched + ", but its send time "
                                + tmpSend.getSent() + " is too far in the past!");
                    }
                }

                // Sofern oben nie return
                // aufgerufen wurde (also keine passende orderId zu
                // den
                // Nachrichtentypen der Notification gefunden wurde
                // aber eine fallback Order vorhanden ist.
                if (fallback != null) {
                    // Wenn nicht weiter in der Zukunft als einen Tag.
                    if (Math.abs(diffFallback) <= ONE_DAY) {
                        // A future send time is tolerated up to one day of clock difference. For
                        // example, sent 3 hours after the fetch gives diff -10,800,000, and its
                        // absolute value is at most 86,400,000.
                        logger.logWarning("Found send order with msgId " + orgnlMsgId
                                + " for the pain.002-message from " + fetched + " with a send time "
                                + fallback.getSent() + " that is not too far in the future!");
                        return fallback;
                    } else {
                        logger.logWarning("Found send order with msgId " + orgnlMsgId
                                + " for the pain.002-message from " + fetched + ", but its send time "
                                + fallback.getSent() + " is too far in the future!");
                    }
                }

                // Fehlertext ausgeben, weil passender Send nicht
                // gefunden
                logger.logWarning("No send order with msgId " + orgnlMsgId
                        + " has a send time that fits to the pain.002-message from " + fetched);
            } else {
                logger.logWarning("Found no send order with msgId " + orgnlMsgId
                        + " for the pain.002-message from " + fetched);
            }
        } else {
            logger.logError("pain.002-message from " + sepaNot.getFetched()
                    + " is invalid. OrgnlMsgId is missing !");
        }

        // Only failure paths reach this line, so send is still null here.
        return send;
    }

    /**
     * Diese Methode prüft, ob der MessageType der originalMessageNameId <OrgnlMsgNmId>
     * dem MessageType des alternativen Schemas des Telegramms zu der originalMessageId <OrgnlMsgId>
     * dieser pain.002 entspricht.
     *
     * @param msgType der MessageType der pain.002,
     **                z.B. pain.001.001.03 und des zur Suche auf den Sends anzuwendenden Typs
     * @param sends Liste mit den vom System bei allen Kunden gespeicherten Auftraegen,
     *              welche mit der ID gesucht wurden, die in der <OrgnlMsgId> der pain.002 angegeben ist.
     * @return Liste mit gefilterten Auftraegen
     */
    private static List<Send> checkMessageType(final String msgType, final List<Send> sends) {
        // Keeps only orders whose scheme starts with the same 8 characters as msgType. Orders with
        // a null or shorter scheme are dropped. A new list is returned.
        final List<Send> correctTypeSends = new ArrayList<>();
        for (final Send tmpSend : sends) {
            final String scheme = tmpSend.getScheme();

            if (scheme == null || scheme.length() < 8) continue;

            final String type = scheme.substring(0, 8);
            if (msgType.equals(type)) {
                correctTypeSends.add(tmpSend);
            }
        }

        return correctTypeSends;
    }

    /**
     * Diese Methode setzt die Status-Informationen anhand der gegebenen Status-Codes.
     *
     * @param notification die Benachrichtigung
     * @param send der Auftrag
     * @param logger der Logger
     *
     */
    public static void setAdditionalStates(final Notification notification, final Send send, final BLLogger logger) {
        // Same evaluation, without logging the individual steps.
        setAdditionalStates(notification, send, logger, false);
    }

    /**
     * Diese Methode setzt die Status-Informationen anhand der gegebenen Status-Codes.
     *
     * @param notification die Benachrichtigung
     * @param send der Auftrag
     * @param logger der Logger
     * @param pBK sollen die einzelnen Auswertungsschritte protokolliert werden?
     *
     */
    public static void setAdditionalStates(final Notification notification, final Send send, final BLLogger logger,
                                           final boolean pBK) {
        // pBK only switches the info logging on or off; it has no effect on which statuses are
        // written.
        if (pBK) {
            logger.logInfo("Start of evaluation of the notification created on " + notification.getFetched()
                + " for the send order with MsgId '" + send.getMsgId() + "'. The current status is " + send.getSts()
                + ".");
        }

        final Timestamp fetched = notification.getFetched();
        final String grpSts = notification.getGrpSts();

        // All status writes for one notification happen in one transaction. If an exception leaves
        // the block before commit, the transaction is closed without committing.
        try (Transaction tx = DB.beginTransaction()) {
            // Decides which code counts as booked: ACCP for instant orders, ACSC otherwise.
            final boolean isInstant = SendUtil.isInstantPaymentOrder(send);

            // PART on group level means the status is given on lower levels, so it does not count
            // as group information. Null and empty do not count either.
            final boolean hasGroupInformation = grpSts != null && !grpSts.isEmpty()
                    && !grpSts.equals(SEPANotificationUtil.PART);

            final boolean isVopNotification = notification.getType() == Notification.Type.Pain002Vop;

            final List<Notification> vopNotifications;
            if (isVopNotification) {
                // For VoP, the group status is written to the order's signed payments before any
                // other evaluation, whether or not it is usable group information.
                vopNotifications = Notification.findPain002VopNotifications(send, true);
                // Schreibe Status in die SignedPayments
                SignedPayment.setVopStatusCode(grpSts, send);
            } else {
                vopNotifications = Notification.findPain002Notifications(send, true);
            }
            final boolean mainNotification;
            // If there is at most one notification, this one is the main one. Otherwise the first
            // list entry is the reference, and an equal fetch time still counts as main.
            final int nrNotifications = vopNotifications != null ? vopNotifications.size() : 0;
            if (nrNotifications <= 1) {
                mainNotification = true;
            } else {
                mainNotification = !fetched.before(vopNotifications.get(0).getFetched());
            }

            // Only the main notification sets the order status. Older ones still update individual
            // payments below.
            if (mainNotification) {
                // Setze Order-Status
                if (hasGroupInformation) {
                    if (isVopNotification) {
                        send.setVopSts(grpSts);
                    } else {
                        send.setSts(grpSts);
                        if (pBK) {
                            logger.logInfo("The status of the order was set to group status '" + grpSts + "'.");
                        }
                    }

                } else {
                    // Without usable group status the order is marked PART. The single-status
                    // check further down may still replace this.
                    if (isVopNotification) {
                        send.setVopSts(SEPANotificationUtil.PART);
                    } else {
                        send.setSts(SEPANotificationUtil.PART);
                        if (pBK) {
                            logger.logInfo("The status of the order was set to group status '" + SEPANotificationUtil.PART + "'.");
                        }
                    }
                }
                // Saved inside the transaction, so it only takes effect at commit.
                send.save();

            } else {
                if (pBK) {
                    logger.logInfo("This is not the newest notification.");
                }
            }

            final List<NotificationPmtInf> notificationPmtInfs = NotificationPmtInf
                    .find(notification);
            final int nrNotificationPmtInfs = notificationPmtInfs.size();

            // Alle Payments fuer diese Order laden
            final List<SignedPayment> allSignedPayments = SignedPayment
                    .findBySend(send);

            // Und in einer Map speichern um
            // diese zu finden ohne iterieren zu müssen
            final HashMap<String, List<SignedPayment>> signedPayments = new HashMap<>();
            for (final SignedPayment p : allSignedPayments) {
                // The key must match the lookup "OrgnlPmtInfId - OrgnlEndToEndId" below, e.g. "PI1
                // - E2E7". A null part becomes the text "null" through string concatenation.
                final String key = p.getPmtInfId() + " - " + p
                        .getReference();
                // Several payments can share a key. Such ambiguous keys are skipped later, because
                // only a list of exactly one is used.
                List<SignedPayment> list = signedPayments.computeIfAbsent(key, k -> new ArrayList<>());
                list.add(p);
            }

            // Without PmtInf blocks, only the group status is evaluated (else-if branch below).
            if (nrNotificationPmtInfs > 0) {
                final Set<String> trxStates = new HashSet<>();

                // Counts the transactions covered by the report. This is compared with the number
                // of payments to decide between complete and partial.
                int paymentAmount = 0;

                // Durch alle PmtInf dieser Notification gehen
                for (final NotificationPmtInf nPmtInf : notificationPmtInfs) {
                    final String orgnlPmtInfId = nPmtInf.getOrgnlPmtInfId();
                    final String pmtInfState = nPmtInf.getPmtInfSts();
                    // Same rule as for the group level: PART, null and empty leave the decision to
                    // the transactions.
                    final boolean hasPmtInfFinalInformation = pmtInfState != null
                            && !pmtInfState.isEmpty()
                            && !pmtInfState.equals(SEPANotificationUtil.PART);

                    // Finde zugehoerige Trx
                    final List<NotificationTrx> notificationTrxs = NotificationTrx
                            .find(nPmtInf);
                    final int nrNotificationTrxs = notificationTrxs.size();
                    if (nrNotificationTrxs > 0) {
                        final Set<String> stsValues = new HashSet<>();

                        for (final NotificationTrx trx : notificationTrxs) {
                            final String txState = trx.getTxSts();
                            final String orgnlEndToEndId = trx.getOrgnlEndToEndId();

                            // Der Fehlercode, wie er
                            // letztlich
                            // verwendet wird
                            String finallyUsedSts = null;
                            String statusReasonInfo = null;

                            // Wenn in dem TxState ein
                            // Wert
                            // angegeben ist
                            final boolean hasTrxGroupInformation = txState != null
                                    && !txState.isEmpty();
                            // Precedence is transaction status, then PmtInf status, then group
                            // status. A reason text is only taken from the transaction level.
                            if (hasTrxGroupInformation) {
                                finallyUsedSts = txState;
                                statusReasonInfo = trx.getStatusReasonInfo();
                                // Only transaction-level statuses go into stsValues. Fallback
                                // statuses from the PmtInf or group level are not collected in
                                // this branch.
                                stsValues.add(txState);
                            }
                            // Wenn auf der Statusgruppenebene
                            // der PmtInf
                            // Information enthalten ist
                            else if (hasPmtInfFinalInformation) {
                                // Wird der Status der
                                // Statusgruppe
                                // verwendet
                                finallyUsedSts = pmtInfState;
                            }
                            // Wenn der Status letztlich
                            // auf der Groupebene liegt
                            else if (hasGroupInformation) {
                                finallyUsedSts = grpSts;
                            }
                            // Nirgends Informationen
                            // vorhanden
                            else {
                                // Fehler in der Notification
                                logger.logError("SEPA notification with ID = " + notification.getId() + " is invalid. StatusCode is missing on all levels.");
                            }

                            // A status is stored only when exactly one signed payment matches the
                            // key. With none or several, the transaction is skipped without a log
                            // entry.
                            if (finallyUsedSts != null) {
                                final List<SignedPayment> list = signedPayments
                                        .get(orgnlPmtInfId + " - "
                                                + orgnlEndToEndId);

                                // Wenn wir ein Payment in der
                                // Order finden zu dem wir den
                                // Status speichern können für
                                // diesen einen Debitor
                                if (list != null && list.size() == 1) {
                                    final SignedPayment p = list.get(0);

                                    // The link is saved before the staleness check, so
                                    // transactions of older notifications are linked even when
                                    // their status is not applied.
                                    trx.setSend(send);
                                    trx.setSignedPayment(p);
                                    DB.save(trx);

                                    // Ein nicht endgueltiger Status aus einer aelteren Benachrichtigung
                                    // wird nur uebernommen, wenn es zur Zahlung keine neuere gibt
                                    if (!isFinalStatus(isInstant, finallyUsedSts) && !mainNotification) {
                                        // Booked or rejected statuses from older notifications are
                                        // always applied. Non-final ones are applied only if no
                                        // newer notification exists for this payment.
                                        if (!isNewestNotification(fetched, p, isVopNotification)) {
                                            // Skips only the status write; the transaction link
                                            // above is already saved.
                                            continue;
                                        }
                                    }

                                    if (isVopNotification) {
                                        p.setVopSts(finallyUsedSts);
                                    } else {
                                        p.setSts(finallyUsedSts);
                                        if (pBK) {
                                            logger.logInfo("The status of the signed payment with PmtInfId '" + p.getPmtInfId() + "'" +
                                                    " was set to trx status '" + finallyUsedSts + "'.");
                                        }
                                        // setze FehlerGrund
                                        if (statusReasonInfo != null) {
                                            // If the transaction carries no reason, the payment
                                            // keeps its previous reason text.
                                            p.setStatusReasonInfo(statusReasonInfo);
                                        }
                                    }
                                    DB.save(p);
                                }
                            }
                        }
                        // Die Status der Trx dieser PmtInf
                        // in die Gesamtmenge uebernehmen
                        trxStates.addAll(stsValues);
                        // Counts every transaction of the PmtInf, including those without a status
                        // or without a matching payment.
                        paymentAmount += nrNotificationTrxs;
                    }
                    // In der PmtInf ist keine Trx vorhanden
                    else {
                        // A PmtInf without transactions applies its status, or else the group
                        // status, to every signed payment with that PmtInfId.
                        String finallyUsedSts = null;
                        if (hasPmtInfFinalInformation) {
                            finallyUsedSts = pmtInfState;
                        } else if (hasGroupInformation) {
                            finallyUsedSts = grpSts;
                        }
                        // Wenn man wenigstens auf Gruppenebene Informationen
                        // besitzt
                        if (finallyUsedSts != null) {
                            if (!isFinalStatus(isInstant, finallyUsedSts) && !mainNotification) {
                                // nicht endgueltiger Status aus aelterer Benachrichtigung:
                                // nur setzen, wenn es zur Zahlung keine neuere gibt
                                for (final SignedPayment p : allSignedPayments) {
                                    // Only payments of this PmtInf are affected.
                                    if (!orgnlPmtInfId.equals(p.getPmtInfId())) continue;

                                    if (isNewestNotification(fetched, p, isVopNotification)) {
                                        if (isVopNotification) {
                                            p.setVopSts(finallyUsedSts);
                                        } else {
                                            p.setSts(finallyUsedSts);
                                            if (pBK) {
                                                logger.logInfo("The status of the signed payment with PmtInfId '"
                                                        + orgnlPmtInfId + "' was set to the newest status '" + finallyUsedSts + "'.");
                                            }
                                        }
                                        DB.save(p);
                                    }
                                }
                            } else {
                                // ist endgueltiger Status oder letzte pain002, also Status direkt setzen
                                if (isVopNotification) {
                                    for (final SignedPayment p : allSignedPayments) {
                                        if (orgnlPmtInfId.equals(p.getPmtInfId())) {
                                            p.setVopSts(finallyUsedSts);
                                            p.save();
                                        }
                                    }
                                } else {
                                    for (final SignedPayment p : allSignedPayments) {
                                        if (orgnlPmtInfId.equals(p.getPmtInfId())) {
                                            p.setSts(finallyUsedSts);
                                            p.save();
                                        }
                                    }
                                    if (pBK) {
                                        logger.logInfo("The status of payments with pmtInfId '" + orgnlPmtInfId +
                                                "' was set to final status '" + finallyUsedSts + "'.");
                                    }
                                }
                            }
                            // Here the fallback status does enter trxStates, unlike in the
                            // transaction branch.
                            trxStates.add(finallyUsedSts);
                            // sofern im Orgnl pmntInf dieses Mal die trxAnzahl steht
                            if (nPmtInf.getOrgnlNbOfTxs() != null) {
                                paymentAmount += nPmtInf.getOrgnlNbOfTxs();
                            }
                        }
                    }
                }

                // Sollte nur eine eindeutige
                // Statusinformation auf allen Stufen
                // vorhanden sein können wir den
                // Order-Status definitiv setzen.
                if (mainNotification && trxStates.size() == 1) {
                    // der einzige vorkommende Status
                    final String state = trxStates.iterator().next();
                    // Despite its name, this is a payment count. If no signed payments are stored,
                    // it falls back to the order's NbOfTxs.
                    int sends = allSignedPayments.size();
                    if (sends == 0 && send.getNbOfTxs() != null) {
                        sends = send.getNbOfTxs();
                    }

                    // Complete when the payment count equals the reported transaction count. For
                    // non-VoP, it is also complete when all stored payments now share one status.
                    // For example, 3 payments and 2 reported ACSC transactions give 2 ≠ 3. If the
                    // third payment already has ACSC, the order becomes ACSC; otherwise it becomes
                    // PBK (non-instant).
                    if (sends != 0 && (sends == paymentAmount || (!isVopNotification && sends == allSignedPayments.size() && haveSameSts(allSignedPayments)))) {
                        if (pBK) {
                            logger.logInfo("All transactions of the original order are contained in the report. All of them have the status '" + state + "'.");
                        }

                        if (isVopNotification) {
                            send.setVopSts(state);
                        } else {
                            send.setSts(state);
                        }
                        send.save();
                    } else if (isStatusCodeRejected(state)) {
                        send.setSts(PARTIAL_REJECTED);
                        send.save();
                        if (pBK) {
                            logger.logInfo("Not all transactions of the original order are contained in the report. The status of the order is updated to '" + PARTIAL_REJECTED + "'.");
                        }
                    } else if (isStatusCodeBooked(isInstant, state)) {
                        send.setSts(PARTIAL_BOOKED);
                        send.save();
                        if (pBK) {
                            logger.logInfo("Not all transactions of the original order are contained in the report. The status of the order is updated to '" + PARTIAL_BOOKED + "'.");
                        }
                    }
                }
            } else if (hasGroupInformation) {
                // Order enthielt keine
                // Einzelzahlungsinformationen,
                // also nur die Gruppenstufe auswerten

                if (isVopNotification) {
                    // The VoP group status goes to all payments, with no newest-notification
                    // check.
                    SignedPayment.setVopStatusCode(grpSts, send);
                } else {
                    // Wenn Status nicht final und nicht die neueste Benachrichtigung,
                    // nur Zahlungen ohne neuere Benachrichtigung aktualisieren
                    if (!isFinalStatus(isInstant, grpSts) && !mainNotification) {
                        for (final SignedPayment p : allSignedPayments) {
                            if (isNewestNotification(fetched, p, isVopNotification)) {
                                p.setSts(grpSts);
                                DB.save(p);
                                if (pBK) {
                                    logger.logInfo("The status of the signed payment with PmtInfId '" + p.getPmtInfId() + "'" +
                                            " was updated to newest group status '" + grpSts + "'.");
                                }
                            }
                        }
                    } else {
                        // sonst immer direkt Stand setzen, als
                        // letzte oder Endstand
                        SignedPayment.setStatusCode(grpSts, send);
                        if (pBK) {
                            logger.logInfo("The status of all signed payments of the order are updated to final group status '" + grpSts + "'.");
                        }
                    }
                }
            } else {
                // Fehler in der Notification
                logger.logError("SEPA notification with ID = " + notification.getId()
                        + " is invalid. StatusCode is missing on group level.");
            }

            // Nothing is persisted before this commit. Reaching the end without an exception is
            // what makes the writes stick.
            tx.commit();
        }

        if (pBK) {
            logger.logInfo("End of evaluation of the notification created on " + notification.getFetched() + ".");
        }
    }

    /**
     * Prueft ob alle Zahlungen den gleichen Status haben
     *
     * @param payments Liste der zu pruefenden Zahlungen
     * @return <code>true</code> wenn alle Zahlungen den gleichen Status haben,
     *         sonst <code>false</code>.
     */
    private static boolean haveSameSts(List<SignedPayment> payments) {
        // Null or empty gives false, so an order without stored payments never counts as complete
        // through this check.
        if (payments == null || payments.size() == 0) {
            return false;
        }

        final Set<String> stsList = new HashSet<>();

        for (final SignedPayment p : payments) {
            // A null status counts as a value too: payments whose statuses are all null also count
            // as having the same status.
            stsList.add(p.getSts());
        }
        return stsList.size() == 1;
    }

    /**
     * Prüft, ob die gegebene Zeit die Neueste unter allen pain2-Benachrichtigungen ist oder nicht
     *
     * @param fetched derzeitige Benachrichtigungszeit
     * @return <code>true</code> wenn gibt es keine neuere Benachrichtigung,
     *         sonst <code>false</code>.
     */
    private static boolean isNewestNotification(Timestamp fetched, SignedPayment p, final boolean isVopNotification) {
        // True when no notification is found for the payment. An equal fetch time also counts as
        // newest.
        final Notification network = isVopNotification
                    ? Notification.findNewestPain002VopNotification(p)
                    : Notification.findNewestPain002Notification(p);
        if (network != null) {
            if (fetched.before(network.getFetched())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gibt zurueck, ob ein Status endgueltig ist, also gebucht (ACSC, bei SCT Inst ACCP)
     * oder zurueckgewiesen (RJCT).
     * @param instant handelt es sich um einen SCT Inst Auftrag
     * @param state der zu pruefende Status
     */
    private static boolean isFinalStatus(final boolean instant, final String state) {
        // Statuses such as PDNG, ACSP or PART are not final and can be overwritten by
        // older-notification rules.
        return isStatusCodeBooked(instant, state) || isStatusCodeRejected(state);
    }

    /**
     * Diese Methode gibt zurück, ob ein Auftrag als komplett gebucht angesehen werden kann.
     *
     * @param instant handelt es sich um einen SCT Inst Auftrag
     * @param statusCode der Status
     * @return Auftrag wurde als gebucht gemeldet
     */
    public static boolean isStatusCodeBooked(final boolean instant, final String statusCode) {
        // For instant orders only ACCP counts as booked, and ACSC does not; for other orders it is
        // the reverse.
        if (instant) {
            return ACCP.equals(statusCode);
        } else {
            return ACSC.equals(statusCode);
        }
    }

    /**
     * Gibt an, ob der Auftrag als teilweise gebucht angesehen werden kann
     *
     * @param statusCode der Status
     * @return Auftrag wurde zum Teil angenommen
     */
    public static boolean isPartiallyBooked(String statusCode) {
        return PARTIAL_BOOKED.equals(statusCode);
    }

    /**
     * Diese Methode gibt zurück, ob ein Auftrag als Bearbeitung in Vorbereitung gemeldet wurde.
     *
     * @param statusCode der Status
     * @return Auftrag wurde als "Bearbeitung in Vorbereitung" gemeldet
     */
    public static boolean isStatusCodeBookingInPreparation(final String statusCode) {
        return ACSP.equals(statusCode);
    }

    /**
     * Dient der Prüfung ob sich ein Auftrag im Status Pending befindet (PDNG)
     *
     * @param statusCode der Status
     * @return Auftrag wurde als "Pending" gemeldet
     */
    public static boolean isStatusCodePending(final String statusCode) {
        return PDNG.equals(statusCode);
    }

    /**
     * Diese Methode gibt zurück, ob ein Auftrag als komplett vom Meldegang zurückgewiesen angesehen werden kann.
     *
     * @param statusCode der Status
     * @return Auftrag wurde zurückgewiesen
     */
    public static boolean isStatusCodeRejected(final String statusCode) {
        return RJCT.equals(statusCode);
    }

    /**
     * Gibt an, ob der Auftrag als teilweise vom Meldegang zuürckgewiesen angesehen werden kann
     *
     * @param statusCode der Status
     * @return Auftrag wurde teilweise zurückgewiesen
     */
    public static boolean isPartiallyRejected(String statusCode) {
        return PARTIAL_REJECTED.equals(statusCode);
    }

    /**
     * Gibt an, ob dieser Statuscode darauf hindeutet, dass die Bank bereits den Vop-Prozess ausgewertet und ein
     * Ergebnis gemeldet hat.
     * @param statusCode der Status
     * @return enthaelt einen Vop Status
     */
    public static boolean hasVopResult(final String statusCode) {
        return SEPANotificationUtil.VOP_MATCH.equals(statusCode)
                || SEPANotificationUtil.VOP_NO_MATCH.equals(statusCode)
                || SEPANotificationUtil.VOP_CLOSE_MATCH.equals(statusCode)
                || SEPANotificationUtil.VOP_NOT_APPLICABLE.equals(statusCode)
                || SEPANotificationUtil.VOP_HAS_MISMATCHES.equals(statusCode);
    }

    /**
     * Diese Methode gibt zurück, ob ein Statuscode als positive Antwort gedeutet werden kann.
     * @param statusCode das Feld
     * @return ist ein positiver Status
     */
    public static boolean isPositiveStatusCode(final String statusCode) {
        // PBK counts as positive, while PRJ, PART, PDNG and RJCT do not.
        return RCVD.equals(statusCode) ||
                ACTC.equals(statusCode) ||
                ACCP.equals(statusCode) ||
                ACWC.equals(statusCode) ||
                ACSP.equals(statusCode) ||
                ACSC.equals(statusCode) ||
                PARTIAL_BOOKED.equals(statusCode);
    }

    /**
     * Prüft, ob eine etwaig vorhandene Notification einzig und alleine für einen Vop-Prozess gedacht ist.
     *
     * @param send der Auftrag.
     * @return alle Notifications sind VoP-Notifications
     */
    public static boolean hasOnlyVopNotifications(Send send) {
        final int allNotifications = Notification.getNotificationCount(send);
        final int allVopNotifications = Notification.getVopNotificationCount(send);

        // Returns false for an order without any notification.
        return ((allNotifications == allVopNotifications) && (allVopNotifications > 0));
    }

    /**
     * Gibt den Beschreibungstext zum Status Code des uebergebenen Send-Objekts zurueck.
     *
     * @param send der Auftrag.
     * @param locale Sprache, in der der String zurueckgegeben werden soll
     * @return der mit dem SEPA-Status verknüpfte Text
     */
    public static String getStatusCodeText(final Send send, final Locale locale) {
        final String sts = send.getSts();
        // Returns null for a missing or empty status rather than an empty text.
        if (sts == null || sts.isEmpty()) {
            return null;
        }

        // PBK and PRJ are this class's own codes for partial results, so they use their own
        // messages instead of the StatusCode lookup.
        if (PARTIAL_BOOKED.equals(sts)) {
            return BankingApiMessages.getString(locale, "SendUtil.state.bookedPartially");
        } else if (PARTIAL_REJECTED.equals(sts)) {
            return BankingApiMessages.getString(locale, "SendUtil.state.rejectedPartially");
        } else {
            String shortDescription = StatusCode.getShortDescription(sts, getContext(send.getPmtType()), null, locale);

            // Appends the code, giving e.g. "<text> (ACSC)". If the lookup returns null or just
            // the code, the bare code is returned.
            if (shortDescription != null && !shortDescription.equals(sts)) {
                shortDescription += " (" + sts + ")";
                return shortDescription;
            }

            return sts;
        }
    }

    private static StatusCode.StatusCodeContext getContext(PaymentTransferType.PmtType pmtType) {
        // Any other type, including null, uses the SEPA context.
        if (PaymentTransferType.PmtType.SEPA_INSTANT_TRANSFER.equals(pmtType)) {
            return StatusCode.StatusCodeContext.SCT_INST;
        }
        return StatusCode.StatusCodeContext.SEPA;
    }

    /**
     * Gibt ein nach natürlicher Ordnung sortiertes Set von
     * Statuswerten in den Statusgruppeninformationen innerhalb dieser
     * Notification zurück
     *
     * @param n die Instanz
     *
     * @return Eine Liste von vorkommenden Statuscodes
     */
    public static Set<String> findPmtInfStates(final Notification n) {
        // A TreeSet yields sorted, duplicate-free states. Null and empty states are left out.
        final Set<String> set = new TreeSet<>();

        final List<NotificationPmtInf> notificationPmtInfs = NotificationPmtInf
                .find(n);
        for (final NotificationPmtInf inf : notificationPmtInfs) {
            final String state = inf.getPmtInfSts();
            if (state != null && state.length() > 0) {
                set.add(state);
            }
        }

        return set;
    }

    /**
     * Gibt ein nach natürlicher Ordnung sortiertes Set von
     * Statuswerten auf den Transaktionsebene innerhalb dieser
     * Notification zurück
     *
     * @param n die Instanz
     *
     * @return Eine Liste von vorkommenden Statuscodes
     */
    public static Set<String> findTrxStates(final Notification n) {
        // Collects the transaction states of all PmtInf blocks into one sorted set; null and empty
        // states are left out.
        final Set<String> set = new TreeSet<>();

        final List<NotificationPmtInf> notificationPmtInfs = NotificationPmtInf
                .find(n);
        for (final NotificationPmtInf nPmtInf : notificationPmtInfs) {
            final List<NotificationTrx> notificationTrxs = NotificationTrx
                    .find(nPmtInf);
            for (final NotificationTrx nTrx : notificationTrxs) {
                final String state = nTrx.getTxSts();
                if (state != null && state.length() > 0) {
                    set.add(state);
                }
            }
        }

        return set;
    }
}
