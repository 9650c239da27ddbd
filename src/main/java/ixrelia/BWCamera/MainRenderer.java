package ixrelia.BWCamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.helper.Toast;
import texvidrecorder.AudioRecorder;
import texvidrecorder.Mp4Muxer;
import texvidrecorder.VideoRecorder;

/**
 * Draws the camera preview, or in gallery mode the picked picture, through the grey effect
 * Var.cool, and snaps or records what it has drawn.
 */
public class MainRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    static final String vertex = "attribute vec2 vPosition;attribute vec2 vTexCoord;uniform mat4 uPos;uniform mat4 uTex;"
            + "varying vec2 texCoord;void main(){texCoord=(uTex*vec4(vTexCoord,0.0,1.0)).xy;"
            + "gl_Position=uPos*vec4(vPosition,0.0,1.0);}";
    // the first nine names of Var.Effect, in that order, each scaled by the offset
    static final String effect = "uniform int effect;uniform float offset;varying vec2 texCoord;void main(){"
            + "vec3 c=texture2D(sTexture,texCoord).rgb;float mx=max(c.r,max(c.g,c.b));float mn=min(c.r,min(c.g,c.b));"
            + "float l=dot(c,vec3(0.299,0.587,0.114));float g=(c.r+c.g+c.b)/3.0;"
            + "if(effect==1)g=dot(c,vec3(0.21,0.72,0.07));else if(effect==2)g=l;else if(effect==3)g=(mx+mn)/2.0;"
            + "else if(effect==4)g=mx;else if(effect==5)g=mn;else if(effect==6)g=dot(c,vec3(0.2126,0.7152,0.0722));"
            + "else if(effect==7)g=floor(l*4.0)/3.0;else if(effect==8)g=smoothstep(0.25,0.75,l);"
            + "gl_FragColor=vec4(vec3(clamp(g*offset,0.0,1.0)),1.0);}";
    static final String camerafragment = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;uniform samplerExternalOES sTexture;" + effect;
    static final String galleryfragment = "precision mediump float;uniform sampler2D sTexture;" + effect;

    private int cameraprogram, galleryprogram;
    private final int[] textures = new int[2];
    private final float[] texmat = new float[16], identity = new float[16];
    private float zoom = 1;
    private Bitmap galimage;
    private boolean uploaded;
    private ByteBuffer frame;
    private VideoRecorder video;
    private String recordpath;

    MainRenderer() {
        Var.pVertex = buffer(-1, -1, 1, -1, -1, 1, 1, 1);
        Var.pTexCoord = buffer(0, 0, 1, 0, 0, 1, 1, 1);
        Var.pVertex1 = buffer(0, 1, 1, 1, 0, 0, 1, 0); // pictures are stored top row first
        Matrix.setIdentityM(identity, 0);
    }

    private static FloatBuffer buffer(float... v) {
        FloatBuffer b = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(v).position(0);
        return b;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glGenTextures(2, textures, 0);
        bind(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        bind(GLES20.GL_TEXTURE_2D, textures[1]);
        Var.mSTexture = new SurfaceTexture(textures[0]);
        Var.mSTexture.setOnFrameAvailableListener(this);
        cameraprogram = program(camerafragment);
        galleryprogram = program(galleryfragment);
        uploaded = false;
        Var.framc = 0;
    }

    private static void bind(int target, int texture) {
        GLES20.glBindTexture(target, texture);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int program(String fragment) {
        int p = GLES20.glCreateProgram();
        GLES20.glAttachShader(p, shader(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(p, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(p);
        return p;
    }

    private static int shader(int type, String source) {
        int s = GLES20.glCreateShader(type);
        GLES20.glShaderSource(s, source);
        GLES20.glCompileShader(s);
        return s;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        Var.cursWidth = width;
        Var.cursHeight = height;
        frame = ByteBuffer.allocateDirect(width * height * 4);
        if (Var.mCamera == null)
            opencamera(width, height);
    }

    private void opencamera(int width, int height) {
        try {
            Var.mCamera = Camera.open(Var.currentCameraId);
            Var.mCamera.setPreviewTexture(Var.mSTexture);
            Camera.Parameters p = Var.mCamera.getParameters();
            Camera.Size size = CamPreview.getOptimalPreviewSize(p.getSupportedPreviewSizes(), width, height);
            p.setPreviewSize(size.width, size.height);
            Var.mCamera.setParameters(p);
            Var.mCamera.startPreview();
        } catch (Exception e) {
            if (Var.mCamera != null)
                Var.mCamera.release();
            Var.mCamera = null;
            Var.runonuithread(1);
        }
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Var.mUpdateST = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Bitmap picked = TextureManager.take();
        if (picked != null) {
            galimage = picked;
            uploaded = false;
        }
        if (Var.imagefromcamera) {
            synchronized (this) {
                if (Var.mUpdateST) {
                    Var.mSTexture.updateTexImage();
                    Var.mSTexture.getTransformMatrix(texmat);
                    Var.mUpdateST = false;
                }
            }
            float z = Var.softwarezoom ? zoom : 1;
            boolean front = Var.currentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
            Matrix.scaleM(Var.mat4, 0, front ? Var.mat4iS : Var.mat4i, 0, z, z, 1);
            draw(cameraprogram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0], Var.pTexCoord, texmat);
        } else if (galimage != null) {
            if (!uploaded) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, galimage, 0);
                uploaded = true;
            }
            // fitted: the picture keeps its shape inside the view
            float ratio = (float) galimage.getWidth() / galimage.getHeight() * Var.cursHeight / Var.cursWidth;
            Matrix.scaleM(Var.mat4, 0, Var.mat4i, 0, zoom * Math.min(ratio, 1), zoom * Math.min(1 / ratio, 1), 1);
            draw(galleryprogram, GLES20.GL_TEXTURE_2D, textures[1], Var.pVertex1, identity);
        }
        if (Var.framc <= Var.maxframe)
            Var.runonuithreadholder(++Var.framc);
        if (Var.screenshot || Var.Recording) {
            frame.clear();
            GLES20.glReadPixels(0, 0, Var.cursWidth, Var.cursHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, frame);
        }
        if (Var.screenshot)
            snap();
        if (Var.Recording && video == null)
            startrecording();
        if (video != null) {
            if (Var.Recording)
                video.frame(frame, Var.cursWidth, Var.cursHeight, (System.nanoTime() - Var.nanotime) / 1000);
            else
                new Thread(stoprecording()).start();
        }
    }

    private void draw(int program, int target, int texture, FloatBuffer texcoords, float[] texmatrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        int position = GLES20.glGetAttribLocation(program, "vPosition");
        int texcoord = GLES20.glGetAttribLocation(program, "vTexCoord");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, Var.pVertex);
        GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, 8, texcoords);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texcoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uPos"), 1, false, Var.mat4, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texmatrix, 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "effect"), Var.cool);
        // the offset slider gives 0.5 to 1.5; before it is first moved the grey is left as it is
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "offset"), Var.offset > 0 ? Var.offset : 1);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void zoom(float z) {
        zoom = z;
    }

    /** Turns the frame read back the right way up and saves it as a JPEG, off the GL thread. */
    private void snap() {
        int w = Var.cursWidth, h = Var.cursHeight;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int i = ((h - 1 - y) * w + x) * 4;
                pixels[y * w + x] = 0xff000000 | (frame.get(i) & 0xff) << 16 | (frame.get(i + 1) & 0xff) << 8
                        | frame.get(i + 2) & 0xff;
            }
        final Bitmap shot = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        Var.lastScreenshot = shot;
        Var.screenshot = false;
        Var.saving = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File f = newfile(".jpg");
                    FileOutputStream out = new FileOutputStream(f);
                    try {
                        shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    remember(f.getPath());
                    Var.runonuithread(2);
                } catch (IOException e) {
                    failed();
                } finally {
                    Var.saving = false;
                }
            }
        }).start();
    }

    private void startrecording() {
        try {
            recordpath = newfile(".mp4").getPath();
            Mp4Muxer muxer = new Mp4Muxer(recordpath, Var.RecordAudio ? 2 : 1);
            video = new VideoRecorder(muxer, Var.cursWidth, Var.cursHeight, Var.VideoQuality);
            Var.Ar = Var.RecordAudio ? new AudioRecorder(muxer) : null;
            Var.nanotime = System.nanoTime();
            if (Var.Ar != null)
                Var.Ar.start();
            Var.realrecordingend = false;
            Var.runonrecord(true);
        } catch (Exception e) {
            video = null;
            Var.Recording = false;
            Var.realrecordingend = true;
            failed();
        }
    }

    /** What finishes the recording's file; the recorder stops taking frames at once. */
    private Runnable stoprecording() {
        final VideoRecorder v = video;
        final AudioRecorder a = Var.Ar;
        final String path = recordpath;
        final long end = (System.nanoTime() - Var.nanotime) / 1000;
        video = null;
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (a != null)
                        a.stop();
                    v.end(end);
                    remember(path);
                    Var.runonuithread(3);
                } catch (Exception e) {
                    failed();
                }
                Var.realrecordingend = true;
                Var.runonrecord(false);
            }
        };
    }

    /** Releases the camera, and finishes a recording, when the app is paused. */
    public void close() {
        if (video != null) {
            Var.Recording = false;
            stoprecording().run();
        }
        if (Var.mCamera != null) {
            Var.mCamera.stopPreview();
            Var.mCamera.release();
            Var.mCamera = null;
        }
    }

    static File newfile(String extension) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), Var.apppathname);
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("can't make " + dir);
        return new File(dir, "BW_" + System.currentTimeMillis() + extension);
    }

    /** The last picture or video, for the gallery and share buttons. */
    static void remember(String path) {
        Var.lastfilepath = path;
        App.preferences.edit().putString("lastfilepath", path).putInt("storedInt", 1).commit();
    }

    static void failed() {
        ((Activity) App.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.ctx, Var.filewriteerror, Toast.LENGTH_LONG).show();
            }
        });
    }
}
