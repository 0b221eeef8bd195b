/*
 * Declares an interface with no members, which SitesDaoImpl implements.
 */
package app.data.dao;

public interface SitesDao {
}
