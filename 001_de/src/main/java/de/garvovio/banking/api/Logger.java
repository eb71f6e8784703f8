/*
 * Records audit log entries for user actions in the banking application and decides later how
 * those entries are shown. Each public log method picks a Message constant and finds the owning
 * tenant: the object's own tenant, its bank's tenant, or the single tenant of a user. It collects
 * identifying values as ordered parameters and passes them to the six-argument private log. That
 * method stamps the time, renders English and German text from the resource bundle named after
 * this class, and saves the Log through DB.save. Message constants carry a visibility level and an
 * account-permission flag, which getMessage and canBeSeenByUser read when entries are displayed.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DirectoryScanner;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.Log;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * All methods in this class called logXXX will log one specific user action.
 */
public class Logger {

    /**
     * buildMessage cuts rendered text to this many characters, so a 620-character message is
     * stored as its first 500 characters. This limit applies only to the rendered English and
     * German text, not to the stored parameter array.
     */
    public static final int MESSAGE_COLUMN_SIZE = 500;

    /**
     * Sets of log types to distinguish between error logs and log of other reasons
     */
    private static final Set<String> ERROR_MESSAGE_TYPES = Arrays.stream(Message.values()).filter(Message::isError).map(Message::name).collect(Collectors.toSet());

    /**
     * Payment types whose log details are hidden from users without permission to see salaries
     */
    private static final Set<PaymentTransferType.PmtType> SALARY_PMT_TYPES = new HashSet<>(Arrays.asList(PaymentTransferType.PmtType.SEPA_CONFIDENTAL_TRANSFER, PaymentTransferType.PmtType.SEPA_URGENT_CONFIDENTAL_TRANSFER));
    /**
     * The salary check in getMessage fires only for these four names. Periodic payment and
     * template messages are not listed, so their details stay visible whatever the user's salary
     * permission.
     */
    private static final Set<String> LOG_TYPES_OPEN_PAYMENT = new HashSet<>(Arrays.asList("OPEN_PAYMENT_CREATED", "OPEN_PAYMENT_MODIFIED", "OPEN_PAYMENT_DELETED", "OPEN_PAYMENT_SIGNED"));

    /**
     * These values match the literals 0, 1 and 2 that getPrefType returns and that are logged as
     * the first PREFERENCE_CHANGED parameter.
     */
    private static final int PREF_TYPE_USER = 0;
    private static final int PREF_TYPE_TENANT = 1;
    private static final int PREF_TYPE_ADMIN = 2;

    /**
     * Decides by the stored message name alone. A name that no longer matches an error constant,
     * or any non-error name, gives false.
     */
    public static boolean isErrorLog(Log logEntry) {
        // ERROR_MESSAGE_TYPES is built once at class load from the constants whose isError is
        // true. With the current enum it holds only ERROR_EXECUTING_PERIODIC_PAYMENT.
        return ERROR_MESSAGE_TYPES.contains(logEntry.getMessageName());
    }

    /**
     * All message types to log
     *
     * Each enum constant contains a {@link VisibleFor} value specifying the user groups this message is visible to
     */
    public static enum Message {

        /**
         * The constant name is stored as the log's message name and is also the key looked up in
         * the resource bundle. Renaming a constant therefore breaks rendering and valueOf for
         * entries already saved.
         */
        ADMIN_LOGIN_SUCCESSSFUL(VisibleFor.ADMINS),
        ADMIN_LOGIN_FAILED(VisibleFor.ADMINS),
        ADMIN_LOCKED(VisibleFor.ADMINS),

        /**
         * Bank, tenant-user and user-maintenance events use TENANT_ADMINS level, so
         * canBeSeenByUser shows them to admins and tenant admins but not to ordinary users.
         */
        BANK_CREATED(VisibleFor.TENANT_ADMINS),
        BANK_MODIFIED(VisibleFor.TENANT_ADMINS),
        BANK_DELETED(VisibleFor.TENANT_ADMINS),

        BANK_USER_ADDED(VisibleFor.TENANT_ADMINS),
        BANK_USER_REMOVED(VisibleFor.TENANT_ADMINS),

        BANK_FIELD_CHANGED(VisibleFor.TENANT_ADMINS),

        BANK_MOVE_TENANT(VisibleFor.TENANT_ADMINS),

        /**
         * Creating and deleting tenants is ADMINS level, unlike renaming and user-limit changes
         * below, which tenant admins may also see.
         */
        TENANT_CREATED(VisibleFor.ADMINS),
        TENANT_DELETED(VisibleFor.ADMINS),

        TENANT_RENAMED(VisibleFor.TENANT_ADMINS),
        TENANT_CHANGED_USER_LIMIT(VisibleFor.TENANT_ADMINS),

        TENANT_USER_ADDED(VisibleFor.TENANT_ADMINS),
        TENANT_USER_REMOVED(VisibleFor.TENANT_ADMINS),

        TENANT_GRANT_MANAGING_PRIVILEGES(VisibleFor.TENANT_ADMINS),
        TENANT_REMOVED_MANAGING_PRIVILEGES(VisibleFor.TENANT_ADMINS),

        USER_CREATED(VisibleFor.TENANT_ADMINS),
        USER_MODIFIED(VisibleFor.TENANT_ADMINS),
        USER_DELETED(VisibleFor.TENANT_ADMINS),
        USER_RESET(VisibleFor.TENANT_ADMINS),
        USER_LOCKED(VisibleFor.TENANT_ADMINS),
        USER_RESET_ERROR_COUNTER(VisibleFor.TENANT_ADMINS),

        USER_RENAMED(VisibleFor.TENANT_ADMINS),
        /**
         * Admin privilege changes are kept at ADMINS level even though the other user events
         * around them are TENANT_ADMINS.
         */
        USER_GRANTED_ADMIN_PRIVILEGES(VisibleFor.ADMINS),
        USER_REMOVED_ADMIN_PRIVILEGES(VisibleFor.ADMINS),
        USER_GRANTED_PERMISSION(VisibleFor.TENANT_ADMINS),
        USER_REMOVED_PERMISSION(VisibleFor.TENANT_ADMINS),
        USER_CHANGED_SALARY_PERMISSION_ALL(VisibleFor.TENANT_ADMINS),
        USER_CHANGED_SALARY_PERMISSION_NO_AMOUNTS(VisibleFor.TENANT_ADMINS),
        USER_CHANGED_SALARY_PERMISSION_NO_DETAILS(VisibleFor.TENANT_ADMINS),
        USER_CHANGED_SALARY_PERMISSION_NONE(VisibleFor.TENANT_ADMINS),
        USER_REMOVED_ALL_YUBIKEYS(VisibleFor.TENANT_ADMINS),

