// Feedback form: sends the message and contact to the feedback endpoint under the http.baseUrl setting.
package com.torteren.replacement.assistant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxse.rwjsgo.skkh.R;

public class FeedbackActivity extends AdActivity {
    private EditText etContent;
    private EditText etContact;
    private View btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        etContent = findViewById(R.id.et_feedback_content);
        etContact = findViewById(R.id.et_feedback_contact);
        btnSubmit = findViewById(R.id.btn_feedback_submit);
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        btnSubmit.setEnabled(false);
        Request request = new Request.Builder()
                .url(System.getProperty("http.baseUrl", "http://localhost:8080/") + "feedback")
                .post(new FormBody.Builder().add("content", content).add("contact", contact).build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> done(false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                runOnUiThread(() -> done(ok));
            }
        });
    }

    private void done(boolean ok) {
        if (isFinishing()) return;
        btnSubmit.setEnabled(true);
        if (ok) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
