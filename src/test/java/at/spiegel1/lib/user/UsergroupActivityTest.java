package at.spiegel1.lib.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import at.spiegel1.schreibblock_bauernschnapser.Const;
import at.spiegel1.schreibblock_bauernschnapser.MainActivity;
import at.spiegel1.schreibblock_bauernschnapser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UsergroupActivityTest {

    UsergroupActivity group;

    private UsergroupActivity open(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menuMain_Usergroup);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Const.GET_USERTEAM_REQUEST, started.requestCode);
        return Robolectric.buildActivity(UsergroupActivity.class, started.intent).setup().get();
    }

    private void dropOn(int targetId) {
        group.findViewById(targetId).dispatchDragEvent(
                DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build());
    }

    private void dragListRow(int position) {
        ListView lv = group.findViewById(R.id.listViewUserGroup);
        View row = lv.getAdapter().getView(position, null, lv);
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, position, position);
    }

    private String slot(int id) {
        return ((TextView) group.findViewById(id)).getText().toString();
    }

    private int colour(int id) {
        return ((ColorDrawable) group.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void dragAndDropSeatsPlayersAndStarter() {
        UserDat.lstTeamSpieler.clear();
        UserDat.lstUser.clear();
        UserDat.lstUser.add(new UserDat.Usr(1, "Anna", "", null));
        UserDat.lstUser.add(new UserDat.Usr(2, "Bert", "", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        group = open(main);
        int team1 = group.getResources().getColor(R.color.team1);
        int team2 = group.getResources().getColor(R.color.team2);
        assertEquals("<0>", slot(R.id.tvUsrGrp_User0));
        assertEquals(team1, colour(R.id.tvUsrGrp_User0));
        assertEquals(team2, colour(R.id.tvUsrGrp_User1));

        // list to slot
        dragListRow(1);
        dropOn(R.id.tvUsrGrp_User0);
        assertEquals("Bert", slot(R.id.tvUsrGrp_User0));
        assertEquals("Bert", ((TextView) main.findViewById(R.id.tvSeat0)).getText().toString());

        // slot to slot swaps
        group.findViewById(R.id.tvUsrGrp_User0).performLongClick();
        dropOn(R.id.tvUsrGrp_User3);
        assertEquals(0, UserDat.lstTeamSpieler.get(0).getUserID());
        assertEquals(2, UserDat.lstTeamSpieler.get(3).getUserID());
        dragListRow(0);
        dropOn(R.id.tvUsrGrp_User1);
        group.findViewById(R.id.tvUsrGrp_User1).performLongClick();
        dropOn(R.id.tvUsrGrp_User3);
        assertEquals("Bert", slot(R.id.tvUsrGrp_User1));
        assertEquals("Anna", slot(R.id.tvUsrGrp_User3));

        // slot onto the delete picture clears it; a list row there does nothing
        group.findViewById(R.id.tvUsrGrp_User1).performLongClick();
        dropOn(R.id.imgDelete);
        assertEquals("<0>", slot(R.id.tvUsrGrp_User1));
        dragListRow(0);
        dropOn(R.id.imgDelete);
        assertEquals("Anna", slot(R.id.tvUsrGrp_User3));

        // the starter makes a seat the first dealer
        group.findViewById(R.id.tvUserStart).performLongClick();
        dropOn(R.id.tvUsrGrp_User3);
        assertTrue(UserDat.lstTeamSpieler.get(3).IsFirstUser);
        assertFalse(UserDat.lstTeamSpieler.get(0).IsFirstUser);
        assertEquals(group.getResources().getColor(R.color.userStart), colour(R.id.tvUsrGrp_User3));

        shadowOf(group).clickMenuItem(R.id.menuUserGrp_OK);
        assertTrue(group.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(group).getResultCode());

        group = open(main);
        group.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(group).getResultCode());
    }
}
