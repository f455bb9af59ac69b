/*
 * Parses assets/sizes.json with Gson into a map from bucket name to ObjectSizes and returns the
 * entry for the requested bucket, or null when the file has no such key.
 */
package game.lib.app.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import game.lib.app.data.ObjectSizes;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * Reads the sizes of one size bucket (small, normal, large, xlarge) from assets/sizes.json.
 */
public final class SizesLoader {
    private SizesLoader() {
    }

    public static ObjectSizes load(Context context, String bucket) {
        // try-with-resources closes the reader; a failure to open or read the file is rethrown
        // unchecked.
        try (Reader reader = new InputStreamReader(context.getAssets().open("sizes.json"), "UTF-8")) {
            // The whole file is parsed on every call; nothing is cached between calls.
            Map<String, ObjectSizes> buckets = new Gson().fromJson(reader, new TypeToken<Map<String, ObjectSizes>>() { }.getType());
            return buckets.get(bucket);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
