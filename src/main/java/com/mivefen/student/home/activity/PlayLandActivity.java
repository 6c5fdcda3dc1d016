/*
 * Shows the shared video player full-screen. onCreate attaches the PlayUtils singleton's player to
 * ll_main and registers for events, and onDestroy unregisters. A portrait-switch event closes this
 * screen, and the back key asks the player to switch back to portrait.
 */
package com.mivefen.student.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mivefen.student.R;
import com.mivefen.student.home.model.PolyChangeChangEvent;

import io.rong.eventbus.EventBus;

import poly.play.utils.PlayUtils;

public class PlayLandActivity extends Activity {

    private LinearLayout ll_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_land);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // -1 is MATCH_PARENT, so the window fills the screen in both dimensions.
        getWindow().setLayout(-1,-1);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        EventBus.getDefault().register(this);
        PlayUtils.getInstance(this).init(ll_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player's resume and pause follow this activity's lifecycle.
        PlayUtils.getInstance(this).onResume();
        PlayUtils.getInstance(this).mediaController.resetRatioView(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayUtils.getInstance(this).onPause();
        PlayUtils.getInstance(this).mediaController.resetRatioView(1);
    }

    /**
     * EventBus calls this on the main thread for each PolyChangeChangEvent. Only the portrait
     * operation clears full-screen and closes this screen.
     */
    public void onEventMainThread(PolyChangeChangEvent event) {
        if (event.getOperate().equals(PolyChangeChangEvent.SCREENCHANGE_ONPORTRAIT)){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes this activity directly. It asks the media controller to return to
        // portrait and ignores any exception, and the key is consumed either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                try {
                    PlayUtils.getInstance(PlayLandActivity.this).mediaController.finishToPortraint();
                } catch (Exception e) {

                }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
