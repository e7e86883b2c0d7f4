/*
 * Lets the user edit one piece of text passed in through the launching intent, under a length
 * limit, and hands the edited text back as the activity result. obtainData binds the views, reads
 * the content, the limit and the counting mode, puts the cursor at the end and opens the keyboard
 * after a short delay. initEvent then wires the buttons and a text watcher. The watcher recounts
 * after every edit, by plain length or with each character in 0x4E00–0x9FBB counted as two, and
 * trims the text through getWholeText once the count passes sizeAll.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class TextEditActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.editText_text_edit)
    EditText editText_text_edit;//编辑框
    @BindView(R.id.textView_textnum_text_edit)
    TextView textView_textnum_text_edit;//当前字数
    @BindView(R.id.textView_over_limit_text_edit)
    TextView textView_over_limit_text_edit;//超过限制字数警告
    @BindView(R.id.imageView_back_text_edit)
    ImageView imageView_back_text_edit;//返回按钮
    @BindView(R.id.imageView_head_ok)
    ImageView imageView_head_ok;//确定按钮
    @BindView(R.id.textView_clearText)
    TextView textView_clearText;//清空文本框
    private int sizeAll;//文本限制字数
    private int strLength;//实时字数
    private String template_type;//模板类型，"1" 时按字符串长度计数

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_text_edit);
    }

    @Override
    protected void obtainData() {
        // Every view field depends on this binding, including those used later in initEvent.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        String content=extras.getString("content");
        String size=extras.getString("size_content");
        template_type=extras.getString("template_type");

        // size_content must be an integer string, or parseInt throws.
        sizeAll=Integer.parseInt(size.trim());
        // A limit of zero means no limit, so the counter label is hidden.
        if(sizeAll==0){
            sizeAll=Integer.MAX_VALUE;
            textView_textnum_text_edit.setVisibility(View.GONE);
        }

        editText_text_edit.setText(content);
        //将光标移至文字末尾
        editText_text_edit.requestFocus();
        Editable text = editText_text_edit.getText();
        Selection.setSelection(text,text.length());

        // Mode "1" counts UTF-16 chars; any other mode counts Chinese characters as two, so "a你"
        // counts 3.
        if(template_type.equals("1")){
            strLength=content.length();
        }else{
            char[] charArray = content.toCharArray();
            strLength=caculateCharNum(charArray);
        }

        textView_textnum_text_edit.setText(strLength+"/"+sizeAll);
        // LengthFilter caps the raw character count, not the weighted one, so in weighted mode the
        // text can still pass sizeAll and gets trimmed by the watcher.
        editText_text_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sizeAll)});//长度过滤器：LengthFilter
        // The keyboard opens 100 ms later; run() executes on the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showInputMethod();
            }
        }, 100);
    }

    @Override
    protected void initEvent() {
        textView_clearText.setOnClickListener(this);
        editText_text_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                if(template_type.equals("1")){
                    strLength=str.length();
                }else{//汉字算两个字符，其他字符算1个
                    char[] charArray = str.toCharArray();
                    strLength=caculateCharNum(charArray);
                }

                //不以超过字数赋值
                if (strLength>sizeAll){
                    // Replacing the text fires afterTextChanged again on the trimmed string, and
                    // that nested pass hides the warning and refreshes the counter. The next line
                    // runs afterwards, so the warning ends up visible.
                    editText_text_edit.setText(getWholeText(str,sizeAll));
                    textView_over_limit_text_edit.setVisibility(View.VISIBLE);
                }else{
                    textView_over_limit_text_edit.setVisibility(View.INVISIBLE);
                    textView_textnum_text_edit.setText(strLength+"/"+sizeAll);
                }
            }
        });
        imageView_back_text_edit.setOnClickListener(this);
        imageView_head_ok.setOnClickListener(this);
    }

    @Override
    public void onRequestData(int type, String... args) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imageView_back_text_edit:
                finish();
                break;
            case R.id.imageView_head_ok:
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                String newContent=editText_text_edit.getText().toString();
                // An empty result is sent back as a single space.
                if(newContent.length()==0){
                    newContent=" ";
                }
                bundle.putString("new_content", newContent);
                intent.putExtras(bundle);
                // Result code 1 carries the text under "new_content"; the back button finishes
                // without setting a result.
                setResult(1, intent);
                finish();
                break;
            case R.id.textView_clearText:
                // The text watcher reacts to this and resets the counter to 0.
                editText_text_edit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 判断字符是否为汉字
     */
    public boolean checkChinese(char c) {
        // Both bounds are inclusive. Any char outside the range, including other CJK blocks,
        // counts as one.
        if (c >= 0x4E00 && c <= 0x9fbb) {
            return true;
        }
        return false;
    }
    /**
     * 计算字符的个数 汉字为两个字符
     */
    private int caculateCharNum(char[] charArray) {
        // For example, "ab中" gives 1 + 1 + 2 = 4.
        int count = 0;
        for (int i = 0; i < charArray.length; i++) {
            //是汉字为两个字符
            if (checkChinese(charArray[i])) {
                count += 2;
            } else {//其他字符为单字符
                count++;
            }
        }
        return count;
    }
    /**
     * 打开键盘
     */
    private void showInputMethod() {
        // 打开或关闭软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // 显示输入法
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 按字数限制截取字符串，汉字算两个字符；未超出限制时返回空串
     */
    public  String getWholeText(String value, int length) {
        // The value comes back unchanged when it is null, when its UTF-8 byte length is within
        // length, or when UTF-8 is unsupported.
        String result = value;
        // 每一次截取后字符串的长度
        int strLength = 0;
        try {
            // The byte test only decides whether to enter the loop. The cut itself uses the
            // weighted count, so if that count never passes length, len stays 0 and the result is
            // empty.
            if (value != null && value.getBytes("utf-8").length > length) {
                // 将字符串转换为字符数组
                char[] chars = value.toCharArray();
                // 截取长度
                strLength = 0;
                // 截取的字符数组序号
                int len = 0;
                // 遍历字符串
                for (int i = 0, size = chars.length; i < size; i++) {
                    // 累加字符串遍历后的长度
                    if(checkChinese(chars[i])){
                        strLength+=2;
                    }else {
                        strLength++;
                    }
                    // 大于指定长度
                    if (strLength > length) {
                        // The char that pushes the count past length is excluded. With length 5,
                        // "你好啊" reaches 6 at index 2 and keeps "你好"; in mode "1" with limit 3,
                        // "你好啊呀" keeps only "你".
                        len = i;
                        break;
                    }
                }
                // 截取指定长度的字符串
                result = String.valueOf(chars, 0, len);

            }
        } catch (final UnsupportedEncodingException e) {
        }
        return result;
    }
}
