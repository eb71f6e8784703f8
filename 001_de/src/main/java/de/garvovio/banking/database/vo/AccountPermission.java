/*
 * Ebean entity that links an account to the bank user and the user allowed to use it, with static
 * finders and bulk deletes that all go through DB. Lookups run by bank user, by bank user and
 * account, or by user. deleteForUser removes the UserPermission rows that point at the matching
 * permissions before removing the permissions themselves. createPermissionForAllUsers adds one row
 * for each bank user of the account's bank whose user has no permission for that account yet.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Query;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class AccountPermission extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	@ManyToOne
	private BankUser bankUser;

	@ManyToOne
	private User user;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Account getAccount()
	{
		return account;
	}

	public void setAccount(Account account)
	{
		this.account = account;
	}

	public BankUser getBankUser()
	{
		return bankUser;
	}

	public void setBankUser(BankUser bankUser)
	{
		this.bankUser = bankUser;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public static AccountPermission findAccountPermissionForBank(BankUser bank, Account account)
	{
		// setMaxRows(1) makes findOne return only the first match even if several rows exist for
		// the pair; null when there is none.
		return DB.find(AccountPermission.class).where().eq("bankUser", bank).eq("account", account).setMaxRows(1).findOne();
	}

	public static Query<AccountPermission> findByBankUser(BankUser bankUser)
	{
		// Returns an unexecuted query, so the caller can page, sort or add conditions before
		// running it.
		return DB.find(AccountPermission.class).where().eq("bankUser", bankUser).query();
	}

	/**
	 * Deletes the bank user's permissions for the accounts, with the order permissions bound to them.
	 */
	public static void deleteForUser(BankUser bankUser, ArrayList<Account> accounts)
	{
		// With no accounts there is nothing to match, so both deletes are skipped instead of being
		// run with an empty in-list.
		if (accounts.isEmpty())
		{
			return;
		}
		// UserPermission rows refer to the permissions through accountPermission, so they are
		// removed first; deleting the permissions first would leave those rows pointing at removed
		// records.
		DB.find(UserPermission.class).where().eq("accountPermission.bankUser", bankUser).in("accountPermission.account", accounts).delete(); //$NON-NLS-1$ //$NON-NLS-2$
		DB.find(AccountPermission.class).where().eq("bankUser", bankUser).in("account", accounts).delete(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static List<AccountPermission> findByUser(User user)
	{
		return DB.find(AccountPermission.class).where().eq("user", user).findList();
	}


	/**
	 * Deletes the records of a bank.
	 */
	public static void deleteAll(BankSettings bank)
	{
		// Matches through the account's bank path, so the permissions of every account of that
		// bank go in one statement without loading rows.
		DB.find(AccountPermission.class).where().eq("account.bank", bank).delete(); //$NON-NLS-1$
	}

	/**
	 * Gives every user that has access data for the account's bank a permission for the account.
	 */
	public static void createPermissionForAllUsers(Account account)
	{
		// isNotNull("user") skips bank users that have no user, since the new row needs one.
		for (BankUser bankUser : DB.find(BankUser.class).where().eq("bank", account.getBank()).isNotNull("user").findList()) //$NON-NLS-1$ //$NON-NLS-2$
		{
			// The check is by account and user, not by bank user, so a user who already holds a
			// permission for the account through another bank user gets no second row.
			if (DB.find(AccountPermission.class).where().eq("account", account).eq("user", bankUser.getUser()).findCount() == 0) //$NON-NLS-1$ //$NON-NLS-2$
			{
				AccountPermission permission = new AccountPermission();
				permission.setAccount(account);
				permission.setBankUser(bankUser);
				permission.setUser(bankUser.getUser());
				permission.save();
			}
		}
	}
}
