/*
 * Keeps a table of effective permissions per bank user, account and payment type, and uses it to
 * filter queries. updatePermissions rebuilds the rows for one bank user or for all active bank
 * users of a bank, account by account: a row exists only while the user has an account permission
 * and send permission for the type's order type or, from protocol H005 on, its BTF.
 * addUserEffectivePermissions reads those rows back for a user and adds an OR filter to a query so
 * only rows with no account or a permitted account and payment type remain.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserEffectivePermission;
import de.garvovio.banking.database.vo.UserPermission;

import io.ebean.Expr;
import io.ebean.Junction;
import io.ebean.Query;
import io.ebean.Transaction;
import io.ebean.Update;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UserEffectivePermissions 
{

    /**
     * Types with identical account sets are merged into one condition to keep the OR short: if A
     * and B both map to {acc1, acc2}, one clause account in {acc1, acc2} and pmtType in {A, B}
     * covers both. A user without effective permissions only sees rows whose account is null.
     */
    public static <T> void addUserEffectivePermissions(User user, Query<T> query, boolean excludeConfidential) 
    {
        List<UserEffectivePermission> effectives = UserEffectivePermission.getPermissions(user);
        Map<PaymentTransferType.PmtType, HashSet<Account>> accountsPerPmtType = new HashMap<>();
        for (UserEffectivePermission effective : effectives) 
        {
            accountsPerPmtType.computeIfAbsent(effective.getPmtType(), key -> new HashSet<Account>()).add(effective.getAccount());
        }

        // Removing the two confidential types drops their accounts from the filter unless another
        // type grants them.
        if (excludeConfidential)
        {
            accountsPerPmtType.remove(PaymentTransferType.PmtType.SEPA_URGENT_CONFIDENTAL_TRANSFER);
            accountsPerPmtType.remove(PaymentTransferType.PmtType.SEPA_CONFIDENTAL_TRANSFER);
        }
        // group the payment types by identical account sets
        Map<HashSet<Account>, HashSet<PaymentTransferType.PmtType>> pmtTypesPerAccounts = new HashMap<>();
        for (Map.Entry<PaymentTransferType.PmtType, HashSet<Account>> entry : accountsPerPmtType.entrySet())
        {
            pmtTypesPerAccounts.computeIfAbsent(entry.getValue(), key -> new HashSet<PaymentTransferType.PmtType>()).add(entry.getKey());
        }
        Junction<T> accountPmtTypeJunction = Expr.disjunction(query);
        // Rows without an account always pass the filter.
        accountPmtTypeJunction.add(Expr.isNull("account"));
        for (Map.Entry<HashSet<Account>, HashSet<PaymentTransferType.PmtType>> entry: pmtTypesPerAccounts.entrySet())
        {
            accountPmtTypeJunction.add(Expr.and(Expr.in("account", entry.getKey()), Expr.in("pmtType", entry.getValue())));
        }
        accountPmtTypeJunction.endJunction();

        query.where().add(accountPmtTypeJunction);
    }
    
    /**
     * Rebuilds the rows of one bank user for every account of the bank; a missing country code
     * counts as "DE" when defaults are looked up.
     */
    public static void updatePermissions(BankUser bankUser)
    {
      BankSettings bank = bankUser.getBank();
      boolean h005OrNewer = BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion());
      String country = bank.getCountryCode();
      if (country == null)
      {
        country = "DE";
      }
      try (Transaction transaction = DB.beginTransaction()) 
      {
         List<Account> accounts = Account.findAccountsForBank(bank);
         for (Account account : accounts)
         {
           updatePermissions(bank, account, bankUser, h005OrNewer, country);
         }
         DB.commitTransaction();
      }
      finally 
      {
        DB.endTransaction();
      }
    }

    /**
     * Same rebuild for every active bank user of the bank on every account, inside one
     * transaction.
     */
    public static void updatePermissions(BankSettings bank)
    {
      boolean h005OrNewer = BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion());
      String country = bank.getCountryCode();
      if (country == null)
      {
        country = "DE";
      }
      try (Transaction transaction = DB.beginTransaction()) 
      {
         List<Account> accounts = Account.findAccountsForBank(bank);
         for (Account account : accounts)
         {
           List<BankUser> bankUsers = BankUser.findActiveBankUsersForBank(bank);
           for (BankUser bankUser: bankUsers)
           {
              updatePermissions(bank, account, bankUser, h005OrNewer, country);
           }
         }
         DB.commitTransaction();
      }
      finally 
      {
        DB.endTransaction();
      }
    }


    /**
     * Brings the rows for one bank user and account in line with current permissions, so repeated
     * calls change nothing when permissions are unchanged.
     */
    private static void updatePermissions(BankSettings bank, Account account, BankUser bankUser, boolean h005OrNewer, String country)
    {
      AccountPermission permission = AccountPermission.findAccountPermissionForBank(bankUser, account);
      // Without an account permission every effective permission of this bank user on this account
      // is removed.
      if (permission == null)
      {
        Update<UserEffectivePermission> delete = DB.createUpdate(UserEffectivePermission.class, "DELETE FROM UserEffectivePermission WHERE bankUser=:bankUser and account=:account");
        delete.setParameter("bankUser", bankUser.getId());
        delete.setParameter("account", account.getId());
        delete.execute();
        return;
      }
      
      Map<PaymentTransferType.PmtType, UserEffectivePermission> permissions = UserEffectivePermission.getPermissions(bankUser, account);

      Map<PaymentTransferType.PmtType, PaymentTransferType> paymentTransferMap = PaymentTransferType.findMapByBank(bank);
      // Each payment type is checked, with the bank's configured transfer type taking precedence
      // over the country default.
      for (PaymentTransferType.PmtType pmtType: PaymentTransferType.PmtType.values())
      {
        String orderType = null;
        String btfType = null;
        if ((PaymentTransferType) paymentTransferMap.get(pmtType) == null)
        {
          // From H005 only the BTF is resolved and checked, before that only the order type; the
          // other stays null.
          if (h005OrNewer)
            btfType = SendParameterUtil.getDefaultBTF(pmtType, country);
          else
          {
            orderType = SendParameterUtil.getDefaultOrderType(pmtType, country);
          }
        }
        else
        {
          PaymentTransferType transferType = (PaymentTransferType) paymentTransferMap.get(pmtType);
          if (h005OrNewer)
            btfType = transferType.getBtf();
          else
          {
            orderType = transferType.getOrderType();
          }
        }
        UserEffectivePermission permissionDefault = permissions.get(pmtType);
        // With send permission a missing row is created; without it an existing row is deleted.
        if ((h005OrNewer && UserPermission.hasPermissionForFileFormat(bankUser, OrderType.TransferType.SEND, btfType)) || (!h005OrNewer && UserPermission.hasPermissionForOrderType(bankUser, OrderType.TransferType.SEND, orderType)))
        {
          if (permissionDefault == null)
          {
            permissionDefault = new UserEffectivePermission();
            permissionDefault.setAccount(account);
            permissionDefault.setPmtType(pmtType);
            permissionDefault.setBankUser(bankUser);
            DB.save(permissionDefault);
          }
        }
        else if (permissionDefault != null)
        {
          DB.delete(permissionDefault);
        }
      }
      
    }
    
}
