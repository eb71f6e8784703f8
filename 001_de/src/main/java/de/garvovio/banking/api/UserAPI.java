/*
 * Resets a user's login and signing state in one database transaction, and removes the user's
 * two-factor tokens on request. For non-local users it first asks an optional callback to lock the
 * user at the banks, resets every bank link and clears the key directory. After commit the old key
 * directory on disk is renamed to a backup. The token methods delete each token singly and write
 * an admin log entry only when an acting user is given.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;
import de.garvovio.util.BLLogger;

import io.ebean.Transaction;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class UserAPI 
{
    /**
     * Returns the banks reported by the locker, or an empty list when there is no locker, no
     * signature or a null answer.
     */
    public static List<BankSettings> resetUser(User loggedInUser, User user, byte[] userKey, BLLogger fullLogger, BLLogger logger, LockUserInBanks locker, boolean resetYubikeys) 
    {
        List<BankSettings> result = Collections.emptyList();
        File keyDirectory = null;
        
        // If anything fails before commit the exception leaves the method, so the directory rename
        // below is skipped.
        try (Transaction transaction = DB.beginTransaction()) 
        {
            if (!user.isLocalUser())
            {
                // Localuser have no key directory
                if (user.getKeyDirectory() != null)
                  keyDirectory = new File(user.getKeyDirectory());
                if (locker != null & BankUser.hasAnySignature(user))
                {
                    result = locker.lockUserInBanks(user);
                    if (result == null) 
                    {
                        result = Collections.emptyList();
                    }
                }
    
                // Run for every non-local user, whether or not the bank lock above happened.
                BankUser.resetAllBanks(user);
                // Users marked for import keep their security medium.
                if (!user.isToBeImported())
                {
                  user.setSecurityMedium(User.SecurityMedium.SOFTWARE);
                }
                user.setKeyDirectory(null);
            }
            user.cleanLoginError(false);
            user.cleanSignatureError();
            user.setEncryptionKey(userKey);
            user.resetPassword();
            user.setProxyPassword(null);
            user.save();
            if (resetYubikeys)
            {
               deleteAllTwoFactorTokensForUser(user, loggedInUser, logger);
            }
            // Admin log is written only after a successful commit.
            transaction.commit();

            new AdminLogger(logger).logUserReset(loggedInUser, user);

        }
        
        // "DATABASE" and "DATABASE_MIGRATION_NEEDED" are markers, not real folders, so they are
        // never renamed. A real directory becomes BACKUP_<user name> in the same parent folder; a
        // failed rename is only logged.
        if (keyDirectory != null && !"DATABASE".equals(keyDirectory.getPath()) && !"DATABASE_MIGRATION_NEEDED".equals(keyDirectory.getPath()))
        {
          if (!keyDirectory.renameTo(new File(keyDirectory.getParent(), "BACKUP_" + user.getName())))
          {
              fullLogger.logWarning("Failed to create a backup for the key directory of the user " + user.getName());
          }
        }
        return result;
    }

    /**
     * ANDs the result of each deletion, so one failed delete makes the result false while the rest
     * are still attempted; a user without tokens gives true.
     */
    public static boolean deleteAllTwoFactorTokensForUser(User user, User actor, BLLogger logger)
    {
      if (user == null)
      {
        return false;
      }
      boolean result = true;
      List<Yubikey> yubikeys = Yubikey.findForUser(user).findList();
      for (Yubikey yubikey: yubikeys)
      {
        result &= deleteTwoFactorTokenForUser(yubikey, user, actor, logger);
      }
      return result;
    }
    
    public static boolean deleteTwoFactorTokenForUser(int id, User user, User actor, BLLogger logger)
    {
      if (user == null)
      {
        return false;
      }
      // Lookup uses both the id and the user; if it yields null, the overload below returns false.
      Yubikey yubikey = Yubikey.findForIdAndUser(id, user);
      return deleteTwoFactorTokenForUser(yubikey, user, actor, logger);
    }

    public static boolean deleteTwoFactorTokenForUser(Yubikey yubikey, User user, User actor, BLLogger logger)
    {
      if (yubikey == null || user == null)
      {
        return false;
      }
      yubikey.delete();
      if (actor != null)
      {
        new AdminLogger(logger).logYubikeyDeleted(actor, user, yubikey);
      }
      return true;
    }

    public static boolean hasTwoFactorToken(User user)
    {
      if (user == null)
      {
        return false;
      }
      return Yubikey.findForUser(user).findList().size() > 0;
    }

    
    /**
     * Callback used by resetUser to lock a user at the banks; the returned banks are passed back
     * to the caller.
     */
    public interface LockUserInBanks 
    {
        List<BankSettings> lockUserInBanks(User user);
    }
}
