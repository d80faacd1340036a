/*
 * Keeps game records in one static list that all code shares, next to an enum of game kinds and an
 * instance that only stores a Context. Each Spiel record holds a set counter, a game counter and a
 * team number, with points and factor left at zero unless the five-argument constructor sets them.
 */
package at.spiegel1.schreibblock_bauernschnapser;

import android.content.Context;

import java.util.ArrayList;

public class  Dat
{
    public static class Spiel
    {
        public int satzCnt=0, spielCnt=0;
        public int teamNr=0;
        public int faktor=0;
        public int punkte=0;

        public Spiel()
        {

        }
        public Spiel(int satzcnt, int spielcnt, int teamnr)
        {
            satzCnt = satzcnt;
            spielCnt = spielcnt;
            teamNr = teamnr;
        }
        public Spiel(int satzcnt, int spielcnt, int teamnr, int punkte, int faktor)
        {
            satzCnt = satzcnt;
            spielCnt = spielcnt;
            teamNr = teamnr;
            this.punkte = punkte;
            this.faktor = faktor;
        }
    }
    /**
     * Static, so every Dat instance and every caller sees the same list for as long as the process
     * lives.
     */
    public static ArrayList<Spiel> lstSpiel = new ArrayList<>();

    public enum SpielArt { Normal, Bettler, Schnapser, Gang, Bauern, Kontraschnapser, Kontrabauern }

    Context context;

    public Dat(Context context)
    {
        this.context = context;
    }

}
