package ixrelia.BWCamera;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The OpenGL ES 2 view that shows what the renderer draws. */
public class MainView extends GLSurfaceView {

    public MainRenderer mRenderer;

    public MainView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        mRenderer = new MainRenderer();
        setRenderer(mRenderer);
    }
}
