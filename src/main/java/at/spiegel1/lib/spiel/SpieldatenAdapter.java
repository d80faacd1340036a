/*
 * Shows each Dat.Spiel entry as one row of the spiellist_item layout, with the set and game
 * counters, team, factor and points as short text labels. The adapter reads the list it was given
 * directly, so changes made to Dat.lstSpiel elsewhere show up the next time the list redraws.
 */
package at.spiegel1.lib.spiel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.spiegel1.schreibblock_bauernschnapser.Dat;
import at.spiegel1.schreibblock_bauernschnapser.R;

import java.util.ArrayList;

public class SpieldatenAdapter extends ArrayAdapter<Dat.Spiel> {

    private Context context;

    public SpieldatenAdapter(Context c, ArrayList<Dat.Spiel> spi) {
        super(c, R.layout.spiellist_item, spi);
        context = c;
        inflater = LayoutInflater.from(c);
    }

    LayoutInflater inflater;

    /**
     * Reuses convertView when the ListView recycles a row and otherwise inflates a new one, then
     * fills the four labels from the item at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Dat.Spiel spie = getItem(position);
            View v = convertView;
            // Check if an existing view is being reused, otherwise inflate the view
            if (v == null) {
                // With attachToRoot false the ListView attaches the row itself, while parent still
                // supplies the layout params for the row's root.
                v = LayoutInflater.from(getContext()).inflate(R.layout.spiellist_item, parent, false);
            }
            ViewHolder vh = new ViewHolder();
            vh.tvSpieleCnt = v.findViewById(R.id.tvSpielCnt);
            // For satzCnt 2 and spielCnt 3 this reads " S2.3"; the other labels follow the same
            // pattern, e.g. " T1", " x2", " P10".
            vh.tvSpieleCnt.setText(" S" + spie.satzCnt + "." + spie.spielCnt);
            vh.tvTeam = v.findViewById(R.id.tvTeamNr);
            vh.tvTeam.setText(" T" + spie.teamNr);
            vh.tvFaktor = v.findViewById(R.id.tvFaktor);
            vh.tvFaktor.setText(" x" + spie.faktor);
            vh.tvPunkte = v.findViewById(R.id.tvPunkte);
            vh.tvPunkte.setText(" P" + spie.punkte);

            return v;
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    private static class ViewHolder {
        TextView tvPunkte;
        TextView tvTeam;
        TextView tvFaktor;
        TextView tvSpieleCnt;
        ImageView imJassArtImage;
    }
}
