package com.torteren.replacement.assistant.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.quexin.pickmedialib.MediaModel;
import com.torteren.replacement.assistant.util.FileDeleter;

import rxse.rwjsgo.skkh.R;

/** Shows the details of one media file: name, path, size, date and, for audio and video, its length. */
public class MediaDialog extends Dialog {
    private MediaModel model;

    public MediaDialog(Activity activity) {
        super(activity);
    }

    public void setModel(MediaModel model) {
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_media);
        setTitle("文件详情");
        findViewById(R.id.tv_media_ok).setOnClickListener(v -> dismiss());
        if (model == null) return;
        StringBuilder sb = new StringBuilder()
                .append("名称：").append(model.getName())
                .append("\n路径：").append(model.getPath())
                .append("\n大小：").append(FileDeleter.formatSize(model.getSize()))
                .append("\n日期：").append(DateFormat.format("yyyy-MM-dd HH:mm", model.getDate()));
        if (model.getDuration() > 0) {
            long seconds = model.getDuration() / 1000;
            sb.append("\n时长：").append(String.format("%02d:%02d", seconds / 60, seconds % 60));
        }
        ((TextView) findViewById(R.id.tv_media_info)).setText(sb);
    }
}
