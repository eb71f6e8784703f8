package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.ParseException;
import de.garvovio.license.UnsignedJarLicense;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * This class sorts one ore more MT940 files into one new file.
 * Sorting is done based on account (field 25) and page-number (field 28).
 */
public class Sorting implements MT940Listener {
	
	static {
		// Loads the same license resource path as the other command line classes.
		InputStream is = Splitting.class.getResourceAsStream("/de/garvovio/format/swift/mt940/license");
		if( is != null ) {
			new UnsignedJarLicense( is);
		}
	}
	
	/**
	 * Everything starts here.<br/>
	 * 
	 * Usage as a command line:<br/>
	 * java -jar mt940.jar &lt;in-files-or-dir&gt; &lt;out-file&gt;<br/>
	 * <br/>
	 * The MT940 in-files are read and written sorted into the &lt;out-file&gt;.<br/>
	 * Sorting is done based on the account (field 25) and the page-number (field 28)
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main( String[] args) throws Exception {
		if( args.length < 2 ) {
			System.out.println("Usage as a command line:\njava -jar mt940.jar <in-files-or-dir> <out-file>");
			System.out.println();
			System.out.println("The MT940 in-files are read and written sorted into the <out-file>.");
			System.out.println("Sorting is done based on the account (field 25) and the page-number (field 28)");
			System.exit( -1);
		}
		// The last argument is the output file; every argument before it is an input file or
		// directory.
		File output = new File( args[ args.length - 1]);
		if( output.exists() ) {
			System.out.println( "out-file " + args[args.length -1] + " already exists.");
			System.exit( -2);
		}
		Sorting sorting = new Sorting();
		for( int i=0; i<args.length -1; i++ ) {
			File input = new File( args[i]);
			if( input.isDirectory() ) {
				// Only regular files directly inside the directory are read, not those in
				// subdirectories.
				File[] files = input.listFiles();
				for( int j=0; j<files.length; j++ ) {
					if( files[j].isFile() ) {
						sorting.addInputFile( files[j]);
					}
				}
			} else if( input.isFile() ) {
				sorting.addInputFile( input);
			} else {
				throw new IOException( "Error reading from " + input.getAbsolutePath());
			}
		}
		sorting.write( output);
	}
	
	/**
	 * Key is account plus "_28_" plus the statement number and sheet padded to five digits, e.g.
	 * "1234567890_28_00007/00001", so string order matches numeric order up to 99999. A statement
	 * key seen again maps to the file read last.
	 */
	private final TreeMap<String, File> sortedFiles = new TreeMap<>();
	
	private File currentlyParsedFile;
	
	/**
	 * Parsing collects keys; writing parses each file again and copies only the statement being
	 * written.
	 */
	private boolean parsing = true;
	private boolean writing = false;
	private String currentFileToWrite;
	
	private Writer writer;
	
	/**
	 * Read the MT940 data from the given input file
	 *
	 * @param file
	 * @throws IOException
	 * @throws ParseException
	 */
	public void addInputFile( File file) throws IOException, ParseException {
		currentlyParsedFile = file;
		parseFile( file);
	}
	
	private void parseFile( File file) throws IOException, ParseException {
		MT940Parser parser = new MT940Parser( this);
		FileInputStream in = new FileInputStream( file);
		try {
			parser.parse( in);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Writes the original content into the given file (overwrites existing file!).<br/>
	 * The booking entries are sorted by account (field25) and page-number (field28).
	 * 
	 * @param file Output file
	 * @throws IOException
	 * @throws ParseException
	 */
	public void write( File file) throws IOException, ParseException {
		// Each key re-parses its whole file, so a file holding three statements is read three
		// times.
		parsing = false;
		writer = new FileWriter( file, false);
		for( Iterator<String> names = sortedFiles.keySet().iterator(); names.hasNext(); ) {
			String currentName = names.next();
			currentFileToWrite = currentName;
			parseFile( sortedFiles.get( currentName));
		}
		writer.close();
	}
	
	@Override
	public void handle( MT940Booking booking) {
		if( writing ) {
			try {
				booking.writeTo( writer);
			} catch( IOException e) {
				throw new RuntimeException( e);
			}
		}
	}

	@Override
	public void handle( MT940Header header) {
		String seqNumberString = String.format("%05d", header.getField28C().getNumber() );
		String sheetString = String.format("%05d", header.getField28C().getSheet() );

		String suffix = "_28_" + seqNumberString + "/" + sheetString;
		String name = header.getField25().getPlainValue() + suffix;
		if( parsing ) {
			sortedFiles.put( name, currentlyParsedFile);
		} else {
			// Only the statement matching the current key is copied. Its bookings and trailer
			// follow while this flag is set.
			writing = currentFileToWrite.equals( name);
			if( writing ) {
				try {
					header.writeTo( writer);
				} catch( IOException e) {
					throw new RuntimeException( e);
				}
			}
		}
	}

	@Override
	public void handle( MT940Trailer trailer) {
		if( writing ) {
			try {
				trailer.writeTo( writer);
			} catch( IOException e) {
				throw new RuntimeException( e);
			}
			// Cleared so the bookings of other statements in the same file are not copied.
			writing = false;
		}
	}

}
