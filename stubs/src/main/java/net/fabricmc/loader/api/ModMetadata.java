package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's ModMetadata: a mod's id and version. */
public record ModMetadata(String getId, Version getVersion) {
}
