package de.garvovio.format.bundesbank;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * Writes one logical QMA file at a time to the wrapped stream. startFile writes the file's A
 * block, and each write adds an item's length-prefixed bytes. closeFile stores the item count as
 * the number of exchange parts and then writes the E block. Starting a second file while one is
 * open, or writing outside a file, throws IllegalStateException.
 */
public class QMAWriter extends FilterOutputStream {
	
	protected BundesbankLogicalFileQMA file = null;
	protected int numberOfItems;

	public QMAWriter(OutputStream out) {
		super(out);
	}
	
	public void startFile( BundesbankLogicalFileQMA lf ) throws IOException {
		if(file != null)
			throw new IllegalStateException("Logical file already open");
		this.file = lf;
		this.file.writeBlock(this.file.getABlock(), out);
		// The count restarts for each logical file.
		this.numberOfItems = 0;
	}
	
	public void write( QMAItem item ) throws IOException {
		if( file == null )
			throw new IllegalStateException("Not in a logical file");
		this.file.writeBlock( item.getItem(), out );
		this.numberOfItems += 1;
	}
	
	/**
	 * Write the closing block with the number of exchange parts and close the logical file
	 * 
	 * @return the closed logical file
	 * @throws IOException
	 */
	public BundesbankLogicalFileQMA closeFile() throws IOException {
		// Set before getEBlock is called, so the closing block carries the count.
		this.file.setNumberOfExchangeParts( this.numberOfItems );
		this.file.writeBlock( this.file.getEBlock(), super.out );

		BundesbankLogicalFileQMA lf = this.file;
		this.file = null;
		return lf;
	}
	
	@Override
	public void close() throws IOException {
		// Closing the stream first ends any open logical file, so its E block is still written.
		if( this.file != null )
			closeFile();
		super.close();
	}
	
	public int getNumberOfExchangeParts() {
		return this.numberOfItems;
	}
	
	
	public static void main(String[] args) throws IOException {
		BundesbankLogicalFileQMA lf = new BundesbankLogicalFileQMA(true,
				37000000, 37020500, "TestBank", new Date(), 1 );
		QMAWriter writer = new QMAWriter( new FileOutputStream(args[0]) );
		try {
			MT920Item qamt = new MT920Item( new Date(), "1", QMAItem.Type.MT942, 37020500L, 37000000 );
			writer.startFile(lf);
			writer.write( qamt );
		} finally {
			writer.close();
		}
	}
}
