/*
 * Persists one workspace file under a Prefix category and path, with its size, MD5 and SHA-256
 * hashes, the bank settings it belongs to and the cluster nodes that hold it. A record is marked
 * by the deleted flag rather than removed. findDeletedFiles and findFilesToDelete return marked
 * records, either all of them or those one cluster node still holds. findExisting looks only at
 * unmarked ones. deleteByBankAndType removes rows outright.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.ExpressionList;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

@Entity
public class WorkspaceFile extends Model
{
	public enum Prefix
	{
		DATA_FETCHED, DS, ABSOLUTE_FILE, DTI, CM, DATA_SENT, NOTIFICATIONS, BKA, BKI, TEMPORARY_FILE
	}

	@Id
	private Integer id;

	/**
	 * findFilesToDelete filters through this relation as clusterNodes.id, so a record matches only
	 * for nodes in this list.
	 */
	@ManyToMany
	private List<ClusterNode> clusterNodes;

	/**
	 * Every static finder except findByPrefixAndPath filters on this flag, so setting it changes
	 * which query sees the record.
	 */
	private boolean deleted;

	@Column(length = 4000)
	private String md5Hash;

	@Column(length = 4000)
	private String path;

	/**
	 * Stored as the constant's name, so renaming a Prefix constant stops existing rows from
	 * matching, while reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	private Prefix prefix;

	@Column(length = 4000)
	private String sha256Hash;

	private long size;

	/**
	 * Despite the name, this holds the bank settings; deleteByBankAndType matches its bank
	 * argument against this field.
	 */
	@ManyToOne
	private BankSettings type;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public List<ClusterNode> getClusterNodes()
	{
		return clusterNodes;
	}

	public void setClusterNodes(List<ClusterNode> clusterNodes)
	{
		this.clusterNodes = clusterNodes;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}

	public String getMd5Hash()
	{
		return md5Hash;
	}

	public void setMd5Hash(String md5Hash)
	{
		this.md5Hash = md5Hash;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public Prefix getPrefix()
	{
		return prefix;
	}

	public void setPrefix(Prefix prefix)
	{
		this.prefix = prefix;
	}

	public String getSha256Hash()
	{
		return sha256Hash;
	}

	public void setSha256Hash(String sha256Hash)
	{
		this.sha256Hash = sha256Hash;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public BankSettings getType()
	{
		return type;
	}

	public void setType(BankSettings type)
	{
		this.type = type;
	}

	public static List<WorkspaceFile> findDeletedFiles()
	{
		return DB.find(WorkspaceFile.class).where().eq("deleted", true).findList(); //$NON-NLS-1$
	}

	/**
	 * @return  another record, not marked as deleted, for the same local file; null if there is none
	 */
	public static WorkspaceFile findExisting(WorkspaceFile file)
	{
		// Only unmarked records with the same prefix and path count as existing; a marked one
		// never blocks a new record.
		ExpressionList<WorkspaceFile> where = DB.find(WorkspaceFile.class).where().eq("prefix", file.getPrefix()).eq("path", file.getPath()).eq("deleted", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Without this a saved record would find itself: for id 7 the query adds id != 7, while an
		// unsaved record with a null id has nothing to exclude.
		if (file.getId() != null)
		{
			where.ne("id", file.getId()); //$NON-NLS-1$
		}
		// Limiting to one row lets findOne return one of several duplicates instead of requiring a
		// unique match.
		return where.setMaxRows(1).findOne();
	}

	/**
	 * @return  the records marked as deleted that the cluster node still holds
	 */
	public static List<WorkspaceFile> findFilesToDelete(ClusterNode node)
	{
		return DB.find(WorkspaceFile.class).where().eq("deleted", true).eq("clusterNodes.id", node.getId()).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Deletes the bank's records with the prefix.
	 */
	public static void deleteByBankAndType(Prefix prefix, BankSettings bank)
	{
		DB.find(WorkspaceFile.class).where().eq("prefix", prefix).eq("type", bank).delete(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static List<WorkspaceFile> findByPrefixAndPath(Object prefix, String path)
	{
		// Unlike findExisting, this also returns records marked as deleted.
		return DB.find(WorkspaceFile.class).where().eq("prefix", prefix).eq("path", path).findList();
	}
}
