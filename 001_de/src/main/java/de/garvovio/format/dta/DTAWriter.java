package de.garvovio.format.dta;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A writer for DTA DTSVs.
 *
 */
public class DTAWriter 
{
	/**
	 * SimpleDateFormat keeps mutable state, so one writer must not be shared between threads.
	 */
	protected SimpleDateFormat YYMMDD=new SimpleDateFormat("yyMMdd");
	protected SimpleDateFormat YYMM=new SimpleDateFormat("yyMM");
	protected SimpleDateFormat DDMMYY=new SimpleDateFormat("ddMMyy");
	protected SimpleDateFormat DDMMYYYY=new SimpleDateFormat("ddMMyyyy");
	private OutputStream out;

	public DTAWriter(OutputStream out) 
	{
		super();
		this.out = out;
	}

	/**
	 * Left-pads with '0' to digits characters. Longer values keep their leftmost digits, e.g.
	 * 123456 with 4 digits writes "1234".
	 */
	public void write(long arg, int digits) throws IOException
	{
		String argStr=String.valueOf(arg);
		if (argStr.length()>digits)
		{
			out.write(argStr.getBytes(),0,digits);
		}
		else
		{
			for (int i = digits-argStr.length(); i>0; i--)
			{
				out.write('0');
			}
			out.write(argStr.getBytes());
		}
	}

	public void write(int arg, int digits) throws IOException
	{
		String argStr=String.valueOf(arg);
		if (argStr.length()>digits)
		{
			out.write(argStr.getBytes(),0,digits);
		}
		else
		{
			for (int i = digits-argStr.length(); i>0; i--)
			{
				out.write('0');
			}
			out.write(argStr.getBytes());
		}
	}

	public void write(byte arg, int digits) throws IOException
	{
		String argStr=String.valueOf(arg);
		if (argStr.length()>digits)
		{
			out.write(argStr.getBytes(),0,digits);
		}
		else
		{
			for (int i = digits-argStr.length(); i>0; i--)
			{
				out.write('0');
			}
			out.write(argStr.getBytes());
		}
	}

	/**
	 * Uppercased and right-padded with blanks; length is counted in bytes of the platform default
	 * charset, and extra bytes are cut off. null writes digits blanks.
	 */
	public void write(String arg, int digits) throws IOException
	{
		if (arg==null)
		{
			for (int i=0; i<digits; i++)
			{
				out.write(' ');
			}
		}
		else
		{
			byte barr[]=arg.toUpperCase().getBytes();
			if (barr.length>digits)
			{
				out.write(barr,0,digits);
			}
			else
			{
				out.write(barr);
				for (int i = digits-barr.length; i>0; i--)
				{
					out.write(' ');
				}
			}
		}
	}

	public void writeBlanks(int arg) throws IOException
	{
		for (int i = 0; i<arg; i++)
		{
			out.write(' ');
		}

	}

	/**
	 * Writes a boolean value as string "J" or "N".
	 * 
	 * @param b
	 * @throws IOException
	 */
	public void write(boolean b) throws IOException
	{
		if (b)
			out.write('J');
		else
			out.write('N');
	}

	public void write(byte[] b) throws IOException
	{
		out.write(b);
	}

	public void write(char c) throws IOException
	{
		// OutputStream.write(int) keeps only the low eight bits of c.
		out.write(c);
	}

	/**
	 * Writes a BigDecimal digit string with digits number of integral and finance digits.
	 * <p>
	 * Values are not truncated (i.e. if the value is bigger than the required format the value is written
	 * in a complete representation).
	 * @param arg
	 * @param integralDigits
	 * @param financeDigits
	 * @throws IOException
	 */
	public void write(BigDecimal arg, int integralDigits, int financeDigits) throws IOException
	{
		if (arg==null)
		{
			// A null amount becomes integralDigits+financeDigits zeros.
			this.write(0,integralDigits+financeDigits);
		}
		else
		{
			// For 12.5 with 3 integral and 2 finance digits this writes "012", then "5", then "0",
			// giving "01250".
			String s=arg.toString();
			// search for decimal seperator:
			int posofcomma=s.indexOf('.');
			byte[] w=null, r=null;
			if (posofcomma!=-1)
			{
				w=s.substring(0,posofcomma).getBytes();
			}
			else
			{
				w=s.getBytes();
			}

			// write filler:
			for (int i=w.length; i<integralDigits; i++)
			{
				out.write('0');
			}

			// write integral digits:
			out.write(w);

			// write finance digits:
			if (posofcomma!=-1)
			{
				r=s.substring(posofcomma+1).getBytes();
				out.write(r);

				// write filler to fit length:
				for (int i=r.length; i<financeDigits; i++)
				{
					out.write('0');
				}
			}
			else
			{
				// no finance digits available, simply write the zeros:
				for (int i=0; i<financeDigits; i++)
				{
					out.write('0');
				}
			}
		}
	}

	public void writeDDMMYY(Date date) throws IOException
	{
		writeDate(DDMMYY, date);
	}

	public void writeDDMMYYYY(Date date) throws IOException
	{
		writeDate(DDMMYYYY, date);		
	}

	public void writeYYMM(Date date) throws IOException
	{
		writeDate(YYMM, date);
	}

	public void writeYYMMDD(Date date) throws IOException
	{
		writeDate(YYMMDD, date);
	}

	private void writeDate(SimpleDateFormat sdf, Date date) throws IOException
	{
		// A null date is written as the current date rather than blanks.
		if (date==null)
			out.write(sdf.format(new Date()).getBytes());
		else
			out.write(sdf.format(date).getBytes());
	}

	public void close() throws IOException
	{
		// Also closes the stream passed to the constructor.
		out.close();
	}
}
