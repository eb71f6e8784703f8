/*
 * A stored rule tied to one bank's settings that names a directory to scan, an archive directory,
 * an order or file type and a regular expression; deleteByBank removes a bank's rules at once.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class DirectoryScanner extends Model
{
	@Id
	private Integer id;

	/**
	 * The path and type columns allow 4000 characters, while regEx has no length set and so takes
	 * the mapping's default.
	 */
	@Column(length = 4000)
	private String archiveDirectory;

	@ManyToOne
	private BankSettings bank;

	@Column(length = 4000)
	private String directory;

	@Column(length = 4000)
	private String orderOrFileType;

	private String regEx;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getArchiveDirectory()
	{
		return archiveDirectory;
	}

	public void setArchiveDirectory(String archiveDirectory)
	{
		this.archiveDirectory = archiveDirectory;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public String getDirectory()
	{
		return directory;
	}

	public void setDirectory(String directory)
	{
		this.directory = directory;
	}

	public String getOrderOrFileType()
	{
		return orderOrFileType;
	}

	public void setOrderOrFileType(String orderOrFileType)
	{
		this.orderOrFileType = orderOrFileType;
	}

	public String getRegEx()
	{
		return regEx;
	}

	public void setRegEx(String regEx)
	{
		this.regEx = regEx;
	}

	public static void deleteByBank(BankSettings bank)
	{
		// A delete query on every row whose bank equals the argument; rows of other banks or with
		// no bank never match.
		DB.find(DirectoryScanner.class).where().eq("bank", bank).delete();
	}
}
