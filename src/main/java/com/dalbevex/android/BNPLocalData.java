/*
 * Saves and loads app settings and the signed-in user's details as one comma-separated line in a
 * local file. saveLocalData writes, in a fixed order, the user id, escaped email, passwords and
 * nickname, flags and numbers from Assets, one flag per tutorial, the ad-credit counters, the
 * audio setting and an ENDOFDATA marker. readLocalData splits the file on commas and assigns the
 * fields back by position. A reset save writes a placeholder line instead and clears the tutorial
 * and debug flags in memory. escape and unescape keep commas typed into text fields from splitting
 * them.
 */
package com.dalbevex.android;

import android.util.Log;

import com.dalbevex.android.framework.impl.AndroidFileIO;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class BNPLocalData {

    public int dataStringSize = 0;
    public AndroidFileIO MyFile;
    public AndroidGame aGame;
    /**
     * MAXSINGLEELEMENTS is also the fewest fields readLocalData accepts.
     */
    public static final int MAXSINGLEELEMENTS = 13;
    public static final int MAXENDELEMENTS = 3;
    public static final String FILENAME = "DalbeVexFile";

    public BNPLocalData(AndroidGame game) {
        aGame = game;
        // A complete file has twelve leading fields, one per tutorial, then three numbers and
        // ENDOFDATA, so MAXTUTORIALS + 13 + 3 fields in all.
        dataStringSize = Assets.MAXTUTORIALS + MAXSINGLEELEMENTS + MAXENDELEMENTS;
        MyFile = new AndroidFileIO(aGame.getContext());
    }

    public boolean saveLocalData(boolean reset) {
        OutputStream fos;
        String tutstring = "false";
        boolean result = false;
        if (Assets.tutorialComplete)
            tutstring = "true";
        String debugString = "false";
        if (Assets.appInDebugMode)
            debugString = "true";

        // Fields are read back by position, so this order is the file format. Reading splits on
        // commas, so the typed fields carry theirs escaped.
        String data = aGame.userId + "," + escape(aGame.email) + "," + escape(aGame.password) + "," +
                escape(aGame.password2) + "," + escape(aGame.nickname) + "," +
                 tutstring + "," +
                debugString;

        // Field 7; the three flags after it are fields 8 to 10 and defaultLeague is field 11, the
        // indexes readLocalData parses.
        data += "," + Assets.buildOwnerIndex;

        if (Assets.appHasExperts)
             data += ",true";
        else data += ",false";

        if (Assets.appHasPercentages)
            data += ",true";
        else data += ",false";

        if (Assets.pointsPickerOn)
            data += ",true";
        else data += ",false";

        data += "," + Assets.defaultLeague;

        // Tutorial flags fill fields 12 to 11 + MAXTUTORIALS.
        for (int i=0;i<Assets.MAXTUTORIALS;++i) {
            tutstring = "false";
            if (Assets.tutorialFlags[i])
                tutstring = "true";

            data += "," + tutstring;
        }

        data += "," + Assets.AdCreditsWeek;
        data += "," + Assets.AdCreditsCounter;
        data += "," + Assets.AppHasAudio;
        data += ",ENDOFDATA";

        // The placeholder has 16 fields with 0 in fields 7 and 11, so a later read passes the
        // 13-field check and parses those two as numbers; the text fields come back as the string
        // null, and pointsPickerOn stays on because field 10 is not false. aGame's user fields and
        // the other Assets values in memory are left as they are.
        if (reset) {
            data = "null,null,null,null,null,null,null,0,null,null,null,0,null," +
                    "null,null,null";
            Assets.tutorialComplete = false;
            Assets.appInDebugMode = false;
            for (int i=0;i<Assets.MAXTUTORIALS;++i) Assets.tutorialFlags[i] = false;
        }

        Assets.dmsg("Saving Local Data File!");

        // Each step returns false on its own failure; a failed write still closes the stream
        // first.
        try {
            fos = MyFile.writeFile(FILENAME);
        } catch (IOException ex) {
            Log.e("DALBEVEX", "Failed On Local File Open!", ex);
            return result;
        }
        try {
            fos.write(data.getBytes());
        } catch (IOException ex) {
            Log.e("DALBEVEX", "Failed On Local File Save!", ex);
            try { fos.close(); } catch (IOException e) { }
            return result;
        }
        try {
            fos.close();
        } catch (IOException ex) {
            Log.e("DALBEVEX", "Failed On Local File Close!", ex);
            return result;
        }
        result = true;
        return result;
    }

    public boolean readLocalData() {
        InputStream fis;
        String MyString;
        boolean result = false;
        String[] fields;

        Assets.dmsg("Loading Local Data File!");

        try {
            fis = MyFile.readFile(FILENAME);
        } catch (IOException ex) {
            Log.d("DALBEVEX", "Failed On Local File Read Open!", ex);
            return result;
        }

        try {
            StringBuffer buf = new StringBuffer();
            BufferedReader in = new BufferedReader(new InputStreamReader(fis));
            String str;
            if (fis!=null) {
                // readLine drops line breaks and each line is given a newline back, so the last
                // field ends with one; that field is ENDOFDATA, which is never parsed.
                while ((str = in.readLine()) != null) {
                    buf.append(str + "\n" );
                }
            }
            MyString = buf.toString();
        } catch (IOException ex) {
            Log.d("DALBEVEX", "Failed On Local File Save!", ex);
            return result;
        }

        try {
            fis.close();
        } catch (IOException ex) {
            Log.d("DALBEVEX", "Failed On Local File Close!", ex);
            return result;
        }

        fields = MyString.split(",");
        // A file with fewer than 13 fields is rejected and no value is changed.
        if (fields.length < MAXSINGLEELEMENTS) {
            Log.d("DALBEVEX", "Local data is not correct!");
        }
        else {
            // These three get defaults first because the checks below only switch them one way;
            // appHasExperts and appHasPercentages get none, so a true already in memory stays true
            // when the file says false.
            Assets.tutorialComplete = false;
            Assets.appInDebugMode = false;
            Assets.pointsPickerOn = true;
            aGame.userId = fields[0];
            aGame.email = unescape(fields[1]);
            aGame.password = unescape(fields[2]);
            aGame.password2 = unescape(fields[3]);
            aGame.nickname = unescape(fields[4]);
            if (fields[5].equals("true"))
                Assets.tutorialComplete = true;
            if (fields[6].equals("true"))
                Assets.appInDebugMode = true;
            Assets.buildOwnerIndex = Integer.parseInt(fields[7]);
            if (fields[8].equals("true"))
                Assets.appHasExperts = true;
            if (fields[9].equals("true"))
                Assets.appHasPercentages = true;
            if (fields[10].equals("false"))
                Assets.pointsPickerOn = false;
            Assets.defaultLeague = Integer.parseInt(fields[11]);
            // Tutorial flags and the trailing numbers are read only from a complete file; a
            // shorter one keeps their current values. With at least MAXTUTORIALS + 16 fields,
            // indexes i + 12 to i + 14 all exist, since i ends equal to MAXTUTORIALS.
            if (fields.length >= dataStringSize) {
                int i;
                // tutorial flags start right after the twelve leading fields
                for (i = 0; i < Assets.MAXTUTORIALS; ++i) {
                    Assets.tutorialFlags[i] = false;
                    if (fields[i + 12].equals("true"))
                        Assets.tutorialFlags[i] = true;
                }
                if (fields.length > (i + 12)) {
                    Assets.AdCreditsWeek = Integer.parseInt(fields[i + 12]);
                    Assets.AdCreditsCounter = Integer.parseInt(fields[i + 13]);
                    Assets.AppHasAudio = Integer.parseInt(fields[i + 14]);
                }
            }
            Assets.dmsg("Setting values: " + Assets.tutorialComplete + ", "
                    + Assets.appInDebugMode + "," +  fields[6] + "...");
            result = true;
        }
        return result;
    }

    /** A typed value with its '%' and ',' escaped, so that it stays one field. */
    static String escape(String value) {
        // Percent signs are escaped before commas, so existing escape sequences survive: "a,b%"
        // becomes "a%2Cb%25". A null value stays null and concatenation writes it as the text
        // null.
        return value == null ? null : value.replace("%", "%25").replace(",", "%2C");
    }

    static String unescape(String field) {
        // Undone in reverse order, commas first, so a typed "%2C" saved as "%252C" comes back as
        // "%2C" rather than a comma.
        return field.replace("%2C", ",").replace("%25", "%");
    }
}
