/*
 * Robolectric checks of the challenge's two dialogs, driven through Host taps: the zoom dialog
 * opened from the picture box and the reveal dialog opened from the next-level button. Each test
 * relies on Host.setUpTest for device setup and works with the dialog that Robolectric recorded as
 * shown last.
 */
package com.pelvito.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    @Before
    public void setUp() throws ReflectiveOperationException {
        Host.setUpTest();
    }

    @Test
    public void tappingThePictureZoomsItUntilTappedAgain() {
        // Level 3 in WordData; Host.open also waits out the entrance animation before the tap.
        ChallengeActivity challenge = Host.open(3, new Intent()).get();
        Host.tap(challenge.box1);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        ImageView picture = zoom.findViewById(R.id.image_view);
        // The dialog shows the same Drawable object as the challenge's picture, not another one.
        assertSame(challenge.imageView.getDrawable(), picture.getDrawable());
        Host.tap(picture);
        assertFalse(zoom.isShowing());
    }

    @Test
    public void revealClosesOnGoBackAndOpensTheAnswerOnReveal() {
        ChallengeActivity challenge = Host.open(4, new Intent()).get();
        Host.tap(challenge.nextLevelButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.tap(dialog.findViewById(R.id.go_back));
        assertFalse(dialog.isShowing());
        // Going back must close the dialog without starting any screen.
        assertNull(shadowOf(challenge).getNextStartedActivity());

        Host.tap(challenge.nextLevelButton);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.reveal));
        // Level 4 is pancake. Reveal starts SkipLevelActivity for a result with request code 9,
        // passes the word under both extra keys, and stores dont_show_again as true.
        ShadowActivity.IntentForResult skip = shadowOf(challenge).getNextStartedActivityForResult();
        assertEquals(9, skip.requestCode);
        assertEquals(SkipLevelActivity.class.getName(), skip.intent.getComponent().getClassName());
        assertEquals("pancake", skip.intent.getStringExtra("success_word"));
        assertEquals("pancake", skip.intent.getStringExtra("Label_"));
        assertEquals("challenge", skip.intent.getStringExtra("challenge"));
        assertTrue(RestaurantApp.getPreferences().getBoolean("dont_show_again", false));
    }
}
