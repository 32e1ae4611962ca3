/*
 * Loads audio into one array of shorts and writes slices of it back out. create picks the path by
 * extension: readWav walks the RIFF chunks and hands the data chunk to readSamples, while decode
 * pumps MediaExtractor samples through a MediaCodec and collects all output in memory. Both set
 * channels and sampleRate before filling samples, then set numFrames to samples divided by
 * channels, which the getters and writeWAVFile rely on. A listener that returns false makes create
 * return null, and the half-filled object is dropped.
 */
package com.Music.VCPlayer.soundfile;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A sound file decoded into 16-bit PCM samples (interleaved channels). 16-bit PCM WAV files are
 * read directly; the other formats the cutter accepts go through the platform's decoder. A cut
 * is written as a 16-bit PCM WAV file.
 */
public class SoundFile {
    private int sampleRate;
    private int channels;
    private int numFrames;
    /**
     * Interleaved: channel c of frame f sits at f * channels + c, and the length is always a whole
     * number of frames.
     */
    private short[] samples;

    /**
     * Decodes the file at path, telling listener the fraction read. Returns null when the
     * listener asked to stop.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        SoundFile soundFile = new SoundFile();
        // The extension test ignores case; a .wav that is not 16-bit PCM throws instead of falling
        // back to the decoder.
        boolean done = path.toLowerCase().endsWith(".wav") ? soundFile.readWav(file, listener)
                : soundFile.decode(path, listener);
        return done ? soundFile : null;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getNumFrames() {
        return numFrames;
    }

    /** Length in seconds. */
    public double getDuration() {
        // Example: 441000 frames at 44100 Hz give 10.0 seconds.
        return (double) numFrames / sampleRate;
    }

