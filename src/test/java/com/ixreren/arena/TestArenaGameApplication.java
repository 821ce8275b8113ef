package com.ixreren.arena;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The app's Application for Robolectric tests: the same set-up with Fresco's native code switched
 * off (SoLoader in test mode, Java buffer memory chunks).
 */
public class TestArenaGameApplication extends ArenaGameApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    @Override
    protected ImagePipelineConfig imagePipelineConfig() {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        builder.experiment().setNativeCodeDisabled(true);
        return builder.build();
    }
}
