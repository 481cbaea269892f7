/*
 * Supplies SQL text pieces: a "?" placeholder that ignores its name, and backtick identifier
 * quotes.
 */
package cn.garravan.pospal.sync.sqlbuilder;

public abstract class Dialect {
    public String quoteParameter(String parameterName) {
    	return "?";
    }

    public char openQuote() {
        return '`';
    }

    public char closeQuote() {
        return '`';
    }
}
