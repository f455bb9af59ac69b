/*
 * Shows one text view whose text is the solved string resource, with the word from the intent
 * extra Label_ filled in; nothing else is on the screen.
 */
package com.pelvito.restaurant;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shown when the challenge is solved: the solved word from the extra "Label_".
 */
public class SuccessActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView text = new TextView(this);
        text.setText(getString(R.string.solved, getIntent().getStringExtra("Label_")));
        setContentView(text);
    }
}
