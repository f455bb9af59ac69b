/*
 * Robolectric tests of placing letters in a challenge. Each test opens a level through Host, types
 * or taps as a user would, and reads the slot buttons back as a string. They cover the tap sound
 * and its setting, solving, a full wrong answer, restoring placed letters after the activity is
 * destroyed, and the evening hint triggered by the current_time extra.
 */
package com.pelvito.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import game.lib.app.data.WordData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    @Before
    public void setUp() throws ReflectiveOperationException {
        Host.setUpTest();
    }

    /**
     * Renders the slots as their letters with '.' for each empty one; for example, "PI..." for
     * pizza after P and I.
     */
    private static String slots(ChallengeActivity challenge) {
        StringBuilder text = new StringBuilder();
        for (Button slot : challenge.slotButtons) {
            text.append(slot.getText().length() == 0 ? "." : slot.getText());
        }
        return text.toString();
    }

    @Test
    public void aTappedLetterFliesToTheFirstEmptySlotAndBackWithATapSound() {
        // Level 0 is pizza, which has five slots.
        ChallengeActivity challenge = Host.open(0, new Intent()).get();
        Host.type(challenge, "pi");
        assertEquals("PI...", slots(challenge));
        // The shadow player finishes because every source lasts 100 ms and each tap idles 300 ms.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(challenge.soundPlayer).getState());
        // Tapping a filled slot empties it; the next typed letter then fills the first empty slot,
        // here slot 0, rather than the end.
        Host.tap(challenge.slotButtons[0]);
        assertEquals(".I...", slots(challenge));
        Host.type(challenge, "z");
        assertEquals("ZI...", slots(challenge));
        long shown = Arrays.stream(challenge.poolButtons).filter(b -> b.getVisibility() == View.VISIBLE).count();
        // The 16 pool letters minus the two now sitting in slots.
        assertEquals(14, shown);
    }

    @Test
    public void noSoundWhenSoundIsSwitchedOff() {
        // Set before opening, so the challenge sees the sound switched off from the start.
        RestaurantApp.getPreferences().edit().putBoolean("sound_setting", false).apply();
        ChallengeActivity challenge = Host.open(0, new Intent()).get();
        Host.type(challenge, "p");
        assertEquals("P....", slots(challenge));
        // The player never left IDLE, so nothing was played.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(challenge.soundPlayer).getState());
    }

    @Test
    public void theRightAnswerOpensTheSuccessScreen() {
        // Level 2, hot dog, checks that the space is skipped while typing.
        for (int level : new int[]{0, 2}) {
            String word = WordData.getWords().get(level);
            ChallengeActivity challenge = Host.open(level, new Intent()).get();
            Host.type(challenge, word);
            Intent success = shadowOf(challenge).getNextStartedActivity();
            assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
            assertEquals(word, success.getStringExtra("Label_"));
            assertEquals("challenge", success.getStringExtra("challenge"));
            assertTrue(RestaurantApp.getPreferences().getBoolean("dont_show_again", false));
            // Read with a default of true, so the assertion passes only if false was actually
            // stored.
            assertFalse(RestaurantApp.getPreferences().getBoolean("level_10_complete", true));
        }
    }

    @Test
    public void aWrongAnswerBlocksInputAndSendsTheLastLetterBack() {
        ChallengeActivity challenge = Host.open(0, new Intent()).get();
        // pizaz fills all five slots but does not spell pizza.
        Host.type(challenge, "pizaz");
        assertEquals("PIZAZ", slots(challenge));
        assertEquals(View.VISIBLE, challenge.overlayLayout.getVisibility());
        // After another 500 ms the last letter has returned and the overlay, which blocks input in
        // the meantime, is hidden again.
        Host.idle(500);
        assertEquals("PIZA.", slots(challenge));
        assertEquals(View.INVISIBLE, challenge.overlayLayout.getVisibility());
        assertNull(shadowOf(challenge).getNextStartedActivity());
    }

    @Test
    public void placedLettersComeBackWhenTheChallengeIsOpenedAgain() {
        ActivityController<ChallengeActivity> left = Host.open(1, new Intent());
        Host.type(left.get(), "bur");
        // Destroying the activity must not lose placed letters; level 1, burger, has six slots.
        left.pause().stop().destroy();
        assertEquals("BUR...", slots(Host.open(1, new Intent()).get()));
    }

    @Test
    public void eveningRevealsTheFirstTwoLettersOfALongWord() {
        // Setup put local time at 10:00, so only the extra's value of 19 brings on the evening
        // hint.
        ChallengeActivity challenge = Host.open(1, new Intent().putExtra("current_time", 19)).get();
        assertEquals("BU....", slots(challenge));
        int revealed = challenge.getResources().getColor(R.color.background_button);
        // A hinted slot's text uses the background_button colour.
        assertEquals(revealed, challenge.slotButtons[1].getCurrentTextColor());
    }
}
