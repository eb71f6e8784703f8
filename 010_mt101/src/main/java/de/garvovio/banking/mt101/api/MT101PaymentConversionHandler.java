/*
 * Adapts the generic conversion handler to MT101 CSV and XLS files. Stored converter formats
 * become Format objects, and both file checks go to the MT101 Converter, reading the file given to
 * the constructor. When the user has no MT101 format yet, a default format is created, saved and
 * returned.
 */
package de.garvovio.banking.mt101.api;

import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentConversionHandler2;
import de.garvovio.format.swift.mt101.csv.Converter;
import de.garvovio.format.swift.mt101.csv.Format;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

/**
 *
 * Handles the csv and xls file conversion
 *
 */
public class MT101PaymentConversionHandler extends PaymentConversionHandler2<Format> {

	public MT101PaymentConversionHandler(BLLogger logger, File file) {
		super(logger, file);
	}

	@Override
	public Format getDefaultFormat() {
		return Format.DEFAULT_FORMAT;
	}
	@Override
	protected Format getFormat(ConverterFormat format) {
		return new Format(format.getFormat(), format.getCountryCode());
	}
	@Override
	protected int checkXls(Format format, ConverterFormat iFormat) {
		return Converter.checkXLS(file, format, iFormat.hasHeader());
	}
	@Override
	protected boolean checkCSVFile(Format format, ConverterFormat iFormat) {
		return Converter.checkCSVFile(file, format, iFormat.hasHeader());
	}
	@Override
	protected List<ConverterFormat> getFormats(User user) {
		List<ConverterFormat> formats = ConverterFormat.findAllByType(ConverterFormat.Type.MT101, user);
		if (formats.isEmpty()) {
			ConverterFormat format = new ConverterFormat();
			format.setType(ConverterFormat.Type.MT101);
			format.setFormat(Format.DEFAULT_FORMAT.toString());
			// The stored encoding is the JVM default charset of the machine that first creates
			// this default.
			format.setEncoding(Charset.defaultCharset().name());
			format.setFieldSeparator(";");
			format.setHasHeader(true);
			// get(0) assumes the user belongs to at least one tenant; the new format is saved
			// under that first tenant.
			format.setTenant((Tenant) user.getTenants().get(0));
			format.save();
			formats.add(format);
		}
		return formats;
	}
}
