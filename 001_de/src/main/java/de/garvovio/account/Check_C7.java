package de.garvovio.account;

public class Check_C7 extends Check_06 {

    @Override
    protected Result check(String accountNumber) {
        // zuerst nach Verfahren 63 prüfen
        Check_63 check63 = new Check_63();
        Result result = check63.check(accountNumber);
        // Any result other than VALID, not only INVALID, triggers the fallback.
        if (!result.equals(Result.VALID)) {
            // Super prüft die Kontonummer nach dem 06 Algorithmus
            result = super.check(accountNumber);
        }
        return result;
    }

}
