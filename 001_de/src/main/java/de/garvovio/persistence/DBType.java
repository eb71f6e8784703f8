package de.garvovio.persistence;

/**
 * The kinds of database the program can run on. H2 is the embedded default.
 */
public enum DBType
{
	H2, MSSQL, MYSQL, ORACLE, POSTGRES, DB2;

	/**
	 * Determines the database kind from the product name the JDBC driver reports.
	 *
	 * @param productName  the product name of the database
	 * @return  the kind of database, H2 if the name is unknown
	 */
	public static DBType fromProductName(String productName)
	{
		String name = productName == null ? "" : productName.toLowerCase(); //$NON-NLS-1$
		if (name.contains("microsoft") || name.contains("sql server")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			return MSSQL;
		}
		if (name.contains("mysql") || name.contains("mariadb")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			return MYSQL;
		}
		if (name.contains("oracle")) //$NON-NLS-1$
		{
			return ORACLE;
		}
		if (name.contains("postgres")) //$NON-NLS-1$
		{
			return POSTGRES;
		}
		if (name.contains("db2")) //$NON-NLS-1$
		{
			return DB2;
		}
		return H2;
	}
}
