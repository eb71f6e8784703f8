/*
 * Parses SEPA credit-transfer initiation XML (pain.001) in four namespace variants as a SAX
 * handler and builds a CCTTicket summary: message id, creation time and initiator, plus one
 * CCTSingleTicket per payment block with debtor data, execution date, and summed amounts and
 * payment counts. The static Path constants describe element positions, and each @Callback
 * annotation lists the names of the constants a handler method is registered for. The flow runs as
 * follows: startDocument resets state, MsgId creates the ticket, each PmtInf opens a single ticket
 * that later callbacks fill, and each InstdAmt adds to that ticket's count and sum. At the end of
 * a payment block and at the end of the document, the declared counts and control sums are
 * compared with the accumulated ones, and error is called on a mismatch. The dk flags choose which
 * schemas are offered for validation.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * All parse results and counters live in instance fields that startDocument and the callbacks
 * overwrite, so one instance can follow only one parse at a time, and its results are read after
 * parse returns.
 */
public class DKCCTDisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {

    /**
     * Paths in the pain.001.003.03 tree, built under the P133 root in the static block below.
     */
    public static final Path P133_MSG_ID;
    public static final Path P133_CRE_DT_TM;
    public static final Path P133_HDR_NB_OF_TXS;
    public static final Path P133_HDR_CTRL_SUM;
    public static final Path P133_PMT_NB_OF_TXS;
    public static final Path P133_PMT_CTRL_SUM;
    public static final Path P133_INITG_NM;
    public static final Path P133_INITG_ID;
    public static final Path P133_PMT_INF;
    public static final Path P133_PMT_INF_ID;
    public static final Path P133_PMT_SVC_LVL;
    public static final Path P133_PMT_CTGY_PURP;
    public static final Path P133_PMT_REQD_EXCTN_DT;
    public static final Path P133_DBTR_NM;
    public static final Path P133_DBTR_IBAN;
    public static final Path P133_DBTR_BIC;
    public static final Path P133_DBTR_ACCT_CCY;
    public static final Path P133_ULTMT_DBTR_ID;
    public static final Path P133_CDT_TRF_TX_INF;
    public static final Path P133_TX_SVC_LVL;
    public static final Path P133_TX_CTGY_PURP;
    public static final Path P133_INSTD_AMT;
    public static final Path P133_PURP;

    /**
     * Paths in the pain.001.001.02.grp tree. This tree has no control sums, account currency,
     * ultimate debtor, initiator id or purpose codes, so the callbacks for those fields list no
     * P112_DK name.
     */
    public static final Path P112_DK_MSG_ID;
    public static final Path P112_DK_CRE_DT_TM;
    public static final Path P112_DK_HDR_NB_OF_TXS;
    public static final Path P112_DK_INITG_NM;
    public static final Path P112_DK_PMT_INF;
    public static final Path P112_DK_PMT_INF_ID;
    public static final Path P112_DK_PMT_SVC_LVL;
    public static final Path P112_DK_PMT_REQD_EXCTN_DT;
    public static final Path P112_DK_DBTR_NM;
    public static final Path P112_DK_DBTR_IBAN;
    public static final Path P112_DK_DBTR_BIC;
    public static final Path P112_DK_CDT_TRF_TX_INF;
    public static final Path P112_DK_TX_SVC_LVL;
    public static final Path P112_DK_INSTD_AMT;

    /**
     * Paths in the pain.001.002.03 tree, which has the same shape as the P133 tree under a
     * different namespace.
     */
    public static final Path P123_MSG_ID;
    public static final Path P123_CRE_DT_TM;
    public static final Path P123_HDR_NB_OF_TXS;
    public static final Path P123_HDR_CTRL_SUM;
    public static final Path P123_PMT_NB_OF_TXS;
    public static final Path P123_PMT_CTRL_SUM;
    public static final Path P123_INITG_NM;
    public  static final Path P123_INITG_ID;
    public static final Path P123_PMT_INF;
    public static final Path P123_PMT_INF_ID;
    public static final Path P123_PMT_SVC_LVL;
    public static final Path P123_PMT_CTGY_PURP;
    public static final Path P123_PMT_REQD_EXCTN_DT;
    public static final Path P123_DBTR_NM;
    public static final Path P123_DBTR_IBAN;
    public static final Path P123_DBTR_BIC;
    public static final Path P123_DBTR_ACCT_CCY;
    public static final Path P123_ULTMT_DBTR_ID;
    public static final Path P123_CDT_TRF_TX_INF;
    public static final Path P123_TX_SVC_LVL;
    public static final Path P123_TX_CTGY_PURP;
    public static final Path P123_INSTD_AMT;
    public static final Path P123_PURP;

