package app.data.dao;

import app.data.entity.Sites;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SitesDaoImpl implements SitesDao {
    public final n.w.e database;
    public final n.w.c insertionAdapter;

    public final n.w.h updateAdapter;

    public final n.w.h deleteAdapter;

    public SitesDaoImpl(n.w.e database) {
        this.database = database;
        this.insertionAdapter = new n.w.c(database) {
            @Override
            public String b() {
                // nullif turns a bound id of 0 into NULL, so SQLite assigns a new id. A nonzero id
                // replaces the row with that id.
                return "INSERT OR REPLACE INTO `sites`(`id`,`domainName`,`domainUrl`,`icon`,`saveTime`,`browserMode`,`viewCount`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void d(n.y.a.f.e statement,
                          Object object) {
                final Sites entity = (Sites) object;
                statement.a.bindLong(1, entity.id);
                if (entity.domainName == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, entity.domainName);
                }
                if (entity.domainUrl == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, entity.domainUrl);
                }
                if (entity.icon == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, entity.icon);
                }
                statement.a.bindLong(5, entity.saveTime);
                final int _tmp;
                // Stored as 1 or 0. SitesQuery reads any nonzero value back as true.
                _tmp = entity.browserMode ? 1 : 0;
                statement.a.bindLong(6, _tmp);
                statement.a.bindLong(7, entity.viewCount);
            }
        };
        this.updateAdapter = new n.w.h(database) {
            @Override
            public String b() {
                // Each run adds exactly one to viewCount, whatever count the caller holds. Rows
                // match on domainName within a single browserMode.
                return "UPDATE sites SET icon=?, saveTime=?, viewCount = viewCount + 1 WHERE domainName=? AND browserMode =?";
            }
        };
        this.deleteAdapter = new n.w.h(database) {
            @Override
            public String b() {
                // Removes rows of one browser mode saved at or before the bound time. A row whose
                // saveTime equals the bound value is removed too.
                return "DELETE FROM sites WHERE saveTime <=? AND browserMode =?";
            }
        };
    }
}
