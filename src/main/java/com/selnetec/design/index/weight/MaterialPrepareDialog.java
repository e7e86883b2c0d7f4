/*
 * Shows a modal dialog that spins an image at a constant rate while the owning activity's window
 * is dimmed to 30% opacity. disMissDialog closes the dialog and restores full opacity.
 */
package com.selnetec.design.index.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.selnetec.design.R;

public class MaterialPrepareDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private Animation animation = null;


    /**
     * The context must be an Activity, because onCreate and disMissDialog cast it to reach its
     * window.
     */
    public MaterialPrepareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_prepare);
        imageView = findViewById(R.id.rotate_imageView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(params);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.prepare_anim);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }


    /**
     * animation is loaded in onCreate, so call this only after the dialog has been shown.
     */
    public void stopAnimation() {
        boolean started = animation.hasStarted();
        if (started) {
            animation.cancel();
        }
    }

    /**
     * Use this rather than dismiss, so the activity window's alpha goes back from 0.3 to 1.0.
     */
    public void disMissDialog() {
        dismiss();
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
