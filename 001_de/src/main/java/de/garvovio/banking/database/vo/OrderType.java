/*
 * Stores an order type a bank offers: its description, file and order formats, generalized order
 * type, required signature count, and whether it is for sending or fetching. The static methods
 * look these up per bank. They find one by transfer type, order type and optionally file format,
 * return all of a bank as a query, or list the send or fetch ones; deleteAll removes a bank's
 * rows.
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
public class OrderType extends Model
{
	/**
	 * Separates order types used for sending from those used for fetching. Values are stored by
	 * constant name, so renaming SEND or FETCH stops them from matching existing rows.
	 */
	public enum TransferType
	{
		SEND, FETCH
	}

	@Id
	private Integer id;

	@ManyToOne
	private BankSettings bank;

	@Column(length = 4000)
	private String description;

	@Column(length = 4000)
	private String fileFormat;

	private String generalizedOrderType;

	/**
	 * An Integer, so it is null when no count was stored.
	 */
	private Integer numSigRequired;

	private String orderFormat;

	private String orderType;

	@Enumerated(EnumType.STRING)
	private TransferType transferType;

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

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getFileFormat()
	{
		return fileFormat;
	}

	public void setFileFormat(String fileFormat)
	{
		this.fileFormat = fileFormat;
	}

	public String getGeneralizedOrderType()
	{
		return generalizedOrderType;
	}

	public void setGeneralizedOrderType(String generalizedOrderType)
	{
		this.generalizedOrderType = generalizedOrderType;
	}

	public Integer getNumSigRequired()
	{
		return numSigRequired;
	}

	public void setNumSigRequired(Integer numSigRequired)
	{
		this.numSigRequired = numSigRequired;
	}

	public String getOrderFormat()
	{
		return orderFormat;
	}

	public void setOrderFormat(String orderFormat)
	{
		this.orderFormat = orderFormat;
	}

	public String getOrderType()
	{
		return orderType;
	}

	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	public TransferType getTransferType()
	{
		return transferType;
	}

	public void setTransferType(TransferType transferType)
	{
		this.transferType = transferType;
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(OrderType.class).where().eq("bank", bank).delete();
	}

	/**
	 * @param fileFormat  the file format the order type carries, or null for any
	 * @return  the bank's order type of the transfer type, null if it has none
	 */
	public static OrderType findOrderType(BankSettings bank, OrderType.TransferType transferType, String orderType, String fileFormat)
	{
		io.ebean.ExpressionList<OrderType> where = DB.find(OrderType.class).where().eq("bank", bank).eq("transferType", transferType).eq("orderType", orderType); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// With a null fileFormat the file format is not compared, so two FETCH rows of the same
		// order type that differ only in file format both match.
		if (fileFormat != null)
		{
			where.eq("fileFormat", fileFormat); //$NON-NLS-1$
		}
		// setMaxRows(1) keeps findOne from failing on several matches; with no ordering, which of
		// them is returned is not fixed.
		return where.setMaxRows(1).findOne();
	}

	public static List<OrderType> findFetchOrderTypesForBank(BankSettings bank)
	{
		return DB.find(OrderType.class).where().eq("bank", bank).eq("transferType", TransferType.FETCH).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static io.ebean.Query<OrderType> findByBank(BankSettings bank)
	{
		// Returns the query rather than a list, so the caller can add ordering, paging or more
		// conditions before running it.
		return DB.find(OrderType.class).where().eq("bank", bank).query(); //$NON-NLS-1$
	}

	public static List<OrderType> findSendOrderTypesForBank(BankSettings bank)
	{
		return DB.find(OrderType.class).where().eq("bank", bank).eq("transferType", TransferType.SEND).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
