/*
 * Loads and saves the user list and each user's picture in the app's private files directory.
 * Users are stored in userlist.dat, one tab-separated line per user (ID, name, abbreviation,
 * picture file name), and each picture is a JPEG named by Usr.getBitmapFilename. Loading goes
 * through the adapter that wraps UserDat.lstUser, so that list is cleared and refilled in place.
 */
package at.spiegel1.lib.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import at.spiegel1.schreibblock_bauernschnapser.gen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class UserMain {

    UsersDatAdapter useradapter=null;
    String filename = "userlist.dat";
    public Context context;



    public UserMain(Context context){
        this.context = context;
        useradapter =  new UsersDatAdapter(this.context,  UserDat.lstUser );
    }


    /**
     * If the file is absent, nothing happens and the current list stays; otherwise the list is
     * cleared and rebuilt line by line. An exception stops reading, and the users read up to that
     * point stay in the list.
     */
    public void loadUserlistFromFile(Context cont){
        int i=0;
        File f;
        f = new File(context.getFilesDir().getPath() + "/" + filename );
        if(f.exists())
            try (InputStream instream = context.openFileInput(f.getName())) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                // Clearing through the adapter empties UserDat.lstUser itself, since the adapter
                // wraps that list.
                useradapter.clear();
                while (( line = buffreader.readLine()) != null) {
                    i++;
                    String[]s =line.split("\t");

                    // A line without a tab has no s[1], so the resulting exception ends loading at
                    // that line.
                    UserDat.Usr newUser = new UserDat.Usr(gen.stringToInt(s[0], 0),s[1],"",null);


                     // The picture is found by the name derived from the ID, not from the fourth
                     // column of the line.
                     newUser.userBitmap = loadOneFileToImage(cont, newUser.getBitmapFilename());
                    if(s.length>2) newUser.userKuerzel=s[2];
                    if(s.length>3) newUser.userKuerzel=s[2];
                    useradapter.add(newUser);
                }
            } catch (Exception e) {
                e.getMessage();
            }
    }
    /**
     * Returns null when the file is missing or reading fails; BitmapFactory.decodeStream also
     * gives null for data it cannot decode.
     */
    public Bitmap loadOneFileToImage(Context cont, String filename){
        File f;

        f = new File(cont.getFilesDir().getPath() + "/" + filename );
        if(f.exists())
            try (InputStream instream = cont.openFileInput(f.getName())) {
                return BitmapFactory.decodeStream(instream);
            } catch (Exception e) {
                 return null;
            }
        return null;
    }

    /**************
     Reihenfolge : Datenblock => Filen schreiben, Imagedaten =>Files schreiben

     ****************/
    public void saveUserlistToFile(Context con) {
        File file = new File(context.getFilesDir().getPath() + "/" + filename);
        // MODE_PRIVATE replaces the whole file, so the lines written mirror lstUser; each user's
        // picture is written right after that user's line.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE))) {
            for (int i=0; i < UserDat.lstUser.size(); i++ ) {
                UserDat.Usr u=UserDat.lstUser.get(i);
                // A user with ID 7, name Anna and abbreviation AB gives the line
                // "7\tAnna\tAB\timageUser7.jpg".
                outputStreamWriter.write(u.userID + "\t" + u.userName+ "\t"+ u.userKuerzel + "\t"  +u.getBitmapFilename()+"\n" );
                saveImageToFile(con, u.userBitmap, u.getBitmapFilename());
            }
        } catch(IOException e) {
            Log.e("IO-Exception", "File write failed: " + e.toString());
        }catch (Exception e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    public void saveImageToFile(Context con, Bitmap bitmap, String filename){
        // A user without a picture leaves any earlier picture file on disk as it was.
        if(bitmap==null) return;
        String path = context.getFilesDir().getPath();
        File f = new File(path + "/" + filename);
        try (OutputStream fOut = new FileOutputStream(f)) {
            // Writes the picture as a JPEG at quality 85, replacing the existing file of that
            // name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();

        } catch(IOException e) {
            Log.e("IO-Exception", "File write failed: " + e.toString());
        }catch (Exception e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }
}
