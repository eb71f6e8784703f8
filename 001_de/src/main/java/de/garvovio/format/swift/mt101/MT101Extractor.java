/*
 * Gathers parsed MT101 content into a list of MT101LogicalFile objects instead of writing it out.
 * Each header callback starts a new logical file, and each later payment is added to the most
 * recent one.
 */
package de.garvovio.format.swift.mt101;

import de.garvovio.format.swift.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MT101Extractor  implements MT101Listener{

	private List<MT101LogicalFile> logicalFiles;
	private MT101LogicalFile currentLogicalFile;
	
	public List<MT101LogicalFile> getLogicalFiles(InputStream stream) throws ParseException, IOException{
		// A fresh list on every call, so results from an earlier stream are not carried over.
		this.logicalFiles = new ArrayList<MT101LogicalFile>();
		MT101Parser parser = new MT101Parser(this);
		parser.parse(stream);
		parser.close();
		return logicalFiles;
	}

	@Override
	public void handle(String senderBIC, String receiverBIC,
			MT101SequenceA sequenceA) {
		currentLogicalFile = new MT101LogicalFile(senderBIC, receiverBIC, sequenceA);
		logicalFiles.add(currentLogicalFile);
	}

	@Override
	public void handle(MT101SequenceB payment) {
		// Assumes a header callback came first, because currentLogicalFile is only set there.
		currentLogicalFile.addPayment(payment);
	}

	@Override
	public void handleEOF() {
	}

}
