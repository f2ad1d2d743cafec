package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

/** Stand-in for Mojang authlib's GameProfile: a player's id, name and properties. */
public record GameProfile(UUID id, String name, PropertyMap properties) {
}
