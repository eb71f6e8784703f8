/*
 * Keeps one row per host name so that each computer has its own database record and generated id.
 * getThisNode looks that row up by the local host name and inserts it on first use.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ClusterNode extends Model
{
	@Id
	private Integer id;

	@Column(length = 4000)
	private String name;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}


	/**
	 * @return  the record of this computer, created on first use
	 */
	public static ClusterNode getThisNode()
	{
		String name;
		try
		{
			name = java.net.InetAddress.getLocalHost().getHostName();
		}
		catch (java.net.UnknownHostException e)
		{
			// If the host name cannot be resolved, the fixed name is used, so every such computer
			// shares one record.
			name = "localhost"; //$NON-NLS-1$
		}
		ClusterNode node = DB.find(ClusterNode.class).where().eq("name", name).findOne(); //$NON-NLS-1$
		if (node == null)
		{
			node = new ClusterNode();
			node.setName(name);
			// The id is still null here, so save inserts a new row and the id is generated.
			node.save();
		}
		return node;
	}
}
