/*
 * Cuts a DTA file into separate output files, starting a new file at each A record. `split` reads
 * the first header to choose the text encoding, whether lengths are binary, and how many leading
 * bytes hold the length. It then copies record after record to the current output stream.
 * `openOutputStream` names each file either as a prefix plus a running counter or from a pattern
 * filled with bytes of the A record; `init` prepares that pattern. `main` connects this to the
 * command line or a file chooser.
 */
package de.garvovio.format.dta;

import de.garvovio.io.Streams;

import java.awt.Point;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Klasse zum Aufteilen von DTA-Dateien in einzelne Dateien
 */
public class DTASplitting 
{
	private File outDir;    
    /**
     * After `init`, either a plain prefix for numbered names or a `MessageFormat` pattern whose
     * {n} slots match `points`.
     */
    private String pattern;
    /**
     * One entry per placeholder: x is the start (negative for packed EBCDIC), y the byte count, 0
     * meaning one byte; null when no pattern was given.
     */
    private ArrayList<Point> points;
	private String encoding;
	/**
	 * Count of leading length bytes, 4 or 6, found by `split`; the record type byte follows them.
	 */
	private int recordLength;
	/**
	 * Suffix for numbered names, advanced only when there are no placeholders.
	 */
	private int counter=0;
	/**
	 * True when the length prefix is two binary bytes rather than digits.
	 */
	private boolean packed=false;
	
	
	// Path Names of the output Files
	private Set<String> filenames = new HashSet<String>();
	
	/**
	 * Absolute paths; an A record that maps to an already used name appears once here while its
	 * records are appended to that file.
	 */
	public Set<String> getFilenames()
	{
		return filenames;
	}
    
    
    /**
     * Gleiche Dateinamen wie Quelldatei + laufende Nummer
     * @param pattern
     * @param outDir
     */
    private DTASplitting(String pattern, File outDir)
    {
    	this.pattern=pattern;
    	// A null pattern leaves `points` null, so names become the source name plus the counter,
    	// e.g. IN.DTA0, IN.DTA1.
    	init(outDir, null);
    }
    
    /**
     * 
     * @param outDir Ausgabeverzeichnis
     * @param pattern Dateinamenmuster. Platzhalter sind in [] zu fassen z.B. 
     * ACC_[65-8].DTA schneidet ab Position 65 8 Zeichen und haengt diese an
     * den Text ACC_ an.
     */
    public DTASplitting(File outDir, String pattern)
    {
        init(outDir, pattern); 
    }
    
    /**
     * Example: "ACC_[65-8].DTA" yields points [(65,8)] and pattern "ACC_{0}.DTA". "[-48-4]" yields
     * (-48,4) because the dash search starts at index 1, past a leading minus. "[12]" yields
     * (12,0).
     */
    private void init(File outDir, String pattern)
    {		
    	this.outDir = outDir;
        
        if(pattern != null)
        {
	        points = new ArrayList<Point>();
	        StringBuffer msgPattern = new StringBuffer();
	        
	        int mainpos = 0;
	        int pos = pattern.indexOf('[');
	        int oldPos;
	        
	        while(pos >= 0)
	        {
	            //String zum Pattern vor dem Platzhalter anhaengen
	            msgPattern.append(pattern.substring(mainpos, pos));
	            
	            //Endposition des Platzhalter bestimmen
	            oldPos = pos;
	            pos = pattern.indexOf(']', pos+1);
	            
	            
	            String placeholder = pattern.substring(oldPos+1, pos);
	            int pos2 = placeholder.indexOf('-', 1);	///Start bei 1, fuer PACKED-Unterstuetzung (negative Startposition)
	            
	            if(pos2 < 0)
	            {
	                points.add(new Point(Integer.valueOf(placeholder).intValue(),0));
	            }else
	            {
	                points.add(new Point(Integer.valueOf(placeholder.substring(0,pos2)).intValue(),
	                    Integer.valueOf(placeholder.substring(pos2+1)).intValue()));
	            }
	            
	            // The slot index equals the list position, keeping `openOutputStream`'s value
	            // array aligned with the slots.
	            msgPattern.append("{"+(points.size()-1)+"}");
	                    
	            mainpos=pos+1;
	            pos = pattern.indexOf('[', pos);
	        }
	        
	        
	        //Muster wurde gefunden
	        if(mainpos!=0)
	        {
	            msgPattern.append(pattern.substring(mainpos));
	            this.pattern = msgPattern.toString();
	        }else
	        {
	            // With no placeholder `points` stays empty, so the text is used as a prefix
	            // followed by the counter.
	            this.pattern = pattern;
	        }
        }        
    }
    
