package de.garvovio.ebics;

import java.io.Serializable;
import java.util.Date;

/**
 * Encapsulation of the principal details needed for signing EBICS orders.
 * This is a simple implementation of {@link UserCredentials2} to speed up integration.
 * Simply provide a byte[] signature that is computed externally.
 * The UserCredentials cannot be modified.
 * 
 *
 */
public class UserCredentials implements UserCredentials2, Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final PartnerIdElement partnerId;
	private final UserIdElement userId;
	private final SignatureVersion signatureVersion;
	
	private final byte[] signature;
	

	/**
	 * Constructor
	 * 
	 * @param partnerId
	 *            The Partner ID
	 * @param userId
	 *            The User ID
	 */
	public UserCredentials(PartnerIdElement partnerId, UserIdElement userId, SignatureVersion version, byte[] signature)
	{
		this.partnerId = partnerId;
		// The caller's array is held and returned without copying, so later changes to it show
		// through getSignature and sign.
		this.signature = signature;
		this.userId = userId;
		this.signatureVersion = version;
	}

	public PartnerIdElement getPartnerId()
	{
		return this.partnerId;
	}

	@Override
	public String getPartnerID()
	{
		// A null partnerId or userId makes the string getters throw NullPointerException.
		return this.partnerId.getValue();
	}

	public UserIdElement getUserId()
	{
		return this.userId;
	}

	@Override
	public String getUserID()
	{
		return this.userId.getValue();
	}

	public SignatureVersion getVersion()
	{
		return this.signatureVersion;
	}

	@Override
	public SignatureVersion getSignatureVersion()
	{
		return getVersion();
	}

	@Override
	public String getSecurityMedium()
	{
		// The same fixed medium for every instance.
		return "0000";
	}

	public byte[] getSignature()
	{
		return this.signature;
	}

	/**
	 * Returns the externally computed signature
	 * 
	 */
	@Override
	public byte[] sign(final byte[] signedInfo,
		final String authenticate, Date now, String secMedium)
	{
		// All arguments are ignored and every call returns the same bytes, so the signature must
		// already match the data being sent.
		return this.signature;
	}
}
