/*
 * Adapts the generic payment conversion handler to DTAZV CSV and XLS files. It builds Format
 * objects from stored converter formats and passes the file checks to the DTAZV Converter.
 * getFormats returns the user's DTAZV converter formats and stores a default one first if none
 * exists.
 */
package de.garvovio.banking.dta.api;

import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentConversionHandler;
import de.garvovio.format.dta.csv.Converter;
import de.garvovio.format.dta.csv.Format;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Payment Conversion Handler for the DTAZV payment
 */
public final class DtazvPaymentConversionHandler extends
        PaymentConversionHandler<Format> {

    /**
     * Create a new converter handler using the specified logger and for the
     * specified file
     * 
     * @param logger the logger
     * @param file the file to convert
     */
    public DtazvPaymentConversionHandler(BLLogger logger, File file) {
        super(logger, file);
    }

    @Override
    public Format getDefaultFormat() {
        return Format.DEFAULT_FORMAT;
    }

    @Override
    protected Format getFormat(ConverterFormat format) {
        // Only the stored format string and country code go into the Format. Encoding, separator
        // and header settings are not used here.
        return new Format(format.getFormat(), format.getCountryCode());
    }

    @Override
    protected int checkXls(Format format, boolean destFile) {
        // Both checks work on the file given to the constructor and held in the inherited file
        // field.
        return Converter.checkXLS(this.file,
                format, destFile);
    }

    @Override
    protected boolean checkCSVFile(Format format, boolean destFile) {
        return Converter.checkCSVFile(this.file,
                format, destFile);
    }

    @Override
    protected List<ConverterFormat> getFormats(User user) {
        // If no DTAZV format is found for the user, a default one is saved and added. It uses the
        // default format, the platform charset, ";" as field separator and a header row, and it is
        // stored for the first tenant in the user's tenant list.
        List<ConverterFormat> formats = ConverterFormat.findAllByType(
                ConverterFormat.Type.DTAZV, user);
        if (formats.isEmpty()) {
            // Create the default format entry
            ConverterFormat newFormat = new ConverterFormat();
            newFormat.setType(ConverterFormat.Type.DTAZV);
            newFormat.setFormat(Format.DEFAULT_FORMAT.toString());
            newFormat.setEncoding(Charset.defaultCharset().name());
            newFormat.setFieldSeparator(";");
            newFormat.setHasHeader(true);
            newFormat.setTenant((Tenant) user.getTenants().get(0));
            newFormat.save();
            formats.add(newFormat);
        }
        return formats;
    }
}
