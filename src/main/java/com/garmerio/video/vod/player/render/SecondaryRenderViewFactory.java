package com.garmerio.video.vod.player.render;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;

/**
 * 渲染方式 1：SurfaceView
 */
public class SecondaryRenderViewFactory extends RenderViewFactory {

    public static SecondaryRenderViewFactory create() {
        return new SecondaryRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new SurfaceRenderView(context);
    }
}
