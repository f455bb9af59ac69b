/*
 * Robolectric tests of the three share buttons and of the path with no connection. Each tap is
 * followed by reading the activity Robolectric recorded as started, and chosen unwraps a chooser
 * to its SEND intent. The picture and web shares are awaited with Host.awaitStarted because the
 * picture is fetched in the background, while the share that follows a permission grant is read at
 * once.
 */
package com.pelvito.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Host.setUpTest();
    }

    /**
     * Fails the test unless it is given a chooser wrapping a SEND intent.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void instagramSharesThePictureOnScreenWithTheBlanks() throws InterruptedException {
        ChallengeActivity challenge = Host.open(2, new Intent()).get();
        Host.tap(challenge.shareButton);
        // Level 2 is hot dog: the text has one blank per letter, a dash before the second word,
        // and a letter count that leaves out the space.
        Intent send = chosen(Host.awaitStarted(challenge));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI under the app's FileProvider authority.
        assertEquals("com.pelvito.restaurant.provider", picture.getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("_ _ _ -_ _ _ (6 letters)"));
    }

    @Test
    public void twitterOpensTheWebShareWithoutTheAppAndSendsToTheAppWithIt() throws InterruptedException {
        // Storage is granted up front, so this test reaches the share choice without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ChallengeActivity challenge = Host.open(0, new Intent()).get();
        Host.tap(challenge.twitterButton);
        // No twitter app is installed yet, so the test expects a browser view of the web share
        // URL, with the blanks URL-encoded.
        Intent web = Host.awaitStarted(challenge);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("http://twitter.com/share?text="));
        assertTrue(web.getDataString().contains(Uri.encode("_ _ _ _ _ (5 letters)")));

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Once the package is installed, the same tap sends a chooser aimed at that package.
        shadowOf(challenge.getPackageManager()).installPackage(twitter);
        Host.tap(challenge.twitterButton);
        Intent send = chosen(Host.awaitStarted(challenge));
        assertEquals("com.twitter.android", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("(5 letters)"));
    }

    @Test
    public void facebookAsksForStorageThenSharesWhenGranted() {
        ChallengeActivity challenge = Host.open(1, new Intent()).get();
        Host.tap(challenge.facebookButton);
        // Without the permission, the tap only asks for it; started activities are then cleared so
        // the later read sees only the share.
        assertEquals(STORAGE, shadowOf(challenge).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(challenge).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Feeds the grant back as the system would; 0 is PackageManager.PERMISSION_GRANTED, and
        // 5001 is the request code this test passes.
        challenge.onRequestPermissionsResult(5001, new String[]{STORAGE}, new int[]{0});
        Intent send = chosen(shadowOf(challenge).getNextStartedActivity());
        assertEquals(challenge.getString(R.string.msg_facebook_link), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.pelvito.restaurant.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void withoutAConnectionEachShareOnlyAsksToConnect() {
        ChallengeActivity challenge = Host.open(0, new Intent()).get();
        ConnectivityManager connectivity = (ConnectivityManager) challenge.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network, so the device has none.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Button share : new Button[]{challenge.shareButton, challenge.twitterButton, challenge.facebookButton}) {
            ShadowToast.reset();
            Host.tap(share);
            assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        }
        // Idling 2000 ms gives any background fetch time to start something, yet nothing may
        // start.
        Host.idle(2000);
        assertNull(shadowOf(challenge).getNextStartedActivity());
    }
}
