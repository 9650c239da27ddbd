package texvidrecorder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/** The video track: the drawn frames into an AVC encoder, as YUV 4:2:0 with interleaved chroma. */
public class VideoRecorder extends Encoder {

    // by quality, 0 the highest: one pixel of the frame in step is taken, and the bit rate
    static final int[] STEP = { 1, 1, 2, 2 };
    static final int[] BITRATE = { 8000000, 4000000, 2000000, 1000000 };
    final int width, height, step;

    public VideoRecorder(Mp4Muxer muxer, int frameWidth, int frameHeight, int quality) throws IOException {
        super(muxer);
        step = STEP[quality];
        width = frameWidth / step & ~15;
        height = frameHeight / step & ~15;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BITRATE[quality]);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        start(format);
    }

    /** Encodes a frame as glReadPixels gives it: RGBA, frameWidth wide, the bottom row first. */
    public void frame(ByteBuffer rgba, int frameWidth, int frameHeight, long ptsUs) {
        int index = codec.dequeueInputBuffer(TIMEOUT);
        if (index >= 0) {
            ByteBuffer in = codec.getInputBuffer(index);
            in.clear();
            // every effect draws grey: red is the luma, and the chroma is neutral
            for (int y = 0; y < height; y++) {
                int row = (frameHeight - 1 - y * step) * frameWidth * 4;
                for (int x = 0; x < width; x++)
                    in.put((byte) (16 + (rgba.get(row + x * step * 4) & 0xff) * 219 / 255));
            }
            for (int i = width * height / 2; i > 0; i--)
                in.put((byte) 128);
            codec.queueInputBuffer(index, 0, width * height * 3 / 2, ptsUs, 0);
        }
        drain(false);
    }
}
