/*
 * Records which payment types a bank user may use on an account, one row per account, bank user
 * and type. Rows are read per user across all that user's bank users, or per bank user and account
 * as a map keyed by payment type. deleteAll removes a whole bank's rows through the bank user's
 * bank.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class UserEffectivePermission extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	@ManyToOne
	private BankUser bankUser;

	/**
	 * Stored by name, so renaming a constant orphans existing rows.
	 */
	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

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

	public PaymentTransferType.PmtType getPmtType()
	{
		return pmtType;
	}

	public void setPmtType(PaymentTransferType.PmtType pmtType)
	{
		this.pmtType = pmtType;
	}


	/**
	 * Deletes the records of a bank.
	 */
	public static void deleteAll(BankSettings bank)
	{
		// Follows bankUser to its bank, deleting the rows of every bank user of that bank.
		DB.find(UserEffectivePermission.class).where().eq("bankUser.bank", bank).delete(); //$NON-NLS-1$
	}

	/**
	 * @return  the effective permissions of the user
	 */
	public static List<UserEffectivePermission> getPermissions(User user)
	{
		// Joins through bankUser, so it returns rows for all of the user's bank users together.
		return DB.find(UserEffectivePermission.class).where().eq("bankUser.user", user).findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the effective permissions of the bank user for the account, by payment type
	 */
	public static Map<PaymentTransferType.PmtType, UserEffectivePermission> getPermissions(BankUser bankUser, Account account)
	{
		Map<PaymentTransferType.PmtType, UserEffectivePermission> map = new HashMap<>();
		for (UserEffectivePermission permission : DB.find(UserEffectivePermission.class).where().eq("bankUser", bankUser).eq("account", account).findList()) //$NON-NLS-1$ //$NON-NLS-2$
		{
			// When two rows share a payment type, the later one overwrites the earlier, and a null
			// type becomes a null key.
			map.put(permission.getPmtType(), permission);
		}
		return map;
	}
}
