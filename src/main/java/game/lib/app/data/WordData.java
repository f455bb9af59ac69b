/*
 * Static word tables and letter helpers. Words and categories are parallel lists, so index i in
 * each belongs to the same level. shuffleLetters builds the upper-case letter pool on top of
 * splitLetters.
 */
package game.lib.app.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The challenge words, their categories, and the letters of a word and of its letter pool.
 * Each word has its picture in assets/images/&lt;word&gt;.jpg.
 */
public final class WordData {
    private static final int POOL_SIZE = 16;
    private static final List<String> WORDS = Arrays.asList("pizza", "burger", "hot dog", "sushi", "pancake");
    private static final List<String> CATEGORIES = Arrays.asList("Italian", "Fast food", "Street food", "Japanese", "Breakfast");
    /**
     * One shared, unseeded Random, so pools differ from run to run.
     */
    private static final Random RANDOM = new Random();

    private WordData() {
    }

    public static List<String> getWords() {
        return WORDS;
    }

    public static List<String> getCategories() {
        return CATEGORIES;
    }

    /** One string a character; a space stays " ". */
    public static String[] splitLetters(String word) {
        // For example, "hot dog" gives 7 entries and "pizza" gives 5.
        return word.split("");
    }

    /** The word's letters and random filler letters, POOL_SIZE in all, shuffled and in upper case. */
    public static String[] shuffleLetters(String word) {
        List<String> letters = new ArrayList<>(Arrays.asList(splitLetters(word.toUpperCase(Locale.US))));
        // Pads with random letters from A to Z, which may repeat the word's own letters. For
        // example, pizza gets 11 fillers, and hot dog, whose space counts, gets 9. A word of 16 or
        // more characters gets no fillers.
        while (letters.size() < POOL_SIZE) {
            letters.add(String.valueOf((char) ('A' + RANDOM.nextInt(26))));
        }
        Collections.shuffle(letters, RANDOM);
        return letters.toArray(new String[0]);
    }
}
