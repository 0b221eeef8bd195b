/*
 * Supplies the schema steps that a Room open helper runs. These are creating the six app tables
 * and the identity row, dropping those tables, and passing create and open events on to the
 * database's registered callbacks. onOpen first hands the opened database to AppDatabase_Impl and
 * initialises its invalidation tracker, then notifies the callbacks.
 */
package app.data.schema;

import com.garralia.secur.data.database.AppDatabase_Impl;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

public class SchemaCallback extends RoomOpenHelper.Delegate {
	public final AppDatabase_Impl database;
	public SchemaCallback(AppDatabase_Impl database, int version) {
		super(version);
		this.database = database;
	}


	@Override
	public void createAllTables(SupportSQLiteDatabase db) {
		SupportSQLiteDatabase sqLiteDatabase = db;
		// IF NOT EXISTS keeps each statement harmless when the table already exists.
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL, `orientation` REAL NOT NULL)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `extension` TEXT NOT NULL, `length` INTEGER NOT NULL, `originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `iconPath` TEXT NOT NULL, `browserMode` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_name` TEXT NOT NULL, `phone` TEXT NOT NULL)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `saveTime` INTEGER NOT NULL, `browserMode` INTEGER NOT NULL)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domainName` TEXT NOT NULL, `domainUrl` TEXT NOT NULL, `icon` TEXT NOT NULL, `saveTime` INTEGER NOT NULL, `browserMode` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL)");
		// This table holds a single row with id 42, whose identity hash is written by the next
		// statement. INSERT OR REPLACE overwrites that row rather than adding a second one.
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		sqLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"656a19033db8ed3b5520668f8561ebcd\")");


	}

	@Override
	public void dropAllTables(SupportSQLiteDatabase db) {
		// Only the six app tables are dropped, and room_master_table is left in place.
		for (String table : new String[]{"image", "file", "bookmark", "contact", "search", "sites"}) {
			db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
		}
	}

	@Override
	public void onCreate(SupportSQLiteDatabase db) {
		List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCallbacks(database);
		// A null callback list is skipped, so nothing is notified.
		if (callbacks != null) {
			for (RoomDatabase.Callback callback : callbacks) {
				callback.onCreate(db);
			}
		}
	}

	@Override
	public void onOpen(SupportSQLiteDatabase db) {
		// Both calls come before the callback loop, so callbacks are notified only after the
		// database is set and the tracker is initialised.
		AppDatabase_Impl.setDatabase(database, db);
		AppDatabase_Impl.initInvalidationTracker(database, db);
		List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCallbacks(database);
		if (callbacks != null) {
			for (RoomDatabase.Callback callback : callbacks) {
				callback.onOpen(db);
			}
		}
	}

	@Override
	public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
		// Reports the schema as valid without querying db.
		return new RoomOpenHelper.ValidationResult(true, null);
	}
}
