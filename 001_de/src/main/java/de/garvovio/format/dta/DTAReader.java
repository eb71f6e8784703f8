package de.garvovio.format.dta;

import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Klasse zum lesen von DTA-Dateien.
 * 
 */
public class DTAReader
{

	protected SimpleDateFormat YYMMDD = new SimpleDateFormat("yyMMdd");

	protected SimpleDateFormat YYMM = new SimpleDateFormat("yyMM");

	protected SimpleDateFormat DDMMYY = new SimpleDateFormat("ddMMyy");

	protected SimpleDateFormat DDMMYYYY = new SimpleDateFormat("ddMMyyyy");
	
	private InputStream in;

	/**
	 * Lokales Reader-Objekt anlegen basierend auf der übergebenen
	 * InputStream-Klasse
	 */
	public DTAReader(InputStream in)
	{
		this.in = in;
	}

	public BigDecimal readBigDecimal(int digitsPre, int digitsPost)
			throws IOException
	{
		String preStr = readStringInterall(digitsPre);
		String postStr = readStringInterall(digitsPost);
		
		return new BigDecimal(preStr+"."+postStr);		
	}

	/**
	 * Liest ein einzelnes Byte in boolean-Form
	 * 
	 * @return true, falls der gelesene Wert J ist, sonst false
	 * @throws java.io.IOException
	 */
	public boolean readBoolean() throws java.io.IOException
	{
		return in.read() == 'J';
	}

	/**
	 * Liest ein Byte aus dem Stream.
	 * 
	 * @param length
	 *            Anzahl zu lesender Zeichen
	 * 
	 * @return Gelesener Wert
	 * 
	 * @throws IOException
	 */
	public byte readByte(int length) throws IOException
	{
		try
		{
			return Byte.parseByte(readStringInterall(length));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * Liest ein einzelnes Byte bzw. gibt dieses als Character zurück.
	 * 
	 * @return Gelesener Wert
	 * 
	 * @throws IOException
	 */
	public char readChar() throws IOException
	{
		return (char) in.read();
	}

	/**
	 * Liest ein Datum, in der Form ddMMyy, aus dem Stream. Wird ein leeres Datum
	 * 000000 gelesen, wird null zurückgegeben. Genauso, wenn das Datum nicht
	 * in Ordnung ist
	 * 
	 * @return Gelesenes Datum
	 * 
	 * @throws IOException
	 */
	public Date readDDMMYYDate() throws IOException
	{
		return readDate(DDMMYY, 6, "000000");
	}

	/**
	 * Liest ein Datum, in der Form ddMMyyyy, aus dem Stream. Wird ein leeres Datum
	 * 00000000 gelesen, wird null zurückgegeben. Genauso, wenn das Datum nicht
	 * in Ordnung ist
	 * 
	 * @return Gelesenes Datum
	 * 
	 * @throws IOException
	 */
	public Date readDDMMYYYYDate() throws IOException
	{
		return readDate(DDMMYYYY, 8, "00000000");
	}

	public void readFully(byte[] bytes) throws IOException
	{
		Streams.readFully(in, bytes);
	}

	public int readInt(int length) throws IOException
	{
		try
		{
			return Integer.parseInt(readStringInterall(length));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public long readLong(int length) throws IOException
	{
		try
		{
			return Long.parseLong(readStringInterall(length));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * Liest einen String aus dem Stream.
	 * 
	 * @param length
	 *            Anzahl zu lesender Zeichen
	 * 
	 * @return Gelesener Wert
	 * 
	 * @throws IOException
	 */
	public String readString(int length) throws IOException
	{
		return readStringInterall(length).trim();
	}

	/**
	 * Liest ein Datum, in der Form yyMMdd, aus dem Stream. Wird ein leeres Datum
	 * 000000 gelesen, wird null zurückgegeben. Genauso, wenn das Datum nicht
	 * in Ordnung ist
	 * 
	 * @return Gelesenes Datum
	 * 
	 * @throws IOException
	 */
	public Date readYYMMDDDate() throws IOException
	{
		return readDate(YYMMDD, 6, "000000");
	}

	/**
	 * Liest ein Datum, in der Form yyMM, aus dem Stream. Wird ein leeres Datum
	 * 0000 gelesen, wird null zurückgegeben. Genauso, wenn das Datum nicht
	 * in Ordnung ist
	 * 
	 * @return Gelesenes Datum
	 * 
	 * @throws IOException
	 */
	public Date readYYMMDate() throws IOException
	{
		return readDate(YYMM, 4, "0000");
	}

	/**
	 * Überspringt die entsprechende Anzahl an Zeichen
	 * 
	 * @param length
	 *            Anzahl zu überspringender Zeichen
	 * 
	 * @throws IOException
	 */
	public void skip(int length) throws IOException
	{
		byte[] skipBuffer = new byte[length];
		Streams.readFully(in, skipBuffer);
	}

	private Date readDate(SimpleDateFormat format, int length,
			String defaultDate) throws IOException
	{
		String date = readStringInterall(length);

		if (!date.equals(defaultDate))
		{
			try
			{
				return format.parse(date);
			}
			catch (ParseException e)
			{
			}
		}

		return null;
	}

	/**
	 * Schließt den Reader und damit gleichzeitg den unterliegenden Stream
	 * 
	 * @exception IOException
	 */
	public void close() throws IOException
	{
		in.close();
	}

	private String readStringInterall(int length) throws IOException
	{
		byte[] data = new byte[length];
		Streams.readFully(in, data);

		return new String(data);
	}
}
