/*
 * Base for the app's pages. onAttach records the host activity and context under three field names
 * each, and onCreateView inflates getLayoutId. onViewCreated binds the views, runs the four set-up
 * hooks in a fixed order and registers the page with EventBus when its own class declares a
 * @Subscribe method. onDestroyView undoes that registration. showProgress, showLoadingDialog and
 * refreshPage all share the one loadingDialog field.
 */
package com.torteren.replacement.assistant.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Inflates getLayoutId, binds the views and calls the set-up hook that the page overrides
 * (initView, initViews, initWidgets or initKotlinWidget). A page with @Subscribe methods is
 * registered with EventBus while its view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected AppCompatActivity activity, mActivity, hostActivity;
    protected Context context, mContext, hostContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initView() { }

    protected void initViews() { }

    protected void initWidgets() { }

    protected void initKotlinWidget() { }

    protected void loadIfPermitted() { }

    protected void openPicker() { }

    protected void launchImagePicker() { }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // The cast fails with ClassCastException if the host is not an AppCompatActivity.
        activity = mActivity = hostActivity = (AppCompatActivity) requireActivity();
        context = mContext = hostContext = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initViews();
        initWidgets();
        initKotlinWidget();
        // getDeclaredMethods sees only the concrete class's own methods, so a @Subscribe method
        // declared in a parent class does not cause registration. break stops after the first
        // match, because EventBus throws when the same object is registered twice.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pages without a @Subscribe method never registered, so the isRegistered check keeps them
        // from calling unregister.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected void showLoadingDialog(String msg) {
        // Dismisses any dialog that is still up, so repeated calls leave one dialog instead of a
        // stack. create(false) makes the dialog impossible for the user to cancel.
        hideLoadingDialog();
        loadingDialog = new QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(false);
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }

    protected void showProgress(String msg) {
        showLoadingDialog(msg);
    }

    /** Ends the progress started by showProgress once the page's list is refreshed. */
    protected void refreshPage() {
        hideLoadingDialog();
    }

    protected void showTip(View anchor, String msg) {
        // Uses the info icon. BaseActivity.showTip dismisses the tip 1500 ms later through a post
        // on anchor.
        BaseActivity.showTip((Activity) mActivity, anchor, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }
}
