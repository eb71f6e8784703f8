/*
 * Keeps urgent-payment recipients per bank, each keyed by type, originator bank code and account,
 * and recipient bank code and account, with the recipient's name. Every finder filters on the bank
 * and type first. findRecipient matches one exact originator and recipient pair, and
 * findForOriginatorAccount lists all recipients of one originator account. Deletion works per bank
 * or per list of ids, and findIdsForBank supplies ids that can be passed to deleteByIds.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class UrgentPaymentRecipient extends Model
{
	/**
	 * Stored by name (EnumType.STRING); renaming a constant leaves existing rows matching no
	 * finder.
	 */
	public enum UrgentPaymentRecipientType
	{
		DTAUS, SEPA
	}

	@Id
	private Integer id;

	private String accountRepresentation;

	/**
	 * Every finder and deleteByBank scopes its rows through this reference.
	 */
	@ManyToOne
	private BankSettings bank;

	private String originatorAccountNumber;

	private String originatorBankCode;

	private String recipientAccountNumber;

	private String recipientBankCode;

	/**
	 * Only the name is widened to 4000 characters; the account and code columns keep the default
	 * length.
	 */
	@Column(length = 4000)
	private String recipientName;

	@Enumerated(EnumType.STRING)
	private UrgentPaymentRecipientType recipientType;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getAccountRepresentation()
	{
		return accountRepresentation;
	}

	public void setAccountRepresentation(String accountRepresentation)
	{
		this.accountRepresentation = accountRepresentation;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public String getOriginatorAccountNumber()
	{
		return originatorAccountNumber;
	}

	public void setOriginatorAccountNumber(String originatorAccountNumber)
	{
		this.originatorAccountNumber = originatorAccountNumber;
	}

	public String getOriginatorBankCode()
	{
		return originatorBankCode;
	}

	public void setOriginatorBankCode(String originatorBankCode)
	{
		this.originatorBankCode = originatorBankCode;
	}

	public String getRecipientAccountNumber()
	{
		return recipientAccountNumber;
	}

	public void setRecipientAccountNumber(String recipientAccountNumber)
	{
		this.recipientAccountNumber = recipientAccountNumber;
	}

	public String getRecipientBankCode()
	{
		return recipientBankCode;
	}

	public void setRecipientBankCode(String recipientBankCode)
	{
		this.recipientBankCode = recipientBankCode;
	}

	public String getRecipientName()
	{
		return recipientName;
	}

	public void setRecipientName(String recipientName)
	{
		this.recipientName = recipientName;
	}

	public UrgentPaymentRecipientType getRecipientType()
	{
		return recipientType;
	}

	public void setRecipientType(UrgentPaymentRecipientType recipientType)
	{
		this.recipientType = recipientType;
	}

	/**
	 * Removes all of the bank's recipients of both types in one statement.
	 */
	public static void deleteByBank(BankSettings bank)
	{
		DB.find(UrgentPaymentRecipient.class).where().eq("bank", bank).delete();
	}

	/**
	 * Deletes by primary key only, regardless of bank or type.
	 */
	public static void deleteByIds(List<Integer> ids)
	{
		DB.find(UrgentPaymentRecipient.class).where().idIn(ids).delete();
	}

	/**
	 * All six values must match exactly. setMaxRows(1) returns one row even if duplicates exist,
	 * and the result is null when none matches.
	 */
	public static UrgentPaymentRecipient findRecipient(BankSettings bank, UrgentPaymentRecipient.UrgentPaymentRecipientType recipientType, String originatorBankCode, String originatorAccountNumber, String recipientBankCode,
			String recipientAccountNumber)
	{
		return DB.find(UrgentPaymentRecipient.class).where().eq("bank", bank).eq("recipientType", recipientType).eq("originatorBankCode", originatorBankCode) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.eq("originatorAccountNumber", originatorAccountNumber).eq("recipientBankCode", recipientBankCode).eq("recipientAccountNumber", recipientAccountNumber).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Same filter as findRecipient without the recipient fields, so it lists every recipient of
	 * one originator account.
	 */
	public static List<UrgentPaymentRecipient> findForOriginatorAccount(BankSettings bank, UrgentPaymentRecipient.UrgentPaymentRecipientType recipientType, String originatorBankCode, String originatorAccountNumber)
	{
		return DB.find(UrgentPaymentRecipient.class).where().eq("bank", bank).eq("recipientType", recipientType).eq("originatorBankCode", originatorBankCode) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.eq("originatorAccountNumber", originatorAccountNumber).findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the ids of the bank's recipients of the type
	 */
	public static List<Integer> findIdsForBank(BankSettings bank, UrgentPaymentRecipientType type)
	{
		// Loads only primary keys, not whole entities; for example, passing the result to
		// deleteByIds removes just the SEPA or just the DTAUS recipients of one bank.
		return DB.find(UrgentPaymentRecipient.class).where().eq("bank", bank).eq("recipientType", type).findIds(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
