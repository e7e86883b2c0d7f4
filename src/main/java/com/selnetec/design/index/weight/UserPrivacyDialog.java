/*
 * Shows a modal consent dialog over an Activity and records the user's choice. While it is open,
 * the host window's alpha is lowered to 0.3, and disMissDialog restores it to 1.0. The casts
 * require the context to be an Activity. Each keyword match in the body text becomes a colored
 * clickable span, and a tap on one opens AgreementActivity with a url and title chosen by the
 * tapped keyword. The two buttons reach onViewClicked through ButterKnife: each saves a boolean
 * under USER_PRIVACY_KEY, then agreeing posts a sticky RequestPermission event and refusing
 * finishes the host Activity.
 */
package com.selnetec.design.index.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnetec.design.R;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.view.AgreementActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UserPrivacyDialog extends Dialog {
    private Context context;

    public static final String USER_PRIVACY_KEY = "user_privacy_key";
    Button userPrivacyDialogCancelBtn;
    Button userPrivacyDialogAgreeBtn;

    public UserPrivacyDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_privacy_dialog_layout);
        // Binding must come after setContentView, because the generated binding looks up both
        // buttons in the window's decor view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Neither back presses nor outside taps close the dialog, so the two buttons handled in
        // onViewClicked are the only exits.
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        TextView viewText = findViewById(R.id.user_privacy_dialog_view_text);
        setHighLightKeyWord(viewText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = (String) view.getTag();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(context, AgreementActivity.class);
                // The clicked view's tag is compared with the first keyword, and any other value
                // opens the second page; the same tag also becomes the page title.
                if (content.equals("用户协议")) {
                    bundle.putString("url", "https://app.example/v1/index/userAgreement?isUpgrade=1");
                } else {
                    bundle.putString("url", "https://app.example/v1/index/privacyPolicy");
                }
                bundle.putString("title", content);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        TextView textViewPaint = findViewById(R.id.user_privacy_dialog_agree_view_text);
        TextPaint textPaint = textViewPaint.getPaint();
        textPaint.setStrokeWidth(1f);
        // Stroking the glyphs with width 1 on top of the fill gives the agree text a heavier,
        // bold-like look.
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_privacy_dialog_agree_btn:
                // Agreeing stores false under the key and refusing stores true, so anything
                // reading this preference must use that meaning.
                SPUtils.saveElem2sp(context, false, USER_PRIVACY_KEY);
                disMissDialog();
                // Posted sticky, so a subscriber that registers after this call still receives the
                // event.
                EventBus.getDefault().postSticky(new MessageEvent("RequestPermission", null));
                break;
            case R.id.user_privacy_dialog_cancel_btn:
                SPUtils.saveElem2sp(context, true, USER_PRIVACY_KEY);
                disMissDialog();
                ((Activity) context).finish();
                break;
            default:
        }
    }

    public void showDialog() {
        show();
    }

    public void disMissDialog() {
        dismiss();
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    public void setHighLightKeyWord(TextView view, View.OnClickListener listener) {
        view.setClickable(true);
        // Without LinkMovementMethod the spans would still be drawn, but taps on clickable spans
        // would not be dispatched.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        String content = context.getResources().getString(R.string.user_privacy_dialog_text);
        SpannableString spannableString = new SpannableString(content);
        String[] wordArr = new String[]{"用户协议", "《隐私政策》"};
        for (int i = 0; i < wordArr.length; i++) {
            String matchKeyWord = wordArr[i];
            //正则表达式
            Pattern pattern = Pattern.compile(matchKeyWord);
            //通过正则表达式生成一个匹配器
            Matcher matcher = pattern.matcher(spannableString);
            //匹配到字符串
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
                spannableString.setSpan(
                        new PrivacyClickSpan(context.getResources().getColor(R.color.color_2E9DF9), true, listener, matchKeyWord), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

        }
        view.setText(spannableString);
    }
}
