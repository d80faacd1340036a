/*
 * Wraps the shared Dat.lstSpiel list in a SpieldatenAdapter; addOneSpielPunkte appends a game
 * entry through that adapter, so the entry lands in Dat.lstSpiel and bound lists are notified.
 */
package at.spiegel1.lib.spiel;

import android.content.Context;

import at.spiegel1.schreibblock_bauernschnapser.Dat;

public class SpielMain {

    public SpieldatenAdapter adSpieldaten = null;
    Context context;

    public SpielMain(Context context) {
        this.context = context;
        adSpieldaten = new SpieldatenAdapter(this.context, Dat.lstSpiel);
    }

    public void addOneSpielPunkte(Dat.Spiel spi) {
        adSpieldaten.add(spi);
    }

}
