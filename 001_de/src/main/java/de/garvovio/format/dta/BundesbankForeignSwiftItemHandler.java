/*
 * Collects every foreign SWIFT item from a DTA stream by feeding the stream through a
 * BundesbankSwiftExtractor and gathering each item passed to handleSwiftItem. Logical-file
 * boundaries, plain DTAUS items, errors and warnings are ignored, so invalid content does not stop
 * the collection from here.
 */
package de.garvovio.format.dta;

import de.garvovio.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BundesbankForeignSwiftItemHandler implements BundesbankSwiftListener{
	
	private static final int BLOCK_SIZE = 8192;
	
	private List<BundesbankForeignSwiftItem> items;

	public List<BundesbankForeignSwiftItem> getForeignSwiftItems(InputStream in) throws IOException {
		items = new ArrayList<BundesbankForeignSwiftItem>();
		OutputStream swiftExtractor = new BundesbankSwiftExtractor(this, SLF.SLF_6_UNCOMPRESSED);
		byte[] buffer = new byte[BLOCK_SIZE];
		try {
			int read;
			// The whole buffer is converted, but only the first read bytes are written. The loop
			// ends when read returns -1 at end of stream.
			while(( read = in.read(buffer)) > 0){
				swiftExtractor.write(EBCDICConverter.convertToEbcdic(buffer), 0, read);
			}
		}finally{
			// The extractor is closed even when reading fails; the input stream itself is left
			// open.
			SystemUtils.close(swiftExtractor);	
		}
		return this.items;
	}


	public void endLogicalFile(DTAUSLogicalFile logicalFile) {
	}

	public void startLogicalFile(DTAUSLogicalFile logicalFile) {
	}


	public void handleSwiftItem(BundesbankSwiftItem swiftItem) {
		// The cast throws ClassCastException if the extractor delivers any other SwiftItem
		// subtype.
		items.add((BundesbankForeignSwiftItem) swiftItem);		
	}


	public void consumeError(InvalidFileException invalidFileException) throws InvalidFileException {	
	}


	public void handleItem(DTAUSItem item) {
	}


	public void handleWarning(InvalidFileException invalidFileException) throws InvalidFileException {
	}

}
