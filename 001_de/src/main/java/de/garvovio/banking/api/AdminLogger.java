/*
 * Turns administrative actions into readable English sentences and records each one twice: first
 * as an info line through the injected BLLogger, then by handing the same objects to the matching
 * static method of Logger. The actions covered are admin logins and lockouts, and changes to
 * banks, users, tenants, authentication keys, directory scanners, preferences, the database and
 * schedulers. Each public method builds its sentence with MessageFormat, and most templates use
 * {0} and {1} for the acting admin's name and ID, with higher indices for the target objects. For
 * target users, a private helper picks one of four templates from the user's isLocalUser and
 * isAdmin flags. Change methods read the new value from the passed object and take the old value
 * as a parameter, so they must run after the object has been updated. The only state is the
 * BLLogger given to the constructor.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DirectoryScanner;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;
import de.garvovio.util.BLLogger;

import java.text.MessageFormat;

public class AdminLogger {

    /**
     * Receives the human-readable lines. It is set once in the constructor and never replaced; the
     * second record of each event goes through the static Logger calls, not through this field.
     */
    private final BLLogger logger;

    /**
     * Constructs an AdminLogger object.
     *
     * @param logger BLLogger to use.
     */
    public AdminLogger(BLLogger logger) {
        // There is no null check here: a null BLLogger is stored as it is and only fails with a
        // NullPointerException at the first log call.
        this.logger = logger;
    }

    // ****************************************
    // *
    // * Admin logins.
    // *
    // ****************************************

    public void logAdminLoginSuccessful(User user, String ip, Yubikey.SecurityType securityType) {
        // A null security type selects the shorter sentence. Otherwise the type fills {3};
        // MessageFormat prints an argument that is neither a number nor a date with its toString,
        // so an enum shows its constant name.
        if (securityType != null) {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has logged in successfully from IP {2}. Using a {3}.", user.getName(), user.getId(), ip, securityType));
        } else {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has logged in successfully from IP {2}.", user.getName(), user.getId(), ip));
        }

        // Runs after the text line and receives the user and IP but not the security type, so the
        // security type is recorded only in the BLLogger line.
        Logger.logAdminLoginSuccessful(user, ip);
    }

    public void logAdminLoginFailed(User user, String additionalReason, String ip) {
        // Both null and an empty string count as no reason, and only then is the shorter sentence
        // used. That sentence carries just the name and ID, while Logger below still receives the
        // IP.
        if (additionalReason != null && !additionalReason.isEmpty()) {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) failed to log in: {2} (IP: {3})", user.getName(), user.getId(), additionalReason, ip));
        } else {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) failed to log in.", user.getName(), user.getId()));
        }

        // additionalReason is forwarded as given, including null or empty values, so Logger sees
        // exactly what the caller passed.
        Logger.logAdminLoginFailed(user, additionalReason, ip);
    }

    /**
     * Records a lockout of the user themself, with no acting admin. The name and ID in {0} and {1}
     * belong to the locked user, and the IP comes last.
     */
    public void logAdminLocked(User user, String ip) {
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has been locked. (IP: {2})", user.getName(), user.getId(), ip));
        Logger.logAdminLocked(user, ip);
    }

    // ****************************************
    // *
    // * Banks.
    // *
    // ****************************************

    public void logBankCreated(User admin, BankSettings bank) {
        // The bank's display name and bank ID fill {2} and {3}. If the ID is numeric,
        // MessageFormat formats it with the default locale's grouping, so 12345 can appear as
        // 12,345 in an English locale.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has created bank \"{2}\" (ID={3}).", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId()));
        Logger.logBankCreated(admin, bank);
    }

    public void logBankModified(User admin, BankSettings bank) {
        // Generic modification entry. The field-specific methods below instead call an overload of
        // Logger.logBankModified that also takes the changed field and its old value.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has modified bank \"{2}\" (ID={3}).", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId()));
        Logger.logBankModified(admin, bank);
    }

    public void logBankDeleted(User admin, BankSettings bank) {
        // Reads the name and ID from the passed object, so the caller must still hold a populated
        // BankSettings for the deleted bank.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has deleted bank \"{2}\" (ID={3}).", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId()));
        Logger.logBankDeleted(admin, bank);
    }

    public void logBankAddedUser(User admin, User user, BankSettings bank) {
        // The template comes from getUserAddedToBankMessage and is filled with six arguments in
        // this order: admin name and ID, user name and ID, bank name and ID.
        logger.logInfo(MessageFormat.format(getUserAddedToBankMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId(), bank.getDisplayName(), bank.getBankId()));
        Logger.logBankAddedUser(admin, user, bank);
    }

    /**
     * Picks one of four texts from two flags: local users are called "local user", and admins get
     * the "with admin permissions" suffix. For example, a local non-admin yields the second text.
     * Any template added here must keep {0} to {5} in the same meaning. A literal apostrophe must
     * be written as two, because MessageFormat treats a single quote as the start of quoted text.
     */
    private String getUserAddedToBankMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has added local user \"{2}\" (ID={3}) with admin permissions to bank \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has added local user \"{2}\" (ID={3}) to bank \"{4}\" (ID={5}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has added user \"{2}\" (ID={3}) with admin permissions to bank \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has added user \"{2}\" (ID={3}) to bank \"{4}\" (ID={5}).";
            }
        }
    }

    public void logBankRemovedUser(User admin, User user, BankSettings bank) {
        // Same argument layout as logBankAddedUser; only the verb and preposition in the template
        // differ.
        logger.logInfo(MessageFormat.format(getUserRemovedFromBankMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId(), bank.getDisplayName(), bank.getBankId()));
        Logger.logBankRemovedUser(admin, user, bank);
    }

    /**
     * Reads the flags at call time, so if the user's admin flag was cleared before this call, the
     * sentence omits the admin suffix.
     */
    private String getUserRemovedFromBankMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed local user \"{2}\" (ID={3}) with admin permissions from bank \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has removed local user \"{2}\" (ID={3}) from bank \"{4}\" (ID={5}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed user \"{2}\" (ID={3}) with admin permissions from bank \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has removed user \"{2}\" (ID={3}) from bank \"{4}\" (ID={5}).";
            }
        }
    }

    public void logUserChangedDefaultUser(User admin, User user, BankSettings bank, String subscriberId) {
        // A null or empty subscriberId selects the removal text, which takes six arguments;
        // otherwise the new ID becomes {6}. This method writes only the BLLogger line and makes no
        // Logger call.
        if (subscriberId != null && !subscriberId.isEmpty()) {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has changed the subscriber ID for user \"{2}\" (ID={3}) with the bank \"{4}\" (ID={5}) to \"{6}\".", admin.getName(), admin.getId(), user.getName(), user.getId(), bank.getDisplayName(), bank.getBankId(), subscriberId));
        } else {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has removed the subscriber ID for user \"{2}\" (ID={3}) with the bank \"{4}\" (ID={5}).", admin.getName(), admin.getId(), user.getName(), user.getId(), bank.getDisplayName(), bank.getBankId()));
        }
    }

    public void logBankRenamed(User admin, BankSettings bank, String oldDisplayName) {
        // The old name fills {2} and the current name from the bank fills {4}, so the bank must
        // already carry its new name. Renaming Alpha to Beta, for example, logs renamed bank
        // "Alpha" (ID=…) to "Beta".
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has renamed bank \"{2}\" (ID={3}) to \"{4}\".", admin.getName(), admin.getId(), oldDisplayName, bank.getBankId(), bank.getDisplayName()));
        // NAME tells Logger which field changed. The old value travels alongside, while the new
        // value is taken from the bank object.
        Logger.logBankModified(admin, bank, Logger.BankField.NAME, oldDisplayName);
    }

    public void logBankUrlChanged(User admin, BankSettings bank, String oldUrl) {
        // Follows the rename pattern: the old URL comes from the parameter in {4}, and the current
        // URL from the bank in {5}. Call this only after the bank object is updated.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has changed URL of bank \"{2}\" (ID={3}) from \"{4}\" to \"{5}\".", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), oldUrl, bank.getUrl()));
        Logger.logBankModified(admin, bank, Logger.BankField.URL, oldUrl);
    }

    public void logBankHostIdChanged(User admin, BankSettings bank, String oldHostID) {
        // The host ID follows the same rule: the old value comes from the argument, and the new
        // one is read from getHostId.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has changed host ID of bank \"{2}\" (ID={3}) from \"{4}\" to \"{5}\".", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), oldHostID, bank.getHostId()));
        Logger.logBankModified(admin, bank, Logger.BankField.HOST_ID, oldHostID);
    }

    public void logBankCountryChanged(User admin, BankSettings bank, String oldCountryCode) {
        // Country codes are inserted as plain strings. The new one comes from getCountryCode, so
        // the bank must already hold it.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has changed country of bank \"{2}\" (ID={3}) from \"{4}\" to \"{5}\".", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), oldCountryCode, bank.getCountryCode()));
        Logger.logBankModified(admin, bank, Logger.BankField.COUNTRY, oldCountryCode);
    }

    public void logBankCustomerIdChanged(User admin, BankSettings bank, String oldCustomerId) {
        // The new customer ID is read from the bank at logging time. Passing a bank that has not
        // been updated yet would log the same value twice.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has changed customer ID of bank \"{2}\" (ID={3}) from \"{4}\" to \"{5}\".", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), oldCustomerId, bank.getCustomerId()));
        Logger.logBankModified(admin, bank, Logger.BankField.CUSTOMER_ID, oldCustomerId);
    }

    public void logBankTransportOnlyChanged(User admin, BankSettings bank) {
        // Takes no old value. The sentence shows the flag's current state, which MessageFormat
        // prints as true or false.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has set the \"transport only\" flag for bank \"{2}\" (ID={3}) to \"{4}\".", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), bank.getTransportOnly()));
        // The old value is derived by negating the current flag, since a changed boolean can only
        // have held the opposite value. If the flag is now true, the string "false" goes to Logger
        // as the previous value.
        Logger.logBankModified(admin, bank, Logger.BankField.TRANSPORT_ONLY, String.valueOf(!bank.getTransportOnly()));
    }

    public void logBankVopActivatedChanged(User admin, BankSettings bank) {
        // Same shape as the transport-only method, reading isVopActivated for the sentence.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has set the \"VOP activated\" flag for bank \"{2}\" (ID={3}) to \"{4}\".", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), bank.isVopActivated()));
        // The previous value is again the negation of the current flag, passed as a string.
        Logger.logBankModified(admin, bank, Logger.BankField.VOP_ACTIVATED, String.valueOf(!bank.isVopActivated()));
    }

    public void logBankVopMandatoryChanged(User admin, BankSettings bank) {
        // Reads isVopMandatory after the change, so the logged state is the one now in effect.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has set the \"VOP mandatory\" flag for bank \"{2}\" (ID={3}) to \"{4}\".", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), bank.isVopMandatory()));
        // The old value is derived by negation, as for the other boolean bank fields.
        Logger.logBankModified(admin, bank, Logger.BankField.VOP_MANDATORY, String.valueOf(!bank.isVopMandatory()));
    }

    public void logEbicsVersionChanged(User admin, BankSettings bank, String oldEbicsVersion) {
        // The new version is read from getProtocolVersion and shown in {5} next to the passed old
        // version in {4}.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has changed EBICS version of bank \"{2}\" (ID={3}) from \"{4}\" to \"{5}\".", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), oldEbicsVersion, bank.getProtocolVersion()));
        Logger.logBankModified(admin, bank, Logger.BankField.EBICS_VERSION, oldEbicsVersion);
    }

    public void logBankDigestModified(User admin, String digestType, BankSettings bank, String oldValue) {
        // digestType is inserted as plain text into {2}, and {5} is filled with the oldValue
        // parameter.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has changed expected {2} hash of bank \"{3}\" (ID={4}) to \"{5}\".", admin.getName(), admin.getId(), digestType, bank.getDisplayName(), bank.getBankId(), oldValue));
        // The enum constant is looked up by name, so a digestType X looks up X_DIGEST.
        // Enum.valueOf is case-sensitive and throws IllegalArgumentException for an unknown name.
        // Because the text line is written first, a failed lookup leaves a BLLogger line with no
        // Logger entry.
        Logger.logBankModified(admin, bank, Logger.BankField.valueOf(digestType + "_DIGEST"), oldValue);
    }

    public void logBankMovedToTenant(User admin, BankSettings bank, Tenant oldTenant) {
        // The new tenant is read from bank.getTenant() and the old one from the parameter, so the
        // bank must already point at its new tenant. A bank whose getTenant() returns null fails
        // here with a NullPointerException before Logger is reached.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has moved bank \"{2}\" (ID={3}) from tenant \"{4}\" (ID={5}) to \"{6}\" (ID={7}).", admin.getName(), admin.getId(), bank.getDisplayName(), bank.getBankId(), oldTenant.getName(), oldTenant.getId(), bank.getTenant().getName(), bank.getTenant().getId()));
        Logger.logBankMovedToTenant(admin, bank, oldTenant);
    }

    // ****************************************
    // *
    // * User administration.
    // *
    // ****************************************

    public void logUserCreated(User admin, User user) {
        // User templates have four placeholders: admin name and ID in {0} and {1}, and the
        // target's name and ID in {2} and {3}.
        logger.logInfo(MessageFormat.format(getUserCreatedMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logUserCreated(admin, user);
    }

    /**
     * Branches on isLocalUser first, then isAdmin. The same nested shape repeats in the helpers
     * below, and each helper differs only in its wording.
     */
    private String getUserCreatedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has created local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has created local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has created user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has created user \"{2}\" (ID={3}).";
            }
        }
    }

    public void logUserModified(User admin, User user) {
        // The flags are read from the user after modification, so an admin flag changed in the
        // same edit appears in its new state.
        logger.logInfo(MessageFormat.format(getUserModifiedMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logUserModified(admin, user);
    }

    private String getUserModifiedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has modified local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has modified local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has modified user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has modified user \"{2}\" (ID={3}).";
            }
        }
    }

    public void logUserDeleted(User admin, User user) {
        // The passed user object is still read for name, ID and flags, so it must remain populated
        // after the deletion.
        logger.logInfo(MessageFormat.format(getUserDeletedMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logUserDeleted(admin, user);
    }

    private String getUserDeletedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has deleted local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has deleted local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has deleted user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has deleted user \"{2}\" (ID={3}).";
            }
        }
    }

    public void logUserReset(User admin, User user) {
        // Same layout as the other user methods; only the verb changes, through
        // getUserResetMessage.
        logger.logInfo(MessageFormat.format(getUserResetMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logUserReset(admin, user);
    }

    private String getUserResetMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has reset local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has reset local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has reset user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has reset user \"{2}\" (ID={3}).";
            }
        }
    }

    public void logUserLocked(User admin, User user) {
        // Unlike logAdminLocked, an admin locks another user here, so both parties appear in the
        // sentence.
        logger.logInfo(MessageFormat.format(getUserLockedMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logUserLocked(admin, user);
    }

    private String getUserLockedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has locked local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has locked local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has locked user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has locked user \"{2}\" (ID={3}).";
            }
        }
    }

    public void logUserResetErrorCounter(User admin, User user) {
        // Records that the password error counter was cleared. No counter value is logged.
        logger.logInfo(MessageFormat.format(getUserResetErrorCounterMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logUserResetErrorCounter(admin, user);
    }

    private String getUserResetErrorCounterMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has reset password error counter for local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has reset password error counter for local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has reset password error counter for user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has reset password error counter for user \"{2}\" (ID={3}).";
            }
        }
    }

    public void logUserRenamed(User admin, User user, String oldLoginName) {
        // The argument order differs from the other user methods: {2} is the old login name, {4}
        // is the current name from user.getName(), and the ID sits in {3} between them. Renaming
        // alpha to beta reads renamed user "alpha" (ID=…) to "beta".
        logger.logInfo(MessageFormat.format(getUserRenamedMessage(user), admin.getName(), admin.getId(), oldLoginName, user.getId(), user.getName()));
        Logger.logUserRenamed(admin, user, oldLoginName);
    }

    public void logUserFirstNameChanged(User admin, User user, String oldFirstName) {
        // The sentence shows the current given name in {4}. The old first name is passed only to
        // Logger, not into the text.
        logger.logInfo(MessageFormat.format(getUserFirstNameChangedMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId(), user.getGivenName()));
        Logger.logUserFirstNameChanged(admin, user, oldFirstName);
    }

    public void logUserLastNameChanged(User admin, User user, String oldLastName) {
        // Mirrors the given-name method with the family name. The old value again goes only to
        // Logger.
        logger.logInfo(MessageFormat.format(getUserLastNameChangedMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId(), user.getFamilyName()));
        Logger.logUserLastNameChanged(admin, user, oldLastName);
    }

    /**
     * The wording places "with admin permissions" before "to", so {4} always ends the sentence as
     * the new name.
     */
    private String getUserRenamedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has renamed local user \"{2}\" (ID={3}) with admin permissions to \"{4}\".";
            } else {
                return "\"{0}\" (ID={1}) has renamed local user \"{2}\" (ID={3}) to \"{4}\".";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has renamed user \"{2}\" (ID={3}) with admin permissions to \"{4}\".";
            } else {
                return "\"{0}\" (ID={1}) has renamed user \"{2}\" (ID={3}) to \"{4}\".";
            }
        }
    }

    private String getUserFirstNameChangedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has changed the given name for local user \"{2}\" (ID={3}) with admin permissions to \"{4}\".";
            } else {
                return "\"{0}\" (ID={1}) has changed the given name for local user \"{2}\" (ID={3}) to \"{4}\".";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has changed the given name for user \"{2}\" (ID={3}) with admin permissions to \"{4}\".";
            } else {
                return "\"{0}\" (ID={1}) has changed the given name for user \"{2}\" (ID={3}) to \"{4}\".";
            }
        }
    }

    private String getUserLastNameChangedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has changed the family name for local user \"{2}\" (ID={3}) with admin permissions to \"{4}\".";
            } else {
                return "\"{0}\" (ID={1}) has changed the family name for local user \"{2}\" (ID={3}) to \"{4}\".";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has changed the family name for user \"{2}\" (ID={3}) with admin permissions to \"{4}\".";
            } else {
                return "\"{0}\" (ID={1}) has changed the family name for user \"{2}\" (ID={3}) to \"{4}\".";
            }
        }
    }

    public void logUserChangedAdminPrivileges(User admin, User user) {
        // The dispatch depends on the user's current admin flag, so the caller must update the
        // flag first. Calling before the change would log the opposite action.
        if (user.isAdmin()) {
            logUserGrantedAdminPrivileges(admin, user);
        } else {
            logUserRemovedAdminPrivileges(admin, user);
        }
    }

    public void logUserGrantedAdminPrivileges(User admin, User user) {
        logger.logInfo(MessageFormat.format(getUserGrantedAdminPrivilegesMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        // The grant and removal paths both call the same Logger method with the same two
        // arguments, so the direction is not passed explicitly.
        Logger.logUserChangedAdminPrivileges(admin, user);
    }

    /**
     * Checks only local versus non-local; no admin suffix is added, since the sentence itself
     * states the admin change.
     */
    private String getUserGrantedAdminPrivilegesMessage(User user) {
        if (user.isLocalUser()) {
            return "\"{0}\" (ID={1}) has granted admin privileges to local user \"{2}\" (ID={3}).";
        } else {
            return "\"{0}\" (ID={1}) has granted admin privileges to user \"{2}\" (ID={3}).";
        }
    }

    public void logUserRemovedAdminPrivileges(User admin, User user) {
        logger.logInfo(MessageFormat.format(getUserRemovedAdminPrivilegesMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logUserChangedAdminPrivileges(admin, user);
    }

    private String getUserRemovedAdminPrivilegesMessage(User user) {
        if (user.isLocalUser()) {
            return "\"{0}\" (ID={1}) has removed admin privileges from local user \"{2}\" (ID={3}).";
        } else {
            return "\"{0}\" (ID={1}) has removed admin privileges from user \"{2}\" (ID={3}).";
        }
    }

    public void logUserChangedPermission(User admin, User user, String permissionName, boolean permissionState) {
        // true routes to the grant method and false to the removal method. Each passes the
        // matching boolean literal on to Logger.
        if (permissionState) {
            logUserGrantedPermission(admin, user, permissionName);
        } else {
            logUserRemovedPermission(admin, user, permissionName);
        }
    }

    public void logUserGrantedPermission(User admin, User user, String permission) {
        // The permission name sits in {2}, after the admin, with the user in {3} and {4}. A
        // permission named "sign" reads "granted the permission to sign to user …".
        logger.logInfo(MessageFormat.format(getUserGrantedPermissionMessage(user), admin.getName(), admin.getId(), permission, user.getName(), user.getId()));
        Logger.logUserChangedPermission(admin, user, permission, true);
    }

    private String getUserGrantedPermissionMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has granted the permission to {2} to local user \"{3}\" (ID={4}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has granted the permission to {2} to local user \"{3}\" (ID={4}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has granted the permission to {2} to user \"{3}\" (ID={4}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has granted the permission to {2} to user \"{3}\" (ID={4}).";
            }
        }
    }

    public void logUserRemovedPermission(User admin, User user, String permission) {
        // Same placeholder layout as the grant method. The preposition in the template changes
        // from "to" to "for".
        logger.logInfo(MessageFormat.format(getUserRemovedPermissionMessage(user), admin.getName(), admin.getId(), permission, user.getName(), user.getId()));
        Logger.logUserChangedPermission(admin, user, permission, false);
    }

    private String getUserRemovedPermissionMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed the permission to {2} for local user \"{3}\" (ID={4}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has removed the permission to {2} for local user \"{3}\" (ID={4}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed the permission to {2} for user \"{3}\" (ID={4}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has removed the permission to {2} for user \"{3}\" (ID={4}).";
            }
        }
    }

    public void logUserChangedSalaryPermission(User admin, User user, String value) {
        // value selects the template and is also handed to Logger unchanged.
        logger.logInfo(MessageFormat.format(getUserChangedSalaryPermissionMessage(user, value), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logUserChangedSalaryPermission(admin, user, value);
    }

    private String getUserChangedSalaryPermissionMessage(User user, String value) {
        // Switches on the string: "0" grants all, "1" allows signing without seeing or creating,
        // "2" removes all, and any other string gives a generic modified text. A null value throws
        // NullPointerException, as any switch on a null String does. Every branch returns, so no
        // case falls through.
        switch (value) {
            case "0":
                if (user.isLocalUser()) {
                    if (user.isAdmin()) {
                        return "\"{0}\" (ID={1}) has granted all salary payment permissions for local user \"{2}\" (ID={3}) with admin permissions.";
                    } else {
                        return "\"{0}\" (ID={1}) has granted all salary payment permissions for local user \"{2}\" (ID={3}).";
                    }
                } else {
                    if (user.isAdmin()) {
                        return "\"{0}\" (ID={1}) has granted all salary payment permissions for user \"{2}\" (ID={3}) with admin permissions.";
                    } else {
                        return "\"{0}\" (ID={1}) has granted all salary payment permissions for user \"{2}\" (ID={3}).";
                    }
                }
            case "1":
                if (user.isLocalUser()) {
                    if (user.isAdmin()) {
                        return "\"{0}\" (ID={1}) has set permissions to sign, but not see or create salary payments for local user \"{2}\" (ID={3}) with admin permissions.";
                    } else {
                        return "\"{0}\" (ID={1}) has set permissions to sign, but not see or create salary payments for local user \"{2}\" (ID={3}).";
                    }
                } else {
                    if (user.isAdmin()) {
                        return "\"{0}\" (ID={1}) has set permissions to sign, but not see or create salary payments for user \"{2}\" (ID={3}) with admin permissions.";
                    } else {
                        return "\"{0}\" (ID={1}) has set permissions to sign, but not see or create salary payments for user \"{2}\" (ID={3}).";
                    }
                }
            case "2":
                if (user.isLocalUser()) {
                    if (user.isAdmin()) {
                        return "\"{0}\" (ID={1}) has removed all salary payment permissions for local user \"{2}\" (ID={3}) with admin permissions.";
                    } else {
                        return "\"{0}\" (ID={1}) has removed all salary payment permissions for local user \"{2}\" (ID={3}).";
                    }
                } else {
                    if (user.isAdmin()) {
                        return "\"{0}\" (ID={1}) has removed all salary payment permissions for user \"{2}\" (ID={3}) with admin permissions.";
                    } else {
                        return "\"{0}\" (ID={1}) has removed all salary payment permissions for user \"{2}\" (ID={3}).";
                    }
                }
            default:
                // Reached for any value other than the three codes above, including an empty
                // string.
                if (user.isLocalUser()) {
                    if (user.isAdmin()) {
                        return "\"{0}\" (ID={1}) has modified salary payment permissions for local user \"{2}\" (ID={3}) with admin permissions.";
                    } else {
                        return "\"{0}\" (ID={1}) has modified salary payment permissions for local user \"{2}\" (ID={3}).";
                    }
                } else {
                    if (user.isAdmin()) {
                        return "\"{0}\" (ID={1}) has modified salary payment permissions for user \"{2}\" (ID={3}) with admin permissions.";
                    } else {
                        return "\"{0}\" (ID={1}) has modified salary payment permissions for user \"{2}\" (ID={3}).";
                    }
                }
        }
    }

    // ****************************************
    // *
    // * Tenant administration.
    // *
    // ****************************************

    public void logTenantCreated(User admin, Tenant tenant) {
        // Tenant name and ID fill {2} and {3}; no user flags are involved.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has created tenant \"{2}\" (ID={3}).", admin.getName(), admin.getId(), tenant.getName(), tenant.getId()));
        Logger.logTenantCreated(admin, tenant);
    }

    public void logTenantDeleted(User admin, Tenant tenant) {
        // The tenant object must still be populated when this is called, since name and ID are
        // read from it.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has deleted tenant \"{2}\" (ID={3}).", admin.getName(), admin.getId(), tenant.getName(), tenant.getId()));
        Logger.logTenantDeleted(admin, tenant);
    }

    public void logTenantRenamed(User admin, Tenant tenant, String oldTenantName) {
        // Same layout as the user rename: the old name is in {2}, and the current name from the
        // tenant is in {4}.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has renamed tenant \"{2}\" (ID={3}) to \"{4}\".", admin.getName(), admin.getId(), oldTenantName, tenant.getId(), tenant.getName()));
        Logger.logTenantRenamed(admin, tenant, oldTenantName);
    }

    public void logTenantChangedUserLimit(User admin, Tenant tenant, Integer allowedUserCount) {
        // tenant.getUserCount() is evaluated twice: once to choose the template and once as {5}.
        // allowedUserCount goes into {4}, which the from/to text shows as the "from" value.
        logger.logInfo(MessageFormat.format(getTenantChangedUserLimitMessage(allowedUserCount, tenant.getUserCount()), admin.getName(), admin.getId(), tenant.getName(), tenant.getId(), allowedUserCount, tenant.getUserCount()));
        Logger.logTenantChangedUserLimit(admin, tenant, allowedUserCount);
    }

    private String getTenantChangedUserLimitMessage(Integer allowedUserCount, Integer existingUserCount) {
        // A null allowedUserCount selects the "set to" text, which uses only {5}. Otherwise a null
        // existing count selects the removal text, and with both present the from/to text uses {4}
        // and {5}. MessageFormat ignores arguments whose index does not appear in the chosen
        // template.
        if (allowedUserCount == null) {
            return "\"{0}\" (ID={1}) has set the user limit for tenant \"{2}\" (ID={3}) to {5}.";
        } else if (existingUserCount == null) {
            return "\"{0}\" (ID={1}) has removed the user limit for tenant \"{2}\" (ID={3}).";
        } else {
            return "\"{0}\" (ID={1}) has changed the user limit for tenant \"{2}\" (ID={3}) from {4} to {5}.";
        }
    }

    public void logTenantAddedUser(User admin, User user, Tenant tenant) {
        // Same six-argument layout as adding a user to a bank, with tenant name and ID in {4} and
        // {5}.
        logger.logInfo(MessageFormat.format(getUserAddedToTenantMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId(), tenant.getName(), tenant.getId()));
        Logger.logTenantAddedUser(admin, user, tenant);
    }

    private String getUserAddedToTenantMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has added local user \"{2}\" (ID={3}) with admin permissions to tenant \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has added local user \"{2}\" (ID={3}) to tenant \"{4}\" (ID={5}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has added user \"{2}\" (ID={3}) with admin permissions to tenant \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has added user \"{2}\" (ID={3}) to tenant \"{4}\" (ID={5}).";
            }
        }
    }

    public void logTenantDroppedUser(User admin, User user, Tenant tenant) {
        // The removal wording comes from getUserDroppedFromTenantMessage, with the same argument
        // order as adding.
        logger.logInfo(MessageFormat.format(getUserDroppedFromTenantMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId(), tenant.getName(), tenant.getId()));
        Logger.logTenantDroppedUser(admin, user, tenant);
    }

    private String getUserDroppedFromTenantMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed local user \"{2}\" (ID={3}) with admin permissions from tenant \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has removed local user \"{2}\" (ID={3}) from tenant \"{4}\" (ID={5}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed user \"{2}\" (ID={3}) with admin permissions from tenant \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has removed user \"{2}\" (ID={3}) from tenant \"{4}\" (ID={5}).";
            }
        }
    }

    public void logTenantGrantManagingUserPrivileges(User admin, User user, Tenant tenant) {
        // The target user's flags choose among four phrasings; the tenant always fills {4} and
        // {5}.
        logger.logInfo(MessageFormat.format(getTenantUserAddedToManagingUsersMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId(), tenant.getName(), tenant.getId()));
        Logger.logTenantGrantManagingUserPrivileges(admin, user, tenant);
    }

    private String getTenantUserAddedToManagingUsersMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has granted managing user privileges to local user \"{2}\" (ID={3}) with admin permissions for tenant \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has granted managing user privileges to local user \"{2}\" (ID={3}) for tenant \"{4}\" (ID={5}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has granted managing user privileges to user \"{2}\" (ID={3}) with admin permissions for tenant \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has granted managing user privileges to user \"{2}\" (ID={3}) for tenant \"{4}\" (ID={5}).";
            }
        }
    }


    public void logTenantRemoveManagingUserPrivileges(User admin, User user, Tenant tenant) {
        // Counterpart to the grant method, with identical arguments passed to both outputs.
        logger.logInfo(MessageFormat.format(getTenantUserRemovedFromManagingUsersMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId(), tenant.getName(), tenant.getId()));
        Logger.logTenantRemoveManagingUserPrivileges(admin, user, tenant);
    }

    private String getTenantUserRemovedFromManagingUsersMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed managing user privileges from local user \"{2}\" (ID={3}) with admin permissions for tenant \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has removed managing user privileges from local user \"{2}\" (ID={3}) for tenant \"{4}\" (ID={5}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed managing user privileges from user \"{2}\" (ID={3}) with admin permissions for tenant \"{4}\" (ID={5}).";
            } else {
                return "\"{0}\" (ID={1}) has removed managing user privileges from user \"{2}\" (ID={3}) for tenant \"{4}\" (ID={5}).";
            }
        }
    }

    // ****************************************
    // *
    // * Yubikeys.
    // *
    // ****************************************

    public void logDeletedAllYubikeysForUser(User admin, User user) {
        // No count of removed keys is logged; the sentence names only the admin and the user.
        logger.logInfo(MessageFormat.format(getDeleteAllYubikeysForUserMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logDeletedAllYubikeysForUser(admin, user);
    }

    private String getDeleteAllYubikeysForUserMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed all authentication keys for local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has removed all authentication keys for local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has removed all authentication keys for user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has removed all authentication keys for user \"{2}\" (ID={3}).";
            }
        }
    }

    public void logYubikeyAdded(User admin, User user, Yubikey Yubikey) {
        // The key object is not part of the sentence. Only Logger receives it.
        logger.logInfo(MessageFormat.format(getYubikeyAddedMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logYubikeyAdded(admin, user, Yubikey);
    }

    private String getYubikeyAddedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has added an authentication key for local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has added an authentication key for local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has added an authentication key for user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has added an authentication key for user \"{2}\" (ID={3}).";
            }
        }
    }

    public void logYubikeyDeleted(User admin, User user, Yubikey Yubikey) {
        // As with adding, the deleted key is passed only to Logger, so the text line does not
        // identify which key was removed.
        logger.logInfo(MessageFormat.format(getYubikeyDeletedMessage(user), admin.getName(), admin.getId(), user.getName(), user.getId()));
        Logger.logYubikeyDeleted(admin, user, Yubikey);
    }

    private String getYubikeyDeletedMessage(User user) {
        if (user.isLocalUser()) {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has deleted an authentication key for local user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has deleted an authentication key for local user \"{2}\" (ID={3}).";
            }
        } else {
            if (user.isAdmin()) {
                return "\"{0}\" (ID={1}) has deleted an authentication key for user \"{2}\" (ID={3}) with admin permissions.";
            } else {
                return "\"{0}\" (ID={1}) has deleted an authentication key for user \"{2}\" (ID={3}).";
            }
        }
    }

    // ****************************************
    // *
    // * Directory scanners.
    // *
    // ****************************************

    public void logDirectoryScannerCreated(User admin, DirectoryScanner scanner) {
        // Bank name and ID are read through scanner.getBank(), so a scanner without a bank fails
        // here with a NullPointerException. {5} is the scanned directory.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has created a directory scanner (ID={2}) for bank \"{3}\" (ID={4}) on directory \"{5}\".", admin.getName(), admin.getId(), scanner.getId(), scanner.getBank().getDisplayName(), scanner.getBank().getBankId(), scanner.getDirectory()));
        Logger.logDirectoryScannerCreated(admin, scanner);
    }

    public void logDirectoryScannerDeleted(User admin, DirectoryScanner scanner) {
        // Reads the same scanner fields as creation, so the object must still be populated after
        // deletion.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has deleted a directory scanner (ID={2}) for bank \"{3}\" (ID={4}) on directory \"{5}\".", admin.getName(), admin.getId(), scanner.getId(), scanner.getBank().getDisplayName(), scanner.getBank().getBankId(), scanner.getDirectory()));
        Logger.logDirectoryScannerDeleted(admin, scanner);
    }

    public void logDirectoryScannerChangedBank(User admin, DirectoryScanner scanner, BankSettings oldBank) {
        // The old bank comes from the parameter and the new bank from the scanner, and both names
        // and IDs go into the text.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has modified a directory scanner (ID={2}) and changed the bank from \"{3}\" (ID={4}) to \"{5}\" (ID={6}).", admin.getName(), admin.getId(), scanner.getId(), oldBank.getDisplayName(), oldBank.getBankId(), scanner.getBank().getDisplayName(), scanner.getBank().getBankId()));
        // Logger receives display names for the old and new bank, not IDs, unlike the text line,
        // which carries both.
        Logger.logDirectoryScannerChanged(admin, scanner, Logger.DirectoryScannerField.BANK, oldBank.getDisplayName(), scanner.getBank().getDisplayName());
    }

    public void logDirectoryScannerChangedDirectory(User admin, DirectoryScanner scanner, String oldDirectory) {
        // The old directory comes from the argument and the new one from getDirectory, in that
        // order.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has modified a directory scanner (ID={2}) and changed the directory from \"{3}\" to \"{4}\".", admin.getName(), admin.getId(), scanner.getId(), oldDirectory, scanner.getDirectory()));
        Logger.logDirectoryScannerChanged(admin, scanner, Logger.DirectoryScannerField.DIRECTORY, oldDirectory, scanner.getDirectory());
    }

    public void logDirectoryScannerChangedRegex(User admin, DirectoryScanner scanner, String oldRegex) {
        // A regex containing braces or quotes is printed literally, because MessageFormat parses
        // only the template, not its arguments.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has modified a directory scanner (ID={2}) and changed the file regex from \"{3}\" to \"{4}\".", admin.getName(), admin.getId(), scanner.getId(), oldRegex, scanner.getRegEx()));
        Logger.logDirectoryScannerChanged(admin, scanner, Logger.DirectoryScannerField.REG_EX, oldRegex, scanner.getRegEx());
    }

    public void logDirectoryScannerChangedArchiveDir(User admin, DirectoryScanner scanner, String oldArchiveDir) {
        // The archive directory follows the same old-parameter, new-from-scanner rule.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has modified a directory scanner (ID={2}) and changed the archive directory from \"{3}\" to \"{4}\".", admin.getName(), admin.getId(), scanner.getId(), oldArchiveDir, scanner.getArchiveDirectory()));
        Logger.logDirectoryScannerChanged(admin, scanner, Logger.DirectoryScannerField.ARCHIVE_DIR, oldArchiveDir, scanner.getArchiveDirectory());
    }

    public void logDirectoryScannerChangedOrderOrFileType(User admin, DirectoryScanner scanner, String oldOrderOrFileType) {
        // The old and new order/file type values are passed as strings, both to the text and to
        // Logger.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has modified a directory scanner (ID={2}) and changed the order/file type from \"{3}\" to \"{4}\".", admin.getName(), admin.getId(), scanner.getId(), oldOrderOrFileType, scanner.getOrderOrFileType()));
        Logger.logDirectoryScannerChanged(admin, scanner, Logger.DirectoryScannerField.ORDER_OR_FILE_TYPE, oldOrderOrFileType, scanner.getOrderOrFileType());
    }

    // ****************************************
    // *
    // * Preferences.
    // *
    // ****************************************

    /**
     * Logs that the specified account has modified the account with the given ID.
     *
     * @param account   Account to register.
     * @param accountId ID of the modified account.
     */
    public void logAccountModified(User account, int accountId) {
        // Only the BLLogger line is written for this event. accountId is an int, so MessageFormat
        // groups it; 12345 can print as 12,345.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has modified the account with ID={2}.", account.getName(), account.getId(), accountId));
    }

    /**
     * Logs that the specified account has modified the preferences.
     *
     * @param account       Account to register.
     * @param modifiedCount The number of modified preference values.
     */
    public void logPreferencesModified(User account, int modifiedCount) {
        // modifiedCount is formatted with locale grouping, so 1500 may read 1,500. The sentence
        // ends in a colon and has no Logger counterpart.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has modified {2} preference setting(s):", account.getName(), account.getId(), modifiedCount));
    }

    /**
     * Logs that the specified account has modified the given preference of the tenant.
     *
     * @param admin      Account that changed the preference.
     * @param tenant     Tenant in which the preference has been modified.
     * @param preference Preference that has been modified.
     * @param oldValue   The old value, before it was modified.
     * @param newValue   The new preference value.
     */
    public void logPreferenceModifiedDetail(User admin, Tenant tenant, DatabasePreferenceConstant preference, String oldValue, String newValue) {
        // With no tenant, the call is handed to the global overload and returns at once, so one
        // line and one Logger entry result. Without the return, the tenant lines below would also
        // run, and tenant.getName() would throw.
        if (tenant == null) {
            logPreferenceModifiedDetail(admin, preference, oldValue, newValue);
            return;
        }
        // preference.toString() fills {3}. The old value reaches only Logger; the text shows just
        // the new value.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has set the value \"{2}\" for preference {3} for tenant \"{4}\" (ID={5}).", admin.getName(), admin.getId(), newValue, preference.toString(), tenant.getName(), tenant.getId()));
        Logger.logPreferenceModifiedDetail(admin, tenant, preference, oldValue, newValue);
    }

    /**
     * Logs that the specified account has modified the given preference.
     *
     * @param admin      Account that changed the preference.
     * @param preference Preference that has been modified.
     * @param oldValue   The old value, before it was modified.
     * @param newValue   The new preference value.
     */
    public void logPreferenceModifiedDetail(User admin, DatabasePreferenceConstant preference, String oldValue, String newValue) {
        // The tenant-free variant, also used by the overload above when its tenant is null.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has set the value \"{2}\" for preference {3}.", admin.getName(), admin.getId(), newValue, preference.toString()));
        Logger.logPreferenceModifiedDetail(admin, preference, oldValue, newValue);
    }

    /**
     * Logs that the specified account has cleaned up the transfer data.
     *
     * @param account Account to register.
     */
    public void logPreferencesCleanedUpTransfers(User account) {
        // The sentence names only the account; no amount of removed data is logged.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has executed a transfer data cleanup.", account.getName(), account.getId()));
        Logger.logPreferencesCleanedUpTransfers(account);
    }

    /**
     * Logs that the specified account has cleaned up the EDS/VEU data.
     *
     * @param account Account to register.
     */
    public void logPreferencesCleanedUpDes(User account) {
        // Same shape as the transfer cleanup, with its own Logger method.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has executed a EDS/VEU data cleanup.", account.getName(), account.getId()));
        Logger.logPreferencesCleanedUpDes(account);
    }

    /**
     * Logs that the specified account has cleaned up the CM data.
     *
     * @param account Account to register.
     */
    public void logPreferencesCleanedUpCm(User account) {
        // Same shape again, for the CM data cleanup.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has executed a CM data cleanup.", account.getName(), account.getId()));
        Logger.logPreferencesCleanedUpCm(account);
    }

    // ****************************************
    // *
    // * Database.
    // *
    // ****************************************

    /**
     * Logs that the specified account has deleted all obsolete MT940 statements (all MT940 statements for which also a CAMT statement exists).
     *
     * @param account Account to register.
     */
    public void logDeletedObsoleteMt940Statements(User account) {
        // No count of deleted statements is logged, only the account that ran the deletion.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has deleted obsolete MT940 statements for which the corresponding camt.053 statement already exists.", account.getName(), account.getId()));
        Logger.logDeletedObsoleteMt940Statements(account);
    }

    /**
     * Logs that the specified account has started a database migration.
     *
     * @param account      Account to register.
     * @param databaseType The new database type.
     * @param url          The new JDBC URL.
     * @param dbUser       The new database user.
     */
    public void logDatabaseMigrationStarted(User account, String databaseType, String url, String dbUser) {
        // The target type, URL and database user are logged exactly as passed, both in the text
        // and to Logger.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has startet a database migration to {2} with URL \"{3}\" and database user \"{4}\".", account.getName(), account.getId(), databaseType, url, dbUser));
        Logger.logDatabaseMigrationStarted(account, databaseType, url, dbUser);
    }

    /**
     * Logs that a previously started database migration has finished with an error.
     *
     * @param account      Account to register.
     * @param databaseType The new database type.
     * @param url          The new JDBC URL.
     * @param dbUser       The new database user.
     */
    public void logDatabaseMigrationFinishedError(User account, String databaseType, String url, String dbUser) {
        // Here the event leads the sentence, and the account that started the migration moves to
        // {3} and {4], so the argument order is reversed compared with the other methods.
        logger.logInfo(MessageFormat.format("Failed to complete database migration to {0} with URL \"{1}\" and database user \"{2}\" that was started by \"{3}\" (ID={4}).", databaseType, url, dbUser, account.getName(), account.getId()));
        Logger.logDatabaseMigrationFinishedError(account, databaseType, url, dbUser);
    }

    /**
     * Logs that a previously started database migration completed successfully.
     *
     * @param account      Account to register.
     * @param databaseType The new database type.
     * @param url          The new JDBC URL.
     * @param dbUser       The new database user.
     */
    public void logDatabaseMigrationFinishedSuccess(User account, String databaseType, String url, String dbUser) {
        // Same layout as the failure text; only the opening words differ.
        logger.logInfo(MessageFormat.format("Successfully finished database migration to {0} with URL \"{1}\" and database user \"{2}\" that was started by \"{3}\" (ID={4}).", databaseType, url, dbUser, account.getName(), account.getId()));
        Logger.logDatabaseMigrationFinishedSuccess(account, databaseType, url, dbUser);
    }

    /**
     * Logs that the specified account has executed a custom SQL query.
     *
     * @param account     Account to register.
     * @param queryString The SQL query that was executed.
     */
    public void logExecutedCustomSqlQuery(User account, String queryString) {
        // The full query string goes into the quoted {2}. MessageFormat inserts it literally, so
        // quotes or braces in the SQL do not disturb the template.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has executed a custom SQL query that changed no data: \"{2}\"", account.getName(), account.getId(), queryString));
        Logger.logExecutedCustomSqlQuery(account, queryString);
    }

    /**
     * Logs that the specified account has executed a custom SQL update.
     *
     * @param account     Account to register.
     * @param queryString The SQL query that was executed.
     * @param modifiedRow The number of modified rows.
     */
    public void logExecutedCustomSqlUpdate(User account, String queryString, int modifiedRow) {
        // The row count fills {2} with locale grouping, and the query follows in {3}.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has executed a custom SQL query that modified {2} table row(s): \"{3}\"", account.getName(), account.getId(), modifiedRow, queryString));
        Logger.logExecutedCustomSqlUpdate(account, queryString, modifiedRow);
    }

    /**
     * Logs that the specified account has executed the automatic merging of database accounts.
     *
     * @param account Account to use for registration.
     */
    public void logDatabaseAccountsMerged(User account) {
        // Only the account is recorded; the result of the merge is not part of the sentence.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has executed the automatic merging of accounts.", account.getName(), account.getId()));
        Logger.logDatabaseAccountsMerged(account);
    }

    // ****************************************
    // *
    // * Scheduler methods.
    // *
    // ****************************************

    public void logSchedulerChangedBankUser(User admin, Scheduler scheduler, User oldBankUser, User newBankUser) {
        // The text follows the scheduler's current bank user, not the newBankUser parameter. A
        // null bank user selects the removal sentence; otherwise name and ID are read through
        // getBankUser().getUser(). Both the old and new users are still passed to Logger.
        if (scheduler.getBankUser() != null) {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has changed the user for an automatic fetch scheduler (ID={2}) to \"{3}\" (ID={4}).", admin.getName(), admin.getId(), scheduler.getId(), scheduler.getBankUser().getUser().getName(), scheduler.getBankUser().getUser().getId()));
        } else {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has removed the user from an automatic fetch scheduler (ID={2}).", admin.getName(), admin.getId(), scheduler.getId()));
        }
        Logger.logSchedulerChangedBankUser(admin, scheduler, oldBankUser, newBankUser);
    }

    public void logSchedulerCreated(User admin, Scheduler scheduler) {
        // A scheduler without a bank user gets the shorter sentence, which carries only the
        // scheduler ID.
        if (scheduler.getBankUser() != null) {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has created an automatic fetch scheduler (ID={2}) for user \"{3}\" (ID={4}).", admin.getName(), admin.getId(), scheduler.getId(), scheduler.getBankUser().getUser().getName(), scheduler.getBankUser().getUser().getId()));
        } else {
            logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has created an automatic fetch scheduler (ID={2}).", admin.getName(), admin.getId(), scheduler.getId()));
        }
        Logger.logSchedulerCreated(admin, scheduler);
    }

    public void logSchedulerDeleted(User admin, Scheduler scheduler) {
        // {4} comes before {3} in the template: the display name is argument {4} and the bank ID
        // is {3}, so reading order and argument order differ. scheduler.getBank() must be
        // non-null.
        logger.logInfo(MessageFormat.format("\"{0}\" (ID={1}) has deleted an automatic fetch scheduler (ID={2}) for Bank {4} (ID={3}).", admin.getName(), admin.getId(), scheduler.getId(), scheduler.getBank().getBankId(), scheduler.getBank().getDisplayName()));
        Logger.logSchedulerDeleted(admin, scheduler);
    }

}
