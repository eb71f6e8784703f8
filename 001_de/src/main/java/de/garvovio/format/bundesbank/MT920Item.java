package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class MT920Item extends QMAItem {
	protected static final String CRLF = "\r\n";
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Copies the first toRead bytes of the buffer, which must hold at least that many.
	 */
	MT920Item( byte[] in_bytes, int toRead ){
		item = new byte[toRead];
		System.arraycopy(in_bytes, 0, item, 0, toRead);
	}
	
	/**
	 * Builds a SWIFT text block behind an 81-byte fixed prefix. A null account or bank code is
	 * written as 0 in both parts.
	 */
	public MT920Item( Date executionDate, String transactionNr, QMAItem.Type mtype, Long account, Integer bankcode ){
		StringBuffer sb = new StringBuffer();
		// create the MT-Message
		sb.append("{4:")
			.append(CRLF);
		sb.append(":20:").append( transactionNr ).append( CRLF );
		
		sb.append(":12:").append( mtype.getName() ).append( CRLF );
		sb.append(":25:");
		bankcode = bankcode==null?0:bankcode;
		account = account==null?0:account;
		String accNr = String.valueOf( account );
		String bc = String.valueOf(bankcode);
		while( accNr.length() < 10 ) accNr = "0" + accNr;
		while( bc.length() < 8 ) bc = "0" + bc;
		sb.append( bc ).append("/").append( accNr );
		// MT942 adds two zero :34F: fields, debit first and then credit.
		if( QMAItem.Type.MT942.equals( mtype ) ){
			// s. MT942 Nachrichtenbeschreibung normale Ausbuchung
			// Das Saldofeld soll nicht gefuellt werde, weil diese Nachricht hier nur identifiziert wird
			sb.append( CRLF );
			sb.append(":34F:");	// vorgemerkter Saldo
			sb.append("EUR");
			sb.append("D");
			sb.append("0,").append(CRLF);
			sb.append(":34F:");	// vorgemerkter Saldo
			sb.append("EUR");
			sb.append("C");
			sb.append("0,");
		}
		sb.append( CRLF ).append("-}");

		// The block size counts the encoded bytes of this text, but the final copy counts chars;
		// the two agree only for single-byte text.
		String swiftMessage = sb.toString();
		
		
		
		// initialize the data structure
		item = new byte[ computeBlockSize(swiftMessage) ];
		// now the item is initialized with zeros 
		item[0] = 'I';
		// Prefix layout: 0 'I', 1-3 message type, 6-13 bank code, 14-23 account, 36-48 timestamp,
		// and spaces everywhere else.
		DTAUtil.setString( item, 1, 3, QMAItem.Type.MT920.getName() ); // Identifier der SWIFT-Nachricht
		Arrays.fill(item, 4, 6, (byte)' ');
		DTAUtil.setNumericalField( item, 6, 8, bankcode ); // Bankleitzahl
		DTAUtil.setNumericalField( item, 14, 10, account ); // Kontonummer
		Arrays.fill( item, 24, 36, (byte)' ');
		SimpleDateFormat formatter = new SimpleDateFormat( "yyyyMMdd/HHmm" ); // Format laut Des-Datei
		DTAUtil.setString( item, 36, 13, formatter.format( executionDate == null ? new Date() : executionDate ) ); // Zeitpunkt der Aufbereitung
		Arrays.fill( item, 49, 81, (byte)' ');
		// now the SWIFT-Message
		System.arraycopy( swiftMessage.getBytes(), 0, item, 81, swiftMessage.length() );
	}
	
	public static void main( String[] args ){
		MT920Item item = new MT920Item( new Date(), "1", QMAItem.Type.MT942, 22222222L, 44444444 );
		System.out.println( new String(item.getItem()) );
	}
}
