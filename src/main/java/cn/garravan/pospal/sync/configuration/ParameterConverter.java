package cn.garravan.pospal.sync.configuration;

/**
 * Turns expression parameters into text for the wire and back. Expression only produces the type
 * codes "Long" and "String".
 */
public interface ParameterConverter {

    String convertToString(Object value);

    Object convertToObject(String value, String typeCode);
}
