package texvidrecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

/** One track of a recording: an encoder whose output goes into the recording's Mp4Muxer. */
abstract class Encoder {

    static final long TIMEOUT = 10000; // microseconds
    static final int TRIES = 100; // how long the end of stream is waited for, in TIMEOUTs
    protected MediaCodec codec;
    private final Mp4Muxer muxer;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int track = -1;

    Encoder(Mp4Muxer muxer) {
        this.muxer = muxer;
    }

    void start(MediaFormat format) throws IOException {
        codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    /** Moves what the encoder has given into the file; with end, until the end of stream. */
    void drain(boolean end) {
        int tries = 0;
        while (tries < TRIES) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
            } else if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0)
                    muxer.write(track, codec.getOutputBuffer(index), info);
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    return;
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!end)
                    return;
                tries++;
            }
        }
    }

    /** Ends the track at ptsUs and hands it to the muxer as done. */
    public void end(long ptsUs) {
        for (int i = 0; i < TRIES; i++) {
            int index = codec.dequeueInputBuffer(TIMEOUT);
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                break;
            }
            drain(false);
        }
        drain(true);
        codec.stop();
        codec.release();
        muxer.done();
    }
}
