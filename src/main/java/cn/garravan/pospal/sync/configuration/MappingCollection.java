/*
 * Groups mappings by entity name and keeps each entity's mappings in the order they were added.
 * get returns null for an entity with none, which persistSelectResult treats as nothing to write.
 */
package cn.garravan.pospal.sync.configuration;

import cn.garravan.pospal.sync.mapping.Mapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MappingCollection {

    private Map<String, List<Mapping>> entityNameAndMapping = new HashMap<>();

    public List<Mapping> get(String entityName) {
        return entityNameAndMapping.get(entityName);
    }

    public MappingCollection add(Mapping mapping) {

        if (!entityNameAndMapping.containsKey(mapping.getEntityName())) {
            entityNameAndMapping.put(mapping.getEntityName(), new ArrayList<>());
        }
        entityNameAndMapping.get(mapping.getEntityName()).add(mapping);
        return this;
    }
}
