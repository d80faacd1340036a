/*
 * Keeps the app-wide user registry and the seating of players at the table in static lists. Usr
 * records a player with ID, names, abbreviation and picture, and its static helpers find players
 * in lstUser by a linear scan, falling back to the placeholder "Name" plus the ID. UsrTeam pairs a
 * user ID and a team number with optional on-screen views and refreshes them when the ID is set,
 * and its static helpers walk lstTeamSpieler to find the n-th member of a team. Every lookup reads
 * these shared lists, so they must be filled before names or pictures are asked for.
 */
package at.spiegel1.lib.user;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class UserDat {

    /**
     * One player entry; the ID links it to team seats and to its picture file name.
     */
    public static class Usr{
        public int userID=0;
        public String userName="";
        public String userNameSpeak="";
        public Bitmap userBitmap;
        public String userKuerzel="";
        public String userBitmapDateiName="";


        public Usr(){

        }

        /**
         * With uid 0 the ID becomes one above the highest ID in lstUser; e.g. IDs 1, 4 and 2 give
         * 5, and an empty list gives 1. The constructor does not add the user to lstUser.
         */
        public Usr(int uid, String uname, String unamespeak, Bitmap bitmap){
            //wenn user-id=0 dann die nächste frei ID in der userliste suchen
            if (uid==0) {
                for (int i = 0; i < UserDat.lstUser.size(); i++) {
                    //gespeicherte Teilnehmerdaten aus UserListe holen
                    Usr n = UserDat.lstUser.get(i);
                    if (n.userID > uid) uid = n.userID;
                }
                uid++;
            }

            userID = uid;
            userName =uname;
            userNameSpeak=unamespeak;
            userBitmap = bitmap;
        }

        public void getFileList(){
        }

        /**
         * Static form for when only the ID is known; both forms give e.g. "imageUser7.jpg" for ID
         * 7, the name UserMain uses to save and load the picture.
         */
        public static String getBitmapFilename0(int userID){
            return ("imageUser"+ userID + ".jpg");
        }
        public  String getBitmapFilename(){
            return ("imageUser"+ userID + ".jpg");
        }



        @Override
        public String toString() {
            return userID + "  " + userName;
        }

        /**
         * Returns the first user with that ID, or null when none matches.
         */
        public static Usr getUser(int uid){
            for (int i = 0; i < lstUser.size(); i++) {
                //gespeicherte Teilnehmerdaten aus UserListe holen
                Usr u = UserDat.lstUser.get(i);
                if (u.userID == uid) return u;
            }
            return null;
        }

        //Name bei einem anderen User suchen
        public static boolean chkdblName(String Name, Usr u){
            // Case-insensitive duplicate check that skips entries with u's ID, so keeping a user's
            // own current name is not reported as a clash; u is read for each entry.
            for (int i = 0; i < lstUser.size(); i++) {
                //gespeicherte Teilnehmerdaten aus UserListe holen
                Usr n = UserDat.lstUser.get(i);
                if (u.userID != n.userID)
                if (n.userName.equalsIgnoreCase(Name)) return true;
            }
            return false;
        }
        /**
         * Compares against every user, which suits a name for a user not yet in the list.
         */
        public static boolean chkdblName(String Name){
            for (int i = 0; i < lstUser.size(); i++) {
                //gespeicherte Teilnehmerdaten aus UserListe holen
                Usr n = UserDat.lstUser.get(i);
                if (n.userName.equalsIgnoreCase(Name)) return true;
            }
            return false;
        }
        /**
         * Removes only the first entry with that ID, and an unknown ID leaves the list unchanged;
         * the break also stops the loop before remove's index shift could skip an element.
         */
        public static void delName(int id){
            for (int i = 0; i < lstUser.size(); i++) {
                //gespeicherte Teilnehmerdaten aus UserListe holen
                Usr n = UserDat.lstUser.get(i);
                if (n.userID == id) {
                    lstUser.remove(i);
                    break;
                }
            }
        }

        /**
         * Parses a textual ID and hands it to getName(int); a non-numeric string such as "abc"
         * returns "Nameabc" instead of throwing.
         */
        public static String getName(String id){
            try {
                int i = Integer.parseInt(id);
                return getName(i);

            }catch (Exception e){
                Log.e("xxxtag","xxxmsg");
                return "Name"+id;
            }
        }

        /**
         * An unknown ID returns "Name" plus the ID, e.g. "Name9", rather than null.
         */
        public static String getName(int id){
            for (int i = 0; i < lstUser.size(); i++) {
                //gespeicherte Teilnehmerdaten aus UserListe holen
                Usr n = UserDat.lstUser.get(i);
                if (n.userID == id) return n.userName;
            }
            return "Name"+id;
        }
        /**
         * Prefers the spoken form, falls back to userName when that form is empty, and to "Name"
         * plus the ID when the ID is unknown.
         */
        public static String getNameSpeak(int id){
            for (int i = 0; i < lstUser.size(); i++) {
                //gespeicherte Teilnehmerdaten aus UserListe holen
                Usr n = UserDat.lstUser.get(i);
                if (n.userID == id) {
                    if (n.userNameSpeak.isEmpty())return n.userName;
                    return n.userNameSpeak;
                }
            }
            return "Name"+id;
        }

    }

    public static Usr SelectedUser; // für User_info
    /**
     * Registry shared by all lookups here and by the adapter in UserMain, which clears, refills
     * and saves it in list order.
     */
    public static ArrayList<Usr> lstUser =new ArrayList<>(); //Userliste mit ID,Name,Image

    public static int UserStartOffset = 0;
    //0:= erster eintrag
    public static int[]arrUserIDTisch ={0,0,0,0}; //Hat die vier position0-3 =Tisch1234(Team02) > user.idx
//*********************************************************************************************************************************************
    public static class UsrTeam{
        public int TeamNr;
        public Boolean IsFirstUser = false;
        public int BackColor;
        /**
         * Set only through setUserID or setUserId, which also refresh the bound views; 0 means no
         * user is seated.
         */
        private int userid;
        public TextView tvGUImain;
        public ImageView imGUImain;
        public TextView tvGUI;
        public UsrTeam(){

        }
        /**
         * Refreshes the views only when the ID actually changes, so repeating the same ID costs
         * nothing.
         */
        public void setUserID(int id){
            if (userid != id) {
                userid = id;
                //links oben anzeigen
                       if (tvGUImain != null) tvGUImain.setText(getUserName());
                       if (imGUImain != null) imGUImain.setImageBitmap(getUserBitmap());
            }
        }
        public int getUserID(){ return userid;}

        public void setUserBitmapToGUImain(){
            if (imGUImain != null) {
                        imGUImain.setImageBitmap(getUserBitmap());
            }
        }

        /**
         * Reads the picture from lstUser at call time, so a user no longer in the list gives null.
         */
        public Bitmap getUserBitmap(){
            Usr u = Usr.getUser(userid);
            if (u != null) return u.userBitmap; return null;
        }

        public String getUserName(){
            // ID 0 marks an empty seat and shows "<0>" without a lookup.
            if (userid==0) return "<0>";
            return Usr.getName(userid);
        }
        public String getUserNameAndTeam(){
            if (userid==0) return "<Name0T0>";
            return (Usr.getName(userid)+ "\nTeam " + TeamNr) ;
        }
        public String getUserNameSpeak(){
            if (userid==0) return "";
            return Usr.getNameSpeak(userid);
        }

        /**
         * The views are still null at this point, so setUserId only stores the ID; IsFirstUser
         * ends false either way.
         */
        public UsrTeam(int teamID, int userID ) {
            TeamNr = teamID;
            setUserId(userID);
            IsFirstUser = false;
        }
        /**
         * Unlike setUserID, this refreshes the bound views even when the ID is unchanged, and an
         * ID of 0 also clears IsFirstUser.
         */
        public void setUserId(int userid) {
            if (userid==0) { this.userid=0; IsFirstUser = false;}
            else this.userid= userid;
            //links oben anzeigen
            if (tvGUImain != null) tvGUImain.setText( getUserName() );
            if (imGUImain != null) imGUImain.setImageBitmap(getUserBitmap());
        }

        @Override
        public String toString() {
            // Ends with the image view's visibility constant, or "GUI=null" when no image view is
            // bound.
            return "team" + TeamNr + " userID" + userid + "  " +getUserName() + (IsFirstUser? " first " : " . ") +
                    (imGUImain == null ? "GUI=null" : imGUImain.getVisibility());
        }

        /**
         * Returns the idx-th entry (0-based) among the seats of the given team, in list order;
         * e.g. with teams 1, 2, 1, 2 and idx 1, team 1 gives the third entry. A negative idx acts
         * like 0, and an idx past the team's last seat gives null.
         */
        public static UsrTeam getUserTeamItem(int idx, int team){
            int cnt = idx;
            for (int i = 0; i < lstTeamSpieler.size(); i++) {
                UsrTeam tm = lstTeamSpieler.get(i);
                if (tm.TeamNr == team ) {
                    if (cnt<=0) return tm; else cnt--;
                    }
            }
            return null;
        }
        /**
         * Same walk as getUserTeamItem, but it takes the team first and returns the seated Usr, or
         * null when the slot is missing or its ID is not in lstUser.
         */
        public static Usr getUserItemTeam(int teamNr, int UsrTeamidx){
            int cnt = UsrTeamidx;
            for (int i = 0; i < lstTeamSpieler.size(); i++) {
                UsrTeam tm = lstTeamSpieler.get(i);
                if ( tm.TeamNr == teamNr) {
                    if (cnt <= 0){
                        for (int i2 = 0; i2 < lstUser.size(); i2++) {
                            Usr u = lstUser.get(i2);
                            if (u.userID == tm.userid ) return u;
                        }
                        return null;
                    }
                    else cnt--;
                }
            }
            return null;
        }
        /**
         * Returns an empty string instead of null when the slot or its user is missing.
         */
        public static String getTeamUsername(int teamNr, int UsrTeamidx){
            Usr u = getUserItemTeam(teamNr, UsrTeamidx);
            if(u!=null) return u.userName;
            return "";
        }
        /**
         * Joins the names of the team's seats in list order with the given separator, e.g. "Anna"
         * and "Ben" with " & " give "Anna & Ben".
         */
        public static String getTeamUsernamen(int teamNr, String Trennzeichen){
            String s = "";
            for (int i = 0; i < lstTeamSpieler.size(); i++) {
                UsrTeam tm = lstTeamSpieler.get(i);
                if ( tm.TeamNr == teamNr) {
                   if(s.length()>2) s =s+Trennzeichen;
                    s = s + tm.getUserName();
                }
            }
            return s;
        }
    }
    /**
     * Seats in table order, each with its team number; the team helpers above count through it per
     * team.
     */
    public static ArrayList<UsrTeam> lstTeamSpieler =new ArrayList<>();//Hat die Spieler(=offset=start,eins, zwei,drei) mit team Nr

}
