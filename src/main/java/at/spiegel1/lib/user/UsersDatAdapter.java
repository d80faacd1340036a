/*
 * Adapts a list of UserDat.Usr to userlist_item rows showing each user's name, numeric id and
 * picture. ArrayAdapter works on the passed list itself, so add and remove calls from the
 * activities change that same list.
 */
package at.spiegel1.lib.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.spiegel1.schreibblock_bauernschnapser.R;

import java.util.ArrayList;

    public class UsersDatAdapter extends ArrayAdapter<UserDat.Usr> {

        private Context context;
        LayoutInflater inflater;

        public UsersDatAdapter(Context c, ArrayList<UserDat.Usr> users)
        {
            super(c, R.layout.userlist_item, users);
            context = c;
            inflater = LayoutInflater.from(c);
        }

        /**
         * Reuses convertView when given and otherwise inflates a new row. The holder is rebuilt on
         * each call and not kept on the row, so every bind looks the three views up again; the
         * name view is tagged with the row position.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            UserDat.Usr user = getItem(position);
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.userlist_item, parent, false);
            }

            ViewHolder vh = new ViewHolder();
            vh.tvUsrname = v.findViewById(R.id.tvUsr_name);
            vh.tvUsrname.setText(user.userName);
            vh.tvUsrname.setTag(position);

            vh.tvUsrid = v.findViewById(R.id.tvUsr_id);
            vh.tvUsrid.setText("" + user.userID);

            vh.imUsrImage = v.findViewById(R.id.imUsr_pict);
            vh.imUsrImage.setImageBitmap(user.userBitmap);

            // Return the completed view to render on screen
            return v;
        }

        private static class ViewHolder
        {
            TextView tvUsrname;
            TextView tvUsrid;
            ImageView imUsrImage;
        }
    }