    /**
     * Paths in the pain.001.002.02 tree. It has no initiator id and no ultimate debtor path.
     */
    public static final Path P122_MSG_ID;
    public static final Path P122_CRE_DT_TM;
    public static final Path P122_HDR_NB_OF_TXS;
    public static final Path P122_HDR_CTRL_SUM;
    public static final Path P122_PMT_NB_OF_TXS;
    public static final Path P122_PMT_CTRL_SUM;
    public static final Path P122_INITG_NM;
    public static final Path P122_PMT_INF;
    public static final Path P122_PMT_INF_ID;
    public static final Path P122_PMT_SVC_LVL;
    public static final Path P122_PMT_CTGY_PURP;
    public static final Path P122_PMT_REQD_EXCTN_DT;
    public static final Path P122_DBTR_NM;
    public static final Path P122_DBTR_IBAN;
    public static final Path P122_DBTR_BIC;
    public static final Path P122_DBTR_ACCT_CCY;
    public static final Path P122_CDT_TRF_TX_INF;
    public static final Path P122_TX_SVC_LVL;
    public static final Path P122_TX_CTGY_PURP;
    public static final Path P122_INSTD_AMT;
    public static final Path P122_PURP;

    static {
        // Only the root carries a namespace. Each child Path is built from its parent plus one
        // element name, so every constant stands for the full element chain from Document down to
        // that element.
        Path P133 = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.003.03", "Document");
        {
            // The inner braces only limit the scope of temporaries such as GrpHdr, PmtTpInf and
            // SvcLvl, so the same local names can be reused for the header, payment-block and
            // transaction levels.
            Path CstmrCdtTrfInitn = new Path(P133, "CstmrCdtTrfInitn");
            {
                Path GrpHdr = new Path(CstmrCdtTrfInitn, "GrpHdr");
                P133_MSG_ID = new Path(GrpHdr, "MsgId");
                P133_CRE_DT_TM = new Path(GrpHdr, "CreDtTm");
                P133_HDR_NB_OF_TXS = new Path(GrpHdr, "NbOfTxs");
                P133_HDR_CTRL_SUM = new Path(GrpHdr, "CtrlSum");
                // InitgPty
                Path InitgPty = new Path(GrpHdr, "InitgPty");
                P133_INITG_NM = new Path(InitgPty, "Nm");
                Path id = new Path(InitgPty, "Id");
                Path orgId = new Path(id, "OrgId");
                Path OrgIdOthr = new Path(orgId, "Othr");
                P133_INITG_ID = new Path(OrgIdOthr, "Id");
            }
            {
                // P133_PMT_INF is kept as a constant, not a temporary, because startPmtInf and
                // endPmtInf are registered on the block element itself, and the CdtTrfTxInf path
                // below must also hang off it.
                P133_PMT_INF = new Path(CstmrCdtTrfInitn, "PmtInf");
                P133_PMT_INF_ID = new Path(P133_PMT_INF, "PmtInfId");
                P133_PMT_NB_OF_TXS = new Path(P133_PMT_INF, "NbOfTxs");
                P133_PMT_CTRL_SUM = new Path(P133_PMT_INF, "CtrlSum");
                {
                    Path PmtTpInf = new Path(P133_PMT_INF, "PmtTpInf");
                    {
                        Path SvcLvl = new Path(PmtTpInf, "SvcLvl");
                        P133_PMT_SVC_LVL = new Path(SvcLvl, "Cd");
                    }
                    {
                        Path CtgyPurp = new Path(PmtTpInf, "CtgyPurp");
                        P133_PMT_CTGY_PURP = new Path(CtgyPurp, "Cd");
                    }
                }
                P133_PMT_REQD_EXCTN_DT = new Path(P133_PMT_INF, "ReqdExctnDt");
                {
                    Path Dbtr = new Path(P133_PMT_INF, "Dbtr");
                    P133_DBTR_NM = new Path(Dbtr, "Nm");
                }
                {
                    // The IBAN sits one level deeper (DbtrAcct/Id/IBAN), while Ccy is a direct
                    // child of DbtrAcct.
                    Path DbtrAcct = new Path(P133_PMT_INF, "DbtrAcct");
                    Path DbtrAcct_Id = new Path(DbtrAcct, "Id");
                    P133_DBTR_IBAN = new Path(DbtrAcct_Id, "IBAN");
                    P133_DBTR_ACCT_CCY = new Path(DbtrAcct, "Ccy");
                }
                {
                    Path DbtrAgt = new Path(P133_PMT_INF, "DbtrAgt");
                    {
                        Path FinInstnId = new Path(DbtrAgt, "FinInstnId");
                        P133_DBTR_BIC = new Path(FinInstnId, "BIC");
                    }
                }
                {
                    // UltmtDbtr/Id/OrgId/Othr/Id may carry an alternative debitor account
                    Path UltmtDbtr = new Path(P133_PMT_INF, "UltmtDbtr");
                    {
                        Path UltmtDbtrId = new Path(UltmtDbtr, "Id");
                        {
                            Path OrgId = new Path(UltmtDbtrId, "OrgId");
                            {
                                Path OrgIdOthr = new Path(OrgId, "Othr");
                                P133_ULTMT_DBTR_ID = new Path(OrgIdOthr, "Id");
                            }
                        }
                    }
                }
            }
            {
                // Although it sits in its own block, the transaction path is a child of PmtInf, so
                // CdtTrfTxInf/Amt/InstdAmt resolves as PmtInf/CdtTrfTxInf/Amt/InstdAmt.
                P133_CDT_TRF_TX_INF = new Path(P133_PMT_INF, "CdtTrfTxInf");
                {
                    Path PmtTpInf = new Path(P133_CDT_TRF_TX_INF, "PmtTpInf");
                    {
                        Path SvcLvl = new Path(PmtTpInf, "SvcLvl");
                        P133_TX_SVC_LVL = new Path(SvcLvl, "Cd");
                    }
                    {
                        Path CtgyPurp = new Path(PmtTpInf, "CtgyPurp");
                        P133_TX_CTGY_PURP = new Path(CtgyPurp, "Cd");
                    }
                }
                {
                    Path Amt = new Path(P133_CDT_TRF_TX_INF, "Amt");
                    P133_INSTD_AMT = new Path(Amt, "InstdAmt");
                }
                {
                    Path Purp = new Path(P133_CDT_TRF_TX_INF, "Purp");
                    P133_PURP = new Path(Purp, "Cd");
                }
            }
        }

        // Same as Pain.001.001.02.GRP
        Path P112 = new Path(null, "urn:sepade:xsd:pain.001.001.02.grp", "Document");
        {
            // The root's child is pain.001.001.02, not CstmrCdtTrfInitn as in the ISO trees, so
            // every path below differs from the P133 and P123 paths even where the leaf names
            // match.
            Path pain00100102 = new Path(P112, "pain.001.001.02");
            {
                Path GrpHdr = new Path(pain00100102, "GrpHdr");
                P112_DK_MSG_ID = new Path(GrpHdr, "MsgId");
                P112_DK_CRE_DT_TM = new Path(GrpHdr, "CreDtTm");
                P112_DK_HDR_NB_OF_TXS = new Path(GrpHdr, "NbOfTxs");
                Path InitgPty = new Path(GrpHdr, "InitgPty");
                P112_DK_INITG_NM = new Path(InitgPty, "Nm");
            }
            {
                P112_DK_PMT_INF = new Path(pain00100102, "PmtInf");
                P112_DK_PMT_INF_ID = new Path(P112_DK_PMT_INF, "PmtInfId");
                {
                    Path PmtTpInf = new Path(P112_DK_PMT_INF, "PmtTpInf");
                    {
                        Path SvcLvl = new Path(PmtTpInf, "SvcLvl");
                        P112_DK_PMT_SVC_LVL = new Path(SvcLvl, "Cd");
                    }
                }
                P112_DK_PMT_REQD_EXCTN_DT = new Path(P112_DK_PMT_INF, "ReqdExctnDt");
                {
                    Path Dbtr = new Path(P112_DK_PMT_INF, "Dbtr");
                    P112_DK_DBTR_NM = new Path(Dbtr, "Nm");
                }
                {
                    Path DbtrAcct = new Path(P112_DK_PMT_INF, "DbtrAcct");
                    Path DbtrAcctId = new Path(DbtrAcct, "Id");
                    P112_DK_DBTR_IBAN = new Path(DbtrAcctId, "IBAN");
                    // Ccy is not interpreted
                }
                {
                    Path DbtrAgt = new Path(P112_DK_PMT_INF, "DbtrAgt");
                    {
                        Path FinInstnId = new Path(DbtrAgt, "FinInstnId");
                        P112_DK_DBTR_BIC = new Path(FinInstnId, "BIC");
                    }
                }
                // Do not support UltmtDbtr in Pain.001.001.02.GRP
                // Do not support chrgBr in Pain.001.001.02.GRP
            }
            {
                P112_DK_CDT_TRF_TX_INF = new Path(P112_DK_PMT_INF, "CdtTrfTxInf");
                {
                    Path PmtTpInf = new Path(P112_DK_CDT_TRF_TX_INF, "PmtTpInf");
                    {
                        Path SvcLvl = new Path(PmtTpInf, "SvcLvl");
                        P112_DK_TX_SVC_LVL = new Path(SvcLvl, "Cd");
                    }
                }
                {
                    Path Amt = new Path(P112_DK_CDT_TRF_TX_INF, "Amt");
                    P112_DK_INSTD_AMT = new Path(Amt, "InstdAmt");
                }
            }
        }

        // This tree mirrors the P133 tree element for element; only the namespace of the root
        // differs.
        Path P123 = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.002.03", "Document");
        {
            Path CstmrCdtTrfInitn = new Path(P123, "CstmrCdtTrfInitn");
            {
                Path GrpHdr = new Path(CstmrCdtTrfInitn, "GrpHdr");
                P123_MSG_ID = new Path(GrpHdr, "MsgId");
                P123_CRE_DT_TM = new Path(GrpHdr, "CreDtTm");
                P123_HDR_NB_OF_TXS = new Path(GrpHdr, "NbOfTxs");
                P123_HDR_CTRL_SUM = new Path(GrpHdr, "CtrlSum");
                // InitgPty
                Path InitgPty = new Path(GrpHdr, "InitgPty");
                P123_INITG_NM = new Path(InitgPty, "Nm");
                Path id = new Path(InitgPty, "Id");
                Path orgId = new Path(id, "OrgId");
                Path OrgIdOthr = new Path(orgId, "Othr");
                P123_INITG_ID = new Path(OrgIdOthr, "Id");
            }
            {
                P123_PMT_INF = new Path(CstmrCdtTrfInitn, "PmtInf");
                P123_PMT_INF_ID = new Path(P123_PMT_INF, "PmtInfId");
                {
                    Path PmtTpInf = new Path(P123_PMT_INF, "PmtTpInf");
                    {
                        Path SvcLvl = new Path(PmtTpInf, "SvcLvl");
                        P123_PMT_SVC_LVL = new Path(SvcLvl, "Cd");
                    }
                    {
                        Path CtgyPurp = new Path(PmtTpInf, "CtgyPurp");
                        P123_PMT_CTGY_PURP = new Path(CtgyPurp, "Cd");
                    }
                }
                // The order in which the constants are created does not matter, because each Path
                // is defined only by its parent chain.
                P123_PMT_NB_OF_TXS = new Path(P123_PMT_INF, "NbOfTxs");
                P123_PMT_CTRL_SUM = new Path(P123_PMT_INF, "CtrlSum");
                P123_PMT_REQD_EXCTN_DT = new Path(P123_PMT_INF, "ReqdExctnDt");
                {
                    Path Dbtr = new Path(P123_PMT_INF, "Dbtr");
                    P123_DBTR_NM = new Path(Dbtr, "Nm");
                }
                {
                    Path DbtrAcct = new Path(P123_PMT_INF, "DbtrAcct");
                    Path DbtrAcct_Id = new Path(DbtrAcct, "Id");
                    P123_DBTR_IBAN = new Path(DbtrAcct_Id, "IBAN");
                    P123_DBTR_ACCT_CCY = new Path(DbtrAcct, "Ccy");
                }
                {
                    Path DbtrAgt = new Path(P123_PMT_INF, "DbtrAgt");
                    {
                        Path FinInstnId = new Path(DbtrAgt, "FinInstnId");
                        P123_DBTR_BIC = new Path(FinInstnId, "BIC");
                    }
                }
                {
                    // UltmtDbtr/Id/OrgId/Othr/Id may carry an alternative debitor account
                    Path UltmtDbtr = new Path(P123_PMT_INF, "UltmtDbtr");
                    {
                        Path UltmtDbtrId = new Path(UltmtDbtr, "Id");
                        {
                            Path OrgId = new Path(UltmtDbtrId, "OrgId");
                            {
                                Path OrgIdOthr = new Path(OrgId, "Othr");
                                P123_ULTMT_DBTR_ID = new Path(OrgIdOthr, "Id");
                            }
                        }
                    }
                }
            }
            {
                P123_CDT_TRF_TX_INF = new Path(P123_PMT_INF, "CdtTrfTxInf");
                {
                    Path PmtTpInf = new Path(P123_CDT_TRF_TX_INF, "PmtTpInf");
                    {
                        Path SvcLvl = new Path(PmtTpInf, "SvcLvl");
                        P123_TX_SVC_LVL = new Path(SvcLvl, "Cd");
                    }
                    {
                        Path CtgyPurp = new Path(PmtTpInf, "CtgyPurp");
                        P123_TX_CTGY_PURP = new Path(CtgyPurp, "Cd");
                    }
                }
                {
                    Path Amt = new Path(P123_CDT_TRF_TX_INF, "Amt");
                    P123_INSTD_AMT = new Path(Amt, "InstdAmt");
                }
                {
                    Path Purp = new Path(P123_CDT_TRF_TX_INF, "Purp");
                    P123_PURP = new Path(Purp, "Cd");
                }
            }
        }

        // Like P112, this tree uses pain.001.001.02 as the root's child, but it also declares
        // control sums, account currency and purpose codes.
        Path P122 = new Path(null, "urn:swift:xsd:$pain.001.002.02", "Document");
        {
            Path pain00100102 = new Path(P122, "pain.001.001.02");
            {
                Path GrpHdr = new Path(pain00100102, "GrpHdr");
                P122_MSG_ID = new Path(GrpHdr, "MsgId");
                P122_CRE_DT_TM = new Path(GrpHdr, "CreDtTm");
                P122_HDR_NB_OF_TXS = new Path(GrpHdr, "NbOfTxs");
                P122_HDR_CTRL_SUM = new Path(GrpHdr, "CtrlSum");
                // InitgPty
                Path InitgPty = new Path(GrpHdr, "InitgPty");
                P122_INITG_NM = new Path(InitgPty, "Nm");
            }
            {
                P122_PMT_INF = new Path(pain00100102, "PmtInf");
                P122_PMT_INF_ID = new Path(P122_PMT_INF, "PmtInfId");
                P122_PMT_NB_OF_TXS = new Path(P122_PMT_INF, "NbOfTxs");
                P122_PMT_CTRL_SUM = new Path(P122_PMT_INF, "CtrlSum");
                {
                    Path PmtTpInf = new Path(P122_PMT_INF, "PmtTpInf");
                    {
                        Path SvcLvl = new Path(PmtTpInf, "SvcLvl");
                        P122_PMT_SVC_LVL = new Path(SvcLvl, "Cd");
                    }
                    // Here the category purpose path ends at CtgyPurp itself rather than at a Cd
                    // child as in the P133 and P123 trees, so handleCtgyPurp reads the text of
                    // CtgyPurp directly.
                    P122_PMT_CTGY_PURP = new Path(PmtTpInf, "CtgyPurp");
                }
                P122_PMT_REQD_EXCTN_DT = new Path(P122_PMT_INF, "ReqdExctnDt");
                {
                    Path Dbtr = new Path(P122_PMT_INF, "Dbtr");
                    P122_DBTR_NM = new Path(Dbtr, "Nm");
                }
                {
                    Path DbtrAcct = new Path(P122_PMT_INF, "DbtrAcct");
                    Path DbtrAcct_Id = new Path(DbtrAcct, "Id");
                    P122_DBTR_IBAN = new Path(DbtrAcct_Id, "IBAN");
                    P122_DBTR_ACCT_CCY = new Path(DbtrAcct, "Ccy");
                }
                {
                    Path DbtrAgt = new Path(P122_PMT_INF, "DbtrAgt");
                    {
                        Path FinInstnId = new Path(DbtrAgt, "FinInstnId");
                        P122_DBTR_BIC = new Path(FinInstnId, "BIC");
                    }
                }
            }
            {
                P122_CDT_TRF_TX_INF = new Path(P122_PMT_INF, "CdtTrfTxInf");
                {
                    Path PmtTpInf = new Path(P122_CDT_TRF_TX_INF, "PmtTpInf");
                    {
                        Path SvcLvl = new Path(PmtTpInf, "SvcLvl");
                        P122_TX_SVC_LVL = new Path(SvcLvl, "Cd");
                    }
                    // The transaction-level category purpose likewise ends at CtgyPurp, with no Cd
                    // child.
                    P122_TX_CTGY_PURP = new Path(PmtTpInf, "CtgyPurp");
                }
                {
                    Path Amt = new Path(P122_CDT_TRF_TX_INF, "Amt");
                    P122_INSTD_AMT = new Path(Amt, "InstdAmt");
                }
                {
                    Path Purp = new Path(P122_CDT_TRF_TX_INF, "Purp");
                    P122_PURP = new Path(Purp, "Cd");
                }
            }
        }
    }