        USER_ADDED_YUBIKEYS(VisibleFor.TENANT_ADMINS),
        USER_DELETED_YUBIKEYS(VisibleFor.TENANT_ADMINS),

        DIRECTORY_SCANNER_CREATED(VisibleFor.TENANT_ADMINS),
        DIRECTORY_SCANNER_DELETED(VisibleFor.TENANT_ADMINS),
        DIRECTORY_SCANNER_CHANGED(VisibleFor.TENANT_ADMINS),

        ACCOUNTS_MERGED(VisibleFor.ADMINS),

        PREFERENCE_CHANGED(VisibleFor.TENANT_ADMINS),

        /**
         * SUPER_ADMINS is above ADMINS. Per canBeSeenByUser, these entries are visible only to an
         * admin in a setup that is not single-tenant; no other user sees them.
         */
        CLEANUP_TRANSFERS(VisibleFor.SUPER_ADMINS),
        CLEANUP_DES(VisibleFor.SUPER_ADMINS),
        CLEANUP_CM(VisibleFor.SUPER_ADMINS),
        CLEANUP_OBSOLETE_MT940(VisibleFor.SUPER_ADMINS),

        DATABASE_MIGRATION_START(VisibleFor.SUPER_ADMINS),
        DATABASE_MIGRATION_FINISHED_ERROR(VisibleFor.SUPER_ADMINS),
        DATABASE_MIGRATION_FINISHED_SUCCESS(VisibleFor.SUPER_ADMINS),

        DATABASE_CUSTOM_SQL_QUERY(VisibleFor.SUPER_ADMINS),
        DATABASE_CUSTOM_SQL_UPDATE(VisibleFor.SUPER_ADMINS),

        /**
         * ALL level: any user who reaches canBeSeenByUser sees these, subject to the account and
         * salary checks in getMessage.
         */
        SCHEDULER_CREATED(VisibleFor.ALL),
        SCHEDULER_DELETED(VisibleFor.ALL),
        SCHEDULER_CHANGED_BANKUSER(VisibleFor.ALL),

        ORIGINATOR_CREATED(VisibleFor.ALL),
        ORIGINATOR_MODIFIED(VisibleFor.ALL),
        ORIGINATOR_DELETED(VisibleFor.ALL),

        /**
         * The true flag makes getMessage replace the text with a hidden-details notice whenever
         * the stored entry has no account. Callers of these messages pass the account to log for
         * this reason.
         */
        ACCOUNT_CREATED(VisibleFor.ALL, true),
        ACCOUNT_MODIFIED(VisibleFor.ALL, true),
        ACCOUNT_DELETED(VisibleFor.ALL, true),

        RECIPIENT_CREATED(VisibleFor.ALL),
        RECIPIENT_MODIFIED(VisibleFor.ALL),
        RECIPIENT_DELETED(VisibleFor.ALL),

        SEPA_MANDATE_CREATED(VisibleFor.ALL),
        SEPA_MANDATE_MODIFIED(VisibleFor.ALL),
        SEPA_MANDATE_DELETED(VisibleFor.ALL),

        /**
         * These four names also appear in LOG_TYPES_OPEN_PAYMENT, so salary payment details in
         * them are hidden from users without salary permission.
         */
        OPEN_PAYMENT_CREATED(VisibleFor.ALL, true),
        OPEN_PAYMENT_MODIFIED(VisibleFor.ALL, true),
        OPEN_PAYMENT_DELETED(VisibleFor.ALL, true),
        OPEN_PAYMENT_SIGNED(VisibleFor.ALL, true),

        PERIODIC_PAYMENT_CREATED(VisibleFor.ALL, true),
        PERIODIC_PAYMENT_MODIFIED(VisibleFor.ALL, true),
        PERIODIC_PAYMENT_DELETED(VisibleFor.ALL, true),

        PAYMENT_TEMPLATE_CREATED(VisibleFor.ALL, true),
        PAYMENT_TEMPLATE_MODIFIED(VisibleFor.ALL, true),
        PAYMENT_TEMPLATE_DELETED(VisibleFor.ALL, true),

        ORDER_SENT(VisibleFor.ALL),
        EDS_ORDER_SIGNED(VisibleFor.ALL),
        EDS_ORDER_CANCELLED(VisibleFor.ALL),
        ORDER_RECALLED(VisibleFor.ALL),
        RECIPIENT_RENAMED_FROM_VOP(VisibleFor.ALL),
        /**
         * This is the only constant built with ErrorStatus.ERROR, so it is the only message
         * isErrorLog reports as an error.
         */
        ERROR_EXECUTING_PERIODIC_PAYMENT(ErrorStatus.ERROR, VisibleFor.ALL, true),
        VOP_ORDER_SENT(VisibleFor.ALL),

        USER_FIRST_NAME_CHANGED(VisibleFor.ALL),
        USER_LAST_NAME_CHANGED(VisibleFor.ALL),

        /**
         * The lone semicolon ends the constant list. New constants go above it, each followed by a
         * comma.
         */
        ;

        /**
         * Defaults to NO_ERROR. Only the two constructors taking an ErrorStatus overwrite it.
         */
        private ErrorStatus errorStatus = ErrorStatus.NO_ERROR;
        private VisibleFor userGroup;
        /**
         * Read by getMessage to hide entries that were saved without an account.
         */
        private boolean needsAccountPermissionCheck;

        /**
         * The four constructors cover the combinations of optional arguments. An omitted error
         * status stays NO_ERROR, and an omitted flag is false.
         */
        Message(VisibleFor userGroup) {
            this.userGroup = userGroup;
            this.needsAccountPermissionCheck = false;
        }

        Message(VisibleFor userGroup, boolean needsAccountPermissionCheck) {
            this.userGroup = userGroup;
            this.needsAccountPermissionCheck = needsAccountPermissionCheck;
        }

        Message(ErrorStatus errorStatus, VisibleFor userGroup) {
            this.errorStatus = errorStatus;
            this.userGroup = userGroup;
            this.needsAccountPermissionCheck = false;
        }

        Message(ErrorStatus errorStatus, VisibleFor userGroup, boolean needsAccountPermissionCheck) {
            this.errorStatus = errorStatus;
            this.userGroup = userGroup;
            this.needsAccountPermissionCheck = needsAccountPermissionCheck;
        }

        /**
         * A lower value means a wider audience. A message is visible to a group when its own level
         * is at or below that group's level. For example, a TENANT_ADMINS (10) message is visible
         * for ADMINS (20) but not for ALL (0).
         */
        public boolean isVisibleForUserGroup(VisibleFor userGroup) {
            return this.userGroup.value <= userGroup.value;
        }

        /**
         * Only ALL-level messages (value 0) pass this check.
         */
        public boolean isVisibleForNonAdmins() {
            return this.userGroup.value <= VisibleFor.ALL.value;
        }

