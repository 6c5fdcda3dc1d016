// Stand-in for the NetEase live player's storage kinds (com.netease.neliveplayer.util.storage.StorageType).
package com.netease.neliveplayer.util.storage;

public enum StorageType {
    TYPE_LOG("log/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
