/*
 * Single-method callback that receives a whole sync definition together with a result object, and
 * may throw any Exception.
 */
package cn.garravan.pospal.sync.subscription;

import cn.garravan.pospal.sync.ConsumptionResult;
import cn.garravan.pospal.sync.SyncDefinition;

public interface Consumer {

    void consume(SyncDefinition syncDefinition, ConsumptionResult consumptionResult) throws Exception;
}
