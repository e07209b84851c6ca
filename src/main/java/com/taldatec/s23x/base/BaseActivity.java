/*
 * Base for the app's screens. onCreate binds the layout that the subclass names, then fetches the
 * GlobalViewModel shared by the whole process, and only then hands over to onViewCreate.
 * Subclasses can therefore use binding and globalViewModel from onViewCreate on, but not earlier.
 */
package com.taldatec.s23x.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.taldatec.s23x.vm.GlobalViewModel;

/**
 * Description: 页面基类，绑定 getLayoutRes 的布局并取得全局 GlobalViewModel
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    protected B binding;
    protected GlobalViewModel globalViewModel;

    public abstract int getLayoutRes();

    public abstract void onViewCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutRes is called here, before the subclass's onViewCreate, so it must not depend
        // on anything that onViewCreate sets up.
        binding = DataBindingUtil.setContentView(this, getLayoutRes());
        BaseApplication app = BaseApplication.getInstance();
        // The owner is the application, not this activity, so every screen gets the same
        // GlobalViewModel. getInstance returns a value only after BaseApplication.onCreate has
        // run.
        globalViewModel = new ViewModelProvider(app, new ViewModelProvider.AndroidViewModelFactory(app)).get(GlobalViewModel.class);
        // This runs last, once both fields are set.
        onViewCreate(savedInstanceState);
    }

    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void onClicks(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
