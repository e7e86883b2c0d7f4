// Stand-in for the support library's AppCompatActivity, which JiaoZi 6.x tests activities against (instanceof); no activity here is one.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
