/*
 * At start-up, prepares the backend stores through BaseServer, then builds a Fresco configuration
 * and initializes Fresco with it, so image views can load pictures from then on.
 */
package cn.brilelix.partybuild;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;

/**
 * The app: opens the device's stores and starts Fresco with its pure-Java pipeline.
 */
public class PartyBuildApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseServer.init(this);
        // Buffer memory chunks, the Java transcoder and disabled native code together keep
        // Fresco's pipeline off its native libraries.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        config.experiment().setNativeCodeDisabled(true);
        // Fresco must be initialized before any Drawee view is inflated, which is why this runs in
        // Application.onCreate.
        Fresco.initialize(this, config.build());
    }
}
