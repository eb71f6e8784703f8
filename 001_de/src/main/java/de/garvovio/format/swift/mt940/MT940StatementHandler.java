/*
 * Collects a file's statements as a list by acting as the parser's listener. A header starts a new
 * statement, each booking is appended to it, and the trailer completes it.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.ParseException;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MT940StatementHandler implements MT940Listener {
	private List<MT940Statement> statements;
	private MT940Statement statement;
	
	public MT940StatementHandler() {
	}
	
	
	public List<MT940Statement> getStatements(File file) throws IOException, ParseException {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			return getStatements(in);
		}
		finally {
			SystemUtils.close(in);
		}
	}
	
	
	private List<MT940Statement> getStatements(InputStream in) throws IOException, ParseException {
		// A fresh list on each call, so statements from an earlier file are not returned again.
		this.statements = new ArrayList<MT940Statement>();
		MT940Parser parser = new MT940Parser(this);
		parser.parse(in);
		return statements;
	}


	@Override
	public void handle(MT940Header header) {
		statement = new MT940Statement(header);
	}

	@Override
	public void handle(MT940Booking booking) {
		statement.getBookings().add(booking);
	}

	@Override
	public void handle(MT940Trailer trailer) {
		statement.setTrailer(trailer);
		// A statement enters the list only when its trailer arrives, and the parser sends a
		// trailer only when a closing balance was read.
		statements.add(statement);
	}
}
