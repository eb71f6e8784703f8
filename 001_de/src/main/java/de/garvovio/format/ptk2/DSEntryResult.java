/*
 * Wraps the result of a DS entry step. A DS_ENTRY_OK result is reported as two results,
 * DS_ENTRY_HANDOVER followed by DS_ENTRY_OK, both in getResults and in the text. isSuccess accepts
 * either DS_ENTRY_OK or DS_ENTRY_HANDOVER_OK.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

public class DSEntryResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    private final Result result;

    public DSEntryResult(Result result) {
        super();
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
    
    public Result[] getResults() {
        // result must not be null, because equals is called on it.
        if(result.equals(Result.DS_ENTRY_OK)){
            return new Result[]{Result.DS_ENTRY_HANDOVER,Result.DS_ENTRY_OK};
        }else{
            return new Result[]{result};
        }
    }
    

    public boolean isSuccess() {
        return Result.DS_ENTRY_OK.equals(result)
                || Result.DS_ENTRY_HANDOVER_OK.equals(result);
    }

    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        sb.append(bundle.getString("RESULT"));
        if(result.equals(Result.DS_ENTRY_OK)){
            // Anzeige sowohl fuer HandOver wie Ok
            sb.append(Result.DS_ENTRY_HANDOVER.toString(bundle.getLocale()));
            // Uses the same line break and indent string as DisplayResult.appendFilename, so the
            // second label lines up under the first.
            sb.append("\r\n                      ");
        }
        sb.append(result.toString(bundle.getLocale()));
    }
}
