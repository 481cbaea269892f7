/*
 * Entity subtype with an empty body, serializable through Entity but carrying nothing.
 */
package cn.garravan.pospal.sync.entity;

public class SyncPayMethodSwitch extends Entity {
}
