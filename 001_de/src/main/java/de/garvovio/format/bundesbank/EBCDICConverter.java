package de.garvovio.format.bundesbank;

import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;

/**
 * This class converts a character and a numerical EBCDIC field into ASCII.
 * Characters without a counterpart are replaced with 0.
 * 
 * This class used the fact that the EBCDIC range goes from 0x00 to 0xFF.
 * Therefore a table can be used to convert the characters.
 *
 */
public class EBCDICConverter {
	
	/**
	 * Indexed by the unsigned byte value, so it must keep exactly 256 entries. Unmapped codes
	 * yield 0.
	 */
	public static byte[] EBCDIC_TO_DTAUS = {
		0, 1, 2, 3, 0, 9, 0, 127, // 00-07
		0, 0, 0, 11, 12, 13, 14, 15, // 08-0F
		16, 17, 18, 19, 0, 10, 8, 0, // 10-17
		24, 25, 0, 0, 28, 29, 30, 31, // 18-1F
		0, 0, 0, 0, 0, 10, 23, 27, // 20-27
		0, 0, 0, 0, 0, 5, 6, 7, // 28-2F
		0, 0, 22, 0, 0, 0, 0, 4, // 30-37
		0, 0, 0, 0, 20, 21, 0, 26, // 38-3F
		32, 0, 0, 123, 0, 0, 0, 0, // 40-47
		0, 0, 0, 46, 60, 40, 43, 0, // 48-4F
		38, 0, 0, 0, 0, 0, 0, 0, // 50-57
		0, 126, 33, 36, 42, 41, 59, 0, // 58-5F
		45, 47, 0, 91, 0, 0, 0, 0, // 60-67
		0, 0, 0, 44, 37, 95, 62, 63, // 68-6F
		0, 0, 0, 0, 0, 0, 0, 0, // 70-77
		0, 96, 58, 35, 0, 39, 61, 34, // 78-7F
		0, 97, 98, 99, 100, 101, 102, 103, // 80-87
		104, 105, 0, 0, 0, 0, 0, 0, // 88-8F
		0, 106, 107, 108, 109, 110, 111, 112, // 90-97
		113, 114, 0, 0, 0, 0, 0, 0, // 98-9F
		0, 0, 115, 116, 117, 118, 119, 120, // A0-A7
		121, 122, 0, 0, 0, 0, 0, 0, // A8-AF
		94, 0, 0, 0, 0, 64, 0, 0, // B0-B7
		0, 0, 0, 0, 0, 0, 0, 0, // B8-BF
		0, 65, 66, 67, 68, 69, 70, 71, // C0-C7
		72, 73, 0, 0, 124, 0, 0, 0, // C8-CF
		0, 74, 75, 76, 77, 78, 79, 80, // D0-D7
		81, 82, 0, 0, 125, 0, 0, 0, // D8-DF
		0, 0, 83, 84, 85, 86, 87, 88, // E0-E7
		89, 90, 0, 0, 92, 0, 0, 0, // E8-EF
		48, 49, 50, 51, 52, 53, 54, 55, // F0-F7
		56, 57, 0, 0, 93, 0, 0, 0 // F8-FF
	};

	public static void main(String[] args) {
		if( args.length < 2 ){
			System.err.println("<input-file> <output-file>");
			return;
		}
		
		try{
			
			File f = new File( args[0] );
			// A missing file is only reported here; opening it then throws, and the stack trace is
			// printed.
			if( !f.exists() || !f.isFile() ){
				System.err.println("file not found: " + args[0]);
			}
			
			FileInputStream in = new FileInputStream( f );
			try {
				PrintWriter out = new PrintWriter( args[1] );
		        try {
			        int theByte;
			        while( (theByte = in.read( )) != -1 ){
			        	out.print( (char)EBCDIC_TO_DTAUS[ (byte)theByte & 0xFF ] );
			        }
			        
			        out.flush();
			        out.close();
			        // Setting the stream to null after the explicit close marks it as already
			        // closed for the finally block.
			        out = null;
			        
			        in.close();
			        in = null;
		        } finally {
					SystemUtils.close(out);
				}
			} finally {
				SystemUtils.close(in);
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Returns out_bytes so the call can be used inline. A range beyond either array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static byte[] convertCharacterField(byte[] in_bytes, byte[] out_bytes, int source, int destination, int length ){
		while( length > 0 ){
			out_bytes[ destination++ ] = EBCDICConverter.EBCDIC_TO_DTAUS[ in_bytes[source++] & 0xFF ];
			length = length-1;
		}
		return out_bytes;
	}
	
	/**
	 * Unsigned fields are plain characters. Signed fields are unpacked at two digits per byte,
	 * starting at the low nibble when the digit count is even. Example: bytes 0x12 0x34 with
	 * length 3 give "123", and bytes 0x01 0x23 0x40 with length 4 give "1234".
	 */
	public static byte[] convertNumericalField( byte[] in_bytes, byte[] out_bytes, boolean signed, int source, int destination, int length ){
		if( !signed ){
			return convertCharacterField(in_bytes, out_bytes, source, destination, length);
		}
		boolean lowNibble = ( length & 1 ) == 0;
		return convertNumericalField(in_bytes, out_bytes, source, destination, length, lowNibble);
	}
	
	public static byte[] convertUnsignedNumericalField( byte[] in_bytes, byte[] out_bytes, boolean signed, int source, int destination, int length ){
		boolean lowNibble;	
		if( !signed ){
			return convertCharacterField(in_bytes, out_bytes, source, destination, length);
		}
		// The parity is the opposite of convertNumericalField: an odd digit count starts at the
		// low nibble.
		lowNibble = ( length & 1 ) != 0;
		return convertNumericalField(in_bytes, out_bytes, source, destination, length, lowNibble);
	}
	
	// unpacks packed decimal digits; lowNibble tells whether the next digit is the low half of the current byte
	private static byte[] convertNumericalField( byte[] in_bytes, byte[] out_bytes, int source, int destination, int length, boolean lowNibble ){
		byte b;
		while( length > 0 ){
			if( lowNibble ){
				// There is no sign handling; nibbles above 9 give ':' through '?'.
				b = (byte)(  (in_bytes[source] & 0xF ) + 48 );
				lowNibble = false;
				source++;
			}
			else {
				b = (byte)( ( ((int)in_bytes[source] & 0xFF) >> 4 ) + 48 );
				lowNibble = true;
			}
			out_bytes[destination++] = b;
			length = length - 1;
		}
		return out_bytes;
	}
}
