// Shows the privacy policy (type 0) or the user agreement (type 1) read from the shipped assets.
package com.torteren.replacement.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.torteren.replacement.assistant.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import rxse.rwjsgo.skkh.R;

public class PrivacyActivity extends BaseActivity {
    private static final String EXTRA_TYPE = "type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // A missing extra counts as type 0, and any value other than 0 shows the user agreement.
        boolean privacy = getIntent().getIntExtra(EXTRA_TYPE, 0) == 0;
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(privacy ? "隐私政策" : "用户协议");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_privacy_content);
        content.setText(readAsset(privacy ? "privacy.txt" : "user_agreement.txt"));
    }

    /**
     * Reads the whole asset in 4 KB chunks; a missing asset or a read error returns an empty
     * string, so the page shows no text instead of failing.
     */
    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream, which stops the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded as UTF-8, so the asset files must be stored in that encoding.
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