    /**
     * Each dk flag adds one schema to getNamespaceSchemaLocations: dk23 adds the P112 schema, dk24
     * the P122 schema, dk25 the P123 schema and dk27 the P133 schema.
     */
    private boolean dk23; //P112_DK
    private boolean dk24; //P122
    private boolean dk25; //P123
    private boolean dk27; //P133
    /**
     * The ticket is replaced by setMsgId, not cleared in startDocument, so after a parse it holds
     * the result of the last MsgId seen.
     */
    protected CCTTicket ticket;
    /**
     * The payment block that block-level and transaction-level callbacks write into. It is null
     * until the first PmtInf, so those callbacks depend on PmtInf having started.
     */
    private CCTSingleTicket currentTicket;
    private String namespace;
    /**
     * The salary flag is sticky: once any purpose code matches salariesCodes it stays true until
     * the next startDocument.
     */
    protected boolean salary;
    /**
     * When set, an ultimate debtor id replaces the debtor account; see setAlternativeIban.
     */
    private boolean bundesbank;
    /**
     * This is an Integer, so null can mean the current block declared no NbOfTxs, and the count
     * check in endPmtInf is then skipped.
     */
    private Integer pmtNbOfTxs;
    /**
     * Unlike the block count, the header count is a primitive that defaults to 0, so endDocument
     * always compares against it.
     */
    private long hdrNbOfTxs;
    /**
     * These sums are null while no CtrlSum has been read; the matching check is skipped in that
     * case.
     */
    private BigDecimal hdrCtrlSum;
    private BigDecimal pmtCtrlSum;
    /**
     * Becomes true only in endDocument. A parse that stops before the end of the document leaves
     * it false because startDocument resets it.
     */
    private boolean success = false;

