/*
 * Robolectric tests of what a challenge shows once opened: the category, picture, timer, slots and
 * letter pool for a level, the slot layout of a two-word answer, the size bucket chosen by screen
 * size, and the picture flip. The pool helper reads the 16 pool buttons' texts in order.
 */
package com.pelvito.restaurant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;

import game.lib.app.data.WordData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    @Before
    public void setUp() throws ReflectiveOperationException {
        Host.setUpTest();
    }

    private static String[] pool(ChallengeActivity challenge) {
        return Arrays.stream(challenge.poolButtons).map(button -> button.getText().toString()).toArray(String[]::new);
    }

    @Test
    public void opensTheLevelWithItsPictureSlotsPoolAndTimer() {
        for (int level : new int[]{0, 2}) {
            String word = WordData.getWords().get(level);
            // Driven through pause, stop and destroy before the checks, so the view state is read
            // after teardown.
            ChallengeActivity challenge = Host.open(level, new Intent()).pause().stop().destroy().get();
            assertEquals(WordData.getCategories().get(level), challenge.categoryLabel.getText().toString());
            assertNotNull(((BitmapDrawable) challenge.imageView.getDrawable()).getBitmap());
            // The timer's prefix is challenge, followed by HH:MM:SS.
            assertTrue(challenge.timerView.getText().toString().matches("challenge \\d\\d:\\d\\d:\\d\\d"));
            String letters = word.replace(" ", "").toUpperCase();
            // One slot per letter with spaces left out: hot dog has 6.
            assertEquals(letters.length(), challenge.slotButtons.length);
            String[] pool = pool(challenge);
            assertEquals(16, pool.length);
            List<String> left = new ArrayList<>(Arrays.asList(pool));
            // Each letter is removed once, so a repeated letter needs repeated pool entries; for
            // example, PIZZA needs two Z.
            for (char letter : letters.toCharArray()) {
                assertTrue(word + " needs " + letter + " in " + left, left.remove("" + letter));
            }
            // Reopening the level must give the same pool in the same order, even though WordData
            // shuffles with an unseeded Random.
            assertArrayEquals(pool, pool(Host.open(level, new Intent()).get()));
        }
        Button[] hotDog = Host.open(2, new Intent()).get().slotButtons;
        // HOT sits on one row and DOG below it: slots 0 and 2 share a top, and slot 3 is lower.
        assertEquals(hotDog[0].getTop(), hotDog[2].getTop());
        assertTrue("the second word starts a new row", hotDog[3].getTop() > hotDog[2].getTop());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void theScreenSizeBucketPicksItsSizes() {
        // Under the xlarge qualifier the activity takes its sizes from that bucket.
        assertEquals(48, Host.open(0, new Intent()).get().sizeConfig.getPoolButtonSize());
    }

    @Test
    public void loadImageWithAnimationFlipsToTheOtherImageView() {
        ChallengeActivity challenge = Host.open(1, new Intent()).get();
        // The 1000 ms idle covers the flip, after which the other view is shown with a loaded
        // bitmap.
        challenge.loadImage(true);
        Host.idle(1000);
        assertEquals(View.VISIBLE, challenge.otherImageView.getVisibility());
        assertEquals(View.INVISIBLE, challenge.imageView.getVisibility());
        assertNotNull(((BitmapDrawable) challenge.otherImageView.getDrawable()).getBitmap());
    }
}
