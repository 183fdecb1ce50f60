/*
 * Signs a user in with an account and password, then signs the same user in to the Agora signaling
 * service before opening the main screen. onCreate wires the views, shows why an earlier session
 * ended, and subscribes to AgoraHelp state before any login can start. A tap on the login button
 * validates the input and posts it through loadingHelper. A successful answer stores the UserInfo
 * and starts the Agora login. The later ON_LOGIN_SUCCESS state from the subscription is what calls
 * goMain, and the loading indicator stays up until that state or a failure arrives.
 */
package com.altaren.student.control.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.register.SendCaptchaActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.InputFilterWatcher;
import com.altaren.student.utils.RequiredFieldsWatcher;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private Button showPasswordButton;
    private TextView forgetPasswordView;

    /**
     * Set only after the server accepts the login; goMain later saves it and hands it to
     * MainActivity, so it must be filled before the Agora login is started.
     */
    private UserInfo userInfo;
    /**
     * Subscription to AgoraHelp state, created in setupListeners and disposed either on Agora
     * login success or in onDestroy.
     */
    private Disposable disposable;

    /**
     * Trimmed copies of the inputs, filled by validateInput and read by the login request that
     * follows it.
     */
    private String account;
    private String password;

    /**
     * 启动
     *
     * @param context 上下文
     */
    public static void start(Context context, int outType) {
        // The outType extra is read back by showOutReason when this screen is created.
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("outType", outType);
        context.startActivity(intent);
    }

    /**
     * 显示退出原因
     */
    private void showOutReason() {
        // -1 is the default when no outType extra was passed, and it shows no dialog. Values 0 and
        // 1 choose the kick-out or token-invalid text. Any other value still shows the dialog,
        // with an empty message.
        int type = getIntent().getIntExtra("outType", -1);
        String message = "";
        switch (type) {
            case 0:
                message = getResources().getString(R.string.kick_out_content);
                break;
            case 1:
                message = getResources().getString(R.string.token_is_invalid);
                break;
            case -1:
                return;
        }
        new HintDialog(this).setContent(message)
                .setRightButton(getResources().getString(R.string.know_it), new HintDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(HintDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void findViews() {
        accountEdit = findViewById(R.id.et_login_account);
        passwordEdit = findViewById(R.id.et_login_password);
        loginButton = findViewById(R.id.btn_login);
        showPasswordButton = findViewById(R.id.btn_login_show);
        forgetPasswordView = findViewById(R.id.tv_login_forget_password);
    }

    private void setupListeners() {
        // One watcher is shared by both fields, so the login button reacts to changes in either of
        // them.
        RequiredFieldsWatcher watcher = new RequiredFieldsWatcher(loginButton, accountEdit, passwordEdit);
        accountEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(new InputFilterWatcher(passwordEdit));
        showPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        // Subscribed at creation, so no Agora state reported after a login starts is missed.
        disposable = AgoraHelp.getInstance().subscribeState(new Consumer<AgoraHelp.AgoraState>() {
            @Override
            public void accept(AgoraHelp.AgoraState state) throws Exception {
                handleState(state);
            }
        });
    }

    /**
     * 处理声网SDK状态
     *
     * @param state Agora state
     */
    private void handleState(AgoraHelp.AgoraState state) {
        switch (state.onType) {
            case AgoraHelp.AgoraState.ON_LOGIN_SUCCESS: // 登录成功
                // Disposed before leaving, so a repeated success state cannot open the main screen
                // a second time.
                disposable.dispose();//取消订阅
                goMain();//前往主页面
                break;
            case AgoraHelp.AgoraState.ON_LOGIN_FAILED: // 登录失败
                // The loading shown at request start is only hidden here, on failure, because on
                // success this screen is finished.
                hideLoading();
                ToastUtils.show(R.string.toast_login_fail);
                break;
            default:
                break;
        }
    }

    /**
     * 前往主页面
     */
    private void goMain() {
        MyApplication.getInstance().saveUserInfo(userInfo);
        // MainActivity.onMenuReady checks isFromLogin and then takes the user from the extra
        // stored under the simple class name, instead of logging in again.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isFromLogin", true);
        intent.putExtra(UserInfo.class.getSimpleName(), userInfo);
        // Every open activity, this one included, is finished before the main screen starts, so
        // back does not return here.
        ActivityStack.getInstance().finishAll();
        startActivity(intent);
    }

    /**
     * 校验输入数据
     *
     * @return 返回校验结果
     */
    public boolean validateInput() {
        boolean isValid = false;
        // Both values are trimmed, so surrounding spaces neither count toward the length limit nor
        // get sent to loadingHelper.login.
        account = accountEdit.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.please_input_username));
        } else {
            password = passwordEdit.getText().toString().trim();
            if (StringUtils.isEmpty(password)) {
                ToastUtils.show(getString(R.string.please_input_password));
            } else {
                // The bounds are inclusive: a trimmed password of 6 to 15 characters passes.
                // "abc12" (5 characters) is rejected, and 16 characters are rejected too.
                if (password.length() < 6 || password.length() > 15) {
                    ToastUtils.show(getString(R.string.password_length_restrict));
                } else {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_forget_password:
                Intent intent = new Intent(this, SendCaptchaActivity.class);
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
                break;
            case R.id.btn_login:
                hideKeyboard();
                //登录
                if (this.validateInput()) {
                    loadingHelper.login(1, account, password, new JsonCallback<UserInfo>() {
                        @Override
                        public void onStart(int what) {
                            showLoading("");
                        }

                        @Override
                        protected void onSuccess(int what, UserInfo userInfo, String message) {
                            // A null user or an empty user id counts as a failed login, even
                            // though the request itself succeeded.
                            if (userInfo == null || StringUtils.isEmpty(userInfo.getUser_id().toString())) {
                                hideLoading();
                                ToastUtils.show(getString(R.string.toast_login_fail));
                            } else {
                                // Stored before the Agora login because the success state handled
                                // later leads to goMain, which reads this field.
                                LoginActivity.this.userInfo = userInfo;
                                //登录声网
                                AgoraHelp.getInstance().login(LoginActivity.this.userInfo.getUser_id(), LoginActivity.this.userInfo.getSignaling_key());
                            }
                        }

                        @Override
                        protected void onFailure(int what, String message, int reason) {
                            hideLoading();
                            ToastUtils.show(message);
                        }
                    });
                }
                break;
            case R.id.btn_login_show:
                // Compares against the shared PasswordTransformationMethod instance, so any other
                // method counts as "shown". HideReturnsTransformationMethod shows the text in
                // plain form.
                if (passwordEdit.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordButton.setText(R.string.hide);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordButton.setText(R.string.show);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        TCAgent.onEvent(this, "101");
        findViews();
        // Runs before the listeners are set, so the reason dialog appears as soon as the screen
        // opens.
        showOutReason();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
