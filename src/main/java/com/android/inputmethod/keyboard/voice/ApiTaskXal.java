/*
 * Posts recorded audio to the same kk-stt path and token header as ApiTaskKaz, on a background
 * thread, and reports to MainKeyboardView. doInBackground reads byteArray and userToken from the
 * first TaskParam and returns the response text only on HTTP 200. Otherwise it fills error and
 * returns null. Afterwards onPostExecute, on the main thread, shows error when the result is null
 * and passes any text to asyncResult. The constructor stores lang, but the request never uses it.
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

public class ApiTaskXal extends AsyncTask<TaskParam,Void,String>
{
    MainKeyboardView mainKeyboardView;
    public String lang;
    public String error = "";
    public ApiTaskXal(MainKeyboardView mainKeyboardView, String lang)
    {
        this.mainKeyboardView = mainKeyboardView;
        this.lang = lang;
    }

    @Override
    protected String doInBackground(TaskParam... input) {
        byte[] byteArray = input[0].byteArray;
        final OkHttpClient client = new OkHttpClient();
        RequestBody rqBody = RequestBody.create(byteArray);
        // The host defaults unless the speech.url system property is set, and the path is appended
        // to whichever base is used.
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
            // Only an exact 200 counts as success. Other 2xx codes are handled like errors.
            if(statusCode == 200) return resp.body().string();
            String errCode = resp.header("error-code");
            // A missing error-code header and an unrecognised code lead to different retry
            // messages, which lets the two cases be told apart.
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
            // Catch-all for any other failure during the call or while reading the body.
            error = "Та дахин туршина уу!";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        if(res == null)
        {
            // The error may be empty here if no branch assigned it.
            mainKeyboardView.showMessage(error);
        }
        else
            mainKeyboardView.asyncResult(res);
    }
}
