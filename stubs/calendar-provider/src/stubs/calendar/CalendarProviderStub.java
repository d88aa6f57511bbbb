// Stand-in for the device calendar provider (CalendarContract, authority "com.android.calendar"),
// which Robolectric lacks; registered in tests and at the start. It keeps calendars and events in
// an in-memory SQLite database, one per provider instance.
package stubs.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

public class CalendarProviderStub extends ContentProvider {
    private static final int CALENDARS = 1;
    private static final int CALENDAR_ID = 2;
    private static final int EVENTS = 3;
    private static final int EVENT_ID = 4;

    /**
     * Only the directory and item URIs of calendars and events are matched. Other tables that the
     * real provider serves, such as Instances, Reminders and Attendees, end in the Unknown URL
     * exception here.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT_ID);
    }

    private Helper helper;

    /** The two tables, with the columns and defaults of the real provider that callers use. */
    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // A null name gives an in-memory database.
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE Calendars ("
                    + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Calendars.ACCOUNT_NAME + " TEXT, "
                    + Calendars.ACCOUNT_TYPE + " TEXT, "
                    + Calendars.NAME + " TEXT, "
                    + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                    + Calendars.CALENDAR_COLOR + " INTEGER, "
                    + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                    + Calendars.OWNER_ACCOUNT + " TEXT, "
                    + Calendars.VISIBLE + " INTEGER NOT NULL DEFAULT 1, "
                    + Calendars.SYNC_EVENTS + " INTEGER NOT NULL DEFAULT 0, "
                    + Calendars.IS_PRIMARY + " INTEGER NOT NULL DEFAULT 0)");
            // Only these columns exist. A projection, selection or value that names another Events
            // column the real provider keeps, such as DURATION or RRULE, fails here with an SQLite
            // error instead of being read or stored.
            db.execSQL("CREATE TABLE Events ("
                    + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Events.CALENDAR_ID + " INTEGER NOT NULL, "
                    + Events.TITLE + " TEXT, "
                    + Events.DESCRIPTION + " TEXT, "
                    + Events.DTSTART + " INTEGER, "
                    + Events.DTEND + " INTEGER, "
                    + Events.ALL_DAY + " INTEGER NOT NULL DEFAULT 0, "
                    + Events.EVENT_TIMEZONE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    /** Closes the database; a provider is shut down only in tests. */
    @Override
    public void shutdown() {
        helper.close();
    }

    private static String table(int match) {
        switch (match) {
            case CALENDARS:
            case CALENDAR_ID:
                return "Calendars";
            case EVENTS:
            case EVENT_ID:
                return "Events";
            default:
                return null;
        }
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return match;
    }

    /** An item URI narrows the selection to its row id, which comes first among the arguments. */
    private static String where(int match, String selection) {
        if (match != CALENDAR_ID && match != EVENT_ID) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
        if (match != CALENDAR_ID && match != EVENT_ID) {
            return selectionArgs;
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }

    private static boolean isSyncAdapter(Uri uri) {
        return "true".equalsIgnoreCase(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        Cursor cursor = helper.getReadableDatabase().query(table(match), projection, where(match, selection),
                whereArgs(match, uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        ContentValues row = new ContentValues(values);
        Uri base;
        if (match == CALENDARS) {
            // As on a device, only a sync adapter, naming its account, may add a calendar.
            String accountName = uri.getQueryParameter(Calendars.ACCOUNT_NAME);
            String accountType = uri.getQueryParameter(Calendars.ACCOUNT_TYPE);
            if (!isSyncAdapter(uri) || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountType)) {
                throw new IllegalArgumentException("Only sync adapters may write to " + uri);
            }
            row.put(Calendars.ACCOUNT_NAME, accountName);
            row.put(Calendars.ACCOUNT_TYPE, accountType);
            base = Calendars.CONTENT_URI;
        } else if (match == EVENTS) {
            requireValue(row, Events.CALENDAR_ID);
            requireValue(row, Events.DTSTART);
            requireValue(row, Events.EVENT_TIMEZONE);
            if (!isSyncAdapter(uri) && !calendarExists(row.getAsLong(Events.CALENDAR_ID))) {
                throw new IllegalArgumentException("No calendar " + row.getAsLong(Events.CALENDAR_ID));
            }
            base = Events.CONTENT_URI;
        } else {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = helper.getWritableDatabase().insertOrThrow(table(match), null, row);
        Uri inserted = ContentUris.withAppendedId(base, id);
        getContext().getContentResolver().notifyChange(uri, null);
        return inserted;
    }

    private static void requireValue(ContentValues values, String column) {
        if (values.get(column) == null) {
            throw new IllegalArgumentException(column + " cannot be empty");
        }
    }

    private boolean calendarExists(Long calendarId) {
        try (Cursor cursor = helper.getReadableDatabase().query("Calendars", new String[] {Calendars._ID},
                "_id = ?", new String[] {String.valueOf(calendarId)}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().update(table(match), values, where(match, selection),
                whereArgs(match, uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        db.beginTransaction();
        try {
            if (match == CALENDARS || match == CALENDAR_ID) {
                // A calendar takes its events with it.
                String ids = "SELECT _id FROM Calendars"
                        + (TextUtils.isEmpty(where(match, selection)) ? "" : " WHERE " + where(match, selection));
                db.execSQL("DELETE FROM Events WHERE " + Events.CALENDAR_ID + " IN (" + ids + ")",
                        bindArgs(whereArgs(match, uri, selectionArgs)));
            }
            count = db.delete(table(match), where(match, selection), whereArgs(match, uri, selectionArgs));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private static Object[] bindArgs(String[] args) {
        return args == null ? new Object[0] : args;
    }

    @Override
    public String getType(Uri uri) {
        switch (match(uri)) {
            case CALENDARS:
                return "vnd.android.cursor.dir/calendars";
            case CALENDAR_ID:
                return "vnd.android.cursor.item/calendars";
            case EVENTS:
                return "vnd.android.cursor.dir/event";
            default:
                return "vnd.android.cursor.item/event";
        }
    }
}
