/*
 * Lets the user fill the team slots by drag and drop. Users are dragged from a list over the
 * shared UserDat.lstUser onto slot text views, slots are dragged onto each other to swap or onto a
 * delete image to clear, and a starter label is dragged onto a slot to mark the first user. Each
 * long-press listener records where its drag began in two fields. The single onDrag0 handler,
 * shared by every slot and the delete image, reads those fields on drop to pick the action. After
 * each drop all slots are repainted from UserDat.lstTeamSpieler, which holds the team state.
 */
package at.spiegel1.lib.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.spiegel1.schreibblock_bauernschnapser.Const;
import at.spiegel1.schreibblock_bauernschnapser.MainActivity;
import at.spiegel1.schreibblock_bauernschnapser.R;
import at.spiegel1.schreibblock_bauernschnapser.gen;

public class UsergroupActivity extends AppCompatActivity {

    /**
     * Built once and bound to the list view; onActivityResult reuses it to show changes made to
     * UserDat.lstUser.
     */
    UsersDatAdapter useradapter;
    /**
     * Together with ddStart_LstIdx this encodes where the current drag began. A list row sets this
     * to that user's id and the index to -1, a team slot sets the index to its position and this
     * to -1, and the starter label sets both to -1; onDrag0 tells the three cases apart by these
     * signs.
     */
    int ddStart_UsrId;
    int ddStart_LstIdx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usergroup);

        try {
            setTitle("Spieler-Team ");
            // Leaving with back keeps this canceled result; only the OK menu item replaces it with
            // RESULT_OK.
            setResult(RESULT_CANCELED);

            android.support.v7.app.ActionBar a = getSupportActionBar();
            a.setDisplayShowHomeEnabled(true);
            a.setDisplayHomeAsUpEnabled(true);
            a.setSubtitle("bearbeiten ");

            // Slot views must be bound to their team entries before refreshTeamUserAll, which
            // reads tvGUI from each entry.
            initUsergroup_TeamUserGUI();
            refreshTeamUserAll();

            ListView lv = findViewById(R.id.listViewUserGroup);

            if (useradapter==null) {
                useradapter = new UsersDatAdapter(this, UserDat.lstUser);
            }
            lv.setAdapter(useradapter);

            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                               int position, long id) {
                    ddStart_UsrId = ((UserDat.Usr)parent.getItemAtPosition(position)).userID;
                    ddStart_LstIdx = -1;

                    // The row is highlighted while dragged and passed as the drag's local state,
                    // so ACTION_DRAG_ENDED can clear the highlight again.
                    view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    view.startDrag(null, new View.DragShadowBuilder(view){}, view,0);
                    gen.beep();
                    return true;
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The adapter is refreshed before saving so the list view shows the edited
        // UserDat.lstUser; nothing happens unless the user-list request came back OK.
        if (requestCode == Const.GET_USERLIST_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (useradapter==null) {
                    useradapter = new UsersDatAdapter(this, UserDat.lstUser);
                }
                useradapter.notifyDataSetChanged();
                MainActivity.usermain.saveUserlistToFile(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_usergroup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuUserGrp_OK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each slot shows its entry's current user name, in the userStart colour if it is the first
     * user and in its own BackColor otherwise. Errors are only logged.
     */
    void refreshTeamUserAll() {
        try {
            for (int i=0; i < UserDat.lstTeamSpieler.size(); i++) {
                UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(i);
                ut.tvGUI.setBackgroundColor(getResources().getColor(ut.IsFirstUser ? R.color.userStart : ut.BackColor));
                ut.tvGUI.setText(ut.getUserName());
            }
        } catch (Exception e) {
            Log.e("TAG", "msg", e);
        }
    }

    /**
     * Binds team entry i to the i-th of the four slot view ids, so the on-screen slot order
     * follows UserDat.lstTeamSpieler, and makes every slot both a drag source and a drop target.
     */
    void initUsergroup_TeamUserGUI() {
        int[] tvIds = new int[] {
                R.id.tvUsrGrp_User0,
                R.id.tvUsrGrp_User1,
                R.id.tvUsrGrp_User2,
                R.id.tvUsrGrp_User3,
        };

        for (int i=0; i < UserDat.lstTeamSpieler.size(); i++) {
            UserDat.lstTeamSpieler.get(i).tvGUI = findViewById(tvIds[i]);
            UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(i);
            ut.tvGUI.setText(ut.getUserName());
            ut.tvGUI.setBackgroundColor(getResources().getColor(ut.IsFirstUser ? R.color.userStart : ut.BackColor));

            // Copied into a final local so each listener keeps its own slot index.
            final int lstIdx = i;
            ut.tvGUI.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ddStart_LstIdx = lstIdx;
                    ddStart_UsrId = -1;

                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                    gen.beep();
                    v.startDrag(null, myShadow, v.getTag(), 0);
                    return true;
                }
            });

            ut.tvGUI.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    return onDrag0(v, event);
                }
            });
        }
        // The delete image is only a drop target; sharing the handler lets the drop check which
        // view it landed on.
        findViewById(R.id.imgDelete).setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    return onDrag0(v, event);
                }
        });

        // The starter label only starts drags; with both start fields at -1, a drop onto a slot
        // makes that slot the first user.
        findViewById(R.id.tvUserStart).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ddStart_UsrId = -1;
                ddStart_LstIdx = -1;

                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                v.startDrag(null, myShadow, v.getTag(), 0);
                gen.beep();
                return true;
            }
        });
    }

    /**
     * Returning true for every event, ACTION_DRAG_STARTED included, keeps the view receiving the
     * later events of the same drag; any exception answers false.
     */
    private boolean onDrag0(View v, DragEvent event) {
        try {
            int action = event.getAction();

            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                // A target turns yellow for a starter drag and green for a list or slot drag;
                // EXITED and ENDED restore the stored colour through RefreshBackground.
                case DragEvent.ACTION_DRAG_ENTERED:
                    if (v != null) {
                        if (ddStart_UsrId < 0 && ddStart_LstIdx < 0) {
                            // beim starten vom Starter
                            v.setBackgroundColor(Color.YELLOW);
                        } else {
                            v.setBackgroundColor(Color.GREEN);
                        }
                    }
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    RefreshBackground(v);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    RefreshBackground(v);
                    // A drag from the list carries its row, which loses the accent colour again.
                    if (event.getLocalState() instanceof View) ((View) event.getLocalState()).setBackground(null);
                    break;
                // The action depends on the target view and the drag source. For example, dragging
                // slot 2 onto slot 0 gives ddStart_LstIdx 2 and ddStart_UsrId -1, so the
                // team-to-team branch swaps the user ids of entries 2 and 0.
                case DragEvent.ACTION_DROP:
                    if (v != null) {
                        if (v.getId()==R.id.tvUserStart) {
                            // nix
                        } else if (v.getId()==R.id.imgDelete) {
                            // Only a drag that began on a slot clears anything here, by setting
                            // that entry's user id to 0; list and starter drags dropped here
                            // change nothing.
                            if (ddStart_UsrId < 0 && ddStart_LstIdx >= 0) {
                                // from team to delete
                                UserDat.lstTeamSpieler.get(ddStart_LstIdx).setUserId(0);
                                gen.beep();
                            }
                        } else if (ddStart_UsrId >= 0 && ddStart_LstIdx < 0) {
                            // from list to team
                            for (int k = 0; k < UserDat.lstTeamSpieler.size(); k++) {
                                if (UserDat.lstTeamSpieler.get(k).tvGUI.getId() == v.getId()) {
                                    UserDat.lstTeamSpieler.get(k).setUserId(ddStart_UsrId);
                                    gen.beep();
                                    break;
                                }
                            }
                        } else if (ddStart_UsrId < 0 && ddStart_LstIdx >= 0) {
                            // from team to team
                            id = UserDat.lstTeamSpieler.get(ddStart_LstIdx).getUserID();
                            for (int k = 0; k < UserDat.lstTeamSpieler.size(); k++) {
                                if (UserDat.lstTeamSpieler.get(k).tvGUI.getId() == v.getId()) {
                                    UserDat.lstTeamSpieler.get(ddStart_LstIdx).setUserId(UserDat.lstTeamSpieler.get(k).getUserID());
                                    UserDat.lstTeamSpieler.get(k).setUserId(id);
                                    gen.beep();
                                    break;
                                }
                            }

                        } else if (ddStart_UsrId < 0 && ddStart_LstIdx < 0) {
                            // beim starten vom Starter nun auswählen
                            SetFirstDealUser((TextView)v);
                        }
                        // Runs after any drop onto a slot or the delete image, and also replaces
                        // the colours that SetFirstDealUser painted.
                        refreshTeamUserAll();
                    }
                    break;
                default:
                    break;
            }
            return true;

        } catch (Exception e) {
            // error performing function
            return false;
        }
    }

    /**
     * For views that are not slots, such as the delete image, no entry matches and nothing is
     * repainted.
     */
    private void RefreshBackground(View v) {
        if (v == null) return;
        // den farbcodierten Hintergrund wiederherstellen
        for (int k = 0; k < UserDat.lstTeamSpieler.size(); k++) {
            if (UserDat.lstTeamSpieler.get(k).tvGUI.getId() == v.getId()) {
                if (UserDat.lstTeamSpieler.get(k).IsFirstUser) {
                    UserDat.lstTeamSpieler.get(k).tvGUI.setBackgroundColor(getResources().getColor(R.color.userStart));
                } else {
                    UserDat.lstTeamSpieler.get(k).tvGUI.setBackgroundColor(getResources().getColor(UserDat.lstTeamSpieler.get(k).BackColor));
                }
            }
        }
    }

    /**
     * Temporary holder used by the team-to-team swap in onDrag0.
     */
    int id;
    String msg;

    /**
     * Sets IsFirstUser on the entry whose slot view id matches the given view and clears it on all
     * others, so at most one entry holds it. The accent colour painted on the others lasts only
     * until refreshTeamUserAll runs after the drop.
     */
    private void SetFirstDealUser(TextView textview) {
        for (int k = 0; k < UserDat.lstTeamSpieler.size(); k++) {
            Boolean IsFirstUser = UserDat.lstTeamSpieler.get(k).tvGUI.getId() == textview.getId();
            UserDat.lstTeamSpieler.get(k).IsFirstUser = IsFirstUser;
            UserDat.lstTeamSpieler.get(k).tvGUI.setBackgroundColor(getResources()
                    .getColor(IsFirstUser ? R.color.userStart : R.color.colorAccent));
        }
    }
}
