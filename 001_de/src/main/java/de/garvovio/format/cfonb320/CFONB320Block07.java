package de.garvovio.format.cfonb320;

import java.text.ParseException;
import java.util.Date;

/**
 * Ligne facultative de précisions sur la nature de l’opération d’un virement unitaire 
 * international ou bancaire :
 * Instructions pour achat de devises :
 * - Élément 10 confirme l’achat à ce taux de change.
 * - Élément 11 référence du contrat de change.
 * Virements unitaires bancaires :
 * Précise la nature de l’opération si le libellé ne le laisse pas apparaître en toutes lettres 
 * (virement à un compte propre, chèque de banque, etc.).
 * Autres précisions libres liées à l’opération.
 */
public class CFONB320Block07 extends CFONB320Block
{
	private static final long serialVersionUID = 1L;
	
	private static final String O = "O";
	private static final String N = "N";
	
	/**
	 * Four 35-character purpose lines at record offsets 10 to 150. buildBlock reads all four
	 * indexes, so any array set here must hold at least four entries.
	 */
	private String[] purposeArray = new String[4];
	private boolean achatDevise;
	private String referenceContrat;
	private Date dateAchat;
	private String tauxDeChange;
	/**
	 * Three 35-character instruction lines at offsets 187 to 292. buildBlock reads all three, so a
	 * replacement array needs at least three entries.
	 */
	private String[] instructionArray = new String[3];
	
	public CFONB320Block07(String cfonbRecord)
	{
		parseGeneralPart(cfonbRecord);
		
		purposeArray[0] = cfonbRecord.substring(10,45).trim();
		purposeArray[1] = cfonbRecord.substring(45,80).trim();
		purposeArray[2] = cfonbRecord.substring(80,115).trim();
		purposeArray[3] = cfonbRecord.substring(115,150).trim();
		// Only an exact "O" counts as true. Any other character reads as false and is written back
		// as "N".
		achatDevise = O.equals(cfonbRecord.substring(150,151));
		referenceContrat = cfonbRecord.substring(151,167).trim();
		try
    {
			// A date that fails to parse, such as a blank field, leaves dateAchat null, and
			// buildBlock writes it back as eight spaces.
			dateAchat = CFONB320.YYYYMMDD.get().parse(cfonbRecord.substring(167,175)); // YYYYMMDD
    }
		catch (ParseException e)
    {
    }
		tauxDeChange = cfonbRecord.substring(175, 187).trim();
		
		instructionArray[0] = cfonbRecord.substring(187,222).trim();
		instructionArray[1] = cfonbRecord.substring(222,257).trim();
		instructionArray[2] = cfonbRecord.substring(257,292).trim();
	}
	
	/**
	 * Sets only the type and the purposes, and keeps the caller's array itself. Every other field
	 * keeps its default.
	 */
	public CFONB320Block07(String[] purpose)
	{
		this.blockType = "07";
		this.purposeArray = purpose;
	}
	
	@Override
	public String buildBlock()
	{
		StringBuilder sb = new StringBuilder(320);
		
		buildGeneralPart(sb);
		
		fillUpFromRight(sb, purposeArray[0], ' ', 35);
		fillUpFromRight(sb, purposeArray[1], ' ', 35);
		fillUpFromRight(sb, purposeArray[2], ' ', 35);
		fillUpFromRight(sb, purposeArray[3], ' ', 35);
		sb.append(achatDevise ? O : N);
		fillUpFromRight(sb, referenceContrat, ' ', 16);
		if (dateAchat != null)
			sb.append(CFONB320.YYYYMMDD.get().format(dateAchat));
		else
			appendChars(sb, ' ', 8);
		fillUpFromRight(sb, tauxDeChange, ' ', 12);
		fillUpFromRight(sb, instructionArray[0], ' ', 35);
		fillUpFromRight(sb, instructionArray[1], ' ', 35);
		fillUpFromRight(sb, instructionArray[2], ' ', 35);
		// Twenty-eight trailing spaces take the record from offset 292 to its fixed length of 320.
		appendChars(sb, ' ', 28);
		
		return sb.toString();
	}
	
	/**
	 * Returns the internal array, so changing it changes the built record.
	 */
	public String[] getPurposeArray()
	{
		return this.purposeArray;
	}
	
	public String[] getInstructionArray()
	{
		return this.instructionArray;
	}
	
	public void setInstructionArray(String[] instructionArray)
	{
		this.instructionArray = instructionArray;
	}
	
	public boolean getAchatDevise()
	{
		return achatDevise;
	}
	
	public void setAchatDevise(boolean achatDevise)
	{
		this.achatDevise = achatDevise;
	}
	
	public String getReferenceContrat()
	{
		return referenceContrat;
	}
	
	public void setReferenceContrat(String referenceContrat)
	{
		this.referenceContrat = referenceContrat;
	}
	
	public Date getDateAchat()
	{
		return dateAchat;
	}
	
	public void setDateAchat(Date dateAchat)
	{
		this.dateAchat = dateAchat;
	}
	
	public String getTauxDeChange()
	{
		return tauxDeChange;
	}
	
	public void setTauxDeChange(String tauxDeChange)
	{
		this.tauxDeChange = tauxDeChange;
	}
}
