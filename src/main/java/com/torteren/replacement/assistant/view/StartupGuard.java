package com.torteren.replacement.assistant.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.torteren.replacement.assistant.activity.PrivacyActivity;

/** First-start privacy consent: asks once, remembers the answer, and lets the caller go on or quit. */
public class StartupGuard {
    private static final String PREFS = "startup", KEY_AGREED = "agreed";

    public interface StartupCallback {
        void onCancel();

        void onConfirm();
    }

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    /** Returns false when consent was already given, so nothing is shown; otherwise shows the dialog. */
    public static boolean show(Activity activity, StartupCallback callback) {
        if (isAgreed(activity)) return false;
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请阅读并同意");
        appendLink(text, "《用户协议》", activity, 1);
        text.append("和");
        appendLink(text, "《隐私政策》", activity, 0);
        text.append("后开始使用。");
        TextView message = new TextView(activity);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        message.setText(text);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(message)
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> callback.onCancel())
                .setPositiveButton("同意", (dialog, which) -> {
                    activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
                    callback.onConfirm();
                })
                .show();
        return true;
    }

    private static void appendLink(SpannableStringBuilder text, String label, Context context, int type) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(context, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
