/*
 * Stores log messages as Ebean rows linked to an account, an acting user, a bank and a tenant,
 * with a payment type and the text in German and English plus a message name. The message
 * parameters live in one text column: setParameter joins them with a separator and getParameter
 * splits them back apart. deleteByBank removes a bank's entries, optionally together with those
 * attached to the bank's accounts.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Log extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	@ManyToOne
	private User actor;

	@ManyToOne
	private BankSettings bank;

	private java.sql.Timestamp logTime;

	@Column(length = 4000)
	private String messageDe;

	@Column(length = 4000)
	private String messageEn;

	@Column(length = 4000)
	private String messageName;

	private String parameters;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	@ManyToOne
	private Tenant tenant;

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

	public User getActor()
	{
		return actor;
	}

	public void setActor(User actor)
	{
		this.actor = actor;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public java.sql.Timestamp getLogTime()
	{
		return logTime;
	}

	public void setLogTime(java.sql.Timestamp logTime)
	{
		this.logTime = logTime;
	}

	public String getMessageDe()
	{
		return messageDe;
	}

	public void setMessageDe(String messageDe)
	{
		this.messageDe = messageDe;
	}

	public String getMessageEn()
	{
		return messageEn;
	}

	public void setMessageEn(String messageEn)
	{
		this.messageEn = messageEn;
	}

	public String getMessageName()
	{
		return messageName;
	}

	public void setMessageName(String messageName)
	{
		this.messageName = messageName;
	}

	public String getParameters()
	{
		return parameters;
	}

	public void setParameters(String parameters)
	{
		this.parameters = parameters;
	}

	public PaymentTransferType.PmtType getPmtType()
	{
		return pmtType;
	}

	public void setPmtType(PaymentTransferType.PmtType pmtType)
	{
		this.pmtType = pmtType;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	/**
	 * @param withAccounts  also the entries about the bank's accounts
	 */
	public static void deleteByBank(BankSettings bank, boolean withAccounts)
	{
		if (withAccounts)
		{
			// The OR catches entries whose own bank is the bank as well as those whose account
			// belongs to it, in a single delete; the return skips the narrower delete below.
			DB.find(Log.class).where().or(io.ebean.Expr.eq("bank", bank), io.ebean.Expr.eq("account.bank", bank)).delete(); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		DB.find(Log.class).where().eq("bank", bank).delete(); //$NON-NLS-1$
	}

	/** Separates the parameters in the stored text. */
	private static final String PARAMETER_SEPARATOR = "\u001f"; //$NON-NLS-1$

	/**
	 * @return  the parameters of the message, as text
	 */
	public java.io.Serializable[] getParameter()
	{
		// Limit -1 keeps trailing empty parameters: stored text "a", separator, "b", separator
		// yields three parameters, the last one empty. Each comes back as a String whatever type
		// was stored, so 5 returns as "5".
		return getParameters() == null ? new java.io.Serializable[0] : getParameters().split(PARAMETER_SEPARATOR, -1);
	}

	/**
	 * Stores the parameters of the message as text.
	 */
	public void setParameter(java.io.Serializable[] parameter)
	{
		// A null array clears the column, which getParameter then reads as no parameters.
		if (parameter == null)
		{
			setParameters(null);
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parameter.length; i++)
		{
			// Each element is written through its string form, with the separator only between
			// elements: ["x", 5] becomes x, separator, 5.
			sb.append(i > 0 ? PARAMETER_SEPARATOR : "").append(parameter[i]); //$NON-NLS-1$
		}
		setParameters(sb.toString());
	}
}
