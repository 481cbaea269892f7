package cn.garravan.pospal.sync.entity;

import java.io.Serializable;

/**
 * Base of the sync entities. The entity name is the subclass's simple name.
 */
public abstract class Entity implements Serializable {
}
