/*
 * Declares an interface with no members, which SearchDaoImpl implements.
 */
package app.data.dao;

public interface SearchDao {
}
