package com.torteren.replacement.assistant.view.pwd;

/** Results reported by PasswordNumberView once a full password has been typed. */
public interface OnPasswordListener {
    /** A new password was typed twice the same way. */
    void onPasswordSet(String str);

    /** The typed password did not match the stored one or the first entry. */
    void onFailure(String str);

    /** The typed password matched the stored one. */
    void onSuccess(String str);
}
