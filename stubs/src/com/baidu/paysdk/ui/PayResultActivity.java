// Stand-in for the Baidu wallet SDK's payment result page (com.baidu.paysdk.ui.PayResultActivity):
// a plain page that shows the result and reason it is started with (extras "result", "reson").
package com.baidu.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String result = getIntent().getStringExtra("result");
        String reason = getIntent().getStringExtra("reson");
        text.setText(reason == null ? String.valueOf(result) : result + "\n" + reason);
        setContentView(text);
    }
}
