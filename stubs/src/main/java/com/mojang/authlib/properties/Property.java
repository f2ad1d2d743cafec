package com.mojang.authlib.properties;

/** Stand-in for Mojang authlib's Property: a named, optionally signed, value. */
public record Property(String name, String value, String signature) {
}