        /**
         * True for ALL and TENANT_ADMINS messages.
         */
        public boolean isVisibleForTenantAdmins() {
            return this.userGroup.value <= VisibleFor.TENANT_ADMINS.value;
        }

        /**
         * True for everything except SUPER_ADMINS messages.
         */
        public boolean isVisibleForAdmins() {
            return this.userGroup.value <= VisibleFor.ADMINS.value;
        }

        public boolean needsAccountPermissionCheck() {
            return this.needsAccountPermissionCheck;
        }

        /**
         * Compares numeric values rather than enum identity. Only ERROR (10) counts as an error.
         */
        public boolean isError() {
            return errorStatus.value == ErrorStatus.ERROR.value;
        }

        /**
         * Branches are checked in order. An admin sees every message unless isSingleTenant is
         * true, in which case SUPER_ADMINS messages are excluded. A user for whom
         * isAdminOrTenantAdmin is true sees up to TENANT_ADMINS level. Everyone else sees only
         * ALL. Example: for a single-tenant admin and a CLEANUP_DES message, the first branch
         * fails (30 > 20) and so does the second (30 > 10), so the result is false.
         */
        public boolean canBeSeenByUser(User user, boolean isSingleTenant) {
            if (user == null)
                return false;
            else if (user.isAdmin() && (!isSingleTenant || this.isVisibleForAdmins()))
                return true;
            else if (user.isAdminOrTenantAdmin() && this.isVisibleForTenantAdmins())
                return true;
            else
                return this.isVisibleForNonAdmins();

        }
    }

    /**
     * Ordering comes from these numbers, not from declaration order. A new level must pick a value
     * that fits between its neighbours, which the tens leave room for.
     */
    public enum VisibleFor {
        ALL(0),
        TENANT_ADMINS(10),
        ADMINS(20),
        SUPER_ADMINS(30),
        ;

        /**
         * Package-private, so Message compares these values directly.
         */
        final int value;

        VisibleFor(int value) {
            this.value = value;
        }
    }

    /**
     * The error flag on Message; only ERROR makes isError true.
     */
    public enum ErrorStatus {
        NO_ERROR(0),
        ERROR(10);
        ;

        final int value;

        ErrorStatus(int value) {
            this.value = value;
        }
    }

    /**
     * This and the following field enums are passed as log parameters. MessageFormat renders a
     * non-numeric argument with toString, so the constant name ends up in the stored text, and
     * renaming a constant changes new entries only.
     */
    public enum BankField {
        NAME, URL, HOST_ID, CUSTOMER_ID, COUNTRY, TRANSPORT_ONLY, EBICS_VERSION, E001_DIGEST, E002_DIGEST, X001_DIGEST, X002_DIGEST, VOP_ACTIVATED, VOP_MANDATORY
    }

    /**
     * The trailing comma after the last constant is allowed by Java and has no effect.
     */
    public enum DirectoryScannerField {
        BANK, DIRECTORY, REG_EX, ARCHIVE_DIR, ORDER_OR_FILE_TYPE,
    }

    public enum OriginatorField {
        NAME, CREDITOR_ID, TAX_NUMBER, TENANT_ID, DEFAULT_ACCOUNT
    }

    public enum RecipientField {
        NAME, LEI_NUMBER, ACCOUNT_NUMBER, BANK_CODE, INTERMEDIARY_BANK_CODE, CREDITOR_NAME, CREDITOR_ID, MANDATE_ID, MANDATE_SIGN_DATE, DEBIT_TYPE, SEQUENCE_TYPE
    }

    public enum AccountField {
        NAME, ACCOUNT_HOLDER, ACCOUNT_NUMBER, BANK_CODE, IBAN, BIC, CURRENCY, CREDIT_LIMIT, INVESTMENT_AMOUNT
    }

    /**
     * Shared by open payments, periodic payments and templates to name which field a modification
     * changed.
     */
    public enum PaymentField {
        ORIGINATOR_ACCOUNT, ORIGINATOR, PAYEE, ULTIMATE_ORIGINATOR, ULTIMATE_PAYEE, SENDER_BIC,
        RECIPIENT, PAYER, ULTIMATE_RECIPIENT, ULTIMATE_PAYER, RECEIVER_BIC, RECIPIENT_IBAN, RECIPIENT_BIC,
        RECIPIENT_ACCOUNT_NUMBER, RECIPIENT_BANK_CODE, INTERMEDIARY_BANK_CODE, AMOUNT, CURRENCY, COUNTER_VALUE_CURRENCY, PURPOSE, PAYMENT_CATEGORY, PURPOSE_CODE,
        INSTRUCTION_PRIORITY, EXECUTION_DATE, END_TO_END_REFERENCE, FEE_TYPE, INSTRUCTION_CODES, SEQUENCE_TYPE, PAYMENT_TYPE,
        TEMPLATE_NAME, PERIODIC_FIRST_EXECUTION, PERIODIC_EXECUTION_INTERVAL, PERIODIC_NUMBER_OF_EXECUTIONS,
    }

    /**
     * The tenant comes from the originator itself. The parameters are id then name, and the bundle
     * pattern refers to them by position ({0}, {1}), so reordering arguments here changes the
     * rendered text.
     */
    public static void logOriginatorCreated(User actor, PaymentOriginator originator) {
        log(Message.ORIGINATOR_CREATED, originator.getTenant(), actor, originator.getId(), originator.getName());
    }

    public static void logOriginatorDeleted(User actor, PaymentOriginator originator) {
        log(Message.ORIGINATOR_DELETED, originator.getTenant(), actor, originator.getId(), originator.getName());
    }

    /**
     * checkNull turns a null old or new value into "(null)". Without it MessageFormat would print
     * the bare word null.
     */
    public static void logOriginatorModified(User actor, PaymentOriginator originator, OriginatorField fieldChanged, String oldValue, String newValue) {
        log(Message.ORIGINATOR_MODIFIED, originator.getTenant(), actor, originator.getId(), originator.getName(), fieldChanged, checkNull(oldValue), checkNull(newValue));
    }

    public static void logRecipientCreated(User actor, PaymentRecipient recipient) {
        log(Message.RECIPIENT_CREATED, recipient.getTenant(), actor, recipient.getId(), recipient.getName());
    }

    public static void logRecipientDeleted(User actor, PaymentRecipient recipient) {
        log(Message.RECIPIENT_DELETED, recipient.getTenant(), actor, recipient.getId(), recipient.getName());
    }

    public static void logRecipientModified(User actor, PaymentRecipient recipient, RecipientField fieldChanged, String oldValue, String newValue) {
        log(Message.RECIPIENT_MODIFIED, recipient.getTenant(), actor, recipient.getId(), recipient.getName(), fieldChanged, checkNull(oldValue), checkNull(newValue));
    }

