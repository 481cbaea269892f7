package cn.garravan.pospal.sync.sqlbuilder;

/**
 * SQLite takes the backtick quotes and the positional "?" of Dialect as they are.
 */
public class SQLiteDialect extends Dialect {
}
