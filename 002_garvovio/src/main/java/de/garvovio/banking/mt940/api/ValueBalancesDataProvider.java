/*
 * Builds the rows of a balances grid: one row per account, holding a balance for each of a fixed
 * number of consecutive days, then a blank separator row and per-currency sum rows, optionally
 * followed by credit-limit and free-liquidity rows. getData loads the user's accounts and narrows
 * them to the value group. It fills each day column from stored balances and accumulates sums and
 * credit limits per currency, reporting progress and stopping on cancellation. sort orders such
 * rows by a chosen column while keeping account rows ahead of the separator and sum rows. Data
 * rows are inner instances, so the length of their balance arrays comes from this provider's day
 * count.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.CmValueGroup;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.util.IProgressMonitorWrapper;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates data for the Treeview/Table
 */
public class ValueBalancesDataProvider
{
   /**
    * Number of leading text columns, matching the four strings in compareAccount; column ids from
    * this value on refer to day columns, so id 4 is the first day.
    */
   private final static int COUNT_ACCOUNT_COLUMNS = 4;
   
   /**
    * One grid row: an account row has account set and currency left null, while separator and sum
    * rows have no account and carry a currency; the flags mark which kind of sum row it is. As an
    * inner class, its balances array is sized by the enclosing provider's dateColumns.
    */
   public class Data
   {
      public Account account;
      public String currency;
      public boolean onlyOneSum = false;
      public boolean creditLimit = false;
      public boolean freeLiquidity = false;
      public CmBalance[] balances = new CmBalance[dateColumns];
   }
   
   private final CmValueGroup group;
   private final Calendar startDay;
   private final int dateColumns;
   
   /**
    * Sort key for text columns 0 to 3; it returns null for day columns, for rows without an
    * account and for empty strings, so those rows fall under the null ordering chosen in sort.
    */
   private static String compareAccount(Data data, Integer columnId) {
      if(columnId == null) {
         return null;
      }
      if(data.account == null) {
         return null;
      }
      String result = switch (columnId) {
         case 0 -> Account.getDefaultDisplayName(data.account);
         case 1 -> Account.getCmDisplayName(data.account);
         case 2 -> data.account.getDescription();
         case 3 -> data.account.getAccountHolder();
         default -> null;
      };
      return result == null || result.isEmpty() ? null : result;
   }
   
   /**
    * Sort key for day columns: column id 5 with offset 4 reads balances[1]. Text columns (id below
    * offset) give null; an empty day counts as zero, and a missing value balance falls back to the
    * booking balance.
    */
   private static BigDecimal compareBalance(Data data, Integer columnId, int offset) {
      if(columnId == null || offset > columnId) {
         return null;
      }
      CmBalance balance = data.balances[columnId - offset];
      BigDecimal result = BigDecimal.ZERO;
      if(balance != null) {
         result = balance.getValueBalance();
         if(result == null) {
            result = balance.getBookingBalance();
         }
      }
      return result;
   }
   
   public static Data[] sort(Data[] input, Integer columnId, boolean asc) {
      // Only the first row's array length is checked, since all rows from one provider share it;
      // resetting the column to null makes both keys null instead of indexing past the array.
      if(columnId != null && columnId >= COUNT_ACCOUNT_COLUMNS && input.length > 0 && input[0].balances.length <= columnId - COUNT_ACCOUNT_COLUMNS) {
         // we need to deal with the case where there are fewer balances then the selected column
         columnId = null;
      }
      final Integer selectedColumnId = columnId;
      // Currency comes first, and because the descending variant is reversed again below, both
      // directions end up with null currencies first: account rows (currency null) precede the
      // separator (empty currency) and the sum rows. For a text column, null keys stay last in
      // both directions. Bank id and display name break ties, and the identity hash separates rows
      // that are otherwise equal.
      Comparator<Data> comp =
         Comparator.comparing((Data d) -> d.currency, asc ? Comparator.nullsFirst(Comparator.naturalOrder()) : Comparator.nullsLast(Comparator.reverseOrder()))
            .thenComparing((Data d) -> compareAccount(d, selectedColumnId), asc ? Comparator.nullsLast(Comparator.naturalOrder()) : Comparator.nullsFirst(Comparator.naturalOrder()))
            .thenComparing((Data d) -> compareBalance(d, selectedColumnId, COUNT_ACCOUNT_COLUMNS), Comparator.nullsLast(Comparator.naturalOrder()))
            .thenComparing((Data d) -> d.account == null ? null : d.account.getBank().getBankId(), Comparator.nullsLast(Integer::compareTo))
            .thenComparing((Data d) -> d.account == null ? null : Account.getDefaultDisplayName(d.account), Comparator.nullsLast(String::compareTo))
            .thenComparingInt(System::identityHashCode);
      // Sorts the given array in place and returns that same array.
      Arrays.sort(input, asc ? comp : comp.reversed());
      return input;
   }
   