    public void setDk23(boolean dk23) {
        this.dk23 = dk23;
    }

    public void setDk24(boolean dk24) {
        this.dk24 = dk24;
    }

    public void setDk25(boolean dk25) {
        this.dk25 = dk25;
    }

    public boolean isDk27() {
        return dk27;
    }

    public void setDk27(boolean dk27) {
        this.dk27 = dk27;
    }

    /**
     * Turns all four schemas on or off together, overwriting any individual setDk calls made
     * before.
     */
    public void setValidateScheme(boolean validate) {
        this.dk23 = this.dk24 = this.dk25 = this.dk27 = validate;
    }

    public boolean containsSalary() {
        return salary;
    }

    public boolean isSuccess() {
        return success;
    }


    public void setBundesbank(boolean bundesbank) {
        this.bundesbank = bundesbank;
    }

    public String getNamespace() {
        return namespace;
    }

    @Override
    protected String getNamespaceSchemaLocations() {
        StringBuilder builder = new StringBuilder();
        addNamespace(builder);
        return finishNamespaceSchemaLocations(builder);
    }

    /**
     * Appends one namespace and schema-resource pair per enabled flag. With no flag set, nothing
     * is appended and finishNamespaceSchemaLocations receives an empty builder. The method is
     * protected, so a subclass can add further pairs.
     */
    protected void addNamespace(StringBuilder builder) {
        if (dk23) appendNamespaceSchemaLocation(builder, "urn:sepade:xsd:pain.001.001.02.grp",     "/de/garvovio/format/sepa/pain.001.001.02.grp.xsd"); //P112_DK_
        if (dk24) appendNamespaceSchemaLocation(builder, "urn:swift:xsd:$pain.001.002.02",
                "/de/garvovio/format/sepa/pain00100202/pain.001.002.02.xsd"); //P122_
        if (dk25) appendNamespaceSchemaLocation(builder, "urn:iso:std:iso:20022:tech:xsd:pain.001.002.03",
                "/de/garvovio/format/sepa/pain00100203/pain.001.002.03.xsd"); //P123_
        if (dk27) appendNamespaceSchemaLocation(builder, "urn:iso:std:iso:20022:tech:xsd:pain.001.003.03",
                "/de/garvovio/format/sepa/pain00100303/pain.001.003.03.xsd"); //P133_
    }

