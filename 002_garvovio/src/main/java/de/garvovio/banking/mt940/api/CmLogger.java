/*
 * Provides one shared logger that prefixes messages with user and account details and covers
 * either all accounts or a chosen set. createCmLogger builds it from the CM_LOGGER preference and
 * stores it in a static field, which getCmLogger returns; until a successful call that field is
 * null. contains tells whether an account is covered, and each log method prefixes its message
 * with getAccountInfo before passing it to the wrapped BLLogger.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.util.BLLogger;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class CmLogger {

   private final BLLogger logger;
   /**
    * Null means every account is covered.
    */
   private final Set<Account> accounts;
   private final User user;

   /**
    * A switch that callers set to request logging of value balance calculations; the class only
    * stores it.
    */
   private boolean logValueBalanceCalculation = false;

   /**
    * Set by createCmLogger, which leaves it unchanged when the preference is missing or names no
    * existing account.
    */
   private static CmLogger myInstance;

   private CmLogger(BLLogger logger, Set<Account> accounts, User user) {

      this.logger = logger;
      this.accounts = accounts;
      this.user = user;

      StringBuilder userInfo = new StringBuilder();

      if (user == null) {
         userInfo.append(".");
      } else {
         userInfo.append(" for user '");
         userInfo.append(user.getName());
         userInfo.append("'.");
      }

      // Creation is logged once, followed by one line per covered account when a set is given.
      if (this.accounts == null) {
         this.logger.logInfo("Created CmLogger for ALL accounts" + userInfo.toString());
      } else {

         this.logger.logInfo("Created CmLogger for " + accounts.size() + " accounts" //
               + userInfo.toString());

         for (Account a : accounts) {
            this.logger.logInfo(getAccountInfo(a).toString());
         }
      }

   }

   public void setLogValueBalanceCalculation(boolean logValueBalance) {
      this.logValueBalanceCalculation = logValueBalance;
   }

   public boolean doLogValueBalanceCalculation() {
      return logValueBalanceCalculation;
   }

   public boolean contains(Account a) {

      if (accounts == null) {
         return true;
      }

      return accounts.contains(a);
   }

   /**
    * Builds the prefix, for example "[CmLogger] User 'X', Account with id=5 name='Main',
    * cmIdentification=..., type=...:   ". A fresh builder is made on each call, so the message can
    * be appended to it directly.
    */
   private StringBuilder getAccountInfo(Account account) {

      StringBuilder sb = new StringBuilder();

      sb.append("[CmLogger");
      sb.append("]");

      if (user != null) {
         sb.append(" User");
         sb.append(" '");
         sb.append(user.getName());
         sb.append("',");
      }

      sb.append(" Account with id=");
      sb.append(account.getId());
      sb.append(" name='");
      sb.append(account.getName());
      sb.append("', cmIdentification=");
      sb.append(account.getCmIdentification());
      sb.append(", type=" + account.getType());
      sb.append(":   ");

      return sb;
   }

   public void logInfo(Account a, String message) {
      logger.logInfo(getAccountInfo(a).append(message).toString());
   }

   public void logWarning(Account a, String message) {
      logger.logWarning(getAccountInfo(a).append(message).toString());
   }

   public void logWarning(Account a, String message, Throwable throwable) {
      logger.logWarning(getAccountInfo(a).append(message).toString(), throwable);
   }

   public void logError(Account a, String message) {
      logger.logError(getAccountInfo(a).append(message).toString());
   }

   public void logError(Account a, String message, Throwable throwable) {
      logger.logError(getAccountInfo(a).append(message).toString(), throwable);
   }

   public static void createCmLogger(BLLogger logger, User user) {

      String loggerAccountsIds = //
            new DatabasePreferenceStore(Preference.ApplicationId.CM, null)//
                  .getString(CmPreferenceConstants.CM_LOGGER);

      if (loggerAccountsIds == null) {
         return;
      }

      // "ALL_ACCOUNTS" gives a logger with a null account set; any other value is read as
      // comma-separated account ids.
      if ("ALL_ACCOUNTS".equals(loggerAccountsIds)) {
         myInstance = new CmLogger(logger, null, user);
      }

      else {

         // Example: "12,x,40" yields accounts 12 and 40 if they exist. "x" fails parseInt and is
         // logged and skipped, as is any token with spaces; unknown ids are dropped silently.
         StringTokenizer tokens = new StringTokenizer(loggerAccountsIds, ",");
         Set<Account> accounts = new HashSet<>();

         while (tokens.hasMoreTokens()) {

            try {

               Account a = Account.findById(Integer.parseInt(tokens.nextToken()));

               if (a != null) {
                  accounts.add(a);
               }

            } catch (Exception ex) {
               logger.logError("getCmLogger: Unexpected accountId in " + loggerAccountsIds, ex);
            }
         }

         // Without any found account, no instance is created.
         if (accounts.size() > 0) {

            myInstance = new CmLogger(logger, accounts, user);

         } else {
            logger.logError("getCmLogger: No accounts found, no logger instance created.");
         }
      }
   }

   public static CmLogger getCmLogger() {
      return myInstance;
   }
}
