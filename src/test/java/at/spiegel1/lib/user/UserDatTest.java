package at.spiegel1.lib.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDatTest {

    UserDat.Usr anna, bert, cleo;

    @Before
    public void setUp() {
        UserDat.lstUser.clear();
        UserDat.lstTeamSpieler.clear();
        anna = new UserDat.Usr(1, "Anna", "Anni", null);
        cleo = new UserDat.Usr(4, "Al", "", null);
        bert = new UserDat.Usr(2, "Bert", new String(""), null);
        UserDat.lstUser.add(anna);
        UserDat.lstUser.add(cleo);
        UserDat.lstUser.add(bert);
    }

    @Test
    public void newUserTakesNextFreeId() {
        assertEquals(5, new UserDat.Usr(0, "Dora", "", null).userID);
        assertEquals(9, new UserDat.Usr(9, "Emil", "", null).userID);
        UserDat.lstUser.clear();
        assertEquals(1, new UserDat.Usr(0, "Dora", "", null).userID);
        assertEquals("imageUser7.jpg", UserDat.Usr.getBitmapFilename0(7));
    }

    @Test
    public void lookupsByIdAndName() {
        assertSame(cleo, UserDat.Usr.getUser(4));
        assertNull(UserDat.Usr.getUser(3));
        assertTrue(UserDat.Usr.chkdblName("ANNA"));
        assertFalse(UserDat.Usr.chkdblName("Dora"));
        assertFalse(UserDat.Usr.chkdblName("anna", anna));
        assertTrue(UserDat.Usr.chkdblName("anna", bert));

        assertEquals("Bert", UserDat.Usr.getName(2));
        assertEquals("Bert", UserDat.Usr.getName("2"));
        assertEquals("Name3", UserDat.Usr.getName(3));
        assertEquals("Nameabc", UserDat.Usr.getName("abc"));
        assertEquals("Anni", UserDat.Usr.getNameSpeak(1));
        assertEquals("Bert", UserDat.Usr.getNameSpeak(2));
        assertEquals("Name3", UserDat.Usr.getNameSpeak(3));

        UserDat.Usr.delName(3);
        assertEquals(3, UserDat.lstUser.size());
        UserDat.Usr.delName(4);
        assertEquals(2, UserDat.lstUser.size());
        assertNull(UserDat.Usr.getUser(4));
    }

    @Test
    public void seatRefreshesItsViews() {
        UserDat.UsrTeam seat = new UserDat.UsrTeam(2, 0);
        assertEquals("<0>", seat.getUserName());
        assertEquals("<Name0T0>", seat.getUserNameAndTeam());
        assertEquals("", seat.getUserNameSpeak());

        seat.tvGUImain = new TextView(RuntimeEnvironment.getApplication());
        seat.setUserID(1);
        assertEquals("Anna", seat.tvGUImain.getText().toString());
        assertEquals("Anna\nTeam 2", seat.getUserNameAndTeam());
        assertEquals("Anni", seat.getUserNameSpeak());

        seat.tvGUImain.setText("x");
        seat.setUserID(1);
        assertEquals("x", seat.tvGUImain.getText().toString());
        seat.setUserId(1);
        assertEquals("Anna", seat.tvGUImain.getText().toString());

        seat.IsFirstUser = true;
        seat.setUserId(0);
        assertFalse(seat.IsFirstUser);
        assertEquals("<0>", seat.tvGUImain.getText().toString());
    }

    @Test
    public void teamLookups() {
        int[] users = {4, 2, 1, 9};
        for (int i = 0; i < 4; i++) {
            UserDat.lstTeamSpieler.add(new UserDat.UsrTeam(i % 2 + 1, users[i]));
        }
        assertSame(UserDat.lstTeamSpieler.get(3), UserDat.UsrTeam.getUserTeamItem(1, 2));
        assertSame(UserDat.lstTeamSpieler.get(0), UserDat.UsrTeam.getUserTeamItem(-1, 1));
        assertNull(UserDat.UsrTeam.getUserTeamItem(2, 1));

        assertSame(anna, UserDat.UsrTeam.getUserItemTeam(1, 1));
        assertNull(UserDat.UsrTeam.getUserItemTeam(2, 1));
        assertNull(UserDat.UsrTeam.getUserItemTeam(2, 2));
        assertEquals("Bert", UserDat.UsrTeam.getTeamUsername(2, 0));
        assertEquals("", UserDat.UsrTeam.getTeamUsername(2, 1));

        assertEquals("AlAnna", UserDat.UsrTeam.getTeamUsernamen(1, "/"));
        assertEquals("Bert/Name9", UserDat.UsrTeam.getTeamUsernamen(2, "/"));
    }
}
