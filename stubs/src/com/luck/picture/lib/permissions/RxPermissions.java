// Stand-in for PictureSelector 2.x's RxPermissions (com.luck.picture.lib.permissions): asks for
// runtime permissions through a headless fragment and emits true once all are granted, false
// when any is refused.
package com.luck.picture.lib.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Requests the permissions when subscribed to; emits one value, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || allGranted(permissions)) {
                    return Observable.just(true);
                }
                return requestWithFragment(permissions);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Observable<Boolean> requestWithFragment(String[] permissions) {
        FragmentManager fragmentManager = mActivity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment.request(permissions);
    }

    /** Headless fragment that receives the permission results. */
    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private PublishSubject<Boolean> mSubject;

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        @TargetApi(Build.VERSION_CODES.M)
        Observable<Boolean> request(String[] permissions) {
            if (mSubject == null) {
                mSubject = PublishSubject.create();
                requestPermissions(permissions, REQUEST_CODE);
            }
            return mSubject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mSubject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PublishSubject<Boolean> subject = mSubject;
            mSubject = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