    public CCTTicket getMessage() {
        return ticket;
    }

    @Override
    public CCTTicket getMessage(InputStream pain) throws IOException, SAXException {
        // The callbacks fill ticket while the stream is parsed, so the returned value is the
        // ticket created at the document's MsgId.
        parse(pain);
        return ticket;
    }

    @Override
    public void startDocument() throws SAXException {
        // The ticket is not reset here, and neither is hdrNbOfTxs's partner count from the
        // previous block: pmtNbOfTxs and pmtCtrlSum are reset per PmtInf instead.
        super.startDocument();
        success = false;
        currentTicket = null;
        salary = false;
        hdrNbOfTxs = 0;
        hdrCtrlSum = null;
    }

    @Callback({"P133_MSG_ID", "P123_MSG_ID", "P122_MSG_ID", "P112_DK_MSG_ID"})
    public void setMsgId() {
        // A new ticket is created on every MsgId, and every other callback writes into ticket, so
        // MsgId must be read before any other field. A second MsgId would discard everything
        // gathered so far.
        ticket = mkTicket();
        ticket.messageIdentification = getString();
    }

    @Callback({"P133_CRE_DT_TM", "P123_CRE_DT_TM", "P122_CRE_DT_TM", "P112_DK_CRE_DT_TM"})
    public void setCreDtTm() throws SAXParseException {
        ticket.creationDateTime = getDateTime();
    }

