package de.garvovio.banking.database.vo;

import io.ebean.Model;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CmCheck extends Model
{
	@Id
	private Integer id;

	private Boolean checked;

	private boolean grayed;

	private String login;

	@ManyToOne
	private CmPage page;

	@ManyToOne
	private CmStatement statement;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Boolean getChecked()
	{
		return checked;
	}

	public Boolean isChecked()
	{
		return checked;
	}

	public void setChecked(Boolean checked)
	{
		this.checked = checked;
	}

	public boolean isGrayed()
	{
		return grayed;
	}

	public void setGrayed(boolean grayed)
	{
		this.grayed = grayed;
	}

	public String getLogin()
	{
		return login;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	public CmPage getPage()
	{
		return page;
	}

	public void setPage(CmPage page)
	{
		this.page = page;
	}

	public CmStatement getStatement()
	{
		return statement;
	}

	public void setStatement(CmStatement statement)
	{
		this.statement = statement;
	}
}
