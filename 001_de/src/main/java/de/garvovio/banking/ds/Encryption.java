/*
 * Gathers every regular file anywhere below the "ds" subdirectory of the given directory,
 * recursing into subdirectories, and returns them as an array.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.core.EncryptionHandler;

import java.io.File;
import java.util.ArrayList;

public class Encryption implements EncryptionHandler {

	@Override
	public File[] getItems(File toplevelDir) {

		ArrayList<File> list = new ArrayList<File>();
		File dsDir = new File( toplevelDir, "ds" ); //$NON-NLS-1$
		search( dsDir.listFiles(), list );

		return list.toArray( new File[ list.size() ] );
	}

	private void search(File[] files, ArrayList<File> list) {
		// listFiles yields null for a missing or non-directory path, so a missing "ds" folder
		// gives an empty result.
		if ( files == null )
			return;
		for ( int i = 0; i < files.length; i++ ) {
			if ( files[ i ].isDirectory() ) {
				search( files[ i ].listFiles(), list );
			} else {
				list.add( files[ i ] );
			}
		}
	}

}
