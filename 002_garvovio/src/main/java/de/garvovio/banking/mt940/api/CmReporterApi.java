/*
 * Runs the base reporter without a user interface. Every view refresh and completion hook does
 * nothing, report handler errors go to the logger, and automatic exports run through
 * AutomaticExporterApi using the supplied logger, encryption helper and user.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.util.BLLogger;

import java.util.Collection;
import java.util.List;

public class CmReporterApi extends CmReporter {

    private final BLLogger logger;
    private final EncryptData encrypt;
    private final User user;

    /**
     * Delegates with a null format.
     */
    public CmReporterApi(Mode mode, BLLogger logger, EncryptData encrypt, User user, List<StatementBookingReportHandler> reportHandlers) {
        this(mode, null, logger, encrypt, user, reportHandlers);
    }

    public CmReporterApi(Mode mode, String format, BLLogger logger, EncryptData encrypt, User user, List<StatementBookingReportHandler> reportHandlers) {
        this.mode = mode;
        this.format = format;
        this.logger = logger;
        this.encrypt = encrypt;
        this.user = user;
        this.reportHandlers = reportHandlers;
    }

    /**
     * Gives the same count as size(): new whole statements plus new pages.
     */
    public int getNewStatementsCount(){
        return newStatements.size() + newPages.size();
    }


    /**
     * Created lazily and then reused. FETCH_STATEMENT and IMPORT_STATEMENT get a separate reporter
     * in the matching advice mode, sharing the logger, encryption helper, user and handler list
     * but with no format. Any other mode returns this reporter itself, which finishProcessing
     * recognises and does not finish twice.
     */
    @Override
    public CmReporter getAdviceSubReporter() {
        if(adviceSubReporter == null){
            switch (mode) {
            case FETCH_STATEMENT:
                adviceSubReporter = new CmReporterApi(Mode.FETCH_ADVICE, logger, encrypt, user, reportHandlers);
                break;
            case IMPORT_STATEMENT:
                adviceSubReporter = new CmReporterApi(Mode.IMPORT_ADVICE, logger, encrypt, user, reportHandlers);
                break;
            default:
                adviceSubReporter = this;
                break;
            }
        }
        return adviceSubReporter;
    }

    /**
     * Builds a new exporter for each call, which means one per tenant that has active exports, and
     * runs it at once.
     */
    @Override
    protected void doExport(Collection<AutomaticExport> auto, List<CmStatement> statements, List<CmPage> pages) {
        AutomaticExporterApi exporter = new AutomaticExporterApi(auto, statements, pages, "", logger, encrypt, user);
        exporter.doExport(false);
    }

    /**
     * Logs the throwable's message together with the throwable itself.
     */
    @Override
    protected void handleStatus(Throwable e) {
        logger.logError(e.getMessage(), e);
    }

    @Override
    protected void refreshStatementView() {
    }

    @Override
    protected void refreshDTIView() {
    }

    @Override
    protected void refreshValueBalanceView() {
    }

    @Override
    protected void refreshValueBalancesView() {
    }

    @Override
    protected void newStatementsFetched() {
    }

    @Override
    protected void newStatementsImported() {
    }

    @Override
    protected void newAdvicesFetched() {
    }

    @Override
    protected void newAdvicesImported() {
    }

    @Override
    protected void newDtiFilesFetched() {
    }

    @Override
    protected void newDtiFilesImported() {
    }

}
