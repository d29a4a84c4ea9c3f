/*
 * Keeps the word list in a SQLite table and hands out random words for a board. createDatabase
 * opens the database, and on the very first open onCreate builds the table from the raw resource.
 * getWords then queries it by language, with a length cap and a count.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.evvivik.game.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The word database. On the first run it is filled from res/raw/palabras, a text table with one
 * word per line: language code, a tab, the word.
 */
public class GameDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "palabras.db";
    /**
     * Stored in the file; onUpgrade runs only when this is raised above the stored value.
     */
    private static final int DB_VERSION = 1;

    private final Context context;

    public GameDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // The application context outlives any Activity that creates the helper, and onCreate may
        // run long after the constructor.
        this.context = context.getApplicationContext();
    }

    /**
     * Opens the database, creating and filling it first when it does not exist yet.
     */
    public void createDatabase() {
        getWritableDatabase();
    }

    /**
     * Runs inside the open helper's transaction, so every word is stored or none is.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE palabras (lang TEXT NOT NULL, word TEXT NOT NULL)");
        SQLiteStatement insert = db.compileStatement("INSERT INTO palabras (lang, word) VALUES (?, ?)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.palabras), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without exactly one tab are skipped. split drops trailing empty fields, so
                // a line ending in its tab gives one field, and a second tab gives three.
                String[] fields = line.split("\t");
                if (fields.length != 2) {
                    continue;
                }
                insert.bindString(1, fields[0]);
                insert.bindString(2, fields[1]);
                // The one compiled statement is rebound and reused for every line.
                insert.executeInsert();
            }
        } catch (IOException e) {
            // Throwing out of onCreate leaves the helper's transaction unfinished, so the table is
            // not kept and the next open runs onCreate again.
            throw new IllegalStateException("Cannot read the word list", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Up to count different words of the language, in random order, none longer than maxLength.
     */
    public List<String> getWords(String languageCode, int count, int maxLength) {
        List<String> words = new ArrayList<>();
        // CAST: bound values are text, and a number compared with text is always the smaller.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT DISTINCT word FROM palabras WHERE lang = ? AND length(word) <= CAST(? AS INTEGER)"
                        + " ORDER BY RANDOM() LIMIT CAST(? AS INTEGER)",
                new String[]{languageCode, String.valueOf(maxLength), String.valueOf(count)})) {
            // The list comes back empty when no word of the language fits the cap, or when count
            // is 0.
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }
}