    public static void main(String[] args) throws Exception
    {
    	// Chooses between dialogs and console usage text for errors, and between showing and
    	// rethrowing exceptions.
    	boolean hasDialog = false;
    	
		if (args==null || args.length < 1)
		{
			usage();
			JFileChooser fc = new JFileChooser();
			if(fc.showOpenDialog(null)==JFileChooser.APPROVE_OPTION)
			{
				File selectedFile=fc.getSelectedFile();
				args = new String[1];
				args[0] = selectedFile.getAbsolutePath();
				hasDialog = true;
			}else
			{
				return;
			}
		}	
    
    	
		int i = 0;
		File infile = new File(args[i]);
		if (!infile.exists())
		{
			String msg = "File " + args[i] + " does not exists.";
			System.err.println(msg);
			
			if(hasDialog)
				JOptionPane.showMessageDialog(null, msg);
			else
				usage();
				
			// Each argument check exits with status -2.
			System.exit(-2);
		}
		if (!infile.isFile())
		{
			String msg = args[i] + " is not a file.";
			System.err.println(msg);
			
			if(hasDialog)
				JOptionPane.showMessageDialog(null, msg);
			else
				usage();
				
			System.exit(-2);
		}

		File outDir = null;
		String pattern = null;
		i++;
		if (args.length > i)
		{
			outDir = new File(args[i]);
			// `mkdir` creates only the last path level; if it fails, the `isDirectory` check below
			// reports it.
			if (!outDir.exists())
			{
				outDir.mkdir();
			}
			if (!outDir.isDirectory())
			{
				String msg = args[i] + " is not a directory.";
				System.err.println(msg);
				
				if(hasDialog)
					JOptionPane.showMessageDialog(null, msg);
				else
					usage();
				
				System.exit(-2);
			}
			i++;
			if (args.length > i)
			{
				pattern = args[i];
			}
		}

		try
		{			
			DTASplitting splitting = null;
			if(outDir == null)
				outDir = infile.getAbsoluteFile().getParentFile();
			
			
			if(pattern == null)
				splitting = new DTASplitting(infile.getName(), outDir);
			else
				splitting = new DTASplitting(outDir, pattern);
	
			FileInputStream in = new FileInputStream(infile);
			splitting.split(in);
			in.close();
			
			if(hasDialog)
				JOptionPane.showMessageDialog(null, "Datei in "+splitting.counter+" einzelne Dateien aufgeteilt.");
		}catch(Exception e)
		{
			// Console runs pass the exception to the caller of `main`; dialog runs print it and
			// show its text.
			if(!hasDialog)
				throw e;
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Fehler: "+e.toString());
		}
	}
    
    public static void usage()
    {
    	System.err.println("Usage: ");
    	System.err.println("java de.garvovio.format.dta.DTASplitting <infile>");
    	System.err.println("     [out-directory [pattern]]");
    	System.err.println();
    	System.err.println("Where <infile> is the file to be split. And [out-directory]");
    	System.err.println("is the directory where to write the splitted files. If not");
    	System.err.println("defined, the files are written into the same directory as <infile>.");
    	System.err.println();
    	System.err.println("The [pattern] defines the name of the files that are created.");
    	System.err.println("If not given, each file will have the same name as <infile>");
    	System.err.println("followed by a number.");
    	System.err.println("[pattern] is defined by position of text inside the A-block");
    	System.err.println("of the DTA file. For example using [8-18] takes 18 bytes starting");
    	System.err.println("at position 8 as the filename.");
    	System.err.println();
    	System.err.println("Common patterns are:");
    	System.err.println("Split by account number: ACC_[65-8].DTA (8 bytes starting from position 65)");
    	System.err.println("Account from bank: ACC_[5-8].DTA        (8 bytes starting from position 5)");
    	System.err.println();
		System.err.println("NOTE: Use a negative number if you like to decode PACKED EBCDIC numbers.");
		System.err.println("For example use [-48-4] to exctract the packed file-number from BBK files.");    	
    }
    
