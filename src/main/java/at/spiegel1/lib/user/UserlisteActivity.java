/*
 * Shows the shared UserDat.lstUser in a list and works in one of two modes set by the ModeSelect
 * extra. In select mode a tap stores the user in UserDat.SelectedUser and returns OK; in edit mode
 * it opens a dialog to rename, re-photograph or delete that user. The dialog is built on one
 * reused AlertDialog.Builder, and the picture it will store is kept in mBitmap, filled from the
 * user, from the camera-and-crop flow in onActivityResult, or from speziell. Edits change the list
 * in memory at once, but only the OK menu item writes it to file and returns RESULT_OK.
 */
package at.spiegel1.lib.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import at.spiegel1.schreibblock_bauernschnapser.Const;
import at.spiegel1.schreibblock_bauernschnapser.MainActivity;
import at.spiegel1.schreibblock_bauernschnapser.R;
import at.spiegel1.schreibblock_bauernschnapser.gen;

import java.io.File;
import java.io.IOException;

public class UserlisteActivity extends AppCompatActivity {

    boolean modusIsSelectUser;
    private UsersDatAdapter useradapter=null;
    ImageView img;
    /**
     * Picture that the dialog's OK button stores on the user; ShowEditOneUser resets it, and the
     * crop result or speziell replaces it.
     */
    Bitmap mBitmap;
    /**
     * Kept across calls so every edit reuses one builder; each call sets the view, title, buttons
     * and dismiss listener again, so none from an earlier user stays.
     */
    AlertDialog.Builder aldlg;
    int mSelectedUserIdx;
    EditText text2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userliste);
        Bundle bundle = getIntent().getExtras();
        modusIsSelectUser = false;
        if (bundle != null) {
            // Select mode is on only when extras were passed; then ModeSelect decides, and it
            // defaults to true if that key is missing.
            modusIsSelectUser = bundle.getBoolean("ModeSelect",true);
        }
        setResult(RESULT_CANCELED);
        setTitle("Spielerliste");

        android.support.v7.app.ActionBar a = getSupportActionBar();
        a.setDisplayShowHomeEnabled(true);
        a.setDisplayShowCustomEnabled(true);
        a.setSubtitle((modusIsSelectUser)?"auswählen":"bearbeiten");

        ListView lv = findViewById(R.id.lv_userlist);

        if (useradapter==null) {
            useradapter = new UsersDatAdapter(this, UserDat.lstUser);
        }
        lv.setAdapter(useradapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                mSelectedUserIdx = position;
                // The tapped user is published in UserDat.SelectedUser in both modes, before the
                // mode decides whether to return or to edit.
                UserDat.SelectedUser = useradapter.getItem(mSelectedUserIdx);
                if (modusIsSelectUser) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ShowEditOneUser(position, false);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_userlist, menu);
        // In select mode the add and save-and-close items are hidden, so that screen only picks a
        // user.
        if (modusIsSelectUser) {
            for (int i=0; i < menu.size(); i++) {
                MenuItem m = menu.getItem(i);
                if (m.getItemId()==R.id.menuUserlist_Add || m.getItemId()==R.id.menuUserlist_OK) {
                    m.setVisible(false);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menuUserlist_Add) {
            ShowEditOneUser(0, true);
            return true;
        }
        if (id == R.id.menuUserlist_OK) {
            // Only this item saves the list through MainActivity.usermain; leaving any other way
            // keeps the RESULT_CANCELED set in onCreate.
            useradapter.notifyDataSetChanged();
            MainActivity.usermain.saveUserlistToFile(this);
            setResult(RESULT_OK);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 15 with OK means the camera has written the temp file, which is then handed to
        // the crop step.
        if (requestCode == Const.GET_USERFOTO_REQUEST && resultCode == RESULT_OK) {
            // After Camera
                File tempFile = getTempFile();
                cropCapturedImage(Uri.fromFile(tempFile));
        }

        // The crop step was asked for return-data, so the cropped bitmap arrives in the data
        // extra. It becomes mBitmap and is shown in the dialog image, but it is stored on a user
        // only when the dialog's OK is pressed.
        if (requestCode == Const.GET_USERFOTO_CROPPED) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        mBitmap = (Bitmap) extras.get("data");
                        if (aldlg != null) {
                            img.setImageBitmap(mBitmap);
                        }
                    }
                }
                useradapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks a camera app to write the photo to the temp file; if no app can handle the intent,
     * nothing happens.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
        takePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, Const.GET_USERFOTO_REQUEST);
        }
    }

    /**
     * Requests a 256 by 256 result returned inline with the intent, which onActivityResult reads
     * under GET_USERFOTO_CROPPED.
     */
    public void cropCapturedImage(Uri picUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(picUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 0);
        cropIntent.putExtra("aspectY", 0);
        cropIntent.putExtra("outputX", 256);
        cropIntent.putExtra("outputY", 256);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, Const.GET_USERFOTO_CROPPED);
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * The path on external storage is the same on every call, so camera output and crop input meet
     * at one file. createNewFile leaves an existing file alone, and an IOException is only logged
     * while the File is still returned.
     */
    private File getTempFile() {
        File f = new File(Environment.getExternalStorageDirectory(),
                "temp_file.jpg");
        try {
            f.createNewFile();
        } catch (IOException e) {
            Log.e("getTempFile()->", e.getMessage().toString());
        }
        return f;
    }

    /**
     * Handles clicks from the edit dialog by view id: speak the spoken-name text, take a photo, or
     * cycle the preset pictures.
     */
    public void onClickUseredit(View v)
    {
        if (v.getId() == R.id.icvusred_namespeak) {
            if (text2 != null) {
                String s = text2.getText().toString();
                gen.Speak(s);
            }
        }

        if (v.getId() == R.id.imgUsrEdPict) {
            dispatchTakePictureIntent();
        }

        if (v.getId() == R.id.tvusBezName) {
            speziell();
        }
    }

    int spez=0;
    /**
     * Each call shows the next of four drawable resources in the dialog image. spez runs 1, 2, 3,
     * then the fourth call shows the last image and resets it to 0, so the fifth call starts over;
     * the drawable's bitmap becomes mBitmap so that OK stores it.
     */
    void speziell() {
        spez+=1;
        if (spez==1) {
            img.setImageResource(R.drawable.anita);
        } else if (spez==2) {
            img.setImageResource(R.drawable.herta);
        } else if (spez==3) {
            img.setImageResource(R.drawable.herbert);
        } else {
            img.setImageResource(R.drawable.helmut);
            spez=0;
        }
        mBitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
    }

    /**
     * With newUser the index is not used and the fields start empty; otherwise they are filled
     * from the adapter item at listIndx.
     */
    public void ShowEditOneUser(int listIndx, final boolean newUser) {
        try {
            UserDat.Usr u;
            if (newUser) {
                u = null;
            } else {
                u = useradapter.getItem(listIndx);
            }
            if (aldlg==null) {
                aldlg = new AlertDialog.Builder(this);
            }
            aldlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    useradapter.notifyDataSetChanged();
                }
            });

            View dialog_layout= getLayoutInflater().inflate(R.layout.dialog_useredit, null);

            img = dialog_layout.findViewById(R.id.imgUsrEdPict);
            final EditText text1 = dialog_layout.findViewById(R.id.tvusred_Name);
            text2 = dialog_layout.findViewById(R.id.tvusred_namespeak);

            // Reset per dialog so a picture from an earlier dialog is not carried over. For an
            // existing user it starts as that user's bitmap, so pressing OK without a new photo
            // keeps that bitmap.
            mBitmap = null;
            if (u != null) {
                if (u.userBitmap != null) {
                    img.setImageBitmap(u.userBitmap);
                    mBitmap = u.userBitmap;
                }
                text1.setText(u.userName);
                text1.setTag(u);
                text2.setText(u.userNameSpeak);
            }

            aldlg.setView(dialog_layout);
            if (newUser) {
                aldlg.setTitle("neu hinzufügen");
            } else {
                aldlg.setTitle("bearbeiten/löschen-");
            }
            final UserDat.Usr usr = u;

            aldlg.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    String s = text1.getText().toString();
                    String s2 = text2.getText().toString();
                    // A new user is appended through the adapter, which also grows
                    // UserDat.lstUser, with id 0, and only when the name is non-empty and
                    // chkdblName returns false. The returns skip the edit branch below.
                    if (newUser) {
                        if (s.length() > 0 && !UserDat.Usr.chkdblName(s)) {
                             useradapter.add(new UserDat.Usr(0, s, s2, mBitmap));
                             return;
                        } else {
                            Toast.makeText(getApplicationContext(), "Ungültiger Name", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // The shared user object is changed in place only for a valid name; otherwise
                    // it stays as it was and a toast is shown.
                    if (s.length() > 0 && usr != null && ! UserDat.Usr.chkdblName(s, usr)) {
                        usr.userName = s;
                        usr.userNameSpeak = s2;
                        usr.userBitmap = mBitmap;
                    } else {
                        Toast.makeText(getApplicationContext(), "Ungültiger Name", Toast.LENGTH_LONG).show();
                    }
                }
            });

            aldlg.setNeutralButton("zurück", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // An empty label with no listener hides the delete button that an earlier edit may
            // have left on the reused builder.
            if (newUser) {
                aldlg.setNegativeButton("", null);
            } else {
                aldlg.setNegativeButton("löschen", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing through the adapter also removes the user from UserDat.lstUser,
                        // and the dismiss listener then refreshes the list.
                        useradapter.remove(usr);
                        dialog.dismiss();
                    }
                });
            }
            aldlg.show();

        } catch (Exception e) {
            Log.e(e.getStackTrace().toString(), "", e);
        }
    }
}
