/*
 * Tunes Glide's caches through the builder Glide passes to applyOptions: a size-capped disk cache
 * in its own folder, plus a memory cache and bitmap pool enlarged by 20% over sizes calculated for
 * two screens of pixels. registerComponents adds nothing, so Glide's default loaders stay in
 * place.
 */
package com.mivefen.student.home.view;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.mivefen.student.application.SoftApplication;

import java.io.File;

public class GlideConfiguration implements GlideModule {
    /**
     * disk cache of max size
     */
    public static final int IMAGE_DISK_CACHE_MAX_SIZE = 100 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //自定义磁盘缓存目录
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // The cache sits in a "Glide" subfolder of the directory DataHelper reports,
                // resolved from SoftApplication rather than from the context parameter.
                File _dir = DataHelper.makeDirs(new File(DataHelper.getCacheFile(SoftApplication.newInstance()), "Glide"));
                return DiskLruCacheWrapper.get(_dir, IMAGE_DISK_CACHE_MAX_SIZE);
            }
        });
        // setMemoryCacheScreens(2) bases the default memory cache size on two full screens' worth
        // of pixels.
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator
                .Builder(context)
                .setMemoryCacheScreens(2)
                .build();
        //自定义 memoryCache bitmapPool。如果非要调也可以使用memorySizeCalculator进行调整
        int defaultMemoryCacheSize = memorySizeCalculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = memorySizeCalculator.getBitmapPoolSize();
        // Example: a default of 10,000,000 bytes becomes 12,000,000; the int cast truncates any
        // fraction. The bitmap pool is scaled the same way.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * defaultBitmapPoolSize)));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
