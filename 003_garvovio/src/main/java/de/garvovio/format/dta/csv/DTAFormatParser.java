/*
 * Routes work to one of two parsers built from the same Format2: String[] rows go to the CSV
 * parser and POI Row objects to the spreadsheet parser, both for row checks and for building
 * payments.
 */
package de.garvovio.format.dta.csv;

import de.garvovio.format.dta.DTAZVPayment;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Row;

public class DTAFormatParser {
	private DTAXlsFormatParser xls;
	private DTACsvFormatParser csv;
	
	public DTAFormatParser(Format2 format){
		super();
		xls = new DTAXlsFormatParser(format);
		csv = new DTACsvFormatParser(format);
	}
	protected String checkRow(String[] row){
		return csv.checkRow(row);
	}
	
	protected String checkRow(Row row){
		return xls.checkRow(row);
	}
	

	public DTAZVPayment getPaymentData(Format2 format, Row row) throws IOException {
		return xls.getPaymentData(format, row);
	}
	
	
	public DTAZVPayment getPaymentData(String[] row, int rowNum) throws IOException {
		return csv.getPaymentData(row, rowNum);
	}

}
