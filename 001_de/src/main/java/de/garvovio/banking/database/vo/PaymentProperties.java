/*
 * Holds per-bank payment file settings as an Ebean entity linked many-to-one to BankSettings, and
 * finds the settings row of a bank. Most flags and limits are wrapper types that stay null until
 * set, while mT101SwiftHeader and sepaMaxExecDate are primitives with Java defaults.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PaymentProperties extends Model
{
	@Id
	private Integer id;

	/**
	 * Many-to-one, so the schema allows several rows per bank; both finders return only one of
	 * them.
	 */
	@ManyToOne
	private BankSettings bank;

	/**
	 * A Boolean wrapper that is null until set; unboxing it while null throws
	 * NullPointerException.
	 */
	private Boolean cfonb160AllowXpf;

	private String cfonb160SenderId;

	private String cfonb320CustomerId;

	private Boolean dtazvOneLogicalFilePerOrder;

	private Boolean mT101OneLogicalFilePerOrder;

	/**
	 * Primitive, so never null: a new object holds false, and its getter is named get rather than
	 * is.
	 */
	private boolean mT101SwiftHeader;

	private Boolean saveMt101AccountCurrency;

	/**
	 * Length 4000 widens the column for the file type string; the next two fields use the same
	 * length.
	 */
	@Column(length = 4000)
	private String sepaB2bDebitFileType;

	@Column(length = 4000)
	private String sepaCoreDebitFileType;

	@Column(length = 4000)
	private String sepaCreditFileType;

	/**
	 * An Integer, so it can be null, unlike the int sepaMaxExecDate, which is 0 on a new object.
	 */
	private Integer sepaLeadTimeForDebits;

	private int sepaMaxExecDate;

	private Integer sepaMaxUrgentPaymentsPerFile;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public Boolean getCfonb160AllowXpf()
	{
		return cfonb160AllowXpf;
	}

	public void setCfonb160AllowXpf(Boolean cfonb160AllowXpf)
	{
		this.cfonb160AllowXpf = cfonb160AllowXpf;
	}

	public String getCfonb160SenderId()
	{
		return cfonb160SenderId;
	}

	public void setCfonb160SenderId(String cfonb160SenderId)
	{
		this.cfonb160SenderId = cfonb160SenderId;
	}

	public String getCfonb320CustomerId()
	{
		return cfonb320CustomerId;
	}

	public void setCfonb320CustomerId(String cfonb320CustomerId)
	{
		this.cfonb320CustomerId = cfonb320CustomerId;
	}

	public Boolean getDtazvOneLogicalFilePerOrder()
	{
		return dtazvOneLogicalFilePerOrder;
	}

	public void setDtazvOneLogicalFilePerOrder(Boolean dtazvOneLogicalFilePerOrder)
	{
		this.dtazvOneLogicalFilePerOrder = dtazvOneLogicalFilePerOrder;
	}

	public Boolean getMT101OneLogicalFilePerOrder()
	{
		return mT101OneLogicalFilePerOrder;
	}

	public void setMT101OneLogicalFilePerOrder(Boolean mT101OneLogicalFilePerOrder)
	{
		this.mT101OneLogicalFilePerOrder = mT101OneLogicalFilePerOrder;
	}

	public boolean getMT101SwiftHeader()
	{
		return mT101SwiftHeader;
	}

	public void setMT101SwiftHeader(boolean mT101SwiftHeader)
	{
		this.mT101SwiftHeader = mT101SwiftHeader;
	}

	public Boolean getSaveMt101AccountCurrency()
	{
		return saveMt101AccountCurrency;
	}

	public void setSaveMt101AccountCurrency(Boolean saveMt101AccountCurrency)
	{
		this.saveMt101AccountCurrency = saveMt101AccountCurrency;
	}

	public String getSepaB2bDebitFileType()
	{
		return sepaB2bDebitFileType;
	}

	public void setSepaB2bDebitFileType(String sepaB2bDebitFileType)
	{
		this.sepaB2bDebitFileType = sepaB2bDebitFileType;
	}

	public String getSepaCoreDebitFileType()
	{
		return sepaCoreDebitFileType;
	}

	public void setSepaCoreDebitFileType(String sepaCoreDebitFileType)
	{
		this.sepaCoreDebitFileType = sepaCoreDebitFileType;
	}

	public String getSepaCreditFileType()
	{
		return sepaCreditFileType;
	}

	public void setSepaCreditFileType(String sepaCreditFileType)
	{
		this.sepaCreditFileType = sepaCreditFileType;
	}

	public Integer getSepaLeadTimeForDebits()
	{
		return sepaLeadTimeForDebits;
	}

	public void setSepaLeadTimeForDebits(Integer sepaLeadTimeForDebits)
	{
		this.sepaLeadTimeForDebits = sepaLeadTimeForDebits;
	}

	public int getSepaMaxExecDate()
	{
		return sepaMaxExecDate;
	}

	public void setSepaMaxExecDate(int sepaMaxExecDate)
	{
		this.sepaMaxExecDate = sepaMaxExecDate;
	}

	public Integer getSepaMaxUrgentPaymentsPerFile()
	{
		return sepaMaxUrgentPaymentsPerFile;
	}

	public void setSepaMaxUrgentPaymentsPerFile(Integer sepaMaxUrgentPaymentsPerFile)
	{
		this.sepaMaxUrgentPaymentsPerFile = sepaMaxUrgentPaymentsPerFile;
	}

	public static PaymentProperties findExistingForBank(BankSettings bank)
	{
		// Reads the first properties row of the bank, or null if there is none; without an
		// orderBy, the database decides which row is returned when several exist.
		return DB.find(PaymentProperties.class).where().eq("bank", bank).setMaxRows(1).findOne();
	}

	public static PaymentProperties findForBank(BankSettings bank)
	{
		// Runs the same query as findExistingForBank, so it also returns null when the bank has no
		// row.
		return DB.find(PaymentProperties.class).where().eq("bank", bank).setMaxRows(1).findOne();
	}
}
