/*
 * One logged fetch from a bank: when and by whom it ran, its fetch, order and file type, the date
 * range asked for, the size and file received and any error text. FetchFilter.getExpression names
 * the bank, fetched, fetcher and orderType properties as strings, so renaming those fields here
 * breaks the filter. countByBank and deleteByBank count and delete a bank's rows.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Fetch extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private BankSettings bank;

	@Column(length = 4000)
	private String error;

	private String fetchType;

	/**
	 * Time of the fetch with time of day, the property FetchFilter's date comparator is applied
	 * to, while fromDate and toDate hold dates only.
	 */
	private java.sql.Timestamp fetched;

	private String fetcher;

	@ManyToOne
	private WorkspaceFile file;

	@Column(length = 4000)
	private String fileType;

	private java.sql.Date fromDate;

	private String orderType;

	/**
	 * Primitive long, so an unset size reads 0.
	 */
	private long size;

	private java.sql.Date toDate;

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

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public String getFetchType()
	{
		return fetchType;
	}

	public void setFetchType(String fetchType)
	{
		this.fetchType = fetchType;
	}

	public java.sql.Timestamp getFetched()
	{
		return fetched;
	}

	public void setFetched(java.sql.Timestamp fetched)
	{
		this.fetched = fetched;
	}

	public String getFetcher()
	{
		return fetcher;
	}

	public void setFetcher(String fetcher)
	{
		this.fetcher = fetcher;
	}

	public WorkspaceFile getFile()
	{
		return file;
	}

	public void setFile(WorkspaceFile file)
	{
		this.file = file;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public java.sql.Date getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(java.sql.Date fromDate)
	{
		this.fromDate = fromDate;
	}

	public String getOrderType()
	{
		return orderType;
	}

	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public java.sql.Date getToDate()
	{
		return toDate;
	}

	public void setToDate(java.sql.Date toDate)
	{
		this.toDate = toDate;
	}

	public static int countByBank(BankSettings bank)
	{
		// Counts the bank's rows without loading them.
		return DB.find(Fetch.class).where().eq("bank", bank).findCount();
	}

	public static void deleteByBank(BankSettings bank)
	{
		DB.find(Fetch.class).where().eq("bank", bank).delete();
	}
}
