/*
 * Static helpers for parsing text, playing a short beep, speaking text and turning recognized
 * speech phrases into a score. Speak uses the engine that initSpeak creates, so initSpeak has to
 * run first. The score parser scans the phrase list up to three times: once for an opponent word,
 * once for a number and, only if no number qualifies, once for a match word.
 */
package at.spiegel1.schreibblock_bauernschnapser;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;

public class gen
{
    public static boolean stringToBool(String text)
    {
        // Case-sensitive substring test, so "True" yields false and any text containing "true"
        // yields true.
        return text.contains("true");
    }
    /**
     * Falls back to errorNr when s is not a plain integer, e.g. stringToInt("12a", -1) gives -1.
     */
    public static int stringToInt(String s, int errorNr)
    {
        int nr=errorNr;
        try { nr = Integer.parseInt(s); }
        catch (Exception ex) { }
        return nr;
    }

    private static ToneGenerator toneG;
    public static void beep()
    {
        // One tone generator serves every beep, as each holds a native resource.
        if (toneG == null) toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneG.startTone(ToneGenerator.TONE_CDMA_PIP, 150);
    }


    private static TextToSpeech tts;
    public static void initSpeak(Context cont, TextToSpeech.OnInitListener listener)
    {
        tts  = new TextToSpeech(cont, listener);
    }
    public static void Speak(String text)
    {
        // Empty text flushes the queue and stops current speech; any other text waits behind what
        // is already queued.
        if (text.length()==0)
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        else
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * If "gegner" is in any phrase, the number counts for the opponent: 100 returns 157-100 = 57,
     * and a match (257) returns -257.
     */
    public static int AnalizeText_ForJassPunkteZahl(ArrayList<String> result)
    {
        int n=-1;
        boolean foundcontra=false;
        boolean foundGegner = false;

        //suche gegner
        for (int i=0; i<result.size(); i++)
        {
            // Scanned before any number, so "gegner" counts wherever it appears, even after the
            // number.
            String[] s = result.get(i).split(" ");
            for (int w=0; w<s.length; w++)
            {
                if (s[w].equalsIgnoreCase("gegner")) {foundGegner=true; break;}
            }
        }

        //suche auf Zahlen
        for (int i=0; i<result.size(); i++)
        {
            String[] s = result.get(i).split(" ");
            for (int w=0; w<s.length; w++)
            {
                n = gen.stringToInt(s[w], -1);
                // The first number from 0 to 157, or exactly 257, wins in phrase order, e.g.
                // "gegner 40" returns 117; other numbers are skipped.
                if (n>=0 && (n==257 || n<=157)) {
                    if (foundGegner) return (n==257 ? -257 : 157-n); else return n;
                }
            }
            //suche contra
            // Contra counts only as a phrase's first word.
            if (s.length>0 && s[0].equalsIgnoreCase("contra")) foundcontra=true;
        }

        //suche match
        for (int i=0; i<result.size(); i++)
        {
            // Reached only when no phrase held a valid number; any of four spellings gives 257, or
            // -257 if a phrase began with contra, and "gegner" plays no part here.
            String[] s = result.get(i).split(" ");
            for (int w=0; w<s.length; w++)
            {
                if (s[w].equalsIgnoreCase("match")) { if (foundcontra) return -257; else return 257; }
                if (s[w].equalsIgnoreCase("much")) { if (foundcontra) return -257; else return 257; }
                if (s[w].equalsIgnoreCase("matsch")) { if (foundcontra) return -257; else return 257; }
                if (s[w].equalsIgnoreCase("march")) { if (foundcontra) return -257; else return 257; }
            }
        }
        // -1 can't come from the number path, which only returns values of zero or more, so here
        // it means nothing usable was found.
        return -1;
    }
}
