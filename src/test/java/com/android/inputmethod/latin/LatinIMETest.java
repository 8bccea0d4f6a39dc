/*
 * Starts the service through Robolectric with an EditText bound as its input, feeds a fixed byte
 * pattern into the shadow microphone, and points the speech tasks at a MockWebServer through the
 * speech.url property. speak performs one hold and release of the voice key, then waits until the
 * task's background work and its main-thread callback have run. After that, each test checks the
 * recorded HTTP request, the field's text or the latest toast. Cases run in a loop inside one
 * test, so queued responses, the field's text and the stored user id build up across them.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/**
 * Voice typing through the keyboard as Android starts it: LatinIME, its input view, the microphone
 * and a speech server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {
    /**
     * 6400 bytes is 0.2 s at 32000 bytes a second; setUp fills it with a non-constant pattern so
     * that a shifted or cut copy shows up in the body comparison.
     */
    private static final byte[] SAMPLES = new byte[6400];

    private final MockWebServer server = new MockWebServer();
    private LatinIME ime;
    private EditText field;
    private View key;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < SAMPLES.length; i++) SAMPLES[i] = (byte) (i * 7);
        server.start();
        // The tests rely on the speech tasks taking their base address from this property;
        // tearDown clears it so it cannot carry into other tests.
        System.setProperty("speech.url", "http://127.0.0.1:" + server.getPort());
        ime = Robolectric.setupService(LatinIME.class);
        field = new EditText(ime);
        // Binding the field's connection makes getCurrentInputConnection return it, so committed
        // text lands in field.
        ime.onCreateInputMethodInterface().bindInput(
                new InputBinding(field.onCreateInputConnection(new EditorInfo()), null, 0, 0));
        key = ime.onCreateInputView();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("speech.url");
        server.shutdown();
    }

    /** Holds the voice key while the microphone gives SAMPLES, lets go, and lets the task end. */
    private void speak(String locale) throws Exception {
        // A null locale leaves whatever subtype is already set; in the first case of the loop none
        // has been set yet, which covers the null-subtype branch.
        if (locale != null) {
            shadowOf(ime.getSystemService(InputMethodManager.class)).setCurrentInputMethodSubtype(
                    new InputMethodSubtype.InputMethodSubtypeBuilder()
                            .setSubtypeLocale(locale).build());
        }
        CountDownLatch drained = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // One position into SAMPLES is kept across reads, so the recording thread gets each
            // byte once and in order.
            int offset;

            @Override
            public int readInByteArray(byte[] data, int at, int size, boolean blocking) {
                int n = Math.min(size, SAMPLES.length - offset);
                System.arraycopy(SAMPLES, offset, data, at, n);
                offset += n;
                // Once SAMPLES is used up every read returns 0; the recording loop keeps calling,
                // and the first empty read releases the wait below, repeat countdowns being
                // harmless.
                if (n == 0) drained.countDown();
                return n;
            }
        });
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The result of await is ignored; after five seconds the key is released with whatever was
        // recorded by then.
        drained.await(5, TimeUnit.SECONDS);
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The tasks run one after another, so this runs once the task's background part has ended.
        CountDownLatch ended = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        ended.await(30, TimeUnit.SECONDS);
        // Runs the work posted to the main thread, where the task's result reaches the field or a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typesWhatTheServerHeardInEachLanguage() throws Exception {
        // Each row holds the locale, the expected path, the expected token header and the reply
        // body; the "xal" row expects the same endpoint and token as "kk".
        String[][] cases = {
                {null, "/v1.2/transcribe", "YOUR_API_TOKEN", "Сайн "},
                {"kk", "/v1.2/kk-stt", "YOUR_KK_API_TOKEN", "Сәлем "},
                {"xal", "/v1.2/kk-stt", "YOUR_KK_API_TOKEN", "Мендвт "},
                {"mn", "/v1.2/transcribe", "YOUR_API_TOKEN", "байна"},
        };
        String expected = "";
        String userToken = null;
        for (String[] c : cases) {
            server.enqueue(new MockResponse().setBody(c[3]));
            speak(c[0]);
            RecordedRequest request = server.takeRequest();
            assertEquals(c[1], request.getPath());
            assertEquals(c[2], request.getHeader("token"));
            assertEquals("audio/wav", request.getHeader("Content-Type"));
            // The first request's id is kept and every later one must equal it, which shows the
            // stored id is reused; 36 is the length of a UUID's string form.
            if (userToken == null) userToken = request.getHeader("userToken");
            assertEquals(36, userToken.length());
            assertEquals(userToken, request.getHeader("userToken"));
            byte[] wav = request.getBody().readByteArray();
            assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
            // The offsets follow the 44-byte header: the data tag sits at 36 and the samples run
            // from 44 to the end.
            assertEquals("data", new String(wav, 36, 4, StandardCharsets.US_ASCII));
            assertArrayEquals(SAMPLES, Arrays.copyOfRange(wav, 44, wav.length));
            // Replies accumulate because each commit appends after the previous text.
            expected += c[3];
            assertEquals(expected, field.getText().toString());
        }
    }

    @Test
    public void showsWhyTheServerFailed() throws Exception {
        // Each row holds the error-code header, or none, and the toast expected for a 400 reply;
        // 2002 and 2003 share a message, while 2001 and a missing header each get their own.
        String[][] cases = {
                {"2002", "Хэтэрхий богино яриа"},
                {"2003", "Хэтэрхий богино яриа"},
                {"2001", "Дахин туршина уу."},
                {null, "Дахин туршина уу!"},
        };
        for (String[] c : cases) {
            MockResponse response = new MockResponse().setResponseCode(400);
            if (c[0] != null) response.setHeader("error-code", c[0]);
            server.enqueue(response);
            speak("mn");
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No failed reply commits anything, so the field is still empty after all four cases.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void showsWhyTheConnectionFailed() throws Exception {
        // NO_RESPONSE keeps the connection open without ever answering, so the task hits its read
        // timeout; speak waits up to 30 seconds for it.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        speak("xal");
        assertEquals("Интернэтийн хурд хэт удаан байна!", ShadowToast.getTextOfLatestToast());

        // After shutdown the port refuses connections, which is a different failure with its own
        // message.
        server.shutdown();
        speak("mn");
        assertEquals("Та дахин туршина уу!", ShadowToast.getTextOfLatestToast());

        // Names under .invalid never resolve, so this case fails at the host lookup.
        System.setProperty("speech.url", "http://speech.invalid");
        speak("kk");
        assertEquals("Интернет сүлжээнд холбогдоогүй байна!", ShadowToast.getTextOfLatestToast());
    }

    /** A microphone that can't be opened, as when RECORD_AUDIO hasn't been granted. */
    @Implements(AudioRecord.class)
    public static class ShadowDeniedAudioRecord {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            // A positive minimum size, so startRecording gets as far as constructing the recorder.
            return 1280;
        }

        @Implementation
        protected int native_setup(Object record, Object attributes, int[] sampleRate, int channelMask,
                int channelIndexMask, int format, int bufferSize, int[] session, Parcel source,
                long nativeRecord, int maxSharedAudioHistory, int halInputFlags) {
            // A failing setup code leaves the recorder uninitialised, which sends startRecording
            // down its early-return branch with the toast.
            return -1;
        }
    }

    @Test
    @Config(shadows = ShadowDeniedAudioRecord.class)
    public void showsWhyTheMicrophoneFailed() {
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The release finds recording false and sends nothing, which the request count of 0
        // confirms.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("Микрофон ашиглах боломжгүй байна!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