    public void split(InputStream in) throws IOException
    {    	
    	// Seven bytes reach the type byte at index 4 or 6, so both widths can be probed.
    	byte[] header = new byte[7];
    	Streams.readFully(in, header);
    	
    	boolean ascii = false;
		// An ASCII digit means US-ASCII; a byte from 240 to 249, the EBCDIC digit range, means
		// IBM037; anything else means IBM037 with a binary length.
		int c_pos = header[0] & 0xff;
		
		if(c_pos >= '0' && c_pos <= '9')
		{
			encoding = "US-ASCII";
			ascii = true;
		}else if(c_pos >= 240 && c_pos <= 249)
		{
			encoding = "IBM037";
		}else
		{        		
			encoding = "IBM037";
			packed = true;
		}

        // Detected once per instance; a later `split` call keeps this width.
        if(recordLength == 0)
        {
			String d_value = 	new String(header, 4, 1, encoding);		
			String c_value = 	new String(header, 6, 1, encoding);
			
			
			if(d_value.equals("A"))
				recordLength = 4;
			else if(c_value.equals("A"))
			{
				recordLength = 6;
			}else
				throw new IOException("Invalid file format. RecordLenght unknown");
        }
    	
    	
    	// The first record is read whole by its own length, which must be at least 7 since the
    	// header is part of it.
    	int len = parseRecordLength(header);
    	
    	byte[] block = new byte[len];
    	
    	System.arraycopy(header, 0, block, 0, header.length);
    	
    	//Den Rest lesen
    	Streams.readFully(in, block, header.length, len-header.length);
    	
    	OutputStream out = null;
    	
    	try
    	{    	
	    	// The first record always opens a file, whatever its type.
	    	out = openOutputStream(block);
    	
	    	out.write(block);
	        //und nun den Rest lesen
	        
	        
	        while(true)
	        {
	        	header = new byte[recordLength+1];
	        	
	        	try
	        	{	
	        		// An `EOFException` while reading the next header counts as the end of input;
	        		// one from a record body propagates.
	        		Streams.readFully(in, header);
	        	}catch(EOFException e)
	        	{
	        		//Datei ist vorbei
	        		out.close();
	        		out = null;
	        		break;
	        	}
	        	
	        	len = parseRecordLength(header);
	        	// ASCII lengths are padded by `DTAUSExtractor.getCBlockLength`, e.g. 187 becomes
	        	// 256 and 128 stays 128.
	        	if(ascii)
	        		len = DTAUSExtractor.getCBlockLength(len);
	        	
	        	block = new byte[len];
	        	
	        	System.arraycopy(header, 0, block, 0, header.length);	        	
	        	
	        	//Den Rest lesen
	        	Streams.readFully(in, block, header.length, len-header.length);
	        	
	        	
	            String d_value = new String(header, recordLength, 1, encoding);
	            
	            // Each A record and the records after it go to the file named from that A record.
	            if(d_value.equals("A"))
	            {
	            	out.close();
	            	out = openOutputStream(block);
	            }
	            
	            out.write(block);	                    
	        }
    	}finally
    	{
    		try
    		{
    			// Close errors are ignored so an exception from the loop is not replaced.
    			if(out != null)
    				out.close();
    		}catch(Exception e)
    		{
    		}
    	}
    }
    
    private OutputStream openOutputStream(byte[] block) throws IOException
    {
    	OutputStream out = null;
    	String fname=null;
                
        if(points == null || points.size() == 0)
        {
            fname=pattern+counter++;
        }else
        {
            String[] patternData = new String[points.size()];
            int patternPos = 0;
            
            String value;
            
            for(Point p : points)
            {
                // Offsets start after the length digits: for [65-8] with width 4, bytes 69 to 76
                // become the value.
                if(p.y == 0)
                	value = new String(block, p.x + recordLength, 1, encoding);
                else
                	if(p.x < 0)	//PACKED EBCDIC
                	{
                		// The absolute start is passed without the `recordLength` shift.
                		value = String.valueOf(EBCDICConverter.getNumberFromPackedBytes(block, -p.x, p.y));
                	}else
                		value = new String(block, p.x + recordLength, p.y, encoding);
                                
                
                patternData[patternPos] = value;
                patternPos++;                        
            }
            
            fname = MessageFormat.format(pattern, (Object[])patternData);
            
        }
        
        File file = new File(outDir, fname);
        filenames.add(file.getAbsolutePath());
        // Append mode extends an existing file of the same name instead of replacing it.
        out = new FileOutputStream(file, true);
        
        return out;
    }
    
    private int parseRecordLength(byte[] block) throws UnsupportedEncodingException
    {
    	if(packed)
    	{
    		// A big-endian 16-bit length, e.g. 0x01 0x00 gives 256; otherwise the first
    		// `recordLength` characters are parsed as decimal, e.g. "0128" gives 128.
    		return (block[0] & 0xff) * (256) + (block[1] & 0xff);
    	}else    	
    		return Integer.parseInt(new String(block, 0, recordLength, encoding));
    }
}
