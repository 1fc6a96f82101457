/*
 * Builds a four-row number pad under a hint line and a row of dots, all created in code, and turns
 * taps into password events. Each digit tap goes through append, which redraws and, once the
 * buffer reaches targetLength, hands the string to complete. complete clears the buffer and moves
 * between set mode's first entry, its confirmation and check mode. refresh derives both the hint
 * and the dots from mode, firstInput and the buffer, so it runs after every state change; complete
 * writes its error hints after it so they are not overwritten.
 */
package com.torteren.replacement.assistant.view.pwd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad with a hint line and a row of dots. In set mode (0) a new password is typed twice and
 * reported through onPasswordSet; in check mode (1) the typed digits are compared with the stored
 * password and reported as onSuccess or onFailure.
 */
public class PasswordNumberView extends LinearLayout {
    public static final int MODE_SET = 0;
    public static final int MODE_CHECK = 1;
    /**
     * Fixed length for a new password only; check mode takes its length from the stored password
     * instead.
     */
    private static final int LENGTH = 4;

    private final TextView tvHint;
    private final TextView tvDots;
    /**
     * Digits typed in the current entry; complete empties it as soon as an entry is full, and
     * reset empties it too.
     */
    private final StringBuilder input = new StringBuilder();
    private OnPasswordListener listener;
    private int mode = MODE_SET;
    /**
     * Empty means no password is stored.
     */
    private String password = "";
    /**
     * Empty means set mode is still waiting for its first entry; otherwise it holds that entry
     * until the second one is compared with it.
     */
    private String firstInput = "";

    public PasswordNumberView(Context context) {
        this(context, null);
    }

    public PasswordNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvHint = new TextView(context);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvHint.setTextColor(Color.DKGRAY);
        tvHint.setPadding(0, dp(32), 0, dp(16));
        addView(tvHint);
        tvDots = new TextView(context);
        tvDots.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        tvDots.setTextColor(Color.BLACK);
        tvDots.setPadding(0, 0, 0, dp(32));
        addView(tvDots);
        GridLayout pad = new GridLayout(context);
        pad.setColumnCount(3);
        // Twelve keys in three columns give four rows; the empty key gets no click listener and
        // only fills the bottom-left cell, and the last key is wired to delete().
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (String key : keys) {
            TextView btn = new TextView(context);
            btn.setText(key);
            btn.setGravity(Gravity.CENTER);
            // Single digits get 26sp; the empty key and the delete label fall to 16sp.
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 26 : 16);
            btn.setTextColor(Color.BLACK);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = dp(90);
            lp.height = dp(64);
            btn.setLayoutParams(lp);
            if (key.equals("删除")) {
                btn.setOnClickListener(v -> delete());
            } else if (!key.isEmpty()) {
                btn.setOnClickListener(v -> append(key.charAt(0)));
            }
            pad.addView(btn);
        }
        addView(pad);
        // Draws the initial hint and empty dots before any tap.
        refresh();
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    /** Stores the password to check against and switches to check mode. */
    public void setPassword(String password) {
        // null is kept as an empty string, which the next line treats as having no password and
        // answers with set mode.
        this.password = password == null ? "" : password;
        setMode(this.password.isEmpty() ? MODE_SET : MODE_CHECK);
    }

    /**
     * Any value other than MODE_CHECK behaves as set mode throughout; reset runs so a half-typed
     * entry never carries over.
     */
    public void setMode(int mode) {
        this.mode = mode;
        reset();
    }

    /** Clears typed digits and any unconfirmed first entry. */
    public void reset() {
        input.setLength(0);
        firstInput = "";
        refresh();
    }

    private void append(char digit) {
        // Extra taps past the target are dropped. If check mode is chosen through setMode while no
        // password is stored, the target is 0 and every digit is ignored.
        if (input.length() >= targetLength()) return;
        input.append(digit);
        refresh();
        // Example in set mode: the fourth tap makes "1234" length 4 and completes it.
        if (input.length() == targetLength()) complete(input.toString());
    }

    private void delete() {
        if (input.length() > 0) input.setLength(input.length() - 1);
        refresh();
    }

    private int targetLength() {
        return mode == MODE_CHECK ? password.length() : LENGTH;
    }

    private void complete(String typed) {
        // Cleared before refresh and the listener run, so the dots show empty and a listener that
        // calls reset or setMode sees no leftover digits.
        input.setLength(0);
        if (mode == MODE_CHECK) {
            if (typed.equals(password)) {
                refresh();
                if (listener != null) listener.onSuccess(typed);
            } else {
                refresh();
                // Set after refresh, which would otherwise put back the default check-mode hint.
                tvHint.setText("密码错误，请重新输入");
                if (listener != null) listener.onFailure(typed);
            }
        } else if (firstInput.isEmpty()) {
            // First entry: it is only remembered, and refresh switches the hint to the repeat
            // prompt.
            firstInput = typed;
            refresh();
        } else if (firstInput.equals(typed)) {
            password = typed;
            // Switches to check mode directly, without reset, so the next entry is checked against
            // the four digits just confirmed.
            mode = MODE_CHECK;
            firstInput = "";
            refresh();
            if (listener != null) listener.onPasswordSet(typed);
        } else {
            // Dropping the first entry sends the user back to typing a new password from the
            // start.
            firstInput = "";
            refresh();
            tvHint.setText("两次输入不一致，请重新设置");
            if (listener != null) listener.onFailure(typed);
        }
    }

    private void refresh() {
        if (mode == MODE_CHECK) tvHint.setText("请输入密码");
        else tvHint.setText(firstInput.isEmpty() ? "请设置" + LENGTH + "位数字密码" : "请再次输入密码");
        // One circle per expected digit, filled for those typed: with a target of 4 and two digits
        // typed the text is "● ● ○ ○".
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < targetLength(); i++) {
            if (i > 0) dots.append(' ');
            dots.append(i < input.length() ? '●' : '○');
        }
        tvDots.setText(dots);
    }

    /**
     * Converts dp to pixels for the current display; the cast truncates any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