    /**
     * The parameters are id, the recipient's current getName() value, and the old name.
     */
    public static void logRecipientRenamedFromVOP(User actor, PaymentRecipient recipient, String oldName, String newName) {
        log(Message.RECIPIENT_RENAMED_FROM_VOP, recipient.getTenant(), actor, recipient.getId(), recipient.getName(), checkNull(oldName));
    }

    /**
     * SEPA mandate entries use the recipient's display name, while plain recipient entries use
     * getName().
     */
    public static void logSepaMandateCreated(User actor, PaymentRecipient recipient) {
        log(Message.SEPA_MANDATE_CREATED, recipient.getTenant(), actor, recipient.getId(), recipient.getDisplayName());
    }

    public static void logSepaMandateDeleted(User actor, PaymentRecipient recipient) {
        log(Message.SEPA_MANDATE_DELETED, recipient.getTenant(), actor, recipient.getId(), recipient.getDisplayName());
    }

    public static void logSepaMandateModified(User actor, PaymentRecipient recipient, RecipientField fieldChanged, String oldValue, String newValue) {
        log(Message.SEPA_MANDATE_MODIFIED, recipient.getTenant(), actor, recipient.getId(), recipient.getDisplayName(), fieldChanged, checkNull(oldValue), checkNull(newValue));
    }

    /**
     * checkSingleTenant runs before log's try block, so a null user throws to the caller instead
     * of being swallowed.
     */
    public static void logAdminLoginSuccessful(User user, String ip) {
        log(Message.ADMIN_LOGIN_SUCCESSSFUL, checkSingleTenant(user), user, ip);
    }

    public static void logAdminLoginFailed(User user, String userName, String ip) {
        log(Message.ADMIN_LOGIN_FAILED, checkSingleTenant(user), user, userName, ip);
    }

    /**
     * The parameters are the acting user's name followed by the userName argument.
     */
    public static void logAdminLocked(User user, String userName) {
        log(Message.ADMIN_LOCKED, checkSingleTenant(user), user, user.getName(), userName);
    }

    public static void logBankCreated(User user, BankSettings bank) {
        log(Message.BANK_CREATED, bank.getTenant(), user, bank.getBankId(), bank.getDisplayName());
    }

    public static void logBankModified(User user, BankSettings bank) {
        log(Message.BANK_MODIFIED, bank.getTenant(), user, bank.getBankId(), bank.getDisplayName());
    }

    public static void logBankDeleted(User user, BankSettings bank) {
        log(Message.BANK_DELETED, bank.getTenant(), user, bank.getBankId(), bank.getDisplayName());
    }

    public static void logBankAddedUser(User userTriggeringEvent, User targetUser, BankSettings bank) {
        log(Message.BANK_USER_ADDED, bank.getTenant(), userTriggeringEvent, bank.getBankId(), bank.getDisplayName(), targetUser.getId(), targetUser.getName());
    }

    public static void logBankRemovedUser(User userTriggeringEvent, User targetUser, BankSettings bank) {
        log(Message.BANK_USER_REMOVED, bank.getTenant(), userTriggeringEvent, bank.getBankId(), bank.getDisplayName(), targetUser.getId(), targetUser.getName());
    }

    /**
     * This overload logs BANK_FIELD_CHANGED, not BANK_MODIFIED. Its parameter order (bank id,
     * field, old value, display name) differs from the other bank messages, and the bundle pattern
     * depends on it.
     */
    public static void logBankModified(User user, BankSettings bank, BankField bankField, String oldValue) {
        log(Message.BANK_FIELD_CHANGED, bank.getTenant(), user, bank.getBankId(), bankField, checkNull(oldValue), bank.getDisplayName());
    }

    public static void logBankMovedToTenant(User user, BankSettings bankSettings, Tenant targetTenant) {
        // The entry's tenant and the source-tenant parameters both come from
        // bankSettings.getTenant(). It must be called while the bank still points at its old
        // tenant; otherwise source and target would read the same. Parameters run from target name
        // and id to source name and id.
        log(Message.BANK_MOVE_TENANT, bankSettings.getTenant(), user, bankSettings.getBankId(), bankSettings.getDisplayName(), targetTenant.getName(), targetTenant.getId(), bankSettings.getTenant().getName(), bankSettings.getTenant().getId());
    }