    @Callback({"P133_INITG_NM", "P123_INITG_NM", "P122_INITG_NM", "P112_DK_INITG_NM"})
    public void setInitiatorName() {
        ticket.initiatorName = getString();
    }

    /**
     * Only the P133 and P123 trees define an initiator id path.
     */
    @Callback({"P133_INITG_ID", "P123_INITG_ID"})
    public void setInitiatorId() {
        ticket.initiatorId = getString();
    }

    @Callback({"P133_PMT_INF", "P123_PMT_INF", "P122_PMT_INF", "P112_DK_PMT_INF"})
    public void startPmtInf(Attributes attributes) {
        // Each PmtInf adds a new single ticket to the list and makes it current. Resetting the
        // block's declared count and sum here stops a block without NbOfTxs or CtrlSum from being
        // checked against the previous block's values.
        currentTicket = new CCTSingleTicket();
        ticket.singleTickets.add(currentTicket);
        pmtNbOfTxs = null;
        pmtCtrlSum = null;
    }

    @Callback({"P133_PMT_INF_ID", "P123_PMT_INF_ID", "P122_PMT_INF_ID", "P112_DK_PMT_INF_ID"})
    public void setPmtInfId() {
        currentTicket.paymentInformationIdentification = getString();
    }

    @Callback({"P133_CDT_TRF_TX_INF", "P123_CDT_TRF_TX_INF", "P122_CDT_TRF_TX_INF", "P112_DK_CDT_TRF_TX_INF"})
    public void startCdtTrfTxInf(Attributes attributes) {
    }

