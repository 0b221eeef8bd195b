package app.data.schema;

import com.garralia.secur.data.database.AppDatabase_Impl;

import n.w.f;
import n.y.a.b;

/**
 * Creates the schema for the version passed to the constructor.
 */
public class SchemaCallback extends f.a {
	public final AppDatabase_Impl database;
	public SchemaCallback(AppDatabase_Impl database, int version) {
		super(version);
		this.database = database;
	}


	@Override
	public void a(b db) {
		n.y.a.f.a sqLiteDatabase = (n.y.a.f.a)db;
		sqLiteDatabase.a.execSQL("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL, `orientation` REAL NOT NULL)");
		sqLiteDatabase.a.execSQL("CREATE TABLE IF NOT EXISTS `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `extension` TEXT NOT NULL, `length` INTEGER NOT NULL, `originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL)");
		sqLiteDatabase.a.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `iconPath` TEXT NOT NULL, `browserMode` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL)");
		sqLiteDatabase.a.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_name` TEXT NOT NULL, `phone` TEXT NOT NULL)");
		// The DAO statements bind browserMode as 1 or 0 into this INTEGER column.
		sqLiteDatabase.a.execSQL("CREATE TABLE IF NOT EXISTS `search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `saveTime` INTEGER NOT NULL, `browserMode` INTEGER NOT NULL)");
		sqLiteDatabase.a.execSQL("CREATE TABLE IF NOT EXISTS `sites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domainName` TEXT NOT NULL, `domainUrl` TEXT NOT NULL, `icon` TEXT NOT NULL, `saveTime` INTEGER NOT NULL, `browserMode` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL)");
		sqLiteDatabase.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// Uses a fixed id with INSERT OR REPLACE, so running this again leaves one row, not two.
		sqLiteDatabase.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"656a19033db8ed3b5520668f8561ebcd\")");


	}
}
