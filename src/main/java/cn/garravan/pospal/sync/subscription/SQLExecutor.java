package cn.garravan.pospal.sync.subscription;

import cn.garravan.pospal.sync.query.RowResult;

import java.util.List;

/**
 * Runs the SQL the library builds. Parameters come in placeholder order.
 */
public interface SQLExecutor {

    void executeSQL(String sql, List<SQLParameter> sqlParameters);

    List<RowResult> query(String sql, List<SQLParameter> sqlParameters) throws Exception;
}
