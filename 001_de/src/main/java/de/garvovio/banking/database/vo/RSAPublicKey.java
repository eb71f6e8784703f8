/*
 * Stores RSA public keys as raw exponent and modulus bytes, with an optional certificate and key
 * id. removeOrphanedEntries loads every bank, collects the ids of its E001, E002, X001 and X002
 * keys, and deletes every key whose id is not among them.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.ExpressionList;
import io.ebean.Model;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

@Entity
public class RSAPublicKey extends Model
{
	@Id
	private Integer id;

	@Lob
	private byte[] certificate;

	@Lob
	private byte[] exponent;

	@Column(length = 4000)
	private String keyId;

	@Lob
	private byte[] modulo;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public byte[] getCertificate()
	{
		return certificate;
	}

	public void setCertificate(byte[] certificate)
	{
		this.certificate = certificate;
	}

	public byte[] getExponent()
	{
		return exponent;
	}

	public void setExponent(byte[] exponent)
	{
		this.exponent = exponent;
	}

	public String getKeyId()
	{
		return keyId;
	}

	public void setKeyId(String keyId)
	{
		this.keyId = keyId;
	}

	public byte[] getModulo()
	{
		return modulo;
	}

	public void setModulo(byte[] modulo)
	{
		this.modulo = modulo;
	}

	/**
	 * Deletes the keys no bank refers to any more.
	 */
	public static void removeOrphanedEntries()
	{
		Set<Integer> used = new HashSet<>();
		// Loads all banks at once, so the work grows with the number of banks.
		for (BankSettings bank : DB.find(BankSettings.class).findList())
		{
			for (RSAPublicKey key : new RSAPublicKey[] { bank.getE001Key(), bank.getE002Key(), bank.getX001Key(), bank.getX002Key() })
			{
				if (key != null)
				{
					used.add(key.getId());
				}
			}
		}
		ExpressionList<RSAPublicKey> orphaned = DB.find(RSAPublicKey.class).where();
		// When no bank refers to any key, the where stays empty and every key is deleted; notIn is
		// added only for a non-empty set.
		if (!used.isEmpty())
		{
			orphaned.notIn("id", used); //$NON-NLS-1$
		}
		orphaned.delete();
	}
}
