/*
 * Shows one text view whose text is the revealed string resource, with the word from the intent
 * extra success_word filled in; nothing else is on the screen.
 */
package com.pelvito.restaurant;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shown when the answer is revealed: the word from the extra "success_word".
 */
public class SkipLevelActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView text = new TextView(this);
        text.setText(getString(R.string.revealed, getIntent().getStringExtra("success_word")));
        setContentView(text);
    }
}
