package cn.garravan.pospal.sync.query;

/**
 * A parameter worked out when the SQL is built. It is never serialized.
 */
public interface ParameterFunction {

    Object getParameter();
}
