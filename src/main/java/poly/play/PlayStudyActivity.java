/*
 * Plays videos in a portrait layout by handing all player work to the shared PlayUtils instance.
 * It attaches the player to the main container, loads one fixed video at creation and another when
 * the start button is pressed, and forwards lifecycle and key events to the player. Turning to
 * landscape opens a separate activity, and turning back to portrait reattaches the player to the
 * same container.
 */
package poly.play;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.easefun.polyvsdk.PolyvBitRate;
import com.mivefen.student.R;
import com.mivefen.student.home.activity.PlayLandActivity;

import poly.play.utils.PlayUtils;

public class PlayStudyActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_main);
		initView();
	}

	private void initView() {
		
		final LinearLayout ll_main = (LinearLayout) findViewById(R.id.ll_main);
		
		PlayUtils.getInstance(this).init(ll_main);
		
		PlayUtils.getInstance(this).initDate("bab3e4e8bc07bb938ad355f592354f91_b",
				true, PlayUtils.PlayMode.portrait, PolyvBitRate.ziDong.getNum(), "");

		findViewById(R.id.bnt_start).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reuses the same portrait mode and automatic bit rate as the first load; only the
				// video identifier differs.
				PlayUtils.getInstance(PlayStudyActivity.this).initDate("bab3e4e8bca5e54534d9baeb1cc7fae3_b",
						true, PlayUtils.PlayMode.portrait, PolyvBitRate.ziDong.getNum(), "");
			}
		});

		PlayUtils.getInstance(this).setOnScreenChangeListener(new PlayUtils.OnScreenChangeListener() {
			
			@Override
			public void onPortrait() {
				// ll_main is declared final so this listener can still reach the container after
				// initView has returned.
				PlayUtils.getInstance(PlayStudyActivity.this).init(ll_main);
			}
			
			@Override
			public void onLandscape() {
				Intent i=new Intent(PlayStudyActivity.this, PlayLandActivity.class);
				startActivity(i);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The player receives lifecycle calls only once isInite reports that it has been set up.
		if (PlayUtils.getInstance(this).isInite()) {
			PlayUtils.getInstance(this).onResume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (PlayUtils.getInstance(this).isInite()) {
			PlayUtils.getInstance(this).onPause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (PlayUtils.getInstance(this).isInite()) {
			PlayUtils.getInstance(this).onDestroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the player handles the key, it stops here; otherwise the activity's default handling
		// runs, such as Back closing the screen.
		if (PlayUtils.getInstance(this).onKeyDown(keyCode, event)) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
