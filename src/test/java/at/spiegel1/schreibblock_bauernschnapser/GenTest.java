package at.spiegel1.schreibblock_bauernschnapser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GenTest {

    private static int punkte(String... phrases) {
        return gen.AnalizeText_ForJassPunkteZahl(new ArrayList<>(Arrays.asList(phrases)));
    }

    @Test
    public void stringConversions() {
        assertTrue(gen.stringToBool("istrue"));
        assertFalse(gen.stringToBool("false"));
        assertEquals(42, gen.stringToInt("42", -1));
        assertEquals(-1, gen.stringToInt("4x", -1));
        assertEquals(-1, gen.stringToInt(null, -1));
    }

    @Test
    public void beepPlaysOneTone() {
        gen.beep();
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void speakQueuesTextAndEmptyTextFlushes() {
        gen.initSpeak(RuntimeEnvironment.getApplication(), null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        gen.Speak("Anna");
        assertEquals("Anna", shadowOf(tts).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(tts).getQueueMode());
        gen.Speak("");
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(tts).getQueueMode());
    }

    @Test
    public void jassPunkteFromNumbers() {
        assertEquals(100, punkte("wir haben 100", "hundert"));
        assertEquals(257, punkte("257"));
        assertEquals(57, punkte("100 punkte", "gegner"));
        assertEquals(-257, punkte("gegner 257"));
        // Only 0..157 or 257 count, the first one wins.
        assertEquals(20, punkte("200 20"));
        assertEquals(-1, punkte("200"));
        assertEquals(-1, punkte("hallo"));
    }

    @Test
    public void jassPunkteFromMatch() {
        assertEquals(257, punkte("match"));
        assertEquals(257, punkte("matsch"));
        assertEquals(257, punkte("march"));
        assertEquals(-257, punkte("Contra much"));
        assertEquals(-257, punkte("contra", "match"));
        // Contra counts only as a phrase's first word.
        assertEquals(257, punkte("match contra"));
    }
}
