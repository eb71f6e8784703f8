package de.garvovio.account;

/**
 * 34 - Modulo 11 / Gewichtung: 2 4 8 5 10 9 7.
 * Verfahren 28 mit geänderter Gewichtung: die Stellen 1 bis 7 werden von rechts nach links
 * gewichtet, Stelle 8 ist die Prüfziffer, die Stellen 9 und 10 bleiben ungeprüft.
 */
public class Check_34 extends Check_28 {

    private static int[] WEIGHT = {2,4,8,5,10,9,7};

    @Override
    protected int[] getWeight() {
        return WEIGHT;
    }
}
