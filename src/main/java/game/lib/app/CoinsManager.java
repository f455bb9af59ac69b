/*
 * A lazily created singleton that reads the coin count from the shared preferences once, when it
 * is created, and afterwards changes it only in memory. addCoins writes the total back only when
 * save is true.
 */
package game.lib.app;

import android.content.SharedPreferences;

import com.pelvito.restaurant.RestaurantApp;

/**
 * Keeps the player's coins, saved in the app's preferences when asked.
 */
public class CoinsManager {
    private static CoinsManager instance;
    private final SharedPreferences prefs = RestaurantApp.getPreferences();
    private int coins = prefs.getInt("coins", 0);

    /**
     * synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized CoinsManager getInstance() {
        if (instance == null) {
            instance = new CoinsManager();
        }
        return instance;
    }

    public void addCoins(int amount, boolean save) {
        coins += amount;
        if (save) {
            prefs.edit().putInt("coins", coins).apply();
        }
    }
}
