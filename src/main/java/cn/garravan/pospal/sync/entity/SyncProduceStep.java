/*
 * Empty Entity subclass; it adds no fields, so instances hold no data.
 */
package cn.garravan.pospal.sync.entity;

public class SyncProduceStep extends Entity {
}
