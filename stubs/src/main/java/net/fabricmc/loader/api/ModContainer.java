package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

/** Stand-in for Fabric Loader's ModContainer: a loaded mod's metadata and its fabric.mod.json. */
public record ModContainer(ModMetadata getMetadata, JsonObject json) {
}
