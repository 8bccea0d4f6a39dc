/*
 * Records the microphone while this view is held, and on release wraps the PCM in a WAV and hands
 * it to one of three speech tasks, chosen by the current subtype's locale. onTouchEvent sets the
 * order of calls. ACTION_DOWN runs startRecording, which opens an AudioRecord and starts a thread
 * that appends reads to pcm while the volatile recording flag is set. ACTION_UP or ACTION_CANCEL
 * runs sendRecording, which clears the flag, joins the thread, frees the recorder and builds the
 * request. The tasks receive this view, whose public asyncResult commits text and whose
 * showMessage shows a toast.
 */
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Button;
import android.widget.Toast;

import com.android.inputmethod.keyboard.voice.ApiTask;
import com.android.inputmethod.keyboard.voice.ApiTaskKaz;
import com.android.inputmethod.keyboard.voice.ApiTaskXal;
import com.android.inputmethod.keyboard.voice.TaskParam;
import com.android.inputmethod.latin.LatinIME;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * The keyboard's voice key: hold it to record, let go to send the recording to the speech API of
 * the current subtype's language; the text that comes back is typed into the field.
 */
public class MainKeyboardView extends Button
{
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final String TOKEN = "YOUR_API_TOKEN";
    private static final String PREF_USER_TOKEN = "user_token";

    private final LatinIME latinIME;
    private AudioRecord audioRecord;
    private Thread recordingThread;
    private ByteArrayOutputStream pcm;
    /**
     * Written on the UI thread and read by the recording thread's loop; it is volatile so that
     * clearing it in sendRecording ends that loop.
     */
    private volatile boolean recording;

    public MainKeyboardView(LatinIME latinIME)
    {
        super(latinIME);
        this.latinIME = latinIME;
        setText("Voice");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecording();
                return true;
            // Cancel also sends, so a gesture the system takes away still submits what was
            // recorded.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                sendRecording();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL,
                ENCODING, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            // Without the RECORD_AUDIO permission the recorder is never initialised.
            audioRecord.release();
            showMessage("Микрофон ашиглах боломжгүй байна!");
            return;
        }
        // A fresh buffer for each press, so a recording never carries bytes from the previous one.
        pcm = new ByteArrayOutputStream();
        recording = true;
        audioRecord.startRecording();
        recordingThread = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            // A read of 0 or a negative error code adds nothing, and the loop simply reads again.
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) pcm.write(buffer, 0, read);
            }
        });
        recordingThread.start();
    }

    private void sendRecording() {
        // False when startRecording returned early because the microphone failed to open, so a
        // release after that sends nothing and never touches the released recorder.
        if (!recording) return;
        recording = false;
        try {
            // Joining before stop makes sure the thread has finished its last read and write to
            // pcm, so the array taken below is complete and the recorder is not stopped mid-read.
            recordingThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();

        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodSubtype subtype = imm.getCurrentInputMethodSubtype();
        // A null subtype gives a null lang, which falls through to the default ApiTask.
        String lang = subtype == null ? null : subtype.getLocale();
        TaskParam param = new TaskParam(wav(pcm.toByteArray()), TOKEN, userToken());
        // Only the exact strings "kk" and "xal" pick the other tasks; any other locale, including
        // one with a region, goes to ApiTask.
        if ("kk".equals(lang)) new ApiTaskKaz(this, lang).execute(param);
        else if ("xal".equals(lang)) new ApiTaskXal(this, lang).execute(param);
        else new ApiTask(this, lang).execute(param);
    }

    /** Wraps 16 kHz mono 16-bit PCM in a 44-byte WAV header. */
    private static byte[] wav(byte[] pcm) {
        // Two bytes per mono 16-bit sample gives 32000 bytes a second; for example, 6400 PCM bytes
        // make a 6444-byte file lasting 0.2 s.
        int byteRate = SAMPLE_RATE * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field: 4 for WAVE, 24 for the fmt chunk,
        // and 8 plus the samples for the data chunk, hence 36 + pcm.length.
        wav.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        // The fmt chunk holds its size 16, format 1 (PCM), 1 channel, the rate, the byte rate,
        // block align 2 and 16 bits per sample.
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(byteRate).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(pcm.length).put(pcm);
        return wav.array();
    }

    /** An id of this install, made once and kept in the default preferences. */
    private String userToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String userToken = prefs.getString(PREF_USER_TOKEN, null);
        // Created on first use and saved with apply, so every later request from this install
        // sends the same 36-character UUID string.
        if (userToken == null) {
            userToken = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_USER_TOKEN, userToken).apply();
        }
        return userToken;
    }

    public void asyncResult(String text) {
        InputConnection ic = latinIME.getCurrentInputConnection();
        // A null connection means no input is bound, and the text is dropped; otherwise the cursor
        // lands after the text, so successive results append.
        if (ic != null) ic.commitText(text, 1);
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
