/*
 * Container fragment that, each time its view is created, requests the user's profile and fills
 * fragment_container with a child chosen from the reply. A profile without a student code, or with
 * isVip other than 2, gets a MainCollegeFragment carrying the home tag, while isVip 2 gets
 * StudentNumberExpiredFragment. A null profile, a failure, or a request that finishes with no
 * reply all fall back to setFragmentLogin, which also shows MainCollegeFragment. isInit records
 * whether a reply arrived between the request's onStart and onFinished.
 */
package com.mivefen.student.home.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;

/**
 * 系统
 */
public class MainSystemFragment extends BaseFragment {

    private HomeTagBean homeTagBean;
    private FragmentTransaction fragmentTransaction;
    private UserInfoLogic mUserInfoLogic;
    /**
     * Cleared in onStart and set by either reply callback; onFinished reads it to spot a request
     * that ended with neither.
     */
    private boolean isInit = false;

    @Override
    public void initFragmentView(View view) {
        // The arguments must carry a serializable homeTagBean; it is forwarded to every
        // MainCollegeFragment child.
        Bundle args = this.getArguments();
        //获取对应的首页标签
        homeTagBean = (HomeTagBean) args.getSerializable("homeTagBean");
        if(mUserInfoLogic == null){
            mUserInfoLogic = new UserInfoLogic(getActivity());
        }
        // Every view creation sends a new profile request and replaces the child, if the fragment
        // is still added when the reply comes.
        mUserInfoLogic.getProfile(false, new ResponseListener<Profile>() {
            @Override
            public void onSuccess(int statusCode, Profile profile) {
                // Set before the isAdded check so onFinished does not add a second fallback child.
                isInit = true;
                // A fragment left before the reply came has no child fragment manager to use.
                if (!isAdded()) {
                    return;
                }
                if(profile == null){
                    setFragmentLogin(0);
                }else{
                    // An empty student code leads to the same MainCollegeFragment as a valid one.
                    if (TextUtils.isEmpty(profile.getStudentCode())) {
                        //无学号
                        fragmentTransaction = getChildFragmentManager().beginTransaction();
                        MainCollegeFragment mainCollegeFragment = new MainCollegeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("homeTagBean", homeTagBean);
                        mainCollegeFragment.setArguments(bundle);
                        fragmentTransaction.replace(R.id.fragment_container, mainCollegeFragment, "mainCollegeFragment");
                        // commitAllowingStateLoss lets the replacement run even when the reply
                        // comes after state was saved, though the change may then be lost on
                        // restore.
                        fragmentTransaction.commitAllowingStateLoss();
                    }else{
                        // Only isVip equal to 2 shows the expired page, and that child gets no
                        // arguments.
                        if(profile.getIsVip() == 2){
                            //学号过期
                            fragmentTransaction = getChildFragmentManager().beginTransaction();
                            StudentNumberExpiredFragment studentNumberExpiredFragment = new StudentNumberExpiredFragment();
                            fragmentTransaction.replace(R.id.fragment_container, studentNumberExpiredFragment, "StudentNumberExpiredFragment");
                            fragmentTransaction.commitAllowingStateLoss();
                        }else{
                            //学号有效
                            fragmentTransaction = getChildFragmentManager().beginTransaction();
                            MainCollegeFragment mainCollegeFragment = new MainCollegeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("homeTagBean", homeTagBean);
                            mainCollegeFragment.setArguments(bundle);
                            fragmentTransaction.replace(R.id.fragment_container, mainCollegeFragment, "mainCollegeFragment");
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                isInit = true;
                // A failed request still fills the container through the fallback.
                setFragmentLogin(0);
            }

            @Override
            public void onStart() {
                isInit = false;
            }

            @Override
            public void onFinished() {
                if (!isInit) {
                    setFragmentLogin(0);
                }
            }
        });
    }

    /**
     * The int argument is not used; this always shows MainCollegeFragment with the home tag, unless
     * the fragment is no longer added.
     */
    private void setFragmentLogin(int userInfo) {
        if (!isAdded()) {
            return;
        }
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        MainCollegeFragment mainCollegeFragment = new MainCollegeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeTagBean", homeTagBean);
        mainCollegeFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_container, mainCollegeFragment, "mainCollegeFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_main_system;
    }
}