    private boolean readWav(File file, ProgressListener listener) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] head = new byte[12];
            in.readFully(head);
            // The 12-byte header is "RIFF", a size, then "WAVE"; the size at offset 4 is not
            // checked.
            if (!"RIFF".equals(text(head, 0)) || !"WAVE".equals(text(head, 8))) {
                throw new IOException("Not a WAV file: " + file);
            }
            byte[] chunk = new byte[8];
            while (true) {
                in.readFully(chunk);
                // The chunk size is an unsigned 32-bit little-endian value at offset 4, masked
                // into a long so values above 2 GB do not turn negative.
                long size = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN).getInt(4) & 0xffffffffL;
                // RIFF pads odd-sized chunks with one byte: a size of 17 puts the next chunk
                // header 18 bytes on.
                long next = in.getFilePointer() + size + (size & 1);
                if ("fmt ".equals(text(chunk, 0))) {
                    // fmt layout: format tag at 0, channels at 2, sample rate at 4 and bits per
                    // sample at 14.
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    ByteBuffer f = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    int format = f.getShort(0) & 0xffff;
                    channels = f.getShort(2);
                    sampleRate = f.getInt(4);
                    // 1 = PCM; 0xFFFE = extensible, which carries PCM in the same layout
                    if ((format != 1 && format != 0xFFFE) || f.getShort(14) != 16 || channels < 1) {
                        throw new IOException("Only 16-bit PCM WAV files can be cut");
                    }
                } else if ("data".equals(text(chunk, 0))) {
                    // channels is still 0 if no fmt chunk has been read yet, because a fresh
                    // object starts with it at 0.
                    if (channels == 0) {
                        throw new IOException("WAV data before its format");
                    }
                    // The size is clamped to what the file still holds, so a header that claims
                    // more data than exists reads only up to the end of the file.
                    return readSamples(in, Math.min(size, in.length() - in.getFilePointer()), listener);
                }
                // Unknown chunks are skipped; running out of chunks ends in the EOFException
                // thrown by readFully.
                in.seek(next);
            }
        } finally {
            in.close();
        }
    }

    private boolean readSamples(RandomAccessFile in, long bytes, ProgressListener listener) throws IOException {
        // Rounds down to whole frames: 1001 bytes in stereo give 250 frames, or 500 shorts, and
        // the trailing partial frame is not read.
        samples = new short[(int) (bytes / (2 * channels)) * channels];
        // A 64 KB buffer, so each pass converts up to 32768 samples.
        byte[] buffer = new byte[1 << 16];
        int read = 0;
        while (read < samples.length) {
            // Byte count for this pass, never more than twice the number of samples still missing.
            int length = (int) Math.min(buffer.length, (samples.length - read) * 2L);
            in.readFully(buffer, 0, length);
            // WAV samples are little-endian; the short view copies length / 2 values straight into
            // samples at offset read.
            ByteBuffer.wrap(buffer, 0, length).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples, read, length / 2);
            read += length / 2;
            // Progress is reported after each pass; a false return stops here, before numFrames is
            // set.
            if (listener != null && !listener.onProgress((double) read / samples.length)) {
                return false;
            }
        }
        numFrames = samples.length / channels;
        return true;
    }

    /** Any other format: the platform's extractor and decoder give 16-bit PCM. */
    private boolean decode(String path, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        // Takes the first audio track; the format == null test ends the loop once one is found.
        for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("No audio in " + path);
        }
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // 0 when the container gives no duration, which turns off the progress reports below.
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            codec.configure(format, null, null, 0);
            codec.start();
            boolean inputDone = false;
            while (true) {
                // Once end of stream has been queued, no more input buffers are asked for and the
                // loop only drains output; 10000 is the timeout in microseconds.
                int input = inputDone ? -1 : codec.dequeueInputBuffer(10000);
                if (input >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(input), 0);
                    // readSampleData returns a negative size when the extractor runs out, and that
                    // buffer is queued empty with the end-of-stream flag.
                    inputDone = size < 0;
                    codec.queueInputBuffer(input, 0, Math.max(size, 0), inputDone ? 0 : extractor.getSampleTime(),
                            inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    extractor.advance();
                }
                int output = codec.dequeueOutputBuffer(info, 10000);
                // The decoder may report a different channel count or rate than the container did;
                // its output format replaces them.
                if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    sampleRate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                } else if (output >= 0) {
                    // Copies exactly info.size bytes from info.offset before the buffer is handed
                    // back to the codec for reuse.
                    byte[] chunk = new byte[info.size];
                    ByteBuffer buffer = codec.getOutputBuffer(output);
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    pcm.write(chunk, 0, chunk.length);
                    codec.releaseOutputBuffer(output, false);
                    // The last buffer's bytes are already written when the end-of-stream flag ends
                    // the loop.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                    // Progress is the presentation time of the latest output divided by the
                    // duration, capped at 1.0.
                    if (listener != null && durationUs > 0
                            && !listener.onProgress(Math.min(1.0, (double) info.presentationTimeUs / durationUs))) {
                        return false;
                    }
                }
            }
        } finally {
            // Both are released on every exit, including a cancel and any exception.
            codec.release();
            extractor.release();
        }
        byte[] bytes = pcm.toByteArray();
        samples = new short[bytes.length / (2 * channels) * channels];
        // Decoder output is read in the platform's native byte order; as in readSamples, trailing
        // bytes that do not fill a whole frame are dropped.
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer().get(samples);
        numFrames = samples.length / channels;
        return true;
    }

    /** Writes the part from startTime to endTime (seconds) as a 16-bit PCM WAV file. */
    public void writeWAVFile(File outputFile, double startTime, double endTime) throws IOException {
        // Times become frame indexes clamped to the range 0 to numFrames, and the end never falls
        // before the start. Example at 44100 Hz: 1.5 to 2.0 seconds gives frames 66150 to 88200,
        // which is 22050 frames; in stereo that is 44100 samples and 88200 data bytes.
        int startFrame = (int) Math.max(0, Math.min(numFrames, Math.round(startTime * sampleRate)));
        int endFrame = (int) Math.max(startFrame, Math.min(numFrames, Math.round(endTime * sampleRate)));
        int count = (endFrame - startFrame) * channels;
        // A 44-byte header followed by the samples.
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * count).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, that is the 36 header bytes after it plus the
        // data. Then comes the 16-byte fmt chunk: PCM tag 1, channels, rate, bytes per second,
        // block align and 16 bits per sample.
        wav.put(bytes("RIFF")).putInt(36 + 2 * count).put(bytes("WAVE"))
                .put(bytes("fmt ")).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put(bytes("data")).putInt(2 * count);
        // The short view starts at the buffer's position just after the header and keeps its
        // little-endian order, so the samples land right after the data size.
        wav.asShortBuffer().put(samples, startFrame * channels, count);
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            // The whole file is built in memory and written in a single call.
            out.write(wav.array());
        } finally {
            out.close();
        }
    }

    /**
     * Reads the four-character chunk tag found at offset.
     */
    private static String text(byte[] data, int offset) {
        return new String(data, offset, 4, StandardCharsets.US_ASCII);
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
