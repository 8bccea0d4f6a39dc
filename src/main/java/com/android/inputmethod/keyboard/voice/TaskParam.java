/*
 * Carries the audio bytes and two token strings that are passed as the single argument to the
 * transcription tasks.
 */
package com.android.inputmethod.keyboard.voice;

public class TaskParam {
    public byte[] byteArray;
    public String token;
    public String userToken;

    public TaskParam(byte[] byteArray, String token, String userToken){
        this.byteArray = byteArray;
        this.token = token;
        this.userToken = userToken;
    }
}
