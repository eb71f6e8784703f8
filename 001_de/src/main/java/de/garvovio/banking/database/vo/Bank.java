package de.garvovio.banking.database.vo;

import io.ebean.Model;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * What every bank of the database has: the base of {@link BankSettings}.
 */
@MappedSuperclass
public abstract class Bank extends Model
{
	@Id
	private Integer id;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}
}