    @Callback({"P133_PMT_SVC_LVL", "P133_TX_SVC_LVL", "P123_PMT_SVC_LVL", "P123_TX_SVC_LVL", "P122_PMT_SVC_LVL", "P122_TX_SVC_LVL", "P112_DK_PMT_SVC_LVL", "P112_DK_TX_SVC_LVL"})
    public void handleServiceLevel() {
        // The service level is only tracked while ticket.serviceLevel is non-null. An empty string
        // takes the first code seen, an equal code keeps it, and a differing code sets it to null,
        // which stops all later updates. For example, codes A then A give A, while A then B give
        // null for the whole ticket, at block or transaction level alike.
        if (ticket.serviceLevel != null) {
            String serviceLevel = getString();
            if (ticket.serviceLevel.length() == 0) ticket.serviceLevel = serviceLevel;
            else if (!serviceLevel.equals(ticket.serviceLevel)) ticket.serviceLevel = null;
        }
    }

    /**
     * These are the purpose codes that mark the document as containing salary payments; lookups
     * are exact and case-sensitive.
     */
    protected static final HashSet<String> salariesCodes = new HashSet<String>(3);
    static {
        salariesCodes.add("BONU");
        salariesCodes.add("PENS");
        salariesCodes.add("SALA");
    }

    @Callback({"P133_PMT_CTGY_PURP", "P133_TX_CTGY_PURP", "P133_PURP", "P123_PMT_CTGY_PURP", "P123_TX_CTGY_PURP", "P123_PURP", "P122_PMT_CTGY_PURP", "P122_TX_CTGY_PURP", "P122_PURP"})
    public void handleCtgyPurp() {
        String ctgyPurp = getString();
        // The |= keeps an earlier match: codes SALA then OTHR leave salary true. Block category
        // purpose, transaction category purpose and transaction purpose all feed the same flag,
        // and the P112 tree has no such paths, so it never sets salary.
        salary |= salariesCodes.contains(ctgyPurp);
    }

    @Callback({"P133_PMT_REQD_EXCTN_DT", "P123_PMT_REQD_EXCTN_DT", "P122_PMT_REQD_EXCTN_DT", "P112_DK_PMT_REQD_EXCTN_DT"})
    public void setReqdExctnDt() throws SAXException {
        // getDate reads the element text as a date; the current block must already exist.
        currentTicket.requestedExecutionDate = getDate();
    }

    @Callback({"P133_DBTR_NM", "P123_DBTR_NM", "P122_DBTR_NM", "P112_DK_DBTR_NM"})
    public void setDbtrNm() {
        currentTicket.debitorName = getString();
    }

    @Callback({"P133_DBTR_IBAN", "P123_DBTR_IBAN", "P122_DBTR_IBAN", "P112_DK_DBTR_IBAN"})
    public void setDbtrIban() {
        // EUR is set as the default currency with the IBAN. A later DbtrAcct/Ccy overrides it
        // through setDbtrAcctCcy, because Ccy follows Id in DbtrAcct. P112 has no Ccy path, so
        // there it stays EUR.
        currentTicket.debitorAccount = getString();
        currentTicket.debitorAccountCcy = "EUR";
    }

    @Callback({"P133_DBTR_BIC", "P123_DBTR_BIC", "P122_DBTR_BIC", "P112_DK_DBTR_BIC"})
    public void setDbtrBic() {
        currentTicket.debitorBIC = getString();
    }

    @Callback({"P133_DBTR_ACCT_CCY", "P123_DBTR_ACCT_CCY", "P122_DBTR_ACCT_CCY"})
    public void setDbtrAcctCcy() {
        // This overwrites the EUR default set by setDbtrIban for the same block.
        currentTicket.debitorAccountCcy = getString();
    }

