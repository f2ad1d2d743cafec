package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Mojang authlib's PropertyMap: properties by name, several to a name. */
public final class PropertyMap {
    private final Map<String, List<Property>> properties = new HashMap<>();

    public void put(String name, Property property) {
        properties.computeIfAbsent(name, n -> new ArrayList<>()).add(property);
    }

    public Collection<Property> get(String name) {
        return properties.getOrDefault(name, List.of());
    }
}
