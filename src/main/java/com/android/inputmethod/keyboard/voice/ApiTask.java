/*
 * Sends a recorded audio buffer to a remote transcription service on a background thread and hands
 * the outcome to MainKeyboardView. The caller runs the task with one TaskParam. doInBackground
 * posts the bytes as a WAV body. On HTTP 200 it returns the response text; on any failure it
 * stores a message in error and returns null. onPostExecute then runs on the main thread: a null
 * result shows the stored error, and any other result goes to asyncResult.
 */
package com.android.inputmethod.keyboard.voice;

import android.os.AsyncTask;

import com.android.inputmethod.keyboard.MainKeyboardView;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiTask extends AsyncTask<TaskParam,Void,String>
{
    MainKeyboardView mainKeyboardView;
    public String lang;
    /**
     * Written on the background thread and read later in onPostExecute. It starts empty, so a
     * failure path that never assigns it shows an empty message.
     */
    public String error = "";
    public ApiTask(MainKeyboardView mainKeyboardView, String lang)
    {
        this.mainKeyboardView = mainKeyboardView;
        this.lang = lang;
    }

    @Override
    protected String doInBackground(TaskParam... input) {
        byte[] byteArray = input[0].byteArray;
        final OkHttpClient client = new OkHttpClient();
        RequestBody rqBody = RequestBody.create(byteArray);
        // The base address can be replaced through the speech.url system property, and the
        // transcribe path is always appended to it.
        String url = System.getProperty("speech.url", "https://api.chimege.com") + "/v1.2/transcribe";
        // Only input[0] is read. Every header is fixed except userToken, which comes from that
        // parameter.
        final Request req = new Request.Builder()
                .url(url)
                .header("token",
                        "YOUR_API_TOKEN")
                .addHeader("userToken", input[0].userToken)
                .addHeader("Punctuate", "true")
                .addHeader("Content-Type", "audio/wav")
                .post(rqBody)
                .build();
        // try-with-resources closes the response on every exit, including the early return of the
        // body text.
        try(Response resp = client.newCall(req).execute()){
            int statusCode = resp.code();
            if(statusCode == 200) return resp.body().string();
            // For replies other than 200, the error-code header picks the message. Both 2002 and
            // 2003 give the same text, any other code gives a generic retry text, and a missing
            // header gives a slightly different retry text.
            String errCode = resp.header("error-code");
            if(errCode != null){
                int err = -1;
                switch (errCode) {
                    case "2002":
                        err = 0;
                        break;
                    case "2003":
                        err = 1;
                        break;
                }
                if(err == 0 || err == 1){
                    error = "Хэтэрхий богино яриа";
                }else error = "Дахин туршина уу.";
            }
            else {
                error = "Дахин туршина уу!";
            }
        }
        catch(NoClassDefFoundError e){
            // error message stays empty
        }
        catch (UnknownHostException e)
        {
            error = "Интернет сүлжээнд холбогдоогүй байна!";
        }
        catch (SocketTimeoutException e)
        {
            error = "Интернэтийн хурд хэт удаан байна!";
        }
        catch (Exception e)
        {
            error = "Та дахин туршина уу!";
        }
        // Reached only when no text was returned. The null is what tells onPostExecute to show
        // error.
        return null;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        if(res == null)
        {
            mainKeyboardView.showMessage(error);
        }
        else
            mainKeyboardView.asyncResult(res);
    }
}
