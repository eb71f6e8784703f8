package de.garvovio.banking.database.api;

import de.garvovio.banking.database.vo.Account;

import io.ebean.Transaction;
import io.ebean.plugin.BeanType;
import io.ebean.plugin.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Reorganizes data in the database.
 */
public final class DatabaseReorganize
{
	private DatabaseReorganize()
	{
	}

	/**
	 * Merges accounts into the first of the list: everything that refers to one of the other
	 * accounts refers to the first one afterwards, and the other accounts are deleted.
	 *
	 * @param accounts  the account to keep, followed by the accounts to merge into it
	 */
	public static void mergeAccounts(List<Account> accounts)
	{
		if (accounts.size() < 2)
		{
			return;
		}
		Account target = accounts.get(0);
		List<Account> others = accounts.subList(1, accounts.size());
		List<Object> otherIds = new ArrayList<>();
		for (Account other : others)
		{
			otherIds.add(other.getId());
		}
		try (Transaction txn = DB.beginTransaction())
		{
			for (BeanType<?> beanType : DB.getDefault().pluginApi().beanTypes())
			{
				if (beanType.type() == Account.class)
				{
					continue;
				}
				for (Property property : beanType.allProperties())
				{
					if (!property.isMany() && property.type() == Account.class)
					{
						String name = property.name();
						DB.createUpdate(beanType.type(), "update " + beanType.type().getSimpleName() + " set " + name + " = :target where " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								+ name + " in (:others)") //$NON-NLS-1$
								.setParameter("target", target.getId()) //$NON-NLS-1$
								.setParameter("others", otherIds) //$NON-NLS-1$
								.execute();
					}
				}
			}
			for (Account other : others)
			{
				DB.delete(other);
			}
			txn.commit();
		}
	}
}
