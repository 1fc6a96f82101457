/*
 * Lock screen for a protected area. initView loads every SmxcModel row through LitePal, and
 * passwordStep picks which row's stored password goes to PasswordNumberView. When the view reports
 * a newly set password, the listener writes it into the row picked by passwordStep and updates
 * that row by id. On success it opens AlbumPrivateActivity and resets the view. While passwordStep
 * stays at its initial -1, no row is read and onPasswordSet saves nothing.
 */
package com.torteren.replacement.assistant.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

import butterknife.BindView;

import com.torteren.replacement.assistant.activity.AlbumPrivateActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.torteren.replacement.assistant.entity.SmxcModel;
import com.torteren.replacement.assistant.view.pwd.OnPasswordListener;
import com.torteren.replacement.assistant.view.pwd.PasswordNumberView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import rxse.rwjsgo.skkh.R;

@SuppressLint("NonConstantResourceId")
public class PwdFragment extends AdFragment{
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.password_number)
    PasswordNumberView passwordNumber;
    /**
     * Set by the host (MainActivity uses 1). Values 1 to 3 pick a row in initView and 1 to 6 pick
     * one in onPasswordSet, always at index step-1.
     */
    public int passwordStep = -1;
    private String currentPassword = "";
    private List<SmxcModel> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwd;
    }

    @Override
    protected void initView() {
        topBar.setTitle("私密文件").setTextSize(QMUIDisplayHelper.dp2px(context,25));
        // Rows are used by list position, so step n needs at least n rows or get throws
        // IndexOutOfBoundsException.
        records = LitePal.findAll(SmxcModel.class);

        switch (passwordStep) {
            case 1:
                currentPassword = records.get(0).getPass();
                // An empty stored string means no password is set yet, so setMode(0) is called
                // instead of setPassword.
                if (!currentPassword.isEmpty()) {
                    passwordNumber.setPassword(currentPassword);
                } else {
                    passwordNumber.setMode(PasswordNumberView.MODE_SET);
                }
                break;
            case 2:
                currentPassword = records.get(1).getPass();
                if (!currentPassword.isEmpty()) {
                    passwordNumber.setPassword(currentPassword);
                } else {
                    passwordNumber.setMode(PasswordNumberView.MODE_SET);
                }

                break;
            case 3:
                currentPassword = records.get(2).getPass();
                if (!currentPassword.isEmpty()) {
                    passwordNumber.setPassword(currentPassword);
                } else {
                    passwordNumber.setMode(PasswordNumberView.MODE_SET);
                }
                break;
        }

        passwordNumber.setOnPasswordListener(new OnPasswordListener() {
            @Override
            public void onPasswordSet(String password) {
                // This new instance is never saved: steps 1 to 6 replace it with a stored row, and
                // any other step returns first.
                SmxcModel smxcModel = new SmxcModel();
                switch (passwordStep) {
                    case 1:
                        smxcModel = records.get(0);
                        break;
                    case 2:
                        smxcModel = records.get(1);
                        break;
                    case 3:
                        smxcModel = records.get(2);
                        break;
                    case 4:
                        smxcModel = records.get(3);
                        break;
                    case 5:
                        smxcModel = records.get(4);
                        break;
                    case 6:
                        smxcModel = records.get(5);
                        break;
                    default:
                        return;
                }

                smxcModel.setPass(password);
                // LitePal's update(id) writes the changed fields to that row. For example, with
                // step 2, records.get(1) gets the new password.
                smxcModel.update(smxcModel.getId());
            }

            @Override
            public void onFailure(String password) {
            }

            @Override
            public void onSuccess(String password) {
                //解锁成功
                Intent intent = new Intent(context, AlbumPrivateActivity.class);
                startActivity(intent);
                passwordNumber.reset();
            }
        });
    }
}
