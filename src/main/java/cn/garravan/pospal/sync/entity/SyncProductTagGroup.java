/*
 * Declares no fields or methods; the type itself is its only content.
 */
package cn.garravan.pospal.sync.entity;

public class SyncProductTagGroup extends Entity {
}
