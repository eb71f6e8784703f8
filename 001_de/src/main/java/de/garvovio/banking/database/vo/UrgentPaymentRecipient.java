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
	public enum UrgentPaymentRecipientType
	{
		DTAUS, SEPA
	}

	@Id
	private Integer id;

	private String accountRepresentation;

	@ManyToOne
	private BankSettings bank;

	private String originatorAccountNumber;

	private String originatorBankCode;

	private String recipientAccountNumber;

	private String recipientBankCode;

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

	public static void deleteByBank(BankSettings bank)
	{
		DB.find(UrgentPaymentRecipient.class).where().eq("bank", bank).delete();
	}

	public static void deleteByIds(List<Integer> ids)
	{
		DB.find(UrgentPaymentRecipient.class).where().in("ids", ids).delete();
	}

	public static UrgentPaymentRecipient findRecipient(BankSettings bank, UrgentPaymentRecipient.UrgentPaymentRecipientType p1, String p2, String p3, String p4, String p5)
	{
		return DB.find(UrgentPaymentRecipient.class).where().eq("bank", bank).setMaxRows(1).findOne();
	}

	public static List<UrgentPaymentRecipient> findForOriginatorAccount(BankSettings bank, UrgentPaymentRecipient.UrgentPaymentRecipientType p1, String originatorAccount, String p3)
	{
		return DB.find(UrgentPaymentRecipient.class).where().eq("bank", bank).eq("originatorAccount", originatorAccount).findList();
	}

	/**
	 * @return  the ids of the bank's recipients of the type
	 */
	public static List<Integer> findIdsForBank(BankSettings bank, UrgentPaymentRecipientType type)
	{
		return DB.find(UrgentPaymentRecipient.class).where().eq("bank", bank).eq("recipientType", type).findIds(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
