package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.ExpressionList;
import io.ebean.Model;
import java.util.List;
import java.util.Set;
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

	private static CmCheck find(User user, CmStatement statement, CmPage page)
	{
		ExpressionList<CmCheck> where = DB.find(CmCheck.class).where().eq("login", user.getName()); //$NON-NLS-1$
		if (page != null)
		{
			where.eq("page", page); //$NON-NLS-1$
		}
		else
		{
			where.eq("statement", statement).isNull("page"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return where.setMaxRows(1).findOne();
	}

	private static void set(User user, CmStatement statement, CmPage page, boolean checked)
	{
		CmCheck check = find(user, statement, page);
		if (check == null)
		{
			check = new CmCheck();
			check.setLogin(user.getName());
			check.setStatement(statement);
			check.setPage(page);
		}
		check.setChecked(checked);
		check.save();
	}

	/**
	 * Marks a statement (and its pages) as checked or unchecked by the user.
	 */
	public static void setChecked(User user, CmStatement statement, boolean checked)
	{
		set(user, statement, null, checked);
		for (CmPage page : DB.find(CmPage.class).where().eq("statement", statement).findList()) //$NON-NLS-1$
		{
			set(user, statement, page, checked);
		}
	}

	/**
	 * Marks a page as checked or unchecked by the user.
	 */
	public static void setChecked(User user, CmPage page, boolean checked)
	{
		set(user, page.getStatement(), page, checked);
	}

	public static boolean isChecked(User user, CmStatement statement)
	{
		CmCheck check = find(user, statement, null);
		return check != null && Boolean.TRUE.equals(check.getChecked());
	}

	public static boolean isChecked(User user, CmPage page)
	{
		CmCheck check = find(user, page.getStatement(), page);
		return check != null && Boolean.TRUE.equals(check.getChecked());
	}

	private static int countChecked(User user, Account account, Set<CmStatement.Type> types)
	{
		return DB.find(CmCheck.class).where().eq("login", user.getName()).isNull("page").eq("checked", true).eq("statement.account", account) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.in("statement.type", types).findCount(); //$NON-NLS-1$
	}

	/**
	 * @return  true if the user checked every statement of the types of the account
	 */
	public static boolean isChecked(User user, Account account, Set<CmStatement.Type> types)
	{
		int all = DB.find(CmStatement.class).where().eq("account", account).in("type", types).findCount(); //$NON-NLS-1$ //$NON-NLS-2$
		return all > 0 && countChecked(user, account, types) == all;
	}

	/**
	 * @return  true if the user checked some but not all statements of the types of the account
	 */
	public static boolean isGrayed(User user, Account account, Set<CmStatement.Type> types)
	{
		int checked = countChecked(user, account, types);
		return checked > 0 && !isChecked(user, account, types);
	}

	/**
	 * @return  true if the user checked some but not all pages of the statement
	 */
	public static boolean isGrayed(User user, CmStatement statement)
	{
		int pages = DB.find(CmPage.class).where().eq("statement", statement).findCount(); //$NON-NLS-1$
		int checked = DB.find(CmCheck.class).where().eq("login", user.getName()).eq("statement", statement).isNotNull("page").eq("checked", true).findCount(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return checked > 0 && checked < pages;
	}
}
