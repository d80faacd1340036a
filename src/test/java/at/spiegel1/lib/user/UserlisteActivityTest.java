package at.spiegel1.lib.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import at.spiegel1.schreibblock_bauernschnapser.Const;
import at.spiegel1.schreibblock_bauernschnapser.MainActivity;
import at.spiegel1.schreibblock_bauernschnapser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserlisteActivityTest {

    MainActivity main;
    UserlisteActivity liste;
    Intent started;

    @Before
    public void setUp() {
        UserDat.lstUser.clear();
        UserDat.lstTeamSpieler.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menuMain_Userliste);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Const.GET_USERLIST_REQUEST, forResult.requestCode);
        started = forResult.intent;
        liste = Robolectric.buildActivity(UserlisteActivity.class, started).setup().get();
    }

    private AlertDialog openAdd() {
        shadowOf(liste).clickMenuItem(R.id.menuUserlist_Add);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog openRow(int position) {
        ((ListView) liste.findViewById(R.id.lv_userlist)).performItemClick(null, position, 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog dlg, String name, String speak) {
        ((EditText) dlg.findViewById(R.id.tvusred_Name)).setText(name);
        ((EditText) dlg.findViewById(R.id.tvusred_namespeak)).setText(speak);
        click(dlg, AlertDialog.BUTTON_POSITIVE);
    }

    private static void click(AlertDialog dlg, int button) {
        dlg.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap picture(AlertDialog dlg) {
        return ((BitmapDrawable) ((ImageView) dlg.findViewById(R.id.imgUsrEdPict)).getDrawable()).getBitmap();
    }

    @Test
    public void addEditDeleteAndSave() {
        assertEquals("bearbeiten", liste.getSupportActionBar().getSubtitle());
        ok(openAdd(), "Anna", "Anni");
        ok(openAdd(), "Bert", "");
        ok(openAdd(), "", "");
        assertEquals("Ungültiger Name", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ok(openAdd(), "anna", "");
        assertEquals("Ungültiger Name", ShadowToast.getTextOfLatestToast());
        assertEquals(2, UserDat.lstUser.size());
        assertEquals(2, UserDat.Usr.getUser(2).userID);
        assertEquals("Bert", UserDat.Usr.getName(2));
        UserDat.lstTeamSpieler.get(3).setUserId(1);
        UserDat.lstTeamSpieler.get(0).setUserId(2);

        AlertDialog dlg = openRow(0);
        assertEquals("Anna", ((EditText) dlg.findViewById(R.id.tvusred_Name)).getText().toString());
        dlg.findViewById(R.id.tvusBezName).performClick();
        Bitmap anita = picture(dlg);
        ok(dlg, "Anja", "Anja");
        assertEquals("Anja", UserDat.Usr.getName(1));
        assertSame(anita, UserDat.Usr.getUser(1).userBitmap);

        dlg = openRow(1);
        click(dlg, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(2, UserDat.lstUser.size());
        click(openRow(1), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, UserDat.lstUser.size());

        shadowOf(liste).clickMenuItem(R.id.menuUserlist_OK);
        assertTrue(liste.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(liste).getResultCode());
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("Anja", ((TextView) main.findViewById(R.id.tvSeat3)).getText().toString());
        assertSame(anita, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imSeat3)).getDrawable()).getBitmap());
        assertEquals("Name2", ((TextView) main.findViewById(R.id.tvSeat0)).getText().toString());

        UserDat.lstUser.clear();
        MainActivity.usermain.loadUserlistFromFile(main);
        assertEquals(1, UserDat.lstUser.size());
        assertEquals("Anja", UserDat.Usr.getName(1));
        assertNotNull(UserDat.Usr.getUser(1).userBitmap);
    }

    @Test
    public void selectModeHidesAddAndOk() {
        Intent select = new Intent(main, UserlisteActivity.class).putExtra("ModeSelect", true);
        UserlisteActivity sel = Robolectric.buildActivity(UserlisteActivity.class, select).setup().get();
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(sel);
        sel.onCreateOptionsMenu(menu);
        assertTrue(!menu.findItem(R.id.menuUserlist_Add).isVisible() && !menu.findItem(R.id.menuUserlist_OK).isVisible());
    }

    @Test
    public void dialogSpeaksTakesPhotoAndCyclesPictures() {
        AlertDialog dlg = openAdd();
        ((EditText) dlg.findViewById(R.id.tvusred_namespeak)).setText("Anni");
        dlg.findViewById(R.id.icvusred_namespeak).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Anni", shadowOf(tts).getLastSpokenText());

        // A camera app, as the device has one.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(liste.getPackageManager()).addResolveInfoForIntent(capture, camera);

        dlg.findViewById(R.id.imgUsrEdPict).performClick();
        ShadowActivity.IntentForResult photo = shadowOf(liste).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        assertEquals(Const.GET_USERFOTO_REQUEST, photo.requestCode);
        shadowOf(liste).receiveResult(photo.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(liste).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Const.GET_USERFOTO_CROPPED, crop.requestCode);
        Bitmap cropped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        shadowOf(liste).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertSame(cropped, picture(dlg));
        ok(dlg, "Anna", "Anni");
        assertSame(cropped, UserDat.Usr.getUser(1).userBitmap);

        // The name label cycles anita, herta, herbert, helmut and starts over.
        dlg = openAdd();
        int[] colours = new int[5];
        for (int i = 0; i < 5; i++) {
            dlg.findViewById(R.id.tvusBezName).performClick();
            colours[i] = picture(dlg).getPixel(0, 0);
        }
        assertEquals(4, java.util.Arrays.stream(colours).limit(4).distinct().count());
        assertEquals(colours[0], colours[4]);
        click(dlg, AlertDialog.BUTTON_NEUTRAL);

        // A new player without a picture gets none, not the one of the dialog before.
        ok(openAdd(), "Bert", "");
        assertNull(UserDat.Usr.getUser(2).userBitmap);
    }
}
