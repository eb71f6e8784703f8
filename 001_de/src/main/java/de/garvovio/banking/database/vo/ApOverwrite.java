/*
 * Ebean entity that stores, for an account and a bank user (and a user), an amount limit and a
 * previousEnabled flag. Static methods look rows up by bank user and account or by user, or delete
 * all rows of a bank. They query through DB and leave loaded instances unchanged.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.math.BigDecimal;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class ApOverwrite extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	private BigDecimal amountLimit;

	@ManyToOne
	private BankUser bankUser;

	private boolean previousEnabled;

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

	public BigDecimal getAmountLimit()
	{
		return amountLimit;
	}

	public void setAmountLimit(BigDecimal amountLimit)
	{
		this.amountLimit = amountLimit;
	}

	public BankUser getBankUser()
	{
		return bankUser;
	}

	public void setBankUser(BankUser bankUser)
	{
		this.bankUser = bankUser;
	}

	public boolean isPreviousEnabled()
	{
		return previousEnabled;
	}

	public void setPreviousEnabled(boolean previousEnabled)
	{
		this.previousEnabled = previousEnabled;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public static ApOverwrite findByBankAndAccount(BankUser bank, Account account)
	{
		// setMaxRows(1) makes findOne return at most one row for the pair; null when there is
		// none.
		return DB.find(ApOverwrite.class).where().eq("bankUser", bank).eq("account", account).setMaxRows(1).findOne();
	}

	public static List<ApOverwrite> findByUser(User user)
	{
		// Matches on user only, so rows of all the user's bank users and accounts are returned.
		return DB.find(ApOverwrite.class).where().eq("user", user).findList();
	}


	/**
	 * Deletes the records of a bank.
	 */
	public static void deleteAll(BankSettings bank)
	{
		// Matches through the account's bank path and deletes in one statement, without loading
		// the rows.
		DB.find(ApOverwrite.class).where().eq("account.bank", bank).delete(); //$NON-NLS-1$
	}
}
