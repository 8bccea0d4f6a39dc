package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.View;

import com.android.inputmethod.keyboard.MainKeyboardView;

/**
 * The input method that Android starts when the user picks this keyboard.
 */
public class LatinIME extends InputMethodService
{
    @Override
    public View onCreateInputView() {
        return new MainKeyboardView(this);
    }
}
