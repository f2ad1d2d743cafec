package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's Version. */
public record Version(String getFriendlyString) {
}
