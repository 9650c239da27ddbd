package texvidrecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The .mp4 file of a recording. It starts once the format of every track is known (what comes
 * before waits), and is closed when every track is done.
 */
public class Mp4Muxer {

    private final MediaMuxer muxer;
    private final int tracks;
    private int added, done;
    private boolean started;
    private final List<Object[]> pending = new ArrayList<Object[]>();

    public Mp4Muxer(String path, int tracks) throws IOException {
        this.tracks = tracks;
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        if (++added == tracks) {
            muxer.start();
            started = true;
            for (Object[] p : pending)
                muxer.writeSampleData((Integer) p[0], (ByteBuffer) p[1], (MediaCodec.BufferInfo) p[2]);
            pending.clear();
        }
        return track;
    }

    synchronized void write(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            muxer.writeSampleData(track, data, info);
            return;
        }
        ByteBuffer copy = ByteBuffer.allocate(info.size);
        data.position(info.offset);
        data.limit(info.offset + info.size);
        copy.put(data);
        copy.flip();
        MediaCodec.BufferInfo i = new MediaCodec.BufferInfo();
        i.set(0, info.size, info.presentationTimeUs, info.flags);
        pending.add(new Object[] { track, copy, i });
    }

    /** Called by each track at its end; the last one closes the file (throws when nothing was written). */
    synchronized void done() {
        if (++done < tracks)
            return;
        try {
            muxer.stop();
        } finally {
            muxer.release();
        }
    }
}
