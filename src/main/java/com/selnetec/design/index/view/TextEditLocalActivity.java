/*
 * Lets the user edit one text element received as a serialized LocalTextParam under the "param"
 * extra. On confirm it renders the text to a PNG at the param's path and returns an updated
 * LocalTextParam. Two views are kept in step: a visible StrokeEditText the user types into, and an
 * invisible StrokeAppCompatTextView of fixed size that is drawn into the saved bitmap; every
 * listener applies each change to both. obtainData builds the views and opens the keyboard after a
 * delay. The first layout pass that detects the keyboard places the editor and the style panel
 * (palette and seekbars) above it, so initEvent must run after initEditView has created these
 * views.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.index.bean.LocalTextParam;
import com.selnetec.design.index.util.PhoneInfoUtils;
import com.selnetec.design.index.weight.ColorSelectPosterView;
import com.selnetec.design.index.weight.OnColorSelectPosterCallBack;
import com.selnetec.design.index.weight.OnFontSetCallBack;
import com.selnetec.design.index.weight.StrokeAppCompatTextView;
import com.selnetec.design.index.weight.StrokeEditText;
import com.cykjlibrary.util.DensityUtil;
import com.cykjlibrary.util.ToastUtil;
import com.zhouyou.view.seekbar.SignSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文字编辑
 */
public class TextEditLocalActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, OnColorSelectPosterCallBack, OnFontSetCallBack
{

    /**
     * Values of fontColorSelectPosition, set by radioGroup_font_color; onColorSelectBack uses them
     * to send a palette pick to either the text color or the stroke color.
     */
    public static final int FONT_COLOR = 0;//字体颜色
    public static final int STROKE_COLOR = 1;//描边颜色
    /**
     * Starts as FONT_COLOR, so palette picks recolor the text until a stroke tab is checked.
     */
    private int fontColorSelectPosition = FONT_COLOR;
    /**
     * Visible editing field, created in code and attached to relativeLayout_editView only on the
     * first keyboard layout pass.
     */
    private StrokeEditText strokeEditText;
    /**
     * Hidden copy sized to the param's width and height; its drawing cache is what gets saved as
     * the PNG.
     */
    private StrokeAppCompatTextView appCompatTextView;
    /**
     * Found inside view_style; text size and stroke width progress are in sp, and spacing progress
     * is the raw spacing value truncated to int.
     */
    private SignSeekBar signSeekBar_textSize, signSeekBar_strokeWidth, signSeekBar_lineSpace, signSeekBar_letterSpace;
    /**
     * Fields without private are assigned by TextEditLocalActivity_ViewBinding, so they must stay
     * at least package-visible.
     */
    RelativeLayout relativeLayout_edit;
    private ColorSelectPosterView colorSelectPosterView;
    RadioGroup radioGroup_menu;
    private RadioGroup radioGroup_font_color;
    ImageView imageView_left, imageView_right, imageView_center;
    ImageView imageView_back, imageView_head_ok, imageView_test;
    RelativeLayout relativeLayout, relativeLayout_all, relativeLayout_default_font;
    /**
     * Incoming parameters, changed in place by alignment, font and color actions so that the
     * confirm step can read the current choices back from it.
     */
    private LocalTextParam localTextParam;
    /**
     * Tagged with STYLE_TAG so addStyleView can find it inside linearLayout.
     */
    private View view_style;
    /**
     * Full display height in pixels, the baseline against which onGlobalLayout measures the
     * keyboard.
     */
    private int screenHeight;
    public static final String STYLE_TAG = "STYLE", FONT_TAG = "FONT";
    /**
     * Style panel container, sized to the keyboard height when first shown.
     */
    private LinearLayout linearLayout;
    /**
     * showKeyBoard holds the last detected keyboard state so that layout passes act only on a
     * change; isFirst limits the one-time placement to the first time the keyboard appears.
     */
    private boolean showKeyBoard = false, isFirst = true;
    private InputMethodManager inputManager;
    ScrollView relativeLayout_editView;

