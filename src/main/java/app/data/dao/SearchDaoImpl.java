/*
 * Holds the prepared SQL for the search table: an insert-or-replace adapter that binds a Search
 * entity's fields, and an update statement keyed on url and browser mode. Both are built against
 * the database passed to the constructor.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Search;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDaoImpl implements SearchDao {
  public final RoomDatabase database;
  public final EntityInsertionAdapter insertionAdapter;

  public final SharedSQLiteStatement updateSearchStatement;

  public SearchDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh id, while a nonzero id such
        // as 5 replaces row 5.
        return "INSERT OR REPLACE INTO `search`(`id`,`name`,`url`,`saveTime`,`browserMode`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          Object object) {
        final Search entity = (Search) object;
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.url == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.url);
        }
        statement.bindLong(4, entity.saveTime);
        final int _tmp;
        // Booleans are stored as 1 or 0 in the INTEGER column.
        _tmp = entity.browserMode ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.updateSearchStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Parameters bind in the order name, saveTime, url, browserMode, and every row matching
        // both conditions is changed.
        return "UPDATE search SET name=?, saveTime=? WHERE url=? AND browserMode =?";
      }
    };
  }


}
