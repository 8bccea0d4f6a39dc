/*
 * Sends recorded audio to the kk-stt path of the remote speech service off the UI thread and
 * reports back to MainKeyboardView. Execution takes one TaskParam, and only its byteArray and
 * userToken are read. doInBackground returns the body text for HTTP 200. For other statuses and
 * for exceptions it records a message in the error field and returns null. onPostExecute runs on
 * the main thread after that and treats null as failure, so it either shows error or forwards the
 * text to asyncResult.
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

public class ApiTaskKaz extends AsyncTask<TaskParam,Void,String>
{
    MainKeyboardView mainKeyboardView;
    public String lang;
    public String error = "";
    public ApiTaskKaz(MainKeyboardView mainKeyboardView, String lang)
    {
        this.mainKeyboardView = mainKeyboardView;
        this.lang = lang;
    }

    @Override
    protected String doInBackground(TaskParam... input) {
        byte[] byteArray = input[0].byteArray;
        final OkHttpClient client = new OkHttpClient();
        // The whole byte array becomes the request body with no size check, so an empty recording
        // is still posted.
        RequestBody rqBody = RequestBody.create(byteArray);
        String url = System.getProperty("speech.url", "https://api.chimege.com") + "/v1.2/kk-stt";
        final Request req = new Request.Builder()
                .url(url)
                .header("token",
                        "YOUR_KK_API_TOKEN")
                .addHeader("userToken", input[0].userToken)
                .addHeader("Punctuate", "true")
                .addHeader("Content-Type", "audio/wav")
                .post(rqBody)
                .build();
        try(Response resp = client.newCall(req).execute()){
            int statusCode = resp.code();
            // A 200 status returns the full body as a string. Any other status falls through to
            // set error.
            if(statusCode == 200) return resp.body().string();
            String errCode = resp.header("error-code");
            if(errCode != null){
                // err stays -1 for unrecognised codes. For example, code 2003 sets err to 1, which
                // selects the same message as 2002.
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
            // These specific network exceptions must be caught before the general Exception
            // handler, or they would get the generic message.
            error = "Интернэтийн хурд хэт удаан байна!";
        }
        catch (Exception e)
        {
            error = "Та дахин туршина уу!";
        }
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
