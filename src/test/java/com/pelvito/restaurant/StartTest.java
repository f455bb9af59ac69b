/*
 * Checks both directions of navigation: a tap on the launcher's root view must start
 * ChallengeActivity. In the challenge, a tap on scene_back must start MainActivity and finish the
 * challenge.
 */
package com.pelvito.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before every test, so each test starts from Host's test setup.
        Host.setUpTest();
    }

    @Test
    public void launcherOpensTheChallengeAndBackReturnsToIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Host.tap(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), open.getComponent().getClassName());

        ChallengeActivity challenge = Host.open(0, open).get();
        Host.tap(challenge.findViewById(R.id.scene_back));
        // The back navigation is checked only after this idle, so the started intent and finishing
        // state are read once it has passed.
        Host.idle(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(challenge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(challenge.isFinishing());
    }
}
