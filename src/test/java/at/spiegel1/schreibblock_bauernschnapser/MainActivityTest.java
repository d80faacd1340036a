package at.spiegel1.schreibblock_bauernschnapser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import at.spiegel1.lib.spiel.SpielelisteActivity;
import at.spiegel1.lib.user.UserDat;
import at.spiegel1.lib.user.UserlisteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        UserDat.lstUser.clear();
        UserDat.lstTeamSpieler.clear();
        Dat.lstSpiel.clear();
    }

    @Test
    public void startLoadsSavedPlayersAndShowsSeats() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        try (OutputStream out = app.openFileOutput("userlist.dat", 0)) {
            out.write("3\tAnna\tAN\timageUser3.jpg\n".getBytes());
        }
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(app.getFilesDir() + "/imageUser3.jpg")) {
            photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(1, UserDat.lstUser.size());
        assertEquals("Anna", UserDat.Usr.getName(3));
        assertEquals("AN", UserDat.lstUser.get(0).userKuerzel);
        assertNotNull(UserDat.lstUser.get(0).userBitmap);
        assertEquals(4, UserDat.lstTeamSpieler.size());
        int[] seatIds = {R.id.tvSeat0, R.id.tvSeat1, R.id.tvSeat2, R.id.tvSeat3};
        for (int i = 0; i < 4; i++) {
            UserDat.UsrTeam seat = UserDat.lstTeamSpieler.get(i);
            assertEquals(i % 2 + 1, seat.TeamNr);
            assertSame(main.findViewById(seatIds[i]), seat.tvGUImain);
            assertEquals("<0>", seat.tvGUImain.getText().toString());
            assertEquals(main.getResources().getColor(seat.BackColor),
                    ((ColorDrawable) seat.tvGUImain.getBackground()).getColor());
        }
        assertTrue(UserDat.lstTeamSpieler.get(0).BackColor != UserDat.lstTeamSpieler.get(1).BackColor);
    }

    @Test
    public void selectedPlayerGoesIntoTappedSeat() {
        Bitmap bild = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        UserDat.lstUser.add(new UserDat.Usr(1, "Anna", "", null));
        UserDat.lstUser.add(new UserDat.Usr(2, "Bert", "", bild));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tvSeat2).performClick();
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(UserlisteActivity.class.getName(), select.getComponent().getClassName());
        assertTrue(select.getBooleanExtra("ModeSelect", false));

        UserlisteActivity liste = Robolectric.buildActivity(UserlisteActivity.class, select).setup().get();
        assertEquals("auswählen", liste.getSupportActionBar().getSubtitle());
        ListView lv = liste.findViewById(R.id.lv_userlist);
        lv.performItemClick(null, 1, 0);
        assertTrue(liste.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(liste).getResultCode());

        shadowOf(main).receiveResult(select, Activity.RESULT_OK, null);
        assertEquals("Bert", ((TextView) main.findViewById(R.id.tvSeat2)).getText().toString());
        assertSame(bild, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imSeat2)).getDrawable()).getBitmap());
        assertEquals(2, UserDat.lstTeamSpieler.get(2).getUserID());
        assertEquals(0, UserDat.lstTeamSpieler.get(0).getUserID());
    }

    @Test
    public void recordedGamesShowInGameList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText punkte = main.findViewById(R.id.etPunkte);
        punkte.setText("viel");
        main.findViewById(R.id.btnTeam1).performClick();
        assertEquals(0, Dat.lstSpiel.size());
        punkte.setText("40");
        main.findViewById(R.id.btnTeam1).performClick();
        punkte.setText("157");
        main.findViewById(R.id.btnTeam2).performClick();
        assertEquals(2, Dat.lstSpiel.size());

        shadowOf(main).clickMenuItem(R.id.menuMain_Spieleliste);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SpielelisteActivity liste = Robolectric.buildActivity(SpielelisteActivity.class, intent).setup().get();
        ListView lv = liste.findViewById(R.id.lv_spielelist);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(" S1.1 T1 x1 P40", row(lv, 0));
        assertEquals(" S1.2 T2 x1 P157", row(lv, 1));
    }

    private static String row(ListView lv, int position) {
        View v = lv.getAdapter().getView(position, null, lv);
        int[] ids = {R.id.tvSpielCnt, R.id.tvTeamNr, R.id.tvFaktor, R.id.tvPunkte};
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }
}