    @Callback({"P133_ULTMT_DBTR_ID", "P123_ULTMT_DBTR_ID"})
    public void setAlternativeIban() {
        // Only for Bundesbank the ultimate debtor id replaces the debitor account; otherwise it is ignored
        if (bundesbank) {
            // In the pain.001 order UltmtDbtr follows DbtrAgt, so the BIC read from DbtrAgt is
            // cleared and the ultimate debtor id becomes the debtor account. Without the
            // bundesbank flag the element is read by nothing.
            currentTicket.debitorBIC = null;
            currentTicket.debitorAccount = getString();
        }
    }

    @Callback({"P133_INSTD_AMT", "P123_INSTD_AMT", "P122_INSTD_AMT", "P112_DK_INSTD_AMT"})
    public void startInstdAmt(Attributes attributes) throws SAXException {
        // This callback shares its paths with handleAmount: it inspects the element's Ccy
        // attribute, while handleAmount reads the element's value. A missing attribute gives null,
        // which also fails the EUR comparison and reports an error.
        String ccy = attributes.getValue("Ccy");
        if (!"EUR".equals(ccy)) error(new CcyException("Wrong Currency! Only 'EUR' is allowed.", locator));
    }

    @Callback({"P133_INSTD_AMT", "P123_INSTD_AMT", "P122_INSTD_AMT", "P112_DK_INSTD_AMT"})
    public void handleAmount() throws SAXParseException {
        // BigDecimal.add returns a new value, so the sum must be assigned back. For example,
        // amounts 10.50 and 4.50 in one block give ctrlSum 15.00 and numberOfPayments 2.
        currentTicket.ctrlSum = currentTicket.ctrlSum.add(getDecimal());
        currentTicket.numberOfPayments++;
    }

    @Callback({"P133_PMT_NB_OF_TXS", "P123_PMT_NB_OF_TXS", "P122_PMT_NB_OF_TXS"})
    public void setPmtNbOfTxs() throws SAXParseException {
        // getInt parses the block's declared transaction count; only the P133, P123 and P122 trees
        // declare one.
        pmtNbOfTxs = getInt();
    }

    @Callback({"P133_PMT_CTRL_SUM", "P123_PMT_CTRL_SUM", "P122_PMT_CTRL_SUM"})
    public void setPmtCtrlSum() throws SAXParseException {
        pmtCtrlSum = getDecimal();
    }

    @Callback({"P133_HDR_NB_OF_TXS", "P123_HDR_NB_OF_TXS", "P122_HDR_NB_OF_TXS", "P112_DK_HDR_NB_OF_TXS"})
    public void setHdrNbOfTxs() throws SAXParseException {
        // Only the header count is read for all four trees; the header control sum below is absent
        // from P112.
        hdrNbOfTxs = getLong();
    }

    @Callback({"P133_HDR_CTRL_SUM", "P123_HDR_CTRL_SUM", "P122_HDR_CTRL_SUM"})
    public void setHdrCtrlSum() throws SAXParseException {
        hdrCtrlSum = getDecimal();
    }

    @Callback({"P133_PMT_INF", "P123_PMT_INF", "P122_PMT_INF"})
    public void endPmtInf() throws SAXException {
        // The count from handleAmount is compared with the declared NbOfTxs. A block declaring 3
        // that held two InstdAmt elements reports an error whose message names the counted 2. This
        // check is not registered for P112, which declares no block count.
        if (pmtNbOfTxs != null && currentTicket.numberOfPayments != pmtNbOfTxs.intValue())
            error(new NbOfTxsException("Wrong number of payments (expected " + currentTicket.numberOfPayments + ")", locator));
        // compareTo ignores scale, so a declared 15.0 matches a summed 15.00, whereas
        // BigDecimal.equals would treat them as different.
        if (pmtCtrlSum != null && pmtCtrlSum.compareTo(currentTicket.ctrlSum) != 0)
            error(new CtrlSumException("Wrong control sum (expected " + currentTicket.ctrlSum + ")", locator));
    }

    @Override
    public void endDocument() throws SAXException {
        // success is set before the totals are compared, so it means the end of the document was
        // reached, not that the totals agreed.
        success = true;
        // The header count is always checked. A header without NbOfTxs leaves hdrNbOfTxs at 0, so
        // any document with payments then reports a mismatch.
        if (ticket.getTotalNumberOfPayments() != hdrNbOfTxs)
            error(new NbOfTxsException("Wrong number of payments (expected " + ticket.getTotalNumberOfPayments() + ")", locator));
        // The header control sum is compared with the ticket's total amount only when CtrlSum was
        // present; for P112 it never is.
        if (hdrCtrlSum != null && hdrCtrlSum.compareTo(ticket.getTotalAmount()) != 0)
            error(new CtrlSumException("Wrong control sum (expected " + ticket.getTotalAmount() + ")", locator));
    }

    /**
     * This protected factory is the only place the ticket is created, so a subclass can return a
     * CCTTicket subtype that every callback will then fill.
     */
    protected CCTTicket mkTicket() {
        return new CCTTicket();
    }

}
