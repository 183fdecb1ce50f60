/*
 * Base for the app's screens. Each instance adds itself to ActivityStack in onCreate and removes
 * itself in onDestroy, so the stack holds the activities that have been created and not yet
 * destroyed. It also owns a lazily built loading dialog, which sends a back-key release to the
 * subclass's onLoadingCancel. It hides the soft keyboard on start and finish, reports pause and
 * resume to TCAgent page statistics, and prepares the fragment manager before default back
 * handling.
 */
package com.altaren.engine.base;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.ProgressDialog;
import com.altaren.engine.utils.ReflectUtil;

/**
 * The base class Activity
 * <p/>
 * This is the basis of other Activity must be inherited
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 加载方框
     */
    protected ProgressDialog  loadingDialog = null;


    /**
     * create loading dialog.
     */
    private void createLoadingDialog() {
        // The dialog is built on the first showLoading and dropped in onDestroy, so loadingDialog
        // is null outside that window and every use checks it first.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the key release counts, so one back press calls onLoadingCancel once, not
                // on both down and up.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP){
                    LogUtil.infoWithTag("UI_LOG", "ProgressDialog==>onKey");
                    onLoadingCancel();
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs after the callback.
                return false;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void fixStateNotSaved() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Calls noteStateNotSaved on the framework fragment manager from getFragmentManager,
            // through ReflectUtil, before super.onBackPressed pops anything.
            ReflectUtil.invokeMethod(getFragmentManager(), "noteStateNotSaved", null);
        }
    }


    /**
     * load cancel callback.
     * */
    protected abstract void onLoadingCancel();


    /**
     * show loading dialog
     *
     * @param msg String
     */
    public void showLoading(String msg) {
        if(loadingDialog == null){
            createLoadingDialog();
        }
        // The message is set even when the dialog is already showing, so repeated calls only
        // change the text.
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }




    /**
     * hide loading dialog
     */
    public void hideLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(){

        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(imm!=null && getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!= null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // super.finish() only schedules the close, so the dialog and keyboard are cleared now
        // rather than when the activity is destroyed.
        hideLoading();
        hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        fixStateNotSaved();
        super.onBackPressed();
    }

    /**
     * 是否已销毁
     */
    private boolean destroyed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);

        LogUtil.infoWithTag("UI_LOG", "activity: " + this.getClass().getSimpleName() + " onCreate()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        LogUtil.infoWithTag("UI_LOG", "activity: " + this.getClass().getSimpleName() + " onDestroy()");
        destroyed = true;
        // Cancelling and nulling the dialog means a later showLoading call would build a new
        // dialog.
        if(loadingDialog != null){
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this); // TD统计页面

    }

    @Override
    protected void onResume() {
        super.onResume();

        TCAgent.onResume(this); // TD统计页面

    }

    @Override
    protected void onStart() {
        super.onStart();
        hideKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