    public static void logUserCreated(User userTriggeringAction, User targetUser) {
        // User events take the target user's tenant when that user belongs to exactly one tenant.
        // With zero or several tenants the entry's tenant is null.
        log(Message.USER_CREATED, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
    }

    public static void logUserModified(User userTriggeringAction, User targetUser) {
        log(Message.USER_MODIFIED, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
    }

    public static void logUserDeleted(User userTriggeringAction, User targetUser) {
        log(Message.USER_DELETED, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
    }

    public static void logUserReset(User userTriggeringAction, User targetUser) {
        log(Message.USER_RESET, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
    }

    public static void logUserLocked(User userTriggeringAction, User targetUser) {
        log(Message.USER_LOCKED, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
    }

    public static void logUserResetErrorCounter(User userTriggeringAction, User targetUser) {
        log(Message.USER_RESET_ERROR_COUNTER, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
    }

    public static void logUserRenamed(User userTriggeringAction, User targetUser, String newName) {
        // Logs targetUser.getName() as the old name and newName as the new one, so it must be
        // called before the target is renamed. The two name-part methods below follow the same
        // rule.
        log(Message.USER_RENAMED, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName(), newName);
    }
    public static void logUserFirstNameChanged(User userTriggeringAction, User targetUser, String newFirstName) {
        log(Message.USER_FIRST_NAME_CHANGED, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getGivenName(), newFirstName);
    }
    public static void logUserLastNameChanged(User userTriggeringAction, User targetUser, String newLastName) {
        log(Message.USER_LAST_NAME_CHANGED, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getFamilyName(), newLastName);
    }

    /**
     * Reads the target's current admin flag to choose granted or removed. Call it after the flag
     * has been changed.
     */
    public static void logUserChangedAdminPrivileges(User userTriggeringAction, User targetUser) {
        if (targetUser.isAdmin())
            log(Message.USER_GRANTED_ADMIN_PRIVILEGES, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
        else
            log(Message.USER_REMOVED_ADMIN_PRIVILEGES, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
    }

    public static void logUserChangedPermission(User userTriggeringAction, User targetUser, String perm, boolean set) {
        // set true logs a grant and false a removal; perm is stored as given.
        if (set)
            log(Message.USER_GRANTED_PERMISSION, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName(), perm);
        else
            log(Message.USER_REMOVED_PERMISSION, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName(), perm);
    }

    /**
     * Maps the permission code: "0" to ALL, "1" to NO_AMOUNTS, "3" to NO_DETAILS. Any other value,
     * including "2" or null, goes to NONE. The comparisons call equals on the literals, so a null
     * perm is handled safely.
     */
    public static void logUserChangedSalaryPermission(User userTriggeringAction, User targetUser, String perm) {
        if ("0".equals(perm))
            log(Message.USER_CHANGED_SALARY_PERMISSION_ALL, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
        else if ("1".equals(perm))
            log(Message.USER_CHANGED_SALARY_PERMISSION_NO_AMOUNTS, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
        else if ("3".equals(perm))
            log(Message.USER_CHANGED_SALARY_PERMISSION_NO_DETAILS, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
        else
            log(Message.USER_CHANGED_SALARY_PERMISSION_NONE, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName());
    }

    public static void logTenantCreated(User user, Tenant tenant) {
        // Tenant events record the tenant argument directly as the entry's tenant.
        log(Message.TENANT_CREATED, tenant, user, tenant.getId(), tenant.getName());
    }

    public static void logTenantDeleted(User user, Tenant tenant) {
        log(Message.TENANT_DELETED, tenant, user, tenant.getId(), tenant.getName());
    }

    public static void logTenantRenamed(User user, Tenant tenant, String newName) {
        log(Message.TENANT_RENAMED, tenant, user, tenant.getId(), tenant.getName(), newName);
    }

    /**
     * The old limit is read from the tenant, so this must be called before the tenant is updated.
     * Null or any value of zero or less prints as UNLIMITED. Example: stored 0 and new 25 give the
     * parameters "25" then "UNLIMITED", with the new value first.
     */
    public static void logTenantChangedUserLimit(User user, Tenant tenant, Integer limit) {
        Integer oldLimit = tenant.getUserCount();
        String oldLimitStr = (oldLimit == null || oldLimit <= 0) ? "UNLIMITED" : String.valueOf(oldLimit);
        String newLimitStr = (limit == null || limit <= 0) ? "UNLIMITED" : String.valueOf(limit);
        log(Message.TENANT_CHANGED_USER_LIMIT, tenant, user, tenant.getId(), tenant.getName(), newLimitStr, oldLimitStr);
    }

    public static void logTenantAddedUser(User actor, User targetUser, Tenant tenant) {
        log(Message.TENANT_USER_ADDED, tenant, actor, tenant.getId(), tenant.getName(), targetUser.getId(), targetUser.getName());
    }

    public static void logTenantDroppedUser(User actor, User targetUser, Tenant tenant) {
        log(Message.TENANT_USER_REMOVED, tenant, actor, tenant.getId(), tenant.getName(), targetUser.getId(), targetUser.getName());
    }

    public static void logTenantGrantManagingUserPrivileges(User actor, User targetUser, Tenant tenant) {
        log(Message.TENANT_GRANT_MANAGING_PRIVILEGES, tenant, actor, tenant.getId(), tenant.getName(), targetUser.getId(), targetUser.getName());
    }

    public static void logTenantRemoveManagingUserPrivileges(User actor, User targetUser, Tenant tenant) {
        log(Message.TENANT_REMOVED_MANAGING_PRIVILEGES, tenant, actor, tenant.getId(), tenant.getName(), targetUser.getId(), targetUser.getName());
    }

    public static void logDeletedAllYubikeysForUser(User userTriggeringAction, User deletedUser) {
        log(Message.USER_REMOVED_ALL_YUBIKEYS, checkSingleTenant(deletedUser), userTriggeringAction, deletedUser.getId(), deletedUser.getName());
    }

    public static void logYubikeyAdded(User userTriggeringAction, User targetUser, Yubikey yubikey) {
        // Only the key's id is logged on add, while delete also logs its description.
        log(Message.USER_ADDED_YUBIKEYS, checkSingleTenant(targetUser), userTriggeringAction, targetUser.getId(), targetUser.getName(), yubikey.getId());
    }

    public static void logYubikeyDeleted(User user, User targetUser, Yubikey yubikey) {
        // A null description becomes "(null)". The key id is the last parameter.
        log(Message.USER_DELETED_YUBIKEYS, checkSingleTenant(targetUser), user, targetUser.getId(), targetUser.getName(), checkNull(yubikey.getDescription()), yubikey.getId());
    }

    public static void logDirectoryScannerCreated(User userTriggeringAction, DirectoryScanner ds) {
        // The tenant is reached through the scanner's bank, so a scanner without a bank throws a
        // NullPointerException before log's try block.
        log(Message.DIRECTORY_SCANNER_CREATED, ds.getBank().getTenant(), userTriggeringAction, ds.getId(), ds.getDirectory());
    }

    public static void logDirectoryScannerDeleted(User userTriggeringAction, DirectoryScanner ds) {
        log(Message.DIRECTORY_SCANNER_DELETED, ds.getBank().getTenant(), userTriggeringAction, ds.getId(), ds.getDirectory());
    }

    public static void logDirectoryScannerChanged(User userTriggeringAction, DirectoryScanner ds, DirectoryScannerField fieldChanged, String oldValue, String newValue) {
        log(Message.DIRECTORY_SCANNER_CHANGED, ds.getBank().getTenant(), userTriggeringAction, ds.getId(), ds.getDirectory(), fieldChanged, checkNull(oldValue), checkNull(newValue));
    }

    /**
     * Returns 0 for a user-specific preference that neither admin restriction limits. Returns 1
     * when a non-empty tenant name is given and the preference is limited to admins or tenant
     * admins. Returns 2 otherwise. Example: an admin-or-tenant-admin preference logged through the
     * tenant-less overload (name "") falls through to 2.
     */
    private static int getPrefType(DatabasePreferenceConstant dbPref, String tenantName) {
        if (dbPref.isUserSpecific() && !dbPref.isOnlyConfigurableByAdmin() && !dbPref.isOnlyConfigurableByAdminOrTenantAdmin())
            return 0;
        else if (tenantName != null && !tenantName.isEmpty() && dbPref.isOnlyConfigurableByAdminOrTenantAdmin())
            return 1;
        else
            return 2;
    }

    public static void logPreferenceModifiedDetail(User userTriggeringAction, DatabasePreferenceConstant dbPref, String oldValue, String newValue) {
        // Passing "" as the tenant name means this overload can never yield type 1.
        logPreferenceModifiedDetail(userTriggeringAction, dbPref, oldValue, newValue, getPrefType(dbPref, ""), "");
    }

    public static void logPreferenceModifiedDetail(User userTriggeringAction, Tenant tenant, DatabasePreferenceConstant dbPref, String oldValue, String newValue) {
        // tenant must be non-null, because its name is read twice.
        logPreferenceModifiedDetail(userTriggeringAction, dbPref, oldValue, newValue, getPrefType(dbPref, tenant.getName()), tenant.getName());
    }

    private static void logPreferenceModifiedDetail(User userTriggeringAction, DatabasePreferenceConstant dbPref, String oldValue, String newValue, int prefType, String tenantName) {
        // The entry's tenant comes from the actor's single tenant, not from the tenant argument.
        // The parameters are the preference type, tenant name, preference id, old value and new
        // value.
        log(Message.PREFERENCE_CHANGED, checkSingleTenant(userTriggeringAction), userTriggeringAction, prefType, tenantName, dbPref.getId(), checkNull(oldValue), checkNull(newValue));
    }

    public static void logPreferencesCleanedUpTransfers(User userTriggeringAction) {
        // The cleanup and migration messages below are SUPER_ADMINS level and carry only the
        // actor, plus migration details where given.
        log(Message.CLEANUP_TRANSFERS, checkSingleTenant(userTriggeringAction), userTriggeringAction);
    }

    public static void logPreferencesCleanedUpDes(User userTriggeringAction) {
        log(Message.CLEANUP_DES, checkSingleTenant(userTriggeringAction), userTriggeringAction);
    }

    public static void logPreferencesCleanedUpCm(User userTriggeringAction) {
        log(Message.CLEANUP_CM, checkSingleTenant(userTriggeringAction), userTriggeringAction);
    }

    public static void logDeletedObsoleteMt940Statements(User userTriggeringAction) {
        log(Message.CLEANUP_OBSOLETE_MT940, checkSingleTenant(userTriggeringAction), userTriggeringAction);
    }

    public static void logDatabaseMigrationStarted(User userTriggeringAction, String oldVersion, String newVersion, String hibernateMigrationMessage) {
        // The version strings and migration message are stored unchanged, without checkNull, so a
        // null renders as null.
        log(Message.DATABASE_MIGRATION_START, checkSingleTenant(userTriggeringAction), userTriggeringAction, oldVersion, newVersion, hibernateMigrationMessage);
    }

    public static void logDatabaseMigrationFinishedError(User userTriggeringAction, String oldVersion, String newVersion, String hibernateMigrationMessage) {
        log(Message.DATABASE_MIGRATION_FINISHED_ERROR, checkSingleTenant(userTriggeringAction), userTriggeringAction, oldVersion, newVersion, hibernateMigrationMessage);
    }

    public static void logDatabaseMigrationFinishedSuccess(User userTriggeringAction, String oldVersion, String newVersion, String hibernateMigrationMessage) {
        log(Message.DATABASE_MIGRATION_FINISHED_SUCCESS, checkSingleTenant(userTriggeringAction), userTriggeringAction, oldVersion, newVersion, hibernateMigrationMessage);
    }

    public static void logExecutedCustomSqlQuery(User userTriggeringAction, String query) {
        // Long queries push the rendered message past MESSAGE_COLUMN_SIZE, where it is cut.
        log(Message.DATABASE_CUSTOM_SQL_QUERY, checkSingleTenant(userTriggeringAction), userTriggeringAction, query);
    }

    public static void logExecutedCustomSqlUpdate(User userTriggeringAction, String query, int results) {
        // results is autoboxed to an Integer. MessageFormat formats numbers per locale unless the
        // pattern says otherwise, so 1234 could render as 1,234 in the English text and 1.234 in
        // the German one.
        log(Message.DATABASE_CUSTOM_SQL_UPDATE, checkSingleTenant(userTriggeringAction), userTriggeringAction, query, results);
    }

    /**
     * Either bank user may be null, for example when one is first assigned or removed. Its name
     * and id are then logged as null.
     */
    public static void logSchedulerChangedBankUser(User userTriggeringAction, Scheduler scheduler, User oldBankUser, User newBankUser) {
        String oldName = oldBankUser == null ? null : oldBankUser.getName();
        Integer oldId = oldBankUser == null ? null : oldBankUser.getId();
        String newName = newBankUser == null ? null : newBankUser.getName();
        Integer newId = newBankUser == null ? null : newBankUser.getId();

        // The parameters are scheduler id, bank display name, old name, old id, new name and new
        // id, in that order.
        log(Message.SCHEDULER_CHANGED_BANKUSER, scheduler.getBank().getTenant(), userTriggeringAction, scheduler.getId(), scheduler.getBank().getDisplayName(), oldName, oldId, newName, newId);
    }

    public static void logSchedulerCreated(User userTriggeringAction, Scheduler scheduler) {
        log(Message.SCHEDULER_CREATED, scheduler.getBank().getTenant(), userTriggeringAction, scheduler.getId(), scheduler.getBank().getDisplayName());
    }

    public static void logSchedulerDeleted(User userTriggeringAction, Scheduler scheduler) {
        log(Message.SCHEDULER_DELETED, scheduler.getBank().getTenant(), userTriggeringAction, scheduler.getId(), scheduler.getBank().getDisplayName());
    }

    public static void logDatabaseAccountsMerged(User userTriggeringAction) {
        // The tenant is passed explicitly as null, so this entry is not tied to any tenant.
        log(Message.ACCOUNTS_MERGED, null, userTriggeringAction);
    }

    /**
     * The payment's account and its bank must be non-null, since both are dereferenced before
     * log's try. Passing the account satisfies the account check in getMessage, and pmtType is
     * stored so getMessage can hide salary payments. The parameters are id, payment type name,
     * account display string, recipient and formatted amount.
     */
    public static void logOpenPaymentCreated(User userTriggeringAction, OpenPayment op) {
        Account account = op.getAccount();
        BankSettings bs = account.getBank();
        // The amount is formatted with the payment's currency, so the stored text already contains
        // the currency-specific rendering.
        String amount = PaymentUtils.formatAmount(op.getAmount(), Currency.getInstance(op.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = op.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        // This uses the six-argument log directly because both an account and a payment type are
        // recorded.
        log(Message.OPEN_PAYMENT_CREATED, bs.getTenant(), account, pmtType, userTriggeringAction, op.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(op.getRecipient()), amount);
    }

    /**
     * Builds the same base parameters as creation, so the delete text can show the full payment
     * details.
     */
    public static void logOpenPaymentDeleted(User userTriggeringAction, OpenPayment op) {
        Account account = op.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(op.getAmount(), Currency.getInstance(op.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = op.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.OPEN_PAYMENT_DELETED, bs.getTenant(), account, pmtType, userTriggeringAction, op.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(op.getRecipient()), amount);
    }

    /**
     * The field, old value and new value follow the five base parameters. Old and new pass through
     * checkNull, but the field does not.
     */
    public static void logOpenPaymentModified(User userTriggeringAction, OpenPayment op, PaymentField fieldChanged, String oldValue, String newValue) {
        Account account = op.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(op.getAmount(), Currency.getInstance(op.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = op.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.OPEN_PAYMENT_MODIFIED, bs.getTenant(), account, pmtType, userTriggeringAction, op.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(op.getRecipient()), amount, fieldChanged, checkNull(oldValue), checkNull(newValue));
    }

    /**
     * send must be non-null; its id is the last parameter. detail is stored without checkNull.
     */
    public static void logOpenPaymentSigned(User userTriggeringAction, OpenPayment op, String detail, Send send) {
        Account account = op.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(op.getAmount(), Currency.getInstance(op.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = op.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.OPEN_PAYMENT_SIGNED, bs.getTenant(), account, pmtType, userTriggeringAction, op.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(op.getRecipient()), amount, detail, send.getId());
    }

    /**
     * Periodic payments repeat the open-payment parameter layout, but their names are not in
     * LOG_TYPES_OPEN_PAYMENT, so getMessage does not apply the salary check to them.
     */
    public static void logPeriodicPaymentCreated(User userTriggeringAction, PeriodicPayment pp) {
        Account account = pp.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(pp.getAmount(), Currency.getInstance(pp.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = pp.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.PERIODIC_PAYMENT_CREATED, bs.getTenant(), account, pmtType, userTriggeringAction, pp.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(pp.getRecipient()), amount);
    }

    public static void logPeriodicPaymentDeleted(User userTriggeringAction, PeriodicPayment pp) {
        Account account = pp.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(pp.getAmount(), Currency.getInstance(pp.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = pp.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.PERIODIC_PAYMENT_DELETED, bs.getTenant(), account, pmtType, userTriggeringAction, pp.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(pp.getRecipient()), amount);
    }

    public static void logPeriodicPaymentModified(User userTriggeringAction, PeriodicPayment pp, PaymentField fieldChanged, String oldValue, String newValue) {
        Account account = pp.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(pp.getAmount(), Currency.getInstance(pp.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = pp.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.PERIODIC_PAYMENT_MODIFIED, bs.getTenant(), account, pmtType, userTriggeringAction, pp.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(pp.getRecipient()), amount, fieldChanged, checkNull(oldValue), checkNull(newValue));
    }

    /**
     * Templates add the template name as the last parameter.
     */
    public static void logPaymentTemplateCreated(User userTriggeringAction, PaymentTemplate pt) {
        Account account = pt.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(pt.getAmount(), Currency.getInstance(pt.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = pt.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.PAYMENT_TEMPLATE_CREATED, bs.getTenant(), account, pmtType, userTriggeringAction, pt.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(pt.getRecipient()), amount, pt.getName());
    }

    public static void logPaymentTemplateDeleted(User userTriggeringAction, PaymentTemplate pt) {
        Account account = pt.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(pt.getAmount(), Currency.getInstance(pt.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = pt.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.PAYMENT_TEMPLATE_DELETED, bs.getTenant(), account, pmtType, userTriggeringAction, pt.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(pt.getRecipient()), amount, pt.getName());
    }

    public static void logPaymentTemplateModified(User userTriggeringAction, PaymentTemplate pt, PaymentField fieldChanged, String oldValue, String newValue) {
        Account account = pt.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(pt.getAmount(), Currency.getInstance(pt.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = pt.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        // In the modified message the template name comes after the old and new values, at
        // position 8, while create and delete have it at position 5.
        log(Message.PAYMENT_TEMPLATE_MODIFIED, bs.getTenant(), account, pmtType, userTriggeringAction, pt.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(pt.getRecipient()), amount, fieldChanged, checkNull(oldValue), checkNull(newValue), pt.getName());
    }

    public static void logAccountCreated(User userTriggeringAction, Account account) {
        // The account being logged is also stored as the entry's account, so these entries pass
        // the account check in getMessage when first saved.
        log(Message.ACCOUNT_CREATED, account.getBank().getTenant(), account, userTriggeringAction, account.getId(), Account.getDefaultDisplayName(account));
    }

    public static void logAccountDeleted(User userTriggeringAction, Account account) {
        log(Message.ACCOUNT_DELETED, account.getBank().getTenant(), account, userTriggeringAction, account.getId(), Account.getDefaultDisplayName(account));
    }

    public static void logAccountModified(User userTriggeringAction, Account account, AccountField fieldChanged, String oldValue, String newValue) {
        log(Message.ACCOUNT_MODIFIED, account.getBank().getTenant(), account, userTriggeringAction, account.getId(), Account.getDefaultDisplayName(account), fieldChanged, checkNull(oldValue), checkNull(newValue));
    }

    /**
     * isVopSend chooses VOP_ORDER_SENT over ORDER_SENT. Both get the same parameters: send id,
     * bank name, amount, order number and number of transactions.
     */
    public static void logFileSent(User userTriggeringAction, Send send, boolean isVopSend) {
        String amount = PaymentUtils.formatAmount(send.getAmount(), Currency.getInstance(send.getCurrency()));
        String sentFileNumber = send.getOrderNumber();
        BankSettings bank = send.getBank();
        if (isVopSend) {
            log(Message.VOP_ORDER_SENT, bank.getTenant(), userTriggeringAction, send.getId(), checkNull(bank.getDisplayName()), amount, sentFileNumber, send.getNbOfTxs());
        } else {
            log(Message.ORDER_SENT, bank.getTenant(), userTriggeringAction, send.getId(), checkNull(bank.getDisplayName()), amount, sentFileNumber, send.getNbOfTxs());
        }
    }

    public static void logOrderRecalled(User userTriggeringAction, Send send, Send recallingSend) {
        BankSettings bank = send.getBank();
        // The recalling send's order number and id come first, then those of the original send.
        log(Message.ORDER_RECALLED, bank.getTenant(), userTriggeringAction, recallingSend.getOrderNumber(), recallingSend.getId(), send.getOrderNumber(), send.getId());
    }

    /**
     * The tenant and bank name are reached through the order's bank user, which must therefore be
     * non-null.
     */
    public static void logEdsOrderSigned(User userTriggeringAction, DsOpenOrder dsOpenOrder) {
        String amount = PaymentUtils.formatAmount(dsOpenOrder.getAmount(), Currency.getInstance(dsOpenOrder.getAmountCurrency()));
        log(Message.EDS_ORDER_SIGNED, dsOpenOrder.getBankUser().getBank().getTenant(), userTriggeringAction, dsOpenOrder.getId(), dsOpenOrder.getOrderId(), amount, checkNull(dsOpenOrder.getBankUser().getBank().getDisplayName()));
    }

    public static void logEdsOrderCancelled(User userTriggeringAction, DsOpenOrder dsOpenOrder) {
        String amount = PaymentUtils.formatAmount(dsOpenOrder.getAmount(), Currency.getInstance(dsOpenOrder.getAmountCurrency()));
        log(Message.EDS_ORDER_CANCELLED, dsOpenOrder.getBankUser().getBank().getTenant(), userTriggeringAction, dsOpenOrder.getId(), dsOpenOrder.getOrderId(), amount, checkNull(dsOpenOrder.getBankUser().getBank().getDisplayName()));
    }

    /**
     * This is the only error-flagged message. details is stored unchanged after the common payment
     * parameters.
     */
    public static void logErrorCreatingOpenFromPeriodicPayment(User userTriggeringAction, PeriodicPayment pp, String details) {
        Account account = pp.getAccount();
        BankSettings bs = account.getBank();
        String amount = PaymentUtils.formatAmount(pp.getAmount(), Currency.getInstance(pp.getAmountCurrency()));
        String iban = Account.getMT101DisplayName(account, true);
        PaymentTransferType.PmtType pmtType = pp.getPmtType();
        String pmtTypeName = pmtType == null ? null : pmtType.name();
        log(Message.ERROR_EXECUTING_PERIODIC_PAYMENT, bs.getTenant(), account, pmtType, userTriggeringAction, pp.getId(), checkNull(pmtTypeName), checkNull(iban), checkNull(pp.getRecipient()), amount, details);
    }

    /**
     * A user with exactly one tenant yields that tenant; zero or more than one yields null. A null
     * user or tenant list throws, because callers invoke this outside log's try.
     */
    private static Tenant checkSingleTenant(User user) {
        return user.getTenants().size() == 1 ? user.getTenants().get(0) : null;
    }

    /**
     * Used so null values appear as "(null)" in the rendered text rather than MessageFormat's bare
     * null.
     */
    private static String checkNull(String value) {
        return value == null ? "(null)" : value;
    }

    /**
     * Checks run in order. First, an account-checked message whose entry has no account returns
     * the name plus the hidden-details text. Next, a salary payment type on an open-payment
     * message for a user whom Util.displaySalaries rejects returns the name plus the salary
     * notice. Otherwise the stored text is chosen: German for language "de", English for any other
     * language, and the message name when that text is null.
     */
    public static String getMessage(User user, Log logEntry, Locale locale) {
        // The bundle is loaded outside the try block, so a missing bundle throws to the caller
        // instead of falling back to the message name.
        final ResourceBundle bundle = ResourceBundle.getBundle(Logger.class.getName(), locale);

        try {
            // valueOf throws on a name that no longer exists or is null. The catch below then
            // returns just the name.
            if (Logger.Message.valueOf(logEntry.getMessageName()).needsAccountPermissionCheck() && logEntry.getAccount() == null) {
                return logEntry.getMessageName() + " " + bundle.getString("DETAILS_HIDDEN_NO_ACCOUNT");
            } else if (SALARY_PMT_TYPES.contains(logEntry.getPmtType()) && LOG_TYPES_OPEN_PAYMENT.contains(logEntry.getMessageName()) && !Util.displaySalaries(user)) {
                return logEntry.getMessageName() + " " + bundle.getString("DETAILS_HIDDEN_NO_SALARY_PERMISSION");
            } else if ("de".equals(locale.getLanguage())) {
                return logEntry.getMessageDe() == null ? logEntry.getMessageName() : logEntry.getMessageDe();
            } else {
                return logEntry.getMessageEn() == null ? logEntry.getMessageName() : logEntry.getMessageEn();
            }
        } catch (Exception ignore) {
            return logEntry.getMessageName();
        }
    }

    /**
     * Reads messageName and parameter from the entry, so both must be set before it is called. It
     * runs once per locale and returns the text that log stores.
     */
    private static String buildMessage(Log logEntry, Locale locale) {
        // A missing bundle here throws MissingResourceException to log, whose catch drops the
        // whole entry.
        final ResourceBundle bundle = ResourceBundle.getBundle(Logger.class.getName(), locale);
        String result;
        try {
            final String message = bundle.getString(logEntry.getMessageName());
            result = message;
            final Serializable[] parameter = logEntry.getParameter();
            // Only messages with parameters go through MessageFormat. Plain patterns are kept as
            // written, so quote characters in them stay literal, while in parameterised patterns
            // single quotes act as MessageFormat quoting.
            if (parameter != null && parameter.length > 0) {
                // Numeric parameters such as ids are formatted with the locale's number format
                // unless the pattern gives a format. For example, id 12345 becomes 12,345 under
                // Locale.UK.
                result = new MessageFormat(message, locale).format(parameter);
            }

            // Truncate to the size of the message column
            if (result.length() > MESSAGE_COLUMN_SIZE) {
                return result.substring(0, MESSAGE_COLUMN_SIZE);
            } else {
                return result;
            }
        } catch (Exception ignore) {
            // A missing key or a bad pattern stores the bare message name, which is short enough
            // to skip truncation.
            result = logEntry.getMessageName();
        }
        return result;
    }

    /**
     * The three shorter overloads fill null for the account and/or payment type and forward to the
     * full version.
     */
    private static void log(Message type, Tenant tenant, User user, Serializable... params) {
        log(type, tenant, null, null, user, params);
    }

    private static void log(Message type, Tenant tenant, Account account, User user, Serializable... params) {
        log(type, tenant, account, null, user, params);
    }

    private static void log(Message type, Tenant tenant, PaymentTransferType.PmtType pmtType, User user, Serializable... params) {
        log(type, tenant, null, pmtType, user, params);
    }

    /**
     * All entries are written through here. The tenant, account and payment type may each be null.
     */
    private static void log(Message type, Tenant tenant, Account account, PaymentTransferType.PmtType pmtType, User user, Serializable... params) {
        try {
            final Log logEntry = new Log();
            // The timestamp comes from the system clock at the moment of logging, not from when
            // the action happened.
            logEntry.setLogTime(new Timestamp(System.currentTimeMillis()));
            logEntry.setTenant(tenant);
            logEntry.setAccount(account);
            logEntry.setPmtType(pmtType);
            logEntry.setActor(user);
            // The message name and parameters must be set before the two buildMessage calls, which
            // read them back from this entry.
            logEntry.setMessageName(type.name());
            logEntry.setParameter(params);
            // Both languages are rendered at save time with fixed locales, UK and GERMANY.
            // getMessage later only chooses between the stored texts.
            logEntry.setMessageEn(buildMessage(logEntry, Locale.UK));
            logEntry.setMessageDe(buildMessage(logEntry, Locale.GERMANY));
            DB.save(logEntry);
        } catch (Exception e) {
            // Any failure, including in DB.save, is printed and swallowed. The calling action
            // carries on without knowing its log entry was lost.
            e.printStackTrace();
        }
    }
}
