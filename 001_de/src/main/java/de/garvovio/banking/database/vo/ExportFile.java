/*
 * A stored record of a workspace file written by automatic exports, with the accounts whose data
 * it holds, the exports that wrote it and when it was last updated. addAccounts and addExport grow
 * the two many-to-many lists in memory without duplicates, and findOldFiles selects records by
 * age.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Query;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

@Entity
public class ExportFile extends Model
{
	@Id
	private Integer id;

	@ManyToMany
	private List<Account> accounts;

	@ManyToMany
	private List<AutomaticExport> exports;

	private java.sql.Timestamp lastUpdate;

	@ManyToOne
	private WorkspaceFile workspaceFile;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public List<Account> getAccounts()
	{
		return accounts;
	}

	public void setAccounts(List<Account> accounts)
	{
		this.accounts = accounts;
	}

	public List<AutomaticExport> getExports()
	{
		return exports;
	}

	public void setExports(List<AutomaticExport> exports)
	{
		this.exports = exports;
	}

	public java.sql.Timestamp getLastUpdate()
	{
		return lastUpdate;
	}

	public void setLastUpdate(java.sql.Timestamp lastUpdate)
	{
		this.lastUpdate = lastUpdate;
	}

	public WorkspaceFile getWorkspaceFile()
	{
		return workspaceFile;
	}

	public void setWorkspaceFile(WorkspaceFile workspaceFile)
	{
		this.workspaceFile = workspaceFile;
	}

	public static Query<ExportFile> findOldFiles(java.sql.Date before)
	{
		// lt is strict, and rows whose lastUpdate is null never match.
		return DB.find(ExportFile.class).where().lt("lastUpdate", before).query(); //$NON-NLS-1$
	}

	/**
	 * Adds the accounts of the exported statements and pages to the accounts of the file.
	 */
	public void addAccounts(List<CmStatement> statements, List<CmPage> pages)
	{
		// Creates the list on first use, so a file built without accounts can still take them.
		if (getAccounts() == null)
		{
			setAccounts(new ArrayList<>());
		}
		// contains relies on Account.equals, so the list keeps each account once; e.g. statements
		// on A, A and no account plus a page whose statement is on B leave [A, B]. Nothing here
		// saves the file.
		for (CmStatement statement : statements)
		{
			if (statement.getAccount() != null && !getAccounts().contains(statement.getAccount()))
			{
				getAccounts().add(statement.getAccount());
			}
		}
		for (CmPage page : pages)
		{
			// A page without a statement is skipped rather than throwing.
			Account account = page.getStatement() == null ? null : page.getStatement().getAccount();
			if (account != null && !getAccounts().contains(account))
			{
				getAccounts().add(account);
			}
		}
	}

	/**
	 * Adds an automatic export that wrote to the file.
	 */
	public void addExport(AutomaticExport export)
	{
		if (getExports() == null)
		{
			setExports(new ArrayList<>());
		}
		// Adding the same export twice leaves one entry, as AutomaticExport.equals decides.
		if (!getExports().contains(export))
		{
			getExports().add(export);
		}
	}
}
