/*
 * Prepares the SQL used on the sites table. An insert-or-replace adapter binds a Sites entity, an
 * update refreshes a site and raises its view count, and a delete removes rows saved up to a given
 * time. All three are built against the database given to the constructor.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Sites;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SitesDaoImpl implements SitesDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    public final SharedSQLiteStatement updateSiteStatement;

    public final SharedSQLiteStatement deleteSiteStatement;

    public SitesDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif maps an id of 0 to NULL so SQLite assigns one, while any other id
                // replaces the row that has that id.
                return "INSERT OR REPLACE INTO `sites`(`id`,`domainName`,`domainUrl`,`icon`,`saveTime`,`browserMode`,`viewCount`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          Object object) {
                final Sites entity = (Sites) object;
                // Placeholders are bound in column order, 1 through 7, and null strings are bound
                // as NULL explicitly.
                statement.bindLong(1, entity.id);
                if (entity.domainName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.domainName);
                }
                if (entity.domainUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.domainUrl);
                }
                if (entity.icon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.icon);
                }
                statement.bindLong(5, entity.saveTime);
                final int _tmp;
                _tmp = entity.browserMode ? 1 : 0;
                // The boolean is stored as 1 or 0.
                statement.bindLong(6, _tmp);
                statement.bindLong(7, entity.viewCount);
            }
        };
        this.updateSiteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The count is raised inside SQL, so a row with viewCount 3 becomes 4 without
                // being read first. Parameters are icon, saveTime, domainName, browserMode.
                return "UPDATE sites SET icon=?, saveTime=?, viewCount = viewCount + 1 WHERE domainName=? AND browserMode =?";
            }
        };
        this.deleteSiteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes rows saved at or before the bound time for one browser mode, including a
                // row whose saveTime equals that value.
                return "DELETE FROM sites WHERE saveTime <=? AND browserMode =?";
            }
        };
    }
}
