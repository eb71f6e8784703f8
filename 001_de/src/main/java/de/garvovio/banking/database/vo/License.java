package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

@Entity
public class License extends Model
{
	@Lob
	private byte[] content;

	public byte[] getContent()
	{
		return content;
	}

	public void setContent(byte[] content)
	{
		this.content = content;
	}

	@Id
	@Column(length = 100)
	private String id;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @param id  the license number
	 * @return  the license of that number, null if there is none
	 */
	public static License findById(String id)
	{
		return DB.find(License.class, id);
	}
}
