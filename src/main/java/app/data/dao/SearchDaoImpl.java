package app.data.dao;

import app.data.entity.Search;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDaoImpl implements SearchDao {
  public final n.w.e database;
  public final n.w.c insertionAdapter;

  public final n.w.h updateAdapter;

  public SearchDaoImpl(n.w.e database) {
    this.database = database;
    this.insertionAdapter = new n.w.c(database) {
      @Override
      public String b() {
        // nullif turns a bound id of 0 into NULL, so SQLite assigns a new id. Any other id
        // replaces the row with that id.
        return "INSERT OR REPLACE INTO `search`(`id`,`name`,`url`,`saveTime`,`browserMode`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void d(n.y.a.f.e statement,
          Object object) {
        final Search entity = (Search) object;
        statement.a.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.a.bindNull(2);
        } else {
          statement.a.bindString(2, entity.name);
        }
        if (entity.url == null) {
          statement.a.bindNull(3);
        } else {
          statement.a.bindString(3, entity.url);
        }
        statement.a.bindLong(4, entity.saveTime);
        final int _tmp;
        // browserMode is stored as 1 or 0. SearchQuery reads any nonzero value back as true.
        _tmp = entity.browserMode ? 1 : 0;
        statement.a.bindLong(5, _tmp);
      }
    };
    this.updateAdapter = new n.w.h(database) {
      @Override
      public String b() {
        return "UPDATE search SET name=?, saveTime=? WHERE url=? AND browserMode =?";
      }
    };
  }


}
