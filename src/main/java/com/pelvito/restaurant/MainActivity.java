/*
 * Builds the start screen in code as a single button that fills the content view; tapping it
 * starts ChallengeActivity with an empty intent, leaving this screen beneath it.
 */
package com.pelvito.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * The main screen: one button that opens the daily challenge.
 */
public class MainActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Button play = new Button(this);
        play.setText(R.string.play);
        play.setOnClickListener(view -> startActivity(new Intent(this, ChallengeActivity.class)));
        // The button itself is the whole content view, so no layout resource is involved.
        setContentView(play);
    }
}