   private boolean displayValueBalances = true;
   private final DatabasePreferenceStore preferences;
   private final IProgressMonitorWrapper monitor;
   
   /**
    * startDay is the first day column; dateColumns sets the length of every balances array in Data
    * created by this provider.
    */
   public ValueBalancesDataProvider(CmValueGroup group, Calendar startDay, int dateColumns, boolean displayValueBalances, DatabasePreferenceStore preferences, IProgressMonitorWrapper monitor) {
      this.group = group;
      this.startDay = startDay;
      this.dateColumns = dateColumns;
      this.displayValueBalances = displayValueBalances;
      this.preferences = preferences;
      this.monitor = monitor;
   }
   
   /**
    * Returns null as soon as the monitor reports cancellation; otherwise it returns account rows
    * in the order found, then the separator, then each currency's sum row in hash-map order, each
    * followed by its optional credit-limit and free-liquidity rows.
    */
   public Data[] getData(User user) {
      
      //get accounts within the group
      List<Account> accounts = Account.findAccounts(user, null, null, preferences.getBoolean(CmPreferenceConstants.DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS));
      // A null group keeps all accounts; otherwise an account stays if the group lists it directly
      // or it sits in one of the group's folders.
      if(group != null) {
         Set<Integer> accountIds = new HashSet<Integer>();
         Set<Integer> folderIds = new HashSet<Integer>();
         for(Account account : group.getAccounts()) {
            accountIds.add(account.getId());
         }
         for(CmFolder folder : group.getFolders()) {
            folderIds.add(folder.getId());
         }
         for(Iterator<Account> it = accounts.iterator(); it.hasNext();) {
            Account next = it.next();
            if(!accountIds.contains(next.getId()) && (next.getFolder() == null || !folderIds.contains(next.getFolder().getId()))) {
               it.remove();
            }
         }
      }
      final Map<String, BigDecimal> creditsByCurrency = new HashMap<String, BigDecimal>();
      //find balances incl. start day
      Date start = new Date(startDay.getTime().getTime());
      Calendar tmp = Calendar.getInstance();
      tmp.setTime(start);
      // end lies dateColumns days after start, e.g. start on the 1st with 7 columns gives end on
      // the 8th.
      tmp.add(Calendar.DAY_OF_MONTH, dateColumns);
      Date end = new Date(tmp.getTime().getTime());
      List<Data> result = new ArrayList<Data>();
      Map<String, Data> displayedDataMap = new HashMap<String, Data>();
      this.monitor.beginTask(Messages.getString("ValueBalancesView.jobName"), accounts.size());
      for(Account account : accounts) {
         this.monitor.subTask(Account.getDefaultDisplayName(account));
         if(this.monitor.isCanceled()) {
            return null;
         }
         Data actData = new Data();
         actData.account = account;
         List<CmBalance> balances = CmBalance.findByDateRange(account, start, end, displayValueBalances);
         // Without balances in the range, the balance valid at the start day is repeated in every
         // column; an account without even that gets no row and adds nothing to the sums or credit
         // limits.
         if(balances.isEmpty()) {
            final CmBalance startBalance = CmBalance.getForDate(account, start, displayValueBalances);
            //if no old balance exists, we will not display anything for that account
            if(startBalance == null) {
               continue;
            }
            for(int i = 0; i < actData.balances.length; i++) {
               actData.balances[i] = startBalance;
            }
         } else {
            // c is the next column to fill and tmp holds that column's day; the walk relies on the
            // balances arriving in ascending value-date order.
            CmBalance lastBalance = null;
            int c = 0;
            tmp.setTime(start);
            //take the last balance but consider older balances to fill whole days
            for(CmBalance cmBalance : balances) {
               if(this.monitor.isCanceled()) {
                  return null;
               }
               Date date = new Date(tmp.getTime().getTime());
               // Days before this balance's value date take the preceding balance, which is looked
               // up for the first such day when none is known yet. Example: with start on Monday
               // and balances on Tuesday and Wednesday, column 0 gets the balance valid on Monday,
               // column 1 Tuesday's and column 2 Wednesday's.
               while(cmBalance.getVauleDate().after(date)) {
                  if(this.monitor.isCanceled()) {
                     return null;
                  }
                  if(lastBalance == null) {
                     lastBalance = CmBalance.getForDate(account, date, displayValueBalances);
                  }
                  actData.balances[c] = lastBalance;
                  c++;
                  tmp.add(Calendar.DATE, 1);
                  date = new Date(tmp.getTime().getTime());
               }
               // A balance beyond the last column is not stored, but it still becomes lastBalance.
               if(c < actData.balances.length) {
                  actData.balances[c] = cmBalance;
               }
               lastBalance = cmBalance;
               c++;
               tmp.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Remaining days repeat the previous column; c is at least 1 here because the list was
            // not empty.
            if(c < actData.balances.length) {
               for(; c < actData.balances.length; c++) {
                  if(this.monitor.isCanceled()) {
                     return null;
                  }
                  actData.balances[c] = actData.balances[c-1];
               }
            }
         }
         result.add(actData);
         String currency = actData.account.getCurrency();
         Data sumData = displayedDataMap.get(currency);
         boolean withAdviceInfo = preferences.getBoolean(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO);
         // The first account of a currency creates its sum row with fresh CmBalance objects, so
         // summing never alters the account's own balances; empty days start at zero.
         if(sumData == null) {
            sumData = new Data();
            sumData.account = null;
            sumData.currency = currency;
            for(int i = 0; i < actData.balances.length; i++) {
               sumData.balances[i] = new CmBalance();
               
               if(actData.balances[i] == null) {
                  setBalance(sumData.balances[i], BigDecimal.ZERO);
               } else {
                  setBalance(sumData.balances[i], EclipseFreeHelper.getBalance(actData.balances[i], displayValueBalances, withAdviceInfo));
               }
            }
            displayedDataMap.put(currency, sumData);

         } else {
            // Later accounts add only their non-empty days to the running sum.
            for(int i = 0; i < actData.balances.length; i++) {
               if(actData.balances[i] != null) {
                  setBalance(sumData.balances[i], EclipseFreeHelper.getBalance(sumData.balances[i], withAdviceInfo).add(EclipseFreeHelper.getBalance(actData.balances[i], displayValueBalances, withAdviceInfo)));
               }
            }
         }
         // Credit limits are summed per currency, skipping accounts that lack a limit or a
         // currency.
         BigDecimal creditLimit = actData.account.getCreditLimit();
         String currencyForCredit = actData.account.getCurrency();
         if(creditLimit != null && currencyForCredit != null) {
            BigDecimal currentSum = creditsByCurrency.get(currencyForCredit);
            if(currentSum == null) {
               creditsByCurrency.put(currencyForCredit, creditLimit);
            } else {
               creditsByCurrency.put(currencyForCredit, currentSum.add(creditLimit));
            }
         }
         this.monitor.worked(1);
      }
      // Separator row: empty currency and no account.
      Data emptyData = new Data();
      emptyData.currency = "";
      result.add(emptyData);
      // With a single currency, its sum row is flagged so the label need not name the currency.
      if(displayedDataMap.size() == 1) {
         //sum row for only one currency
         displayedDataMap.get(displayedDataMap.keySet().iterator().next()).onlyOneSum = true;
      }
      for(String currency : displayedDataMap.keySet()) {
         Data sumData = displayedDataMap.get(currency);
         result.add(sumData);
         BigDecimal sumCredit = creditsByCurrency.get(sumData.currency);
         // The extra rows appear only when the preference is set and the currency has at least one
         // credit limit.
         if(preferences.getBoolean(CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_LIMIT)) {
            if(sumCredit != null) {
               addAdditionalSumRows(result, sumData, sumCredit);
            }
         }
      }
      return result.toArray(new Data[result.size()]);
   }

   /**
    * Both rows inherit the sum row's currency and onlyOneSum flag. The credit-limit row shares one
    * CmBalance across all days, and free liquidity is the sum plus the credit limit per day: a sum
    * of -300 with a limit of 1000 gives 700, and a null sum yields the limit alone.
    */
   private void addAdditionalSumRows(List<Data> result, Data sumData,
                                     BigDecimal sumCredit) {
      final Data creditLimitRow = new Data();
      creditLimitRow.currency = sumData.currency;
      creditLimitRow.onlyOneSum = sumData.onlyOneSum;
      creditLimitRow.creditLimit = true;
      
      final Data freeLiquidityRow = new Data();
      freeLiquidityRow.currency = sumData.currency;
      freeLiquidityRow.onlyOneSum = sumData.onlyOneSum;
      freeLiquidityRow.freeLiquidity = true;
      
      final CmBalance balance = new CmBalance();
      setBalance(balance, sumCredit);
      for(int i = 0; i < creditLimitRow.balances.length; i++) {
         //set credit limit
         creditLimitRow.balances[i] = balance;
         //set free liquidity (sum plus credit limit)
         BigDecimal valueBalance = EclipseFreeHelper.getBalance(sumData.balances[i], displayValueBalances, preferences.getBoolean(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO));
         BigDecimal free = valueBalance != null ? sumCredit.add(valueBalance) : sumCredit;
         CmBalance freeBalance = new CmBalance();
         setBalance(freeBalance, free);
         freeLiquidityRow.balances[i] = freeBalance;
      }
      result.add(creditLimitRow);
      result.add(freeLiquidityRow);
   }

   /**
    * Writes the same amount into value, value-with-advice and booking balance, so the row reads
    * the same whichever display mode picks the amount.
    */
   private void setBalance(CmBalance balance, BigDecimal value) {
      balance.setValueBalance(value);
      balance.setValueBalanceWithAdvice(value);
      balance.setBookingBalance(value);      
   }
}
