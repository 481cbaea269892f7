package cn.garravan.pospal.sync;

/**
 * Receives the exception of each definition item that fails while being consumed.
 */
public interface ExceptionLogger {

    void logError(Exception exception);
}
