/*
 * Process-wide singleton holding the sync configuration: the SQL dialect, mappings by entity, the
 * SQL executor, an exception logger, a parameter converter and the ordered list of consumers.
 * SyncService reads it on every call, so it must be filled in first. Setters return the instance
 * so configuration can be chained, for example
 * getInstance().setDialect(d).setSqlExecutor(e).add(m).
 */
package cn.garravan.pospal.sync.configuration;

import cn.garravan.pospal.sync.ExceptionLogger;
import cn.garravan.pospal.sync.mapping.Mapping;
import cn.garravan.pospal.sync.sqlbuilder.Dialect;
import cn.garravan.pospal.sync.subscription.Consumer;
import cn.garravan.pospal.sync.subscription.SQLExecutor;

import java.util.ArrayList;
import java.util.List;

public class SyncConfigurationContainer {
    /**
     * Created eagerly when the class is initialized and never replaced, so every caller sees the
     * same configuration.
     */
    private static SyncConfigurationContainer ourInstance = new SyncConfigurationContainer();

    public static SyncConfigurationContainer getInstance() {
        return ourInstance;
    }

    private SyncConfigurationContainer() {}

    private Dialect dialect;
    private MappingCollection mappingCollection = new MappingCollection();
    private SQLExecutor sqlExecutor;
    private ExceptionLogger exceptionLogger;
    /**
     * Consumers run in the order they were added. A consumer added twice runs twice per
     * consumption.
     */
    private List<Consumer> consumers= new ArrayList<>();
    private ParameterConverter parameterConverter;

    public Dialect getDialect() {
        return dialect;
    }

    public SyncConfigurationContainer setDialect(Dialect dialect) {
        this.dialect = dialect;
        return this;
    }

    public SyncConfigurationContainer add(Mapping mapping) {
        mappingCollection.add(mapping);
        return this;
    }

    public List<Mapping> get(String entityName) {
        return mappingCollection.get(entityName);
    }

    public SQLExecutor getSqlExecutor() {
        return sqlExecutor;
    }

    public SyncConfigurationContainer setSqlExecutor(SQLExecutor sqlExecutor) {
        this.sqlExecutor = sqlExecutor;
        return this;
    }

    public ExceptionLogger getExceptionLogger() {
        return exceptionLogger;
    }

    public SyncConfigurationContainer setExceptionLogger(ExceptionLogger exceptionLogger) {
        this.exceptionLogger = exceptionLogger;
        return this;
    }

    public SyncConfigurationContainer addConsumer(Consumer consumer) {
        this.consumers.add(consumer);
        return this;
    }

    /**
     * Returns the live list itself, so changes made through it affect later consumption.
     */
    public List<Consumer> getConsumers() {
        return consumers;
    }

    public MappingCollection getMappingCollection() {
        return mappingCollection;
    }

    public ParameterConverter getParameterConverter() {
        return parameterConverter;
    }

    public SyncConfigurationContainer setParameterConverter(ParameterConverter parameterConverter) {
        this.parameterConverter = parameterConverter;
        return this;
    }
}
