package com.garmerio.video.vod.player.render;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * 其它渲染方式：回到 TextureView
 */
public class FallbackRenderViewFactory extends RenderViewFactory {

    public static FallbackRenderViewFactory create() {
        return new FallbackRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}
