/*
 * Brings the local database in line with an EBICS HTD or HKD response. The XML stream is parsed
 * into response objects, and each bank user found is then passed to handleHtd. For that user,
 * handleHtd updates the bank's transfer-system flag, the stored customer and address data, the
 * order types, the accounts, the account permissions and the user permissions. Order types are
 * collected into a map keyed by "ordertype/filetype", and accounts into a map keyed by the HTD
 * account id; checkUserPermission needs both maps, so they must be filled first. The knownAccounts
 * list is shared and mutated along the way. For H005 and newer, VOO services also get a reversed
 * "BTU/" order type and permission.
 */
package de.garvovio.banking.api;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.ApOverwrite;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.SingleChildParser;
import de.garvovio.ebics.ListValue;
import de.garvovio.ebics.AccountInfo;
import de.garvovio.ebics.HkdResponseData;
import de.garvovio.ebics.ServiceListPlain;
import de.garvovio.ebics.UserPermissions;
import de.garvovio.ebics.OrderPermission;
import de.garvovio.ebics.HtdResponseOrderData;
import de.garvovio.ebics.OrderTypeDetails;
import de.garvovio.ebics.CustomerBankInfo;
import de.garvovio.ebics.NameValuePair;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.TransferType;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import io.ebean.Transaction;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class HTDProcessing {

    /**
     * Process-wide switch read by checkHtdAccount. When true, the account name is replaced by the
     * HTD account holder if the name is null, no earlier HTD holder was stored, or the name still
     * equals that earlier holder.
     */
    public static boolean USE_ACCOUNT_HOLDER_AS_NAME = false;

    /**
     * Process-wide switch. When true, handleHtd ends by calling generateOriginatorsFromHTD on
     * every known account of the bank, including accounts created during this run.
     */
    public static boolean CREATE_PAYMENT_ORIGINATORS_FOR_ACCOUNT_HOLDERS = false;
    /**
     * May stay null; every use below checks for null first, so logging is optional.
     */
    protected BLLogger logger;

    /**
     * Null-safe equality: two nulls are equal, and null against a non-null value is not.
     * findAccount relies on this so that a missing identifier only matches a missing identifier.
     */
    private static boolean areObjectsEqual(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        } else if (obj2 != null) {
            return obj1.equals(obj2);
        } else {
            return false;
        }
    }

    /**
     * Left-pads with zeros to ten characters and returns longer input unchanged. For example,
     * "12345" becomes "0000012345", so numbers stored with and without leading zeros compare
     * equal.
     */
    private static String normalizeGermanAccountNumber(String germanAccountNumber) {
        StringBuilder sb = new StringBuilder(germanAccountNumber);
        while (sb.length() < 10) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private enum BankCodeType {GERMAN, BIC, NATIONAL}

    /**
     * Returns null when no value is present. The German check runs first, so a value that would
     * also fit the BIC shape counts as German. The BIC shape is six letters plus two letters or
     * digits, with three optional trailing ones, as in "ABCDEF12" or "ABCDEF12XYZ". Anything else
     * counts as national.
     */
    private static BankCodeType getBankCodeType(TextValue tv) {
        if (tv == null || tv.getValue() == null) {
            return null;
        }
        if (RegularExpressions.GERMAN_BANK_CODE.matches(tv.getValue())) {
            return BankCodeType.GERMAN;
        } else if (tv.getValue().matches("[A-Z]{6}[A-Z0-9]{2}([A-Z0-9]{3})?")) {
            return BankCodeType.BIC;
        } else {
            return BankCodeType.NATIONAL;
        }
    }

    private enum AccountNumberType {GERMAN, IBAN, NATIONAL}

    /**
     * One to ten digits counts as German, so a purely numeric value is never treated as an IBAN.
     * Two letters, two digits and up to 30 letters or digits counts as IBAN; this checks the shape
     * only, not the checksum. Everything else counts as national.
     */
    private static AccountNumberType getAccountNumberType(TextValue tv) {
        if (tv == null || tv.getValue() == null) {
            return null;
        }
        if (tv.getValue().matches("\\d{1,10}")) {
            return AccountNumberType.GERMAN;
        } else if (tv.getValue().matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{1,30}")) {
            return AccountNumberType.IBAN;
        } else {
            return AccountNumberType.NATIONAL;
        }
    }

    /**
     * Sets the logger used for warnings and errors.
     *
     * @param logger the logger to use
     */
    public void setLogger(BLLogger logger) {
        this.logger = logger;
    }

    /**
     * Reads HTD-data from an InputStream and writes them in the database.
     *
     * @param bankuser the bankuser for which this HTD ist designated
     * @param in       the InputStream, in this case the ResponseStream of an
     *                 EBICSOrder
     * @throws SAXException if there is an error while parsing
     * @throws IOException  if there is an read error
     */
    public void handleHtdFromInputStream(BankUser bankuser, InputStream in) throws SAXException, IOException {
        // The protocol version of the user's bank selects the response variant the parser builds.
        HtdResponseOrderData res = new HtdResponseOrderData(EbicsVersion.fromValue(bankuser.getBank().getProtocolVersion()));
        DocumentParser.parse(in, new SingleChildParser(null, res));
        // An HTD carries the permissions of one user only. Once the database is updated, only that
        // user's effective permissions are recomputed.
        handleHtd(bankuser, res.getPartnerInfo(), res.getUserInfo());
        UserEffectivePermissions.updatePermissions(bankuser);
    }

    /**
     * An HKD lists permissions for many users under one shared partner section. Each entry is
     * resolved by user id within this bank, and the effective permissions are recomputed
     * afterwards for the whole bank.
     */
    public void handleHkdFromInputStream(BankSettings bank, InputStream in) throws SAXException, IOException {
        HkdResponseData res = new HkdResponseData(EbicsVersion.fromValue(bank.getProtocolVersion()));
        DocumentParser.parse(in, new SingleChildParser(null, res));
        for (UserPermissions up : res.getUserInfos()) {
            // Yields null for a user id with no local bank user, and handleHtd then skips that
            // entry.
            BankUser bankuser = BankUser.findBankUser(bank, up.getUserId().getValue());
            handleHtd(bankuser, res.getPartnerInfo(), up);
        }
        UserEffectivePermissions.updatePermissions(bank);
    }

    /**
     * Step order matters. Order types and accounts must exist before checkUserPermission can look
     * them up, and checkAccountPermission must have created AccountPermission rows before
     * permissions bound to an account can be created.
     */
    protected void handleHtd(BankUser bankuser, CustomerBankInfo custInfo, UserPermissions userPermissions) {
        if (bankuser == null) {
            return;
        }
        BankSettings bank = bankuser.getBank();

        checkForTransferSystem(bank, custInfo);
        checkGeneralInformation(bankuser, custInfo, userPermissions);

        // Decides how order-type keys are built: from the service name for H005 and newer,
        // otherwise from the file format.
        boolean isH005 = BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion());
        Map<String, OrderType> orderTypes = new HashMap<String, OrderType>();
        for (OrderTypeDetails orderInfo : custInfo.getOrderInfos()) {
            // Key example: order type "AAA" with file type "fff" gives "AAA/fff". Without a file
            // type the key is the bare order type.
            String orderTypeName = "";
            if (orderInfo.getOrderType() != null) {
                orderTypeName = orderInfo.getOrderType().getValue();
            }
            String fileType = getGeneralizedFileType(isH005, orderInfo);
            if (fileType != null) {
                orderTypeName += "/" + fileType;
            }
            // Each entry is saved through checkHtdOrderType. When two entries produce the same
            // key, the later one replaces the earlier one in the map.
            orderTypes.put(orderTypeName, checkHtdOrderType(bank, orderInfo, fileType));

            if (isH005) {
                // For a VOO service a second order type is registered with the reversed service,
                // but its map key always starts with "BTU/" whatever the original order type is.
                OrderTypeDetails vooOrderInfo = getVooOrderInfo(orderInfo);
                if (vooOrderInfo != null) {
                    String vooFileType = getGeneralizedFileType(true, vooOrderInfo);
                    orderTypes.put("BTU/" + vooFileType, checkHtdOrderType(bank, vooOrderInfo, vooFileType));
                }
            }
        }

        // Loaded once per call. checkHtdAccount appends newly created accounts to this list, and
        // deactivateDeprecatedAccounts and generateOriginatorsFromHTD later read it.
        List<Account> knownAccounts = Account.findAccountsForBank(bank);
        Map<String, Account> accounts = new HashMap<String, Account>();
        for (AccountInfo accountInfo : custInfo.getAccountInfos()) {
            // Entries whose usage list is present but empty are skipped. A stored account that
            // matches only such an entry never reaches the accounts map, so
            // deactivateDeprecatedAccounts treats it as deprecated.
            if (accountInfo.getUsageOrderTypes() instanceof ListValue && ((ListValue) accountInfo.getUsageOrderTypes()).isEmpty() ||
                    accountInfo.getUsageOrderTypes() instanceof ServiceListPlain && ((ServiceListPlain) accountInfo.getUsageOrderTypes()).getServices().isEmpty()) {
                continue;
            }

            // The account is kept only if at least one permission qualifies. That permission must
            // have a non-empty authorisation level, apply to this account (no account id, or a
            // matching one), and either list a non-admin order type (before H005) or carry a
            // service (H005 and newer).
            boolean onlyOrderTypesForAccount = true;
            boolean isH005OrNewer = BankUtils.isProtocolH005OrNewer(bankuser.getBank().getProtocolVersion());
            for (OrderPermission orderPermission : userPermissions.getPermissions()) {
                if (orderPermission.getAuthorisationLevel() == null || orderPermission.getAuthorisationLevel().isEmpty()) {
                    continue;
                }
                // A permission without an account id counts for every account.
                if (orderPermission.getAccountId() != null)
                    if (!orderPermission.getAccountId().getValue().equals(accountInfo.getId())) {
                        continue;
                    }
                if (!isH005OrNewer) {
                    boolean hasPermission = false;
                    // Before H005 one permission lists several order types, and a single non-admin
                    // type among them is enough.
                    for (Iterator iterator = orderPermission.getOrderTypes().iterator(); iterator.hasNext();) {
                        TextValue tv = (TextValue) iterator.next();
                        if (OrderTypeUtil.isAdminOrderType(tv.getValue()) == false) {
                            hasPermission = true;
                            break;
                        }
                    }
                    if (!hasPermission) {
                        continue;
                    }
                } else if (orderPermission.getService() == null) {
                    continue;
                }
                onlyOrderTypesForAccount = false;
                break;
            }
            if (onlyOrderTypesForAccount) {
                continue;
            }

            // Finds or creates the Account and saves it, then ensures an AccountPermission for
            // this user. The map key is the HTD account id, which permissions later refer to
            // through getAccountId.
            Account account = checkHtdAccount(bank, knownAccounts, accountInfo);
            checkAccountPermission(bankuser, account);
            accounts.put(accountInfo.getId(), account);
        }
        // Every known account not reached in this run is handed to deactivateDeprecatedAccounts.
        deactivateDeprecatedAccounts(bankuser, knownAccounts, accounts);

        // Collects every permission found or created in this run. deleteUnknownUserPermissions
        // then removes the user's other permissions, so permissions no longer listed by the bank
        // disappear.
        List<UserPermission> validPermissions = new ArrayList<UserPermission>();
        for (OrderPermission orderPerm : userPermissions.getPermissions()) {
            validPermissions.addAll(checkUserPermission(bankuser, orderPerm, orderTypes, accounts, isH005));
            if (isH005) {
                OrderPermission vooOrderPerm = getVooPermission(orderPerm);
                if (vooOrderPerm != null) {
                    // The VOO copy exists only for H005 and newer, so the newer key format is
                    // forced.
                    validPermissions.addAll(checkUserPermission(bankuser, vooOrderPerm, orderTypes, accounts, true));
                }
            }
        }
        UserPermission.deleteUnknownUserPermissions(bankuser, validPermissions);

        if(CREATE_PAYMENT_ORIGINATORS_FOR_ACCOUNT_HOLDERS){
            generateOriginatorsFromHTD(knownAccounts);
        }
    }

    /**
     * Creates a SEPA originator for the account holder of each HTD account that has none yet.
     */
    private void generateOriginatorsFromHTD(List<Account> knownAccounts) {
        // All originators are created in one transaction. Any exception is caught and logged, and
        // the try-with-resources block closes the transaction without reaching commit.
        try (Transaction tx = DB.beginTransaction()) {
            for(Account htdAcct  : knownAccounts) {
                // Only accounts of type HTD get originators; manual and CM accounts are left out.
                if( htdAcct.getType() == Account.Type.HTD) {
                    String htdAcctName = htdAcct.getAccountHolderHTD();

                    // Truncated to 70 characters before both the lookup and the save, so the
                    // lookup compares the same value that gets stored.
                    htdAcctName = htdAcctName.length() > 70 ?  htdAcctName.substring(0,70) : htdAcctName;
                    PaymentOriginator pes =  PaymentOriginator.findOriginatorByName(PaymentType.SEPA,htdAcctName, htdAcct.getBank().getTenant());
                    // An originator with the same name in the tenant blocks creation. Accounts
                    // sharing a holder name therefore share one originator, whose default account
                    // is the first such account in list order.
                    if(pes==null)
                    {
                        PaymentOriginator po = new PaymentOriginator();
                        po.setPaymentType(PaymentType.SEPA);
                        po.setName(htdAcctName);
                        po.setTenant(htdAcct.getBank().getTenant());
                        po.setDefaultAccount(htdAcct);
                        po.save();

                        htdAcct.setSepaOriginator(po);
                        htdAcct.save();
                        if(logger != null){
                            logger.logInfo("Originator created for HTD account: '" + htdAcctName + "' for account ID " +htdAcct.getId());
                        }
                    }
                }
            }
            tx.commit();
        }catch (Exception exc){
            if(logger != null){
                logger.logError("Error occurred while generating originators " +
                        "from HTD account holders: "+exc.getMessage());
            }
        }
    }

    /**
     * Returns null unless BtfFormatter.isVoo accepts the service. The copy is built from the order
     * type, description and signature count, and its service is replaced by
     * SendParameters.reverseVOO.
     */
    private OrderTypeDetails getVooOrderInfo(OrderTypeDetails orderInfo) {
        if (BtfFormatter.isVoo(orderInfo.getService())) {
            OrderTypeDetails vooOrderInfo = new OrderTypeDetails(orderInfo.getOrderType(), orderInfo.getDescription(), orderInfo.getNumSigRequired());
            vooOrderInfo.setService(SendParameters.reverseVOO(orderInfo.getService()));
            return vooOrderInfo;
        }
        return null;
    }

    /**
     * Same pattern as getVooOrderInfo, applied to a permission. The copy is built from the admin
     * order type, account id, max amount and authorisation level, and its service is reversed.
     */
    private OrderPermission getVooPermission(OrderPermission orderPerm) {
        if (BtfFormatter.isVoo(orderPerm.getService())) {
            OrderPermission vooOrderPerm = new OrderPermission(orderPerm.getAdminOrderType(), orderPerm.getAccountId(), orderPerm.getMaxAmount(), orderPerm.getAuthorisationLevel());
            vooOrderPerm.setService(SendParameters.reverseVOO(orderPerm.getService()));
            return vooOrderPerm;
        }
        return null;
    }

    /**
     * Yields null when the service (H005 and newer) or the file format (older) is absent; the
     * caller then uses the bare order type as the key.
     */
    private String getGeneralizedFileType(boolean isH005OrNewer, OrderTypeDetails orderInfo) {
        String result;
        if (isH005OrNewer) {
            result = orderInfo.getService() != null ? BtfFormatter.getServiceName(orderInfo.getService()) : null;
        } else {
            result = orderInfo.getFileFormat() != null ? orderInfo.getFileFormat().getValue() : null;
        }
        return result;
    }

    /**
     * The flag becomes true only if some bank parameter is named "BL-Transfersystem"; the
     * parameter's value is ignored. A missing or empty parameter list clears the flag.
     */
    private void checkForTransferSystem(BankSettings bank, CustomerBankInfo custInfo) {
        List<NameValuePair> bankInfoList = custInfo.getBankInfo().getParameters();
        if (bankInfoList == null || bankInfoList.isEmpty()) {
            setTransferSystemFlag(bank, false);
            return;
        }
        for (NameValuePair entry : bankInfoList) {
            if (entry.getName() != null && entry.getName().getValue() != null &&
                    entry.getName().getValue().equals("BL-Transfersystem")) {
                setTransferSystemFlag(bank, true);
                return;
            }
        }
        setTransferSystemFlag(bank, false);
    }

    /**
     * Saves only when the value actually changes, so repeated HTDs cause no extra writes.
     */
    private void setTransferSystemFlag(BankSettings bank, boolean val) {
        if (bank.isTransferSystem() != val) {
            bank.setTransferSystem(val);
            bank.save();
        }
    }

    /**
     * Keeps one info record per bank user and creates it if needed. Every field is overwritten and
     * absent values are written as null, so no stale value from an earlier HTD survives. The
     * timestamp records when this processing ran.
     */
    private void checkGeneralInformation(BankUser user, CustomerBankInfo custInfo,
                                         UserPermissions userPermissions) {
        BankUserHtdInfo htdInfo = BankUserHtdInfo.findForBankUser(user);
        if (htdInfo == null) {
            htdInfo = new BankUserHtdInfo();
            htdInfo.setBankUser(user);
        }
        htdInfo.setEbicsHostId(custInfo.getBankInfo().getHostId().getValue());
        if (custInfo.getAddressInfo().getName() != null) {
            htdInfo.setName(custInfo.getAddressInfo().getName().getValue());
        } else {
            htdInfo.setName(null);
        }
        if (custInfo.getAddressInfo().getStreet() != null) {
            htdInfo.setStreet(custInfo.getAddressInfo().getStreet().getValue());
        } else {
            htdInfo.setStreet(null);
        }
        if (custInfo.getAddressInfo().getPostCode() != null) {
            htdInfo.setPostCode(custInfo.getAddressInfo().getPostCode().getValue());
        } else {
            htdInfo.setPostCode(null);
        }
        if (custInfo.getAddressInfo().getCity() != null) {
            htdInfo.setCity(custInfo.getAddressInfo().getCity().getValue());
        } else {
            htdInfo.setCity(null);
        }
        if (custInfo.getAddressInfo().getRegion() != null) {
            htdInfo.setRegion(custInfo.getAddressInfo().getRegion().getValue());
        } else {
            htdInfo.setRegion(null);
        }
        if (custInfo.getAddressInfo().getCountry() != null) {
            htdInfo.setCountry(custInfo.getAddressInfo().getCountry().getValue());
        } else {
            htdInfo.setCountry(null);
        }
        if (userPermissions.getUserId() != null) {
            htdInfo.setUserId(userPermissions.getUserId().getValue());
        } else {
            htdInfo.setUserId(null);
        }
        if (userPermissions.getUserName() != null) {
            htdInfo.setUserName(userPermissions.getUserName().getValue());
        } else {
            htdInfo.setUserName(null);
        }
        htdInfo.setHtdTime(new Timestamp(System.currentTimeMillis()));
        htdInfo.save();
    }

    /**
     * Order types are identified by bank, transfer type, order type and file format. A matching
     * row is reused, otherwise a new one is created; either way the format, signature count and
     * description are refreshed from the HTD before saving.
     */
    private OrderType checkHtdOrderType(BankSettings bank, OrderTypeDetails orderInfo, String fileFormat) {
        String type = orderInfo.getOrderType().getValue();

        OrderType.TransferType transferType = null;
        // An explicit download maps to FETCH and an explicit upload to SEND. Without one, the
        // transfer type is derived from the order type name, and SEND is used with a warning when
        // that derivation fails.
        if (TransferType.DOWNLOAD.equals(orderInfo.getTransferType()))
            transferType = OrderType.TransferType.FETCH;
        else if (TransferType.UPLOAD.equals(orderInfo.getTransferType()))
            transferType = OrderType.TransferType.SEND;
        else {
            transferType = OrderTypeUtil.getTransferType(type);
            if (transferType == null) {
                transferType = OrderType.TransferType.SEND;
                if (logger != null) {
                    logger.logWarning("Unexpected order type " + type + ". Setting transfer type to " + transferType);
                }
            }
        }

        OrderType currentOrder = OrderType.findOrderType(bank, transferType, type, fileFormat);
        if (currentOrder == null) {
            currentOrder = new OrderType();
            currentOrder.setBank(bank);
            currentOrder.setOrderType(orderInfo.getOrderType().getValue());
            currentOrder.setTransferType(transferType);
            currentOrder.setFileFormat(fileFormat);
        }

        if (orderInfo.getOrderFormat() != null) {
            currentOrder.setOrderFormat(orderInfo.getOrderFormat().getValue());
        } else {
            currentOrder.setOrderFormat(null);
        }
        if (orderInfo.getNumSigRequired() != null) {
            currentOrder.setNumSigRequired(orderInfo.getNumSigRequired().asInt());
        } else {
            currentOrder.setNumSigRequired(null);
        }
        if (orderInfo.getDescription() != null && orderInfo.getDescription().getValue() != null) {
            // Descriptions are capped at 255 characters.
            if (orderInfo.getDescription().getValue().length() > 255) {
                currentOrder.setDescription(orderInfo.getDescription().getValue().substring(0, 255));
            } else {
                currentOrder.setDescription(orderInfo.getDescription().getValue());
            }
        } else {
            currentOrder.setDescription(null);
        }

        currentOrder.save();

        // Runs on every call, for existing order types as well as new ones, after the save so the
        // order type is persisted.
        BankUser.setPermissionsForLocalUser(currentOrder);
        BankUser.setPermissionsForNotInitializedUser(currentOrder);
        return currentOrder;
    }

    /**
     * Both the primary and the alternative bank code and account number are classified. The
     * alternative is read second, so it overrides the primary when both are of the same kind. For
     * example, a primary code "ABCDEF12" and an alternative BIC "ABCDEF12XYZ" leave bic as
     * "ABCDEF12XYZ".
     */
    private Account checkHtdAccount(BankSettings bank, List<Account> knownAccounts, AccountInfo accountInfo) {
        String germanBankCode = null, iban = null, bic = null, nationalBankCode = null;

        BankCodeType bankCodeType = getBankCodeType(accountInfo.getBankCode());
        if (bankCodeType == BankCodeType.GERMAN) {
            germanBankCode = accountInfo.getBankCode().getValue();
        } else if (bankCodeType == BankCodeType.BIC) {
            bic = accountInfo.getBankCode().getValue();
        } else if (bankCodeType == BankCodeType.NATIONAL) {
            nationalBankCode = accountInfo.getBankCode().getValue();
        }
        bankCodeType = getBankCodeType(accountInfo.getAltBankCode());
        if (bankCodeType == BankCodeType.GERMAN) {
            germanBankCode = accountInfo.getAltBankCode().getValue();
        } else if (bankCodeType == BankCodeType.BIC) {
            bic = accountInfo.getAltBankCode().getValue();
        } else if (bankCodeType == BankCodeType.NATIONAL) {
            nationalBankCode = accountInfo.getAltBankCode().getValue();
        }

        String germanAccountNumber = null, nationalAccountNumber = null;
        AccountNumberType accountNumberType = getAccountNumberType(accountInfo.getAccount());
        if (accountNumberType == AccountNumberType.GERMAN) {
            // A numeric account counts as German only when a German bank code was seen, and then
            // leading zeros are stripped: "0012345678" becomes "12345678". Without a German bank
            // code the number is kept as national.
            if (germanBankCode != null) {
                germanAccountNumber = StringUtils.removeLeadingChars(accountInfo.getAccount().getValue(), '0');
            } else {
                nationalAccountNumber = accountInfo.getAccount().getValue();
            }
        } else if (accountNumberType == AccountNumberType.IBAN) {
            iban = accountInfo.getAccount().getValue();
        } else if (accountNumberType == AccountNumberType.NATIONAL) {
            nationalAccountNumber = accountInfo.getAccount().getValue();
        }
        accountNumberType = getAccountNumberType(accountInfo.getAltAccount());
        if (accountNumberType == AccountNumberType.GERMAN) {
            if (germanBankCode != null) {
                germanAccountNumber = StringUtils.removeLeadingChars(accountInfo.getAltAccount().getValue(), '0');
            } else {
                nationalAccountNumber = accountInfo.getAltAccount().getValue();
            }
        } else if (accountNumberType == AccountNumberType.IBAN) {
            iban = accountInfo.getAltAccount().getValue();
        } else if (accountNumberType == AccountNumberType.NATIONAL) {
            nationalAccountNumber = accountInfo.getAltAccount().getValue();
        }

        // A German bank code with no German account number is moved to the national bank code.
        if (germanBankCode != null && germanAccountNumber == null) {
            nationalBankCode = germanBankCode;
            germanBankCode = null;
        }
        // A non-German country in the IBAN, or, when there is no IBAN, in BIC characters five and
        // six (for example "FR" in "ABCDFRPP"), moves the German values into the national fields.
        if ((iban != null && !"DE".equals(iban.substring(0, 2))) || (iban == null && bic != null && !"DE".equals(bic.substring(4, 6)))) {
            if (germanBankCode != null) {
                nationalBankCode = germanBankCode;
                germanBankCode = null;
            }
            if (germanAccountNumber != null) {
                nationalAccountNumber = germanAccountNumber;
                germanAccountNumber = null;
            }
        }

        // Fills a missing IBAN or BIC from BLZCache, but only when both the German bank code and
        // the German account number are known.
        if (germanBankCode != null && germanAccountNumber != null && (iban == null || bic == null)) {
            SEPABankConnection sepaInfo = BLZCache.getSEPABankConnection(germanBankCode, germanAccountNumber);
            if (sepaInfo != null) {
                if (iban == null) {
                    iban = sepaInfo.getIban();
                }
                if (bic == null) {
                    bic = sepaInfo.getBic();
                }
            }
        }

        String frenchBankCode = null, frenchBranchCode = null, frenchAccountNumber = null, frenchCheckCode = null;
        // Splits a French IBAN into 5-digit bank code, 5-digit branch code, 11-character account
        // number and 2-digit key, after the two check digits. For any other IBAN these stay null,
        // and the setters below then clear older values.
        if (iban != null) {
            Pattern frenchIbanPattern = Pattern.compile("FR[0-9]{2}([0-9]{5})([0-9]{5})([A-Z0-9]{11})([0-9]{2})");
            Matcher frenchIbanMatcher = frenchIbanPattern.matcher(iban);
            if (frenchIbanMatcher.matches()) {
                frenchBankCode = frenchIbanMatcher.group(1);
                frenchBranchCode = frenchIbanMatcher.group(2);
                frenchAccountNumber = frenchIbanMatcher.group(3);
                frenchCheckCode = frenchIbanMatcher.group(4);
            }
        }

        String currency = accountInfo.getCurrency();
        String logCurrency = null;
        Account accountWithDefaultCurrency = null;
        // If Currency.getInstance throws for the given code, the account is stored as EUR. The
        // original code is tried first to find an account still saved with it; a match under EUR
        // wins, otherwise that original-code account is reused and rewritten to EUR by setCurrency
        // below.
        try {
            Currency.getInstance(currency);
        } catch (Exception e) {
            logCurrency = currency;
            currency = "EUR";
            accountWithDefaultCurrency = findAccount(knownAccounts, iban, bic, germanAccountNumber, germanBankCode, nationalAccountNumber, nationalBankCode, logCurrency);
        }
        Account result = findAccount(knownAccounts, iban, bic, germanAccountNumber, germanBankCode, nationalAccountNumber, nationalBankCode, currency);
        if (result == null && accountWithDefaultCurrency != null) {
            if (logger != null && logCurrency != null) {
                logger.logWarning("Account " + getAccountNumber(iban, nationalAccountNumber, germanAccountNumber, frenchAccountNumber) +
                        " has invalid currency " + logCurrency + ". Change the account currency to " + currency);
            }
            result = accountWithDefaultCurrency;
        }
        // A new account is appended to knownAccounts so later entries of the same HTD and the
        // deprecation check can see it.
        if (result == null) {
            result = new Account();
            result.setBank(bank);
            knownAccounts.add(result);
            if (logger != null && logCurrency != null) {
                logger.logWarning("Account " + getAccountNumber(iban, nationalAccountNumber, germanAccountNumber, frenchAccountNumber) +
                        " has invalid currency " + logCurrency + ". Create account with currency " + currency);
            }
        }
        result.setDescription(accountInfo.getDescription());
        // The HTD holder is always stored when non-empty. The displayed holder follows it only if
        // nothing was set before or it still equals the previous HTD holder, so user edits
        // survive. For example, old HTD holder "A" with holder "A" and new HTD "B" gives holder
        // "B"; a holder edited to "C" stays "C".
        if (accountInfo.getAccountHolder() != null && accountInfo.getAccountHolder().getValue() != null) {
            if (!accountInfo.getAccountHolder().getValue().isEmpty()) {
                String oldHolder = result.getAccountHolderHTD();
                result.setAccountHolderHTD(accountInfo.getAccountHolder().getValue());
                if (oldHolder == null && result.getAccountHolder() == null) {
                    result.setAccountHolder(accountInfo.getAccountHolder().getValue());
                } else if (oldHolder != null && oldHolder.equals(result.getAccountHolder())) {
                    result.setAccountHolder(accountInfo.getAccountHolder().getValue());
                }
                if (USE_ACCOUNT_HOLDER_AS_NAME && (result.getName() == null || oldHolder == null || result.getName().equals(oldHolder))) {
                    result.setName(result.getAccountHolderHTD());
                }
            }
        }
        // Every identifier is overwritten, nulls included, so the stored identifiers always
        // reflect the latest HTD classification.
        result.setGermanBankCode(germanBankCode);
        result.setGermanAccountNumber(germanAccountNumber);
        result.setFrenchBankCode(frenchBankCode);
        result.setFrenchBranchCode(frenchBranchCode);
        result.setFrenchAccountNumber(frenchAccountNumber);
        result.setFrenchCheckCode(frenchCheckCode);
        result.setIban(iban);
        result.setBic(bic);
        result.setNationalBankCode(nationalBankCode);
        result.setNationalAccountNumber(nationalAccountNumber);
        result.setCurrency(currency);
        result.setType(Account.Type.HTD);
        // Renames the account only if it has no name or its name plus " / EUR" equals the computed
        // display name. For example, a name "X" with display name "X / EUR" becomes "X / EUR".
        if (Account.INLCUDE_EUR_IN_DEFAULT_NAME && "EUR".equals(currency)) {
            String name = Account.getCmDisplayName(result);
            if (result.getName() == null || (result.getName() + " / EUR").equals(name)) {
                result.setName(name);
            }
        }
        result.save();
        return result;
    }

    /**
     * Returns the first non-null argument in parameter order, or an empty string, for warning
     * messages only. Callers pass the IBAN and then the national, German and French account
     * numbers.
     */
    private String getAccountNumber(String iban, String nationalBankCode, String germanBankCode, String frenchBankCode) {
        if (iban != null) {
            return iban;
        } else if (nationalBankCode != null) {
            return nationalBankCode;
        } else if (germanBankCode != null) {
            return germanBankCode;
        } else if (frenchBankCode != null) {
            return frenchBankCode;
        } else {
            return "";
        }
    }

    /**
     * Matching runs in stages and the first hit in list order wins. The stages are: an exact match
     * on all seven fields, then IBAN plus currency, then zero-padded German number plus bank code
     * plus currency, and finally national number plus national bank code plus currency. Returns
     * null when every stage fails.
     */
    private Account findAccount(List<Account> knownAccounts, String iban, String bic, String germanAccountNumber,
                                String germanBankCode, String nationalAccountNumber, String nationalBankCode, String currency) {
        for (Account account : knownAccounts) {
            if (areObjectsEqual(iban, account.getIban()) && areObjectsEqual(bic, account.getBic()) &&
                    areObjectsEqual(germanAccountNumber, account.getGermanAccountNumber()) && areObjectsEqual(germanBankCode, account.getGermanBankCode()) &&
                    areObjectsEqual(nationalAccountNumber, account.getNationalAccountNumber()) && areObjectsEqual(nationalBankCode, account.getNationalBankCode()) && areObjectsEqual(currency, account.getCurrency())) {
                // we cannot use equals() here for exact comparison if the values are null
                return account;
            }
        }
        if (iban != null) {
            List<Account> ibanMatches = new ArrayList<Account>();
            for (Account account : knownAccounts) {
                if (iban.equals(account.getIban()) && areObjectsEqual(currency, account.getCurrency())) {
                    ibanMatches.add(account);
                }
            }
            // A single IBAN match is returned even if its BIC differs. Several matches are
            // narrowed by an equal BIC, then by an account without any BIC. With several matches
            // and no BIC given, this stage finds nothing and the later stages run.
            if (ibanMatches.size() == 1) {
                return ibanMatches.get(0);
            } else if (bic != null && ibanMatches.size() > 1) {
                List<Account> bicMatches = new ArrayList<Account>();
                for (Account account : ibanMatches) {
                    if (bic.equals(account.getBic())) {
                        bicMatches.add(account);
                    }
                }
                if (bicMatches.size() != 0) {
                    return bicMatches.get(0);
                } else {
                    for (Account account : ibanMatches) {
                        if (account.getBic() == null) {
                            return account;
                        }
                    }
                }
            }
        }

        if (germanBankCode != null && germanAccountNumber != null) {
            // Both sides are zero-padded, so "12345" matches a stored "0000012345".
            germanAccountNumber = normalizeGermanAccountNumber(germanAccountNumber);
            for (Account account : knownAccounts) {
                if (account.getGermanAccountNumber() != null && germanAccountNumber.equals(normalizeGermanAccountNumber(account.getGermanAccountNumber())) &&
                        germanBankCode.equals(account.getGermanBankCode()) &&
                        account.getCurrency() != null && currency.equals(account.getCurrency())) {
                    return account;
                }
            }
        }

        if (nationalAccountNumber != null) {
            List<Account> nationalAccountMatches = new ArrayList<Account>();
            for (Account account : knownAccounts) {
                if (nationalAccountNumber.equals(account.getNationalAccountNumber()) && currency.equals(account.getCurrency()) && areObjectsEqual(nationalBankCode, account.getNationalBankCode())) {
                    nationalAccountMatches.add(account);
                }
            }
            // Several national matches are narrowed by null-safe BIC equality; if none matches,
            // the search ends with null.
            if (nationalAccountMatches.size() == 1) {
                return nationalAccountMatches.get(0);
            } else if (nationalAccountMatches.size() > 1) {
                for (Account account : nationalAccountMatches) {
                    if (areObjectsEqual(bic, account.getBic())) {
                        return account;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Creates an AccountPermission only when neither a permission nor an ApOverwrite exists for
     * this user and account. When only an overwrite exists, the returned value is null. An
     * existing overwrite is flagged as previously enabled.
     */
    private AccountPermission checkAccountPermission(BankUser bankUser, Account account) {
        AccountPermission permission = AccountPermission.findAccountPermissionForBank(bankUser, account);
        ApOverwrite overwrite = ApOverwrite.findByBankAndAccount(bankUser, account);
        if (permission == null && overwrite == null) {
            permission = new AccountPermission();
            permission.setBankUser(bankUser);
            permission.setAccount(account);

            permission.save();
        }
        // mark an existing overwrite as previously enabled
        if (overwrite != null && !overwrite.isPreviousEnabled()) {
            overwrite.setPreviousEnabled(true);
            overwrite.save();
        }
        return permission;
    }

    /**
     * Takes the set difference of known accounts minus accounts seen in this HTD, using Account
     * equality. Manual and CM accounts are removed from the set, and the rest go to
     * AccountPermission.deleteForUser for this user only. The Account rows themselves are not
     * touched here.
     */
    private void deactivateDeprecatedAccounts(BankUser bankUser, List<Account> knownAccounts, Map<String, Account> accounts) {
        Set<Account> invalidAccounts = new HashSet<Account>(knownAccounts);
        invalidAccounts.removeAll(accounts.values());
        if (!invalidAccounts.isEmpty()) {
            invalidAccounts.removeIf(account -> account.isManualAccount() || account.isCMAccount()); // do not consider Account of type CM or MANUAL as deprecated
            AccountPermission.deleteForUser(bankUser, new ArrayList<Account>(invalidAccounts));
        }
    }

    /**
     * With the flag false, the loop runs once per listed order type using the file format; with it
     * true, it runs once using the admin order type and the service name. A key missing from
     * orderTypes skips that run. Existing matching permissions are reused, otherwise one is
     * created.
     */
    private List<UserPermission> checkUserPermission(BankUser user,
                                                     OrderPermission orderPerm, Map<String, OrderType> orderTypes,
                                                     Map<String, Account> accounts, boolean isH004OrNewer) {
        List<UserPermission> result = new ArrayList<UserPermission>();
        int numRuns = !isH004OrNewer ? orderPerm.getOrderTypes().size() : 1;
        for (int i = 0; i < numRuns; i++) {
            String orderTypeName;
            if (isH004OrNewer) {
                orderTypeName = orderPerm.getAdminOrderType().getValue();
                if (orderPerm.getService() != null) {
                    orderTypeName += "/" + BtfFormatter.getServiceName(orderPerm.getService());
                }
            } else {
                orderTypeName = ((TextValue) orderPerm.getOrderTypes().getAt(i)).getValue();
                if (orderPerm.getFileFormat() != null) {
                    orderTypeName += "/" + orderPerm.getFileFormat().getValue();
                }
            }
            OrderType orderType = orderTypes.get(orderTypeName);
            if (orderType == null) {
                continue;
            }
            Account acc = null;
            if (orderPerm.getAccountId() != null) {
                // An account id missing from the map (a skipped account) leaves acc null, so the
                // permission is handled as account-independent.
                acc = accounts.get(orderPerm.getAccountId().getValue());
            }
            UserPermission.AuthorizationLevel authLevel = null;
            // Level letters map as A to FIRST, B to SECOND, E to SINGLE and T to TRANSPORT; any
            // other letter leaves the level null.
            if ("A".equals(orderPerm.getAuthorisationLevel())) {
                authLevel = UserPermission.AuthorizationLevel.FIRST;
            } else if ("B".equals(orderPerm.getAuthorisationLevel())) {
                authLevel = UserPermission.AuthorizationLevel.SECOND;
            } else if ("E".equals(orderPerm.getAuthorisationLevel())) {
                authLevel = UserPermission.AuthorizationLevel.SINGLE;
            } else if ("T".equals(orderPerm.getAuthorisationLevel())) {
                authLevel = UserPermission.AuthorizationLevel.TRANSPORT;
            }
            BigDecimal maxAmount = null;
            String maxAmountCurrency = null;
            if (orderPerm.getMaxAmount() != null) {
                maxAmount = orderPerm.getMaxAmount().getValue();
                // The currency defaults to EUR when the amount carries none.
                if (orderPerm.getMaxAmount().getCurrency() != null) {
                    maxAmountCurrency = orderPerm.getMaxAmount().getCurrency().getCurrencyCode();
                } else {
                    maxAmountCurrency = "EUR";
                }
            }
            // Comparing list sizes shows whether findUserPermission returned any existing match.
            int originalSize = result.size();
            result.addAll(UserPermission.findUserPermission(user, orderType, acc, authLevel, maxAmount));
            if (result.size() == originalSize) {
                AccountPermission ap = null;
                if (acc != null) {
                    ap = AccountPermission.findAccountPermissionForBank(user, acc);
                    // An account-bound permission is created only if an AccountPermission exists.
                    // Without one, no permission is returned for this run, so an older one is
                    // deleted by deleteUnknownUserPermissions.
                    if (ap == null) {
                        continue; // no ap -> no up
                    }
                }
                UserPermission uPerm = new UserPermission();
                uPerm.setBankUser(user);
                uPerm.setOrderType(orderType);
                uPerm.setAuthLevel(authLevel);
                uPerm.setMaxAmount(maxAmount);
                uPerm.setMaxAmountCurrency(maxAmountCurrency);
                uPerm.setAccountPermission(ap);
                uPerm.save();
                result.add(uPerm);
            }
        }
        return result;
    }
}
