/*
 * Screen that lists all recorded games. It sets the action bar title and subtitle, then binds a
 * SpieldatenAdapter over the shared Dat.lstSpiel list to the ListView.
 */
package at.spiegel1.lib.spiel;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import at.spiegel1.schreibblock_bauernschnapser.Dat;
import at.spiegel1.schreibblock_bauernschnapser.R;

public class SpielelisteActivity extends AppCompatActivity {

    SpieldatenAdapter adSpieldaten = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spielliste);

        setTitle("Spieleliste");
        // The subtitle set below shows under the title "Spieleliste" in the action bar.
        ActionBar a = getSupportActionBar();
        a.setDisplayShowHomeEnabled(true);
        a.setDisplayShowCustomEnabled(true);
        a.setSubtitle("anzeigen");

        //bind listeview
        ListView lv = findViewById(R.id.lv_spielelist);

        if (adSpieldaten == null) {
            //zunerst Listitems dem Adapter bekanntgeben
            adSpieldaten = new SpieldatenAdapter(this, Dat.lstSpiel);
        }
        // The adapter wraps Dat.lstSpiel itself and not a copy, so this screen shows exactly the
        // games stored in that list.
        lv.setAdapter(adSpieldaten);
    }
}
