package de.garvovio.banking.database.vo;

import io.ebean.Model;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class SclDirectory extends Model
{
	@Id
	private Integer id;

	private boolean b2b;

	private String bic;

	private boolean cor1;

	@Column(length = 4000)
	private String name;

	private boolean sct;

	private boolean sdd;

	private Date validDate;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isB2b()
	{
		return b2b;
	}

	public void setB2b(boolean b2b)
	{
		this.b2b = b2b;
	}

	public String getBic()
	{
		return bic;
	}

	public void setBic(String bic)
	{
		this.bic = bic;
	}

	public boolean isCor1()
	{
		return cor1;
	}

	public void setCor1(boolean cor1)
	{
		this.cor1 = cor1;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isSct()
	{
		return sct;
	}

	public void setSct(boolean sct)
	{
		this.sct = sct;
	}

	public boolean isSdd()
	{
		return sdd;
	}

	public void setSdd(boolean sdd)
	{
		this.sdd = sdd;
	}

	public Date getValidDate()
	{
		return validDate;
	}

	public void setValidDate(Date validDate)
	{
		this.validDate = validDate;
	}
}
