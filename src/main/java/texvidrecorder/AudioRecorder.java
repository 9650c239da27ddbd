package texvidrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/** The sound track: the microphone, 16-bit mono, into an AAC encoder on a thread of its own. */
public class AudioRecorder extends Encoder implements Runnable {

    static final int RATE = 44100;
    private final AudioRecord record;
    private final Thread thread = new Thread(this);
    private volatile boolean running;

    public AudioRecorder(Mp4Muxer muxer) throws IOException {
        super(muxer);
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        start(format);
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096) * 2);
    }

    public void start() {
        record.startRecording();
        running = true;
        thread.start();
    }

    /** Stops the sound, and returns once its track is done. */
    public void stop() throws InterruptedException {
        running = false;
        thread.join();
    }

    @Override
    public void run() {
        long samples = 0;
        byte[] pcm = new byte[4096];
        while (running) {
            int n = record.read(pcm, 0, pcm.length);
            int index = n > 0 ? codec.dequeueInputBuffer(TIMEOUT) : -1;
            if (index >= 0) {
                ByteBuffer in = codec.getInputBuffer(index);
                in.clear();
                n = Math.min(n, in.remaining());
                in.put(pcm, 0, n);
                codec.queueInputBuffer(index, 0, n, samples * 1000000 / RATE, 0);
                samples += n / 2;
            }
            drain(false);
        }
        record.stop();
        record.release();
        end(samples * 1000000 / RATE);
    }
}
