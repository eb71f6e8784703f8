package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ApplicationInfo extends Model
{
	public enum PropKey
	{
		DATA_ENC_KEY, DEFAULT_USER, db_layout
	}

	@Id
	private Integer id;

	@Column(length = 4000)
	private String propName;

	@Column(length = 4000)
	private String propValue;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getPropName()
	{
		return propName;
	}

	public void setPropName(String propName)
	{
		this.propName = propName;
	}

	public String getPropValue()
	{
		return propValue;
	}

	public void setPropValue(String propValue)
	{
		this.propValue = propValue;
	}

	/** Prefix of the property names under which imported encryption keys are kept. */
	private static final String IMPORTED_ENC_KEY_PREFIX = "IMPORTED_DATA_ENC_KEY_"; //$NON-NLS-1$

	/**
	 * @param propName  the name of a property
	 * @return  the property, null if it is not set
	 */
	public static ApplicationInfo findByPropName(String propName)
	{
		return DB.find(ApplicationInfo.class).where().eq("propName", propName).findOne(); //$NON-NLS-1$
	}

	/**
	 * @param key  a property key
	 * @return  the property of that key, null if it is not set
	 */
	public static ApplicationInfo findByKey(PropKey key)
	{
		return findByPropName(key.name());
	}

	/**
	 * Creates (unsaved) a property.
	 *
	 * @param key  the property key
	 * @param value  the value
	 * @return  the new property
	 */
	public static ApplicationInfo createInstance(PropKey key, String value)
	{
		ApplicationInfo info = new ApplicationInfo();
		info.setPropName(key.name());
		info.setPropValue(value);
		return info;
	}

	/**
	 * @return  a property name for one more imported encryption key, not used yet
	 */
	public static String getNextImportedEncKeyPropName()
	{
		int n = DB.find(ApplicationInfo.class).where().startsWith("propName", IMPORTED_ENC_KEY_PREFIX).findCount(); //$NON-NLS-1$
		while (findByPropName(IMPORTED_ENC_KEY_PREFIX + n) != null)
		{
			n++;
		}
		return IMPORTED_ENC_KEY_PREFIX + n;
	}
}
