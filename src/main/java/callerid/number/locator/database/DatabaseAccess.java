/*
 * A single shared access point to an SQLite database of city and country dialling codes. On the
 * first open, SQLiteOpenHelper creates the file and onCreate fills it from std_isd_codes.sql in
 * the assets; later opens reuse that file. Callers must call open before any query and close
 * afterwards. Each query maps its name and code columns into CityCode objects.
 */
package callerid.number.locator.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import callerid.number.locator.Model.CityCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {
    private static final String DATABASE_NAME = "std_isd_codes.db";
    private static final String SQL_FILE = "std_isd_codes.sql";
    private static DatabaseAccess instance;

    private final SQLiteOpenHelper openHelper;
    /**
     * open sets this field, and the query methods use it without a check, so calling a query first
     * throws a NullPointerException.
     */
    private SQLiteDatabase database;

    private DatabaseAccess(final Context context) {
        // The helper is at version 1 with an empty onUpgrade. Raising the version would run no
        // migration and keep the existing data.
        openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            // Builds the city and country tables from the SQL file in the assets, a statement a line
            @Override
            public void onCreate(SQLiteDatabase db) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open(SQL_FILE), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each statement must fit on one line. Blank lines and lines that begin
                        // with -- are skipped.
                        if (!line.trim().isEmpty() && !line.startsWith("--")) {
                            db.execSQL(line);
                        }
                    }
                } catch (IOException e) {
                    // Rethrowing makes getWritableDatabase fail. The helper runs onCreate inside a
                    // transaction, so nothing is committed, and the next open tries again.
                    throw new SQLException("Cannot read " + SQL_FILE, e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        // The first call runs onCreate when the database file does not yet exist.
        database = openHelper.getWritableDatabase();
    }

    public void close() {
        // After close, the field still points to the closed database, so open must run again
        // before any further query.
        if (database != null) {
            database.close();
        }
    }

    public List<CityCode> getCity() {
        return getAll("city");
    }

    public List<CityCode> getCountry() {
        return getAll("country");
    }

    public String getCityCode(String cityName) {
        return getCode("city", cityName);
    }

    public String getCountryCode(String countryName) {
        return getCode("country", countryName);
    }

    private List<CityCode> getAll(String table) {
        List<CityCode> list = new ArrayList<>();
        // The table name is pasted straight into the SQL, so only the fixed names city and country
        // are passed in. Rows come back sorted by name.
        Cursor cursor = database.rawQuery("SELECT name, code FROM " + table + " ORDER BY name", null);
        while (cursor.moveToNext()) {
            list.add(new CityCode(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    private String getCode(String table, String name) {
        Cursor cursor = database.rawQuery("SELECT code FROM " + table + " WHERE name = ?", new String[]{name});
        // Returns null when no row has exactly that name. When several rows match, the first one
        // returned wins.
        String code = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return code;
    }
}
