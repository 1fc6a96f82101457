// One document tab of WjActivity: scans shared storage for files of its type (0 all, 3 Word, 4 Excel, 5 PPT, 6 PDF, 7 TXT) and opens a tapped file.
package com.torteren.replacement.assistant.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.torteren.replacement.assistant.activity.AllFileActivity;
import com.torteren.replacement.assistant.adapter.HomeFileAdapter;
import com.torteren.replacement.assistant.entity.HomeFileModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rxse.rwjsgo.skkh.R;

public class WjFragment extends QMUIFragment {
    private static final String[][] EXTENSIONS = {
            {"doc", "docx"}, {"xls", "xlsx"}, {"ppt", "pptx"}, {"pdf"}, {"txt"}};
    private static final int[] ICONS = {
            R.mipmap.ic_wj_word, R.mipmap.ic_wj_excel, R.mipmap.ic_wj_ppt, R.mipmap.ic_wj_pdf, R.mipmap.ic_wj_txt};

    private HomeFileAdapter adapter;
    private TextView tvEmpty;

    public WjFragment() {
    }

    public WjFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wj, container, false);
        tvEmpty = view.findViewById(R.id.tv_wj_empty);
        RecyclerView rv = view.findViewById(R.id.rv_wj);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeFileAdapter(new ArrayList<>());
        adapter.setListener(new HomeFileAdapter.ItemActionListener() {
            @Override
            public void onItemClick(HomeFileModel model, int position) {
                AllFileActivity.openFile(requireActivity(), model.getFile());
            }

            @Override
            public void onItemLongPress(HomeFileModel model, int position) {
            }
        });
        rv.setAdapter(adapter);
        load(view);
        return view;
    }

    private void load(View view) {
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        File root = Environment.getExternalStorageDirectory();
        tvEmpty.setText("正在扫描…");
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            scan(root, type, files);
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            List<HomeFileModel> models = new ArrayList<>();
            for (File file : files) {
                HomeFileModel model = new HomeFileModel();
                model.setFileName(file.getName());
                model.setTime(format.format(new Date(file.lastModified())));
                model.setIcon(ICONS[kindOf(file.getName())]);
                model.setFile(file.getAbsolutePath());
                model.setCount(Formatter.formatFileSize(view.getContext(), file.length()));
                models.add(model);
            }
            view.post(() -> {
                if (!isAdded()) return;
                adapter.setList(models);
                tvEmpty.setText("暂无文件");
                tvEmpty.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    private static void scan(File dir, int type, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.getName().startsWith(".")) continue;
            if (child.isDirectory()) {
                if (!child.getName().equals("Android")) scan(child, type, out);
            } else {
                int kind = kindOf(child.getName());
                if (kind >= 0 && (type == 0 || kind == type - 3)) out.add(child);
            }
        }
    }

    // Index into EXTENSIONS/ICONS by file extension, -1 for other files.
    private static int kindOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (int i = 0; i < EXTENSIONS.length; i++) {
            for (String e : EXTENSIONS[i]) {
                if (e.equals(ext)) return i;
            }
        }
        return -1;
    }
}