    /**
     * Sent with setResult instead of RESULT_OK, so the caller must compare against this value.
     */
    public static final int RESULT_CODE = 20000;

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.activity_textedit_local);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData()
    {
        // With no extras, a toast is shown; with extras but no "param", nothing is built and no
        // toast appears.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            localTextParam = (LocalTextParam) bundle.getSerializable("param");
            if (localTextParam != null)
            {
                // inputManager and screenHeight must be set before showInputMethod and
                // onGlobalLayout use them.
                inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                screenHeight = PhoneInfoUtils.getDisplayMetricsHeight(this);
                initEditView();
                showInputMethod();
            }
        }
        else
        {
            ToastUtil.show(R.string.no_data);
        }
    }

    /**
     * Builds both text views from localTextParam. Numeric fields arrive as strings and go through
     * Float.parseFloat, so a non-numeric value throws NumberFormatException here.
     */
    private void initEditView()
    {
        //原始字体大小
        int textSize = (int) DensityUtil.px2sp(this, Float.parseFloat(localTextParam.getTextSize())),//传过来的是px 转换到sp
                strokeWidth = (int) DensityUtil.px2sp(this, Float.parseFloat(localTextParam.getStrokeWidth()));//传过来的是px 转换到sp
        // Any alignment string other than "center" or "right" maps to LEFT.
        int align = getAlginGravity(localTextParam.getAlgin());
        // An unparseable color string becomes black through getTextColor.
        int color = getTextColor(localTextParam.getColor()), strokeColor = getTextColor(localTextParam.getStrokeColor());
        float shadowoffset = localTextParam.getShadowoffset(), lineSpace = localTextParam.getLineSpace(), letterSpace = localTextParam.getLetterSpace();
        //透明度 + 颜色值，生成最终的阴影颜色 ，比如"#2EFF0000",2E就是透明度
        String shadowcolor = "#" + alphaToHex(localTextParam.getShadowalpha()) + String.format("%06X", color & 0xFFFFFF);
        String content = localTextParam.getContent();
        LayoutInflater inflater = LayoutInflater.from(this);
        linearLayout = new LinearLayout(this);
        // Inflated without a parent; it is attached to linearLayout later in onGlobalLayout or
        // addStyleView.
        view_style = inflater.inflate(R.layout.view_style_textedit, null);
        view_style.setTag(STYLE_TAG);
        //
        colorSelectPosterView = view_style.findViewById(R.id.colorSelectPosterView);
        radioGroup_font_color = view_style.findViewById(R.id.radioGroup_fontColor);
        signSeekBar_letterSpace = view_style.findViewById(R.id.letterSpace_seekBar);
        signSeekBar_lineSpace = view_style.findViewById(R.id.lineSpace_seekBar);
        signSeekBar_strokeWidth = view_style.findViewById(R.id.strokeSizeSeekBar);
        signSeekBar_textSize = view_style.findViewById(R.id.textSizeSeekBar);
        //
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //
        colorSelectPosterView.init(this, manager, 1);//初始化调色板
        //字体
        strokeEditText = new StrokeEditText(this);
        strokeEditText.setText(content);
        strokeEditText.setBackground(null);
        strokeEditText.setGravity(align);
        strokeEditText.setTextColor(color);
        strokeEditText.setStrokeColor(strokeColor);
        strokeEditText.setTextSize(textSize);
        strokeEditText.setmStrokeWidth(strokeWidth);
        // With multiplier 1.0, lineSpace is purely extra pixels added to each line.
        strokeEditText.setLineSpacing(lineSpace, 1.0f);
        strokeEditText.setLetterSpacing(letterSpace);
        // The shadow uses radius 3 and the same offset for x and y, and is applied only for a
        // nonzero offset.
        if (shadowoffset != 0)
        {
            //阴影
            strokeEditText.setShadowLayer(3f, shadowoffset, shadowoffset, Color.parseColor(shadowcolor));
        }
        setTextTypeface(strokeEditText, localTextParam.getFontName());
        // Disables the button of the current alignment; an unknown value leaves all three buttons
        // as the layout set them.
        setImageViewAlgin(localTextParam.getAlgin());
        //
        signSeekBar_textSize.setProgress(textSize);
        signSeekBar_strokeWidth.setProgress(strokeWidth);
        // Spacing values are truncated for the seekbars, for example 1.5 shows as 1, while the
        // views keep the full float.
        signSeekBar_lineSpace.setProgress((int) lineSpace);
        signSeekBar_letterSpace.setProgress((int) letterSpace);

        //生成位图
        appCompatTextView = new StrokeAppCompatTextView(this);
        // Required for getBitmap, which reads this view's drawing cache.
        appCompatTextView.setDrawingCacheEnabled(true);//让View开启生成图片缓存模式
        appCompatTextView.setTextColor(color);
        appCompatTextView.setGravity(align);
        appCompatTextView.setStrokeColor(strokeColor);
        appCompatTextView.setText(localTextParam.getContent());

        appCompatTextView.setmStrokeWidth(strokeWidth);
        appCompatTextView.setLineSpacing(lineSpace, 1.0f);
        appCompatTextView.setLetterSpacing(letterSpace);
        setTextTypeface(appCompatTextView, localTextParam.getFontName());
        if (shadowoffset != 0)
        {
            //阴影
            appCompatTextView.setShadowLayer(3f, shadowoffset, shadowoffset, Color.parseColor(shadowcolor));
        }
        //设置宽度和高度
        int width = (int) Float.parseFloat(localTextParam.getWidth());
        int height = (int) Float.parseFloat(localTextParam.getHeight());
        appCompatTextView.setTextSize(textSize);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        appCompatTextView.setLayoutParams(layoutParams);
        // INVISIBLE rather than GONE keeps it measured and laid out, so the drawing cache has a
        // size; index 0 puts it behind the other children.
        appCompatTextView.setVisibility(View.INVISIBLE);
        relativeLayout_all.addView(appCompatTextView, 0);
        //设置自动伸缩文本
        appCompatTextView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        appCompatTextView.setAutoSizeTextTypeUniformWithConfiguration(
                1,
                (int) strokeEditText.getTextSize(),
                1,
                TypedValue.COMPLEX_UNIT_SP);
    }


    /**
     * 不透明度的十六进制值（80%）
     *
     * @param alpha
     */
    private String alphaToHex(float alpha)
    {
        // 80% ===》0.8
        String string = Integer.toHexString(Math.round(255 * alpha));//四舍五入
        return string.length() < 2 ? "0" + string : string;
    }

    /**
     * A null alignment throws NullPointerException in the switch.
     */
    private void setImageViewAlgin(String algin)
    {
        switch (algin)
        {
            case "left":
                imageView_left.setEnabled(false);
                imageView_right.setEnabled(true);
                imageView_center.setEnabled(true);
                break;
            case "right":
                imageView_right.setEnabled(false);
                imageView_left.setEnabled(true);
                imageView_center.setEnabled(true);
                break;
            case "center":
                imageView_center.setEnabled(false);
                imageView_left.setEnabled(true);
                imageView_right.setEnabled(true);
                break;
        }
    }

    private int getAlginGravity(String alginType)
    {
        // A null alignment throws NullPointerException here.
        if (alginType.equals("center"))
        {
            return Gravity.CENTER;
        }
        if (alginType.equals("right"))
        {
            return Gravity.RIGHT;
        }
        return Gravity.LEFT;
    }


    @Override
    protected void initEvent()
    {
        imageView_back.setOnClickListener(this);
        imageView_head_ok.setOnClickListener(this);
        // This listener drives keyboard detection and the first placement of the editor in
        // onGlobalLayout.
        relativeLayout_all.getViewTreeObserver().addOnGlobalLayoutListener(this);
        relativeLayout_default_font.setOnClickListener(this);
        colorSelectPosterView.setOnColorSelectPosterCallBack(this);
        imageView_left.setOnClickListener(this);
        imageView_center.setOnClickListener(this);
        imageView_right.setOnClickListener(this);
        radioGroup_font_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                int count = group.getChildCount();
                // Child position decides the mode: index 0 means text color and any other checked
                // child means stroke color.
                for (int i = 0; i < count; i++)
                {
                    if (group.getChildAt(i).getId() == checkedId)
                    {
                        //第一项为字体颜色，其余为描边颜色
                        if (i == 0)
                        {
                            fontColorSelectPosition = FONT_COLOR;
                        }
                        else
                        {
                            fontColorSelectPosition = STROKE_COLOR;
                        }
                    }

                }
            }
        });
        radioGroup_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                int count = group.getChildCount();
                for (int i = 0; i < count; i++)
                {
                    // Only the first tab reacts here, by showing the style panel; other tabs
                    // change nothing in this listener.
                    if (group.getChildAt(i).getId() == checkedId)
                    {
                        if (i == 0)
                        {//样式
                            addStyleView();
                        }
                    }
                }
            }
        });
        //相应内容的更改
        strokeEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The field already holds s, so StrokeEditText only copies it to its outline and
                // this watcher is not entered again; the mirror update to appCompatTextView is what
                // keeps the saved image in sync.
                strokeEditText.setText(s, TextView.BufferType.EDITABLE);
                appCompatTextView.setText(s, TextView.BufferType.EDITABLE);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        //描边尺寸
        signSeekBar_strokeWidth.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener()
        {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser)
            {
                // Progress is applied as it is; the confirm step scales it by scaledDensity when
                // building the result.
                strokeEditText.setmStrokeWidth(progress);
                appCompatTextView.setmStrokeWidth(progress);//后台
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat)
            {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser)
            {

            }
        });
        //字体 大小
        signSeekBar_textSize.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener()
        {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser)
            {
                // setTextSize(float) uses sp, matching the seekbar's sp values.
                strokeEditText.setTextSize(progress);
                appCompatTextView.setTextSize(progress);//后台
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat)
            {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser)
            {

            }
        });
        //字距
        signSeekBar_letterSpace.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener()
        {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser)
            {
                // setLetterSpacing exists from API 21 and takes ems, so progress 1 adds one em
                // between characters; older devices get a toast on every move.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    strokeEditText.setLetterSpacing(progress);//设置字距
                    appCompatTextView.setLetterSpacing(progress);//设置字距

                }
                else
                {
                    ToastUtil.show(R.string.not_support);
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat)
            {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser)
            {

            }
        });
        //行距
        signSeekBar_lineSpace.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener()
        {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser)
            {
                // Progress becomes extra pixels between lines, with the multiplier kept at 1.0.
                strokeEditText.setLineSpacing(progress, 1.0f);
                appCompatTextView.setLineSpacing(progress, 1.0f);//后台
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat)
            {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser)
            {

            }
        });
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imageView_back_text_edit:
                finish();
                break;
            case R.id.imageView_head_ok:
            {
                //生成底图
                saveBitmapToSD(getBitmap(), localTextParam.getPath());
                //
                returnResult(new LocalTextParam(localTextParam.getColor(),
                        localTextParam.getStrokeColor(),
                        localTextParam.getPath(),
                        localTextParam.getWidth(),
                        localTextParam.getHeight(),
                        localTextParam.getAlgin(),
                        strokeEditText.getText() + "",
                        strokeEditText.getTextSize() + "",
                        (int) (signSeekBar_strokeWidth.getProgress() * getResources().getDisplayMetrics().scaledDensity) + "",
                        localTextParam.getFontName(),
                        localTextParam.getShadowoffset(),
                        localTextParam.getShadowalpha(),
                        localTextParam.getShadowcolor(),
                        signSeekBar_lineSpace.getProgress(),
                        signSeekBar_letterSpace.getProgress(),
                        localTextParam.getDefalutTypeface()));//默认字体
            }
            break;
            case R.id.relativeLayout_default_font:
                // Resets to the system default first, so if no file for the default font name is
                // found, the views still stop using the custom font.
                strokeEditText.setTypeface(Typeface.DEFAULT);
                appCompatTextView.setTypeface(Typeface.DEFAULT);
                String nowFontName = localTextParam.getDefalutTypeface();
                setTextTypeface(strokeEditText, localTextParam.getDefalutTypeface());
                setTextTypeface(appCompatTextView, localTextParam.getDefalutTypeface());
                // The name is recorded so the confirm step returns the default font.
                localTextParam.setFontName(nowFontName);
                break;
            case R.id.imageView_left://左
                strokeEditText.setGravity(Gravity.LEFT);
                appCompatTextView.setGravity(Gravity.LEFT);
                setImageViewAlgin("left");
                // Alignment is stored in the param so the confirm step returns it.
                localTextParam.setAlgin("left");//属性修改
                break;
            case R.id.imageView_right://右
                strokeEditText.setGravity(Gravity.RIGHT);
                appCompatTextView.setGravity(Gravity.RIGHT);
                setImageViewAlgin("right");
                localTextParam.setAlgin("right");
                break;
            case R.id.imageView_center://中
                strokeEditText.setGravity(Gravity.CENTER);
                appCompatTextView.setGravity(Gravity.CENTER);
                setImageViewAlgin("center");
                localTextParam.setAlgin("center");
                break;
        }
    }

    /**
     * 返回所有数据
     *
     * @param localTextParam
     */
    private void returnResult(LocalTextParam localTextParam)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", localTextParam);
        intent.putExtras(bundle);
        // finish is called right after setResult so the result is delivered as the activity
        // closes.
        setResult(RESULT_CODE, intent);
        finish();
    }


    /**
     * view 获得bitmap
     *
     * @return
     */
    private Bitmap getBitmap()
    {
        // 获得缓存的Bitmap
        Bitmap drawingCache = Bitmap.createBitmap(appCompatTextView.getDrawingCache());
        appCompatTextView.destroyDrawingCache();
        return drawingCache;
    }

    /**
     *   从bitmap保存到指定路径
     * @param mBitmap
     * @param strFileName
     */
    public void saveBitmapToSD(Bitmap mBitmap, String strFileName)
    {
        // A null bitmap returns early and leaves any existing file untouched.
        if (mBitmap == null)
        {
            return;
        }
        File file = new File(strFileName);
        if (file.exists())
        {
            // The old file is removed and recreated, so the PNG fully replaces earlier content; IO
            // failures are only printed and the method returns normally.
            file.delete();
        }
        try
        {
            file.createNewFile();
            FileOutputStream outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onGlobalLayout()
    {
        Rect r = new Rect();
        //获取当前根编辑的可见区域 也就是顶部 到键盘之间
        relativeLayout_all.getWindowVisibleDisplayFrame(r);

        // A gap of 200 px or more counts as a shown keyboard. Example: screenHeight 1920 and
        // r.bottom 1100 give 820, so the keyboard is treated as shown.
        if (screenHeight - r.bottom < 200)
        {
            //键盘隐藏
            if (showKeyBoard)
            {
                showKeyBoard = false;
            }
        }
        else
        {
            if (!showKeyBoard)
            {
                //键盘显示
                //键盘高度=屏幕高度-可见区域高度
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                //第一次初始化位置
                if (isFirst)
                {

                    //设置控件属性
                    relativeLayout_edit.setVisibility(View.VISIBLE);
                    relativeLayout_edit.bringToFront();//置于最顶层
                    //
                    relativeLayout.setX(0);
                    // Places the menu bar 90 dp above the keyboard top: Y = screenHeight - 90dp -
                    // keyboardHeight.
                    relativeLayout.setY(screenHeight - DensityUtil.dp2px(this, 90) - keyboardHeight);
                    //
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.view_line);
                    linearLayout.setLayoutParams(layoutParams);
                    //利用relativeLayout将控件置于底部
                    relativeLayout.addView(linearLayout);
                    //设置编辑框的所占空间
                    relativeLayout_editView.getLayoutParams().height = screenHeight - keyboardHeight - DensityUtil.dp2px(this, 90);
                    //
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Margins are raw pixels, not dp.
                    layoutParams1.setMargins(20, 10, 10, 20);
                    strokeEditText.requestFocus();
                    strokeEditText.setLayoutParams(layoutParams1);
                    relativeLayout_editView.addView(strokeEditText);
                    //更改文字颜色
                    linearLayout.addView(view_style);
                    isFirst = false;
                }
                showKeyBoard = true;
            }
        }
    }


    private void addStyleView()
    {
        //判断显示
        View styleView = linearLayout.findViewWithTag(STYLE_TAG);
        if (styleView != null)
        {
            styleView.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayout.addView(view_style);
        }
    }

    /*
     * 显示输入法
     * 需要延迟执行，不然有可能弹不出来
     */
    private void showInputMethod()
    {
        Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Override
    public void onRequestData(int requestCode, String... args)
    {

    }

    @Override
    public void onColorSelectBack(String color)
    {
        //0字体颜色，1描边颜色
        int colorInt = Color.parseColor(color);
        if (fontColorSelectPosition == STROKE_COLOR)
        {
            strokeEditText.setStrokeColor(colorInt);
            appCompatTextView.setStrokeColor(colorInt);
            localTextParam.setStrokeColor(color);
        }
        else
        {
            strokeEditText.setTextColor(colorInt);//设置字体颜色

            appCompatTextView.setTextColor(colorInt);

            localTextParam.setColor(color);
        }
    }

    /**
     * 字体回调
     *
     * @param path
     * @param name
     */
    @Override
    public void setFontTypeface(String path, String name)
    {
        // The font name is recorded in the param, while the typeface is loaded from the given file
        // path.
        localTextParam.setFontName(name);
        Typeface typeface = Typeface.createFromFile(path);
        strokeEditText.setTypeface(typeface);
        //后台
        appCompatTextView.setTypeface(typeface);
    }


    /**
     * 获取颜色 通过名字
     *
     * @param colors
     * @return
     */
    private int getTextColor(String colors)
    {
        try
        {
            // 说明： #+6个16进制色值 如:#ffffff
            // 说明： #+8个16进制色值，表示 #透明度+6位的颜色值
            return Color.parseColor(colors);
        }
        catch (Exception e)
        {
            return Color.BLACK;
        }
    }

    /**
     * Names containing "SourceHan" leave the view's typeface unchanged. "default" restores the
     * system font. Other names try App.fontDir + name with .ttf, .otf, .woff and .TTF in that
     * order, and the first file that exists is used; for example "Foo" tries "Foo.ttf" first. If
     * no file exists the typeface stays as it was, and errors such as a null name are only
     * printed.
     */
    public void setTextTypeface(TextView textView, String typeface)
    {
        try
        {
            if (!typeface.contains("SourceHan"))
            {

                if (typeface.equals("default"))
                {
                    textView.setTypeface(Typeface.DEFAULT);//恢复默认
                }
                else
                {
                    String path = App.fontDir + typeface + ".ttf", path1 = App.fontDir + typeface + ".otf",
                            path2 = App.fontDir + typeface + ".woff", path3 = App.fontDir + typeface + ".TTF";
                    File file = new File(path);
                    if (file.exists())
                    {
                        textView.setTypeface(Typeface.createFromFile(path));
                    }
                    else
                    {
                        file = new File(path1);
                        if (file.exists())
                        {
                            textView.setTypeface(Typeface.createFromFile(path1));
                        }
                        else
                        {
                            file = new File(path2);
                            if (file.exists())
                            {
                                textView.setTypeface(Typeface.createFromFile(path2));
                            }
                            else
                            {
                                file = new File(path3);
                                if (file.exists())
                                {
                                    textView.setTypeface(Typeface.createFromFile(path3));
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
